/*
 * Shows the record library as a paged list and links to a separate search screen. initView sets up
 * the back button, the search icon, the RecyclerView and the refresh layout. initData asks the
 * presenter for the current page, and onTableListSuccess parses the reply into DataKuBean items
 * and passes them to the adapter. The page field ties these together: refresh resets it to 1 and
 * each non-empty page advances it. initPermission asks for storage access, then has the presenter
 * download a file into the base folder, or sends the user to the app settings.
 */
package com.torvabex.top.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.FileUtils;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.torvabex.top.App;
import com.torvabex.top.R;
import com.torvabex.top.activity.MainBean;
import com.torvabex.top.activity.MainView;
import com.torvabex.top.base.BaseActivity;
import com.torvabex.top.base.BaseContent;
import com.torvabex.top.base.mvp.BaseModel;
import com.torvabex.top.bean.BaseCallBackBean;
import com.torvabex.top.bean.DataKuBean;
import com.torvabex.top.ui.adapter.DatakuAdapter;
import com.torvabex.top.ui.presenters.AllBasePresent;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 文件用途 数据库
 */
public class DatakuActivity extends BaseActivity<AllBasePresent> implements MainView {

    WebView webview;
    DatakuAdapter adapter;
    RecyclerView recycleview;
    /**
     * Ten rows per request; the same value is the largest page length the response handler
     * accepts.
     */
    int page = 1, page_size = 10;
    List<DataKuBean> list = new ArrayList<>();

    @Override
    protected AllBasePresent createPresenter() {
        return new AllBasePresent(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dataku;
    }

    @Override
    protected void initView() {
        fixTitlePadding(findViewById(R.id.rl_title));
        findViewById(R.id.fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Searching happens in DatakuTwoActivity; this screen only opens it and passes nothing
        // along.
        findViewById(R.id.iv_sousuo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DatakuActivity.this, DatakuTwoActivity.class);
                startActivity(intent);
            }
        });
        recycleview = findViewById(R.id.recycleview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycleview.setLayoutManager(linearLayoutManager);
        adapter = new DatakuAdapter(this, list);
        recycleview.setAdapter(adapter);

        SmartRefreshLayout smartRefreshLayout = findViewById(R.id.smartrefresh);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Same order as a fresh start: clear the adapter, go back to page 1, then request.
                adapter.remove();
                page = 1;
                initData();
                smartRefreshLayout.finishRefresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The inherited onLoadMore flag blocks a repeat request while one is marked as in
                // flight; finishLoadMore is called either way so the footer never stays spinning.
                if (!onLoadMore) {
                    onLoadMore = true;
                    initData();
                }
                smartRefreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    protected void initData() {
        // Unlike the detail screen, no filter is sent here: only token, page and page_size.
        HashMap<String, String> map = new HashMap<>();
        map.put("token", App.token);
        map.put("page", page + "");
        map.put("page_size", page_size + "");
        mPresenter.getdata(map);
    }

    @Override
    public void onTableListSuccess(BaseModel<Object> infos) {
        try {
            // The payload is converted back to a JSON array, and a non-array payload ends in the
            // catch block with nothing shown.
            JSONArray jsonArray = new JSONArray(gson.toJson(infos.getData()));
            list = gson.fromJson(jsonArray.toString(), new TypeToken<List<DataKuBean>>() {
            }.getType());
            // With page_size 10, a reply of 7 rows is shown and page goes from 1 to 2. A reply of
            // 0 rows shows the no-data message on page 1, or the inherited hint on a later page. A
            // reply of 11 or more rows is dropped.
            if (jsonArray.length() <= page_size) {
                if (jsonArray.length() > 0) {
                    page++;
                    adapter.updateList(list);
                } else if (jsonArray.length() == 0) {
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

    @Override
    public void onMainSuccess(BaseModel<List<MainBean>> infos) {

    }

    @Override
    public void onCheShiSuccess(BaseModel<Object> infos) {

    }

    @Override
    public void onUpLoadImgSuccess(BaseModel<Object> infos) {

    }

    @Override
    public void onTextSuccess(BaseModel<BaseCallBackBean> infos) {

    }

    @Override
    public void onRestrictionsSuccess(BaseModel<Object> infos) {

    }

    /**
     * url and name are passed straight to the presenter's downFile, with BaseContent.baseFileName
     * as the target folder.
     */
    public void initPermission(String url,String name) {
        RxPermissions rxPermission = new RxPermissions(this);
        // RxPermissions emits true only when both storage permissions are granted.
        rxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE
                , Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    // createOrExistsDir returns true if the folder already exists or was just
                    // made; if it returns false, the download is skipped without a message.
                    if (FileUtils.createOrExistsDir(BaseContent.baseFileName)){
                        mPresenter.downFile(url, BaseContent.baseFileName, name);
                    }
                } else {
                    showToast("请打开读写权限");
                    // On refusal, a toast is shown and this app's system settings page opens so
                    // the user can grant storage access there.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * This callback and the other empty MainView callbacks above are unused on this screen.
     */
    @Override
    public void onSuccess(BaseModel<Object> infos, int taskName) {

    }
}
