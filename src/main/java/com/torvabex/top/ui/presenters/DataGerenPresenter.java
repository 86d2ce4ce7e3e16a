/*
 * Builds each request's fields and routes the answer to a MainView callback. Several requests
 * share a callback with the same arguments, so a view that issues more than one of them cannot
 * tell from the callback alone which one answered.
 */
package com.torvabex.top.ui.presenters;

import com.torvabex.top.activity.MainView;
import com.torvabex.top.base.mvp.BasePresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * The sales figures: personal and company dashboards, call statistics and rankings.
 */
public class DataGerenPresenter extends BasePresenter<MainView> {
    public DataGerenPresenter(MainView baseView) {
        super(baseView);
    }

    public void getqiyezthsl(String date, String type, String page, String page_size) {
        // The four company calls differ only in endpoint. They send the same four fields built by
        // figures, and all report onSuccess with type 0.
        addDisposable(apiServer.getqiyezthsl(fields(figures(date, type, page, page_size))), new ViewObserver(baseView, o -> baseView.onSuccess(o, 0)));
    }

    public void getqiyeyxthsl(String date, String type, String page, String page_size) {
        addDisposable(apiServer.getqiyeyxthsl(fields(figures(date, type, page, page_size))), new ViewObserver(baseView, o -> baseView.onSuccess(o, 0)));
    }

    public void getqiyezthsc(String date, String type, String page, String page_size) {
        addDisposable(apiServer.getqiyezthsc(fields(figures(date, type, page, page_size))), new ViewObserver(baseView, o -> baseView.onSuccess(o, 0)));
    }

    public void getqiyezyxthsc(String date, String type, String page, String page_size) {
        addDisposable(apiServer.getqiyezyxthsc(fields(figures(date, type, page, page_size))), new ViewObserver(baseView, o -> baseView.onSuccess(o, 0)));
    }

    /** The fields of the company figures' calls: a date's figures of a type, by page. */
    private static Map<String, Object> figures(String date, String type, String page, String page_size) {
        // All four values are stored as the strings given; nothing is checked or defaulted.
        Map<String, Object> map = new HashMap<>();
        map.put("date", date);
        map.put("type", type);
        map.put("page", page);
        map.put("page_size", page_size);
        return map;
    }

    public void getqyrank(String date, String page, String page_size, int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("date", date);
        map.put("page", page);
        map.put("page_size", page_size);
        // Unlike figures, type goes in here as an int.
        map.put("type", type);
        addDisposable(apiServer.getqyrank(fields(map)), new ViewObserver(baseView, o -> baseView.onCheShiSuccess(o)));
    }

    public void getdetailInfo(Map<String, ?> map) {
        // getdetailInfo and getnewInfo both report through onTableListSuccess.
        addDisposable(apiServer.getdetailInfo(fields(map)), new ViewObserver(baseView, o -> baseView.onTableListSuccess(o)));
    }

    public void getyg() {
        // Sends only an empty map through fields; the answer goes to onRestrictionsSuccess.
        Map<String, Object> map = new HashMap<>();
        addDisposable(apiServer.getyg(fields(map)), new ViewObserver(baseView, o -> baseView.onRestrictionsSuccess(o)));
    }

    public void getnewInfo(Map<String, ?> map) {
        addDisposable(apiServer.getnewInfo(fields(map)), new ViewObserver(baseView, o -> baseView.onTableListSuccess(o)));
    }

    public void getrank(Map<String, ?> map) {
        // Shares onCheShiSuccess with getqyrank.
        addDisposable(apiServer.getrank(fields(map)), new ViewObserver(baseView, o -> baseView.onCheShiSuccess(o)));
    }

    public void getqiye(Map<String, ?> map) {
        // The only request in this presenter that is reported through onUpLoadImgSuccess.
        addDisposable(apiServer.getqiye(fields(map)), new ViewObserver(baseView, o -> baseView.onUpLoadImgSuccess(o)));
    }
}
