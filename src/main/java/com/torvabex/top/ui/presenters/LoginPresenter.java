/*
 * getLogin forwards the caller's map and answers on onSuccess with tag 0. getInfo sends no fields
 * of its own and answers on onTableListSuccess, making the same call as VipPresent.getInfo.
 */
package com.torvabex.top.ui.presenters;

import com.torvabex.top.activity.MainView;
import com.torvabex.top.base.mvp.BasePresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * Sign-in and the signed-in profile.
 */
public class LoginPresenter extends BasePresenter<MainView> {
    public LoginPresenter(MainView baseView) {
        super(baseView);
    }

    public void getLogin(Map<String, ?> map) {
        addDisposable(apiServer.getLogin(fields(map)), new ViewObserver(baseView, o -> baseView.onSuccess(o, 0)));
    }

    public void getInfo() {
        Map<String, Object> map = new HashMap<>();
        addDisposable(apiServer.getInfo(fields(map)), new ViewObserver(baseView, o -> baseView.onTableListSuccess(o)));
    }
}
