/*
 * Shows a paged list of records for the mobile and id passed in the intent, and uploads a chosen
 * file for the row recorded in the adapter. initData sends the current page with a fixed size of
 * 20; onTableListSuccess advances page only when a reply holds 1 to 20 rows. Pull-to-refresh and a
 * successful upload both clear the adapter and restart from page 1. onActivityResult opens
 * loadingDialog before uploading and onUpLoadImgSuccess closes it.
 */
package com.torvabex.top.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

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
import com.torvabex.top.bean.PhonejiluBean;
import com.torvabex.top.ui.adapter.PhonejiluAdapter;
import com.torvabex.top.ui.presenters.GuanLiPresent;
import com.torvabex.top.utils.Fileuri;
import com.torvabex.top.view.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class PhonejiluActivity extends BaseActivity<GuanLiPresent> implements MainView {

    RecyclerView recycleview;
    SmartRefreshLayout smartRefreshLayout;
    List<PhonejiluBean> list = new ArrayList<>();
    /**
     * Next page to request: starts at 1, goes back to 1 on refresh or after an upload, and rises
     * only after a page with rows.
     */
    int page = 1;
    int page_size = 20;
    String mobile;
    PhonejiluAdapter adapter;
    String id;

    @Override
    protected GuanLiPresent createPresenter() {
        return new GuanLiPresent(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phonejilu;
    }

    @Override
    protected void initData() {
        // mobile and id are read from the intent in initView, so they are sent as null if this
        // runs before initView.
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("token", App.token);
        stringStringHashMap.put("page", page + "");
        stringStringHashMap.put("page_size", page_size + "");
        stringStringHashMap.put("mobile", mobile);
        stringStringHashMap.put("id", id);
        mPresenter.getphonelist(stringStringHashMap);
    }

    @Override
    protected void initView() {
        findViewById(R.id.fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
        fixTitlePadding(findViewById(R.id.rl_title));
        recycleview = findViewById(R.id.recycleview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recycleview.setLayoutManager(layoutManager);
        adapter = new PhonejiluAdapter(PhonejiluActivity.this, list);

        recycleview.setAdapter(adapter);
        smartRefreshLayout = findViewById(R.id.smartrefresh);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The inherited onLoadMore flag lets a load-more gesture start a request only
                // while it is false; the footer is closed either way.
                if (!onLoadMore) {
                    onLoadMore = true;
                    initData();
                }

                smartRefreshLayout.finishLoadMore();
            }


            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // page must be rewound before initData, because initData sends whatever page
                // currently holds.
                adapter.remove();
                page = 1;
                initData();
                smartRefreshLayout.finishRefresh();
            }
        });
        mobile = getIntent().getStringExtra("mobile");

        id = getIntent().getStringExtra("id");

    }

    @Override
    public void onTextSuccess(BaseModel<BaseCallBackBean> model) {

    }

    @Override
    public void onTableListSuccess(BaseModel<Object> model) {

        try {
            JSONArray jsonArray = new JSONArray(gson.toJson(model.getData()));

            list = gson.fromJson(jsonArray.toString(), new TypeToken<List<PhonejiluBean>>() {
            }.getType());

            // A reply of 1 to 20 rows counts as a page and bumps page, e.g. page 1 returning 20
            // rows makes the next request ask for page 2. An empty reply, or one over 20 rows,
            // shows the no-data message on page 1 and hint on later pages, leaving page unchanged.
            if (jsonArray.length() > 0 && jsonArray.length() <= 20) {

                page++;
                adapter.updateList(list);
            } else {
                if (page == 1) {
                    showError("暂无数据！");
                } else {
                    showError(hint);
                }


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onUpLoadImgSuccess(BaseModel<Object> model) {
        // Rebuilds the list from page 1 after an upload; loadingDialog must already have been
        // created by onActivityResult.
        loadingDialog.dismiss();
        adapter.remove();
        page=1;
        initData();
    }

    @Override
    public void onRestrictionsSuccess(BaseModel<Object> model) {

    }

    @Override
    public void onSuccess(BaseModel<Object> model, int type) {

    }

    @Override
    public void onMainSuccess(BaseModel<List<MainBean>> model) {

    }

    @Override
    public void onCheShiSuccess(BaseModel<Object> model) {

    }

    LoadingDialog loadingDialog;

    /**
     * Handles any request code; a null data intent means no file was picked. Otherwise the content
     * Uri is turned into a file path by Fileuri and uploaded for adapter.positionid. Any exception
     * while resolving or starting the upload only closes the dialog, with no message.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data==null){
            showError("未选择文件");
            return;
        }
        try {
           loadingDialog = new LoadingDialog(PhonejiluActivity.this);
            loadingDialog.setMessage("上传中...");
            loadingDialog.show();
            Uri fileData = data.getData();
            LogUtils.e(fileData);
            String path = Fileuri.getPath(this, fileData);
            final File file = new File(path);
            mPresenter.upLoadFile_sip_phonelist(file,adapter.positionid);
        } catch (Exception e) {

            loadingDialog.dismiss();
        }
    }
}
