package org.linphone.core;

import java.io.File;
import java.io.IOException;

/** Stand-in for a Linphone call (see Core): its state, ending, and the recording file it makes. */
public class Call {
    /** The states the app tells apart. */
    public enum State {
        IncomingReceived, OutgoingProgress, Connected, End, Released, Error
    }

    private final Core core;
    private final CallParams params;
    State state;
    private boolean recording;

    Call(Core core, CallParams params) {
        this.core = core;
        this.params = params;
    }

    /** Moves to the state unless the call has already ended. */
    void change(State next, String message) {
        boolean ended = state == State.End || state == State.Error || state == State.Released;
        if (!ended || next == State.End || next == State.Released) {
            state = next;
            core.callChanged(this, message);
        }
    }

    public void terminate() {
        core.later(0, () -> change(State.End, "Call terminated"));
        core.later(0, () -> change(State.Released, "Call released"));
    }

    /**
     * The params given are ignored; the call keeps those it was made with.
     */
    public void acceptWithParams(CallParams params) {
        core.later(0, () -> change(State.Connected, "Connected"));
    }

    public void startRecording() {
        recording = true;
    }

    /** The stand-in hears no audio: the recording it leaves at the params' record file is empty. */
    public void stopRecording() {
        if (recording && params.recordFile != null) {
            recording = false;
            try {
                new File(params.recordFile).createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public CallParams getCurrentParams() {
        return params;
    }
}
