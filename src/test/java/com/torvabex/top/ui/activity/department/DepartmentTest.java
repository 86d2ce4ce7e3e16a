/*
 * Tests for the department screens against the test backend, with every organization right granted
 * before each test. They cover the list, creating, renaming and deleting a department, adding and
 * renaming a sub-department, listing members, adding ungrouped staff and moving staff. Most flows
 * tap a control, open the started screen with Org.open, submit, wait until that screen finishes,
 * then check its result code and the store rows. The expected ids, names and counts come from the
 * data the Backend rule starts with.
 */
package com.torvabex.top.ui.activity.department;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.torvabex.top.Backend;
import com.torvabex.top.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DepartmentTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void admin() throws Exception {
        Org.admin();
    }

    private DepartmentDetaolActivity detail(int id) {
        // The detail screen takes the id as an int extra. Other screens in this document read ids
        // as strings, so the extra type has to match each screen.
        Intent intent = new Intent().putExtra("id", id);
        return Robolectric.buildActivity(DepartmentDetaolActivity.class, intent).setup().get();
    }

    @Test
    public void listShowsDepartmentsAndTheUngrouped() {
        DepartmentActivity activity = Robolectric.buildActivity(DepartmentActivity.class).setup().get();
        // Three rows are expected: two departments plus an entry for ungrouped staff. Tapping the
        // first row starts a screen with id 1.
        RecyclerView list = Org.rows(activity, 3);
        assertEquals("客服部", Org.text(list.getChildAt(1), R.id.tv_name));
        list.getChildAt(0).performClick();
        assertEquals(1, shadowOf(activity).getNextStartedActivity().getIntExtra("id", 0));
    }

    @Test
    public void createDepartmentNeedsANameAndIsKept() {
        OrganizationActivity organization = Robolectric.buildActivity(OrganizationActivity.class).setup().get();
        organization.findViewById(R.id.ll_add_dep).performClick();
        SetDepActivity form = Org.open(organization, SetDepActivity.class);
        // Submitting with an empty name only shows a toast and the form stays open, so the second
        // submit below goes to the same form.
        form.findViewById(R.id.btn).performClick();
        assertEquals("请输入部门名称", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_bm_name)).setText("市场部");
        form.findViewById(R.id.btn).performClick();
        Backend.until(form::isFinishing);
        // Result codes 3 for create, 4 for delete, 8 for adding members and 9 for moving are
        // pinned. A change to them in a screen has to be made here too.
        assertEquals(3, shadowOf(form).getResultCode());
        assertEquals(0, Org.row(backend, "department", "name", "市场部").get("parent_id"));
    }

    @Test
    public void editAndDeleteDepartment() {
        DepartmentDetaolActivity detail = detail(2);
        Backend.until(() -> Org.text(detail.getWindow().getDecorView(), R.id.iv_fanhuo).equals("客服部"));
        detail.findViewById(R.id.iv_more).performClick();
        Org.tapInDialog("部门设置");
        SetDepActivity form = Org.open(detail, SetDepActivity.class);
        EditText name = form.findViewById(R.id.et_bm_name);
        // The form fills the name field from the backend on its own. Waiting for that load keeps
        // it from overwriting the new name typed below.
        Backend.until(() -> name.getText().toString().equals("客服部") && !form.isFinishing());
        name.setText("售后部");
        form.findViewById(R.id.btn).performClick();
        Backend.until(form::isFinishing);
        assertEquals("售后部", backend.server.store.find("department", 2).get("name"));

        SetDepActivity again = Robolectric.buildActivity(SetDepActivity.class,
                new Intent().putExtra("id", 2).putExtra("type", "1").putExtra("name", "售后部")).setup().get();
        again.findViewById(R.id.btn_detail).performClick();
        Org.tapInDialog("确定");
        Backend.until(again::isFinishing);
        assertEquals(4, shadowOf(again).getResultCode());
        assertNull(backend.server.store.find("department", 2));
        // Deleting a department is expected to move its members to department_id 0.
        assertEquals(0, Org.row(backend, "staff", "user_name", "刘洋").get("department_id"));
    }

    @Test
    public void subDepartmentCreatedAndEdited() {
        DepartmentDetaolActivity detail = detail(1);
        detail.findViewById(R.id.iv_more).performClick();
        Org.tapInDialog("添加子部门");
        SetDepActivity form = Org.open(detail, SetDepActivity.class);
        ((EditText) form.findViewById(R.id.et_bm_name)).setText("销售二组");
        form.findViewById(R.id.btn).performClick();
        Backend.until(form::isFinishing);
        assertEquals(1, Org.row(backend, "department", "name", "销售二组").get("parent_id"));

        ZiDepDetailStaffActivity team = Robolectric.buildActivity(ZiDepDetailStaffActivity.class, new Intent().putExtra("id", 3)).setup().get();
        Backend.until(() -> Org.text(team.getWindow().getDecorView(), R.id.iv_fanhuo).equals("销售一组"));
        team.findViewById(R.id.btn_set).performClick();
        SetDepActivity edit = Org.open(team, SetDepActivity.class);
        // Waits for both the rl_zgqx row and a loaded name, so the typed name is not overwritten
        // by the form's own load.
        Backend.until(() -> edit.findViewById(R.id.rl_zgqx) != null && ((EditText) edit.findViewById(R.id.et_bm_name)).getText().length() > 0);
        ((EditText) edit.findViewById(R.id.et_bm_name)).setText("销售精英组");
        edit.findViewById(R.id.btn).performClick();
        Backend.until(edit::isFinishing);
        assertEquals("销售精英组", backend.server.store.find("department", 3).get("name"));
        // Renaming a sub-department keeps its parent_id.
        assertEquals(1, backend.server.store.find("department", 3).get("parent_id"));
    }

    @Test
    public void departmentShowsSubDepartmentsAndMembers() {
        // Department 1 is expected to show its sub-department first and then its members.
        RecyclerView list = Org.rows(detail(1), 3);
        assertEquals("销售一组", Org.text(list.getChildAt(0), R.id.tv_name));
        assertEquals("张伟", Org.text(list.getChildAt(1), R.id.tv_yg_name));
        ZiDepDetailStaffActivity team = Robolectric.buildActivity(ZiDepDetailStaffActivity.class, new Intent().putExtra("id", 3)).setup().get();
        assertEquals("王芳", Org.text(Org.rows(team, 1).getChildAt(0), R.id.tv_yg_name));
    }

    @Test
    public void addMembersFromTheUngrouped() {
        DepartmentDetaolActivity detail = detail(2);
        Backend.until(() -> Org.text(detail.getWindow().getDecorView(), R.id.iv_fanhuo).equals("客服部"));
        detail.findViewById(R.id.ll_add_dep).performClick();
        StaffActivityTwo pick = Org.open(detail, StaffActivityTwo.class);
        pick.findViewById(R.id.btn).performClick();
        assertEquals("请选择员工", ShadowToast.getTextOfLatestToast());
        // Selects the only ungrouped member, after the empty submit above only toasted.
        Org.rows(pick, 1).getChildAt(0).findViewById(R.id.rl_content).performClick();
        pick.findViewById(R.id.btn).performClick();
        Backend.until(pick::isFinishing);
        assertEquals(8, shadowOf(pick).getResultCode());
        assertEquals(2, Org.row(backend, "staff", "user_name", "陈静").get("department_id"));
    }

    @Test
    public void moveStaffAndPickADepartment() {
        // job_status 1 lists the five current staff, and the fifth is selected to move.
        StaffActivityTwo staff = Robolectric.buildActivity(StaffActivityTwo.class, new Intent().putExtra("job_status", 1)).setup().get();
        Org.rows(staff, 5).getChildAt(4).findViewById(R.id.rl_content).performClick();
        staff.findViewById(R.id.tv_btn_ydbm).performClick();
        SetDepWzActivity move = Org.open(staff, SetDepWzActivity.class);
        android.view.ViewGroup tree = move.findViewById(R.id.conent);
        // The department tree is expected to have two top-level nodes. iv_yd on the second one
        // moves the staff member to department 2.
        Backend.until(() -> tree.getChildCount() == 2);
        tree.getChildAt(1).findViewById(R.id.iv_yd).performClick();
        Org.tapInDialog("确定");
        Backend.until(move::isFinishing);
        assertEquals(9, shadowOf(move).getResultCode());
        assertEquals(2, Org.row(backend, "staff", "user_name", "陈静").get("department_id"));

        // Without extras the same screen works as a picker. Tapping iv_child on the first node is
        // expected to finish with result 9, a name and the id as the string "3".
        SetDepWzActivity pick = Robolectric.buildActivity(SetDepWzActivity.class).setup().get();
        android.view.ViewGroup choices = pick.findViewById(R.id.conent);
        Backend.until(() -> choices.getChildCount() == 2);
        choices.getChildAt(0).findViewById(R.id.iv_child).performClick();
        assertEquals(9, shadowOf(pick).getResultCode());
        assertEquals("销售一组", shadowOf(pick).getResultIntent().getStringExtra("name"));
        assertEquals("3", shadowOf(pick).getResultIntent().getStringExtra("id"));
    }
}
