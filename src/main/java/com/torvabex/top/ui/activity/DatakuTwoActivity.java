/*
 * Searches the record library by keyword as the user types. Each text change calls initData, which
 * clears the adapter and, when the trimmed keyword is non-empty, asks the presenter for the first
 * 20 matches. onTableListSuccess replaces the adapter's rows with the parsed DataKuBean list.
 * initPermission requests storage access, starts a download into the base folder, and then asks
 * the media scanner to index the expected file path; if access is refused, it opens the app
 * settings.
 */
package com.torvabex.top.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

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
import com.torvabex.top.ui.adapter.DatakuTwoAdapter;
import com.torvabex.top.ui.presenters.AllBasePresent;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Reuses AllBasePresent and its getdata request, adding a keyword parameter.
 */
public class DatakuTwoActivity extends BaseActivity<AllBasePresent> implements MainView {
    WebView webview;
    DatakuTwoAdapter adapter;
    RecyclerView recycleview;
    /**
     * Replaced on each response; the adapter receives the new list through updateList.
     */
    List<DataKuBean> list = new ArrayList<>();
    EditText editview;
    @Override
    protected AllBasePresent createPresenter() {
        return new AllBasePresent(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dataku_two;
    }

    @Override
    protected void initView() {
        editview=findViewById(R.id.editview);
        fixTitlePadding(findViewById(R.id.ll_title));
        findViewById(R.id.fanhui_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recycleview=findViewById(R.id.recycleview);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        recycleview.setLayoutManager(linearLayoutManager);
        adapter=new DatakuTwoAdapter(this,list);
        recycleview.setAdapter(adapter);
        SmartRefreshLayout smartRefreshLayout=findViewById(R.id.smartrefresh);
        // Paging is off because each search asks only for page 1, so the load-more branch below is
        // not reached through the footer.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull to refresh only clears the shown rows and sends no request; the results
                // come back after the text changes again.
                adapter.remove();
                smartRefreshLayout.finishRefresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                adapter.remove();
                smartRefreshLayout.finishLoadMore();
            }
        });
        // Only afterTextChanged acts: each edit, including every typed character, sends a new
        // search, so typing "ab" sends one request for "a" and another for "ab".
        editview.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                initData();
            }
        });
        findViewById(R.id.clear_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the watcher as well, and with an empty keyword both that
                // call and the one below only clear the adapter.
                editview.setText(null);
                initData();
            }
        });
    }

    @Override
    protected void initData() {
        // The old results are cleared before the keyword is checked, so an empty field leaves an
        // empty list and sends no request.
        adapter.remove();

        String editkey=  editview.getText().toString().trim();

        // The trimmed keyword must be non-empty, so input made only of spaces sends nothing.
        if (editkey!=null&&!editkey.equals("")){
            HashMap<String, String> map = new HashMap<>();
            map.put("token", App.token);
            // The page and size are fixed: only the first 20 matches are ever asked for.
            map.put("page", 1 + "");
            map.put("page_size", 20 + "");
            map.put("keyword", editkey);
            mPresenter.getdata(map);
        }
    }

    @Override
    public void onTableListSuccess(BaseModel<Object> infos) {
        try {
            // Unlike the paged screens, the reply is not checked for length or emptiness; whatever
            // parses is shown, and an empty reply shows no message.
            JSONArray jsonArray = new JSONArray(gson.toJson(infos.getData()));
            list = gson.fromJson(jsonArray.toString(), new TypeToken<List<DataKuBean>>() {
            }.getType());
            adapter.updateList(list);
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

    @Override
    public void onSuccess(BaseModel<Object> infos, int taskName) {

    }
    /**
     * Grants lead to a download request and a media scan; a refusal opens the app settings.
     */
    public void initPermission(String url,String name) {
        RxPermissions rxPermission = new RxPermissions(this);
        rxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE
                , Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    if (FileUtils.createOrExistsDir(BaseContent.baseFileName)){
                        mPresenter.downFile(url, BaseContent.baseFileName, name);
                    }
                    // The scan runs right after downFile is called and even when folder creation
                    // failed, using the path as the plain concatenation of folder and name.
                    updateGallery(BaseContent.baseFileName+name);
                } else {
                    showToast("请打开存储访问权限");
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Hands a single path to the media scanner with no MIME type, so the type is worked out from
     * the file; the completion callback does nothing.
     */
    private void updateGallery(String filename) {
        MediaScannerConnection.scanFile(this,
                new String[]{filename}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        // scan completed
                    }
                });
    }
}
