/*
 * Pairs a key's digit with its letters, both set once in the constructor. With no setters, a key's
 * labels never change afterwards.
 */
package com.torvabex.top.siplinphone;

/** A dial-pad key: its digit and the letters under it. */
public class PhoneNumberBean {
    private String number;
    private String letter;

    public PhoneNumberBean(String number, String letter) {
        this.number = number;
        this.letter = letter;
    }

    public String getNumber() {
        return number;
    }

    public String getLetter() {
        return letter;
    }
}
