/*
 * Adds the two answers a comparison screen receives, each passing back the list position of the
 * row that asked.
 */
package com.torvabex.top.ui;

import com.torvabex.top.activity.MainView;
import com.torvabex.top.base.mvp.BaseModel;

/**
 * The product comparison screens: MainView with the answer of a comparison toggle.
 */
public interface ContrastView extends MainView {
    void onZanPinglunSuccess(BaseModel<Object> data, int pos);

    void onPk(BaseModel<Object> data, int pos);
}
