/*
 * A paged list of staff pay for a month. initData asks for the current page at 20 rows per page,
 * and onCheShiSuccess appends the rows and moves the page on. reload, used by pull-to-refresh and
 * by picking a month, clears the list and restarts from page 1. The inner adapter reads this
 * activity's list and type. Each row opens SalaryActivity for that person and that row's month.
 */
package com.torvabex.top.ui.activity.pagadmin;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.torvabex.top.R;
import com.torvabex.top.base.mvp.BaseModel;
import com.torvabex.top.bean.SalaryBean;
import com.torvabex.top.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The staff's salaries (no "type") or commissions ("type" 2) for a month, 20 a page; a row opens
 * that person's SalaryActivity for the month.
 */
public class SalaryListActivity extends SalaryScreen {
    /**
     * Without the extra this is 0, which is sent as "0" and gives the salary view. Only 2 switches
     * the title and rows to commissions.
     */
    int type;
    /**
     * The next page to ask for. It moves on only when a page comes back with rows.
     */
    int page = 1;
    List<SalaryBean> list = new ArrayList<>();
    /**
     * The adapter is built while the fields are being set up. It reads list and type only when
     * binding.
     */
    RecyclerView.Adapter<ViewHolder> adapter = new Rows();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_salary_list;
    }

    @Override
    protected void initView() {
        type = getIntent().getIntExtra("type", 0);
        fixTitlePadding(findViewById(R.id.rl_title));
        findViewById(R.id.fanhui).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title)).setText(type == 2 ? "佣金管理" : "薪酬列表");
        pickMonth(findViewById(R.id.tv_date));
        RecyclerView recycleview = findViewById(R.id.recycleview);
        recycleview.setLayoutManager(new LinearLayoutManager(this));
        recycleview.setAdapter(adapter);
        SmartRefreshLayout smartrefresh = findViewById(R.id.smartrefresh);
        smartrefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The refresh indicator is stopped right after the request is sent, not when the
                // answer arrives.
                reload();
                smartrefresh.finishRefresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The inherited onLoadMore flag is set before initData is called. While the flag
                // is set, further load-more gestures send nothing, but the footer is closed either
                // way.
                if (!onLoadMore) {
                    onLoadMore = true;
                    initData();
                }
                smartrefresh.finishLoadMore();
            }
        });
    }

    @Override
    protected void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("page", "" + page);
        map.put("page_size", "20");
        map.put("calculation_date", month);
        map.put("type", "" + type);
        mPresenter.get_xc_list(map);
    }

    @Override
    void reload() {
        // The rows are cleared and the adapter notified before the new request, so the previous
        // month's rows disappear at once.
        list.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        initData();
    }

    @Override
    public void onCheShiSuccess(BaseModel<Object> model) {
        List<SalaryBean> rows = gson.fromJson(gson.toJson(model.getData()), new TypeToken<List<SalaryBean>>() {
        }.getType());
        // An empty first page shows "暂无数据！", and an empty later page shows the inherited hint. For
        // example, with pages 1 and 2 full and page 3 empty, page stays 3 and a further load-more
        // asks for page 3 again.
        if (rows.isEmpty()) {
            showError(page == 1 ? "暂无数据！" : hint);
        } else {
            page++;
            list.addAll(rows);
            adapter.notifyDataSetChanged();
        }
    }

    /** A row: the name, the pay's parts and the sum the list is about. */
    class Rows extends RecyclerView.Adapter<ViewHolder> {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(parent.getContext(), LayoutInflater.from(parent.getContext()).inflate(R.layout.salary_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // The list is this activity's list, so reload's clear and onCheShiSuccess's addAll
            // show up here after a notify.
            SalaryBean bean = list.get(position);
            View item = holder.itemView;
            ((TextView) item.findViewById(R.id.tv_name)).setText(bean.getUser_name());
            ((TextView) item.findViewById(R.id.tv_detail)).setText(type == 2 ? "业绩 " + bean.getPerformance() + "万"
                    : "底薪 " + bean.getBase_salary() + "  提成 " + bean.getCommission());
            ((TextView) item.findViewById(R.id.tv_money)).setText((type == 2 ? bean.getCommission() : bean.getSalary()) + "元");
            // The row passes its own person and month, so SalaryActivity opens on that month
            // instead of the current one.
            item.setOnClickListener(v -> {
                Intent intent = new Intent(SalaryListActivity.this, SalaryActivity.class);
                intent.putExtra("service_user_id", bean.getService_user_id());
                intent.putExtra("calculation_date", bean.getCalculation_date());
                startActivity(intent);
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }
}
