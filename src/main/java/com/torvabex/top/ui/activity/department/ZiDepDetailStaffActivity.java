/*
 * Shows one department's name and staff list, with buttons that open search, add, settings and
 * edit screens and reload the list when those screens return. initData sends one parameter map,
 * holding the token and the "id" extra, to two presenter calls. The department's name, id and
 * parent_id come back through onTextSuccess or onUpLoadImgSuccess, and the staff rows through
 * onTableListSuccess. The id and parent_id fields are filled from that reply, not from the intent,
 * and they feed the add and settings buttons. Load more is off, so only a refresh or a returning
 * screen asks again.
 */
package com.torvabex.top.ui.activity.department;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.torvabex.top.bean.StaffBean;
import com.torvabex.top.ui.adapter.ZiDepDetailStaffAdater;
import com.torvabex.top.ui.presenters.OrganizationPresenter;
import com.torvabex.top.utils.Diputil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZiDepDetailStaffActivity extends BaseActivity<OrganizationPresenter> implements MainView, View.OnClickListener {
    ImageView tv_edit;
    RecyclerView recycleview;
    /**
     * Never sent with the request. Its only effect is to choose between the two empty-list
     * messages.
     */
    int page = 1;
    int page_size = 20;
    ZiDepDetailStaffAdater adapter;
    List<StaffBean> list = new ArrayList<>();
    Button btn_set, btn_add;
    TextView iv_fanhuo;
    LinearLayout ll_zbm;
    /**
     * Parent of the shown department, taken from the detail reply. It stays 0 until that reply
     * arrives.
     */
    int parent_id;

    @Override
    protected OrganizationPresenter createPresenter() {
        return new OrganizationPresenter(this);
    }

    ImageView iv_sousuo;
    String name;
    /**
     * Department id taken from the detail reply, not from the "id" extra used for requests. It
     * stays 0 until that reply arrives.
     */
    int id;//部门id

    @Override
    protected void initView() {
        iv_sousuo = findViewById(R.id.iv_sousuo);
        iv_sousuo.setOnClickListener(this);
        tv_edit = findViewById(R.id.tv_edit);
        tv_edit.setOnClickListener(this);
        btn_set = findViewById(R.id.btn_set);
        btn_set.setOnClickListener(this);
        btn_add = findViewById(R.id.btn_add);
        btn_add.setOnClickListener(this);
        iv_fanhuo = findViewById(R.id.iv_fanhuo);
        fixTitlePadding(findViewById(R.id.rl_title));
        findViewById(R.id.fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        recycleview = findViewById(R.id.recycleview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycleview.setLayoutManager(linearLayoutManager);
        adapter = new ZiDepDetailStaffAdater(this, list);
        recycleview.setAdapter(adapter);
        SmartRefreshLayout smartRefreshLayout = findViewById(R.id.smartrefresh);
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Reachable only if load more is turned back on. It repeats the same unpaged
                // requests.
                initData();
                smartRefreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears the rows, resets page so an empty reply shows "暂无数据！", and resends both
                // requests.
                adapter.remove();
                page = 1;
                initData();
                smartRefreshLayout.finishRefresh();
            }
        });

        ll_zbm = findViewById(R.id.ll_zbm);

        // While ll_zbm is visible, the list gets 60dp of bottom padding, converted to pixels for
        // the screen density. While it is gone, the list gets none.
        if (App.depart_edit_show == 0) {
            ll_zbm.setVisibility(View.GONE);
            recycleview.setPadding(0, 0, 0, 0);
        } else {
            ll_zbm.setVisibility(View.VISIBLE);
            recycleview.setPadding(0, 0, 0, Diputil.dip2px(this, 60.0f));
        }

    }

    @Override
    protected void initData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", App.token);
        // Both presenter calls share this one map. The "id" extra defaults to 0 when it is absent.
        map.put("id", getIntent().getIntExtra("id", 0) + "");
        mPresenter.getdepartmentdetail(map);
        mPresenter.getdepartmentdetailtwo(map);
    }

    @Override
    public void onTextSuccess(BaseModel<BaseCallBackBean> baseModel) {
        try {
            // optInt gives 0 for a missing id or parent_id instead of throwing, so only input that
            // is not a JSON object reaches the catch.
            JSONObject jsonObject = new JSONObject(gson.toJson(baseModel.getData()));
            name = jsonObject.optString("name");
            id = jsonObject.optInt("id");
            parent_id = jsonObject.optInt("parent_id");
            if (name != null) {
                iv_fanhuo.setText(name);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpLoadImgSuccess(BaseModel<Object> baseModel) {
        try {
            // Same parsing as onTextSuccess, so the title and ids are set whichever of the two
            // callbacks delivers the detail.
            JSONObject jsonObject = new JSONObject(gson.toJson(baseModel.getData()));
            name = jsonObject.optString("name");
            id = jsonObject.optInt("id");
            parent_id = jsonObject.optInt("parent_id");
            if (name != null) {
                iv_fanhuo.setText(name);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTableListSuccess(BaseModel<Object> baseModel) {
        try {
            JSONArray array = new JSONArray(gson.toJson(baseModel.getData()));
            // The field is pointed at the parsed rows and passed on with updateList. The list
            // given to the adapter in initView is no longer this field.
            list = gson.fromJson(array.toString(), new TypeToken<List<StaffBean>>() {
            }.getType());

            // Same rule as the ungrouped list: the 20 must match page_size. An empty first
            // response shows "暂无数据！", an empty later one shows the inherited hint, and more than
            // 20 rows are all shown. With load more off, page changes only here and on refresh.
            if (array.length() <= 20) {
                if (array.length() > 0) {
                    page++;
                    adapter.updateList(list);
                } else {
                    adapter.updateList(list);
                    if (page == 1) {
                        showError("暂无数据！");
                    } else {
                        showError(hint);
                    }
                }
            } else {
                page++;
                adapter.updateList(list);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMainSuccess(BaseModel<List<MainBean>> baseModel) {

    }

    @Override
    public void onCheShiSuccess(BaseModel<Object> baseModel) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_staff_add;
    }

    @Override
    public void onRestrictionsSuccess(BaseModel<Object> baseModel) {

    }

    @Override
    public void onSuccess(BaseModel<Object> baseModel, int i) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_sousuo:
                //本部门搜索
                Intent intent1 = new Intent(this, StaffSeachActivity.class);
                // job_status -1 and the "id" extra limit the search to this department. Request
                // code 10 has no branch of its own in onActivityResult, but a result code of 3 or
                // 9 from it still triggers a reload.
                intent1.putExtra("job_status", -1);
                intent1.putExtra("id", getIntent().getIntExtra("id", 0));
                startActivityForResult(intent1, 10);

                break;
            case R.id.btn_add:

                Intent intent = new Intent(this, StaffActivityTwo.class);
                // job_status -2 opens the add flow. id and parent_id are sent as strings taken
                // from the detail reply, so they are "0" if the button is pressed before that
                // reply arrives.
                intent.putExtra("job_status", -2);
                intent.putExtra("id", id + "");
                intent.putExtra("parent_id", parent_id + "");
                startActivityForResult(intent, 9);


                break;
            case R.id.btn_set:
                Intent intent3 = new Intent(this, SetDepActivity.class);
                // Unlike btn_add, settings receives id and parent_id as ints, plus type "2" and
                // the current name.
                intent3.putExtra("id", id);
                intent3.putExtra("parent_id", parent_id);
                intent3.putExtra("type", "2");
                intent3.putExtra("name", name);
                startActivityForResult(intent3, 9);
                break;
            case R.id.tv_edit:
                Intent intent2 = new Intent(this, StaffActivityTwo.class);
                // Edit passes the intent's "id", not the id from the reply, with job_status -3.
                intent2.putExtra("id", getIntent().getIntExtra("id", 0) + "");
                intent2.putExtra("job_status", -3);
                startActivityForResult(intent2, 9);
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads on request 9 with result 8, or on result 3 or 9 from any request: it clears the
        // rows, restarts at page 1 and sends both requests again.
        if ((requestCode == 9 && resultCode == 8) || resultCode == 3 || resultCode == 9) {
            adapter.remove();
            page = 1;
            initData();
        }
        // Result 4 from a request-9 screen closes this screen and passes result code 9 up to its
        // own caller.
        if (requestCode == 9 && resultCode == 4) {
            setResult(9, new Intent());
            finish();
        }
    }
}
