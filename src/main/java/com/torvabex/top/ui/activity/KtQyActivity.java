/*
 * Reuses AboutAsActivity's text page and supplies only the title and body string resources about
 * opening and joining a company account.
 */
package com.torvabex.top.ui.activity;

import com.torvabex.top.R;

/** "开通企业", from the join-a-company dialog: how a company account is opened and joined. */
public class KtQyActivity extends AboutAsActivity {

    @Override
    protected String pageTitle() {
        return getString(R.string.kt_qy_title);
    }

    @Override
    protected String content() {
        return getString(R.string.kt_qy_content);
    }
}
