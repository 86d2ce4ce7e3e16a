/*
 * Reuses FindPasswordActivity's form and, after the form is built, fills its phone field with the
 * signed-in user's App.phone.
 */
package com.torvabex.top.ui.activity;

import com.torvabex.top.App;

/**
 * The signed-in user's new password: FindPasswordActivity's form with the user's mobile filled in.
 */
public class SetPasswordActivity extends FindPasswordActivity {

    @Override
    protected void initView() {
        super.initView();
        et_phone.setText(App.phone);
    }
}
