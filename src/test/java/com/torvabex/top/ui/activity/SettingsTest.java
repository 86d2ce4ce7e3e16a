/*
 * Drives two enterprise settings screens opened from QySetActivity, the recycle settings and the
 * channel list, as the signed-in admin, and checks what reached the store. recycleSettings waits
 * until listdata holds 4 entries. That way both the first visit and the reopened screen act on
 * loaded data, and the reopened one reflects the saved company row.
 */
package com.torvabex.top.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.torvabex.top.Backend;
import com.torvabex.top.R;
import com.torvabex.top.ui.activity.department.Org;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void admin() {
        backend.signIn();
    }

    /** Opens a screen from the enterprise settings' row, as the drawer's settings lead to it. */
    private static <T extends android.app.Activity> T fromSettings(int row, Class<T> screen) {
        QySetActivity settings = Robolectric.buildActivity(QySetActivity.class).setup().get();
        // Each call builds a new settings screen and follows the intent its row started.
        settings.findViewById(row).performClick();
        return Org.open(settings, screen);
    }

    private HuishouSetActivity recycleSettings() {
        HuishouSetActivity settings = fromSettings(R.id.tv_huishou, HuishouSetActivity.class);
        Backend.until(() -> settings.listdata.size() == 4);
        return settings;
    }

    @Test
    public void recycleSettingsSavedAndShownAgain() {
        HuishouSetActivity settings = recycleSettings();
        assertEquals(View.GONE, settings.findViewById(R.id.rl_hs).getVisibility());
        // Turning the switch on without a day count is refused with a toast. Tapping rl_hs and
        // confirming the dialog as it opens then saves on_off 1 and day 7 into company row 1.
        settings.findViewById(R.id.switchkhff).performClick();
        settings.findViewById(R.id.btn_next).performClick();
        assertEquals("请选择回收天数", ShadowToast.getTextOfLatestToast());
        settings.findViewById(R.id.rl_hs).performClick();
        Org.tapInDialog("确定");
        settings.findViewById(R.id.btn_next).performClick();
        Backend.until(settings::isFinishing);
        Map<String, Object> company = backend.server.store.find("company", 1);
        assertEquals(1, company.get("on_off"));
        assertEquals("7", company.get("day"));

        HuishouSetActivity again = recycleSettings();
        assertTrue(((Switch) again.findViewById(R.id.switchkhff)).isChecked());
        assertEquals("7天", Org.text(again.getWindow().getDecorView(), R.id.tv_hs));
        // Saving again without changes must still finish, which shows the reloaded switch and day
        // are accepted as they stand.
        again.findViewById(R.id.btn_next).performClick();
        Backend.until(again::isFinishing);
    }

    @Test
    public void channelsListedRenamedAndDeleted() {
        QuDaoActivity channels = fromSettings(R.id.tv_qudao, QuDaoActivity.class);
        RecyclerView rows = Org.rows(channels, 3);
        assertEquals("自有", Org.text(rows.getChildAt(0), R.id.tv_name));

        rows.getChildAt(1).performClick();
        // The name field is found by its current text, 推广. An empty name is refused with a toast,
        // and the dialog is opened again to rename the channel.
        EditText name = (EditText) Org.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "推广");
        name.setText("");
        Org.tapInDialog("确定");
        assertEquals("请输入渠道名称", ShadowToast.getTextOfLatestToast());
        rows.getChildAt(1).performClick();
        ((EditText) Org.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "推广")).setText("线上推广");
        Org.tapInDialog("确定");
        Backend.until(() -> "线上推广".equals(Org.text(Org.rows(channels, 3).getChildAt(1), R.id.tv_name)));

        // Deleting row 0 after the rename leaves two rows with 线上推广 first and removes the 自有
        // option from the store.
        rows.getChildAt(0).findViewById(R.id.iv_detail).performClick();
        Org.tapInDialog("确定");
        assertEquals("线上推广", Org.text(Org.rows(channels, 2).getChildAt(0), R.id.tv_name));
        assertEquals(null, Org.row(backend, "option", "name", "自有"));
    }
}
