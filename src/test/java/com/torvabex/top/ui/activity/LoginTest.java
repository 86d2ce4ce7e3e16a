/*
 * Exercises the launcher through Robolectric while the Backend rule answers its requests. Each
 * test builds the sign-in screen, types into its fields and taps, then waits for the screen to
 * finish or a toast to show before following the started intent. App's static usertype and token
 * are shared with the code under test, so they are reset before each test. landed waits for
 * usertype to reach an expected value, which is how a completed profile load is detected.
 */
package com.torvabex.top.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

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

import java.util.List;
import java.util.Map;

/** The launcher: sign-in, registration, password recovery, the policy and agreement, and the way back on logout. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * These statics outlive a single test; without this reset, a usertype left by an earlier test
     * could satisfy landed at once.
     */
    @Before
    public void fresh() {
        App.usertype = 0;
        App.token = "";
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The launcher with the mobile and password typed, the agreement ticked, and sign-in tapped. */
    private static LoginActivity login(String mobile, String password) {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(screen, R.id.et_phone, mobile);
        type(screen, R.id.et_password, password);
        ((CheckBox) screen.findViewById(R.id.checkbox)).setChecked(true);
        // The tap comes last so the click handler reads the typed fields and the ticked box.
        // Callers that need a failure case change a field and tap again.
        screen.findViewById(R.id.btn_login).performClick();
        return screen;
    }

    /** The main screen the sign-in opened, once its profile is loaded. */
    private static BottomActivity landed(LoginActivity screen, int usertype) {
        // The sign-in screen finishing is the sign that the credentials were accepted; the main
        // screen's intent is looked for only after that.
        Backend.until(screen::isFinishing);
        BottomActivity main = Org.open(screen, BottomActivity.class);
        // The main screen's profile request sets App.usertype. Waiting for the expected value (2
        // for the starting account, 1 for a newly registered one in these tests) keeps later
        // assertions from reading a profile that is still loading.
        Backend.until(() -> App.usertype == usertype);
        return main;
    }

    /** Fills the recovery or registration form with the SMS code the stand-in sent, and sends it. */
    private void fillWithCode(FindPasswordActivity form, String mobile, String password) {
        type(form, R.id.et_phone, mobile);
        form.findViewById(R.id.tv_Send_msg).performClick();
        // Sending the code writes one row to the sms table. Waiting for size 1 avoids reading
        // before the request lands, and the stored code is what lets the form pass.
        Backend.until(() -> backend.server.store.table("sms").size() == 1);
        List<Map<String, Object>> sms = backend.server.store.table("sms");
        type(form, R.id.et_msg, String.valueOf(sms.get(0).get("code")));
        type(form, R.id.et_password, password);
        form.findViewById(R.id.btn_next).performClick();
        // The form finishing marks a submission the back end accepted.
        Backend.until(form::isFinishing);
    }

    @Test
    public void startingAccountLandsOnTheMainScreenWithItsProfile() {
        BottomActivity main = landed(login("13800000000", "123456"), 2);
        assertEquals(2, App.role_type);
        Backend.until(() -> "管理员".equals(Org.text(main.getWindow().getDecorView(), R.id.tv_name)));
        assertEquals("示例企业", App.service_name);
    }

    @Test
    public void wrongPasswordShowsTheBackEndsMessage() {
        LoginActivity screen = login("13800000000", "654321");
        // Both toasts must have been shown, and no next activity may have started, so the user
        // stays on the launcher.
        Backend.until(() -> ShadowToast.showedToast("密码错误") && ShadowToast.showedToast("数据解析失败"));
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void screenRefusesEmptyOrShortFieldsAndAnUntickedAgreement() {
        // Each case is mobile, password and expected toast. The cases cover an empty mobile, a
        // seven-digit mobile, an empty password and a three-character password.
        String[][] cases = {{"", "123456", "请输入手机号码"}, {"1380000", "123456", "请输入正确的手机号码"},
                {"13800000000", "", "请输6-20位数字密码"}, {"13800000000", "123", "请输6-20位数字密码"}};
        for (String[] c : cases) {
            // Without this reset, getTextOfLatestToast could return the toast left by the previous
            // iteration.
            ShadowToast.reset();
            LoginActivity screen = login(c[0], c[1]);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            assertEquals(null, shadowOf(screen).getNextStartedActivity());
        }
        // Valid fields are typed and tapped once with the box ticked; the box is then unticked and
        // tapped again, so the latest toast comes from the agreement check alone.
        LoginActivity screen = login("13800000000", "123456");
        ((CheckBox) screen.findViewById(R.id.checkbox)).setChecked(false);
        screen.findViewById(R.id.btn_login).performClick();
        assertEquals("请勾选用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newAccountRegisteredThenSignsIn() {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        screen.findViewById(R.id.tv_register).performClick();
        fillWithCode(Org.open(screen, RegisterActivity.class), "13900000002", "abcdef");
        // The user row keeps the password as typed, and the sign-in that follows uses it.
        assertEquals("abcdef", Org.row(backend, "user", "user_mobile", "13900000002").get("user_password"));
        landed(login("13900000002", "abcdef"), 1);
        assertEquals(1, App.role_type);
    }

    @Test
    public void recoveredPasswordIsFilledInAndSignsIn() {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        screen.findViewById(R.id.tv_forget_password).performClick();
        // The recovery screen is started for a result with request code 100. The test builds it
        // from that intent and later hands a result back to the launcher.
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(100, started.requestCode);
        fillWithCode(Robolectric.buildActivity(FindPasswordActivity.class, started.intent).setup().get(), "13800000000", "654321");
        // The delivered result is RESULT_CANCELED and carries no data. The assertions below still
        // expect the launcher's fields to hold the recovered mobile and the new password.
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertEquals("13800000000", Org.text(screen.getWindow().getDecorView(), R.id.et_phone));
        assertEquals("654321", Org.text(screen.getWindow().getDecorView(), R.id.et_password));
        ((CheckBox) screen.findViewById(R.id.checkbox)).setChecked(true);
        screen.findViewById(R.id.btn_login).performClick();
        landed(screen, 2);
    }

    @Test
    public void policyAndAgreementOpen() {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        screen.findViewById(R.id.yszc_tv).performClick();
        ProviteActivity policy = Org.open(screen, ProviteActivity.class);
        assertEquals("隐私政策", Org.text(policy.getWindow().getDecorView(), R.id.tv_title));
        assertEquals(policy.getString(R.string.privacy_policy), Org.text(policy.getWindow().getDecorView(), R.id.tv_content));
        screen.findViewById(R.id.xieyi_tv).performClick();
        ProviteActivity agreement = Org.open(screen, ProviteActivity.class);
        assertEquals("用户协议", Org.text(agreement.getWindow().getDecorView(), R.id.tv_title));
        assertEquals(agreement.getString(R.string.user_agreement), Org.text(agreement.getWindow().getDecorView(), R.id.tv_content));
    }

    @Test
    public void logoutFromTheDrawerReturnsWithTheSavedAccount() {
        BottomActivity main = landed(login("13800000000", "123456"), 2);
        // Logout asks for confirmation first. Only after 确定 does the main screen start the
        // launcher, which shows the saved mobile and password while App.token is empty.
        main.findViewById(R.id.out_rl).performClick();
        Org.tapInDialog("确定");
        LoginActivity again = Org.open(main, LoginActivity.class);
        assertEquals("13800000000", Org.text(again.getWindow().getDecorView(), R.id.et_phone));
        assertEquals("123456", Org.text(again.getWindow().getDecorView(), R.id.et_password));
        assertTrue(App.token.isEmpty());
    }
}
