/*
 * Shows a selectable staff list whose data source, labels and actions depend on the integer
 * "job_status" intent extra. initView wires the views and sets titles and button visibility per
 * mode. initData builds a request map per mode and hands it to the presenter. The MainView
 * callbacks receive the results: onTableListSuccess parses them into StaffBean rows for
 * StaffAdaterTwo. Selection lives in the adapter's setid and per-row check flags, which the
 * select-all checkbox, the count label and every submit action read. Submissions either call the
 * presenter or start a child screen, and success or child result codes 8 and 9 close this screen
 * with a result.
 */
package com.torvabex.top.ui.activity.department;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.torvabex.top.ui.adapter.StaffAdaterTwo;
import com.torvabex.top.ui.presenters.OrganizationPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class StaffActivityTwo extends BaseActivity<OrganizationPresenter> implements MainView, View.OnClickListener {
    ImageView iv_sousuo;
    RecyclerView recycleview;
    StaffAdaterTwo adapter;
    int page = 1;
    /**
     * Sent as "page_size" so one request can return up to 1000 rows; load more is disabled, and
     * page is only reset to 1 on refresh, so each load asks for page 1.
     */
    int page_size = 1000;
    /**
     * Reassigned in onTableListSuccess for modes -3, 0, 1 and -4, so the list.clear() in initData
     * clears whichever list was parsed last.
     */
    List<StaffBean> list = new ArrayList<>();
    Button btn;
    public CheckBox checkbox;
    public TextView tv_num;
    //  0离职  1在职  -1未分组  -2部门详情  -3编辑部门  -4 选择成员
    public int job_status;
    LinearLayout ll_btn;
    TextView tv_btn_lx;
    TextView tv_btn_ydbm;
    LinearLayout ll_quanxuan;

    @Override
    protected OrganizationPresenter createPresenter() {
        return new OrganizationPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_staff_two;
    }

    @Override
    protected void initView() {

        iv_sousuo = findViewById(R.id.iv_sousuo);
        iv_sousuo.setOnClickListener(this);
        tv_btn_lx = findViewById(R.id.tv_btn_lx);
        tv_btn_lx.setOnClickListener(this);
        tv_btn_ydbm = findViewById(R.id.tv_btn_ydbm);
        tv_btn_ydbm.setOnClickListener(this);
        checkbox = findViewById(R.id.checkbox);
        TextView iv_fanhuo = findViewById(R.id.iv_fanhuo);
        tv_num = findViewById(R.id.tv_num);

        fixTitlePadding(findViewById(R.id.rl_title));
        findViewById(R.id.fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        recycleview = findViewById(R.id.recycleview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycleview.setLayoutManager(linearLayoutManager);
        // The adapter is built on the same list instance initData clears before each request.
        adapter = new StaffAdaterTwo(this, list, 2);
        recycleview.setAdapter(adapter);


        //刷新
        SmartRefreshLayout smartRefreshLayout = findViewById(R.id.smartrefresh);
        // Disables load more for every mode, which makes the later -2 check redundant;
        // pull-to-refresh is the path into this listener.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                initData();
                smartRefreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Empties the adapter through its remove(), resets page and reloads; finishRefresh
                // is called right after the request is issued, not when the response arrives.
                adapter.remove();
                page = 1;
                initData();
                smartRefreshLayout.finishRefresh();
            }

        });

        btn = findViewById(R.id.btn);
        btn.setOnClickListener(this);
        ll_btn = findViewById(R.id.ll_btn);
        ll_quanxuan = findViewById(R.id.ll_quanxuan);
        ll_quanxuan.setOnClickListener(this);

        //0离职  1在职  -1未分组  -2部门详情  -3编辑部门  -4 选择成员
        job_status = getIntent().getIntExtra("job_status", -2);
        if (job_status == -2) {
            smartRefreshLayout.setEnableLoadMore(false);
        }
        // Mode 0 relabels the two bottom buttons as delete and restore-to-active, mode 1 keeps
        // their layout texts, and modes -1 and -2 share the "add members" title with the single
        // submit button.
        if (job_status == 0) {
            iv_fanhuo.setText("离职员工");
            ll_btn.setVisibility(View.VISIBLE);
            btn.setVisibility(View.GONE);
            tv_btn_lx.setText("删除");
            tv_btn_ydbm.setText("恢复在职");
        } else if (job_status == 1) {
            iv_fanhuo.setText("在职员工");
            ll_btn.setVisibility(View.VISIBLE);
            btn.setVisibility(View.GONE);
        } else if (job_status == -1 || job_status == -2) {
            iv_fanhuo.setText("添加成员");
            ll_btn.setVisibility(View.GONE);
            btn.setVisibility(View.VISIBLE);
        } else if (job_status == -3) {
            iv_fanhuo.setText("编辑员工");
            ll_btn.setVisibility(View.GONE);
            btn.setVisibility(View.VISIBLE);
            btn.setText("移动部门");
        } else if (job_status == -4) {
            iv_fanhuo.setText("选择成员");
            ll_btn.setVisibility(View.GONE);
            btn.setVisibility(View.VISIBLE);
            btn.setText("设置职位");
        }

        checkbox.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        // Clears rows before any mode issues its request, so the old rows are gone before the
        // response arrives.
        list.clear();
        // Mode -4 and the final else both call getstaff, and -4 also sends user_role_id; for
        // job_status 1 the map is token, page "1", page_size "1000" and job_status "1".
        if (job_status == -4) {
            //选择成员
            HashMap<String, String> map = new HashMap<>();
            map.put("token", App.token);
            map.put("user_role_id", getIntent().getStringExtra("user_role_id"));
            map.put("page", page + "");
            map.put("page_size", page_size + "");
            map.put("job_status", job_status + "");
            mPresenter.getstaff(map);
        } else if (job_status == -3) {
            //编辑部门
            HashMap<String, String> map = new HashMap<>();
            map.put("token", App.token);
            //部门id
            map.put("id", "" + getIntent().getStringExtra("id"));
            //获取详情
            mPresenter.getdepartmentdetailtwo(map);

        } else if (job_status == -2) {
            //详情页进来的
            HashMap<String, String> map = new HashMap<>();
            map.put("token", App.token);
            // Detail mode loads the department named by the "parent_id" extra, while edit mode
            // (-3) uses the "id" extra; both go through getdepartmentdetailtwo.
            map.put("id", getIntent().getStringExtra("parent_id"));
            mPresenter.getdepartmentdetailtwo(map);

        } else if (job_status == -1) {
            //我的未分组
            HashMap<String, String> map = new HashMap<>();
            map.put("token", App.token);
            map.put("page", page + "");
            map.put("page_size", page_size + "");
            //获取我的未分组
            mPresenter.getUngroupStaff(map);
        } else {
            //我的离职和在职
            HashMap<String, String> map = new HashMap<>();
            map.put("token", App.token);
            map.put("page", page + "");
            map.put("page_size", page_size + "");
            map.put("job_status", job_status + "");
            mPresenter.getstaff(map);
        }
        // Unchecks select-all and shows the size of adapter.setid; initData itself does not clear
        // that set, so any earlier selection is still counted.
        checkbox.setChecked(false);

        tv_num.setText("" + adapter.setid.size());
    }


    @Override
    public void onSuccess(BaseModel<Object> object, int code) {

    }

    @Override
    public void onRestrictionsSuccess(BaseModel<Object> model) {

    }

    @Override
    public void onMainSuccess(BaseModel<List<MainBean>> objectBaseModel) {

    }

    @Override
    public void onUpLoadImgSuccess(BaseModel<Object> objectBaseModel) {
        // Only errcode 0 acts: it shows the success text through showError, returns result code 8
        // and finishes; any other code leaves the screen open with no message.
        if (objectBaseModel.getErrcode() == 0) {
            showError("添加成功");
            setResult(8, new Intent());
            finish();
        }
    }

    @Override
    public void onTableListSuccess(BaseModel<Object> objectBaseModel) {
        // Modes -3 and the default branch do the same thing: serialize the data with gson, wrap it
        // in a JSONArray and read it back as StaffBean rows. The JSONArray step throws
        // JSONException when the data is not an array, and the branch then only logs it.
        if (job_status == -3) {
            try {
                JSONArray jsonArray = new JSONArray(gson.toJson(objectBaseModel.getData()));
                list = gson.fromJson(jsonArray.toString(), new TypeToken<List<StaffBean>>() {
                }.getType());
                adapter.updateList(list);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (job_status == -2) {
            try {
                JSONArray jsonArray = new JSONArray(gson.toJson(objectBaseModel.getData()));
                // Detail mode reads DepartmentBean entries and copies only those with type 2 into
                // new StaffBeans, carrying user id, name, avatar and manager flag. Entries of
                // types 1, 2 and 2 give two rows. Unlike the other branches, this one refills list
                // in place instead of replacing it.
                List<DepartmentBean> list_te = gson.fromJson(jsonArray.toString(), new TypeToken<List<DepartmentBean>>() {
                }.getType());
                adapter.remove();
                list.clear();
                for (int i = 0; i < list_te.size(); i++) {
                    if (list_te.get(i).getType() == 2) {
                        StaffBean bean = new StaffBean();
                        bean.setUser_id(list_te.get(i).getUser_id());
                        LogUtils.e("" + list_te.get(i).getUser_name());
                        bean.setUser_name(list_te.get(i).getUser_name());
                        bean.setUser_avatar(list_te.get(i).getUser_avatar());
                        bean.setIs_dep_manage(list_te.get(i).getIs_dep_manage());
                        list.add(bean);
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                JSONArray jsonArray = new JSONArray(gson.toJson(objectBaseModel.getData()));
                list = gson.fromJson(jsonArray.toString(), new TypeToken<List<StaffBean>>() {
                }.getType());
                adapter.updateList(list);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


    }

    @Override
    public void onCheShiSuccess(BaseModel<Object> objectBaseModel) {

    }


    @Override
    public void onTextSuccess(BaseModel<BaseCallBackBean> objectBaseModel) {
        // On errcode 0, shows the server's errmsg, returns result code 8 and finishes.
        if (objectBaseModel.getErrcode() == 0) {
            showError(objectBaseModel.getErrmsg());
            setResult(8, new Intent());
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_sousuo:
                Intent intent = new Intent(this, StaffActivityTwoSeach.class);
                intent.putExtra("user_role_id", getIntent().getStringExtra("user_role_id"));
                intent.putExtra("id", getIntent().getStringExtra("id"));
                intent.putExtra("parent_id", getIntent().getStringExtra("parent_id"));
                intent.putExtra("job_status", getIntent().getIntExtra("job_status", -2));
                // Passes on all four routing extras so the search screen can run in the same mode;
                // its result comes back through onActivityResult with request code 7.
                startActivityForResult(intent, 7);
                break;
            case R.id.btn:
                //提交
                if (adapter.setid.size() <= 0) {
                    showError("请选择员工");
                    return;
                }
                if (job_status == -4) {
                    //成员添加
                    HashMap<String, String> map = new HashMap<>();
                    // Builds user_ids from the collection's toString with the brackets stripped:
                    // ids 12 and 34 become "12, 34", with the space after the comma kept.
                    map.put("user_ids", adapter.setid.toString().replace("[", "").replace("]", ""));
                    map.put("token", App.token);
                    map.put("user_role_id", getIntent().getStringExtra("user_role_id"));
                    mPresenter.addzw_yg(map);
                } else if (job_status == -3) {
                    //--编辑部门  然后设置职位
                    Intent intent_dep_wz = new Intent(this, SetDepWzActivity.class);
                    intent_dep_wz.putExtra("user_ids", adapter.setid.toString().replace("[", "").replace("]", ""));
                    startActivityForResult(intent_dep_wz, 7);
                } else {
                    //部门添加
                    HashMap<String, String> map = new HashMap<>();
                    map.put("user_ids", adapter.setid.toString().replace("[", "").replace("]", ""));
                    map.put("token", App.token);
                    map.put("department_id", getIntent().getStringExtra("id"));
                    mPresenter.depaddyg(map);
                }

                break;
            case R.id.checkbox:
                // The box has already toggled itself, so undo that before the shared toggle.
                checkbox.setChecked(!checkbox.isChecked());
            // The checkbox case has no break, so it falls into this shared toggle. Example: an
            // unchecked box is tapped and becomes checked, the line above sets it back to
            // unchecked, and the block below sees unchecked and selects all.
            case R.id.ll_quanxuan:
                if (checkbox.isChecked()) {
                    checkbox.setChecked(false);
                    //取消全选
                    adapter.setid.clear();
                    for (int i = 0; i < adapter.list.size(); i++) {
                        adapter.list.get(i).setIscheck(false);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    checkbox.setChecked(true);
                    //全选
                    for (int i = 0; i < adapter.list.size(); i++) {
                        adapter.list.get(i).setIscheck(true);
                        adapter.setid.add(adapter.list.get(i).getUser_id());
                    }
                    adapter.notifyDataSetChanged();

                }
                // Shows the selection size after either branch.
                tv_num.setText("" + adapter.setid.size());
                break;
            case R.id.tv_btn_lx:
                // The same empty-selection guard as the submit button.
                if (adapter.setid.size() <= 0) {
                    showError("请选择员工");
                    return;
                }
                if (job_status == 0) {
                    //删除
                    HashMap<String, String> map_del = new HashMap<>();
                    map_del.put("token", App.token);
                    map_del.put("user_ids", adapter.setid.toString().replace("[", "").replace("]", ""));
                    map_del.put("type", "3");
                    mPresenter.yg_data_del(map_del);
                } else {
                    //设为离职
                    Intent intent_dep_wz = new Intent(this, SetLizhiActivity.class);
                    intent_dep_wz.putExtra("user_ids", adapter.setid.toString().replace("[", "").replace("]", ""));
                    startActivityForResult(intent_dep_wz, 7);
                }

                break;
            case R.id.tv_btn_ydbm:
                // Mode 0 restores the selected staff through the presenter; other modes open
                // SetDepWzActivity with the ids.
                if (job_status == 0) {
                    //恢复在职
                    HashMap<String, String> map_del = new HashMap<>();
                    map_del.put("token", App.token);
                    map_del.put("user_ids", adapter.setid.toString().replace("[", "").replace("]", ""));
                    map_del.put("type", "2");
                    mPresenter.yg_data_del(map_del);
                } else {
                    //移动部門
                    Intent intent_dep_wz = new Intent(this, SetDepWzActivity.class);
                    intent_dep_wz.putExtra("user_ids", adapter.setid.toString().replace("[", "").replace("]", ""));
                    startActivityForResult(intent_dep_wz, 7);
                }
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // && binds tighter than ||, so this means (request 7 and result 9) or any result 8 from
        // any request. Either way the screen passes result 9 to its caller and closes.
        if (requestCode == 7 && resultCode == 9 || resultCode == 8) {
            setResult(9, new Intent());
            finish();
        }

    }
}
