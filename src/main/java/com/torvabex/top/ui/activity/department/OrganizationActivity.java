/*
 * Shows the organization hub: a staff summary list, up to four department rows and links to
 * department and rl_zw screens. initView wires navigation and hides the staff, department and
 * rl_zw sections when App.staff_show, depart_show or role_show is 0. initData sends both requests;
 * onTableListSuccess builds the staff rows and onUpLoadImgSuccess the department rows from the
 * JSON arrays they receive. Every screen opened here is started for a result, so onActivityResult
 * reloads both lists on return.
 */
package com.torvabex.top.ui.activity.department;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.torvabex.top.App;
import com.torvabex.top.R;
import com.torvabex.top.activity.MainBean;
import com.torvabex.top.activity.MainView;
import com.torvabex.top.base.BaseActivity;
import com.torvabex.top.base.mvp.BaseModel;
import com.torvabex.top.bean.BaseCallBackBean;
import com.torvabex.top.bean.DepartmentBean;
import com.torvabex.top.bean.StaffBean;
import com.torvabex.top.ui.presenters.OrganizationPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class OrganizationActivity extends BaseActivity<OrganizationPresenter> implements MainView, View.OnClickListener {
    LinearLayout department;
    RelativeLayout rl_zw;
    LinearLayout ll_bm_content;
    LinearLayout ll_yg_content;
    LinearLayout ll_add_dep;
    LinearLayout ll_yg;
    LinearLayout ll_dep;
    TextView tvzz,tvlz;
    /**
     * Both lists are replaced on each reload. Department row clicks read departmentBeanList by
     * index at click time, and that index matches because the rows are rebuilt together with the
     * list.
     */
    List<DepartmentBean> departmentBeanList = new ArrayList<>();
    List<StaffBean> staffList = new ArrayList<>();

    @Override
    protected OrganizationPresenter createPresenter() {
        return new OrganizationPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_organization;
    }

    @Override
    protected void initView() {
        department = findViewById(R.id.department);
        department.setOnClickListener(this);
        ll_bm_content = findViewById(R.id.ll_bm_content);
        fixTitlePadding(findViewById(R.id.rl_title));
        findViewById(R.id.fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ll_yg_content = findViewById(R.id.ll_yg_content);
        ll_add_dep = findViewById(R.id.ll_add_dep);
        ll_add_dep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new-department screen gets type as the string "1", id as the int 0 and
                // request code 2.
                Intent intent = new Intent(OrganizationActivity.this, SetDepActivity.class);
                intent.putExtra("type","1");
                intent.putExtra("id",0);
                startActivityForResult(intent,2);
            }
        });
        rl_zw = findViewById(R.id.rl_zw);
        rl_zw.setOnClickListener(this);

        ll_yg = findViewById(R.id.ll_yg);
        ll_dep = findViewById(R.id.ll_dep);
        // Any nonzero flag shows its section; only 0 hides it.
        if (App.staff_show==0){
            ll_yg.setVisibility(View.GONE);
        }else {
            ll_yg.setVisibility(View.VISIBLE);
        }
        if (App.depart_show==0){
            ll_dep.setVisibility(View.GONE);
        }else {
            ll_dep.setVisibility(View.VISIBLE);
        }

        if (App.role_show==0){
            rl_zw.setVisibility(View.GONE);
        }else {
            rl_zw.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
        // The staff request takes no parameters. The department request asks for page 1 with 4
        // entries.
        mPresenter.getstaff_data();

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", App.token);
        hashMap.put("page", "1");
        hashMap.put("page_size", "4");
        mPresenter.getdepartment(hashMap);
    }

    @Override
    public void onTextSuccess(BaseModel<BaseCallBackBean> baseModel) {

    }

    @Override
    public void onSuccess(BaseModel<Object> liveBaseModel, int type) {

    }

    @Override
    public void onRestrictionsSuccess(BaseModel<Object> objectBaseModel) {

    }

    @Override
    public void onTableListSuccess(BaseModel<Object> objectBaseModel) {
        try {
            // The data is serialized with Gson and parsed as a JSON array. Data that is not an
            // array throws JSONException, which is logged, and the old rows stay because views are
            // cleared only after parsing.
            JSONArray jsonArray = new JSONArray(gson.toJson(objectBaseModel.getData()));
            List<StaffBean> list = gson.fromJson(jsonArray.toString(), new TypeToken<List<StaffBean>>() {
            }.getType());
            staffList = list;
            ll_yg_content.removeAllViews();
            for (int i = 0; i < list.size(); i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.organization, null);
                TextView tv_name = view.findViewById(R.id.tv_name);
                tv_name.setText(list.get(i).getName());
                TextView tv_num = view.findViewById(R.id.tv_num);
                tv_num.setText(list.get(i).getNum());
                // A tap opens StaffActivity, choosing job_status from the row's label.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(OrganizationActivity.this, StaffActivity.class);
                        if (tv_name.getText().toString().equals("在职")) {
                            intent.putExtra("job_status", 1);
                        } else {
                            intent.putExtra("job_status", 0);
                        }
                        startActivityForResult(intent,0);
                    }
                });
                // Only rows labelled 在职 are added; the others are inflated and dropped. Every
                // visible row therefore passes job_status 1.
                if (tv_name.getText().toString().equals("在职")) {
                    ll_yg_content.addView(view);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMainSuccess(BaseModel<List<MainBean>> listBaseModel) {

    }

    @Override
    public void onUpLoadImgSuccess(BaseModel<Object> object) {
        try {
            JSONArray jsonArray = new JSONArray(gson.toJson(object.getData()));
            List<DepartmentBean> list = gson.fromJson(jsonArray.toString(), new TypeToken<List<DepartmentBean>>() {
            }.getType());
            departmentBeanList = list;
            ll_bm_content.removeAllViews();
            // An empty list shows the wu_dep placeholder instead of rows.
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    View view = LayoutInflater.from(this).inflate(R.layout.organization, null);
                    TextView tv_name = view.findViewById(R.id.tv_name);
                    TextView tv_num = view.findViewById(R.id.tv_num);
                    tv_name.setText(list.get(i).getName());
                    tv_num.setText(list.get(i).getNum());
                    final int finalI = i;
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A department with id 0 opens StaffActivity with job_status 2. Every
                            // other department opens DepartmentDetaolActivity with its id.
                            if (departmentBeanList.get(finalI).getId()==0){
                                Intent intent = new Intent(OrganizationActivity.this, StaffActivity.class);
                                intent.putExtra("job_status",2);
                                startActivityForResult(intent,0);
                            }else {
                                Intent intent = new Intent(OrganizationActivity.this, DepartmentDetaolActivity.class);
                                intent.putExtra("id", departmentBeanList.get(finalI).getId());
                                startActivityForResult(intent,0);
                            }
                        }
                    });
                    ll_bm_content.addView(view);
                }
            }
            else{
                View view = LayoutInflater.from(this).inflate(R.layout.wu_dep, null);
                ll_bm_content.addView(view);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCheShiSuccess(BaseModel<Object> object) {

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.department:
                startActivityForResult(new Intent(this,DepartmentActivity.class),0);
                break;
            case R.id.rl_zw:
                startActivityForResult(new Intent(this,DepZwglActivity.class),0);
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        initData();
    }
}
