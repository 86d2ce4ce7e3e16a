/*
 * Sends the document-list request and routes its answer to the view's onTableListSuccess.
 * Downloads go to ViewObserver.download, with the target file built from dir and fileName.
 */
package com.torvabex.top.ui.presenters;

import com.torvabex.top.activity.MainView;
import com.torvabex.top.base.mvp.BasePresenter;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The document library: its list and downloads.
 */
public class AllBasePresent extends BasePresenter<MainView> {
    public AllBasePresent(MainView baseView) {
        super(baseView);
    }

    public void getdata(Map<String, ?> map) {
        addDisposable(apiServer.getdata(fields(map)), new ViewObserver(baseView, o -> baseView.onTableListSuccess(o)));
    }

    /** Saves the file at url as dir/fileName, telling the view its progress. */
    public void downFile(String url, String dir, String fileName) {
        ViewObserver.download(apiServer, baseView, url, new File(dir, fileName));
    }
}
