/*
 * The shared base of the two salary screens. It creates the SalaryPresenter and keeps month, which
 * starts at the current month. pickMonth shows the month on a view and, after a new choice, calls
 * the subclass's reload. Every MainView callback is empty here, and each subclass overrides only
 * the one its request answers: onTableListSuccess for SalaryActivity and onCheShiSuccess for
 * SalaryListActivity.
 */
package com.torvabex.top.ui.activity.pagadmin;

import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.torvabex.top.activity.MainBean;
import com.torvabex.top.activity.MainView;
import com.torvabex.top.base.BaseActivity;
import com.torvabex.top.base.mvp.BaseModel;
import com.torvabex.top.bean.BaseCallBackBean;
import com.torvabex.top.ui.presenters.SalaryPresenter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** What the salary screens share: the presenter, the callbacks they leave empty and the month they show. */
abstract class SalaryScreen extends BaseActivity<SalaryPresenter> implements MainView {
    /** The month shown, "yyyy-MM". */
    String month = new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(new Date());

    @Override
    protected SalaryPresenter createPresenter() {
        return new SalaryPresenter(this);
    }

    /** Shows the month on the view; tapping it picks a year and month, which is then loaded. */
    void pickMonth(TextView view) {
        // The current month is written before any choice is made, so the label always matches what
        // is loaded first.
        view.setText(month);
        // The picker shows only the year and month columns. The chosen date is formatted as
        // "yyyy-MM" and stored in month before reload runs, so the subclass's request reads the
        // new month.
        view.setOnClickListener(v -> new TimePickerView.Builder(this, (date, chosen) -> {
            month = new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(date);
            view.setText(month);
            reload();
        }).setType(new boolean[]{true, true, false, false, false, false}).setLabel("年", "月", "", "", "", "")
                .setTitleText("选择月份").build().show());
    }

    /** Loads the chosen month afresh. */
    abstract void reload();

    /**
     * Empty defaults, so each salary screen overrides only the callback its request answers.
     */
    @Override
    public void onMainSuccess(BaseModel<List<MainBean>> model) {
    }

    @Override
    public void onTableListSuccess(BaseModel<Object> model) {
    }

    @Override
    public void onRestrictionsSuccess(BaseModel<Object> model) {
    }

    @Override
    public void onUpLoadImgSuccess(BaseModel<Object> model) {
    }

    @Override
    public void onTextSuccess(BaseModel<BaseCallBackBean> model) {
    }

    @Override
    public void onCheShiSuccess(BaseModel<Object> model) {
    }

    @Override
    public void onSuccess(BaseModel<Object> model, int code) {
    }
}
