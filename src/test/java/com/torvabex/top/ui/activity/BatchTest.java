/*
 * Tests the batch screens against the local server. It covers deleting ticked customers under a
 * category filter, filtering by department, returning a customer to a pool, and filtering by pool
 * and days without a call. Every test signs in user 1 with role_type 2. Customers are inserted
 * straight into the store, and the screen's list, filter and dialogs are then driven.
 */
package com.torvabex.top.ui.activity;

import static org.junit.Assert.assertEquals;

import com.torvabex.top.App;
import com.torvabex.top.Backend;
import com.torvabex.top.R;
import com.torvabex.top.ui.activity.department.Org;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BatchTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void admin() {
        backend.signIn();
        // The batch screens read App.role_type, and each test runs with it at 2.
        App.role_type = 2;
    }

    @Test
    public void deleteTheTickedCustomersUnderAFilter() {
        // Creates three customers, two of which are in category 1.
        Map<String, Object> first = Bulk.customer(backend, "张一", "key_categories", "1");
        Map<String, Object> other = Bulk.customer(backend, "李二", "key_categories", "2");
        Map<String, Object> third = Bulk.customer(backend, "王三", "key_categories", "1");
        BatchActivity batch = Robolectric.buildActivity(BatchActivity.class).setup().get();
        Org.rows(batch, 3);
        // The hint text mentions the limit of 50.
        Backend.until(() -> Org.text(batch.getWindow().getDecorView(), R.id.tv_tishi).contains("上限50条"));

        batch.findViewById(R.id.ll_right).performClick();
        // The filter options load from the server, so the test waits for the option before tapping
        // it.
        Backend.until(() -> Org.find(batch.findViewById(R.id.ll_saixuan), "重点客户") != null);
        Org.find(batch.findViewById(R.id.ll_saixuan), "重点客户").performClick();
        batch.findViewById(R.id.btn_true).performClick();
        // The category filter leaves 张一 and 王三.
        Org.rows(batch, 2);
        // The header checkbox ticks every listed row, so the count reads 2.
        batch.findViewById(R.id.checkbox).performClick();
        assertEquals("2", Org.text(batch.getWindow().getDecorView(), R.id.tv_number));
        batch.findViewById(R.id.btn).performClick();
        Org.tapInDialog("批量删除");
        Org.rows(batch, 0);
        // Deletion sets the deleted flag on the stored rows; 李二, left outside the filter, keeps 0.
        assertEquals(1, first.get("deleted"));
        assertEquals(1, third.get("deleted"));
        assertEquals(0, other.get("deleted"));
    }

    @Test
    public void aDepartmentListsItsPeoplesCustomers() {
        // 销售部's id is also the admin's; 李娜 is in it on the org chart.
        Map<String, Object> li = Steps.colleague(backend, "李娜", "13800000002");
        // Gives one customer to the admin and one to 李娜.
        Bulk.customer(backend, "张一", "user_id", 1);
        Bulk.customer(backend, "李二", "user_id", li.get("id"));
        BatchActivity batch = Robolectric.buildActivity(BatchActivity.class).setup().get();
        Org.rows(batch, 2);
        // Waits for the department list to load before the picker opens.
        Backend.until(() -> !batch.listbm_sx.isEmpty());
        batch.findViewById(R.id.ll_right).performClick();
        batch.findViewById(R.id.rl_yg).performClick();
        // 全公司, then its departments after 全部: 销售部, and its 全部.
        Steps.pick("确定", 1, 1, 0);
        // The picked department's name replaces the label.
        assertEquals("销售部", Org.text(batch.getWindow().getDecorView(), R.id.tv_yg));
        batch.findViewById(R.id.btn_true).performClick();
        // Only 李娜's customer 李二 is listed.
        assertEquals("李二", Org.text(Org.rows(batch, 1).getChildAt(0), R.id.tv_name));
    }

    @Test
    public void returnToPoolNeedsAPool() {
        Map<String, Object> customer = Bulk.customer(backend, "张一");
        AllBatchActivity batch = Robolectric.buildActivity(AllBatchActivity.class).setup().get();
        Org.rows(batch, 1);
        batch.findViewById(R.id.btn).performClick();
        // Pressing the button with nothing ticked only shows a toast.
        assertEquals("请选择", ShadowToast.getTextOfLatestToast());
        Org.rows(batch, 1).getChildAt(0).findViewById(R.id.checkbox).performClick();
        batch.findViewById(R.id.btn).performClick();
        // With no pool in the store, the return is refused.
        Backend.until(() -> ShadowToast.showedToast("请先创建公海"));

        backend.server.store.insert("sea", Map.of("name", "公海零"));
        // Adds two pools; the move asserted below goes to the second one, 公海一.
        Object pool = backend.server.store.insert("sea", Map.of("name", "公海一")).get("id");
        batch.findViewById(R.id.btn).performClick();
        // The returned customer leaves the list.
        Org.rows(batch, 0);
        // sea_id is stored as the string form of the pool's id.
        assertEquals(String.valueOf(pool), customer.get("sea_id"));
    }

    @Test
    public void filterByPoolAndDaysWithoutACall() {
        Object pool = backend.server.store.insert("sea", Map.of("name", "公海一")).get("id");
        // 张一 has no pool and was called today. 李二 is in the pool and never called. 王三 is in the
        // pool and was called today.
        Bulk.customer(backend, "张一", "new_call_time", Steps.day(0) + " 10:00");
        Bulk.customer(backend, "李二", "sea_id", String.valueOf(pool));
        Bulk.customer(backend, "王三", "sea_id", String.valueOf(pool), "new_call_time", Steps.day(0) + " 10:00");
        BatchActivity batch = Robolectric.buildActivity(BatchActivity.class).setup().get();
        // Only 张一 is listed at first, since the two customers with a sea_id are not.
        Org.rows(batch, 1);
        batch.findViewById(R.id.ll_right).performClick();
        Backend.until(() -> Org.find(batch.findViewById(R.id.ll_saixuan), "3天未跟进") != null);
        batch.findViewById(R.id.rl_gh).performClick();
        // Picks the first pool in the picker.
        Steps.pick("确定", 0);
        batch.findViewById(R.id.btn_true).performClick();
        // The pool filter shows both of its customers.
        Org.rows(batch, 2);
        Org.find(batch.findViewById(R.id.ll_saixuan), "3天未跟进").performClick();
        batch.findViewById(R.id.btn_true).performClick();
        // Adding the three-day filter drops 王三, called today, and leaves 李二, who has no call time.
        assertEquals("李二", Org.text(Org.rows(batch, 1).getChildAt(0), R.id.tv_name));
    }
}
