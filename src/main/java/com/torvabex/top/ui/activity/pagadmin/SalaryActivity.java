/*
 * Shows one person's pay sheet for a month through SalaryScreen's month picker. initView settles
 * whose sheet and which month, and initData sends both to xc_info. The answer arrives in
 * onTableListSuccess, which fills the fields. Picking another month calls reload, which fetches
 * the same person again.
 */
package com.torvabex.top.ui.activity.pagadmin;

import android.widget.TextView;

import com.torvabex.top.R;
import com.torvabex.top.base.mvp.BaseModel;
import com.torvabex.top.bean.SalaryBean;

import java.util.HashMap;
import java.util.Map;

/**
 * One person's pay sheet for a month: base salary, social insurance, late deductions, performance,
 * commission and the pay. "service_user_id" "" is the signed-in user; "calculation_date" "" the current month.
 */
public class SalaryActivity extends SalaryScreen {
    String service_user_id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_salary;
    }

    @Override
    protected void initView() {
        // A missing extra stays null and is sent as an empty string by initData.
        service_user_id = getIntent().getStringExtra("service_user_id");
        String date = getIntent().getStringExtra("calculation_date");
        // Only a non-empty date replaces the inherited current month. A missing or empty
        // "calculation_date" keeps the current month.
        if (date != null && !date.isEmpty()) {
            month = date;
        }
        fixTitlePadding(findViewById(R.id.rl_title));
        findViewById(R.id.fanhui).setOnClickListener(v -> finish());
        // The label is set up after month is settled, so it shows the month that will be loaded.
        pickMonth(findViewById(R.id.tv_date));
    }

    @Override
    protected void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("service_user_id", service_user_id == null ? "" : service_user_id);
        map.put("calculation_date", month);
        mPresenter.xc_info(map);
    }

    /**
     * The person stays the same; only the month changes.
     */
    @Override
    void reload() {
        initData();
    }

    @Override
    public void onTableListSuccess(BaseModel<Object> model) {
        // The untyped data is read as one SalaryBean through a Gson round trip.
        SalaryBean bean = gson.fromJson(gson.toJson(model.getData()), SalaryBean.class);
        show(R.id.tv_name, bean.getUser_name());
        show(R.id.tv_dx, bean.getBase_salary());
        show(R.id.tv_sb, bean.getSocial_insurance());
        show(R.id.tv_cd, bean.getLate_amount());
        // Performance is shown with "万", while the other amounts are shown as they come.
        show(R.id.tv_yj, bean.getPerformance() + "万");
        show(R.id.tv_tc, bean.getCommission());
        show(R.id.tv_total, bean.getSalary());
    }

    private void show(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }
}
