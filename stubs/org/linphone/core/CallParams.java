package org.linphone.core;

/** Stand-in for Linphone's call parameters: the recording file; video is never sent. */
public class CallParams {
    String recordFile;

    public void enableVideo(boolean enable) {
    }

    public void setRecordFile(String path) {
        recordFile = path;
    }

    /** Zero by zero: no video is sent. */
    public VideoDefinition getSentVideoDefinition() {
        return new VideoDefinition(0, 0);
    }
}
