/*
 * Runs the recycle bin through restore, permanent deletion of a selection, select-all and
 * emptying, checking the customer table after each step. Five customers are marked deleted and
 * listed in reverse order of insertion. 周五 is therefore row 0, and 赵一, whose stored row is held in
 * kept, is row 4.
 */
package com.torvabex.top.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torvabex.top.Backend;
import com.torvabex.top.R;
import com.torvabex.top.ui.activity.department.Org;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RecycleBinTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void restoreDeleteForGoodSelectAllAndEmpty() {
        backend.signIn();
        Map<String, Object> kept = Bulk.customer(backend, "赵一", "deleted", 1);
        for (String name : new String[]{"钱二", "孙三", "李四", "周五"}) {
            Bulk.customer(backend, name, "deleted", 1);
        }
        DetailActivity bin = Robolectric.buildActivity(DetailActivity.class).setup().get();
        View bar = bin.findViewById(R.id.rl_bottom);
        RecyclerView rows = Org.rows(bin, 5);
        assertEquals("周五", Org.text(rows.getChildAt(0), R.id.tv_name));

        // Ticking one row shows the bottom bar with a count of 1. Restoring it sets its deleted
        // flag to 0 and hides the bar again.
        rows.getChildAt(4).findViewById(R.id.checkbox).performClick();
        assertEquals("1", Org.text(bar, R.id.tv_num));
        bin.findViewById(R.id.huifu).performClick();
        rows = Org.rows(bin, 4);
        assertEquals(0, kept.get("deleted"));
        assertEquals(View.GONE, bar.getVisibility());

        rows.getChildAt(0).findViewById(R.id.checkbox).performClick();
        // With one row ticked, the bar's checkbox selects all four. Unticking row 3 (钱二) leaves
        // three selected. Deleting them leaves one row, and the table keeps two customers: the
        // restored 赵一 and 钱二.
        bar.findViewById(R.id.checkbox).performClick();
        assertEquals("4", Org.text(bar, R.id.tv_num));
        Org.rows(bin, 4).getChildAt(3).findViewById(R.id.checkbox).performClick();
        bin.findViewById(R.id.detail).performClick();
        Org.rows(bin, 1);
        assertEquals(2, backend.server.store.table("customer").size());

        // Emptying the bin shows ll_zanwu and leaves no rows. 钱二, the one customer still in the
        // bin, is removed from the store.
        bin.ll_detail.performClick();
        Backend.until(() -> bin.findViewById(R.id.ll_zanwu).getVisibility() == View.VISIBLE);
        Org.rows(bin, 0);
        assertNull(Org.row(backend, "customer", "surname", "钱二"));
    }
}
