/*
 * getInfo sends no fields of its own and answers on onTableListSuccess, as LoginPresenter.getInfo
 * does. hufl forwards the caller's map and answers on onTextSuccess. Neither call sends a tag.
 */
package com.torvabex.top.ui.presenters;

import com.torvabex.top.activity.MainView;
import com.torvabex.top.base.mvp.BaseModel;
import com.torvabex.top.base.mvp.BasePresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * Membership: the profile with its plans, and the plan rates.
 */
public class VipPresent extends BasePresenter<MainView> {
    public VipPresent(MainView baseView) {
        super(baseView);
    }

    public void getInfo() {
        Map<String, Object> map = new HashMap<>();
        addDisposable(apiServer.getInfo(fields(map)), new ViewObserver(baseView, o -> baseView.onTableListSuccess(o)));
    }

    public void hufl(Map<String, ?> map) {
        // The reply is cast to a raw BaseModel for onTextSuccess.
        addDisposable(apiServer.hufl(fields(map)), new ViewObserver(baseView, o -> baseView.onTextSuccess((BaseModel) o)));
    }
}
