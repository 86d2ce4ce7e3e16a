/*
 * Lists staff in one of three modes, chosen by the "type" and "id" extras: the paged ungrouped
 * staff (type not "2", id 0), the staff-type entries of one department (id set), or those of the
 * parent department (type "2", id 0). initView wires the list, pull-to-refresh and the close
 * button. initData sends the matching request through OrganizationPresenter, and
 * onTableListSuccess turns the reply into StaffBean rows by the same type and id tests. page and
 * list are shared by these steps: refresh resets page to 1, and only the ungrouped mode advances
 * it.
 */
package com.torvabex.top.ui.activity.department;

import android.content.Intent;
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
import com.torvabex.top.bean.DepartmentBean;
import com.torvabex.top.bean.StaffBean;
import com.torvabex.top.ui.adapter.UngroupStaffAdapter;
import com.torvabex.top.ui.presenters.OrganizationPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class UngroupStaffActivity extends BaseActivity<OrganizationPresenter> implements MainView {

    UngroupStaffAdapter adapter;
    RecyclerView recycleview;
    /**
     * Rows handed to the adapter at construction. onTableListSuccess may point this field at a
     * freshly parsed list, which then reaches the adapter only through updateList.
     */
    List<StaffBean> list = new ArrayList<>();
    /**
     * 1-based page sent with the ungrouped request. It goes up after each non-empty page and back
     * to 1 on refresh.
     */
    int page = 1;
    /**
     * Rows asked for per ungrouped page. onTableListSuccess checks replies against a literal 20,
     * so the two must change together.
     */
    int page_size = 20;
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Mode switch read from the "type" extra: "2" means department members, and any other value
     * means ungrouped staff unless id is set.
     */
    String type;
    int id;//部门id

    @Override
    protected OrganizationPresenter createPresenter() {
        return new OrganizationPresenter(this);
    }

    @Override
    protected void initView() {
        // Set to 0 when no "id" extra is passed. initData and onTableListSuccess treat 0 as no
        // department and pick another source.
        id = getIntent().getIntExtra("id", 0);
        findViewById(R.id.fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        fixTitlePadding(findViewById(R.id.rl_title));
        recycleview = findViewById(R.id.recycleview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycleview.setLayoutManager(linearLayoutManager);
        smartRefreshLayout = findViewById(R.id.smartrefresh);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The inherited onLoadMore flag stops a second pull from sending a new request
                // while it is set. finishLoadMore runs either way, so the footer closes at once.
                if (!onLoadMore) {
                    onLoadMore = true;
                    initData();
                }
                smartRefreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears the shown rows and restarts at page 1. finishRefresh is called straight
                // away, not when the reply arrives.
                adapter.remove();
                page = 1;
                initData();
                smartRefreshLayout.finishRefresh();
            }
        });
        type = getIntent().getStringExtra("type");
        adapter = new UngroupStaffAdapter(this, list);
        recycleview.setAdapter(adapter);

        //关闭
        findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Hands result code 1 back to the caller with user_id "0" and the placeholder name
                // "请选择". The component class on the intent plays no part in setResult.
                Intent intent = new Intent(UngroupStaffActivity.this, StaffDetailActivity.class);
                intent.putExtra("user_id", "0");
                intent.putExtra("name", "请选择");
                setResult(1, intent);
                finish();

            }
        });

    }

    @Override
    protected void initData() {
        // With type "2", asks for the department detail of parent_id when id is 0, otherwise of
        // id. Other types page through ungrouped staff when id is 0. Otherwise they load one
        // department with load more switched off, since that request carries no page.
        if (type.equals("2")) {
            if (id == 0) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("token", App.token);
                map.put("id", getIntent().getIntExtra("parent_id", 0) + "");
                mPresenter.getdepartmentdetailtwo(map);
            } else {
                HashMap<String, Object> map = new HashMap<>();
                map.put("token", App.token);
                map.put("id", getIntent().getIntExtra("id", 0) + "");
                mPresenter.getdepartmentdetailtwo(map);
            }


        } else {
            if (id == 0) {
                smartRefreshLayout.setEnableLoadMore(true);
                HashMap<String, Object> map = new HashMap<>();
                map.put("token", App.token);
                map.put("page", page + "");
                map.put("page_size", page_size + "");
                mPresenter.getUngroupStaff(map);
            } else {
                smartRefreshLayout.setEnableLoadMore(false);
                HashMap<String, Object> map = new HashMap<>();
                map.put("token", App.token);
                map.put("id", getIntent().getIntExtra("id", 0) + "");
                mPresenter.getdepartmentdetailtwo(map);
            }

        }


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ungroup_staff;
    }

    @Override
    public void onTextSuccess(BaseModel<BaseCallBackBean> baseModel) {

    }

    @Override
    public void onUpLoadImgSuccess(BaseModel<Object> baseModel) {

    }

    @Override
    public void onTableListSuccess(BaseModel<Object> baseModel) {
        if (type.equals("2")) {
            if (id == 0) {
                // 只保留成员条目，转换为员工列表
                try {
                    // Round-trips the data through Gson and JSONArray so it can be read back as a
                    // typed list. A reply that is not a JSON array lands in the catch before any
                    // rows are cleared.
                    JSONArray array = new JSONArray(gson.toJson(baseModel.getData()));
                    List<DepartmentBean> list1 = gson.fromJson(array.toString(), new TypeToken<List<DepartmentBean>>() {
                    }.getType());
                    adapter.remove();
                    list.clear();
                    for (int i = 0; i < list1.size(); i++) {
                        // Department replies mix entry kinds, and only entries whose getType() is
                        // 2 are copied into StaffBean rows.
                        if (list1.get(i).getType() == 2) {
                            StaffBean staffBean = new StaffBean();
                            staffBean.setUser_id(list1.get(i).getUser_id());
                            LogUtils.e(list1.get(i).getUser_name() + "");
                            staffBean.setUser_name(list1.get(i).getUser_name());
                            staffBean.setUser_avatar(list1.get(i).getUser_avatar());
                            staffBean.setIs_dep_manage(list1.get(i).getIs_dep_manage());
                            list.add(staffBean);
                        }
                    }
                    LogUtils.e(list.size() + "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            } else {
                try {
                    list.clear();
                    adapter.remove();
                    JSONArray array = new JSONArray(gson.toJson(baseModel.getData()));
                    // Here the reply is read straight as StaffBean rows with no type filter, and
                    // the field is pointed at the new list.
                    list = gson.fromJson(array.toString(), new TypeToken<List<StaffBean>>() {
                    }.getType());
                    adapter.updateList(list);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (id != 0) {

                try {
                    JSONArray array = new JSONArray(gson.toJson(baseModel.getData()));
                    // Same filter as the type "2" branch: only type 2 entries become StaffBean
                    // rows.
                    List<DepartmentBean> list2 = gson.fromJson(array.toString(), new TypeToken<List<DepartmentBean>>() {
                    }.getType());
                    list.clear();
                    adapter.remove();
                    for (int i = 0; i < list2.size(); i++) {
                        if (list2.get(i).getType() == 2) {
                            StaffBean staffBean = new StaffBean();
                            staffBean.setUser_id(list2.get(i).getUser_id());
                            staffBean.setUser_name(list2.get(i).getUser_name());
                            staffBean.setUser_avatar(list2.get(i).getUser_avatar());
                            staffBean.setIs_dep_manage(list2.get(i).getIs_dep_manage());
                            list.add(staffBean);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Returning here keeps the department reply out of the paging logic below.
                return;
            }

            //未分组的
            try {
                JSONArray array = new JSONArray(gson.toJson(baseModel.getData()));
                list = gson.fromJson(array.toString(), new TypeToken<List<StaffBean>>() {
                }.getType());

                // Example with page_size 20: a 20-row reply on page 1 moves page to 2 for the next
                // load more. An empty reply shows "暂无数据！" on page 1 and the inherited hint on any
                // later page.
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
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onMainSuccess(BaseModel<List<MainBean>> baseModel) {

    }

    @Override
    public void onCheShiSuccess(BaseModel<Object> baseModel) {

    }

    @Override
    public void onRestrictionsSuccess(BaseModel<Object> baseModel) {

    }

    @Override
    public void onSuccess(BaseModel<Object> baseModel, int i) {

    }
}
