/*
 * Loads one set of call statistics and shows them as six text labels. initData sends the login
 * token through the presenter's gettonghua request, and the reply comes back in onCheShiSuccess.
 * That callback reads three counts and three minute totals from the reply and writes each one into
 * its label. The other MainView callbacks have empty bodies here.
 */
package com.torvabex.top.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.torvabex.top.App;
import com.torvabex.top.R;
import com.torvabex.top.activity.MainBean;
import com.torvabex.top.activity.MainView;
import com.torvabex.top.base.BaseActivity;
import com.torvabex.top.base.mvp.BaseModel;
import com.torvabex.top.bean.BaseCallBackBean;
import com.torvabex.top.ui.presenters.GuanLiPresent;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TongDetailActivity extends BaseActivity<GuanLiPresent> implements MainView {

    /**
     * These six labels are bound in initView and written in onCheShiSuccess, so they must be bound
     * before a reply is handled.
     */
    TextView zthcs;
    TextView ldcs;
    TextView qdcs;
    TextView zthsc;
    TextView ldsc;
    TextView qdsc;
    @Override
    protected GuanLiPresent createPresenter() {
        return new GuanLiPresent(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tong_detail;
    }

    @Override
    protected void initView() {


        // The back icon closes this screen and adds no other handling.
        findViewById(R.id.iv_fanhuo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        fixTitlePadding(findViewById(R.id.rl_title));

        zthcs = findViewById(R.id.zthcs);
        ldcs = findViewById(R.id.ldcs);
        qdcs = findViewById(R.id.qdcs);
        zthsc = findViewById(R.id.zthsc);
        ldsc = findViewById(R.id.ldsc);
        qdsc = findViewById(R.id.qdsc);

    }

    @Override
    protected void initData() {
        // The token from App is the only request parameter.
        HashMap<String,Object> params = new HashMap<>();
        params.put("token", App.token);
        mPresenter.gettonghua(params);
    }

    @Override
    public void onUpLoadImgSuccess(BaseModel<Object> data) {

    }

    @Override
    public void onTextSuccess(BaseModel<BaseCallBackBean> data) {

    }

    @Override
    public void onCheShiSuccess(BaseModel<Object> data) {

        JSONObject jsonObject = null;
        try {
            // The reply payload is serialized with Gson and parsed again as an org.json object, so
            // fields are read by key rather than through a typed bean. If a JSONException is
            // thrown, none of the labels are updated.
            jsonObject = new JSONObject(gson.toJson(data.getData()));

            // optString returns an empty string for a missing key, so a missing field shows a
            // blank label instead of throwing.
            String total_num = jsonObject.optString("total_num");

            String come_num = jsonObject.optString("come_num");

            String go_num = jsonObject.optString("go_num");


            String total_minutes = jsonObject.optString("total_minutes");

            String come_minutes = jsonObject.optString("come_minutes");

            String go_minutes = jsonObject.optString("go_minutes");


            // The *_num values go to the first three labels and the *_minutes values go to the
            // last three.
            zthcs.setText(total_num);
            ldcs.setText(come_num);
            qdcs.setText(go_num);

            zthsc.setText(total_minutes);
            ldsc.setText(come_minutes);
            qdsc.setText(go_minutes);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onRestrictionsSuccess(BaseModel<Object> data) {

    }

    @Override
    public void onMainSuccess(BaseModel<List<MainBean>> listBaseModel) {

    }

    @Override
    public void onSuccess(BaseModel<Object> data, int position) {

    }

    @Override
    public void onTableListSuccess(BaseModel<Object> data) {

    }
}
