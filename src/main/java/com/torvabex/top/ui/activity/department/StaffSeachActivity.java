/*
 * Searches staff as the user types and shows the matches in a StaffAdater list. job_status from
 * the intent selects one of three presenter requests. With -1 it fetches one department's detail
 * by the "id" extra, with 2 it fetches ungrouped staff by keyword, and with any other value it
 * fetches staff by keyword filtered by that status. The same request is sent on each non-empty
 * text change, on pull-to-refresh and on every return from a child screen. onTableListSuccess
 * handles every reply and replaces the whole list. Clearing the text, by keyboard or with the
 * clear icon, empties the list instead of querying.
 */
package com.torvabex.top.ui.activity.department;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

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
import com.torvabex.top.bean.StaffBean;
import com.torvabex.top.ui.adapter.StaffAdater;
import com.torvabex.top.ui.presenters.OrganizationPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

//员工搜索
public class StaffSeachActivity extends BaseActivity<OrganizationPresenter> implements MainView{

    RecyclerView recycleview;
    StaffAdater adapter;
    List<StaffBean> list = new ArrayList<>();
    EditText editview;
    /**
     * page is never advanced in this class and load-more is off, so each keyword request asks for
     * page 1 with page_size 100.
     */
    int page =1;//第一页
    int page_size =100;//每页显示条数
    /**
     * Read once in initView with a default of 0, so an intent without the extra searches by status
     * 0.
     */
    public int job_status;//-1查部门员工,2查未分组员工,其余按在职状态查


    @Override
    protected OrganizationPresenter createPresenter() {
        return new OrganizationPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_staff_seach;
    }

