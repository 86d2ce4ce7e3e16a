package org.linphone.core;

/** Stand-in for Linphone's account creator: builds the account's proxy config, which then registers. */
public class AccountCreator {
    private final Core core;
    private String username, password, domain;

    AccountCreator(Core core) {
        this.core = core;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    /** Only UDP is used; the stand-in sends nothing. */
    public void setTransport(TransportType transport) {
    }

    /** The account's config, registering: Ok when user, password and domain are all given, else Failed. */
    public ProxyConfig createProxyConfig() {
        ProxyConfig config = new ProxyConfig(domain);
        boolean complete = !empty(username) && !empty(password) && !empty(domain);
        core.later(0, () -> core.registrationChanged(config, "Registration in progress"));
        // No server is contacted: the result depends only on whether all three fields are
        // non-blank, and it comes half a second later.
        core.later(500, () -> {
            config.state = complete ? RegistrationState.Ok : RegistrationState.Failed;
            core.registrationChanged(config, complete ? "Registration successful" : "Registration failed");
        });
        return config;
    }

    private static boolean empty(String text) {
        return text == null || text.trim().isEmpty();
    }
}
