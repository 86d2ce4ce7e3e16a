/*
 * Replaces InetAddresses.isNumericAddress in tests that register it: a run of digits and dots, or
 * any string containing a colon, counts as a literal address.
 */
package com.torvabex.top.ui.activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** A device's InetAddresses.isNumericAddress: literal addresses only (Robolectric's also resolves host names). */
@Implements(android.net.InetAddresses.class)
public class NumericAddressShadow {
    @Implementation
    protected static boolean isNumericAddress(String address) {
        return address.matches("[0-9.]+") || address.contains(":");
    }
}
