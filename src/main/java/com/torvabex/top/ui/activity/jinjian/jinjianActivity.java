/*
 * Only shows the activity_jinjian layout; it has no other logic of its own.
 */
package com.torvabex.top.ui.activity.jinjian;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.torvabex.top.R;

public class jinjianActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jinjian);
    }
}
