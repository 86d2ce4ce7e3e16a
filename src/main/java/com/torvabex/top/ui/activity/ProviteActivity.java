/*
 * A static text page that takes its title and body from the "type" extra. It sends no requests, so
 * it has no presenter.
 */
package com.torvabex.top.ui.activity;

import android.widget.TextView;

import com.torvabex.top.R;
import com.torvabex.top.base.BaseActivity;
import com.torvabex.top.base.mvp.BasePresenter;

/**
 * The privacy policy ("type" 1) or the user agreement ("type" 0).
 */
public class ProviteActivity extends BaseActivity<BasePresenter> {

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is created. Nothing on this page uses mPresenter.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_provite;
    }

    @Override
    protected void initView() {
        fixTitlePadding(findViewById(R.id.rl_title));
        findViewById(R.id.fanhui).setOnClickListener(v -> finish());
        // Only type 1 picks the privacy policy. Any other value, including a missing extra (0),
        // shows the user agreement.
        boolean privacy = getIntent().getIntExtra("type", 0) == 1;
        ((TextView) findViewById(R.id.tv_title)).setText(privacy ? "隐私政策" : "用户协议");
        ((TextView) findViewById(R.id.tv_content)).setText(privacy ? R.string.privacy_policy : R.string.user_agreement);
    }

    @Override
    protected void initData() {
    }
}
