/*
 * Paged list of base-salary records shown in a RecyclerView through BasicListAdater. initData
 * requests the current page, 20 records per page, with get_dx_list, and onCheShiSuccess parses the
 * returned array into BasicBean objects, hands them to the adapter and advances page.
 * Pull-to-refresh clears the adapter and restarts from page 1, load-more fetches the next page,
 * and the add button opens AddBasicActivity with request code 14. Result code 15 from that screen
 * either updates one item in place or reloads the list, and del sends a delete request through
 * dx_del.
 */
package com.torvabex.top.ui.activity.pagadmin;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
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
import com.torvabex.top.bean.BasicBean;
import com.torvabex.top.ui.adapter.BasicListAdater;
import com.torvabex.top.ui.presenters.SalaryPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class BasicListActivity extends BaseActivity<SalaryPresenter> implements MainView {

    RecyclerView recycleview;
    BasicListAdater adapter;
    /**
     * Next page to request; it starts at 1 and goes up by one after each non-empty reply.
     */
    int page=1;
    /**
     * Given to the adapter at construction; onCheShiSuccess later reassigns this field to the
     * latest parsed page, so it is not a running total.
     */
    List<BasicBean> list=new ArrayList<>();

    @Override
    protected SalaryPresenter createPresenter() {
        return new SalaryPresenter(this);
    }

    @Override
    protected void initView() {
        findViewById(R.id.fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        fixTitlePadding(findViewById(R.id.rl_title));
        recycleview=findViewById(R.id.recycleview);
        LinearLayoutManager manager=new LinearLayoutManager(this);
        recycleview.setLayoutManager(manager);
        adapter=new BasicListAdater(this,list);
        recycleview.setAdapter(adapter);
        SmartRefreshLayout smartrefresh=findViewById(R.id.smartrefresh);
        smartrefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The adapter is emptied and page reset before the request, so the first page
                // replaces the old content. finishRefresh is called right away, not when the reply
                // arrives.
                adapter.remove();
                page=1;
                initData();
                smartrefresh.finishRefresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // onLoadMore is a flag inherited from BaseActivity. A request is made only while
                // it is false, and it is set to true before initData runs.
                if (!onLoadMore){
                    onLoadMore=true;
                    initData();
                }
                smartrefresh.finishLoadMore();
            }
        });
        ImageView iv_add=findViewById(R.id.iv_add);
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(BasicListActivity.this,AddBasicActivity.class);
                // Request code 14 is not checked on return; onActivityResult reacts to result code
                // 15 alone.
                startActivityForResult(intent,14);
            }
        });
        // App.base_salary_edit_show equal to 0 hides the add button; any other value shows it.
        if(App.base_salary_edit_show==0){//权限控制
            iv_add.setVisibility(View.GONE);
        }else {
            iv_add.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
        Map<String,String> map=new HashMap<>();
        // The page size of 20 matches the length check in onCheShiSuccess.
        map.put("page",""+page);
        map.put("page_size","20");
        map.put("token", App.token);
        mPresenter.get_dx_list(map);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_basic_list;
    }

    @Override
    public void onMainSuccess(BaseModel<List<MainBean>> basebean) {

    }

    @Override
    public void onTextSuccess(BaseModel<BaseCallBackBean> basebean) {

    }

    @Override
    public void onUpLoadImgSuccess(BaseModel<Object> objectBaseModel) {

    }

    @Override
    public void onTableListSuccess(BaseModel<Object> objectBaseModel) {
        // On errcode 0 the message is shown and adapter.removegx is called.
        if (objectBaseModel.getErrcode()==0){
            showError(objectBaseModel.getErrmsg());
            adapter.removegx();
        }

    }

    @Override
    public void onCheShiSuccess(BaseModel<Object> objectBaseModel) {
        try {
            JSONArray array=new JSONArray(gson.toJson(objectBaseModel.getData()));
            list = gson.fromJson(array.toString(), new TypeToken<List<BasicBean>>() {
            }.getType());
            // An array of 1 to 20 items advances page and goes to the adapter; for example, 20
            // items on page 1 move page to 2. An empty array keeps page and shows "暂无数据！" (no
            // data) on page 1, or the hint text on later pages. Longer arrays leave page and
            // adapter unchanged.
            if (array.length()<=20){
                if (array.length()>0){
                    page++;
                    adapter.updateList(list);
                }else {
                    adapter.updateList(list);
                    if (page==1){
                        showError("暂无数据！");
                    }else {
                        showError(hint);
                    }

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRestrictionsSuccess(BaseModel<Object> objectBaseModel) {

    }

    @Override
    public void onSuccess(BaseModel<Object> basebean, int id) {

    }
    // 使用该方法删除
    public void del(int id){
        // Sends the record id, converted to a string, and the token to dx_del.
        Map<String,String> map=new HashMap<>();
        map.put("id",id+"");
        map.put("token", App.token);
        mPresenter.dx_del(map);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 15, which AddBasicActivity sets after a successful save, is handled. A
        // "data" bean means an edit and is merged with addgx; its absence means a new record,
        // which triggers a reload from page 1.
        if (resultCode==15){
            BasicBean data1= (BasicBean) data.getSerializableExtra("data");
            if (data1!=null){
                //修改成功后的回调
                adapter.addgx(data1);
            }else {
                //添加成功后的回调
                adapter.remove();
                page=1;
                initData();
            }
        }
    }
}
