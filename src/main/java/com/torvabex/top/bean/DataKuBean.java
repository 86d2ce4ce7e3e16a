/*
 * Read-only pair of a name and an address; nothing here resolves url against BaseContent.baseUrl.
 */
package com.torvabex.top.bean;

import java.io.Serializable;

/** A document of the data library: its name and the address to download it from. */
public class DataKuBean implements Serializable {
    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
