/*
 * Shows the customers of one pool, identified by the "id" extra sent as sea_id, with the "name"
 * extra as title. The list is fetched in pages of up to 1000 rows. The header checkbox marks every
 * adapter bean selected or unselected and rebuilds listid to match. btn_lingqu sends listid as one
 * comma-joined cus_ids string to getLingQuGonghai. onUpLoadImgSuccess shows the server message and
 * closes the screen when errcode is 0.
 */
package com.torvabex.top.ui.activity.ghactivity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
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
import com.torvabex.top.bean.GonghaiDetailBean;
import com.torvabex.top.ui.adapter.GonghaiDetailAdapter;
import com.torvabex.top.ui.presenters.GonghaiListPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class GongHaiDetailActivity extends BaseActivity<GonghaiListPresenter> implements MainView, View.OnClickListener {
    TextView title_name;
    LinearLayout ll_right;
    DrawerLayout view_view;
    LinearLayout ll_check;
    public TextView number_all;
    public TextView number_check;
    public CheckBox checkbox;
    RecyclerView recyclerView;
    int page = 1;
    /**
     * The 1000 here must match the 1000 threshold in onTableListSuccess, which decides whether
     * another page may exist.
     */
    int page_size = 1000;
    /**
     * Selected customer ids, filled by the header checkbox and read by btn_lingqu. It is public so
     * other classes can reach it.
     */
    public List<String> listid = new ArrayList<>();
    GonghaiDetailAdapter adapter;
    String id;
    List<GonghaiDetailBean> listBeans = new ArrayList<>();

    @Override
    protected GonghaiListPresenter createPresenter() {
        return new GonghaiListPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gong_hai_detail;
    }

    @Override
    protected void initView() {
        ll_right = findViewById(R.id.ll_right);
        ll_right.setOnClickListener(this);
        view_view = findViewById(R.id.view_view);
        view_view.setOnClickListener(this);
        findViewById(R.id.fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        fixTitlePadding(findViewById(R.id.rl_title));
        ll_check = findViewById(R.id.ll_check);
        number_all = findViewById(R.id.number_all);
        number_check = findViewById(R.id.number_check);
        checkbox = findViewById(R.id.checkbox);
        checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap has already toggled the box, so isChecked is the new state. Selecting
                // all marks every adapter bean and rebuilds listid from scratch. Clearing first
                // keeps ids from being added twice on repeated taps.
                if (checkbox.isChecked()) {
                    checkbox.setChecked(true);
                    for (int i = 0; i < adapter.listBeans.size(); i++) {
                        adapter.listBeans.get(i).setIscheck(true);
                    }
                    listid.clear();
                    for (int i = 0; i < adapter.listBeans.size(); i++) {
                        listid.add(adapter.listBeans.get(i).getId());
                    }
                } else {
                    checkbox.setChecked(false);
                    for (int i = 0; i < adapter.listBeans.size(); i++) {
                        adapter.listBeans.get(i).setIscheck(false);
                    }
                    listid.clear();
                }
                // The count label and the row redraw follow the bean flags set above, so they run
                // after both branches.
                number_check.setText(listid.size() + "");
                adapter.notifyDataSetChanged();
            }
        });
        title_name = findViewById(R.id.title_name);
        title_name.setText(getIntent().getStringExtra("name"));
        id = getIntent().getStringExtra("id");
        recyclerView = findViewById(R.id.recycleview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new GonghaiDetailAdapter(this, listBeans);
        recyclerView.setAdapter(adapter);
        SmartRefreshLayout smartrefresh = findViewById(R.id.smartrefresh);
        // Only load-more is enabled here, so onRefresh is not triggered by the gesture.
        smartrefresh.setEnableRefresh(false);
        smartrefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                adapter.remove();
                initData();
                smartrefresh.finishRefresh();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // onLoadMore is a flag declared in the base class. It is set before the request so
                // repeated load-more gestures do not send further requests while it stays set.
                if (!onLoadMore) {
                    onLoadMore = true;
                    initData();
                }
                smartrefresh.finishLoadMore();
            }
        });
        findViewById(R.id.btn_lingqu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listid.size()<1){
                    showError("请选择客户");
                    return;
                }
                // List.toString() without the brackets gives a comma-separated id list
                String cusid = String.valueOf(listid).replaceAll("\\[", "").replaceAll("\\]", "");
                HashMap<String,String> body = new HashMap<>();
                body.put("token", App.token);
                body.put("sea_id",id);
                body.put("cus_ids",cusid);
                mPresenter.getLingQuGonghai(body);

            }
        });
    }

    /**
     * initData reads page when it builds the request, so page must already hold the wanted page
     * number when this runs.
     */
    @Override
    protected void initData() {
        HashMap<String, String> body = new HashMap<>();
        body.put("token", App.token);
        body.put("page", page + "");
        body.put("page_size", page_size + "");
        body.put("sea_id", id);
        mPresenter.getListDetail(body);
    }

    @Override
    public void onMainSuccess(BaseModel<List<MainBean>> mainBeans) {

    }

    @Override
    public void onSuccess(BaseModel<Object> objectBaseModel, int id) {

    }

    @Override
    public void onUpLoadImgSuccess(BaseModel<Object> objectBaseModel) {
        if (objectBaseModel.getErrcode() == 0) {
            showError(objectBaseModel.getErrmsg());
            finish();
        } else {
            showError(objectBaseModel.getErrmsg());
        }
    }

    @Override
    public void onRestrictionsSuccess(BaseModel<Object> objectBaseModel) {

    }

    @Override
    public void onCheShiSuccess(BaseModel<Object> objectBaseModel) {

    }

    @Override
    public void onTextSuccess(BaseModel<BaseCallBackBean> objectBaseModel) {

    }

    @Override
    public void onTableListSuccess(BaseModel<Object> objectBaseModel) {
        try {
            JSONArray jsonArray = new JSONArray(gson.toJson(objectBaseModel.getData()));
            List<GonghaiDetailBean> listBeans1 = gson.fromJson(jsonArray.toString(), new TypeToken<List<GonghaiDetailBean>>() {
            }.getType());
            // Only the field is reassigned; the adapter keeps its own listBeans, which number_all
            // reads below.
            listBeans = listBeans1;
            // Example: 250 rows are fewer than 1000 but more than 0, so page becomes 2 and the
            // rows go to the adapter. 0 rows leave page unchanged and show the end message. 1000
            // rows also advance page.
            if (jsonArray.length() < 1000) {
                if (jsonArray.length() > 0) {
                    page++;
                    adapter.updateList(listBeans);

                } else {
                    showError("加载到底了！");
                }
            } else {
                page++;
                adapter.updateList(listBeans);
            }
            // The total is read from the adapter's own list after updateList, not from this
            // response's size.
            number_all.setText(adapter.listBeans.size() + "");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }

    }

    public void setnumber() {


    }
}
