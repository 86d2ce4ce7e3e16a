package org.linphone.core;

/** Stand-in for a Linphone account's proxy config: its domain and registration state. */
public class ProxyConfig {
    final String domain;
    RegistrationState state = RegistrationState.Progress;

    ProxyConfig(String domain) {
        this.domain = domain;
    }

    public RegistrationState getState() {
        return state;
    }
}
