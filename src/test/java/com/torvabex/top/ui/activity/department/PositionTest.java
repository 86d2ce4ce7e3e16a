/*
 * Tests for the position screens with full admin rights. They add a position with a permission
 * ticked, edit an existing position's permissions, delete a position, and remove and add the staff
 * who hold it. The helpers wait for the permission groups and the position rows to appear before
 * tapping. Saved rule_ids are compared as sets, so their order does not matter.
 */
package com.torvabex.top.ui.activity.department;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.torvabex.top.Backend;
import com.torvabex.top.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PositionTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void admin() throws Exception {
        Org.admin();
    }

    private ViewGroup permissions(EditZwActivity edit) {
        ViewGroup groups = edit.findViewById(R.id.ll_content);
        // The edit form is expected to build six permission groups. Tapping before they exist
        // would miss the row.
        Backend.until(() -> groups.getChildCount() == 6);
        return groups;
    }

    private DepWorkDetailActivity holders() {
        // Opens the position list, checks that the first position has one holder, taps it and
        // returns the holder screen it started.
        DepZwglActivity positions = Robolectric.buildActivity(DepZwglActivity.class).setup().get();
        ViewGroup rows = positions.findViewById(R.id.ll_content);
        Backend.until(() -> rows.getChildCount() == 2);
        assertEquals("经理", Org.text(rows.getChildAt(0), R.id.tv_name));
        assertEquals("1", Org.text(rows.getChildAt(0), R.id.tv_dep));
        rows.getChildAt(0).performClick();
        return Org.open(positions, DepWorkDetailActivity.class);
    }

    @Test
    public void addPositionWithItsPermissions() {
        DepZwglActivity positions = Robolectric.buildActivity(DepZwglActivity.class).setup().get();
        positions.findViewById(R.id.ll_add_dep).performClick();
        EditZwActivity edit = Org.open(positions, EditZwActivity.class);
        ViewGroup staffGroup = (ViewGroup) permissions(edit).getChildAt(0).findViewById(R.id.ll_content);
        staffGroup.getChildAt(1).performClick();
        ((EditText) edit.findViewById(R.id.tv_user_name)).setText("主管");
        edit.findViewById(R.id.btn_set).performClick();
        Backend.until(edit::isFinishing);
        assertEquals(11, shadowOf(edit).getResultCode());
        assertEquals(new HashSet<>(Arrays.asList(2, 3)), new HashSet<>((List<?>) Org.row(backend, "position", "role_name", "主管").get("rule_ids")));
    }

    @Test
    public void editAndDeletePosition() {
        DepWorkDetailActivity holders = holders();
        holders.findViewById(R.id.btn_set).performClick();
        EditZwActivity edit = Org.open(holders, EditZwActivity.class);
        ViewGroup staffGroup = (ViewGroup) permissions(edit).getChildAt(0).findViewById(R.id.ll_content);
        CheckBox edits = staffGroup.getChildAt(1).findViewById(R.id.checkbox);
        assertEquals(true, edits.isChecked());
        edits.performClick();
        edit.findViewById(R.id.btn_set).performClick();
        Backend.until(edit::isFinishing);
        assertEquals(new HashSet<>(Arrays.asList(2, 14, 15, 21)), new HashSet<>((List<?>) backend.server.store.find("position", 1).get("rule_ids")));

        EditZwActivity delete = Robolectric.buildActivity(EditZwActivity.class,
                new Intent().putExtra("id", "2").putExtra("name", "员工")).setup().get();
        delete.findViewById(R.id.btn_clear).performClick();
        Backend.until(delete::isFinishing);
        assertNull(backend.server.store.find("position", 2));
    }

    @Test
    public void staffHoldingAPosition() {
        DepWorkDetailActivity holders = holders();
        // Removing the only holder is expected to empty the list and reset that staff member's
        // user_role_id to 0.
        Org.rows(holders, 1).getChildAt(0).findViewById(R.id.del_iv).performClick();
        Org.rows(holders, 0);
        assertEquals(0, backend.server.store.find("staff", 1).get("user_role_id"));

        holders.findViewById(R.id.btn_add).performClick();
        StaffActivityTwo pick = Org.open(holders, StaffActivityTwo.class);
        // The second of the five listed staff is picked and is expected to receive role 1.
        Org.rows(pick, 5).getChildAt(1).findViewById(R.id.rl_content).performClick();
        pick.findViewById(R.id.btn).performClick();
        Backend.until(pick::isFinishing);
        Map<String, Object> staff = Org.row(backend, "staff", "user_name", "李娜");
        assertEquals(1, staff.get("user_role_id"));
    }
}
