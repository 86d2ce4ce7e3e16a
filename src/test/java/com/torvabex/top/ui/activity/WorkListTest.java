/*
 * Tests for the work report list against the test backend. Setup posts eleven reports from the
 * first account and one ranged report from a second colleague, then signs the first account back
 * in with admin flags. The first test walks paging, the company picker, a date range, the second
 * tab, search and delete in one flow, and each step depends on the filters left by the one before.
 * The second test checks that tabs still load after the activity is recreated. The static App
 * flags are reset after each test so they do not leak into other classes.
 */
package com.torvabex.top.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torvabex.top.App;
import com.torvabex.top.Backend;
import com.torvabex.top.R;
import com.torvabex.top.ui.activity.department.Org;
import com.torvabex.top.ui.fragment.Allragment;
import com.torvabex.top.utils.Calendar.CalendarList;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WorkListTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void reports() {
        Calls.signIn("13800000000");
        for (int i = 1; i <= 11; i++) {
            Calls.api().report(Calls.fields("from", "1", "date", Steps.day(-20), "content", "日报" + i, "picture", "")).blockingFirst();
        }
        Steps.colleague(backend, "李娜", "13800000009");
        Calls.signIn("13800000009");
        Calls.api().report(Calls.fields("from", "2", "date", Steps.day(-1) + "," + Steps.day(5), "content", "拜访客户", "picture", "")).blockingFirst();
        Calls.signIn("13800000000");
        // Static fields shared by every test in the process, which is why asBefore clears them.
        App.service_admin = 1;
        App.usertype = 2;
    }

    @After
    public void asBefore() {
        // The chained assignment sets both static flags back to 0.
        App.service_admin = App.usertype = 0;
    }

    private static RecyclerView list(Allragment page) {
        return page.getView().findViewById(R.id.recyclerView);
    }

    @Test
    public void listFiltersPagesSearchesAndDeletes() {
        WorkListActivity activity = Robolectric.buildActivity(WorkListActivity.class).setup().get();
        RecyclerView all = Steps.rows(list(activity.fragemtn1), 10);
        Steps.loadMore(activity.fragemtn1.getView());
        Steps.rows(all, 11);
        assertEquals("管理员", Org.text(all.getChildAt(0), R.id.name_tv));

        activity.findViewById(R.id.tv_title).performClick();
        // Turns the only wheel of the title dialog to index 1 and confirms. The list then reloads
        // to 10 rows, led by the colleague's report.
        Steps.pick("确定", 1);
        Steps.rows(all, 10);
        assertEquals("企业", Org.text(activity.findViewById(R.id.rl_title), R.id.tv_title));
        assertEquals("李娜", Org.text(all.getChildAt(0), R.id.name_tv));
        assertEquals("周报(" + Steps.day(-1).substring(5) + "-" + Steps.day(5).substring(5) + ")", Org.text(all.getChildAt(0), R.id.tiem_tv));

        activity.findViewById(R.id.ll_time).performClick();
        CalendarList calendar = ShadowDialog.getLatestDialog().findViewById(R.id.calendarList);
        Steps.tapDay(calendar, Steps.day(-2));
        Steps.tapDay(calendar, Steps.day(0));
        Org.tapInDialog("确定");
        Steps.rows(all, 1);
        assertEquals("拜访客户", Org.text(all.getChildAt(0), R.id.tv_content));
        activity.findViewById(R.id.rb_two).performClick();
        View none = activity.fragemtn2.getView().findViewById(R.id.ll_content);
        // The second tab is expected to show its empty view with zero items under the date range
        // still in force.
        Backend.until(() -> none.getVisibility() == View.VISIBLE);
        assertEquals(0, list(activity.fragemtn2).getAdapter().getItemCount());

        activity.findViewById(R.id.rl_seach).performClick();
        // The search screen is built from the exact intent that the list screen started, so its
        // extras reach it.
        WorkSearchActivity search = Robolectric.buildActivity(WorkSearchActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        search.editview.setText("拜访");
        RecyclerView found = Steps.rows(search.recyclerView, 1);
        // A long press opens a dialog with a delete entry. The test then expects an empty list, a
        // toast and no matching row left in the work table.
        found.getChildAt(0).performLongClick();
        Org.tapInDialog("删除");
        Steps.rows(found, 0);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.server.store.table("work").stream().noneMatch(row -> "拜访客户".equals(row.get("content"))));
    }

    @Test
    public void aRecreatedListStillSwitchesItsPages() {
        ActivityController<WorkListActivity> controller = Robolectric.buildActivity(WorkListActivity.class).setup();
        // recreate() destroys the activity and builds a new one, so the fragments are read from
        // the returned instance. The second tab is expected to list 10 rows, newest report first.
        WorkListActivity activity = controller.recreate().get();
        Steps.rows(list(activity.fragemtn1), 10);
        activity.findViewById(R.id.rb_two).performClick();
        RecyclerView daily = Steps.rows(list(activity.fragemtn2), 10);
        assertEquals("日报11", Org.text(daily.getChildAt(0), R.id.tv_content));
    }
}
