/*
 * Sends the customer and workbench requests and routes each answer to a MainView callback.
 * getSaixuan answers through onTableListSuccess, getList through onCheShiSuccess, getyg through
 * onRestrictionsSuccess and getInfo through onUpLoadImgSuccess.
 */
package com.torvabex.top.ui.presenters;

import com.torvabex.top.activity.MainView;
import com.torvabex.top.base.mvp.BasePresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * The main screen's customer and workbench tabs; the main screens' presenter builds on them.
 */
public class FragmentPresenter extends BasePresenter<MainView> {
    public FragmentPresenter(MainView baseView) {
        super(baseView);
    }

    public void getSaixuan() {
        Map<String, Object> map = new HashMap<>();
        addDisposable(apiServer.getSaixuan(fields(map)), new ViewObserver(baseView, o -> baseView.onTableListSuccess(o)));
    }

    public void getList(Map<String, ?> map) {
        addDisposable(apiServer.getList(fields(map)), new ViewObserver(baseView, o -> baseView.onCheShiSuccess(o)));
    }

    public void getyg() {
        Map<String, Object> map = new HashMap<>();
        addDisposable(apiServer.getyg(fields(map)), new ViewObserver(baseView, o -> baseView.onRestrictionsSuccess(o)));
    }

    public void addPhonelist(Map<String, ?> map) {
        // addPhonelist and getDaoFang both report onSuccess with type 0, so their answers look the
        // same to the view.
        addDisposable(apiServer.addPhonelist(fields(map)), new ViewObserver(baseView, o -> baseView.onSuccess(o, 0)));
    }

    public void getDaoFang(Map<String, ?> map) {
        addDisposable(apiServer.getDaoFang(fields(map)), new ViewObserver(baseView, o -> baseView.onSuccess(o, 0)));
    }

    public void getInfo(int usertype) {
        Map<String, Object> map = new HashMap<>();
        // user_type is the only field of its own, passed as the int given.
        map.put("user_type", usertype);
        addDisposable(apiServer.getInfo(fields(map)), new ViewObserver(baseView, o -> baseView.onUpLoadImgSuccess(o)));
    }
}
