/*
 * Read-only shop good filled only from a parsed reply.
 */
package com.torvabex.top.bean;

import java.io.Serializable;

/** A good of the points shop; a status of "1" means too few points or out of stock. */
public class IntegralCoinBean implements Serializable {
    private String id;
    private String name;
    private String value_points;
    private String pic;
    /**
     * point_status and quantity_status are separate text flags. Each is compared with "1" as a
     * string on its own.
     */
    private String point_status;
    private String quantity_status;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getValue_points() {
        return value_points;
    }

    public String getPic() {
        return pic;
    }

    public String getPoint_status() {
        return point_status;
    }

    public String getQuantity_status() {
        return quantity_status;
    }
}
