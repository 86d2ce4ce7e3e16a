/*
 * Shows a paged, selectable list of GuanliListBean rows and sends bulk actions on the chosen rows.
 * initData asks GuanLiPresent for a page of 50, and onTextSuccess feeds each reply to
 * DetailAdapter and advances page. The selected ids live in adapter.idlist, which the select-all
 * checkbox and the adapter change. setinit redraws the counter, the checkbox and the bottom bars
 * from that list. The action buttons send ids with a type from 1 to 3, and onSuccess then reloads
 * the list from page 1.
 */
package com.torvabex.top.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.torvabex.top.bean.GuanliListBean;
import com.torvabex.top.ui.adapter.DetailAdapter;
import com.torvabex.top.ui.presenters.GuanLiPresent;
import com.torvabex.top.utils.Diputil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class DetailActivity extends BaseActivity<GuanLiPresent> implements MainView, View.OnClickListener {

    @Override
    public void onTextSuccess(BaseModel<BaseCallBackBean> data) {
        try {
            // Round-trips getData through Gson to a JSON string so it can be read as an array. If
            // the payload is not an array, JSONArray throws and the catch only prints the trace,
            // so neither the list nor the selection bar is refreshed.
            JSONArray jsonArray = new JSONArray(gson.toJson(data.getData()));
            listBeans = gson.fromJson(jsonArray.toString(), new TypeToken<List<GuanliListBean>>() {
            }.getType());
            // With page_size 50 a normal reply has at most 50 entries. A reply longer than 100
            // skips every list update but still reaches setinit.
            if (jsonArray.length() <= 100) {
                if (jsonArray.length() > 0) {
                    // Only a non-empty reply advances page, so the next load-more asks for the
                    // following page. An empty reply leaves page unchanged, so the same page is
                    // requested again next time.
                    page++;
                    ll_zanwu.setVisibility(View.GONE);
                    adapter.updateList(listBeans);
                } else {
                    adapter.updateList(listBeans);
                    // page is still 1 only when no earlier reply in this load returned rows. An
                    // empty first load therefore shows the placeholder, while an empty later page
                    // only shows hint.
                    if (page == 1) {
                        ll_zanwu.setVisibility(View.VISIBLE);
                        showError("暂无数据！");
                    } else {

                        showError(hint);
                    }
                }
            }
            // Runs after the list update so the select-all state and the counter compare against
            // the new row count.
            setinit();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(BaseModel<Object> data, int type) {

        // Any of the three actions (types 1 to 3) clears the rows and restarts from page 1, so the
        // list reflects the server after the change; the chosen ids went with them.
        adapter.remove();
        adapter.idlist.clear();
        page = 1;
        initData();
    }

    @Override
    public void onTableListSuccess(BaseModel<Object> data) {

    }

    @Override
    public void onCheShiSuccess(BaseModel<Object> data) {

    }

    @Override
    public void onMainSuccess(BaseModel<List<MainBean>> data) {

    }

    @Override
    public void onRestrictionsSuccess(BaseModel<Object> data) {

    }

    @Override
    public void onUpLoadImgSuccess(BaseModel<Object> data) {

    }

    TextView huifu, detail;
    LinearLayout ll_quanxuan, ll_detail;
    RelativeLayout rl_bottom;
    CheckBox checkbox;
    SmartRefreshLayout smartrefresh;
    RecyclerView recycleview;
    LinearLayout ll_zanwu;

    @Override
    protected GuanLiPresent createPresenter() {
        return new GuanLiPresent(this);
    }

    TextView tv_num;

    @Override
    protected void initView() {
        ImageView fanhui = findViewById(R.id.fanhui);
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        huifu = findViewById(R.id.huifu);
        huifu.setOnClickListener(this);

        detail = findViewById(R.id.detail);
        detail.setOnClickListener(this);

        tv_num = findViewById(R.id.tv_num);

        View rl_title = findViewById(R.id.rl_title);
        fixTitlePadding(rl_title);

        ll_zanwu = findViewById(R.id.ll_zanwu);

        checkbox = findViewById(R.id.checkbox);
        smartrefresh = findViewById(R.id.smartrefresh);
        recycleview = findViewById(R.id.recycleview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recycleview.setLayoutManager(layoutManager);
        adapter = new DetailAdapter(this, listBeans);
        recycleview.setAdapter(adapter);
        ll_detail = findViewById(R.id.ll_detail);
        ll_detail.setOnClickListener(this);
        ll_quanxuan = findViewById(R.id.ll_quanxuan);
        ll_quanxuan.setOnClickListener(this);
        rl_bottom = findViewById(R.id.rl_bottom);
        ll_zanwu.setVisibility(View.GONE);
        smartrefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // onLoadMore is a flag declared outside this class, and a request goes out only
                // while it is false. finishLoadMore is called either way, so the footer stops even
                // when nothing is sent.
                if (!onLoadMore) {
                    onLoadMore = true;
                    initData();
                }
                smartrefresh.finishLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts at page 1 like onSuccess does, but it leaves
                // adapter.idlist untouched.
                adapter.remove();
                page = 1;
                initData();
                smartrefresh.finishRefresh();
            }
        });
        checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // isChecked already holds the state after the click. A tick marks every loaded row
                // and adds its id, and an untick clears each row and removes its id. setinit then
                // rebuilds the counter and bars from idlist.
                if (checkbox.isChecked()) {
                    for (int i = 0; i < adapter.listBeans.size(); i++) {
                        adapter.listBeans.get(i).setCheck(true);
                        adapter.idlist.add(adapter.listBeans.get(i).getId());
                        adapter.notifyDataSetChanged();
                    }
                    setinit();
                } else {
                    for (int i = 0; i < adapter.listBeans.size(); i++) {
                        adapter.listBeans.get(i).setCheck(false);
                        adapter.idlist.remove(adapter.listBeans.get(i).getId());
                        adapter.notifyDataSetChanged();

                    }

                    setinit();
                }
            }
        });
    }

    DetailAdapter adapter;
    /**
     * The adapter is built with this list. onTextSuccess later assigns each freshly parsed page to
     * this field and passes it to adapter.updateList.
     */
    List<GuanliListBean> listBeans = new ArrayList<>();
    /**
     * 1-based page number sent with every list request, and reset to 1 on refresh or after an
     * action.
     */
    int page = 1;
    /**
     * Snapshot of adapter.idlist.size() taken by setinit and shown in tv_num.
     */
    int number = 0;

    @Override
    protected void initData() {
        // The page size is fixed at 50, which keeps normal replies under the 100-entry limit that
        // onTextSuccess checks.
        HashMap<String, String> map = new HashMap<>();
        map.put("token", App.token);
        map.put("page", "" + page);
        map.put("page_size", "50");
        mPresenter.setDetaillist(map);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail;
    }

    @Override
    public void onClick(View view) {
        // The action type goes both into the request map and into setDetailset's second argument.
        // Types 1 and 2 carry the selected ids, built from idlist's string form via remove_s.
        switch (view.getId()) {
            case R.id.detail:
                HashMap<String, String> map = new HashMap<>();
                map.put("type", "1");
                map.put("token", App.token);
                map.put("ids", remove_s(adapter.idlist.toString()));
                mPresenter.setDetailset(map, 1);
                break;
            case R.id.huifu:
                HashMap<String, String> map1 = new HashMap<>();
                map1.put("type", "2");
                map1.put("token", App.token);
                map1.put("ids", remove_s(adapter.idlist.toString()));
                mPresenter.setDetailset(map1, 2);
                break;
            // Type 3 sends no ids. ll_detail is only visible when nothing is selected, as setinit
            // arranges.
            case R.id.ll_detail:
                HashMap<String, String> map2 = new HashMap<>();
                map2.put("type", "3");
                map2.put("token", App.token);
                mPresenter.setDetailset(map2, 3);
                break;
            default:
        }
    }

    /**
     * Syncs the selection UI with adapter.idlist and must run after any change to the rows or the
     * selection. For example, 50 loaded rows with 50 ids ticks select-all, 49 ids unticks it, and
     * 0 rows with 0 ids stays unticked because number must be non-zero.
     */
    public void setinit() {
        number = adapter.idlist.size();
        if (number == adapter.listBeans.size() && number != 0) {
            checkbox.setChecked(true);
        } else {
            checkbox.setChecked(false);
        }
        // With a selection, the bottom action bar appears and the list gets a 75dp bottom margin
        // so its last rows are not covered. With none, the bar hides, ll_detail shows and the
        // margin goes back to 0.
        if (number > 0) {
            ll_quanxuan.setVisibility(View.VISIBLE);
            rl_bottom.setVisibility(View.VISIBLE);
            ll_detail.setVisibility(View.GONE);
            setMargins(smartrefresh, 0, 0, 0, Diputil.dip2px(this, 75));
        } else {
            ll_detail.setVisibility(View.VISIBLE);
            ll_quanxuan.setVisibility(View.GONE);
            rl_bottom.setVisibility(View.GONE);
            setMargins(smartrefresh, 0, 0, 0, 0);
        }
        tv_num.setText("" + number);

    }

    /**
     * Changes margins only when the view's layout params support them and otherwise does nothing.
     * requestLayout is needed because editing the params in place does not trigger a new layout
     * pass.
     */
    public void setMargins(View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) v.getLayoutParams()).setMargins(l, t, r, b);
            v.requestLayout();

        }

    }
}
