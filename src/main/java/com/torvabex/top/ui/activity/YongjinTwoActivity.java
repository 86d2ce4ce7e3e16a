/*
 * Shows one deal record. initData asks for it by the "id" extra, and onCheShiSuccess writes the
 * returned fields into the layout's text views. No other callback is used.
 */
package com.torvabex.top.ui.activity;

import android.widget.TextView;

import com.torvabex.top.App;
import com.torvabex.top.R;
import com.torvabex.top.activity.MainBean;
import com.torvabex.top.activity.MainView;
import com.torvabex.top.base.BaseActivity;
import com.torvabex.top.base.mvp.BaseModel;
import com.torvabex.top.bean.BaseCallBackBean;
import com.torvabex.top.ui.presenters.GuanLiPresent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;

/** One deal record ("id") of a customer: when, the amount, the commission, the plan and who made it. */
public class YongjinTwoActivity extends BaseActivity<GuanLiPresent> implements MainView {

    @Override
    protected GuanLiPresent createPresenter() {
        return new GuanLiPresent(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yongjin_two;
    }

    @Override
    protected void initView() {
        fixTitlePadding(findViewById(R.id.rl_title));
        findViewById(R.id.fanhui).setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", App.token);
        // A missing "id" extra puts null into the request map.
        map.put("id", getIntent().getStringExtra("id"));
        mPresenter.getYongjin(map);
    }

    @Override
    public void onCheShiSuccess(BaseModel<Object> model) {
        try {
            // The untyped data is turned back into JSON by Gson so that org.json can read it.
            // Missing keys become empty strings.
            JSONObject data = new JSONObject(gson.toJson(model.getData()));
            text(R.id.tv_name, data.optString("surname"));
            text(R.id.tv_time, data.optString("success_time"));
            // The unit is appended even to an empty amount, which then shows a bare "万元". For
            // example, "12" becomes "12万元".
            text(R.id.tv_cje, data.optString("transaction_amount") + "万元");
            text(R.id.tv_yj, data.optString("commission") + "元");
            // An empty plan shows "--" instead of a blank.
            text(R.id.tv_cjfa, data.optString("transaction_plan").isEmpty() ? "--" : data.optString("transaction_plan"));
            text(R.id.tv_gjr, data.optString("staff_user_name"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void text(int view, String text) {
        ((TextView) findViewById(view)).setText(text);
    }

    /**
     * These MainView callbacks are not used by this screen.
     */
    @Override
    public void onTableListSuccess(BaseModel<Object> model) {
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
}
