package org.linphone.core;

/** Stand-in for a Linphone address: the SIP URI called. */
public class Address {
    final String uri;

    Address(String uri) {
        this.uri = uri;
    }
}
