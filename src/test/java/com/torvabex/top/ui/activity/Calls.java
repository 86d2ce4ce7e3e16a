/*
 * Seeds call records for the statistics tests by making the same API calls the app's call screens
 * make, against the fake back end. Members are inserted straight into the store's user table, and
 * then each account signs in and places and ends its calls. Signing in overwrites App.token, and
 * fields() reads that token, so every request runs as whoever signed in last. company() makes the
 * admin's calls last, which leaves the admin signed in. field() blocks until a response arrives
 * and reads one key from its data map.
 */
package com.torvabex.top.ui.activity;

import com.torvabex.top.App;
import com.torvabex.top.Backend;
import com.torvabex.top.api.ApiRetrofit;
import com.torvabex.top.api.ApiServer;
import com.torvabex.top.base.mvp.BaseModel;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Flowable;

/** Call data for the statistics screens, made through the back end as the app's call screens make it. */
class Calls {
    /**
     * Fetches the shared Retrofit service on every call, so requests always go through the client
     * the app itself is configured with.
     */
    static ApiServer api() {
        return ApiRetrofit.getInstance().getApiService();
    }

    /** The admin and three members (staff of the organization) with their calls' lengths in seconds; signed in as the admin. */
    static void company(Backend backend) {
        member(backend, "13800000001", "张伟", 200);
        member(backend, "13800000002", "李娜", 10, 15, 31, 60);
        member(backend, "13800000003", "王芳");
        calls("13800000000", 20, 35, 50);
    }

    /**
     * Every member gets the password "123456", which is the one signIn sends. A member with no
     * seconds is stored but places no calls.
     */
    private static void member(Backend backend, String mobile, String name, int... seconds) {
        Map<String, Object> user = new HashMap<>();
        user.put("user_mobile", mobile);
        user.put("user_password", "123456");
        user.put("user_name", name);
        user.put("user_avatar", "");
        user.put("user_type", 2);
        user.put("service_id", 1);
        // The row is inserted before calls() runs, because signing in needs the account to exist
        // already.
        backend.server.store.insert("user", user);
        calls(mobile, seconds);
    }

    static void signIn(String mobile) {
        // fields() also sends whatever token is current, so the login request carries the previous
        // user's token along with the new credentials.
        App.token = field(api().getLogin(fields("user_mobile", mobile, "user_password", "123456")), "token");
    }

    /** Signs in and makes the calls, each recorded when placed and given its length when it ends. */
    private static void calls(String mobile, int... seconds) {
        signIn(mobile);
        for (int length : seconds) {
            // Each call is recorded against the same dialled number with an empty cus_id. The id
            // in the response is what ties the length set in the next request to this record.
            String id = field(api().addPhonejilu(fields("mobile", "13900000000", "cus_id", "")), "id");
            // blockingFirst waits for the update, so each call is finished and stored before the
            // next one is placed.
            api().telPhoneGengxin(fields("telephone_records_id", id, "second", String.valueOf(length))).blockingFirst();
        }
    }

    /** The signed-in user's token and the given keys and values. */
    static Map<String, String> fields(String... keysAndValues) {
        Map<String, String> fields = new HashMap<>();
        // The token is put before the pairs, so a "token" key in keysAndValues replaces it.
        fields.put("token", App.token);
        // The arguments are read as key, value pairs. An odd count throws
        // ArrayIndexOutOfBoundsException at i + 1.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            fields.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return fields;
    }

    private static String field(Flowable<BaseModel<Object>> call, String key) {
        // The cast fails if the response's data is not a map. A missing key becomes the string
        // "null" through String.valueOf.
        return String.valueOf(((Map<?, ?>) call.blockingFirst().getData()).get(key));
    }
}
