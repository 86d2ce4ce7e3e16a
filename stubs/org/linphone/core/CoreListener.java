package org.linphone.core;

/** Stand-in for Linphone's core listener: the registration and call state changes. */
public interface CoreListener {
    void onRegistrationStateChanged(Core core, ProxyConfig config, RegistrationState state, String message);

    void onCallStateChanged(Core core, Call call, Call.State state, String message);
}
