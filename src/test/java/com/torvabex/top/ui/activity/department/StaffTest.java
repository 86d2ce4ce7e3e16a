package com.torvabex.top.ui.activity.department;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.torvabex.top.App;
import com.torvabex.top.Backend;
import com.torvabex.top.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class StaffTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void admin() throws Exception {
        Org.admin();
    }

    private StaffActivity list(int jobStatus) {
        return Robolectric.buildActivity(StaffActivity.class, new Intent().putExtra("job_status", jobStatus)).setup().get();
    }

    private StaffDetailActivity detail(Object userId) {
        StaffDetailActivity detail = Robolectric.buildActivity(StaffDetailActivity.class,
                new Intent().putExtra("id", String.valueOf(userId))).setup().get();
        Backend.until(() -> Org.text(detail.getWindow().getDecorView(), R.id.tv_zzzt).length() == 2);
        return detail;
    }

    @Test
    public void currentDepartedAndUngroupedListsPage() {
        assertEquals("赵磊", Org.text(Org.rows(list(0), 1).getChildAt(0), R.id.tv_yg_name));
        StaffActivity current = list(1);
        Org.rows(current, 5);
        current.findViewById(R.id.iv_add).performClick();
        Org.tapInDialog("确定");
        assertEquals("手机号码不正确", ShadowToast.getTextOfLatestToast());
        ((EditText) Org.find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "")).setText("13900000000");
        Org.tapInDialog("确定");
        Backend.until(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        Org.rows(current, 6);

        for (int i = 0; i < 20; i++) {
            backend.server.store.insert("staff", Map.of("user_name", "新人" + i, "user_mobile", "", "user_avatar", "",
                    "department_id", 0, "job_status", 1, "user_role_id", 0));
        }
        StaffActivity ungrouped = list(2);
        Org.rows(ungrouped, 20);
        ungrouped.initData();
        assertEquals("新人19", Org.text(Org.rows(ungrouped, 22).getChildAt(21), R.id.tv_yg_name));
    }

    @Test
    public void searchByName() {
        StaffActivity current = list(1);
        current.findViewById(R.id.iv_sousuo).performClick();
        StaffSeachActivity search = Org.open(current, StaffSeachActivity.class);
        ((EditText) search.findViewById(R.id.editview)).setText("李");
        assertEquals("李娜", Org.text(Org.rows(search, 1).getChildAt(0), R.id.tv_yg_name));
    }

    @Test
    public void theEditListsSearchSendsTheTypedName() {
        StaffActivity current = list(1);
        current.findViewById(R.id.tv_edit).performClick();
        StaffActivityTwo edit = Org.open(current, StaffActivityTwo.class);
        edit.findViewById(R.id.iv_sousuo).performClick();
        StaffActivityTwoSeach search = Org.open(edit, StaffActivityTwoSeach.class);
        ((EditText) search.findViewById(R.id.editview)).setText("李");
        assertEquals("李娜", Org.text(Org.rows(search, 1).getChildAt(0), R.id.tv_yg_name));
    }

    @Test
    public void detailShowsTheStaffMember() {
        RecyclerView rows = Org.rows(list(1), 5);
        rows.getChildAt(1).findViewById(R.id.ll_view).performClick();
        Intent intent = shadowOf((StaffActivity) rows.getContext()).getNextStartedActivity();
        StaffDetailActivity detail = detail(intent.getStringExtra("id"));
        assertEquals("李娜", Org.text(detail.getWindow().getDecorView(), R.id.tv_name));
        assertEquals("销售部", Org.text(detail.getWindow().getDecorView(), R.id.tv_ssbm));
        assertEquals("在职", Org.text(detail.getWindow().getDecorView(), R.id.tv_zzzt));
    }

    @Test
    public void editStaffMember() {
        StaffDetailActivity detail = detail(2);
        detail.findViewById(R.id.tv_edit).performClick();
        EditStaffActivity edit = Org.open(detail, EditStaffActivity.class);
        EditText name = edit.findViewById(R.id.tv_user_name);
        Backend.until(() -> name.getText().toString().equals("李娜"));
        name.setText("李娜娜");
        edit.findViewById(R.id.rl_zw).performClick();
        Org.tapInDialog("确定");
        edit.findViewById(R.id.btn_next).performClick();
        Backend.until(edit::isFinishing);
        assertEquals(16, shadowOf(edit).getResultCode());
        Map<String, Object> staff = backend.server.store.find("staff", 2);
        assertEquals("李娜娜", staff.get("user_name"));
        assertEquals(1, staff.get("user_role_id"));
        assertEquals(1, staff.get("department_id"));
    }

    @Test
    public void setDepartureDateAndHandover() {
        StaffDetailActivity detail = detail(4);
        detail.findViewById(R.id.tv_btn_lx).performClick();
        SetLizhiActivity leave = Org.open(detail, SetLizhiActivity.class);
        leave.findViewById(R.id.btn_next).performClick();
        assertEquals("请选择离职时间", ShadowToast.getTextOfLatestToast());
        leave.findViewById(R.id.rl_lz_time).performClick();
        Org.tapInDialog("确定");
        Backend.until(() -> !Org.text(leave.getWindow().getDecorView(), R.id.lz_time).equals("请选择"));
        Backend.until(() -> !leave.list.isEmpty());
        leave.findViewById(R.id.rl_jjyg).performClick();
        Org.tapInDialog("确定");
        assertEquals("张伟", Org.text(leave.getWindow().getDecorView(), R.id.tv_jjyg));
        leave.findViewById(R.id.btn_next).performClick();
        Backend.until(leave::isFinishing);
        Map<String, Object> staff = backend.server.store.find("staff", 4);
        assertEquals(0, staff.get("job_status"));
        assertEquals("1", staff.get("handover_staff"));
        assertEquals(Org.text(leave.getWindow().getDecorView(), R.id.lz_time), staff.get("leave_date"));
    }

    @Test
    public void withoutEditRightsTheDetailOffersNoActions() {
        App.staff_edit_show = 0;
        StaffDetailActivity detail = detail(2);
        assertEquals(View.GONE, detail.findViewById(R.id.rl_bottom).getVisibility());
    }

    @Test
    public void handoverWithNobodyLeftToTakeOverPicksNobody() {
        SetLizhiActivity leave = Robolectric.buildActivity(SetLizhiActivity.class,
                new Intent().putExtra("user_ids", "1,2,3,4,5")).setup().get();
        Backend.until(() -> ShadowToast.showedToast("没有可交接的员工"));
        leave.findViewById(R.id.rl_jjyg).performClick();
        Org.tapInDialog("确定");
        assertEquals("请选择", Org.text(leave.getWindow().getDecorView(), R.id.tv_jjyg));
    }
}
