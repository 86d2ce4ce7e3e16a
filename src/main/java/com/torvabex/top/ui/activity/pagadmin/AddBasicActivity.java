/*
 * Form screen for creating or editing a base-salary record made of a name, a base salary, a social
 * insurance amount and a late-arrival amount. When a BasicBean arrives in the "data" extra, the
 * fields are prefilled and the title reads edit; otherwise it reads new. Pressing the button
 * validates all four fields, copies them back into that bean and sends them with the token through
 * SalaryPresenter.dx_edit. A reply with errcode 0 in onUpLoadImgSuccess finishes the screen with
 * result code 15, attaching the edited bean when there is one.
 */
package com.torvabex.top.ui.activity.pagadmin;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torvabex.top.App;
import com.torvabex.top.R;
import com.torvabex.top.activity.MainBean;
import com.torvabex.top.activity.MainView;
import com.torvabex.top.base.BaseActivity;
import com.torvabex.top.base.mvp.BaseModel;
import com.torvabex.top.bean.BaseCallBackBean;
import com.torvabex.top.bean.BasicBean;
import com.torvabex.top.ui.presenters.SalaryPresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddBasicActivity extends BaseActivity<SalaryPresenter> implements MainView {

    EditText et_dx_name;
    EditText et_dx;
    EditText et_sb;
    EditText et_cd;
    /**
     * Record being edited, or null when creating; whether it is null decides the title, whether an
     * id is sent and whether a bean is returned.
     */
    BasicBean data;

    @Override
    protected SalaryPresenter createPresenter() {
        return new SalaryPresenter(this);
    }

    @Override
    protected void initView() {
        TextView iv_fanhuo = findViewById(R.id.iv_fanhuo);
        et_dx_name = findViewById(R.id.et_dx_name);
        et_dx = findViewById(R.id.et_dx);
        et_sb = findViewById(R.id.et_sb);
        et_cd = findViewById(R.id.et_cd);
        fixTitlePadding(findViewById(R.id.rl_title));
        findViewById(R.id.iv_fanhuo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The extra is cast to BasicBean, so a caller must put a BasicBean, or nothing, under
        // "data".
        data= (BasicBean) getIntent().getSerializableExtra("data");
        if (data!=null){
            // The back-arrow TextView also serves as the title: "编辑底薪" (edit base salary) in edit
            // mode versus "新建底薪" (new base salary).
            iv_fanhuo.setText("编辑底薪");
            et_dx_name.setText(data.getName());
            et_dx.setText(data.getBase_salary());
            et_sb.setText(data.getSocial_insurance());
            et_cd.setText(data.getLate_amount());
        }else {
            iv_fanhuo.setText("新建底薪");
        }
        Button btn_next = findViewById(R.id.btn_next);
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String dx_name = et_dx_name.getText().toString().trim();
                String dx = et_dx.getText().toString().trim();
                String sb = et_sb.getText().toString().trim();
                String cd = et_cd.getText().toString().trim();
                // Checks run in field order and stop at the first empty one. For example, a filled
                // name with a blank salary shows only "请输入底薪金额". Because of trim(),
                // whitespace-only input counts as empty, and values stay strings without being
                // parsed as numbers.
                if (dx_name==null||dx_name.equals("")){
                    showError("请输入底薪名称");
                    return;
                }
                if (dx==null||dx.equals("")){
                    showError("请输入底薪金额");
                    return;
                }
                if (sb==null||sb.equals("")){
                    showError("请输入社保金额");
                    return;
                }
                if (cd==null||cd.equals("")){
                    showError("请输入迟到金额");
                    return;
                }
                // The bean is updated in place so that the same object can be returned in the
                // result, which lets the list show the new values without reloading.
                if (data!=null){
                    data.setName(dx_name);
                    data.setBase_salary(dx);
                    data.setSocial_insurance(sb);
                    data.setLate_amount(cd);
                }
                Map<String,String> map=new HashMap<>();
                if (data!=null){
                    // Only edit mode adds the id key; a new record is sent without one.
                    map.put("id",data.getId()+"");
                }
                map.put("token", App.token);
                map.put("name", dx_name);
                map.put("base_salary", dx);
                map.put("social_insurance", sb);
                map.put("late_amount", cd);
                mPresenter.dx_edit(map);
            }
        });
    }
    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_basic;
    }

    @Override
    public void onMainSuccess(BaseModel<List<MainBean>> basebean) {

    }

    @Override
    public void onTextSuccess(BaseModel<BaseCallBackBean> basebean) {

    }

    @Override
    public void onUpLoadImgSuccess(BaseModel<Object> objectBaseModel) {
        // Only errcode 0 closes the screen. The errmsg is shown, then result code 15 is set, which
        // is the code BasicListActivity checks for.
        if (objectBaseModel.getErrcode()==0){
            showError(objectBaseModel.getErrmsg());
            Intent intent=new Intent();
            // In create mode the intent carries no "data", and BasicListActivity treats that as a
            // signal to reload from page 1.
            if (data!=null){
                intent.putExtra("data",data);
            }
            setResult(15,intent);
            finish();
        }

    }

    @Override
    public void onCheShiSuccess(BaseModel<Object> objectBaseModel) {

    }

    @Override
    public void onRestrictionsSuccess(BaseModel<Object> objectBaseModel) {

    }

    @Override
    public void onSuccess(BaseModel<Object> basebean, int id) {

    }

    @Override
    public void onTableListSuccess(BaseModel<Object> basebean) {

    }
}
