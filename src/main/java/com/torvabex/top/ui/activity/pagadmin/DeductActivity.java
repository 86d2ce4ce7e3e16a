/*
 * Shows a paged, pull-to-refresh list of DeductBean entries fetched through SalaryPresenter,
 * twenty per page. initData sends the current page and App.token to get_tc_list, and
 * onCheShiSuccess parses the reply, hands it to the adapter and advances page. Pull-to-refresh and
 * a return from any started activity both call adapter.remove(), reset page to 1 and request
 * again. The add button opens AddDeductActivity and is hidden when App.commission_edit_show is 0.
 */
package com.torvabex.top.ui.activity.pagadmin;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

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
import com.torvabex.top.bean.DeductBean;
import com.torvabex.top.ui.adapter.DeductAdater;
import com.torvabex.top.ui.presenters.SalaryPresenter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class DeductActivity extends BaseActivity<SalaryPresenter> implements MainView {
    RecyclerView recycleview;
    DeductAdater adapter;
    List<DeductBean> list = new ArrayList<>();
    /**
     * Next page to request: it starts at 1, goes back to 1 on refresh or on an activity result,
     * and is incremented only after a non-empty reply of at most 20 entries.
     */
    int page = 1;

    @Override
    protected SalaryPresenter createPresenter() {
        return new SalaryPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_deduct;
    }

    @Override
    protected void initView() {
        findViewById(R.id.fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        fixTitlePadding(findViewById(R.id.rl_title));
        recycleview = findViewById(R.id.recycleview);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recycleview.setLayoutManager(manager);
        adapter = new DeductAdater(this, list);
        recycleview.setAdapter(adapter);
        SmartRefreshLayout smartRefreshLayout = findViewById(R.id.smartrefresh);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The next page is requested only while the inherited onLoadMore flag is false,
                // and the flag is set first so repeated swipes send no duplicate request.
                // finishLoadMore runs in either case, so the footer stops without waiting for the
                // reply.
                if (!onLoadMore) {
                    onLoadMore = true;
                    initData();
                }
                smartRefreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                adapter.remove();
                page = 1;
                initData();
                smartRefreshLayout.finishRefresh();
            }
        });

        ImageView iv_add = findViewById(R.id.iv_add);
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DeductActivity.this, AddDeductActivity.class);
                startActivityForResult(intent, 100);
            }
        });

        // A commission_edit_show of 0 hides the add button, and any other value shows it.
        if (App.commission_edit_show == 0) {
            iv_add.setVisibility(View.GONE);
        } else {
            iv_add.setVisibility(View.VISIBLE);
        }


    }

    @Override
    protected void initData() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("page", "" + page);
        // This page_size of 20 matches the length check in onCheShiSuccess.
        hashMap.put("page_size", "20");
        hashMap.put("token", App.token);
        mPresenter.get_tc_list(hashMap);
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
        // An errcode of 0 counts as success: the server message is shown and adapter.removegx() is
        // called.
        if (t.getErrcode() == 0) {
            showError(t.getErrmsg());
            adapter.removegx();
        }
    }

    @Override
    public void onCheShiSuccess(BaseModel<Object> t) {
        try {
            // The untyped data goes through Gson to JSON text so it can be counted as a JSONArray
            // and then parsed into a List<DeductBean>. A JSONException leaves page and the adapter
            // unchanged.
            JSONArray array = new JSONArray(gson.toJson(t.getData()));
            Type type = new TypeToken<List<DeductBean>>() {
            }.getType();
            list = gson.fromJson(array.toString(), type);
            // Example: page 1 returns 20 entries, so page becomes 2 and the entries go to the
            // adapter. If page 2 then returns 0, page stays 2 and hint is shown instead of the
            // page-1 no-data text. A reply with more than 20 entries changes nothing.
            if (array.length() <= 20) {
                if (array.length() > 0) {
                    page++;
                    adapter.updateList(list);
                } else {
                    adapter.updateList(list);
                    if (page == 1) {
                        showError("暂无数据！");
                    } else {
                        showError(hint);
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void del(String id) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("id", "" + id);
        hashMap.put("token", App.token);
        mPresenter.tc_del(hashMap);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Every returning result reloads from page 1, whatever requestCode or resultCode is, so
        // coming back from AddDeductActivity (request 100) refreshes the list.
        super.onActivityResult(requestCode, resultCode, data);
        adapter.remove();
        page = 1;
        initData();
    }
}
