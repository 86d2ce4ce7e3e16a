/*
 * Checks the profile reached from the main screen's drawer, the avatar upload, logout, the
 * membership plan dialog and the checkout screen. Every test starts signed in. The user map
 * returned by signIn is read again after requests, so changes the back end makes show up in it.
 * App.usertype is cleared first so that profile() can wait for the main screen's profile load to
 * set it to 2 before following the drawer.
 */
package com.torvabex.top.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;

import com.torvabex.top.App;
import com.torvabex.top.Backend;
import com.torvabex.top.R;
import com.torvabex.top.ui.activity.department.Org;
import com.torvabex.top.utils.SharePerferenceUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

/** The profile opened from the main screen's drawer, and membership with its checkout. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    @Rule
    public Backend backend = new Backend();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Map<String, Object> user;

    @Before
    public void signIn() {
        user = backend.signIn();
        App.usertype = 0;
    }

    /** Opens the main screen, waits for its profile, and opens the profile from the drawer. */
    private InfoDetailActivity profile() {
        BottomActivity main = Robolectric.buildActivity(BottomActivity.class).setup().get();
        Backend.until(() -> App.usertype == 2);
        main.findViewById(R.id.info_rl).performClick();
        // The drawer starts the profile for a result; that intent is replayed into a newly built
        // InfoDetailActivity.
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(InfoDetailActivity.class, intent).setup().get();
    }

    @Test
    public void profileShownAndAvatarChanged() throws Exception {
        InfoDetailActivity screen = profile();
        assertEquals("管理员", Org.text(screen.getWindow().getDecorView(), R.id.name_tv));
        assertEquals("示例企业", Org.text(screen.getWindow().getDecorView(), R.id.service_tv));
        assertEquals("100001", Org.text(screen.getWindow().getDecorView(), R.id.qydm_tv));

        // Granting storage permissions up front lets the avatar tap go straight to the picker
        // without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen.findViewById(R.id.touxiang_rl).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        File photo = folder.newFile("avatar.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 40 by 40 JPEG is written so the upload has an image file to send.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        // The picker's result carries the file path in select_result as a one-item list.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList(photo.getPath()))));
        // There are two waits: first the stored row must hold an avatar path under /files/, then
        // App.avatar must come to equal it.
        Backend.until(() -> !"".equals(user.get("user_avatar")));
        assertTrue(String.valueOf(user.get("user_avatar")).contains("/files/"));
        Backend.until(() -> user.get("user_avatar").equals(App.avatar));
    }

    @Test
    public void logoutReturnsToTheLoginScreen() {
        InfoDetailActivity screen = profile();
        screen.findViewById(R.id.zx_rl).performClick();
        Org.tapInDialog("确定");
        // Logout must clear both the in-memory token and the token saved in the userdata
        // preferences, finish the profile and start the login screen.
        assertEquals("", App.token);
        assertEquals("", SharePerferenceUtil.getStringValue(screen, "userdata", "token"));
        assertTrue(screen.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void membershipShowsNotAMemberAndAPlanOpensCheckout() {
        VipActivity screen = Robolectric.buildActivity(VipActivity.class).setup().get();
        // The non-member text only appears after the membership request returns, hence the wait.
        Backend.until(() -> Org.text(screen.getWindow().getDecorView(), R.id.vip_time).equals("尚未开通会员，无法享受权益"));
        screen.findViewById(R.id.btn).performClick();
        Dialog plans = ShadowDialog.getLatestDialog();
        assertEquals("￥198", Org.text(plans.getWindow().getDecorView(), R.id.tv_two_pay));
        // rl_two is the plan shown at ￥198; choosing it and tapping tv_vip starts PayActivity with
        // paynumber 198 and vip_type 2.
        plans.findViewById(R.id.rl_two).performClick();
        plans.findViewById(R.id.tv_vip).performClick();
        Intent checkout = shadowOf(screen).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), checkout.getComponent().getClassName());
        assertEquals("198", checkout.getStringExtra("paynumber"));
        assertEquals("2", checkout.getStringExtra("vip_type"));
    }

    @Test
    public void payingEndsUnpaidAndSaysSo() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                .putExtra("paynumber", "698").putExtra("vip_type", "3");
        PayActivity screen = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        assertEquals("确认支付￥698", Org.text(screen.getWindow().getDecorView(), R.id.btn_next));
        screen.findViewById(R.id.btn_next).performClick();
        Backend.until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // The failed payment still records an order with vip 3 and status 0. The user's
        // personal_vip stays 0, and the checkout screen stays open.
        Map<String, Object> order = backend.server.store.table("order").get(0);
        assertEquals("3", order.get("vip"));
        assertEquals(0, order.get("status"));
        assertEquals(0, user.get("personal_vip"));
        assertFalse(screen.isFinishing());
    }
}
