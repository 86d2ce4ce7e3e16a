/*
 * Tests for the visit list screen, DaoFangListActivity. Each test signs in and seeds customers
 * through Bulk.customer with visit times, confirm flags and a supervisor id. It then drives the
 * row confirm button, the filter drawer and the search screen. Rows are read through Org.rows,
 * which lays out the recycleview list until the expected count shows. The drawer tests check that
 * a supervisor filter combines with the visit-state filter, is kept when the drawer is applied
 * again and is dropped by the clear button.
 */
package com.torvabex.top.ui.activity.daofang;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.torvabex.top.Backend;
import com.torvabex.top.R;
import com.torvabex.top.ui.activity.Bulk;
import com.torvabex.top.ui.activity.department.Org;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class VisitTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void listConfirmFilterAndSearch() {
        backend.signIn();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        Bulk.customer(backend, "张一", "visit_time", "2024-03-01 10:00", "confirm_visit", 1);
        Map<String, Object> coming = Bulk.customer(backend, "李二", "visit_time", today + " 15:00", "confirm_visit", 0, "dep_manage_user_id", 1);
        Bulk.customer(backend, "王三", "visit_time", "2024-03-02 09:00", "confirm_visit", 0);
        Bulk.customer(backend, "赵四");
        DaoFangListActivity visits = Robolectric.buildActivity(DaoFangListActivity.class).setup().get();
        RecyclerView rows = Org.rows(visits, 3);
        // Row 1 is the customer due today with supervisor id 1, and its supervisor label is
        // expected to read the signed-in account's name.
        assertEquals("接待主管:管理员", Org.text(rows.getChildAt(1), R.id.tv_zg));
        assertEquals("未到访", Org.text(rows.getChildAt(1), R.id.tv_df));

        // Confirming the visit is expected to change the very map that Bulk.customer returned, so
        // the store updates rows in place.
        rows.getChildAt(1).findViewById(R.id.btn).performClick();
        Org.tapInDialog("确定");
        // Calls Org.rows again on each retry, because the list may be rebuilt after the confirm.
        Backend.until(() -> "已到访".equals(Org.text(Org.rows(visits, 3).getChildAt(1), R.id.btn)));
        assertEquals(1, coming.get("confirm_visit"));

        visits.findViewById(R.id.btn_saixuan).performClick();
        Org.find(visits.findViewById(R.id.flowLayout), "未到访").performClick();
        visits.findViewById(R.id.btn_true).performClick();
        assertEquals("王三", Org.text(Org.rows(visits, 1).getChildAt(0), R.id.tv_name));

        visits.findViewById(R.id.iv_sousuo).performClick();
        DaoFangSeachActivity search = Org.open(visits, DaoFangSeachActivity.class);
        ((EditText) search.findViewById(R.id.editview)).setText("张");
        assertEquals("已到访", Org.text(Org.rows(search, 1).getChildAt(0), R.id.tv_df));
    }

    @Test
    public void theDrawerKeepsAndResetsItsFilters() {
        backend.signIn();
        Bulk.customer(backend, "张一", "visit_time", "2024-03-01 10:00", "confirm_visit", 1, "dep_manage_user_id", 1);
        Bulk.customer(backend, "李二", "visit_time", "2024-03-02 10:00", "confirm_visit", 1);
        Bulk.customer(backend, "王三", "visit_time", "2024-03-03 10:00", "confirm_visit", 0);
        Bulk.customer(backend, "赵四", "visit_time", "2024-03-04 10:00", "confirm_visit", 0, "dep_manage_user_id", 1);
        DaoFangListActivity visits = Robolectric.buildActivity(DaoFangListActivity.class).setup().get();
        Org.rows(visits, 4);
        // Waits for the supervisor names to load, because the supervisor dialog opened from rl_zg
        // is built from that list.
        Backend.until(() -> !visits.zunamelist.isEmpty());
        visits.findViewById(R.id.btn_saixuan).performClick();
        Org.find(visits.findViewById(R.id.flowLayout), "已到访").performClick();
        visits.findViewById(R.id.btn_true).performClick();
        Org.rows(visits, 2);
        visits.findViewById(R.id.btn_saixuan).performClick();
        visits.findViewById(R.id.rl_zg).performClick();
        // Confirms the supervisor dialog without turning any wheel. Together with the visited
        // filter this is expected to leave one row.
        Org.tapInDialog("确定");
        visits.findViewById(R.id.btn_true).performClick();
        assertEquals("张一", Org.text(Org.rows(visits, 1).getChildAt(0), R.id.tv_name));
        // Clearing drops both filters, so all four rows return.
        visits.findViewById(R.id.btn_clear).performClick();
        Org.rows(visits, 4);
    }

    @Test
    public void aSecondConfirmKeepsTheSupervisor() {
        backend.signIn();
        Bulk.customer(backend, "张一", "visit_time", "2024-03-01 10:00", "confirm_visit", 1, "dep_manage_user_id", 1);
        Bulk.customer(backend, "李二", "visit_time", "2024-03-02 10:00", "confirm_visit", 1);
        DaoFangListActivity visits = Robolectric.buildActivity(DaoFangListActivity.class).setup().get();
        Org.rows(visits, 2);
        Backend.until(() -> !visits.zunamelist.isEmpty());
        // The supervisor filter is applied alone first, which leaves one row. The drawer is then
        // opened and applied unchanged, and the same single row proves the choice was kept.
        visits.findViewById(R.id.btn_saixuan).performClick();
        visits.findViewById(R.id.rl_zg).performClick();
        Org.tapInDialog("确定");
        visits.findViewById(R.id.btn_true).performClick();
        Org.rows(visits, 1);
        visits.findViewById(R.id.btn_saixuan).performClick();
        visits.findViewById(R.id.btn_true).performClick();
        assertEquals("张一", Org.text(Org.rows(visits, 1).getChildAt(0), R.id.tv_name));
    }
}
