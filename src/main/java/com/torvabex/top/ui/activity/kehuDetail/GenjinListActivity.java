/*
 * Lists records for the id passed in, of a kind chosen by the "type" extra: 0 for follow-ups, 1
 * for deals, 2 for matches. Each kind has its own title and presenter call. initData builds the
 * request from the intent extras, and the answer comes back through onTableListSuccess. That
 * method clears the adapter, parses the data into GualiDetailBean rows and hands them over with
 * the same type number. Pull-to-refresh clears and reloads, and load-more is switched off.
 */
package com.torvabex.top.ui.activity.kehuDetail;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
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
import com.torvabex.top.bean.GualiDetailBean;
import com.torvabex.top.ui.adapter.GuanliGjinListAdapter;
import com.torvabex.top.ui.presenters.GuanLiPresent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class GenjinListActivity extends BaseActivity<GuanLiPresent> implements MainView {
    /**
     * type picks the record kind; values other than 0, 1 or 2 send no request at all.
     */
    int type = 0;
    int page = 1;
    int page_size = 10;
    RecyclerView recyclerView;
    /**
     * Each parsed response replaces this list, and the adapter receives the new one through
     * updateList.
     */
    List<GualiDetailBean> list = new ArrayList<>();
    GuanliGjinListAdapter adapter;
    /**
     * All come from the intent. id goes into every request (as cus_id for type 0), belong_id only
     * into type 1, and mobile (s_phone) only into type 2.
     */
    String id,s_phone,belong_id;
    TextView iv_fanhuo;

    @Override
    protected GuanLiPresent createPresenter() {
        return new GuanLiPresent(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_genjin_list2;
    }

    @Override
    protected void initView() {
        type = getIntent().getIntExtra("type", 0);
        s_phone = getIntent().getStringExtra("mobile");
        belong_id = getIntent().getStringExtra("belong_id");
        id = getIntent().getStringExtra("id");
        iv_fanhuo = findViewById(R.id.iv_fanhuo);
        fixTitlePadding(findViewById(R.id.rl_title));
        SmartRefreshLayout smartrefresh = findViewById(R.id.smartrefresh);
        // With load-more disabled, onLoadMore is not triggered by the user, so refresh is the only
        // way to reload.
        smartrefresh.setEnableLoadMore(false);
        smartrefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                initData();
                smartrefresh.finishLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Rows are cleared before the reload, so the old records don't stay on screen
                // while the request is out.
                page = 1;
                adapter.remove();
                initData();
                smartrefresh.finishRefresh();
            }
        });
        recyclerView = findViewById(R.id.recycleview);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        adapter = new GuanliGjinListAdapter(this, list, 0);
        recyclerView.setAdapter(adapter);


    }

    @Override
    protected void initData() {
        // Every kind sends page 1 with page_size 100, asking for the first 100 records in a single
        // request.
        if (type == 0) {
            // Title: follow-up records.
            iv_fanhuo.setText("跟进记录");
            HashMap<String, String> map = new HashMap<>();
            map.put("token", App.token);
            map.put("cus_id", id);
            map.put("page", "1");
            map.put("page_size", "100");
            mPresenter.getDetailList(map);
        } else if (type == 1) {
            // Title: deal records; only this kind also sends belong_id.
            iv_fanhuo.setText("成交记录");
            HashMap<String, String> map = new HashMap<>();
            map.put("token", App.token);
            map.put("id", id);
            map.put("page", "1");
            map.put("page_size", "100");
            map.put("belong_id", belong_id);
            LogUtils.e(map);
            mPresenter.getDetailListTwo(map);
        } else if (type == 2) {
            // Title: match records; only this kind also sends the mobile number.
            iv_fanhuo.setText("匹配记录");
            HashMap<String, String> map = new HashMap<>();
            map.put("token", App.token);
            map.put("id", id);
            map.put("page", "1");
            map.put("mobile", s_phone);
            map.put("page_size", "100");
            mPresenter.getDetailPpList(map);
        }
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
    public void onTableListSuccess(BaseModel<Object> response) {
        // Rows are cleared first, so an empty result or a parse failure leaves the list empty
        // rather than showing stale rows.
        adapter.remove();
        try {
            if (type == 0) {
                // The data is re-serialised with gson and must parse as a JSON array before being
                // mapped to GualiDetailBean. A non-array payload throws JSONException, which is
                // only printed.
                JSONArray jsonArray = new JSONArray(gson.toJson(response.getData()));
                list = gson.fromJson(jsonArray.toString(), new TypeToken<List<GualiDetailBean>>() {
                }.getType());
                if (list.size() > 0) {
                    adapter.updateList(list, 0);
                }
            } else if (type == 1) {
                JSONArray jsonArray = new JSONArray(gson.toJson(response.getData()));
                list = gson.fromJson(jsonArray.toString(), new TypeToken<List<GualiDetailBean>>() {
                }.getType());
                if (list.size() > 0) {
                    adapter.updateList(list, 1);
                }
            } else {
                JSONArray jsonArray = new JSONArray(gson.toJson(response.getData()));
                list = gson.fromJson(jsonArray.toString(), new TypeToken<List<GualiDetailBean>>() {
                }.getType());
                if (list.size() > 0) {
                    adapter.updateList(list, 2);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** A follow-up edited from its row (request 2) shows its new text. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
            // Only a RESULT_OK with data is applied, so a cancelled edit leaves the row as it was.
            adapter.gengxin((GualiDetailBean) data.getSerializableExtra("bean"));
        }
    }

    @Override
    public void onSuccess(BaseModel<Object> response, int code) {

    }

    @Override
    public void onRestrictionsSuccess(BaseModel<Object> response) {

    }

    @Override
    public void onUpLoadImgSuccess(BaseModel<Object> response) {

    }
}
