/*
 * A static page that only inflates fragmeent_3. createPresenter returns null, so no presenter is
 * attached, and every lifecycle, toolbar and progress hook is empty.
 */
package com.torvabex.top.ui.fragment;

import android.os.Bundle;

import com.torvabex.top.R;
import com.torvabex.top.base.BaseFragment;
import com.torvabex.top.base.mvp.BasePresenter;

public class FragmentFragment3 extends BaseFragment {

    @Override
    protected int getLayoutId() {
        // The resource name is spelled fragmeent_3 and must match the layout file exactly as
        // written.
        return R.layout.fragmeent_3;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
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
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void onProgress(int progress) {

    }
}
