package com.torvabex.top.ui.presenters;

import com.torvabex.top.activity.MainView;
import com.torvabex.top.base.mvp.BasePresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * Points: the balance and its log, the goods and the exchanges.
 */
public class IntegralCoinPresenter extends BasePresenter<MainView> {
    public IntegralCoinPresenter(MainView baseView) {
        super(baseView);
    }

    public void getPoint(String page) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        addDisposable(apiServer.getPoint(fields(map)), new ViewObserver(baseView, o -> baseView.onSuccess(o, 1)));
    }

    public void getshoplist(String page) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        addDisposable(apiServer.getshoplist(fields(map)), new ViewObserver(baseView, o -> baseView.onSuccess(o, 2)));
    }

    public void getExchangerecord(String page) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        addDisposable(apiServer.getExchangerecord(fields(map)), new ViewObserver(baseView, o -> baseView.onSuccess(o, 0)));
    }
}
