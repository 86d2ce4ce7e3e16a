/*
 * One test of the organization overview with full admin rights. It waits for the staff summary and
 * department rows to appear, checks their labels and counts, and then checks where taps lead. The
 * summary row and the ungrouped entry both start the staff list, with job_status 1 and 2, and
 * rl_zw starts the position screen.
 */
package com.torvabex.top.ui.activity.department;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.torvabex.top.Backend;
import com.torvabex.top.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrganizationTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void admin() throws Exception {
        Org.admin();
    }

    @Test
    public void overviewShowsStaffSummaryDepartmentsAndPositions() {
        OrganizationActivity activity = Robolectric.buildActivity(OrganizationActivity.class).setup().get();
        ViewGroup staff = activity.findViewById(R.id.ll_yg_content);
        ViewGroup departments = activity.findViewById(R.id.ll_bm_content);
        // Waits until one staff summary row and three department rows are present, the last being
        // the ungrouped entry.
        Backend.until(() -> staff.getChildCount() == 1 && departments.getChildCount() == 3);
        assertEquals("在职", Org.text(staff.getChildAt(0), R.id.tv_name));
        assertEquals("5", Org.text(staff.getChildAt(0), R.id.tv_num));
        assertEquals("销售部", Org.text(departments.getChildAt(0), R.id.tv_name));
        assertEquals("3", Org.text(departments.getChildAt(0), R.id.tv_num));
        assertEquals("未分组", Org.text(departments.getChildAt(2), R.id.tv_name));

        staff.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StaffActivity.class.getName(), next.getComponent().getClassName());
        // The default -9 tells a missing extra apart from a real 0.
        assertEquals(1, next.getIntExtra("job_status", -9));
        departments.getChildAt(2).performClick();
        assertEquals(2, shadowOf(activity).getNextStartedActivity().getIntExtra("job_status", -9));
        activity.findViewById(R.id.rl_zw).performClick();
        assertEquals(DepZwglActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
