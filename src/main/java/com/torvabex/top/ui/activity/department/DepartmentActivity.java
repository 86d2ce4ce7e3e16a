/*
 * Lists departments in a RecyclerView from a single request for up to 1000 rows, with load-more
 * switched off. Pull-to-refresh clears the adapter and requests again. A result code of 4 from any
 * screen started here does the same. An empty response still reaches the adapter and also shows a
 * no-data message.
 */
package com.torvabex.top.ui.activity.department;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.torvabex.top.App;
import com.torvabex.top.R;
import com.torvabex.top.activity.MainBean;
import com.torvabex.top.activity.MainView;
import com.torvabex.top.base.BaseActivity;
import com.torvabex.top.base.mvp.BaseModel;
import com.torvabex.top.bean.BaseCallBackBean;
import com.torvabex.top.bean.DepartmentBean;
import com.torvabex.top.ui.adapter.DepartmentAdapter;
import com.torvabex.top.ui.presenters.OrganizationPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class DepartmentActivity extends BaseActivity<OrganizationPresenter> implements MainView {


    RecyclerView recycleview;

    DepartmentAdapter adapter;

    List<DepartmentBean> list = new ArrayList<>();

    /**
     * Reset to 1 on refresh and on result 4, but initData sends a literal page 1 and never reads
     * this field.
     */
    int page = 1;

    @Override
    protected OrganizationPresenter createPresenter() {
        return new OrganizationPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_department;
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

        recycleview = findViewById(R.id.recycleview);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recycleview.setLayoutManager(manager);
        adapter = new DepartmentAdapter(this, list);
        recycleview.setAdapter(adapter);

        SmartRefreshLayout smartRefreshLayout = findViewById(R.id.smartrefresh);
        // With load-more off, the whole list comes from the one refresh-style request.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                adapter.remove();
                page = 1;
                initData();
                // Ends the refresh animation right after the request is issued, without waiting
                // for onUpLoadImgSuccess.
                smartRefreshLayout.finishRefresh();

            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            }
        });
    }

    @Override
    protected void initData() {

        Map<String, String> map = new HashMap<>();
        map.put("token", App.token);
        map.put("page", 1 + "");
        map.put("page_size", 1000 + "");
        mPresenter.getdepartment(map);

    }

    @Override
    public void onUpLoadImgSuccess(BaseModel<Object> response) {

        try {
            // Round-trips the untyped data through Gson JSON into DepartmentBean items. Non-array
            // data raises JSONException, which is printed and leaves the adapter unchanged.
            JSONArray data = new JSONArray(gson.toJson(response.getData()));
            list = gson.fromJson(data.toString(), new TypeToken<List<DepartmentBean>>() {}.getType());
           // The parsed list is handed over even when empty; the size check then adds the no-data
           // message.
           adapter.updateList(list);
            if (list.size() == 0) {
                showError("暂无数据！");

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
        // Only resultCode 4 triggers a reload, whatever the request code. The adapter is cleared
        // first so the rows are rebuilt from page 1.
        if (resultCode == 4) {
            adapter.remove();
            page = 1;
            initData();
        }
    }
}
