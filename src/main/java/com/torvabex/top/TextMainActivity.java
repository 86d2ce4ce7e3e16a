package com.torvabex.top;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Acts as the click listener for its own button; onClick dispatches on the clicked view's id.
 */
public class TextMainActivity extends AppCompatActivity implements View.OnClickListener{
    Button pt;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_main);
        pt=findViewById(R.id.pt);
        pt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {

        }
    }
}
