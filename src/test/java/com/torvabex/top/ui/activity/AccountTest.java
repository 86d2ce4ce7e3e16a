/*
 * Tests the signed-in user's own screens against the local server: name change, SMS-confirmed
 * password change, home menu choice and enterprise settings. Each test waits, through
 * Backend.until, for the screen to finish or for a toast or stored row. It then checks both the
 * server's stored row and the app-side copy.
 */
package com.torvabex.top.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Switch;
import android.widget.TextView;

import com.torvabex.top.App;
import com.torvabex.top.Backend;
import com.torvabex.top.R;
import com.torvabex.top.utils.SharePerferenceUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** The signed-in user's own screens: name, password, home menu and the enterprise's settings. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @Rule
    public Backend backend = new Backend();
    /**
     * Points to the signed-in user's live row in the server store; assertions read the server's
     * updates from it.
     */
    private Map<String, Object> user;

    @Before
    public void signIn() {
        user = backend.signIn();
        // Set so the password screen pre-fills this number.
        App.phone = "13800000000";
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Reads the code of the most recent SMS the server recorded. It throws if none was sent yet.
     */
    private String lastCode() {
        List<Map<String, Object>> sms = backend.server.store.table("sms");
        return String.valueOf(sms.get(sms.size() - 1).get("code"));
    }

    @Test
    public void nameChangedEmptyNameRefused() {
        // Sets the current name so the screen opens with one to replace.
        App.user_name = "管理员";
        NameActivity screen = Robolectric.buildActivity(NameActivity.class).setup().get();
        // A single space counts as empty, so the check trims before refusing.
        type(screen, R.id.name_et, " ");
        screen.findViewById(R.id.btn_next).performClick();
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.name_et, "王经理");
        screen.findViewById(R.id.btn_next).performClick();
        // Finishing marks the screen's success path after the server's reply.
        Backend.until(screen::isFinishing);
        assertEquals("王经理", user.get("user_name"));
        assertEquals("王经理", App.user_name);
    }

    @Test
    public void passwordSetWithTheSmsCode() {
        SetPasswordActivity screen = Robolectric.buildActivity(SetPasswordActivity.class).setup().get();
        assertEquals("13800000000", ((TextView) screen.findViewById(R.id.et_phone)).getText().toString());
        screen.findViewById(R.id.tv_Send_msg).performClick();
        // Waits for the send confirmation before filling in the code.
        Backend.until(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        type(screen, R.id.et_msg, "0000");
        type(screen, R.id.et_password, "654321");
        screen.findViewById(R.id.btn_next).performClick();
        // showedToast searches all toasts, since a later one may have replaced this one.
        Backend.until(() -> ShadowToast.showedToast("验证码错误"));
        type(screen, R.id.et_msg, lastCode());
        screen.findViewById(R.id.btn_next).performClick();
        Backend.until(screen::isFinishing);
        assertEquals("654321", user.get("user_password"));
        // Stores the new password in the userdata preferences as well as on the server.
        assertEquals("654321", SharePerferenceUtil.getStringValue(screen, "userdata", "user_password"));
    }

    /**
     * Waits until the grid's adapter holds the expected number of entries, which arrive from the
     * server.
     */
    private static GridView grid(IconActivity screen, int id, int count) {
        GridView grid = screen.findViewById(id);
        Backend.until(() -> grid.getAdapter().getCount() == count);
        return grid;
    }

    @Test
    public void homeMenuChosenSavedAndReadBack() {
        IconActivity screen = Robolectric.buildActivity(IconActivity.class).setup().get();
        // Starts with five entries in the chosen grid and thirteen in the full grid.
        GridView chosen = grid(screen, R.id.user_gv, 5);
        GridView all = grid(screen, R.id.othre_gv, 13);
        // One tap on the chosen grid and two on the same entry of the full grid still leave five
        // entries, saved in the order asserted below.
        chosen.performItemClick(null, 0, 0);
        all.performItemClick(null, 5, 5);
        all.performItemClick(null, 5, 5);
        screen.findViewById(R.id.iv_next).performClick();
        Backend.until(screen::isFinishing);
        assertEquals("客户公海,工作汇报,产品库,回收站,计算器", user.get("menu"));
        // A fresh screen reads the saved menu back and shows five chosen entries again.
        grid(Robolectric.buildActivity(IconActivity.class).setup().get(), R.id.user_gv, 5);
    }

    @Test
    public void enterpriseSettingsChangedWithTheSmsCodeAndShownAgain() {
        EnterpriseSettingsActivity screen = Robolectric.buildActivity(EnterpriseSettingsActivity.class).setup().get();
        // Waits for the loaded settings, shown by the 50条 label, before changing anything.
        Backend.until(() -> ((TextView) screen.findViewById(R.id.newt_tv)).getText().toString().equals("50条"));
        ((Switch) screen.findViewById(R.id.max_switch)).setChecked(true);
        type(screen, R.id.et_phone, "13800000000");
        screen.findViewById(R.id.tv_Send_msg).performClick();
        // Waits for the SMS row itself, since no toast is checked on this screen.
        Backend.until(() -> backend.server.store.table("sms").size() == 1);
        type(screen, R.id.et_msg, lastCode());
        screen.findViewById(R.id.btn_login).performClick();
        Backend.until(screen::isFinishing);
        Map<String, Object> company = backend.server.store.find("company", 1);
        // The switch is stored on the company row as 1.
        assertEquals(1, company.get("hide_cus_mobile_max"));
        EnterpriseSettingsActivity again = Robolectric.buildActivity(EnterpriseSettingsActivity.class).setup().get();
        // A reopened screen reads the switch back as on, and the count label is unchanged.
        Backend.until(() -> ((Switch) again.findViewById(R.id.max_switch)).isChecked());
        assertEquals("50条", ((TextView) again.findViewById(R.id.newt_tv)).getText().toString());
    }
}
