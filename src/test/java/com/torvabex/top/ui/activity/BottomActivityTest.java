/*
 * Tests the main screen against the local server. It covers the tab and pager sync, the customer
 * list and its detail, adding customers, the filter drawer, side-drawer entries and logout, SIP
 * line choice, joining a company by code, and uploading a finished call's recording. open() signs
 * in, inserts one key customer and waits for App.usertype to reach 2. rows() lays a list out tall
 * enough to bind every row while it waits. dialogWith finds a showing dialog by a view it holds.
 */
package com.torvabex.top.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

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
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BottomActivityTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * App's static fields carry over between tests, so the ones these tests wait on start from
     * known values.
     */
    @Before
    public void fresh() {
        App.usertype = 0;
        App.call_type = 0;
        App.sipusername = "";
        App.telephone_records_id = null;
    }

    private BottomActivity open() {
        backend.signIn();
        Map<String, Object> customer = new LinkedHashMap<>();
        customer.put("scope", "c1");
        customer.put("surname", "王五");
        customer.put("mobile", "13900000001");
        customer.put("deleted", 0);
        // An empty sea_id keeps the customer out of any pool.
        customer.put("sea_id", "");
        customer.put("key_categories", "1");
        backend.server.store.insert("customer", customer);
        BottomActivity activity = Robolectric.buildActivity(BottomActivity.class).setup().get();
        // usertype changes once the screen's profile reply is in, which marks the screen as ready.
        Backend.until(() -> App.usertype == 2);
        return activity;
    }

    /** The shown dialog holding the view, once there is one. */
    private static android.app.Dialog dialogWith(int id) {
        // A one-slot array lets the lambda hand back the dialog it finds.
        android.app.Dialog[] found = new android.app.Dialog[1];
        Backend.until(() -> {
            for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                // When several showing dialogs hold the view, the last in the list wins.
                if (dialog.isShowing() && dialog.findViewById(id) != null) {
                    found[0] = dialog;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static RecyclerView rows(View page, int count) {
        RecyclerView list = page.findViewById(R.id.recycleview);
        Backend.until(() -> {
            // A RecyclerView only creates children during layout, so the list is measured on every
            // pass. At 5000 pixels every row fits.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 5000);
            return list.getChildCount() == count;
        });
        return list;
    }

    @Test
    public void tabsSwitchLoadTheirDataAndOpenTheirScreens() {
        BottomActivity activity = open();
        ViewPager pager = activity.findViewById(R.id.vp);
        RadioGroup tabs = activity.findViewById(R.id.radio_group);
        View one = activity.oneFragment.getView();
        // Lists the one inserted customer.
        RecyclerView customers = rows(one, 1);
        assertEquals("王五", ((android.widget.TextView) customers.getChildAt(0).findViewById(R.id.name_tv)).getText().toString());
        // key_categories 1 is shown as 重点客户.
        assertEquals("重点客户", Org.text(customers.getChildAt(0), R.id.dengji_tv));

        // A row opens its detail once the filter options are in.
        Backend.until(() -> activity.oneFragment.jsonObject != null);
        customers.getChildAt(0).performClick();
        // The main screen's permission request, started once its replies are in, may come first.
        Intent detail;
        // Skips started intents that have no component until the detail intent comes up.
        do {
            detail = shadowOf(activity).getNextStartedActivityForResult().intent;
        } while (detail.getComponent() == null);
        assertEquals(GuanliDetailActivity.class.getName(), detail.getComponent().getClassName());

        // Checking a tab moves the pager.
        tabs.check(R.id.rb_two);
        assertEquals(1, pager.getCurrentItem());
        rows(activity.twoFragment.getView(), 1);
        // Moving the pager checks the matching tab.
        pager.setCurrentItem(2);
        assertEquals(R.id.rb_three, tabs.getCheckedRadioButtonId());
        GridView tiles = activity.threeFragment.getView().findViewById(R.id.othre_gv);
        Backend.until(() -> tiles.getAdapter().getCount() == 5);
        // Drains the queue of started activities so the next one read is the tile's.
        while (shadowOf(activity.getApplication()).getNextStartedActivity() != null) {
        }
        // Gets a fresh view for the fourth tile through the adapter, because its click handler is
        // set there.
        tiles.getAdapter().getView(3, null, tiles).performClick();
        assertEquals(ContrastActivity.class.getName(), shadowOf(activity.getApplication()).getNextStartedActivity().getComponent().getClassName());

        tabs.check(R.id.rb_one);
        // A long press on a row offers the batch option.
        customers.getChildAt(0).performLongClick();
        Org.tapInDialog("批量操作");
        assertEquals(BatchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void titleBarButtonAddsCustomersToTheList() {
        BottomActivity activity = open();
        View one = activity.oneFragment.getView();
        rows(one, 1);
        for (String mobile : new String[]{"13900000002", "13900000003"}) {
            one.findViewById(R.id.iv_add).performClick();
            AddGuanliTwoActivity add = Org.open(activity, AddGuanliTwoActivity.class);
            add.findViewById(R.id.btn_true).performClick();
            // An empty phone number is refused before the form is sent.
            assertEquals("请输入客户电话", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            ((android.widget.EditText) add.findViewById(R.id.et_phone)).setText(mobile);
            add.findViewById(R.id.btn_true).performClick();
            Customers.back(activity, add);
        }
        RecyclerView customers = rows(one, 3);
        // The newest customer is listed first.
        assertEquals("13900000003", Org.text(customers.getChildAt(0), R.id.mobile));
    }

    @Test
    public void filterDrawerAppliesAndClearsChoices() {
        BottomActivity activity = open();
        activity.findViewById(R.id.rb_two).performClick();
        View two = activity.twoFragment.getView();
        // The list's and the filters' first replies are in before the store changes and the taps.
        rows(two, 1);
        Backend.until(() -> Org.find(two.findViewById(R.id.ll_saixuan), "重点客户") != null);
        // Copies the first row into a second customer in category 2 under another name.
        Map<String, Object> other = new LinkedHashMap<>(backend.server.store.find("customer", 1));
        // Fetches the row again from the store and writes to it directly.
        backend.server.store.find("customer", 1).put("key_categories", "1");
        other.put("surname", "赵六");
        other.put("key_categories", "2");
        backend.server.store.insert("customer", other);

        two.findViewById(R.id.ll_right).performClick();
        Org.find(two.findViewById(R.id.ll_saixuan), "重点客户").performClick();
        two.findViewById(R.id.btn_true).performClick();
        // The category filter leaves only 王五.
        RecyclerView list = rows(two, 1);
        assertEquals("王五", Org.text(list.getChildAt(0), R.id.tv_name));

        two.findViewById(R.id.ll_right).performClick();
        two.findViewById(R.id.btn_clear).performClick();
        // Clearing the filter lists both customers again.
        rows(two, 2);
    }

    @Test
    public void drawerOpensProfileDialPadSettingsAboutAndLogsOut() {
        BottomActivity activity = open();
        activity.findViewById(R.id.info_rl).performClick();
        // The profile entry starts its activity for a result with request code 99.
        assertEquals(99, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        activity.findViewById(R.id.bhp_rl).performClick();
        assertEquals(com.torvabex.top.siplinphone.MainActivityPhone.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The settings entry is visible for this user.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.set_rl).getVisibility());
        activity.findViewById(R.id.set_rl).performClick();
        assertEquals(QySetActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.lxwm_rl).performClick();
        AboutAsActivity about = Org.open(activity, AboutAsActivity.class);
        assertTrue(Org.text(about.getWindow().getDecorView(), R.id.tv_content).contains("版本 1.0"));

        // Keeps the token, because logout replaces App.token.
        String token = App.token;
        activity.findViewById(R.id.out_rl).performClick();
        Org.tapInDialog("确定");
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The server no longer knows the old token.
        Backend.until(() -> backend.server.store.userByToken(token) == null);
    }

    @Test
    public void sipLineIsChosenOnlyWithAnAccount() {
        BottomActivity activity = open();
        activity.findViewById(R.id.sip).performClick();
        // Without a SIP account, choosing the line is refused.
        assertEquals("请开通sip线路", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        Map<String, Object> sip = new LinkedHashMap<>();
        sip.put("user_id", 1);
        sip.put("account", "8001");
        sip.put("pwd", "secret");
        sip.put("ip", "127.0.0.1");
        sip.put("status", 1);
        backend.server.store.insert("sip", sip);
        // setsip reloads the account, which now comes back from the store.
        activity.setsip();
        Backend.until(() -> "8001".equals(App.sipusername));
        activity.findViewById(R.id.sip).performClick();
        Backend.until(() -> App.call_type == 2);
        // The chosen line is also saved on the server's user row.
        assertEquals(2, backend.server.store.find("user", 1).get("call_type"));
    }

    @Test
    public void switchingIdentityWithoutACompanyOffersToOpenOneOrJoinByCode() {
        // Copies user 1 into a new user with another mobile, type 1 and no company, and signs it
        // in.
        Map<String, Object> user = new LinkedHashMap<>(backend.server.store.find("user", 1));
        user.put("user_mobile", "13900000009");
        user.put("user_type", 1);
        user.put("service_id", 0);
        user = backend.server.store.insert("user", user);
        App.token = backend.server.store.signIn(user);
        BottomActivity activity = Robolectric.buildActivity(BottomActivity.class).setup().get();
        Backend.until(() -> App.usertype == 1);
        activity.findViewById(R.id.qiehuan_rl).performClick();
        Org.tapInDialog("切换企业身份");
        // Joining opens a dialog that offers both opening a company and entering a code.
        android.app.Dialog join = dialogWith(R.id.tv_ljqy);
        join.findViewById(R.id.tv_ljqy).performClick();
        assertEquals(KtQyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        ((android.widget.EditText) join.findViewById(R.id.editview)).setText("100001");
        // Submitting the code brings up a dialog naming the company.
        join.findViewById(R.id.btn_true).performClick();
        android.app.Dialog company = dialogWith(R.id.gs_name);
        assertEquals("示例企业", Org.text(company.getWindow().getDecorView(), R.id.gs_name));
        company.findViewById(R.id.btn_true).performClick();
        // Copies to an effectively final local so the lambda can read it.
        Map<String, Object> joined = user;
        // user_type is compared as a string, so 2 and "2" both pass.
        Backend.until(() -> "2".equals(String.valueOf(joined.get("user_type"))) && App.usertype == 2);
        assertEquals(1, joined.get("service_id"));
    }

    @Test
    @Config(shadows = NumericAddressShadow.class)
    public void finishedSipCallUploadsItsRecordingThroughObjectStorage() throws Exception {
        BottomActivity activity = open();
        // Sets call_type 2, the SIP line as chosen in sipLineIsChosenOnlyWithAnAccount.
        App.call_type = 2;
        // Starting the call creates a record on the server, whose id lands in
        // App.telephone_records_id.
        activity.telStartTime("1", "13900000001", "rec.mp3", "王五", false);
        Backend.until(() -> App.telephone_records_id != null && !App.telephone_records_id.isEmpty());
        java.io.File recording = new java.io.File(activity.getFilesDir(), "13900000001_rec.mp3");
        // Writes the recording, whose content is checked on the server at the end.
        java.nio.file.Files.write(recording.toPath(), "voice".getBytes());
        App.sipfilpath = recording.getPath();
        // Ending the call with 42 sets the record's times and starts the upload.
        App.endphoneTime("42");
        Map<String, Object> record = backend.server.store.find("phone_record", App.telephone_records_id);
        // The stored address ends in the uploaded file's name under /files/.
        Backend.until(() -> String.valueOf(record.get("audio_address")).endsWith("/files/13900000001_rec.mp3"));
        assertEquals(42, record.get("times"));
        // The server keeps the uploaded bytes under the file's name.
        assertEquals("voice", new String(backend.server.store.files.get("13900000001_rec.mp3")));
    }
}
