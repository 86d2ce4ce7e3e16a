/*
 * Read-only outlet record filled only from a parsed reply, since it has no setters; every field is
 * text.
 */
package com.torvabex.top.bean;

import java.io.Serializable;

/**
 * A credit-report outlet with its area ids and position.
 */
public class CreditBean implements Serializable {
    private String id;
    private String name;
    private String mobile;
    private String work_time;
    /**
     * Distance stays as sent; no unit or calculation is applied here.
     */
    private String distance;
    private String address;
    /**
     * The coordinates stay text, so any caller that places the outlet on a map must parse them
     * first.
     */
    private String latitude;
    private String longitude;
    /**
     * p_c_id and region_id are the two area ids that tie the outlet to the report's area pickers.
     */
    private String p_c_id;
    private String region_id;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getWork_time() {
        return work_time;
    }

    public String getDistance() {
        return distance;
    }

    public String getAddress() {
        return address;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getP_c_id() {
        return p_c_id;
    }

    public String getRegion_id() {
        return region_id;
    }
}
