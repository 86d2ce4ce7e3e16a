/*
 * Checks how LoginPresenter hands the Backend rule's replies to a recording view: a refused
 * sign-in, a stopped server, and a sign-in followed by a profile request. Each test calls the
 * presenter, polls with Backend.until until the view has recorded something, and then asserts on
 * what arrived. The token from the sign-in reply must go into App.token before getInfo, because
 * the profile route refuses a caller who is not signed in.
 */
package com.torvabex.top.ui.presenters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.torvabex.top.App;
import com.torvabex.top.Backend;
import com.torvabex.top.activity.MainBean;
import com.torvabex.top.activity.MainView;
import com.torvabex.top.base.mvp.BaseModel;
import com.torvabex.top.bean.BaseCallBackBean;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Replies reach the view as BaseObserverFlowable maps them: a refusal, a dead server, a sign-in. */
@RunWith(RobolectricTestRunner.class)
public class PresenterErrorTest {
    @Rule
    public Backend backend = new Backend();

    /** The view of a screen: what reached it. */
    static class View implements MainView {
        /**
         * Keeps every showError message in order, so the tests can count them and compare the
         * whole list as one string, such as "[连接错误]".
         */
        final List<String> errors = new ArrayList<>();
        /**
         * Each field holds only the last model its callback received, so a later reply overwrites
         * it.
         */
        BaseModel errorModel, success, table;

        public void onErrorCode(BaseModel model) { errorModel = model; }
        public void showError(String msg) { errors.add(msg); }
        public void onSuccess(BaseModel<Object> model, int code) { success = model; }
        public void onTableListSuccess(BaseModel<Object> model) { table = model; }
        public void showLoading() { }
        public void hideLoading() { }
        public void showProgress() { }
        public void hideProgress() { }
        public void onProgress(int i) { }
        public void onMainSuccess(BaseModel<List<MainBean>> model) { }
        public void onRestrictionsSuccess(BaseModel<Object> model) { }
        public void onUpLoadImgSuccess(BaseModel<Object> model) { }
        public void onTextSuccess(BaseModel<BaseCallBackBean> model) { }
        public void onCheShiSuccess(BaseModel<Object> model) { }
    }

    private final View view = new View();
    private LoginPresenter presenter;

    @Before
    public void openScreen() {
        presenter = new LoginPresenter(view); // after the rule has pointed the app at the stand-in
    }

    private void login(String mobile, String password) {
        Map<String, String> map = new HashMap<>();
        map.put("user_mobile", mobile);
        map.put("user_password", password);
        // A null registration_id is accepted because HashMap allows null values.
        map.put("registration_id", null);
        map.put("from", "khgl");
        presenter.getLogin(map);
    }

    @Test
    public void refusedLoginReachesOnErrorCodeThenTheParseFailureText() {
        login("13800000000", "654321");
        // A refusal reaches both onErrorCode, with the server's message, and showError, with the
        // parse-failure text. The test waits on errors and then checks both, while success stays
        // null.
        Backend.until(() -> !view.errors.isEmpty());
        assertEquals("密码错误", view.errorModel.getErrmsg());
        assertEquals("[数据解析失败]", view.errors.toString());
        assertNull(view.success);

        login("13900000000", "123456");
        // The test waits for a second error, since errorModel is overwritten by the
        // unknown-account reply.
        Backend.until(() -> view.errors.size() == 2);
        assertEquals("账号不存在", view.errorModel.getErrmsg());
    }

    @Test
    public void stoppedServerIsAConnectionError() {
        // The server is stopped before the call, so the request cannot connect and the view gets
        // only the connection-error text.
        backend.server.stop();
        login("13800000000", "123456");
        Backend.until(() -> !view.errors.isEmpty());
        assertEquals("[连接错误]", view.errors.toString());
    }

    @Test
    public void loginAnswersTheTokenAndItsProfile() throws Exception {
        login("13800000000", "123456");
        Backend.until(() -> view.success != null);
        // getData is turned into JSON by Gson and parsed again, which reads the token without
        // knowing the data's type.
        App.token = new org.json.JSONObject(new com.google.gson.Gson().toJson(view.success.getData())).getString("token");
        presenter.getInfo();
        Backend.until(() -> view.table != null);
        org.json.JSONObject extend = new org.json.JSONObject(new com.google.gson.Gson().toJson(view.table.getExtend()));
        // The account that signs in is the admin of its company, so staff_show is 1, and its
        // personal_vip stays 0.
        assertEquals(1, extend.getInt("staff_show"));
        assertEquals(0, new org.json.JSONObject(new com.google.gson.Gson().toJson(view.table.getData())).getInt("personal_vip"));
    }
}
