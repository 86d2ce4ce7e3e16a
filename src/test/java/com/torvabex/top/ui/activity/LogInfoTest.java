/*
 * Drives the operation-log screen against the Backend rule. It seeds two colleagues and signs in
 * often enough to fill more than one page, then checks paging, an employee filter, clearing the
 * filters and a job-status filter. Every step works on the same activity and list, so each filter
 * assertion depends on the rows the step before it left loaded.
 */
package com.torvabex.top.ui.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torvabex.top.Backend;
import com.torvabex.top.R;
import com.torvabex.top.ui.activity.department.Org;

import org.junit.Test;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogInfoTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void logListsWhatWasDoneByTheFiltersAndPages() {
        Steps.colleague(backend, "李娜", "13800000009");
        // Setting job_status to "0" on this colleague is what lets the 离职 filter later match only
        // 王强's sign-in.
        Steps.colleague(backend, "王强", "13800000008").put("job_status", "0");
        Calls.signIn("13800000009");
        Calls.signIn("13800000008");
        // Twenty sign-ins of the starting account, the two colleague sign-ins and the added
        // customer make 23 entries. The first page of 20 is therefore full, and loading more adds
        // exactly 3.
        for (int i = 0; i < 20; i++) {
            Calls.signIn("13800000000");
        }
        Calls.api().add_info(Calls.fields("surname", "张三", "mobile", "13900000001")).blockingFirst();
        LogInfoActivity activity = Robolectric.buildActivity(LogInfoActivity.class).setup().get();
        RecyclerView list = Steps.rows(activity.recycleview, 20);
        assertEquals("管理员添加了客户张三", Org.text(list.getChildAt(0), R.id.tv_content));
        Steps.loadMore(activity.getWindow().getDecorView());
        Steps.rows(list, 23);

        View drawer = activity.findViewById(R.id.ll_saixuan);
        activity.findViewById(R.id.ll_right).performClick();
        Org.find(drawer, "账号登录").performClick();
        // The employee picker is filled from listbm, so rl_yg is tapped only once that list has
        // loaded.
        Backend.until(() -> !activity.listbm.isEmpty());
        activity.findViewById(R.id.rl_yg).performClick();
        Steps.pick("确定", 1, 5, 0);
        assertEquals("李娜", Org.text(activity.getWindow().getDecorView(), R.id.tv_yg));
        activity.findViewById(R.id.btn_true).performClick();
        Steps.rows(list, 1);
        assertEquals("李娜登录了账号", Org.text(list.getChildAt(0), R.id.tv_content));

        activity.findViewById(R.id.ll_right).performClick();
        activity.findViewById(R.id.btn_clear).performClick();
        Steps.rows(list, 20);
        Org.find(drawer, "离职").performClick();
        activity.findViewById(R.id.btn_true).performClick();
        Steps.rows(list, 1);
        assertEquals("王强登录了账号", Org.text(list.getChildAt(0), R.id.tv_content));
    }
}
