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
    private static App instance;
    public static String token = "";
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
    public static int role_type, usertype, call_type, hide_cus_mobile_max, hide_cus_mobile_min;
    public static String user_name;
    // The signed-in user's profile, from BottomActivity's getInfo reply, and the mobile signed in with.
    public static String avatar, staff_user_name, service_name, service_code, entry_date, job_status, phone;
    public static String sipusername, sippassword, sipdomain;
    /** 1 while the SIP account is registered (set where its registration state is shown). */
    public static int linphone;
    /** 1 when the user is their company's admin (the profile's service_admin). */
    public static int service_admin;
    // Payroll permissions (0 hides or forbids), from the profile reply's extend.
    public static int base_salary_show, base_salary_edit_show, commission_show, commission_edit_show, salary_show;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static Context getContext() {
        return instance;
    }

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
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    /** A customer's mobile as the enterprise's masking shows it to this role: all hidden, the middle hidden, or plain. */
    public static String tuominmoblie(String mobile) {
        if (role_type == 2 || mobile == null || mobile.length() < 7) {
            return mobile;
        }
        if (hide_cus_mobile_max == 1) {
            return mobile.replaceAll(".", "*");
        }
        return hide_cus_mobile_min == 1 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile;
    }

    /** A duration in milliseconds as "mm:ss", e.g. 90000 as "01:30". */
    public static String timeParse(long ms) {
        return String.format(java.util.Locale.US, "%02d:%02d", ms / 60000, ms / 1000 % 60);
    }
}
