/*
 * Each method sends one request and reports to a MainView callback. The city, district and
 * outlet-list answers share onSuccess and are told apart by type.
 */
package com.torvabex.top.ui.presenters;

import com.torvabex.top.activity.MainView;
import com.torvabex.top.base.mvp.BasePresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * Credit-report outlets: areas and outlet reports.
 */
public class CreditPresenter extends BasePresenter<MainView> {
    public CreditPresenter(MainView baseView) {
        super(baseView);
    }

    public void getCity() {
        // Passes an empty map through fields; the answer comes back as type 0.
        Map<String, Object> map = new HashMap<>();
        addDisposable(apiServer.getCity(fields(map)), new ViewObserver(baseView, o -> baseView.onSuccess(o, 0)));
    }

    public void getQu(String p_id) {
        Map<String, Object> map = new HashMap<>();
        // p_id is the only field of its own; the answer comes back as type 1.
        map.put("p_id", p_id);
        addDisposable(apiServer.getQu(fields(map)), new ViewObserver(baseView, o -> baseView.onSuccess(o, 1)));
    }

    public void setWangdian(Map<String, ?> map) {
        // Reported through onCheShiSuccess, apart from the onSuccess types.
        addDisposable(apiServer.setWangdian(fields(map)), new ViewObserver(baseView, o -> baseView.onCheShiSuccess(o)));
    }

    /** The outlets list: onSuccess type 2. */
    public void getWangdian(Map<String, ?> map) {
        addDisposable(apiServer.getWangdian(fields(map)), new ViewObserver(baseView, o -> baseView.onSuccess(o, 2)));
    }
}
