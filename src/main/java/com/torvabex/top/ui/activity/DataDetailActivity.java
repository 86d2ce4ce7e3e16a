/*
 * Shows one page-by-page list of detail records for a date and a record type that arrive as Intent
 * extras. initView wires the list, pull-to-refresh, load-more and the title, and reads the extras.
 * initData sends a request through the presenter with the current page, and onTableListSuccess
 * turns the response into DataDetailBean items and hands them to the adapter. The page counter is
 * shared by all three: refresh sets it back to 1, and a successful non-empty page moves it on.
 */
package com.torvabex.top.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.torvabex.top.bean.DataDetailBean;
import com.torvabex.top.ui.adapter.DataDetailAdapter;
import com.torvabex.top.ui.presenters.DataGerenPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 文件用途 数据明细
 */
public class DataDetailActivity extends BaseActivity<DataGerenPresenter> implements MainView {

    /**
     * Built in initView around the initial list; later pages reach it through updateList rather
     * than through the list field.
     */
    DataDetailAdapter adapter;
    /**
     * page is the next page to request and starts at 1; page_size is sent with every request and
     * also caps the size of a page the response handler will accept.
     */
    int page = 1, page_size = 20;
    List<DataDetailBean> list = new ArrayList<>();
    /**
     * Read from the Intent extras in initView and sent unchanged with every request.
     */
    String date;
    String type;

    @Override
    protected DataGerenPresenter createPresenter() {
        return new DataGerenPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_data_detail;
    }

    @Override
    protected void initView() {
        adapter=new DataDetailAdapter(this,list);
        RecyclerView recyclerView=findViewById(R.id.recycleview);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        SmartRefreshLayout smartRefreshLayout=findViewById(R.id.smartrefresh);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clears the adapter and restarts at page 1, so the reloaded first page does not
                // stack on top of the old rows.
                adapter.remove();
                page = 1;
                initData();
                smartRefreshLayout.finishRefresh();
            }
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The inherited onLoadMore flag stops a second request while one is already marked
                // as running; the spinner is closed either way.
                if (!onLoadMore) {
                    onLoadMore = true;
                    initData();
                }
                smartRefreshLayout.finishLoadMore();
            }
        });

        findViewById(R.id.fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        fixTitlePadding(findViewById(R.id.rl_title));
        TextView textView = findViewById(R.id.iv_fanhuo);
        // Both extras are read after the listeners are set, but a refresh or load-more can only
        // run once the screen is shown, so initData always sees these values.
        date = getIntent().getStringExtra("date");
        type = getIntent().getStringExtra("type");
        // type must be non-null, since switching on a null String throws NullPointerException; a
        // value outside 1 to 7 leaves the title text as the layout set it.
        switch (type) {
            case "2":
                textView.setText("未接通列表");
                break;
            case "3":
                textView.setText("不需要列表");
                break;
            case "4":
                textView.setText("无资信列表");
                break;
            case "6":
                textView.setText("预约列表");
                break;
            case "7":
                textView.setText("到访列表");
                break;
            case "1":
                textView.setText("跟进列表");
                break;
            case "5":
                textView.setText("成交列表");
                break;
        }
    }

    @Override
    protected void initData() {
        // Every request carries date, page, page_size, type and the app-wide token.
        HashMap<String, String> map = new HashMap<>();
        map.put("date", date);
        map.put("page", page+"");
        map.put("page_size", page_size+"");
        map.put("type", type);
        map.put("token", App.token);
        mPresenter.getdetailInfo(map);

    }

    @Override
    public void onTableListSuccess(BaseModel<Object> infos) {
        try {
            // The data payload is serialised back to JSON and read as an array, so a payload that
            // is not an array lands in the JSONException branch and leaves the screen unchanged.
            JSONArray jsonArray = new JSONArray(gson.toJson(infos.getData()));
            list = gson.fromJson(jsonArray.toString(), new TypeToken<List<DataDetailBean>>() {
            }.getType());
            // A page longer than page_size is ignored. With page_size 20, a page of 20 rows moves
            // page from 1 to 2. A page of 0 rows shows the no-data message when on page 1, and the
            // inherited hint on later pages.
            if (jsonArray.length() <= page_size) {
                if (jsonArray.length()>0){
                    page++;
                    adapter.updateList(list);
                }else if (jsonArray.length()==0){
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

    /**
     * The remaining MainView callbacks are not used by this screen and are left empty.
     */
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
}
