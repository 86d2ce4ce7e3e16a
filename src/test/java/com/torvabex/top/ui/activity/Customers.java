/*
 * Shared steps for the customer tests, built on the API client the app uses and on Robolectric
 * activities. Sign-in keeps the customer options in App.jsonObject for the add form. add() saves a
 * customer the way the form would and returns the new id. detail() opens the customer and waits
 * until it has loaded. back() stands in for Android's result delivery, which does not happen
 * between activities built separately in a test.
 */
package com.torvabex.top.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.torvabex.top.App;
import com.torvabex.top.Backend;
import com.torvabex.top.R;
import com.torvabex.top.api.ApiRetrofit;
import com.torvabex.top.api.ApiServer;
import com.torvabex.top.ui.activity.department.Org;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

/** Steps the customer record tests share. */
class Customers {
    /**
     * Turns response data of whatever type into JSON text, so org.json can read it.
     */
    private static final Gson gson = new Gson();

    private static ApiServer api() {
        return ApiRetrofit.getInstance().getApiService();
    }

    /**
     * The token is put first, so a "token" pair given by the caller replaces it. An odd number of
     * arguments throws at i + 1.
     */
    private static Map<String, String> fields(String... keysAndValues) {
        Map<String, String> fields = new HashMap<>();
        fields.put("token", App.token);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            fields.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return fields;
    }

    /** Signs the starting account in and keeps the customer options, as the main screens do. */
    static void signIn(Backend backend) throws Exception {
        backend.signIn();
        // The options response is kept as the JSONObject that add-form intents pass as
        // "jsonObject".
        App.jsonObject = new JSONObject(gson.toJson(api().getSaixuan(fields()).blockingFirst().getData()));
    }

    /** Saves a customer with these fields, as the add form does, and answers its id. */
    static String add(String... keysAndValues) throws Exception {
        Map<String, String> fields = fields(keysAndValues);
        // Both fields get "0" unless the caller supplied them.
        fields.putIfAbsent("overdue_times", "0");
        fields.putIfAbsent("query_number", "0");
        // getString throws JSONException when the response has no new_id.
        return new JSONObject(gson.toJson(api().add_info(fields).blockingFirst().getData())).getString("new_id");
    }

    /** Opens a customer's detail as the customer list does, once it shows the name. */
    static GuanliDetailActivity detail(String id, String mobile, String name) {
        Intent intent = new Intent().putExtra("id", id).putExtra("position", 0).putExtra("mobile", mobile);
        GuanliDetailActivity detail = Robolectric.buildActivity(GuanliDetailActivity.class, intent).setup().get();
        // Returns only once the header shows the name, so callers can tap the screen straight
        // away.
        Backend.until(() -> Org.text(detail.getWindow().getDecorView(), R.id.tv_name).equals(name));
        return detail;
    }

    /** Hands the finished screen's result to the screen that started it. */
    static void back(Activity opener, Activity finished) {
        // Waits for the finished screen to finish, then passes its own intent along. That intent
        // is the one the opener started, so receiveResult can match it to the opener's request.
        Backend.until(finished::isFinishing);
        shadowOf(opener).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }
}
