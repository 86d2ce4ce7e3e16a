/*
 * Forwards the caller's map unchanged to apiServer.setName and hands the reply to
 * onTableListSuccess, with no tag.
 */
package com.torvabex.top.ui.presenters;

import com.torvabex.top.activity.MainView;
import com.torvabex.top.base.mvp.BasePresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * Renames the signed-in user.
 */
public class NamePresent extends BasePresenter<MainView> {
    public NamePresent(MainView baseView) {
        super(baseView);
    }

    public void setName(Map<String, ?> map) {
        addDisposable(apiServer.setName(fields(map)), new ViewObserver(baseView, o -> baseView.onTableListSuccess(o)));
    }
}
