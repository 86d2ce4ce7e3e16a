/*
 * Reuses FindPasswordActivity's form and changes only where the filled map goes, which is the
 * presenter's register call.
 */
package com.torvabex.top.ui.activity;

import java.util.Map;

/**
 * A new account: mobile, SMS code and password, on FindPasswordActivity's form.
 */
public class RegisterActivity extends FindPasswordActivity {

    @Override
    protected void submit(Map<String, String> map) {
        mPresenter.register(map);
    }
}
