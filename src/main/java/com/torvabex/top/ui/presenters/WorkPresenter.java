/*
 * Each call forwards its map through fields(...). getList and report answer on onTableListSuccess.
 * Detail answers on onSuccess, using the row position as the tag. upLoadimg sends images as
 * multipart parts.
 */
package com.torvabex.top.ui.presenters;

import com.torvabex.top.activity.MainView;
import com.torvabex.top.base.mvp.BasePresenter;
import com.torvabex.top.utils.RetrofitUtil;

import java.util.List;
import java.util.HashMap;
import java.util.Map;

/**
 * Work reports: list, search, delete and write.
 */
public class WorkPresenter extends BasePresenter<MainView> {
    public WorkPresenter(MainView baseView) {
        super(baseView);
    }

    public void getList(Map<String, ?> map) {
        // Calls apiServer.getWorkList; the method name here differs from the API name.
        addDisposable(apiServer.getWorkList(fields(map)), new ViewObserver(baseView, o -> baseView.onTableListSuccess(o)));
    }

    /** Deletes the report map names; answers on the row's position. */
    public void Detail(Map<String, ?> map, int position) {
        addDisposable(apiServer.Detail(fields(map)), new ViewObserver(baseView, o -> baseView.onSuccess(o, position)));
    }

    public void report(Map<String, ?> map) {
        // Shares onTableListSuccess with getList, so the view cannot tell the two replies apart by
        // callback.
        addDisposable(apiServer.report(fields(map)), new ViewObserver(baseView, o -> baseView.onTableListSuccess(o)));
    }

    public void upLoadimg(List<String> paths) {
        Map<String, Object> map = new HashMap<>();
        // Same as GuanLiPresent.upLoadimg: no text fields, and each path's file is sent under
        // "file".
        addDisposable(apiServer.upLoadimg(ViewObserver.parts(fields(map)), ViewObserver.files(RetrofitUtil.initImages(paths))), new ViewObserver(baseView, o -> baseView.onUpLoadImgSuccess(o)));
    }
}
