/*
 * Shows every role as a row built by hand inside ll_content, loading up to 1000 roles in a single
 * request. Each row shows the role name and, when non-zero, its num count. Tapping a row opens
 * that role's staff screen if App.role_edit_show is non-zero; otherwise it shows a no-permission
 * message. The add row opens EditZwActivity with an empty id and name, and any return from a
 * started screen reloads the list.
 */
package com.torvabex.top.ui.activity.department;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.torvabex.top.App;
import com.torvabex.top.R;
import com.torvabex.top.activity.MainBean;
import com.torvabex.top.activity.MainView;
import com.torvabex.top.base.BaseActivity;
import com.torvabex.top.base.mvp.BaseModel;
import com.torvabex.top.bean.BaseCallBackBean;
import com.torvabex.top.ui.presenters.OrganizationPresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DepZwglActivity extends BaseActivity<OrganizationPresenter> implements MainView {

    LinearLayout ll_content;
    LinearLayout ll_add;

    @Override
    protected OrganizationPresenter createPresenter() {
        return new OrganizationPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dep_zg;
    }

    @Override
    protected void initView() {


        findViewById(R.id.fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        fixTitlePadding(findViewById(R.id.rl_title));
        ll_content = findViewById(R.id.ll_content);
        LinearLayout ll_add_dep = findViewById(R.id.ll_add_dep);
        ll_add_dep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DepZwglActivity.this, EditZwActivity.class);
                intent.putExtra("id", "");
                intent.putExtra("name", "");
                startActivityForResult(intent, 12);
            }
        });

        ll_add = findViewById(R.id.ll_add);
        // The add section is hidden when App.role_edit_show is 0, the same flag that blocks row
        // taps below.
        if (App.role_edit_show == 0) {
            ll_add.setVisibility(View.GONE);
        } else {
            ll_add.setVisibility(View.VISIBLE);

        }
    }

    @Override
    protected void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("token", App.token);
        map.put("page", 1 + "");
        // One page of 1000 serves as the whole list; roles beyond that are not requested.
        map.put("page_size", 1000 + "");
        mPresenter.zwgl_list(map);

    }

    @Override
    public void onUpLoadImgSuccess(BaseModel<Object> response) {

        try {
            JSONArray data = new JSONArray(gson.toJson(response.getData()));
            // Parsed before the old rows are removed, so if data or extend is not JSON of the
            // expected shape, the JSONException is printed and the previous rows stay on screen.
            JSONObject extend = new JSONObject(gson.toJson(response.getExtend()));
            extend.optInt("popup");
            // Clearing first keeps rows from piling up, since each reload inflates a fresh row per
            // role.
            ll_content.removeAllViews();
            for (int i = 0; i < data.length(); i++) {
                JSONObject jsonObject = data.optJSONObject(i);
                String name = jsonObject.optString("role_name");
                View inflate = LayoutInflater.from(DepZwglActivity.this).inflate(R.layout.dep_zg_item, null);
                TextView tvName = inflate.findViewById(R.id.tv_name);
                tvName.setText(name);
                TextView tvDep = inflate.findViewById(R.id.tv_dep);
                int num = jsonObject.optInt("num");
                // A num of 0, which optInt also returns for a missing field, leaves tv_dep with
                // whatever text the layout gives it.
                if (num != 0) {
                    tvDep.setText(num + "");
                }

                // Each listener captures its own jsonObject, so the tapped row passes its own id
                // and role_name. The permission flag is read at tap time, not when the row is
                // built.
                inflate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (App.role_edit_show == 0) {

                            showError("没有该权限");
                        } else {
                            Intent intent = new Intent(DepZwglActivity.this, DepWorkDetailActivity.class);
                            intent.putExtra("id", jsonObject.optString("id"));
                            intent.putExtra("name", jsonObject.optString("role_name"));
                            // Request code 12 is not checked on return, because onActivityResult
                            // reloads for any result.
                            startActivityForResult(intent, 12);
                        }
                    }
                });

                ll_content.addView(inflate);
            }

        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onTableListSuccess(BaseModel<Object> response) {
    }

    @Override
    public void onCheShiSuccess(BaseModel<Object> response) {
    }

    @Override
    public void onMainSuccess(BaseModel<List<MainBean>> response) {
    }

    @Override
    public void onTextSuccess(BaseModel<BaseCallBackBean> response) {
    }

    @Override
    public void onRestrictionsSuccess(BaseModel<Object> response) {
    }

    @Override
    public void onSuccess(BaseModel<Object> response, int code) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reloads for every request and result code, including a cancelled return, so changes made
        // on the detail or edit screens show up.
        initData();
    }
}
