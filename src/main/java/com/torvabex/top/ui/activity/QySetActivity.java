/*
 * Opens EnterpriseSettingsActivity's screen and also reveals two rows, one for the recycle
 * settings and one for the channel list.
 */
package com.torvabex.top.ui.activity;

import android.view.View;

import com.torvabex.top.R;

/**
 * The enterprise's settings as the drawer opens them: EnterpriseSettingsActivity with the rows for
 * the recycle settings and the channels.
 */
public class QySetActivity extends EnterpriseSettingsActivity {

    @Override
    protected void initView() {
        super.initView();
        show(R.id.tv_huishou, HuishouSetActivity.class);
        show(R.id.tv_qudao, QuDaoActivity.class);
    }

    /**
     * Makes the row visible and makes a tap on it open the given screen.
     */
    private void show(int id, Class<?> screen) {
        View row = findViewById(id);
        row.setVisibility(View.VISIBLE);
        row.setOnClickListener(v -> startActivity(screen));
    }
}
