package backend;

/** Accounts: sign-in, registration and the signed-in user's profile. */
class AccountRoutes {
    static void register(BackendServer server) {
    }
}
