/*
 * Wraps eleven pool requests; each passes fields(map) and reports to one of four MainView
 * callbacks. The pool list, its detail and the options go to onCheShiSuccess, and delete and edit
 * go to onRestrictionsSuccess. The three getListDetail variants go to onTableListSuccess, and
 * getLingQuGonghai, DaoRuGh and ycGh go to onUpLoadImgSuccess.
 */
package com.torvabex.top.ui.presenters;

import com.torvabex.top.activity.MainView;
import com.torvabex.top.base.mvp.BasePresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * Customer pools: the pools, their customers, claiming, importing and removing.
 */
public class GonghaiListPresenter extends BasePresenter<MainView> {
    public GonghaiListPresenter(MainView baseView) {
        super(baseView);
    }

    public void getList(Map<String, ?> map) {
        // Calls getGhList on the API, not getList.
        addDisposable(apiServer.getGhList(fields(map)), new ViewObserver(baseView, o -> baseView.onCheShiSuccess(o)));
    }

    public void delGh(Map<String, ?> map) {
        // delGh and editGh both answer through onRestrictionsSuccess, so the view cannot tell them
        // apart by callback.
        addDisposable(apiServer.delGh(fields(map)), new ViewObserver(baseView, o -> baseView.onRestrictionsSuccess(o)));
    }

    public void editGh(Map<String, ?> map) {
        addDisposable(apiServer.editGh(fields(map)), new ViewObserver(baseView, o -> baseView.onRestrictionsSuccess(o)));
    }

    public void getGhDetail(Map<String, ?> map) {
        addDisposable(apiServer.getGhDetail(fields(map)), new ViewObserver(baseView, o -> baseView.onCheShiSuccess(o)));
    }

    public void getSaixuan() {
        Map<String, Object> map = new HashMap<>();
        // Unlike FragmentPresenter.getSaixuan, the options answer arrives in onCheShiSuccess, the
        // same callback as the lists, so a view that asks for both must tell them apart by
        // content.
        addDisposable(apiServer.getSaixuan(fields(map)), new ViewObserver(baseView, o -> baseView.onCheShiSuccess(o)));
    }

    public void getListDetail(Map<String, ?> map) {
        addDisposable(apiServer.getListDetail(fields(map)), new ViewObserver(baseView, o -> baseView.onTableListSuccess(o)));
    }

    public void getListDetailAll(Map<String, ?> map) {
        // The three getListDetail variants differ only in endpoint and share onTableListSuccess.
        addDisposable(apiServer.getListDetailAll(fields(map)), new ViewObserver(baseView, o -> baseView.onTableListSuccess(o)));
    }

    public void getListDetailDaoru(Map<String, ?> map) {
        addDisposable(apiServer.getListDetailDaoru(fields(map)), new ViewObserver(baseView, o -> baseView.onTableListSuccess(o)));
    }

    public void getLingQuGonghai(Map<String, ?> map) {
        addDisposable(apiServer.getLingQuGonghai(fields(map)), new ViewObserver(baseView, o -> baseView.onUpLoadImgSuccess(o)));
    }

    public void DaoRuGh(Map<String, ?> map) {
        addDisposable(apiServer.DaoRuGh(fields(map)), new ViewObserver(baseView, o -> baseView.onUpLoadImgSuccess(o)));
    }

    public void ycGh(Map<String, ?> map) {
        addDisposable(apiServer.ycGh(fields(map)), new ViewObserver(baseView, o -> baseView.onUpLoadImgSuccess(o)));
    }
}
