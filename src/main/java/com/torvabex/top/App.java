/*
 * Holds the process-wide state that screens, presenters and call services share, as plain static
 * fields, plus a few helpers that act on that state. onCreate stores the instance, starts the SIP
 * service and initialises utilcode, so getContext and the helpers only work after the application
 * has been created. Calls flow through here: sipCallIng or playphone places a call, startphoneTime
 * and endphoneTime hand the call record to bottomActivity, and getphoneData reads the system call
 * log into mapList. Nothing is synchronized, so a field written on one thread and read on another
 * depends on the callers' own ordering.
 */
package com.torvabex.top;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.bumptech.glide.request.RequestOptions;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: state that the screens share.
 */
public class App extends Application {
    /**
     * Set once in onCreate and returned by getContext and getAppContext; both give null to
     * anything that runs before the application is created.
     */
    private static App instance;
    /**
     * Starts empty and is filled elsewhere once a sign-in succeeds.
     */
    public static String token = "";
    /**
     * Glide options for avatars: the image is cropped to a circle, and ic_avatar shows both while
     * it loads and when it fails.
     */
    public static RequestOptions options = RequestOptions.circleCropTransform()
            .placeholder(R.mipmap.ic_avatar).error(R.mipmap.ic_avatar);
    // The recording that GuanLiPresent.upLoadFile_sip hands to the object-storage upload, and its name there.
    public static java.io.File fileup;
    public static String fileupname;
    // Permissions of the signed-in user (0 hides or forbids), from the profile reply's extend.
    public static int staff_show, depart_show, role_show, staff_edit_show, depart_edit_show, role_edit_show;

    /** The open screens, for finishAll(). */
    public static final List<Activity> activities = new ArrayList<>();
    /** The staff ids chosen for a public pool, each once. */
    public static java.util.Set<String> staff_id_str_arr = new java.util.HashSet<>();
    /** The filter a customer list was last searched with. */
    public static JSONObject jsonObject;
    /**
     * role_type 2 skips mobile masking in tuominmoblie; the two hide_cus_mobile flags choose which
     * masking applies.
     */
    public static int role_type, usertype, call_type, hide_cus_mobile_max, hide_cus_mobile_min;
    public static String user_name;
    // The signed-in user's profile, from BottomActivity's getInfo reply, and the mobile signed in with.
    public static String avatar, staff_user_name, service_name, service_code, entry_date, job_status, phone;
    // The main screen, the listening service and the call being placed: what the call flow shares.
    public static com.torvabex.top.ui.activity.BottomActivity bottomActivity;
    /**
     * Static references to the main screen and the service outlive any one screen, so they stay
     * set until overwritten.
     */
    public static com.torvabex.top.ui.phone.BackService backService;
    public static com.torvabex.top.ui.phone.PhoneBean phoneBean;
    /**
     * sipfilpath is the recording path that sipCallIng chose for the current SIP call; the others
     * describe the call in progress.
     */
    public static String cus_id, p_mobile, cus_name, telephone_records_id, sipfilpath, registrationID;
    public static long p_times;
    /** The system call log's entries for the number last looked up (number, date, duration, type), oldest first. */
    public static List<java.util.Map<String, Object>> mapList = new ArrayList<>();
    /**
     * Shared state read and written by the screens; App itself never reads or writes these.
     */
    public static String service_ids;
    public static int blacklist_switch, personal_vip, status;
    /** The dial list's playing state and the row being called (TelPhoneTwoActivity). */
    public static int play, positionnum;
    /**
     * The SIP account's credentials and domain, kept for the code that registers with
     * LinphoneService.
     */
    public static String sipusername, sippassword, sipdomain;
    /** 1 while the SIP account is registered (set where its registration state is shown). */
    public static int linphone;
    /** 1 when the user is their company's admin (the profile's service_admin). */
    public static int service_admin;
    // Payroll permissions (0 hides or forbids), from the profile reply's extend.
    public static int base_salary_show, base_salary_edit_show, commission_show, commission_edit_show, salary_show;
    /** The device's position when known (null otherwise), sent with the product detail. */
    public static String getLongitude, getLatitude;

