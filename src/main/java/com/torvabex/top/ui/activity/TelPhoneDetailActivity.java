/*
 * Shows one ranking entry's call statistics on a detail screen. initView takes the PaihangbangBean
 * passed in the launching Intent under "bean" and copies its rank, name, department, call
 * durations, call counts and effective ratio into text views and a circular progress view. The
 * back button finishes the activity. It creates a DataGerenPresenter and implements the MainView
 * callbacks, but every callback body and initData are empty, so the screen shows only the Intent
 * data.
 */
package com.torvabex.top.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.torvabex.top.R;
import com.torvabex.top.activity.MainBean;
import com.torvabex.top.activity.MainView;
import com.torvabex.top.base.BaseActivity;
import com.torvabex.top.base.mvp.BaseModel;
import com.torvabex.top.bean.BaseCallBackBean;
import com.torvabex.top.bean.PaihangbangBean;
import com.torvabex.top.ui.presenters.DataGerenPresenter;
import com.torvabex.top.utils.CircularProgressView;

import java.util.List;

public class TelPhoneDetailActivity extends BaseActivity<DataGerenPresenter> implements MainView {
    TextView tv_pm;
    PaihangbangBean paihangbangBean;
    @Override
    protected DataGerenPresenter createPresenter() {
        // The presenter receives this activity as its MainView.
        return new DataGerenPresenter(this);
    }

    @Override
    protected void initView() {
        fixTitlePadding(findViewById(R.id.rl_title));
        findViewById(R.id.fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The launching Intent must carry a PaihangbangBean under "bean", because the lines below
        // call its getters without a null check.
        paihangbangBean = (PaihangbangBean) getIntent().getSerializableExtra("bean");
        tv_pm = findViewById(R.id.tv_pm);
        // The rank label puts a fixed prefix before the value, so a sort value of 3 shows as
        // "排名:3". The effective ratio below is used twice: as the progress value and as text with
        // "%" appended.
        tv_pm.setText("排名:"+paihangbangBean.getSort());
        ((TextView)findViewById(R.id.tv_name)).setText(paihangbangBean.getUser_name());
        ((TextView)findViewById(R.id.tv_fenzu)).setText(paihangbangBean.getDep_name());
        ((TextView)findViewById(R.id.tv_zthsc)).setText(paihangbangBean.getTotal_call_time());
        ((TextView)findViewById(R.id.tvpjsc)).setText(paihangbangBean.getAverage_call_time());
        ((TextView)findViewById(R.id.tv_zyxthsc)).setText(paihangbangBean.getTotal_effective_call_time());
        ((TextView)findViewById(R.id.tv_pjyxzsc)).setText(paihangbangBean.getAverage_effective_call_time());
        ((TextView)findViewById(R.id.tv_zyxthl)).setText(paihangbangBean.getTotal_effective_call_num());
        ((TextView)findViewById(R.id.tv_zthl)).setText(paihangbangBean.getTotal_call_num());
        ((CircularProgressView)findViewById(R.id.progressBar)).setProgress(paihangbangBean.getEffective_ratio());
        ((TextView)findViewById(R.id.tv_yxthl)).setText(paihangbangBean.getEffective_ratio()+"%");
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tel_phone_detail;
    }

    /**
     * Presenter callbacks are left empty, so responses never change this screen.
     */
    @Override
    public void onRestrictionsSuccess(BaseModel<Object> model) {

    }

    @Override
    public void onCheShiSuccess(BaseModel<Object> model) {

    }

    @Override
    public void onTableListSuccess(BaseModel<Object> model) {

    }

    @Override
    public void onUpLoadImgSuccess(BaseModel<Object> model) {

    }

    @Override
    public void onTextSuccess(BaseModel<BaseCallBackBean> model) {

    }

    @Override
    public void onSuccess(BaseModel<Object> model, int isRefresh) {

    }

    @Override
    public void onMainSuccess(BaseModel<List<MainBean>> model) {

    }
}
