/*
 * Extends the product row, so a collected item reuses all of ProductListBean's fields. The three
 * extra fields are read-only text.
 */
package com.torvabex.top.bean;

/**
 * A collected product: the product's row with its id, whether it is still offered and how many collected it.
 */
public class CollectOneBean extends ProductListBean {
    private String status;
    private String product_id;
    private String collect_num;

    public String getStatus() {
        return status;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getCollect_num() {
        return collect_num;
    }
}
