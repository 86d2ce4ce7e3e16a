/*
 * Shows a static page with no presenter or network call: the title and a text built from the app
 * name and installed version.
 */
package com.torvabex.top.ui.activity;

import android.widget.TextView;

import com.torvabex.top.R;
import com.torvabex.top.base.BaseActivity;
import com.torvabex.top.base.mvp.BasePresenter;

/** "联系我们" from the drawer: the app's name and version and whom to contact. */
public class AboutAsActivity extends BaseActivity<BasePresenter> {

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_as;
    }

    @Override
    protected void initView() {
        fixTitlePadding(findViewById(R.id.rl_title));
        findViewById(R.id.fanhui).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title)).setText(pageTitle());
        ((TextView) findViewById(R.id.tv_content)).setText(content());
    }

    @Override
    protected void initData() {
    }

    /**
     * Protected so a subclass can reuse this layout with another title and text by overriding this
     * and content().
     */
    protected String pageTitle() {
        return getString(R.string.about_title);
    }

    protected String content() {
        // Stays empty if the package lookup fails, so the text then shows no version.
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // about_content must take two arguments in this order: the app name, then the version.
        return getString(R.string.about_content, getString(R.string.app_name), version);
    }
}
