/*
 * Searches work records by keyword and lists the results in a RecyclerView. Every text change,
 * pull-to-refresh or clear sends the current keyword with App.token to the presenter's getList.
 * The data arriving in onTableListSuccess replaces the list. onSuccess removes a row when its
 * errcode is 0. detail forwards a record id and its row position to the presenter's Detail call.
 */
package com.torvabex.top.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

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
import com.torvabex.top.bean.WorkBean;
import com.torvabex.top.ui.adapter.WorkSearchAdapter;
import com.torvabex.top.ui.presenters.WorkPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 搜索
 */
public class WorkSearchActivity extends BaseActivity<WorkPresenter> implements MainView {
    WorkSearchAdapter adapter;
    List<WorkBean> list = new ArrayList<>();
    EditText editview;
    RecyclerView recyclerView;
    LinearLayout ll_content;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_work_search;
    }

    @Override
    protected WorkPresenter createPresenter() {
        return new WorkPresenter(this);
    }

    @Override
    protected void initView() {

        findViewById(R.id.fanhui_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.clear_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyword is emptied first, so the following setData sends an empty keyword.
                editview.setText("");
                setData(editview.getText().toString());
            }
        });
        ll_content = findViewById(R.id.ll_content);
        fixTitlePadding(findViewById(R.id.ll_title));
        editview = findViewById(R.id.editview);
        SmartRefreshLayout smartrefresh = findViewById(R.id.smartrefresh);
        // Load more is disabled, so only pull-to-refresh reaches this listener.
        smartrefresh.setEnableLoadMore(false);//ture上拉加载可用,false为禁用
        smartrefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                setData(editview.getText().toString());
                smartrefresh.finishLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                setData(editview.getText().toString());
                // finishRefresh is called right after the request is sent, so the spinner stops
                // before any response arrives.
                smartrefresh.finishRefresh();
            }
        });

        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new WorkSearchAdapter(this, list);
        recyclerView.setAdapter(adapter);
        editview.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit sends a new request with the full current text, so typing sends one
                // request per change.
                setData(s.toString());
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onMainSuccess(BaseModel<List<MainBean>> listBaseModel) {
    }

    @Override
    public void onSuccess(BaseModel<Object> o, int i) {
        // errcode 0 means success. i is the adapter position passed to remove_p, and any other
        // code shows the server's errmsg.
        if (o.getErrcode() == 0) {
            showError("删除成功");
            WorkSearchActivity.this.adapter.remove_p(i);
        } else {
            showError(o.getErrmsg());
        }
    }

    @Override
    public void onTableListSuccess(BaseModel<Object> objectBaseModel) {
        // The old rows are cleared before parsing. If parsing fails, the screen is left with an
        // empty list.
        list.clear();
        WorkSearchActivity.this.adapter.remove();
        try {
            // The data is turned back into JSON and read as a JSONArray. Data that is null or not
            // an array throws JSONException, which is caught here, so the list stays empty.
            JSONArray jsonarray = new JSONArray(gson.toJson(objectBaseModel.getData()));
            System.out.println(jsonarray);
            // list now points to a new object. The adapter keeps whatever it held until updateList
            // hands it these rows.
            list = gson.fromJson(jsonarray.toString(), new TypeToken<List<WorkBean>>() {
            }.getType());
            // ll_content is shown only when the result has no rows.
            if (list.size() > 0) {
                ll_content.setVisibility(View.GONE);
            } else {
                ll_content.setVisibility(View.VISIBLE);
            }
            adapter.updateList(list, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRestrictionsSuccess(BaseModel<Object> objectBaseModel) {

    }

    public void detail(int position, String id) {
        // The position is not sent as a parameter. It is passed to Detail alongside the request.
        HashMap params = new HashMap<>();//创建一个map集合装参数
        params.put("token", App.token);
        params.put("id", id);
        mPresenter.Detail(params, position);

    }

    public void setData(String keyword) {
        HashMap params = new HashMap<>();//创建一个map集合装参数
        params.put("token", App.token);
        params.put("keyword", keyword);
        mPresenter.getList(params);
    }

    @Override
    public void onTextSuccess(BaseModel<BaseCallBackBean> baseCallBackBeanBaseModel) {

    }

    @Override
    public void onUpLoadImgSuccess(BaseModel<Object> objectBaseModel) {

    }

    @Override
    public void onCheShiSuccess(BaseModel<Object> objectBaseModel) {

    }

}
