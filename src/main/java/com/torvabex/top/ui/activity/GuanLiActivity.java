/*
 * Loads the filter options and the first 100 customers, then keeps the list in step with the
 * presenter's answers. onCheShiSuccess replaces the rows, and onTableListSuccess serves both the
 * favourite toggle and the filter options, told apart by a new_id key. A favourite tap records its
 * row and new value first, so the answer can update just that row.
 */
package com.torvabex.top.ui.activity;

import android.content.Intent;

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
import com.torvabex.top.bean.GuanliListBean;
import com.torvabex.top.ui.adapter.GuanliAdapter;
import com.torvabex.top.ui.fragment.OneFragment;
import com.torvabex.top.ui.presenters.GuanLiPresent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The customers as a screen of its own, the older form of OneFragment's tab (GuanliAdapter): list, favourite, detail. */
public class GuanLiActivity extends BaseActivity<GuanLiPresent> implements MainView {
    /** The filter options; a row opens its detail only once they are loaded. */
    public JSONObject jsonObject;
    private final List<GuanliListBean> list = new ArrayList<>();
    private GuanliAdapter adapter;
    /**
     * Hold the one pending favourite toggle between the request and its answer.
     */
    private int shoucangPosition, shoucangValue;

    @Override
    protected GuanLiPresent createPresenter() {
        return new GuanLiPresent(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guan_li;
    }

    @Override
    protected void initView() {
        fixTitlePadding(findViewById(R.id.rl_title));
        findViewById(R.id.fanhui).setOnClickListener(v -> finish());
        RecyclerView recycleview = findViewById(R.id.recycleview);
        recycleview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GuanliAdapter(this, list);
        recycleview.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        mPresenter.getSaixuan();
        HashMap<String, String> map = new HashMap<>();
        map.put("token", App.token);
        map.put("page", "1");
        // One page of 100 with no further paging here, so only the first 100 customers appear.
        map.put("page_size", "100");
        mPresenter.getList(map);
    }

    /** Turns the row's favourite over, as OneFragment does. */
    public void setShoucang(String id, String collection, int position) {
        shoucangPosition = position;
        // Flips the flag: "1" sends 0, and anything else, including null, sends 1.
        shoucangValue = "1".equals(collection) ? 0 : 1;
        mPresenter.add_info(OneFragment.collection(id, shoucangValue));
    }

    @Override
    public void onCheShiSuccess(BaseModel<Object> model) {
        adapter.remove();
        // Round-trips the data through Gson to turn the generic parsed object into GuanliListBean
        // rows.
        adapter.updateList(gson.fromJson(gson.toJson(model.getData()), new TypeToken<List<GuanliListBean>>() {
        }.getType()));
    }

    @Override
    public void onTableListSuccess(BaseModel<Object> model) {
        try {
            // The same round trip yields a JSONObject. Data that is not an object throws and is
            // only logged, changing nothing.
            JSONObject data = new JSONObject(gson.toJson(model.getData()));
            // A new_id key marks the favourite answer; anything else is taken as the filter
            // options.
            if (data.has("new_id")) {
                adapter.setlist(shoucangPosition, shoucangValue);
            } else {
                jsonObject = data;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to request 100 answered with result 1001 and data, handing the returned id
        // to the adapter.
        if (requestCode == 100 && resultCode == 1001 && data != null) {
            adapter.setdata(data.getStringExtra("id"));
        }
    }

    @Override
    public void onMainSuccess(BaseModel<List<MainBean>> model) {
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
    public void onSuccess(BaseModel<Object> model, int code) {
    }
}
