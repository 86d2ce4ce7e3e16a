/*
 * A presenter calls these methods on the screen it serves, each with the parsed BaseModel of one
 * kind of request. A screen implements only the callbacks its presenter uses, along with
 * BaseView's loading and error hooks.
 */
package com.torvabex.top.activity;

import com.torvabex.top.base.mvp.BaseModel;
import com.torvabex.top.base.mvp.BaseView;
import com.torvabex.top.bean.BaseCallBackBean;

import java.util.List;

/**
 * The callbacks on which the presenters hand their replies to a screen.
 */
public interface MainView extends BaseView {
    void onMainSuccess(BaseModel<List<MainBean>> model);

    void onTableListSuccess(BaseModel<Object> model);

    void onRestrictionsSuccess(BaseModel<Object> model);

    void onUpLoadImgSuccess(BaseModel<Object> model);

    void onTextSuccess(BaseModel<BaseCallBackBean> model);

    void onCheShiSuccess(BaseModel<Object> model);

    /**
     * One callback shared by several requests; the code tells the screen which request it is
     * answering.
     */
    void onSuccess(BaseModel<Object> model, int code);
}
