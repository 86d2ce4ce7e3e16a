/*
 * Shows one department's detail screen: a title with the department name and a list of
 * DepartmentBean rows, loaded by two presenter requests keyed on the "id" int extra. The
 * department name and string id come back through onTextSuccess or onUpLoadImgSuccess and are kept
 * in fields that the add-member and more-menu actions later pass on. The row list arrives through
 * onTableListSuccess and replaces the adapter's contents. Pull-to-refresh and any return from a
 * child screen started with request code 5 clear the adapter and repeat both requests, while a
 * child result of 4 is also passed back to this screen's caller before it finishes.
 */
package com.torvabex.top.ui.activity.department;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.torvabex.top.bean.DepartmentBean;
import com.torvabex.top.ui.adapter.DepartmentAdapter;
import com.torvabex.top.ui.presenters.OrganizationPresenter;
import com.torvabex.top.utils.BottomDialogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DepartmentDetaolActivity extends BaseActivity<OrganizationPresenter> implements MainView, View.OnClickListener {


    /**
     * Handed to the adapter at creation; onTableListSuccess reassigns this field to each newly
     * parsed list and gives that list to updateList.
     */
    List<DepartmentBean> list = new ArrayList<>();
    DepartmentAdapter adapter;
    TextView iv_fanhuo;
    LinearLayout ll_add_dep;
    ImageView iv_more;
    RecyclerView recycleview;
    /**
     * Filled from the detail response; until it arrives both are null, and that is what the
     * add-member and edit actions would send.
     */
    String id, name;

    @Override
    protected OrganizationPresenter createPresenter() {
        return new OrganizationPresenter(this);
    }


    @Override
    protected void initView() {
        ll_add_dep = findViewById(R.id.ll_add_dep);
        ll_add_dep.setOnClickListener(this);
        iv_more = findViewById(R.id.iv_more);
        iv_more.setOnClickListener(this);
        iv_fanhuo = findViewById(R.id.iv_fanhuo);
        fixTitlePadding(findViewById(R.id.rl_title));
        findViewById(R.id.fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        recycleview = findViewById(R.id.recycleview);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recycleview.setLayoutManager(manager);
        adapter = new DepartmentAdapter(this, list);
        recycleview.setAdapter(adapter);
        SmartRefreshLayout smartRefreshLayout = findViewById(R.id.smartrefresh);
        // No paging here, so only pull-to-refresh triggers a reload.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clears the rows before requesting so the reloaded list does not stack on the old
                // one; finishRefresh runs right after the requests are sent, not when their
                // responses arrive.
                adapter.remove();
                initData();
                smartRefreshLayout.finishRefresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            }
        });
        // An edit flag of 0 hides both editing controls; any other value shows them.
        if (App.depart_edit_show == 0) {
            ll_add_dep.setVisibility(View.GONE);
            iv_more.setVisibility(View.GONE);
        } else {
            ll_add_dep.setVisibility(View.VISIBLE);
            iv_more.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void initData() {
        Map map = new HashMap();
        map.put("token", App.token);
        // The department id is read as an int (a missing extra gives 0) and sent as text, so id 12
        // is sent as "12".
        map.put("id", getIntent().getIntExtra("id", 0) + "");
        // Both requests share the same map, and their results come back through the callbacks
        // below in no order this code fixes.
        mPresenter.getdepartmentdetail(map);
        mPresenter.getdepartmentdetailtwo(map);
    }

    @Override
    public void onSuccess(BaseModel<Object> model, int diaogType) {

    }

    @Override
    public void onTextSuccess(BaseModel<BaseCallBackBean> baseBean) {
        try {
            // The data is serialized back to JSON text so optString can read fields whatever type
            // it was parsed into; a missing key yields an empty string, which then blanks the
            // title.
            JSONObject jsonObject = new JSONObject(gson.toJson(baseBean.getData()));
            name = jsonObject.optString("name");
            id = jsonObject.optString("id");
            if (name != null) iv_fanhuo.setText(name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMainSuccess(BaseModel<List<MainBean>> mainBeanBaseBean) {

    }

    @Override
    public void onCheShiSuccess(BaseModel<Object> mainBeanBaseBean) {

    }

    @Override
    public void onRestrictionsSuccess(BaseModel<Object> mainBeanBaseBean) {

    }

    @Override
    public void onUpLoadImgSuccess(BaseModel<Object> bankBeanBaseBean) {
        try {
            // Same parsing as onTextSuccess, so either callback can set the title and the stored
            // id and name.
            JSONObject jsonObject = new JSONObject(gson.toJson(bankBeanBaseBean.getData()));
            name = jsonObject.optString("name");
            id = jsonObject.optString("id");
            if (name != null) iv_fanhuo.setText(name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTableListSuccess(BaseModel<Object> mainBeanBaseBean) {
        try {
            // If the data is not a JSON array, JSONException is caught and the current rows stay
            // as they were.
            JSONArray jsonArray = new JSONArray(gson.toJson(mainBeanBaseBean.getData()));
            list = gson.fromJson(jsonArray.toString(), new TypeToken<List<DepartmentBean>>() {
            }.getType());
            adapter.updateList(list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_add_dep:
                Intent intent = new Intent(this, StaffActivityTwo.class);
                // Opens the member screen with job_status -1 and this department's string id;
                // request code 5 makes its return reload this screen.
                intent.putExtra("job_status", -1);
                intent.putExtra("id", id);
                startActivityForResult(intent, 5);
                break;
            case R.id.iv_more:
                // A new bottom sheet is built on each tap, and each option cancels it after
                // starting its screen.
                Dialog dialogadd = new Dialog(this, R.style.BottomDialogStyle);
                View inflate = LayoutInflater.from(this).inflate(R.layout.dep_bottom_more, null);
                inflate.findViewById(R.id.tv_add_bm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(DepartmentDetaolActivity.this, SetDepActivity.class);
                        // Adding passes this department's int id as parent_id with type "2" and an
                        // empty name, while the edit option below passes it as id with type "1"
                        // and the loaded name.
                        intent.putExtra("parent_id", getIntent().getIntExtra("id", 0));
                        intent.putExtra("type", "2");
                        intent.putExtra("name", "");
                        startActivityForResult(intent, 5);
                        dialogadd.cancel();
                    }
                });
                inflate.findViewById(R.id.tv_setdep).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(DepartmentDetaolActivity.this, SetDepActivity.class);
                        intent.putExtra("id", getIntent().getIntExtra("id", 0));
                        intent.putExtra("type", "1");
                        intent.putExtra("name", name);
                        startActivityForResult(intent, 5);
                        dialogadd.cancel();
                    }
                });
                inflate.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogadd.cancel();
                    }
                });
                BottomDialogUtil.Dia(dialogadd, this, inflate);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_department_detail;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result of 4 from a code-5 child is passed on to this screen's caller with an empty
        // intent before finishing; the next block still runs, so the adapter is cleared and both
        // requests are sent anyway.
        if (requestCode == 5 && resultCode == 4) {
            setResult(4, new Intent());
            finish();
        }
        // Any other result from a code-5 child, including a cancel, also clears the rows and
        // reloads both requests.
        if (requestCode == 5) {
            adapter.remove();
            initData();
        }
    }
}
