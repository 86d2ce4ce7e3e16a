package org.linphone.core;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Linphone SDK's Core (no registry serves the SDK): it keeps the account and the
 * calls and reports registration and call state changes to its listeners on the main thread, a
 * moment later, as the SDK does when its network answers. It reaches no SIP server: an account with
 * user, password and domain registers; a call placed while registered is answered after ringing
 * and lasts until it is terminated; one placed without it fails.
 */
public class Core {
    static final long RINGING_MILLIS = 3000;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<CoreListener> listeners = new CopyOnWriteArrayList<>();
    private final List<Call> calls = new ArrayList<>();
    private ProxyConfig defaultProxyConfig;

    public void addListener(CoreListener listener) {
        listeners.add(listener);
    }

    public void removeListener(CoreListener listener) {
        listeners.remove(listener);
    }

    public AccountCreator createAccountCreator(String xmlRpcUrl) {
        // The XML-RPC URL is ignored here, while the SDK's account creator sends its requests to
        // that server.
        return new AccountCreator(this);
    }

    public ProxyConfig getDefaultProxyConfig() {
        return defaultProxyConfig;
    }

    public void setDefaultProxyConfig(ProxyConfig config) {
        defaultProxyConfig = config;
    }

    /** Drops the account: it unregisters (Cleared) and is no longer the default. */
    public void removeProxyConfig(ProxyConfig config) {
        if (config == defaultProxyConfig) {
            defaultProxyConfig = null;
        }
        config.state = RegistrationState.Cleared;
        later(0, () -> registrationChanged(config, "Registration cleared"));
    }

    /** A number or SIP address as the address to call; a bare number needs the account's domain. */
    public Address interpretUrl(String url) {
        String text = url == null ? "" : url.trim().replaceFirst("^sip:", "");
        if (text.isEmpty() || !text.contains("@") && defaultProxyConfig == null) {
            return null;
        }
        return new Address("sip:" + (text.contains("@") ? text : text + "@" + defaultProxyConfig.domain));
    }

    public CallParams createCallParams(Call call) {
        return new CallParams();
    }

    public Call inviteAddressWithParams(Address address, CallParams params) {
        Call call = new Call(this, params);
        calls.add(call);
        if (defaultProxyConfig == null || defaultProxyConfig.getState() != RegistrationState.Ok) {
            later(0, () -> call.change(Call.State.Error, "Not registered"));
            later(0, () -> call.change(Call.State.Released, "Call released"));
        } else {
            later(0, () -> call.change(Call.State.OutgoingProgress, "Outgoing call in progress"));
            later(RINGING_MILLIS, () -> call.change(Call.State.Connected, "Connected"));
        }
        return call;
    }

    public int getCallsNb() {
        return calls.size();
    }

    public Call getCurrentCall() {
        return calls.isEmpty() ? null : calls.get(calls.size() - 1);
    }

    public Call[] getCalls() {
        return calls.toArray(new Call[0]);
    }

    /** No video in the stand-in: the views are not drawn on. */
    public void setNativeVideoWindowId(Object view) {
    }

    public void setNativePreviewWindowId(Object view) {
    }

    public VideoDefinition getPreferredVideoDefinition() {
        // Always 640 by 480 in this stub, where the SDK returns the size set in its configuration.
        return new VideoDefinition(640, 480);
    }

    void later(long millis, Runnable change) {
        main.postDelayed(change, millis);
    }

    void registrationChanged(ProxyConfig config, String message) {
        for (CoreListener listener : listeners) {
            listener.onRegistrationStateChanged(this, config, config.getState(), message);
        }
    }

    void callChanged(Call call, String message) {
        if (call.state == Call.State.Released) {
            calls.remove(call);
        }
        for (CoreListener listener : listeners) {
            listener.onCallStateChanged(this, call, call.state, message);
        }
    }
}
