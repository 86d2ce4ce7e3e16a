/*
 * Forwards the caller's order map to apiServer.getPay and returns the reply on onSuccess with tag
 * 0, the only tag this presenter uses.
 */
package com.torvabex.top.ui.presenters;

import com.torvabex.top.activity.MainView;
import com.torvabex.top.base.mvp.BasePresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * Orders a membership payment.
 */
public class PayPresenter extends BasePresenter<MainView> {
    public PayPresenter(MainView baseView) {
        super(baseView);
    }

    public void getPay(Map<String, ?> map) {
        addDisposable(apiServer.getPay(fields(map)), new ViewObserver(baseView, o -> baseView.onSuccess(o, 0)));
    }
}
