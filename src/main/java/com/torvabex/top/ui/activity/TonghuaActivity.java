/*
 * Sets up a list screen that holds a RecyclerView inside a SmartRefreshLayout. Pull-down refresh
 * is turned off and load-more is wired to initData. The screen uses the same presenter type and
 * MainView callback interface as the other activities.
 */
package com.torvabex.top.ui.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.torvabex.top.R;
import com.torvabex.top.activity.MainBean;
import com.torvabex.top.activity.MainView;
import com.torvabex.top.base.BaseActivity;
import com.torvabex.top.base.mvp.BaseModel;
import com.torvabex.top.bean.BaseCallBackBean;
import com.torvabex.top.ui.adapter.TonghuaAdapter;
import com.torvabex.top.ui.presenters.GuanLiPresent;

import java.util.List;

public class TonghuaActivity extends BaseActivity<GuanLiPresent> implements MainView {

    RecyclerView recycleview;
    TonghuaAdapter adapter;
    @Override
    protected GuanLiPresent createPresenter() {
        return new GuanLiPresent(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tonghua;
    }

    @Override
    protected void initView() {




        fixTitlePadding(findViewById(R.id.rl_title));


        recycleview = findViewById(R.id.recycleview);

        // smartrefresh is a local variable, captured as effectively final by the anonymous
        // listener below, which calls finishLoadMore on it.
        SmartRefreshLayout smartrefresh = findViewById(R.id.smartrefresh);
        // With refresh turned off, only the load-more gesture should fire. onRefresh still has to
        // be implemented because OnRefreshLoadMoreListener declares both methods.
        smartrefresh.setEnableRefresh(false);
        smartrefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Reruns initData and then ends the load-more indicator at once, without waiting
                // for any reply.
                initData();
                smartrefresh.finishLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData();
                smartrefresh.finishLoadMore();
            }
        });
    }

    @Override
    protected void initData() {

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
    public void onMainSuccess(BaseModel<List<MainBean>> listBaseModel) {

    }

    @Override
    public void onSuccess(BaseModel<Object> data, int position) {

    }

    @Override
    public void onTableListSuccess(BaseModel<Object> data) {

    }
}
