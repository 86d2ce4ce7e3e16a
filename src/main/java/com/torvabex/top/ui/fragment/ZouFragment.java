/*
 * A fragment with no behaviour of its own: it creates a WorkPresenter, inflates
 * fragment_allragment and leaves every lifecycle hook and MainView callback empty. Because
 * initData sends no request, the screen shows only what the layout itself defines.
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

public class ZouFragment extends BaseFragment<WorkPresenter> implements MainView {
    @Override
    protected WorkPresenter createPresenter() {
        // Passes this fragment as the presenter's MainView; every callback below is empty, so no
        // response changes the screen.
        return new WorkPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_allragment;
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onTextSuccess(BaseModel<BaseCallBackBean> response) {

    }

    @Override
    public void onMainSuccess(BaseModel<List<MainBean>> response) {

    }


    @Override
    public void onUpLoadImgSuccess(BaseModel<Object> response) {

    }

    @Override
    public void onSuccess(BaseModel<Object> response, int code) {

    }

    @Override
    public void onRestrictionsSuccess(BaseModel<Object> response) {

    }

    @Override
    public void onTableListSuccess(BaseModel<Object> response) {

    }

    @Override
    public void onCheShiSuccess(BaseModel<Object> response) {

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
