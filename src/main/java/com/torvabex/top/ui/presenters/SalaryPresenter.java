/*
 * Each call forwards the caller's map through fields(...). The lists (get_tc_list, get_dx_list,
 * get_xc_list) answer on onCheShiSuccess. Deletions and details (tc_del, tc_info, dx_del, xc_info)
 * answer on onTableListSuccess. Saves (tc_edit, dx_edit) answer on onUpLoadImgSuccess. No tag is
 * sent, so the callback alone marks the kind of reply.
 */
package com.torvabex.top.ui.presenters;

import com.torvabex.top.activity.MainView;
import com.torvabex.top.base.mvp.BasePresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * Salary settings: commission plans (tc) and base salaries (dx); the salaries (xc).
 */
public class SalaryPresenter extends BasePresenter<MainView> {
    public SalaryPresenter(MainView baseView) {
        super(baseView);
    }

    public void get_tc_list(Map<String, ?> map) {
        addDisposable(apiServer.get_tc_list(fields(map)), new ViewObserver(baseView, o -> baseView.onCheShiSuccess(o)));
    }

    public void tc_del(Map<String, ?> map) {
        // Shares onTableListSuccess with tc_info, so a screen doing both must tell the replies
        // apart itself.
        addDisposable(apiServer.tc_del(fields(map)), new ViewObserver(baseView, o -> baseView.onTableListSuccess(o)));
    }

    public void tc_info(Map<String, ?> map) {
        addDisposable(apiServer.tc_info(fields(map)), new ViewObserver(baseView, o -> baseView.onTableListSuccess(o)));
    }

    public void tc_edit(Map<String, ?> map) {
        // Saves share onUpLoadImgSuccess with dx_edit.
        addDisposable(apiServer.tc_edit(fields(map)), new ViewObserver(baseView, o -> baseView.onUpLoadImgSuccess(o)));
    }

    public void get_dx_list(Map<String, ?> map) {
        addDisposable(apiServer.get_dx_list(fields(map)), new ViewObserver(baseView, o -> baseView.onCheShiSuccess(o)));
    }

    public void dx_del(Map<String, ?> map) {
        addDisposable(apiServer.dx_del(fields(map)), new ViewObserver(baseView, o -> baseView.onTableListSuccess(o)));
    }

    public void dx_edit(Map<String, ?> map) {
        addDisposable(apiServer.dx_edit(fields(map)), new ViewObserver(baseView, o -> baseView.onUpLoadImgSuccess(o)));
    }

    public void get_xc_list(Map<String, ?> map) {
        addDisposable(apiServer.get_xc_list(fields(map)), new ViewObserver(baseView, o -> baseView.onCheShiSuccess(o)));
    }

    public void xc_info(Map<String, ?> map) {
        // xc_info also answers on onTableListSuccess, like the deletions.
        addDisposable(apiServer.xc_info(fields(map)), new ViewObserver(baseView, o -> baseView.onTableListSuccess(o)));
    }
}
