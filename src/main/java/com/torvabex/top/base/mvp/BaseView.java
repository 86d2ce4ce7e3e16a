/*
 * Callbacks a screen implements so BaseObserverFlowable can toggle loading and report non-success
 * response models.
 */
package com.torvabex.top.base.mvp;

public interface BaseView {

    void onErrorCode(BaseModel model);

    void showLoading();

    void hideLoading();

    void showProgress();

    void hideProgress();

    void onProgress(int i);

    /**
     * 显示错误
     */
    void showError(String msg);

}
