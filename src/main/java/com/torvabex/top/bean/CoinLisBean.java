/*
 * Read-only record filled only from a parsed reply, since it has no setters. Every field,
 * including the points and the status, stays as the text the back end sent.
 */
package com.torvabex.top.bean;

import java.io.Serializable;

/** An exchange record: the good, when, the points spent, its status and courier number. */
public class CoinLisBean implements Serializable {
    private String name;
    private String pic;
    private String date;
    /**
     * Points as text; no sign or number format is enforced here.
     */
    private String consume_points;
    private String status;
    private String courier_number;

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getDate() {
        return date;
    }

    public String getConsume_points() {
        return consume_points;
    }

    public String getStatus() {
        return status;
    }

    public String getCourier_number() {
        return courier_number;
    }
}
