/*
 * Admin menu that opens one of three salary-related screens and hides each entry according to a
 * static App permission flag. ll_dxfa opens BasicListActivity, ll_tcfa opens DeductActivity, and
 * ll_xclb opens SalaryActivity or SalaryListActivity depending on App.service_admin. Everything is
 * set up once in initView from static App fields. The presenter is created but no request is sent,
 * so the MainView callbacks have nothing to handle.
 */
package com.torvabex.top.ui.activity.pagadmin;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvabex.top.App;
import com.torvabex.top.R;
import com.torvabex.top.activity.MainBean;
import com.torvabex.top.activity.MainView;
import com.torvabex.top.base.BaseActivity;
import com.torvabex.top.base.mvp.BaseModel;
import com.torvabex.top.bean.BaseCallBackBean;
import com.torvabex.top.ui.presenters.SalaryPresenter;

import java.util.List;

public class PayAdaminMainActivity extends BaseActivity<SalaryPresenter> implements MainView {
    @Override
    protected SalaryPresenter createPresenter() {
        return new SalaryPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_adamin_main;
    }

    @Override
    protected void initView() {

        fixTitlePadding(findViewById(R.id.rl_title));
        LinearLayout ll_dxfa = findViewById(R.id.ll_dxfa);
        ll_dxfa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PayAdaminMainActivity.this, BasicListActivity.class);
                startActivity(intent);
            }
        });
        LinearLayout ll_tcfa = findViewById(R.id.ll_tcfa);
        ll_tcfa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PayAdaminMainActivity.this, DeductActivity.class);
                startActivity(intent);
            }
        });
        LinearLayout ll_xclb = findViewById(R.id.ll_xclb);
        ll_xclb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A service_admin of 0 goes straight to SalaryActivity with empty service_user_id
                // and calculation_date extras, and any other value opens SalaryListActivity first.
                if (App.service_admin == 0) {
                    Intent intent = new Intent(PayAdaminMainActivity.this, SalaryActivity.class);
                    intent.putExtra("service_user_id", "");
                    intent.putExtra("calculation_date", "");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(PayAdaminMainActivity.this, SalaryListActivity.class);
                    startActivity(intent);
                }
            }
        });

        TextView tv_gs_name = findViewById(R.id.tv_gs_name);
        // A null service_name leaves the layout's default text in place.
        if (App.service_name != null){
            tv_gs_name.setText(App.service_name);
        }
        //权限控制

        if (App.base_salary_show == 0 ) {
            // Each flag works the same way: 0 hides its entry and any other value shows it. The
            // flags are read only here, so a later change to the App fields takes effect only the
            // next time initView runs.
            ll_dxfa.setVisibility(View.GONE);
        } else {
            ll_dxfa.setVisibility(View.VISIBLE);
        }
        if (App.commission_show == 0 ) {
            ll_tcfa.setVisibility(View.GONE);
        } else {
            ll_tcfa.setVisibility(View.VISIBLE);
        }
        if (App.salary_show == 0 ) {
            ll_xclb.setVisibility(View.GONE);
        } else {
            ll_xclb.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onSuccess(BaseModel<Object> t, int code) {

    }

    @Override
    public void onMainSuccess(BaseModel<List<MainBean>> t) {


    }

    @Override
    public void onTextSuccess(BaseModel<BaseCallBackBean> t) {

    }

    @Override
    public void onUpLoadImgSuccess(BaseModel<Object> t) {

    }

    @Override
    public void onRestrictionsSuccess(BaseModel<Object> t) {

    }

    @Override
    public void onTableListSuccess(BaseModel<Object> t) {

    }

    @Override
    public void onCheShiSuccess(BaseModel<Object> t) {

    }
}
