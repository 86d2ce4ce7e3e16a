/*
 * The compare cart. initData asks for the product list of type "1", and onSuccess replaces the
 * adapter's rows with the answer. The compare button reads the ids selected in the adapter's
 * listid and opens PkDetailActivity with them. onPk removes a row at the position the presenter
 * reports.
 */
package com.torvabex.top.ui.activity;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.torvabex.top.App;
import com.torvabex.top.R;
import com.torvabex.top.activity.MainBean;
import com.torvabex.top.base.BaseActivity;
import com.torvabex.top.base.mvp.BaseModel;
import com.torvabex.top.bean.BaseCallBackBean;
import com.torvabex.top.bean.PkListBean;
import com.torvabex.top.ui.ContrastView;
import com.torvabex.top.ui.adapter.PkListAdapter;
import com.torvabex.top.ui.presenters.ContrastPresent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The comparison cart: its products, of which two are picked and compared side by side in PkDetailActivity.
 */
public class PkListActivity extends BaseActivity<ContrastPresent> implements ContrastView {
    PkListAdapter adapter;

    @Override
    protected ContrastPresent createPresenter() {
        return new ContrastPresent(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pk_list;
    }

    @Override
    protected void initView() {
        fixTitlePadding(findViewById(R.id.rl_title));
        findViewById(R.id.fanhui).setOnClickListener(v -> finish());
        RecyclerView recycleview = findViewById(R.id.recycleview);
        recycleview.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty and is filled only by onSuccess.
        adapter = new PkListAdapter(this, new ArrayList<>());
        recycleview.setAdapter(adapter);
        findViewById(R.id.btn_pk).setOnClickListener(v -> {
            // Only a selection of fewer than two is refused. Any larger selection goes on
            // unchanged.
            if (adapter.listid.size() < 2) {
                showError("请选择两个产品");
                return;
            }
            // The text form of the selected ids goes through remove_s and becomes the "ids" extra.
            startActivity(new Intent(this, PkDetailActivity.class).putExtra("ids", remove_s(adapter.listid.toString())));
        });
    }

    /** The cart is the product list of type "1". */
    @Override
    protected void initData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", App.token);
        map.put("type", "1");
        mPresenter.getProductList(map);
    }

    @Override
    public void onSuccess(BaseModel<Object> data, int type) {
        // The untyped data is turned back into JSON by Gson and read as a list of PkListBean.
        List<PkListBean> list = gson.fromJson(gson.toJson(data.getData()), new TypeToken<List<PkListBean>>() {
        }.getType());
        // Old rows are removed before the new ones are added, so reloading never duplicates
        // products.
        adapter.remove();
        adapter.updateList(list);
        // An empty answer still clears the list, and then the empty-cart message is shown.
        if (list.isEmpty()) {
            showError("暂无对比产品");
        }
    }

    /** A product taken out of the cart leaves the list. */
    @Override
    public void onPk(BaseModel<Object> data, int pos) {
        // pos is the position the presenter passed with its answer. gengxin uses it to update the
        // adapter.
        adapter.gengxin(pos);
    }

    /**
     * The remaining ContrastView callbacks are not used by this screen.
     */
    @Override
    public void onZanPinglunSuccess(BaseModel<Object> data, int pos) {
    }

    @Override
    public void onMainSuccess(BaseModel<List<MainBean>> data) {
    }

    @Override
    public void onTableListSuccess(BaseModel<Object> data) {
    }

    @Override
    public void onRestrictionsSuccess(BaseModel<Object> data) {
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
}
