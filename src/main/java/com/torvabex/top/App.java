package com.torvabex.top;

import android.app.Application;
import android.content.Context;

import com.bumptech.glide.request.RequestOptions;

import org.json.JSONObject;

/**
 * The application: state that the screens share.
 */
public class App extends Application {
    private static App instance;
    public static String token = "";
    public static RequestOptions options = RequestOptions.circleCropTransform()
            .placeholder(R.mipmap.ic_avatar).error(R.mipmap.ic_avatar);
    // Permissions of the signed-in user (0 hides or forbids), from the profile reply's extend.
    // The recording that GuanLiPresent.upLoadFile_sip hands to the object-storage upload, and its name there.
    public static java.io.File fileup;
    public static String fileupname;
    public static int staff_show, depart_show, role_show, staff_edit_show, depart_edit_show, role_edit_show;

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
    }
}
