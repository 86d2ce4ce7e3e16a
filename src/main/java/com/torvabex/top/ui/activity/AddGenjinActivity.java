/*
 * Creates or edits one follow-up record. With no "bean" extra the form starts with today's
 * follow-up date; with one it is filled from that record. One shared date picker serves all three
 * date fields: a tap records the target TextView in picking, and the picker writes the chosen date
 * there. save() writes the form into bean and sends it, and only the success answer returns the
 * bean and closes the screen.
 */
package com.torvabex.top.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.torvabex.top.App;
import com.torvabex.top.R;
import com.torvabex.top.activity.MainBean;
import com.torvabex.top.activity.MainView;
import com.torvabex.top.base.BaseActivity;
import com.torvabex.top.base.mvp.BaseModel;
import com.torvabex.top.bean.BaseCallBackBean;
import com.torvabex.top.bean.GualiDetailBean;
import com.torvabex.top.ui.presenters.GuanLiPresent;
import com.torvabex.top.utils.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Writes a follow-up of the customer "cus_id", or edits the record "id" ("bean", at "position"):
 * its content (the previous one, "copy", can be copied in), follow-up, next follow-up and visit
 * dates. Saved, it hands the record back as "bean".
 */
public class AddGenjinActivity extends BaseActivity<GuanLiPresent> implements MainView, View.OnClickListener {
    GualiDetailBean bean;
    String cus_id, id, copy;
    EditText et_content;
    TextView tv_gj_time, tv_next_time, tv_visit_time, picking;
    /**
     * One picker serves all three dates, so the wheels keep the last chosen date when another
     * field opens it.
     */
    OptionsPickerView picker;
    List<String> years = new ArrayList<>();
    List<List<String>> months = new ArrayList<>();
    List<List<List<String>>> days = new ArrayList<>();

    @Override
    protected GuanLiPresent createPresenter() {
        return new GuanLiPresent(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_genjin;
    }

    @Override
    protected void initView() {
        cus_id = getIntent().getStringExtra("cus_id");
        id = getIntent().getStringExtra("id");
        copy = getIntent().getStringExtra("copy");
        bean = (GualiDetailBean) getIntent().getSerializableExtra("bean");
        fixTitlePadding(findViewById(R.id.rl_title));
        et_content = findViewById(R.id.et_content);
        tv_gj_time = findViewById(R.id.tv_gj_time);
        tv_next_time = findViewById(R.id.tv_next_time);
        tv_visit_time = findViewById(R.id.tv_visit_time);
        for (int view : new int[]{R.id.fanhui, R.id.tv_copy, R.id.rl_gj_time, R.id.rl_next_time, R.id.rl_visit_time, R.id.btn_true}) {
            findViewById(view).setOnClickListener(this);
        }
        // The copy button appears only when non-empty previous content was passed.
        findViewById(R.id.tv_copy).setVisibility(copy == null || copy.isEmpty() ? View.GONE : View.VISIBLE);
        if (bean == null) {
            bean = new GualiDetailBean();
            // New records start with today's follow-up date; the next follow-up and visit dates
            // stay empty unless picked.
            tv_gj_time.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()));
        } else {
            ((TextView) findViewById(R.id.iv_fanhuo)).setText("编辑跟进");
            et_content.setText(bean.getContent());
            tv_gj_time.setText(bean.getFollow_date());
            tv_next_time.setText(bean.getNext_follow_date());
            tv_visit_time.setText(bean.getVisit_date());
        }
        Calendar today = Calendar.getInstance();
        int year = today.get(Calendar.YEAR);
        // Fills 41 years, from 20 before to 20 after the current one, so index 20 is this year.
        TimeUtils.getStartToEnd(year - 20, year + 20, years, months, days);
        picker = new OptionsPickerView.Builder(this, (options1, options2, options3, v) -> picking.setText(years.get(options1)
                + "-" + months.get(options1).get(options2) + "-" + days.get(options1).get(options2).get(options3)))
                .setTitleText("日期").build();
        picker.setPicker(years, months, days);
        // Opens on today. Calendar.MONTH is already zero-based and day lists start at day 1, so
        // day 15 of month 3 selects indexes (20, 2, 14).
        picker.setSelectOptions(20, today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH) - 1);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fanhui:
                finish();
                break;
            case R.id.tv_copy:
                et_content.setText(copy);
                break;
            case R.id.btn_true:
                save();
                break;
            default:
                // Any other registered click is a date row. Anything but the follow-up and next
                // rows falls to the visit date.
                picking = v.getId() == R.id.rl_gj_time ? tv_gj_time : v.getId() == R.id.rl_next_time ? tv_next_time : tv_visit_time;
                picker.show();
                break;
        }
    }

    private void save() {
        String content = et_content.getText().toString().trim();
        if (content.isEmpty()) {
            showError("请输入跟进内容");
            return;
        }
        // The bean is updated before the request so the returned extra carries the edits. The
        // screen hands it back only from the success answer.
        bean.setContent(content);
        bean.setFollow_date(tv_gj_time.getText().toString());
        bean.setNext_follow_date(tv_next_time.getText().toString());
        bean.setVisit_date(tv_visit_time.getText().toString());
        HashMap<String, String> map = new HashMap<>();
        map.put("token", App.token);
        // id is sent only when one was passed in, which is what tells an edit from a new record in
        // this request.
        if (id != null) {
            map.put("id", id);
        }
        // Dates go as the displayed text, so an unpicked date is sent as an empty string.
        map.put("cus_id", cus_id);
        map.put("content", content);
        map.put("follow_date", bean.getFollow_date());
        map.put("next_follow_date", bean.getNext_follow_date());
        map.put("visit_date", bean.getVisit_date());
        mPresenter.addGenjin(map);
    }

    @Override
    public void onTableListSuccess(BaseModel<Object> model) {
        showError(model.getErrmsg());
        // The caller gets the edited bean and the row position it passed, or 0 if it passed none.
        setResult(RESULT_OK, new Intent().putExtra("bean", bean).putExtra("position", getIntent().getIntExtra("position", 0)));
        finish();
    }

    @Override
    public void onTextSuccess(BaseModel<BaseCallBackBean> model) {
    }

    @Override
    public void onMainSuccess(BaseModel<List<MainBean>> model) {
    }

    @Override
    public void onSuccess(BaseModel<Object> model, int type) {
    }

    @Override
    public void onRestrictionsSuccess(BaseModel<Object> model) {
    }

    @Override
    public void onUpLoadImgSuccess(BaseModel<Object> model) {
    }

    @Override
    public void onCheShiSuccess(BaseModel<Object> model) {
    }
}
