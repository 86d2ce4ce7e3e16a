/*
 * Lists the ungrouped staff passed in by the caller through the serialised "list" extra, without
 * sending any request of its own. The close button returns result code 1 with user_id "0" and name
 * "请选择", which gives the caller a cleared selection.
 */
package com.torvabex.top.ui.activity.department;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torvabex.top.R;
import com.torvabex.top.activity.MainBean;
import com.torvabex.top.activity.MainView;
import com.torvabex.top.base.BaseActivity;
import com.torvabex.top.base.mvp.BaseModel;
import com.torvabex.top.bean.BaseCallBackBean;
import com.torvabex.top.bean.StaffBean;
import com.torvabex.top.ui.adapter.UngroupStaffAdapter;
import com.torvabex.top.ui.presenters.OrganizationPresenter;

import java.util.ArrayList;
import java.util.List;

//未分组员工
public class UngroupDepStaffActivity extends BaseActivity<OrganizationPresenter> implements MainView {

    RecyclerView recycleview;
    UngroupStaffAdapter adapter;
    List<StaffBean> list = new ArrayList<>();

    @Override
    protected OrganizationPresenter createPresenter() {
        return new OrganizationPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ungroup_staff;
    }

    @Override
    protected void initView() {

        // The extra is cast without a type check, so the caller must put a serialisable List of
        // StaffBean under "list".
        list = (List<StaffBean>) getIntent().getSerializableExtra("list");
        findViewById(R.id.fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        fixTitlePadding(findViewById(R.id.rl_title));
        recycleview = findViewById(R.id.recycleview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycleview.setLayoutManager(linearLayoutManager);
        // The adapter gets the list exactly as received from the intent.
        adapter = new UngroupStaffAdapter(this,list);
        recycleview.setAdapter(adapter);

        SmartRefreshLayout smartRefreshLayout = findViewById(R.id.smartrefresh);

        findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UngroupDepStaffActivity.this, StaffDetailActivity.class);
                intent.putExtra("user_id","0");
                intent.putExtra("name","请选择");
                // Result code 1 arrives in the caller's onActivityResult together with these two
                // extras.
                setResult(1,intent);
                finish();
            }
        });
    }

    /**
     * Empty: the list comes only from the intent, so nothing is fetched.
     */
    @Override
    protected void initData() {

    }

    /**
     * These MainView callbacks are left empty because this screen sends no requests.
     */
    @Override
    public void onSuccess(BaseModel<Object> tBaseModel, int requestCode) {

    }

    @Override
    public void onTableListSuccess(BaseModel<Object> tBaseModel) {

    }

    @Override
    public void onTextSuccess(BaseModel<BaseCallBackBean> tBaseModel) {

    }

    @Override
    public void onUpLoadImgSuccess(BaseModel<Object> tBaseModel) {

    }

    @Override
    public void onMainSuccess(BaseModel<List<MainBean>> tBaseModel) {

    }

    @Override
    public void onCheShiSuccess(BaseModel<Object> tBaseModel) {

    }

    @Override
    public void onRestrictionsSuccess(BaseModel<Object> tBaseModel) {

    }
}
