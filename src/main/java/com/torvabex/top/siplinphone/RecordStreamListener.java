/*
 * Single-method callback passing a byte array with begin and end indices.
 */
package com.torvabex.top.siplinphone;

public interface RecordStreamListener {
    void recordOfByte(byte[] data, int begin, int end);
}
