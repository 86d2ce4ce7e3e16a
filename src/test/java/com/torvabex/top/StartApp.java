/*
 * Drives one screen against the local server and records what it shows. An optional sign-in makes
 * blocking API calls and fills App's static session fields. The intent is then built from the
 * chosen activity, which Robolectric starts, and the main looper is drained for about 1.5 seconds.
 * Finally the window is rendered at 1080 by 1920 to a PNG, and every visible non-empty text is
 * written in depth-first order.
 */
package com.torvabex.top;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torvabex.top.api.ApiRetrofit;
import com.torvabex.top.api.ApiServer;
import com.torvabex.top.base.BaseContent;
import com.torvabex.top.base.mvp.BaseModel;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;

import backend.BackendServer;

/**
 * The start: runs the back end's stand-in, launches an activity (the manifest's launcher, or
 * -Dactivity=class with -Dextras=key=value;key=value), signed in first with -Dlogin=mobile:password
 * as the sign-in screen and the main screen do, and writes target/start/screen.png and
 * target/start/texts.txt. Run with: mvn test -Dtest=StartApp [-Dactivity=...] [-Dextras=...] [-Dlogin=...]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        BackendServer server = BackendServer.start(0);
        BaseContent.baseUrl = server.baseUrl();
        Context context = RuntimeEnvironment.getApplication();
        String login = System.getProperty("login", "");
        // Without a colon, no sign-in happens and the activity starts with whatever token App
        // already holds.
        if (login.contains(":")) {
            Map<String, String> fields = new HashMap<>();
            // Splits at the first colon, so "13800000000:a:b" gives mobile 13800000000 and
            // password "a:b".
            fields.put("user_mobile", login.substring(0, login.indexOf(':')));
            fields.put("user_password", login.substring(login.indexOf(':') + 1));
            ApiServer api = ApiRetrofit.getInstance().getApiService();
            Gson gson = new Gson();
            // blockingFirst waits on this thread for the login reply. Its data is turned back into
            // JSON only to read the token string.
            App.token = new JSONObject(gson.toJson(api.getLogin(fields).blockingFirst().getData())).getString("token");
            // Sends the token as a form field on the info call.
            fields.put("token", App.token);
            BaseModel<Object> info = api.getInfo(fields).blockingFirst();
            // Passes the info reply's extend part to App.setAdmin; its data part supplies the
            // service fields below.
            App.setAdmin(new JSONObject(gson.toJson(info.getExtend())));
            JSONObject profile = new JSONObject(gson.toJson(info.getData()));
            // optInt and optString give 0 and an empty string when a field is missing, rather than
            // throwing.
            App.service_admin = profile.optInt("service_admin");
            App.service_name = profile.optString("service_name");
        }
        String name = System.getProperty("activity", "");
        // A name starting with a dot is resolved under the app package, so
        // ".ui.activity.LoginActivity" becomes com.torvabex.top.ui.activity.LoginActivity.
        Intent intent = name.isEmpty()
                ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                : new Intent().setClassName(context, name.startsWith(".") ? "com.torvabex.top" + name : name);
        // getLaunchIntentForPackage returns null when the manifest has no launcher activity.
        assertNotNull("no launcher activity: name one with -Dactivity=", intent);
        // Every extra is a string and splits at its first '=', so "a=b=c" puts "b=c" under key a.
        // Pieces without '=' are skipped, and so is the empty default.
        for (String pair : System.getProperty("extras", "").split(";")) {
            if (pair.contains("=")) {
                intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
            }
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup takes the activity through create, start, resume and visible.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Drains the looper for 1.5 seconds so that replies to the screen's first requests land
        // before the picture is taken. until(() -> true) returns after a single idle pass.
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            Backend.until(() -> true);
            Thread.sleep(50);
        }
        View root = activity.getWindow().getDecorView();
        // Lays out at exactly the bitmap's size so the drawing fills the PNG.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/start");
        // The mkdirs result is not checked, since an existing directory is fine.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (PrintWriter texts = new PrintWriter(new File(dir, "texts.txt"), "UTF-8")) {
            texts.println(type.getName());
            printTexts(root, texts);
        }
        System.out.println("Screen of " + type.getName() + " in " + dir.getAbsolutePath());
        server.stop();
    }

    /**
     * Walks the tree depth-first. A view that is not VISIBLE hides its whole subtree.
     */
    private static void printTexts(View view, PrintWriter out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields are TextViews too, so their texts are listed as well.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
