/*
 * Shows one department's detail screen. initData sends the token and the int "id" extra to two
 * presenter requests, and the answers come back through the MainView callbacks. onTextSuccess puts
 * the returned "name" into the title text. onTableListSuccess hands the parsed DepartmentBean list
 * to the adapter. The header checkbox, its row ll_check and tv_qx all share one onClick branch
 * that checks or unchecks every CheckBox the adapter keeps in checkBoxSet, then calls setview to
 * refresh the count label.
 */
package com.torvabex.top.ui.activity.ghactivity;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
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
import com.torvabex.top.ui.adapter.GhDepartmentAdapter;
import com.torvabex.top.ui.presenters.OrganizationPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GhDepartmentActivity extends BaseActivity<OrganizationPresenter> implements MainView, View.OnClickListener {
    CheckBox checkbox;
    public TextView tv_qx;
    LinearLayout ll_check;
    RecyclerView recycleview;
    List<DepartmentBean> list = new ArrayList<>();
    GhDepartmentAdapter adapter;
    int page = 1;
    TextView iv_fanhuo;
    /**
     * Public, so code outside this class can reach it; nothing in this class reads or fills it.
     */
    public Set<String>listid =new HashSet<>();
    @Override
    protected OrganizationPresenter createPresenter() {
        return new OrganizationPresenter(this);
    }

    @Override
    protected void initView() {
       tv_qx = findViewById(R.id.tv_qx);
        checkbox = findViewById(R.id.checkbox);
        ll_check = findViewById(R.id.ll_check);
        ll_check.setOnClickListener(this);
        checkbox.setOnClickListener(this);
        tv_qx.setOnClickListener(this);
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
        adapter = new GhDepartmentAdapter(this, list);
        recycleview.setAdapter(adapter);
        SmartRefreshLayout smartRefreshLayout =findViewById(R.id.smartrefresh);
        // Only pull-to-refresh is enabled, so the empty onLoadMore below is not reached by the
        // load-more gesture.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The adapter rows are cleared and page is reset before initData re-requests.
                // finishRefresh runs right away and does not wait for the server answer.
                adapter.remove();
                page = 1;
                initData();
                smartRefreshLayout.finishRefresh();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }
        });


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_department_gh;
    }

    @Override
    protected void initData() {
        HashMap<String,String>strings =new HashMap<>();
        strings.put("token",App.token);
        // The id arrives as an int extra, as GhPeopleListOneActivity puts it. A missing extra
        // becomes "0", and it is sent as text because the request map holds only strings.
        strings.put("id",getIntent().getIntExtra("id",0)+"");
        mPresenter.getdepartmentdetail(strings);
        mPresenter.getdepartmentdetailtwo(strings);
    }

    @Override
    public void onMainSuccess(BaseModel<List<MainBean>> mainBeans) {

    }

    @Override
    public void onSuccess(BaseModel<Object> objectBaseModel, int id) {

    }

    @Override
    public void onUpLoadImgSuccess(BaseModel<Object> objectBaseModel) {

    }

    @Override
    public void onRestrictionsSuccess(BaseModel<Object> objectBaseModel) {

    }

    @Override
    public void onCheShiSuccess(BaseModel<Object> objectBaseModel) {

    }

    @Override
    public void onTextSuccess(BaseModel<BaseCallBackBean> objectBaseModel) {
        try {
            // The data object is serialized back to JSON text with gson so it can be read as a
            // JSONObject. optString yields an empty string when "name" is absent instead of
            // throwing.
            JSONObject jsonObject = new JSONObject(gson.toJson(objectBaseModel.getData()));
            iv_fanhuo.setText(jsonObject.optString("name"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTableListSuccess(BaseModel<Object> objectBaseModel) {
        try {
            JSONArray jsonArray = new JSONArray(gson.toJson(objectBaseModel.getData()));
            // The data is turned into JSON array text and then parsed into typed beans. A
            // JSONException, thrown when the data is not an array, is only printed and leaves the
            // list unchanged.
            List<DepartmentBean> listBeans = gson.fromJson(jsonArray.toString(), new TypeToken<List<DepartmentBean>>(){}.getType());
            // Only the field is reassigned. The adapter gets the new rows through updateList, not
            // through this reference.
            list =listBeans;
            adapter.updateList(listBeans);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.checkbox:
            case R.id.ll_check:
            case R.id.tv_qx:
                // A tap on the CheckBox itself has already flipped its state before onClick runs,
                // so negating isChecked gives the state before the tap. For ll_check and tv_qx the
                // box has not changed, so its current state is used. Example: the box is unchecked
                // and the user taps it, so isChecked is true, the test is false, and the else
                // branch checks all. A tap on ll_check while checked gives true, so all are
                // unchecked.
                if (view.getId() == R.id.checkbox ? !checkbox.isChecked() : checkbox.isChecked()) {
                    checkbox.setChecked(false);
                    for (CheckBox checkBox1 : adapter.checkBoxSet) {
                        checkBox1.setChecked(false);
                    }
                    setview();

                } else {
                    checkbox.setChecked(true);

                    for (CheckBox checkBox1 : adapter.checkBoxSet) {
                        checkBox1.setChecked(true);
                    }
                    setview();
                }
                break;
        }
    }
    /**
     * Counts the checked boxes in checkBoxSet and updates tv_qx only when every box is checked.
     * With 5 of 5 checked the text becomes "已选(5)". With 2 of 5 the text keeps its old value. An
     * empty set gives 0 == 0 and shows "已选(0)".
     */
    public void setview(){
         int i =0;
        for (CheckBox checkBox1 : adapter.checkBoxSet) {
            if (checkBox1.isChecked()){
                i++;
            }

        }
        if (i == adapter.checkBoxSet.size()){
            tv_qx.setText("已选("+i+")");
        }
    }
}
