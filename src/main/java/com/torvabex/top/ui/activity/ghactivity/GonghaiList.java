/*
 * Shows the pool list 10 rows per page through GonghaiListPresenter.getList. Pull-to-refresh
 * resets to page 1 and clears the adapter. Load-more asks for the current page, guarded by the
 * base-class onLoadMore flag. onCheShiSuccess parses each page and advances page only when rows
 * arrived. iv_add opens AddGhNewActivity, and a result of 100 for request 100 reloads from page 1,
 * as does onRestrictionsSuccess when errcode is 0.
 */
package com.torvabex.top.ui.activity.ghactivity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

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
import com.torvabex.top.bean.GonghaiListBean;
import com.torvabex.top.ui.adapter.GonghaiListAdapter;
import com.torvabex.top.ui.presenters.GonghaiListPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class GonghaiList extends BaseActivity<GonghaiListPresenter> implements MainView {
    RecyclerView recyclerView;
    int page = 1;
    /**
     * Must match the threshold of 10 in onCheShiSuccess that decides whether more pages may
     * follow.
     */
    int page_size = 10;
    List<GonghaiListBean> listBeans = new ArrayList<>();
    GonghaiListAdapter adapter;
    ImageView iv_add;
    @Override
    protected GonghaiListPresenter createPresenter() {
        return new GonghaiListPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gonghai_list;
    }

    @Override
    protected void initView() {
        fixTitlePadding(findViewById(R.id.rl_title));
        findViewById(R.id.fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        recyclerView = findViewById(R.id.recycleview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new GonghaiListAdapter(this, listBeans);
        recyclerView.setAdapter(adapter);
        SmartRefreshLayout smartrefresh=findViewById(R.id.smartrefresh);
        smartrefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // page is reset before initData because initData reads it when it builds the
                // request.
                page = 1;
                adapter.remove();
                initData();
                smartrefresh.finishRefresh();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Set before the request so repeated load-more gestures send nothing while the
                // flag stays set.
                if (!onLoadMore) {
                    onLoadMore = true;
                    initData();
                }
                smartrefresh.finishLoadMore();
            }
        });
        findViewById(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GonghaiList.this, AddGhNewActivity.class);
                // The string "0" is sent as the id extra to AddGhNewActivity.
                intent.putExtra("id","0");
                startActivityForResult(intent, 100);
            }
        });
    }

    @Override
    protected void initData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", App.token);
        map.put("page", page + "");
        map.put("page_size", page_size + "");
        mPresenter.getList(map);
    }

    @Override
    public void onMainSuccess(BaseModel<List<MainBean>> mainBeans) {

    }

    @Override
    public void onSuccess(BaseModel<Object> objectBaseModel, int id) {

    }

    @Override
    public void onUpLoadImgSuccess(BaseModel<Object> objectBaseModel) {

    }

    @Override
    public void onTextSuccess(BaseModel<BaseCallBackBean> callBackBeanBaseModel) {

    }

    @Override
    public void onTableListSuccess(BaseModel<Object> objectBaseModel) {

    }

    @Override
    public void onRestrictionsSuccess(BaseModel<Object> objectBaseModel) {
        // errcode 0 triggers a full reload from page 1, with the adapter cleared first. The server
        // message is shown in both branches.
        if (objectBaseModel.getErrcode() == 0) {
            page = 1;
            adapter.remove();
            initData();
            showError(objectBaseModel.getErrmsg());
        } else {
            showError(objectBaseModel.getErrmsg());
        }
    }

    @Override
    public void onCheShiSuccess(BaseModel<Object> objectBaseModel) {
        try {
            JSONArray jsonArray = new JSONArray(gson.toJson(objectBaseModel.getData()));
            List<GonghaiListBean> listBeans1 = gson.fromJson(jsonArray.toString(), new TypeToken<List<GonghaiListBean>>() {
            }.getType());
            listBeans = listBeans1;
            // Example: 7 rows are fewer than 10 but more than 0, so page advances and the rows go
            // to the adapter. 0 rows show the end message and leave page unchanged, so the next
            // load-more asks for the same page. Exactly 10 rows advance page as well.
            if (jsonArray.length() < 10) {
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

        } catch (JSONException e) {
            // A non-array data payload is only printed; page and the list stay unchanged.
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 100 returning result 100 reloads. Any other return leaves the list as it
        // was.
        if (requestCode==100&&resultCode==100){
            page = 1;
            adapter.remove();
            initData();
        }
    }
}
