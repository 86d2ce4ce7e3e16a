package org.linphone.core;

/** Stand-in for Linphone's SIP transports. */
public enum TransportType {
    /**
     * Only Udp here; the SDK also has Tcp, Tls and Dtls.
     */
    Udp
}