    @Override
    public void onCreate() {
        // super.onCreate comes first, then the instance, so the service started below can already
        // reach getContext.
        super.onCreate();
        instance = this;
        // What utilcode's own manifest entry does on a device: its helpers start screens and log from this app.
        com.blankj.utilcode.util.Utils.init(this);
        // Started with the application context, so it runs whether or not a screen is open.
        startService(new android.content.Intent(this, com.torvabex.top.siplinphone.LinphoneService.class));
    }

    public static Context getContext() {
        return instance;
    }

    /**
     * Copies the eleven permission flags from the reply's extend object; any flag the object
     * lacks, or holds as a non-number, becomes 0.
     */
    public static void setAdmin(JSONObject extend) {
        staff_show = extend.optInt("staff_show");
        depart_show = extend.optInt("depart_show");
        role_show = extend.optInt("role_show");
        staff_edit_show = extend.optInt("staff_edit_show");
        depart_edit_show = extend.optInt("depart_edit_show");
        role_edit_show = extend.optInt("role_edit_show");
        base_salary_show = extend.optInt("base_salary_show");
        base_salary_edit_show = extend.optInt("base_salary_edit_show");
        commission_show = extend.optInt("commission_show");
        commission_edit_show = extend.optInt("commission_edit_show");
        salary_show = extend.optInt("salary_show");
    }

    public static Context getAppContext() {
        return instance;
    }

