/*
 * Each call answers on onSuccess with a fixed tag: 0 for getGoods, 1 for address and 2 for
 * duGoods. getGoods builds its own map, and the other two forward the caller's map.
 */
package com.torvabex.top.ui.presenters;

import com.torvabex.top.activity.MainView;
import com.torvabex.top.base.mvp.BasePresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * The points shop: a good, the delivery address and the exchange.
 */
public class ShopPresenter extends BasePresenter<MainView> {
    public ShopPresenter(MainView baseView) {
        super(baseView);
    }

    public void getGoods(String id) {
        Map<String, Object> map = new HashMap<>();
        // id is the only field sent.
        map.put("id", id);
        addDisposable(apiServer.getGoods(fields(map)), new ViewObserver(baseView, o -> baseView.onSuccess(o, 0)));
    }

    public void address(Map<String, ?> map) {
        addDisposable(apiServer.address(fields(map)), new ViewObserver(baseView, o -> baseView.onSuccess(o, 1)));
    }

    public void duGoods(Map<String, ?> map) {
        addDisposable(apiServer.duGoods(fields(map)), new ViewObserver(baseView, o -> baseView.onSuccess(o, 2)));
    }
}
