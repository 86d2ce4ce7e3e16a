/*
 * A fragment that implements MainView with a WorkPresenter, but every callback, lifecycle hook and
 * progress method is empty. It never sends a request, so the presenter it creates gets no calls
 * from here, and only the layout's static content is shown.
 */
package com.torvabex.top.ui.fragment;

import android.os.Bundle;

import com.torvabex.top.R;
import com.torvabex.top.activity.MainBean;
import com.torvabex.top.activity.MainView;
import com.torvabex.top.base.BaseFragment;
import com.torvabex.top.base.mvp.BaseModel;
import com.torvabex.top.bean.BaseCallBackBean;
import com.torvabex.top.ui.presenters.WorkPresenter;

import java.util.List;

public class DayFragment extends BaseFragment<WorkPresenter> implements MainView {
    @Override
    protected int getLayoutId() {
        // Reuses Allragment's layout, but initView binds nothing, so the refresh control and list
        // in that layout stay empty and have no listeners.
        return R.layout.fragment_allragment;
    }

    @Override
    protected WorkPresenter createPresenter() {
        return new WorkPresenter(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {

    }

    @Override
    public void onTableListSuccess(BaseModel<Object> data) {

    }

    @Override
    public void onSuccess(BaseModel<Object> data, int position) {

    }

    @Override
    public void onMainSuccess(BaseModel<List<MainBean>> data) {

    }

    @Override
    public void onUpLoadImgSuccess(BaseModel<Object> data) {

    }

    @Override
    public void onTextSuccess(BaseModel<BaseCallBackBean> data) {

    }

    @Override
    public void onCheShiSuccess(BaseModel<Object> data) {

    }

    @Override
    public void onRestrictionsSuccess(BaseModel<Object> data) {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void onProgress(int progress) {

    }
}
