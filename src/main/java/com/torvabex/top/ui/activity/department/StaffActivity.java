/*
 * Shows a paged staff list whose kind comes from the "job_status" extra: 0 and 1 fetch through
 * getstaff with that status, and 2 fetches ungrouped staff through getUngroupStaff. initView sets
 * the title, the visible buttons, the adapter and pull-to-refresh/load-more; initData sends one
 * page request built from page and page_size. onTableListSuccess pushes each page into StaffAdater
 * and advances page. The add button opens a dialog that sends a mobile number to addstaff, while
 * edit and search open other screens for a result. A refresh, a zero-errcode onUpLoadImgSuccess or
 * certain child results clear the adapter and reload from page 1.
 */
package com.torvabex.top.ui.activity.department;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.torvabex.top.ui.adapter.StaffAdater;
import com.torvabex.top.ui.presenters.OrganizationPresenter;
import com.torvabex.top.utils.BottomDialogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class StaffActivity extends BaseActivity<OrganizationPresenter> implements MainView, View.OnClickListener {

    RecyclerView recycleview;
    /**
     * Next page to request, 1-based; it advances only when a non-empty page arrives, and every
     * reload path resets it to 1.
     */
    int page = 1;
    int page_size = 20;
    StaffAdater adapter;
    List<StaffBean> list = new ArrayList<>();
    /**
     * Defaults to 0 when the extra is missing; it picks the title, the visible buttons and the
     * request used, and it is also handed to the adapter and to the screens opened from here.
     */
    public int job_status;
    ImageView iv_add, iv_sousuo;
    /**
     * Created on the first add tap and reused afterwards, while its content view is re-inflated on
     * each tap.
     */
    Dialog dialogadd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_staff;
    }

    @Override
    protected OrganizationPresenter createPresenter() {
        return new OrganizationPresenter(this);
    }

    @Override
    protected void initView() {
        ImageView tv_edit = findViewById(R.id.tv_edit);
        tv_edit.setOnClickListener(this);
        iv_add = findViewById(R.id.iv_add);
        iv_add.setOnClickListener(this);
        View title = findViewById(R.id.rl_title);
        fixTitlePadding(title);
        findViewById(R.id.fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        job_status = getIntent().getIntExtra("job_status", 0);
        TextView iv_fanhuo = findViewById(R.id.iv_fanhuo);
        // Only status 1 shows the add button; status 2 also hides the edit button, and any other
        // value leaves the title and buttons as the layout defines them.
        if (job_status == 0) {
            iv_fanhuo.setText("离职员工");
            iv_add.setVisibility(View.GONE);
        } else if (job_status == 1) {
            iv_fanhuo.setText("在职员工");
            iv_add.setVisibility(View.VISIBLE);
        } else if (job_status == 2) {
            iv_fanhuo.setText("未分组");
            iv_add.setVisibility(View.GONE);
            tv_edit.setVisibility(View.GONE);
        }
        recycleview = findViewById(R.id.recycleview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recycleview.setLayoutManager(layoutManager);
        adapter = new StaffAdater(this, list, job_status);
        recycleview.setAdapter(adapter);
        SmartRefreshLayout smartRefreshLayout = findViewById(R.id.smartrefresh);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The inherited onLoadMore flag lets a load-more request start only while it is
                // false; finishLoadMore runs either way so the footer animation stops.
                if (!onLoadMore) {
                    onLoadMore = true;
                    initData();
                }
                smartRefreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The adapter is emptied and page reset before fetching, so the reload begins from
                // an empty adapter at page 1.
                adapter.remove();
                page = 1;
                initData();
                smartRefreshLayout.finishRefresh();
            }
        });
        iv_sousuo = findViewById(R.id.iv_sousuo);
        iv_sousuo.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Both branches send token, page and page_size; only the non-2 branch adds job_status,
        // because status 2 uses a separate call without it.
        if (job_status == 2) {
            HashMap<String, String> map = new HashMap<>();
            map.put("token", App.token);
            map.put("page", page + "");
            map.put("page_size", page_size + "");
            mPresenter.getUngroupStaff(map);
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("token", App.token);
            map.put("page", page + "");
            map.put("page_size", page_size + "");
            map.put("job_status", job_status + "");
            mPresenter.getstaff(map);
        }
    }

    @Override
    public void onUpLoadImgSuccess(BaseModel<Object> info) {
        // The server message is shown whatever the errcode; on 0 the add dialog is closed and the
        // list is reloaded from page 1.
        showError(info.getErrmsg());
        if (info.getErrcode() == 0) {
            dialogadd.dismiss();
            adapter.remove();
            page = 1;
            initData();
        }
    }

    @Override
    public void onTableListSuccess(BaseModel<Object> info) {
        try {
            // A reply longer than page_size is dropped without touching the adapter or page. A
            // non-empty page, e.g. 20 rows on page 1, goes to the adapter and moves page to 2 for
            // the next load-more. An empty page still goes to the adapter and shows a no-data
            // message on page 1, or the inherited hint text on later pages.
            JSONArray array = new JSONArray(gson.toJson(info.getData()));
            list = gson.fromJson(array.toString(), new TypeToken<List<StaffBean>>() {
            }.getType());
            if (array.length() > page_size) {
                return;
            }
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
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * This and the other empty MainView callbacks below are unused on this screen and do nothing.
     */
    @Override
    public void onTextSuccess(BaseModel<BaseCallBackBean> info) {

    }

    @Override
    public void onCheShiSuccess(BaseModel<Object> info) {

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_edit:
                // Edit and search both use request code 10 and pass job_status along;
                // onActivityResult decides from the result code whether to reload.
                intent = new Intent(this, StaffActivityTwo.class);
                intent.putExtra("job_status", job_status);
                startActivityForResult(intent, 10);

                break;
            case R.id.iv_add:
                if (dialogadd == null) {
                    dialogadd = new Dialog(this, R.style.DialogTheme);
                }
                // A fresh view is inflated each time, so the click handlers below use this
                // inflation's EditText rather than an earlier one.
                View view2 = LayoutInflater.from(this).inflate(R.layout.add_staff, null);
                Button btn_true = view2.findViewById(R.id.btn_true);
                EditText editview = view2.findViewById(R.id.editview);

                btn_true.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String phone = editview.getText().toString();
                        // Only the length is checked: exactly 11 characters passes, so a 10-digit
                        // entry is rejected, while any 11 characters are sent.
                        if (phone == null || phone.equals("") || phone.length() != 11) {
                            showError("手机号码不正确");
                            return;
                        }
                        HashMap<String, String> map = new HashMap<>();
                        map.put("token", App.token);
                        map.put("mobile", phone);
                        mPresenter.addstaff(map);
                    }
                });
                Button btn_clear = view2.findViewById(R.id.btn_clear);
                btn_clear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogadd.dismiss();
                    }
                });
                BottomDialogUtil.DiaCenter(dialogadd, this, view2);
                break;
            case R.id.iv_sousuo:
                intent = new Intent(this, StaffSeachActivity.class);
                intent.putExtra("job_status", job_status);
                startActivityForResult(intent, 10);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads when request 10 comes back with result 9, or for any request when the result is
        // 0, 8 or 10; 0 is Activity.RESULT_CANCELED, so leaving a child screen without setting a
        // result also reloads.
        if ((requestCode == 10 && resultCode == 9) || resultCode == 0 || resultCode == 8 || resultCode == 10) {
            adapter.remove();
            page = 1;
            initData();
        }
    }

    @Override
    public void onMainSuccess(BaseModel<List<MainBean>> info) {

    }

    @Override
    public void onRestrictionsSuccess(BaseModel<Object> info) {

    }

    @Override
    public void onSuccess(BaseModel<Object> info, int type) {

    }
}
