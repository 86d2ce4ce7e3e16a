/*
 * Checks the data board screen, whose figures are counted from records seeded straight into the
 * store: calls in phone_record, a colleague, a commission plan and deal customers. Each test sets
 * App.role_type before building the screen, and asBefore resets it. The checks follow the figures
 * as the tab, the chosen day and the chosen person change, waiting with Backend.until because each
 * change reloads asynchronously. Within a test, the chosen day carries over from one tab to the
 * other.
 */
package com.torvabex.top.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.torvabex.top.App;
import com.torvabex.top.Backend;
import com.torvabex.top.R;
import com.torvabex.top.ui.activity.department.Org;
import com.torvabex.top.ui.activity.pagadmin.SalaryListActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DataGerenTest {
    @Rule
    public Backend backend = new Backend();

    /** A call of the user on the day, as the call screens keep it. */
    private void call(Object userId, String day, int seconds) {
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("scope", "c1");
        record.put("user_id", userId);
        record.put("call_start_time", day + " 10:00:00");
        record.put("times", seconds);
        backend.server.store.insert("phone_record", record);
    }

    @After
    public void asBefore() {
        // App.role_type is static, so it is reset to keep the next test from inheriting it.
        App.role_type = 0;
    }

    @Test
    public void pagesRangesScopesAndRankingFromWhatIsKept() {
        // Today the admin (id 1) has two calls of 75 and 45 seconds and 李娜 has three of 35.
        // Yesterday the admin has one of 50 and 李娜 two of 20.
        Object li = Steps.colleague(backend, "李娜", "13800000009").get("id");
        call(1, Steps.day(0), 75);
        call(1, Steps.day(0), 45);
        call(1, Steps.day(-1), 50);
        for (int i = 0; i < 3; i++) {
            call(li, Steps.day(0), 35);
        }
        call(li, Steps.day(-1), 20);
        call(li, Steps.day(-1), 20);
        // A commission plan with one band, rate 2 up to 100. It is linked to the admin's staff row
        // through the admin's mobile.
        Object plan = backend.server.store.insert("commission", Map.of("commission_calculation", "1",
                "proportion", "[{\"high\":\"100\",\"rate\":\"2\"}]")).get("id");
        backend.server.store.insert("staff", Map.of("user_mobile", "13800000000", "commission", plan));
        // Signs in first, so the deal customer added next belongs to the admin.
        Calls.signIn("13800000000");
        Calls.api().add_info(Calls.fields("surname", "张三", "follow_status", "3", "transaction_amount", "50")).blockingFirst();
        App.role_type = 2;

        DataGerenActivity activity = Robolectric.buildActivity(DataGerenActivity.class).setup().get();
        ViewGroup page = activity.findViewById(R.id.scrollView);
        // The company's calls today: the admin's 2 plus 李娜's 3 make 5.
        Backend.until(() -> Org.text(page, R.id.gs_zthl).equals("5"));
        assertEquals("1", Org.text(page, R.id.fx_cjkh_qy));

        activity.findViewById(R.id.tv_qb).performClick();
        Backend.until(() -> Org.text(page, R.id.tv_zthl).equals("2"));
        // One of the admin's two calls today counts toward tv_zyxthl, so tv_yxthl shows 1 of 2 as
        // 50%.
        assertEquals("1", Org.text(page, R.id.tv_zyxthl));
        assertEquals("50%", Org.text(page, R.id.tv_yxthl));
        // The deal of 50万 is 500000, and 500000 at a rate of 2% gives 10000.
        assertEquals("￥10000.0", Org.text(page, R.id.tv_tce));
        ViewGroup podium = page.findViewById(R.id.ll_phb_content_title);
        Backend.until(() -> podium.getChildCount() == 2);
        assertEquals("管理员", Org.text(podium.getChildAt(0), R.id.tv_name));
        assertEquals("李娜", Org.text(podium.getChildAt(1), R.id.tv_name));
        // 李娜's figure is her three calls today.
        assertEquals("3", Org.text(podium.getChildAt(1), R.id.tv_num));

        activity.findViewById(R.id.tv_time).performClick();
        Steps.tapDay(ShadowDialog.getLatestDialog().findViewById(R.id.calendarList), Steps.day(-1));
        Org.tapInDialog("确定");
        // The chosen day is shown without its year: substring(5) of yyyy-MM-dd leaves MM-dd.
        assertEquals(Steps.day(-1).substring(5), Org.text(activity.findViewById(R.id.time_rl), R.id.tv_time));
        // Yesterday the admin has the single 50-second call.
        Backend.until(() -> Org.text(page, R.id.tv_zthl).equals("1"));

        activity.findViewById(R.id.tv_dlq).performClick();
        // The company's calls yesterday: the admin's 1 plus 李娜's 2 make 3.
        Backend.until(() -> Org.text(page, R.id.gs_zthl).equals("3"));
        activity.findViewById(R.id.ll_check_title).performClick();
        // The company's entries: 全部, the three departments, then the people: 管理员, 李娜.
        Steps.pick("确定", 1, 5, 0);
        // With 李娜 chosen (entry 5), yesterday's figure narrows to her two calls.
        Backend.until(() -> Org.text(page, R.id.gs_zthl).equals("2"));

        activity.findViewById(R.id.tv_qb).performClick();
        page.findViewById(R.id.ll_syjcx).performClick();
        Intent salaries = shadowOf(activity).getNextStartedActivity();
        assertEquals(SalaryListActivity.class.getName(), salaries.getComponent().getClassName());
        // The salary list is opened with type 2.
        assertEquals(2, salaries.getIntExtra("type", 0));
    }

    @Test
    public void myBoardChoiceLoadsTheCallersOwnFiguresAndLeavesTheCompanyTabWhole() {
        call(1, Steps.day(0), 75);
        backend.signIn();
        App.role_type = 2;
        DataGerenActivity activity = Robolectric.buildActivity(DataGerenActivity.class).setup().get();
        ViewGroup page = activity.findViewById(R.id.scrollView);
        // Also waits for listbm, so the person picker has its entries before it opens.
        Backend.until(() -> Org.text(page, R.id.gs_zthl).equals("1") && !activity.listbm.isEmpty());
        // This call is added after the page loaded, so the company figure can only reach 2 by
        // loading again.
        call(Steps.colleague(backend, "李娜", "13800000009").get("id"), Steps.day(0), 35);
        activity.findViewById(R.id.ll_check_title).performClick();
        Steps.pick("确定", 0, 0, 0);
        // Choosing the first entries shows the signed-in admin's own single call.
        Backend.until(() -> Org.text(page, R.id.tv_zthl).equals("1"));

        activity.findViewById(R.id.tv_dlq).performClick();
        // The company tab still counts everyone, including the colleague's newly added call.
        Backend.until(() -> Org.text(page, R.id.gs_zthl).equals("2"));
    }

    @Test
    public void theDealsListHoldsTheDealsItsFigureCounts() {
        Object li = Steps.colleague(backend, "李娜", "13800000009").get("id");
        for (Object user : new Object[]{1, 1, li}) {
            // Three deals added today: two of them belong to the admin and one to 李娜.
            Bulk.customer(backend, "客户", "user_id", user, "follow_status", "3", "add_date", Steps.day(0) + " 10:00:00");
        }
        backend.signIn();
        App.role_type = 1;
        DataGerenActivity activity = Robolectric.buildActivity(DataGerenActivity.class).setup().get();
        ViewGroup page = activity.findViewById(R.id.scrollView);
        // With role 1, the figure counts only the admin's two deals, not 李娜's.
        Backend.until(() -> Org.text(page, R.id.tv_cjkh).equals("2"));
        page.findViewById(R.id.rl_cjkh).performClick();
        // The deals list it opens must hold the same two customers.
        Org.rows(Org.open(activity, DataDetailActivity.class), 2);
    }
}
