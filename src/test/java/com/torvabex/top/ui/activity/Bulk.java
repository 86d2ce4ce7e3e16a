/*
 * Builds a customer row with the given surname, a generated mobile, deleted 0 and an empty sea_id,
 * lets the extra pairs override or add columns, and inserts it into the back end's store.
 */
package com.torvabex.top.ui.activity;

import com.torvabex.top.Backend;

import java.util.LinkedHashMap;
import java.util.Map;

/** Customers kept in the back end's stand-in, for the tests of the screens that work on many at once. */
public class Bulk {
    /** A customer of the given surname, in no pool and not deleted, with the further column/value pairs. */
    public static Map<String, Object> customer(Backend backend, String surname, Object... more) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("surname", surname);
        // The suffix is 1000 plus the current row count, so the first customer ends in 1000, the
        // next in 1001, while rows are only added.
        row.put("mobile", "1390000" + (1000 + backend.server.store.table("customer").size()));
        row.put("deleted", 0);
        row.put("sea_id", "");
        // more is read as column, value pairs, and a later pair replaces any default set above.
        for (int i = 0; i < more.length; i += 2) {
            row.put((String) more[i], more[i + 1]);
        }
        return backend.server.store.insert("customer", row);
    }
}
