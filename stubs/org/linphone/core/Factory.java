package org.linphone.core;

/** Stand-in for Linphone's factory: makes the Core. */
public class Factory {
    private static final Factory INSTANCE = new Factory();

    public static Factory instance() {
        return INSTANCE;
    }

    public Core createCore(String configPath, String factoryConfigPath, Object context) {
        // Paths and context are ignored here; the SDK reads its configuration from them.
        return new Core();
    }
}
