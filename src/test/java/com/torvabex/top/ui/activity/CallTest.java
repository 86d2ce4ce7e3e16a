/*
 * Exercises outgoing calls from the main screen: a SIP call through LinphoneService and the call
 * screen, a phone call dialled from the pad, a dial list called customer by customer, and the
 * short-number and empty-list cases. Before each test the App fields a previous test may have set
 * are reset, call and phone-state permissions are granted and the user is signed in. A phone call
 * is played by serving a one-row call log from CallLogProvider and moving the telephony state
 * off-hook, then idle. The app is then expected to write the logged duration into the phone_record
 * it opened, which record finds through App.telephone_records_id.
 */
package com.torvabex.top.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.MatrixCursor;
import android.os.Looper;
import android.provider.CallLog;
import android.telephony.TelephonyManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torvabex.top.App;
import com.torvabex.top.Backend;
import com.torvabex.top.R;
import com.torvabex.top.siplinphone.CallActivity;
import com.torvabex.top.siplinphone.LinphoneService;
import com.torvabex.top.siplinphone.MainActivityPhone;
import com.torvabex.top.siplinphone.SpUtils;
import com.torvabex.top.ui.activity.department.Org;

import org.linphone.core.Core;
import org.linphone.core.CoreListenerStub;
import org.linphone.core.ProxyConfig;
import org.linphone.core.RegistrationState;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CallTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void fresh() {
        // These App fields are static and live on between tests in the same process, so each test
        // starts from known values.
        App.call_type = 0;
        App.linphone = 0;
        App.telephone_records_id = null;
        App.phoneBean = null;
        App.hide_cus_mobile_max = 0;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE);
        backend.signIn();
    }

    private BottomActivity main() {
        BottomActivity main = Robolectric.buildActivity(BottomActivity.class).setup().get();
        // Waits until App.usertype becomes 2, then drains every activity the main screen started,
        // so later getNextStartedActivity calls see only what the test itself triggers.
        Backend.until(() -> App.usertype == 2);
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        return main;
    }

    /** Opens the dial pad from the main screen's drawer and taps the number's keys. */
    private static MainActivityPhone dial(BottomActivity main, String number) {
        main.findViewById(R.id.bhp_rl).performClick();
        MainActivityPhone pad = Org.open(main, MainActivityPhone.class);
        RecyclerView keys = pad.findViewById(R.id.fragment_phone_recyclerview);
        // The key grid is measured and laid out by hand at 480 by 2000 so its children exist
        // before getChildAt.
        keys.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        keys.layout(0, 0, 480, 2000);
        for (char key : number.toCharArray()) {
            // Keys 1 to 9 are children 0 to 8 and key 0 is child 10; key 5, for example, gives 5 -
            // 1 = 4.
            keys.getChildAt(key == '0' ? 10 : key - '1').performClick();
        }
        assertEquals(number, Org.text(pad.getWindow().getDecorView(), R.id.fragment_phone_EditText));
        pad.findViewById(R.id.call_view).performClick();
        return pad;
    }

    /** The record the call opened on the back end. */
    private Map<String, Object> record(String mobile) {
        // Waits for the app to store the record id the back end returned, then reads that row; the
        // tests later poll times on this map, so they see the call's length only if the store
        // updates this map in place.
        Backend.until(() -> App.telephone_records_id != null && !App.telephone_records_id.isEmpty());
        Map<String, Object> record = backend.server.store.find("phone_record", App.telephone_records_id);
        assertEquals(mobile, record.get("mobile"));
        return record;
    }

    /** The phone goes off-hook and back to idle, the call having lasted as long as the call log says. */
    private static void phoneCall(Activity screen, String mobile, int seconds) {
        // Each call replaces the shared cursor with one row holding the number, the current time,
        // the given seconds and type 2, then registers the provider under the call-log authority
        // before the state changes let the app read it.
        CallLogProvider.log = new MatrixCursor(new String[]{"number", "date", "duration", "type"});
        CallLogProvider.log.addRow(new Object[]{mobile, System.currentTimeMillis(), String.valueOf(seconds), 2});
        Robolectric.setupContentProvider(CallLogProvider.class, CallLog.AUTHORITY);
        TelephonyManager phone = (TelephonyManager) screen.getSystemService(Activity.TELEPHONY_SERVICE);
        // The state goes off-hook first and only then idle, so the app sees a call that began and
        // ended.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
    }

    /** The phone's call log, holding the call just made. */
    public static class CallLogProvider extends android.content.ContentProvider {
        /**
         * Static so that phoneCall can set the rows that the provider instance created by
         * Robolectric returns; query ignores its uri, columns, selection and order and returns
         * this cursor as it is.
         */
        static MatrixCursor log;

        public boolean onCreate() {
            return true;
        }

        public android.database.Cursor query(android.net.Uri uri, String[] columns, String where, String[] args, String order) {
            return log;
        }

        public String getType(android.net.Uri uri) {
            return null;
        }

        /**
         * Writes change nothing: insert returns null, while delete and update report 0 rows.
         */
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        public int delete(android.net.Uri uri, String where, String[] args) {
            return 0;
        }

        public int update(android.net.Uri uri, android.content.ContentValues values, String where, String[] args) {
            return 0;
        }
    }

    @Test
    @Config(shadows = NumericAddressShadow.class)
    public void dialPadSipCallShowsItsStateEndsAndSendsItsLength() {
        // A SIP account row for user 1 with status 1, which the main screen fetches to register
        // with the core.
        Map<String, Object> sip = new LinkedHashMap<>();
        sip.put("user_id", 1);
        sip.put("account", "8001");
        sip.put("pwd", "secret");
        sip.put("ip", "127.0.0.1");
        sip.put("status", 1);
        backend.server.store.insert("sip", sip);
        // Android creates the service the app started with itself, before the main screen resumes.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(LinphoneService.class.getName(), started.getComponent().getClassName());
        ServiceController<LinphoneService> service = Robolectric.buildService(LinphoneService.class, started).create();
        // The main screen asks for the SIP account twice (on load and in setsip); each reply registers it again.
        int[] registered = {0};
        LinphoneService.getCore().addListener(new CoreListenerStub() {
            @Override
            public void onRegistrationStateChanged(Core core, ProxyConfig config, RegistrationState state, String message) {
                // Only transitions to Ok are counted; any other state leaves the count unchanged.
                registered[0] += state == RegistrationState.Ok ? 1 : 0;
            }
        });
        BottomActivity main = main();
        Backend.until(() -> {
            // Each time the condition is polled, the main looper is advanced by half a second so
            // the registrations can proceed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return registered[0] == 2;
        });
        assertEquals("8001", App.sipusername);
        assertEquals(1, App.linphone);
        // Clicking sip is expected to set App.call_type to 2 before any number is dialled.
        main.findViewById(R.id.sip).performClick();
        Backend.until(() -> App.call_type == 2);

        MainActivityPhone pad = dial(main, "13900000001");
        CallActivity call = Org.open(pad, CallActivity.class);
        Map<String, Object> record = record("13900000001");
        View screen = call.getWindow().getDecorView();
        assertEquals("电话:13900000001", Org.text(screen, R.id.call_phone));
        // Running the pending main-looper work updates the calling label; three more seconds are
        // needed before call_time becomes visible.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("正在呼叫:电话:13900000001", Org.text(screen, R.id.call_requesting));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, call.findViewById(R.id.call_time).getVisibility());

        call.findViewById(R.id.terminate_call).performClick();
        // After the hang-up, the record's times must reach at least 2, the length of a call that
        // ran for the three seconds above.
        Backend.until(() -> call.isFinishing() && (int) record.get("times") >= 2);
        assertEquals(0, LinphoneService.getCore().getCallsNb());
        service.destroy();
    }

    @Test
    public void dialPadPhoneCallIsDialledAndSendsTheCallLogsLength() {
        MainActivityPhone pad = dial(main(), "13900000002");
        Map<String, Object> record = record("13900000002");
        // The call intent is started only after the record exists, so the test waits for it rather
        // than reading it at once.
        Backend.until(() -> shadowOf(pad).peekNextStartedActivity() != null);
        Intent dialled = shadowOf(pad).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL + " tel:13900000002", dialled.getAction() + " " + dialled.getData());

        phoneCall(pad, "13900000002", 42);
        // The 42 seconds come from the call log row, and they must end up in the record's times.
        Backend.until(() -> Integer.valueOf(42).equals(record.get("times")));
    }

    @Test
    public void dialListCallsEachCustomerInTurn() {
        for (String[] customer : new String[][]{{"赵六", "13900000004"}, {"王五", "13900000003"}}) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("surname", customer[0]);
            row.put("mobile", customer[1]);
            row.put("deleted", 0);
            backend.server.store.insert("customer", row);
        }
        // The dial list is built from ids 1 and 2, expected to be the two customers just inserted;
        // the second one inserted is called first.
        Calls.api().addPhonelist(Calls.fields("ids", "1,2")).blockingFirst();
        BottomActivity main = main();
        main.findViewById(R.id.rb_two).performClick();
        main.twoFragment.getView().findViewById(R.id.tel_btn).performClick();
        // The dial list is opened for a result, so its intent is taken from
        // getNextStartedActivityForResult and the screen is built by hand.
        Intent opened = shadowOf(main).getNextStartedActivityForResult().intent;
        TelPhoneTwoActivity list = Robolectric.buildActivity(TelPhoneTwoActivity.class, opened).setup().get();
        Org.rows(list, 2);
        // tv_zthl starts at 0 before any call is made.
        assertEquals("总通话量:0", Org.text(list.getWindow().getDecorView(), R.id.tv_zthl));

        // ll_play starts calling the first customer of the list.
        list.findViewById(R.id.ll_play).performClick();
        Map<String, Object> first = record("13900000003");
        phoneCall(list, "13900000003", 12);
        Backend.until(() -> Integer.valueOf(12).equals(first.get("times")));
        // Once the call has ended, the dialog shows the customer just called.
        assertEquals("客户姓名王五", Org.text(list.dialog.getWindow().getDecorView(), R.id.tv_name));
        // Cleared so that record waits for the next call's id rather than returning the first
        // record again.
        App.telephone_records_id = null;
        // btn_clear on the dialog moves on to the next customer, whose record is awaited next, and
        // the list then holds one row.
        list.dialog.findViewById(R.id.btn_clear).performClick();
        Map<String, Object> second = record("13900000004");
        assertEquals("赵六", Org.text(Org.rows(list, 1).getChildAt(0), R.id.tv_name));

        phoneCall(list, "13900000004", 20);
        Backend.until(() -> Integer.valueOf(20).equals(second.get("times")));
        assertEquals("客户姓名赵六", Org.text(list.dialog.getWindow().getDecorView(), R.id.tv_name));
        list.dialog.findViewById(R.id.btn_clear).performClick();
        // After the last customer a toast marks the end, and the phonelist table must be empty.
        Backend.until(() -> "拨打完毕".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(backend.server.store.table("phonelist").isEmpty());
    }

    @Test
    public void callScreenShowsANumberTooShortToMaskAsItIs() {
        ServiceController<LinphoneService> service = Robolectric.buildService(LinphoneService.class).create();
        // Masking is switched on with a maximum of 1 for role 1, yet the five-digit number stored
        // under phone must be shown whole.
        App.hide_cus_mobile_max = 1;
        App.role_type = 1;
        SpUtils.getInstance().putString(RuntimeEnvironment.getApplication(), "phone", "10086");
        CallActivity call = Robolectric.buildActivity(CallActivity.class).setup().get();
        assertEquals("电话:10086", Org.text(call.getWindow().getDecorView(), R.id.call_phone));
        service.destroy();
    }

    @Test
    public void anEmptyDialListStartsNoCall() {
        TelPhoneTwoActivity list = Robolectric.buildActivity(TelPhoneTwoActivity.class).setup().get();
        // With no rows loaded, clicking ll_play must start no activity.
        Org.rows(list, 0);
        list.findViewById(R.id.ll_play).performClick();
        assertNull(shadowOf(list).getNextStartedActivity());
    }
}