    @Override
    protected void initView() {

        findViewById(R.id.clear_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText(null) also fires the watcher's empty branch, which clears the adapter as
                // well.
                editview.setText(null);
                adapter.remove();
            }
        });
        fixTitlePadding(findViewById(R.id.ll_title));
        findViewById(R.id.fanhui_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        job_status =getIntent().getIntExtra("job_status",0);
        editview = findViewById(R.id.editview);
        recycleview = findViewById(R.id.recycleview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycleview.setLayoutManager(linearLayoutManager);
        adapter = new StaffAdater(this,list,job_status);
        recycleview.setAdapter(adapter);
        SmartRefreshLayout smartRefreshLayout = findViewById(R.id.smartrefresh);
        // With load-more switched off, pulling up does not trigger onLoadMore.
        smartRefreshLayout.setEnableLoadMore(false);//是否启用加载更多
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {//上拉加载
                initData();
                smartRefreshLayout.finishLoadMore();//完成加载
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {//下拉刷新
                // The department branch sends only the token and the int "id" extra as a string,
                // which defaults to "0". The typed keyword is not part of this request.
                if(job_status==-1){
                    Map<String, String> stringStringHashMap = new HashMap<>();
                    stringStringHashMap.put("token",App.token);
                    stringStringHashMap.put("id",""+getIntent().getIntExtra("id",0));
                    mPresenter.getdepartmentdetailtwo(stringStringHashMap);
                }else if(job_status==2){
                    Map<String, String> stringStringHashMap = new HashMap<>();
                    stringStringHashMap.put("token",App.token);
                    stringStringHashMap.put("page",""+page);
                    stringStringHashMap.put("keyword",editview.getText().toString());
                    stringStringHashMap.put("page_size",""+page_size);
                    mPresenter.getUngroupStaff(stringStringHashMap);
                }else {
                    Map<String, String> stringStringHashMap = new HashMap<>();
                    stringStringHashMap.put("token",App.token);
                    stringStringHashMap.put("page",""+page);
                    stringStringHashMap.put("keyword",editview.getText().toString());
                    stringStringHashMap.put("page_size",""+page_size);
                    stringStringHashMap.put("job_status",""+job_status);
                    mPresenter.getstaff(stringStringHashMap);
                }
                // The refresh indicator is stopped as soon as the request is sent, not when its
                // reply arrives.
                smartRefreshLayout.finishRefresh();//完成刷新
            }
        });

        editview.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //不为空时
                if(editview.getText().toString().length()>0){
                    if(job_status==-1){
                        Map<String, String> stringStringHashMap = new HashMap<>();
                        stringStringHashMap.put("token",App.token);
                        stringStringHashMap.put("id",""+getIntent().getIntExtra("id",0));
                        mPresenter.getdepartmentdetailtwo(stringStringHashMap);
                    }else if(job_status==2){
                        Map<String, String> stringStringHashMap = new HashMap<>();
                        stringStringHashMap.put("token",App.token);
                        stringStringHashMap.put("page",""+page);
                        stringStringHashMap.put("keyword",editview.getText().toString());
                        stringStringHashMap.put("page_size",""+page_size);
                        mPresenter.getUngroupStaff(stringStringHashMap);
                    }else {
                        Map<String, String> stringStringHashMap = new HashMap<>();
                        stringStringHashMap.put("token",App.token);
                        stringStringHashMap.put("page",""+page);
                        stringStringHashMap.put("keyword",editview.getText().toString());
                        stringStringHashMap.put("page_size",""+page_size);
                        stringStringHashMap.put("job_status",""+job_status);
                        mPresenter.getstaff(stringStringHashMap);
                    }
                }else {
                    // Empty text clears the list locally without sending a request.
                    adapter.remove();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Empty, so nothing loads at start. Results appear only after typing, refreshing or returning
     * from another screen.
     */
    @Override
    protected void initData() {

    }

    @Override
    public void onSuccess(BaseModel<Object> tBaseModel, int requestCode) {

    }

    @Override
    public void onTableListSuccess(BaseModel<Object> tBaseModel) {
        try {
            // The list is cleared first, so a reply whose data is not a JSON array throws below
            // and leaves the list empty rather than stale.
            adapter.remove();
            JSONArray jsonArray = new JSONArray(gson.toJson(tBaseModel.getData()));
            // gson builds a new List<StaffBean>, which replaces the field and is passed to the
            // adapter.
            list = gson.fromJson(jsonArray.toString(), new TypeToken<List<StaffBean>>(){}.getType());
            adapter.updateList(list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reruns the current mode's query with whatever keyword is in the box, whatever the codes,
        // so changes made in a child screen appear on return.
        if(job_status==-1){
            Map<String, String> stringStringHashMap = new HashMap<>();
            stringStringHashMap.put("token",App.token);
            stringStringHashMap.put("id",""+getIntent().getIntExtra("id",0));
            mPresenter.getdepartmentdetailtwo(stringStringHashMap);
        }else if(job_status==2){
            Map<String, String> stringStringHashMap = new HashMap<>();
            stringStringHashMap.put("token",App.token);
            stringStringHashMap.put("page",""+page);
            stringStringHashMap.put("keyword",editview.getText().toString());
            stringStringHashMap.put("page_size",""+page_size);
            mPresenter.getUngroupStaff(stringStringHashMap);
        }else {
            Map<String, String> stringStringHashMap = new HashMap<>();
            stringStringHashMap.put("token",App.token);
            stringStringHashMap.put("page",""+page);
            stringStringHashMap.put("keyword",editview.getText().toString());
            stringStringHashMap.put("page_size",""+page_size);
            stringStringHashMap.put("job_status",""+job_status);
            mPresenter.getstaff(stringStringHashMap);
        }
    }

    @Override
    public void onTextSuccess(BaseModel<BaseCallBackBean> tBaseModel) {

    }

    @Override
    public void onUpLoadImgSuccess(BaseModel<Object> tBaseModel) {

    }

    @Override
    public void onMainSuccess(BaseModel<List<MainBean>> tBaseModel) {

    }

    @Override
    public void onCheShiSuccess(BaseModel<Object> tBaseModel) {

    }

    @Override
    public void onRestrictionsSuccess(BaseModel<Object> tBaseModel) {

    }
}
