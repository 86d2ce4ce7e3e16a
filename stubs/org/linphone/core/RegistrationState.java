package org.linphone.core;

/** Stand-in for Linphone's registration states, in the SDK's order. */
public enum RegistrationState {
    None, Progress, Ok, Cleared, Failed
}
