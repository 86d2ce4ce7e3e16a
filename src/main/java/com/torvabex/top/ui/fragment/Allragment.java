/*
 * Shows a paged list of work records whose filters come from the host WorkListActivity. initData
 * and setinitData build a request map with token, page, a page size of 10, type, date range and
 * from, and pass it to the presenter's getList. The reply arrives in onTableListSuccess, which
 * parses it into WorkBean rows, hands them to the adapter, moves page forward and toggles the
 * empty view. Pull to refresh resets to page one and clears the adapter first. detail asks the
 * presenter about one row by id, and onSuccess removes that row when errcode is 0.
 */
package com.torvabex.top.ui.fragment;

import android.os.Bundle;
import android.view.View;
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
import com.torvabex.top.base.BaseFragment;
import com.torvabex.top.base.mvp.BaseModel;
import com.torvabex.top.bean.BaseCallBackBean;
import com.torvabex.top.bean.WorkBean;
import com.torvabex.top.ui.activity.WorkListActivity;
import com.torvabex.top.ui.adapter.WorkAllAdapter;
import com.torvabex.top.ui.presenters.WorkPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class Allragment extends BaseFragment<WorkPresenter> implements MainView {
    /**
     * The adapter starts out sharing list, but onTableListSuccess replaces list with each new
     * page, so adapter.list is the field that reflects what is on screen.
     */
    WorkAllAdapter adapter;

    /**
     * Empty-state view, visible only while the adapter holds no rows.
     */
    LinearLayout ll_content;
    RecyclerView recyclerView;
    List<WorkBean> list = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_allragment;
    }

    @Override
    protected WorkPresenter createPresenter() {
        return new WorkPresenter(this);
    }

    @Override
    protected void initView() {
        ll_content = view.findViewById(R.id.ll_content);
        SmartRefreshLayout smartrefresh = view.findViewById(R.id.smartrefresh);
        smartrefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // A load-more request starts only while the flag is false, and the flag is then
                // set to true; finishLoadMore runs either way, so the footer stops before any
                // reply arrives.
                if (!onLoadMore) {
                    onLoadMore = true;
                    initData();
                }
                smartrefresh.finishLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Page goes back to 1 and the adapter is emptied before fetching, so the first
                // page does not land on top of the old rows; finishRefresh runs right after the
                // request is sent, not when the reply comes.
                page = 1;
                adapter.remove();
                initData();
                smartrefresh.finishRefresh();
            }
        });

        recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        adapter = new WorkAllAdapter(this, this.list);
        recyclerView.setAdapter(adapter);

    }

    @Override
    protected void initData() {
        // Every getActivity() cast needs the host to be WorkListActivity, otherwise a
        // ClassCastException is thrown. date is empty when start_time is null, otherwise
        // start_time and end_time joined by a comma.
        HashMap<String, String> map = new HashMap<>();
        map.put("token", App.token);
        map.put("page", page + "");
        map.put("page_size", 10 + "");
        map.put("type", ((WorkListActivity) getActivity()).type + "");
        if (((WorkListActivity) getActivity()).start_time == null) {
            map.put("date", "");

        } else {
            map.put("date", ((WorkListActivity) getActivity()).start_time + "," + ((WorkListActivity) getActivity()).end_time);
        }
        map.put("from", ((WorkListActivity) getActivity()).from + "");
        mPresenter.getList(map);
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {

    }

    @Override
    public void onTableListSuccess(BaseModel<Object> data) {
        try {
            // The payload is written back to JSON with gson and read as a JSONArray; if it is not
            // an array, the JSONException is caught below and the adapter and page stay as they
            // were.
            JSONArray jsonArray = new JSONArray(gson.toJson(data.getData()));
            System.out.println(jsonArray);
            this.list = gson.fromJson(jsonArray.toString(), new TypeToken<List<WorkBean>>() {
            }.getType());
            // A reply of 1 to 10 rows advances page, so 10 rows on page 1 makes page 2. An empty
            // reply leaves page unchanged and shows an end-of-list message. A reply longer than 10
            // rows enters neither branch.
            if (jsonArray.length() <= 10) {
                if (jsonArray.length() > 0) {
                    page += 1;
                    adapter.updateList(list, true);
                } else {
                    adapter.updateList(list, true);
                    this.showError("加载到底了");
                }
            }

            // This is checked against the adapter's rows, not the latest page, so an empty later
            // page keeps the empty view hidden.
            if (adapter.list.size() < 1) {
                ll_content.setVisibility(View.VISIBLE);
            } else {
                ll_content.setVisibility(View.GONE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMainSuccess(BaseModel<List<MainBean>> data) {

    }

    @Override
    public void onUpLoadImgSuccess(BaseModel<Object> data) {

    }

    @Override
    public void onTextSuccess(BaseModel<BaseCallBackBean> data) {

    }

    @Override
    public void onCheShiSuccess(BaseModel<Object> data) {

    }

    @Override
    public void onRestrictionsSuccess(BaseModel<Object> data) {

    }

    @Override
    public void onSuccess(BaseModel<Object> data, int position) {
        // position is the value detail handed to the presenter, so it must still point at the same
        // row when the reply removes it.
        if (data.getErrcode() == 0) {
            this.showError("删除成功");
            adapter.remove_p(position);
        } else {
            this.showError(data.getErrmsg());
        }
    }

    /**
     * The position travels through the presenter's Detail call and comes back in onSuccess, which
     * uses it to pick the row.
     */
    public void detail(int position, String id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", App.token);
        map.put("id", id);
        mPresenter.Detail(map, position);
    }

    /**
     * Works like initData, but first resets page to 1 and clears both list and the adapter, so the
     * fetch rebuilds the list from the first page with the activity's current filter fields.
     */
    public void setinitData() {
        page = 1;
        list.clear();
        adapter.remove();
        HashMap<String, String> map = new HashMap<>();
        map.put("token", App.token);
        map.put("page", page + "");
        map.put("page_size", 10 + "");
        map.put("type", ((WorkListActivity) getActivity()).type + "");
        if (((WorkListActivity) getActivity()).start_time == null) {
            map.put("date", "");

        } else {
            map.put("date", ((WorkListActivity) getActivity()).start_time + "," + ((WorkListActivity) getActivity()).end_time);
        }
        map.put("from", ((WorkListActivity) getActivity()).from + "");
        mPresenter.getList(map);
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void onProgress(int progress) {

    }
}
