/*
 * Read-only commission plan filled only from a parsed reply.
 */
package com.torvabex.top.bean;

import java.io.Serializable;

/** A commission plan: its name, the calculation (1 fixed brackets, 2 custom) and its brackets as text. */
public class DeductBean implements Serializable {
    private String id;
    private String name;
    /**
     * An int; any value other than 1 or 2 matches neither calculation.
     */
    private int commission_calculation;
    /**
     * The brackets arrive as one text, and this class does not parse them.
     */
    private String proportion;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getCommission_calculation() {
        return commission_calculation;
    }

    public String getProportion() {
        return proportion;
    }
}
