/*
 * Searches staff by keyword and lets the user pick some for a bulk action, with job_status from
 * the launching Intent choosing the mode: which query each keystroke sends, the title and buttons
 * shown, and what the action does. Each non-blank text change sends a presenter request built from
 * the keyword and Intent extras, and onTableListSuccess clears the selection and refills the list,
 * parsing staff rows directly or, for job_status -2, converting department entries. Selected user
 * ids live in the adapter's setid, which the select-all toggle, the tv_num counter and the action
 * buttons all share. Actions either call the presenter or open a follow-up screen with request
 * code 7; the screen closes with result 8 after a successful response, or passes result 9 back
 * when the follow-up screen returns it.
 */
package com.torvabex.top.ui.activity.department;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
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
import com.torvabex.top.ui.adapter.StaffSeachAdaterTwo;
import com.torvabex.top.ui.presenters.OrganizationPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class StaffActivityTwoSeach extends BaseActivity<OrganizationPresenter> implements MainView, View.OnClickListener {

    RecyclerView recycleview;
    StaffSeachAdaterTwo adapter;
    EditText editview;
    Button btn;
    /**
     * Sent as "page" in the -4, -1 and default queries; nothing here advances it, so every search
     * asks for page 1 with up to 100 rows.
     */
    int page = 1;
    int page_size = 100;
    /**
     * Handed to the adapter at construction; onTableListSuccess reassigns it to the freshly parsed
     * list in the -3 and default modes.
     */
    List<StaffBean> list = new ArrayList<>();

    LinearLayout ll_btn;
    LinearLayout ll_quanxuan;
    TextView tv_btn_ydbm;
    TextView tv_btn_lx;
    public CheckBox checkbox;
    public TextView tv_num;
    /**
     * Read once in initView from the "job_status" extra; the text watcher, onTableListSuccess and
     * onClick all branch on it at call time.
     */
    public int job_status;

    @Override
    protected OrganizationPresenter createPresenter() {
        return new OrganizationPresenter(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_staff_seach_two;
    }

    @Override
    protected void initView() {
        editview = findViewById(R.id.editview);
        editview.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Blank or whitespace-only input sends nothing, so clearing the field through
                // clear_iv, which also fires this listener, does not trigger a search.
                if (editview.getText().toString().trim().length() > 0) {
                    // Mode -4 searches staff for the position given by the "user_role_id" extra.
                    if (job_status==-4) {
                        HashMap hashMap = new HashMap();
                        hashMap.put("token", App.token);
                        hashMap.put("keyword", editview.getText().toString());
                        hashMap.put("user_role_id", getIntent().getStringExtra("user_role_id"));//岗位id
                        hashMap.put("page", "" + page);
                        hashMap.put("page_size", "" + page_size);
                        hashMap.put("job_status", "" + job_status);
                        mPresenter.getstaff(hashMap);
                    } else if (job_status == -3) {
                        HashMap hashMap = new HashMap();
                        hashMap.put("token", App.token);
                        hashMap.put("keyword", editview.getText().toString());
                        hashMap.put("id", "" + getIntent().getStringExtra("id"));//部门id
                        mPresenter.getdepartmentdetailtwo(hashMap);
                    }
                    else if (job_status == -2) {
                        HashMap hashMap = new HashMap();
                        hashMap.put("token", App.token);
                        hashMap.put("keyword", editview.getText().toString());
                        hashMap.put("id", getIntent().getStringExtra("parent_id"));//部门id
                        mPresenter.getdepartmentdetailtwo(hashMap);
                    }else if (job_status == -1) {
                        HashMap hashMap = new HashMap();
                        hashMap.put("token", App.token);
                        hashMap.put("keyword", editview.getText().toString());
                        hashMap.put("page", "" + page);
                        hashMap.put("page_size", "" + page_size);
                        mPresenter.getUngroupStaff(hashMap);
                    } else {
                        HashMap hashMap = new HashMap();
                        hashMap.put("token", App.token);
                        hashMap.put("keyword", editview.getText().toString());
                        hashMap.put("page", "" + page);
                        hashMap.put("page_size", "" + page_size);
                        hashMap.put("job_status", "" + job_status);
                        mPresenter.getstaff(hashMap);
                    }

                // Shows the selection count as it stands before the new results arrive;
                // onTableListSuccess resets it once they do.
                tv_num.setText("" + adapter.setid.size());
                }

            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        findViewById(R.id.clear_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editview.setText(null);
                // Clears the rows and the backing list, then refreshes the counter from setid.
                adapter.remove();
                list.clear();
                tv_num.setText("" + adapter.setid.size());
            }
        });
        findViewById(R.id.fanhui_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_btn_lx = findViewById(R.id.tv_btn_lx);
        tv_btn_lx.setOnClickListener(this);
        tv_btn_ydbm = findViewById(R.id.tv_btn_ydbm);
        tv_btn_ydbm.setOnClickListener(this);
        checkbox = findViewById(R.id.checkbox);
        TextView iv_fanhuo = findViewById(R.id.iv_fanhuo);
        tv_num = findViewById(R.id.tv_num);
        fixTitlePadding(findViewById(R.id.ll_title));
        findViewById(R.id.fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        recycleview = findViewById(R.id.recycleview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recycleview.setLayoutManager(layoutManager);
        // The adapter starts with the same list instance the activity holds.
        adapter = new StaffSeachAdaterTwo(this, list, 2);
        recycleview.setAdapter(adapter);
        SmartRefreshLayout smartRefreshLayout = findViewById(R.id.smartrefresh);
        // Load-more starts disabled, and since initData has an empty body, both callbacks below
        // only reset state and stop the spinner.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                initData();
                smartRefreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh drops the rows and resets page to 1; no new request is made because
                // initData does nothing.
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
        // Missing extra defaults to -2. The watcher registered above reads the field on each
        // keystroke, so setting it after registration still takes effect before any typing.
        job_status = getIntent().getIntExtra("job_status", -2);
        if (job_status==-2){
            smartRefreshLayout.setEnableLoadMore(false);
        }
        // Mode 0 relabels the two bottom buttons to delete and restore-to-active, which onClick
        // maps to yg_data_del types 3 and 2.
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

        } else if (job_status==-1||job_status==-2){
            iv_fanhuo.setText("添加成员");
            ll_btn.setVisibility(View.GONE);

            btn.setVisibility(View.VISIBLE);

        }else if (job_status==-3){
            iv_fanhuo.setText("编辑员工");
            ll_btn.setVisibility(View.GONE);

            btn.setVisibility(View.VISIBLE);
            btn.setText("移动部门");

        }else if (job_status==-4){
            iv_fanhuo.setText("选择成员");
            ll_btn.setVisibility(View.GONE);

            btn.setVisibility(View.VISIBLE);
            btn.setText("设置职位");

        }
        checkbox.setOnClickListener(this);
    }

    /**
     * Only errcode 0 reports result 8 to the caller and closes; any other code leaves the screen
     * open with no message.
     */
    @Override
    public void onUpLoadImgSuccess(BaseModel<Object> objectBaseModel) {
        if (objectBaseModel.getErrcode() == 0) {
            showError("添加成功");
            setResult(8, new Intent());
            finish();
        }
    }

    @Override
    public void onMainSuccess(BaseModel<List<MainBean>> listBaseModel) {

    }

    @Override
    public void onRestrictionsSuccess(BaseModel<Object> listBaseModel) {

    }

    @Override
    public void onCheShiSuccess(BaseModel<Object> objectBaseModel) {

    }
    /**
     * Same success path as onUpLoadImgSuccess, but shows the server's message instead of a fixed
     * one.
     */
    @Override
    public void onTextSuccess(BaseModel<BaseCallBackBean> baseCallBackBeanBaseModel) {
        if (baseCallBackBeanBaseModel.getErrcode() == 0) {
            showError(baseCallBackBeanBaseModel.getErrmsg());
            setResult(8, new Intent());
            finish();
        }
    }

    @Override
    public void onTableListSuccess(BaseModel<Object> depatmentlistbeanBaseModel) {
        // Every response first wipes rows, list and counter, so a new search never mixes with the
        // previous results.
        adapter.remove();
        list.clear();
        tv_num.setText("" + adapter.setid.size());
        if (job_status==-3) {
            try {
                // Round-trips the untyped payload through JSON so it can be read as a typed list;
                // a payload that is not an array throws JSONException, which is caught, leaving
                // the list empty.
                JSONArray jsonArray = new JSONArray(gson.toJson(depatmentlistbeanBaseModel.getData()));
                list = gson.fromJson(jsonArray.toString(), new TypeToken<List<StaffBean>>() {
                }.getType());
                adapter.updateList(list);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if (job_status==-2){
            try {
                JSONArray jsonArray = new JSONArray(gson.toJson(depatmentlistbeanBaseModel.getData()));
                // Mode -2 receives department entries; only those with type 2 are copied into
                // StaffBean rows carrying id, name, avatar and manager flag.
                List<DepartmentBean> ll = gson.fromJson(jsonArray.toString(), new TypeToken<List<DepartmentBean>>() {
                }.getType());
                for (int i = 0; i < ll.size(); i++) {
                    if (ll.get(i).getType() == 2) {
                        StaffBean data = new StaffBean();
                        data.setUser_id(ll.get(i).getUser_id());
                        LogUtils.e(""+ll.get(i).getUser_name());
                        data.setUser_name(ll.get(i).getUser_name());
                        data.setUser_avatar(ll.get(i).getUser_avatar());
                        data.setIs_dep_manage(ll.get(i).getIs_dep_manage());
                        list.add(data);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else {
            // Modes -4, -1, 0 and 1 all parse the payload straight into StaffBean rows.
            try {
                JSONArray jsonArray = new JSONArray(gson.toJson(depatmentlistbeanBaseModel.getData()));
                list = gson.fromJson(jsonArray.toString(), new TypeToken<List<StaffBean>>() {
                }.getType());
                adapter.updateList(list);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSuccess(BaseModel<Object> baseModel, int code) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.checkbox:
                // The box has already toggled itself, so undo that before the shared toggle.
                checkbox.setChecked(!checkbox.isChecked());
            // Direction depends on the checkbox: checked means deselect all, clearing setid and
            // every row's flag; unchecked means select all, adding each row's user id.
            case R.id.ll_quanxuan:
                if (checkbox.isChecked()) {
                    checkbox.setChecked(false);
                    adapter.setid.clear();
                    for (int i = 0; i < adapter.list.size(); i++) {
                        adapter.list.get(i).setIscheck(false);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    checkbox.setChecked(true);
                    for (int i = 0; i < adapter.list.size(); i++) {
                        adapter.list.get(i).setIscheck(true);
                        adapter.setid.add(adapter.list.get(i).getUser_id());

                    }
                    adapter.notifyDataSetChanged();
                }
                // Counter reflects setid after the toggle, e.g. 0 after deselecting, or the row
                // count after selecting all.
                tv_num.setText("" + adapter.setid.size());

                break;
            case R.id.btn:
                // Both btn and tv_btn_lx refuse to act with an empty selection and show a prompt
                // instead.
                if (adapter.setid.size() <= 0) {
                    showError("请选择员工");
                    return;
                }
                if(job_status==-4){
                    HashMap hashMap = new HashMap();
                    // Ids are sent as one string made by removing the square brackets from setid's
                    // string form.
                    hashMap.put("user_ids", adapter.setid.toString().replace("[", "").replace("]", ""));
                    hashMap.put("token", App.token);
                    hashMap.put("user_role_id", getIntent().getStringExtra("user_role_id"));

                    mPresenter.addzw_yg(hashMap);
                }else if (job_status == -3) {
                    Intent intent = new Intent(this, SetDepWzActivity.class);
                    intent.putExtra("user_ids", adapter.setid.toString().replace("[", "").replace("]", ""));
                    startActivityForResult(intent, 7);
                }


                else{
                    HashMap hashMap = new HashMap();
                    hashMap.put("user_ids", adapter.setid.toString().replace("[", "").replace("]", ""));
                    hashMap.put("token", App.token);
                    hashMap.put("department_id", getIntent().getStringExtra("id"));

                    mPresenter.depaddyg(hashMap);
                }

                break;
            case R.id.tv_btn_lx:
                if (adapter.setid.size() <= 0) {
                    showError("请选择员工");
                    return;
                }
                // Mode 0 deletes with type "3"; other modes open SetLizhiActivity for the selected
                // ids under request code 7.
                if (job_status == 0) {
                    HashMap hashMap = new HashMap();
                    hashMap.put("token", App.token);
                    hashMap.put("user_ids", adapter.setid.toString().replace("[", "").replace("]", ""));
                    hashMap.put("type", "3");
                    mPresenter.yg_data_del(hashMap);
                } else {
                    Intent intent = new Intent(this, SetLizhiActivity.class);
                    intent.putExtra("user_ids", adapter.setid.toString().replace("[", "").replace("]", ""));
                    startActivityForResult(intent, 7);
                }
                break;
            case R.id.tv_btn_ydbm:
                // Mode 0 restores with type "2"; other modes open SetDepWzActivity under request
                // code 7.
                if (job_status == 0) {
                    HashMap hashMap = new HashMap();
                    hashMap.put("token", App.token);
                    hashMap.put("user_ids", adapter.setid.toString().replace("[", "").replace("]", ""));
                    hashMap.put("type", "2");
                    mPresenter.yg_data_del(hashMap);
                } else {
                    Intent intent = new Intent(this, SetDepWzActivity.class);
                    intent.putExtra("user_ids", adapter.setid.toString().replace("[", "").replace("]", ""));
                    startActivityForResult(intent, 7);
                }


                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only code 7 with result 9 is propagated; the caller also gets 9 and this screen closes,
        // while other results leave it open.
        if (requestCode == 7 && resultCode == 9) {
            setResult(9, new Intent());
            finish();
        }
    }
}
