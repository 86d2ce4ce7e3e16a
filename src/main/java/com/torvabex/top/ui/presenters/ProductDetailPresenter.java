/*
 * Each call forwards its map through fields(...) and answers on onSuccess with a fixed tag: 0
 * GetDetail, 1 GetProduct, 2 GetPhone, 3 getServicList, 4 setShoucang and 5 addCustom. SetPk alone
 * uses onCheShiSuccess. The view's onSuccess must handle tags 0 to 5 to cover every call here.
 */
package com.torvabex.top.ui.presenters;

import com.torvabex.top.activity.MainView;
import com.torvabex.top.base.mvp.BasePresenter;
import android.content.Context;
import java.util.HashMap;
import java.util.Map;

/**
 * A product: its detail, contact, partners, collection and comparison cart.
 */
public class ProductDetailPresenter extends BasePresenter<MainView> {
    public ProductDetailPresenter(Context context, MainView baseView) {
        super(baseView);
    }

    public void GetDetail(Map<String, ?> map) {
        addDisposable(apiServer.GetDetail(fields(map)), new ViewObserver(baseView, o -> baseView.onSuccess(o, 0)));
    }

    public void GetProduct(Map<String, ?> map) {
        addDisposable(apiServer.GetProduct(fields(map)), new ViewObserver(baseView, o -> baseView.onSuccess(o, 1)));
    }

    public void getServicList() {
        Map<String, Object> map = new HashMap<>();
        // Sends no fields of its own, and answers with tag 3.
        addDisposable(apiServer.getServicList(fields(map)), new ViewObserver(baseView, o -> baseView.onSuccess(o, 3)));
    }

    public void GetPhone(Map<String, ?> map) {
        addDisposable(apiServer.GetPhone(fields(map)), new ViewObserver(baseView, o -> baseView.onSuccess(o, 2)));
    }

    public void setShoucang(Map<String, ?> map) {
        addDisposable(apiServer.setShoucang(fields(map)), new ViewObserver(baseView, o -> baseView.onSuccess(o, 4)));
    }

    public void addCustom(Map<String, ?> map) {
        addDisposable(apiServer.addCustom(fields(map)), new ViewObserver(baseView, o -> baseView.onSuccess(o, 5)));
    }

    public void SetPk(Map<String, ?> map) {
        // Answers on onCheShiSuccess, so its reply carries no tag.
        addDisposable(apiServer.SetPk(fields(map)), new ViewObserver(baseView, o -> baseView.onCheShiSuccess(o)));
    }
}