    public static void finishAll() {
        // Iterates over a copy, because BaseActivity.onDestroy removes each finished screen from
        // activities, and changing the list mid-loop would throw.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    /** A customer's mobile as the enterprise's masking shows it to this role: all hidden, the middle hidden, or plain. */
    public static String tuominmoblie(String mobile) {
        // Short or null values come back unchanged, because the masking below needs at least seven
        // characters.
        if (role_type == 2 || mobile == null || mobile.length() < 7) {
            return mobile;
        }
        if (hide_cus_mobile_max == 1) {
            // The regex "." matches each character, so "13812345678" becomes "***********", the
            // same length as the input.
            return mobile.replaceAll(".", "*");
        }
        // Keeps the first three characters and everything from index 7, so "13812345678" becomes
        // "138****5678"; with neither flag set the number shows in full.
        return hide_cus_mobile_min == 1 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile;
    }

    /** Opens the call record of a call about to be placed (BottomActivity.telStartTime). */
    public static void startphoneTime(String cus_id, String mobile, String file_name, String cus_name, boolean istrue) {
        // Requires bottomActivity to be set already; while it is null the call throws
        // NullPointerException.
        bottomActivity.telStartTime(cus_id, mobile, file_name, cus_name, istrue);
    }

    /** Closes the call record of a phone call; its length comes from the system call log. */
    public static void endphoneTime() {
        // Passes an empty length, which tells telEndTime no length was given.
        endphoneTime("");
    }

    /** Closes the call record of the call just ended, of the given length in seconds (BottomActivity.telEndTime). */
    public static void endphoneTime(String seconds) {
        bottomActivity.telEndTime(seconds);
    }

    /** Dials the number through the phone. */
    public static void playphone(String mobile) {
        // ACTION_CALL dials at once and needs the CALL_PHONE permission; NEW_TASK is required
        // because the start comes from the application context, not from a screen.
        instance.startActivity(new android.content.Intent(android.content.Intent.ACTION_CALL, android.net.Uri.parse("tel:" + mobile))
                .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Whether the device is on Wi-Fi. */
    public static boolean isWifiActive(Context context) {
        // getActiveNetworkInfo is null when no network is up, and the check covers that before it
        // reads the type.
        android.net.NetworkInfo info = ((android.net.ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == android.net.ConnectivityManager.TYPE_WIFI;
    }

    /** Fills mapList with the system call log's calls of the number, oldest first. */
    public static void getphoneData(String mobile) {
        // Cleared before the query, so a number with no calls leaves the list empty rather than
        // holding the previous number's calls.
        mapList.clear();
        // Needs READ_CALL_LOG; the number must match the log's stored text exactly, so
        // "+8613812345678" and "13812345678" count as different numbers.
        try (android.database.Cursor c = instance.getContentResolver().query(android.provider.CallLog.Calls.CONTENT_URI,
                new String[]{"number", "date", "duration", "type"}, "number=?", new String[]{mobile}, "date ASC")) {
            // The null check covers a provider that returns no cursor, and try-with-resources
            // closes the cursor whether the loop finishes or throws.
            while (c != null && c.moveToNext()) {
                java.util.Map<String, Object> call = new java.util.HashMap<>();
                // The column indexes follow the projection's order: number, date (milliseconds
                // since the epoch), duration in seconds as text, then the call type.
                call.put("number", c.getString(0));
                call.put("date", c.getLong(1));
                call.put("duration", c.getString(2));
                call.put("type", c.getInt(3));
                mapList.add(call);
            }
        }
    }

    /** Places a SIP call: opens its call record, records it to sipfilpath and shows the call screen. */
    public static void sipCallIng(String mobile, String cus_id, String name) {
        org.linphone.core.Core core = com.torvabex.top.siplinphone.LinphoneService.getCore();
        // A string the core cannot turn into an address ends the call attempt before any record is
        // opened or any file is named.
        org.linphone.core.Address address = core.interpretUrl(mobile);
        if (address == null) {
            return;
        }
        // Adding the current milliseconds makes each call's recording file name new, even when the
        // same number is called twice.
        sipfilpath = com.torvabex.top.siplinphone.AudioRecordUtil.getInstance().getFilename(mobile + "_" + System.currentTimeMillis(), ".m4a");
        org.linphone.core.CallParams params = core.createCallParams(null);
        params.enableVideo(false);
        // The core writes the call's audio to this path, which is why sipfilpath has to be chosen
        // before the invite.
        params.setRecordFile(sipfilpath);
        com.torvabex.top.siplinphone.SpUtils sp = com.torvabex.top.siplinphone.SpUtils.getInstance();
        // Saves the call's number, customer, recording path and name so they can be read back
        // after this method returns.
        sp.putString(instance, "phone", mobile);
        sp.putString(instance, "cus_id", cus_id);
        sp.putString(instance, "filename", sipfilpath);
        sp.putString(instance, "name", name);
        // The call record is opened before the invite is sent, and it gets only the file's name
        // without its directories, with false as istrue.
        startphoneTime(cus_id, mobile, new java.io.File(sipfilpath).getName(), name, false);
        core.inviteAddressWithParams(address, params);
        instance.startActivity(new android.content.Intent(instance, com.torvabex.top.siplinphone.CallActivity.class)
                .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Whether one of this app's screens is in front. */
    public static boolean isAppForeground(Context context) {
        // Only the process whose name equals the package name counts, so the app's other processes
        // are ignored.
        for (android.app.ActivityManager.RunningAppProcessInfo process : ((android.app.ActivityManager) context
                .getSystemService(ACTIVITY_SERVICE)).getRunningAppProcesses()) {
            if (process.processName.equals(context.getPackageName())) {
                return process.importance == android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /** A duration in milliseconds as "mm:ss", e.g. 90000 as "01:30". */
    public static String timeParse(long ms) {
        // Minutes have no upper limit, so 3,600,000 ms gives "60:00"; the seconds wrap at 60, so
        // 61,000 ms gives "01:01".
        return String.format(java.util.Locale.US, "%02d:%02d", ms / 60000, ms / 1000 % 60);
    }
}
