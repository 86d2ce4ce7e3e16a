/*
 * Shows the credit-report outlets near the stored location. initData sends App's longitude and
 * latitude through CreditPresenter.getWangdian. onSuccess parses the answer into outlets and
 * refreshes the adapter, and each bound row opens CreditDetailActivity with its CreditBean. The
 * inline adapter reads the outlets field on every call, so replacing the list in onSuccess is
 * enough for it to see the new rows. Of the MainView callbacks only onSuccess does any work; the
 * others are empty.
 */
package com.torvabex.top.ui.activity.zxwd;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.torvabex.top.App;
import com.torvabex.top.R;
import com.torvabex.top.activity.MainBean;
import com.torvabex.top.activity.MainView;
import com.torvabex.top.base.BaseActivity;
import com.torvabex.top.base.mvp.BaseModel;
import com.torvabex.top.bean.BaseCallBackBean;
import com.torvabex.top.bean.CreditBean;
import com.torvabex.top.recyclerview.base.ViewHolder;
import com.torvabex.top.ui.presenters.CreditPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The credit-report outlets, nearest first; a row opens its detail (CreditDetailActivity with "bean").
 */
public class CreditActivity extends BaseActivity<CreditPresenter> implements MainView {
    /**
     * Starts empty, so the adapter reports zero rows until the first answer arrives; onSuccess
     * replaces the whole list rather than adding to it.
     */
    List<CreditBean> outlets = new ArrayList<>();
    RecyclerView.Adapter<ViewHolder> adapter = new RecyclerView.Adapter<ViewHolder>() {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(CreditActivity.this, LayoutInflater.from(parent.getContext()).inflate(R.layout.credit_item, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Distance and address share one line, joined by a separator padded with full-width
            // spaces.
            CreditBean outlet = outlets.get(position);
            ((TextView) holder.itemView.findViewById(R.id.name_tv)).setText(outlet.getName());
            ((TextView) holder.itemView.findViewById(R.id.time_tv)).setText(outlet.getWork_time());
            ((TextView) holder.itemView.findViewById(R.id.address_tv)).setText(outlet.getDistance() + "　|　" + outlet.getAddress());
            // The listener is set again on every bind and captures this position's outlet, so a
            // recycled row opens the outlet it now shows.
            holder.itemView.setOnClickListener(v -> startActivity(new Intent(CreditActivity.this, CreditDetailActivity.class).putExtra("bean", outlet)));
        }

        @Override
        public int getItemCount() {
            return outlets.size();
        }
    };

    @Override
    protected CreditPresenter createPresenter() {
        return new CreditPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_credit;
    }

    @Override
    protected void initView() {
        fixTitlePadding(findViewById(R.id.ll_title));
        findViewById(R.id.iv_fanhui).setOnClickListener(v -> finish());
        RecyclerView recycleview = findViewById(R.id.recycleview);
        recycleview.setLayoutManager(new LinearLayoutManager(this));
        recycleview.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("longitude", App.getLongitude);
        map.put("latitude", App.getLatitude);
        mPresenter.getWangdian(map);
    }

    @Override
    public void onSuccess(BaseModel<Object> model, int type) {
        // The data comes untyped, so it is written back to JSON and read again as a list of
        // CreditBean. type is not checked because this screen only calls getWangdian.
        outlets = gson.fromJson(gson.toJson(model.getData()), new TypeToken<List<CreditBean>>() {
        }.getType());
        adapter.notifyDataSetChanged();
        // An empty answer still clears the list on screen before the message is shown.
        if (outlets.isEmpty()) {
            showError("暂无网点");
        }
    }

    @Override
    public void onMainSuccess(BaseModel<List<MainBean>> model) {
    }

    @Override
    public void onTableListSuccess(BaseModel<Object> model) {
    }

    @Override
    public void onRestrictionsSuccess(BaseModel<Object> model) {
    }

    @Override
    public void onUpLoadImgSuccess(BaseModel<Object> model) {
    }

    @Override
    public void onTextSuccess(BaseModel<BaseCallBackBean> model) {
    }

    @Override
    public void onCheShiSuccess(BaseModel<Object> model) {
    }
}
