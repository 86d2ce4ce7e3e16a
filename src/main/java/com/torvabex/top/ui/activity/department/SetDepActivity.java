/*
 * Screen for creating, editing or deleting a department (type "1") or sub-department (type "2"),
 * where an intent "id" of 0 means a new entry. initView sets the title and which rows and buttons
 * show from the intent extras, then initData asks the presenter for the saved details when
 * editing, and onTextSuccess fills the form from them. Picking a manager opens
 * UngroupStaffActivity for a result, which onActivityResult stores in zg_id. The save button
 * builds a parameter map from the form, the two switch flags and zg_id and passes it to setdep.
 * The delete button confirms first, then calls detaildep. Both success callbacks close the screen
 * with a result code.
 */
package com.torvabex.top.ui.activity.department;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.torvabex.top.App;
import com.torvabex.top.R;
import com.torvabex.top.activity.MainBean;
import com.torvabex.top.activity.MainView;
import com.torvabex.top.base.BaseActivity;
import com.torvabex.top.base.mvp.BaseModel;
import com.torvabex.top.bean.BaseCallBackBean;
import com.torvabex.top.bean.StaffBean;
import com.torvabex.top.ui.presenters.OrganizationPresenter;
import com.torvabex.top.utils.BottomDialogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SetDepActivity extends BaseActivity<OrganizationPresenter> implements MainView, View.OnClickListener {

    /**
     * Holds the intent's "type" extra: "1" for a department, "2" for a sub-department; it is sent
     * unchanged as the "type" parameter on save.
     */
    String type;
    EditText et_bm_name, et_jj;
    TextView tv_zg, tv_zhu_dep;


    RelativeLayout rl_setzg;
    Button btn,btn_detail;
    int delete = 0;
    //如果是更新则用到这个ID
    int id;
    /**
     * Parent department id; 0 when the intent has none, and replaced by the server value once
     * details load.
     */
    int parent_id;
    List<StaffBean> listyg;
    /**
     * Manager's user id, sent as "manage_user_id"; it becomes "" when no manager is chosen or when
     * the picker returns "0".
     */
    String zg_id;
    /**
     * Row shown only while a manager is set, both after details load and after a pick.
     */
    LinearLayout rl_zgqx;
    //附加设置
    Switch switchkhff, switchxc;
    //1为允许 ，0为禁止
    int cus_distribute, look_salary;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_dep;
    }

    @Override
    protected OrganizationPresenter createPresenter() {
        return new OrganizationPresenter(this);
    }

    @Override
    protected void initView() {
        rl_zgqx = findViewById(R.id.rl_zgqx);
        rl_zgqx.setVisibility(View.GONE);
        switchkhff = findViewById(R.id.switchkhff);
        switchkhff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cus_distribute = 1;
                } else {
                    cus_distribute = 0;
                }
            }
        });
        switchxc = findViewById(R.id.switchxc);
        switchxc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    look_salary = 1;
                } else {
                    look_salary = 0;
                }
            }
        });
        tv_zhu_dep = findViewById(R.id.tv_zhu_dep);
        btn_detail = findViewById(R.id.btn_detail);
        btn_detail.setOnClickListener(this);
        et_bm_name = findViewById(R.id.et_bm_name);
        et_jj = findViewById(R.id.et_jj);
        tv_zg = findViewById(R.id.tv_zg);
        rl_setzg = findViewById(R.id.rl_setzg);
        rl_setzg.setOnClickListener(this);
        btn = findViewById(R.id.btn);
        btn.setOnClickListener(this);
        //如果是编辑的情况会有赋值
        id = getIntent().getIntExtra("id", 0);
        fixTitlePadding(findViewById(R.id.rl_title));
        findViewById(R.id.fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView view = findViewById(R.id.iv_fanhuo);
        RelativeLayout rl_last_bm = findViewById(R.id.rl_last_bm);
        type = getIntent().getStringExtra("type");
        //1为部门 2为子部门
        parent_id = getIntent().getIntExtra("parent_id", 0);
        // The intent must carry "type", since a switch on a null String throws
        // NullPointerException; any value other than "1" or "2" leaves every row at its layout
        // default.
        switch (type) {
            //部门
            case "1":
                rl_last_bm.setVisibility(View.GONE);
                if (id != 0) {
                    view.setText("部门设置");
                    et_bm_name.setText(getIntent().getStringExtra("name"));
                    btn_detail.setVisibility(View.VISIBLE);
                } else {
                    view.setText("新建部门");
                    btn_detail.setVisibility(View.GONE);
                }
                break;
            //子部门
            case "2":
                // For a sub-department, id 0 means a new one under parent_id, so the delete button
                // and the parent row are hidden.
                if (id == 0) {
                    view.setText("新建子部门");
                    et_bm_name.setText(getIntent().getStringExtra("name"));
                    findViewById(R.id.btn_detail).setVisibility(View.GONE);
                    rl_last_bm.setVisibility(View.GONE);

                } else {
                    rl_last_bm.setVisibility(View.VISIBLE);
                    view.setText("子部门设置");
                    et_bm_name.setText(getIntent().getStringExtra("name"));
                    btn_detail.setVisibility(View.VISIBLE);

                }
                break;
        }
    }

    @Override
    protected void initData() {
        //更新部门的获取详情信息
        if (id != 0) {
            Map<String, String> m = new HashMap<>();
            m.put("token", App.token);
            m.put("id", "" + getIntent().getIntExtra("id", 0));
            mPresenter.getdepartmentdetail(m);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_detail:
                // Delete asks for confirmation in a centred dialog; only the confirm button sends
                // the id to detaildep, and cancel just dismisses it.
                Dialog dialog = new Dialog(this, R.style.DialogTheme);
                View view = LayoutInflater.from(this).inflate(R.layout.dialog_item, null);
                ((TextView) view.findViewById(R.id.title_tv)).setText("确定要删除该部门？");
                view.findViewById(R.id.tv_false).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                view.findViewById(R.id.tv_true).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        delete=1;
                        dialog.dismiss();
                        Map<String, String> m = new HashMap<>();
                        m.put("token", App.token);
                        m.put("id", id + "");
                        mPresenter.detaildep(m);
                    }
                });
                BottomDialogUtil.DiaCenter(dialog, this, view);
                break;
            case R.id.rl_setzg:
                // The picker gets the same type, parent_id and id extras and is started with
                // request code 3, which onActivityResult checks before reading the choice.
                Intent intent = new Intent(this, UngroupStaffActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("parent_id", getIntent().getIntExtra("parent_id", 0));
                intent.putExtra("id", getIntent().getIntExtra("id", 0));
                startActivityForResult(intent, 3);
                break;
            case R.id.btn:
                String s = et_bm_name.getText().toString().trim();
                String s1 = et_jj.getText().toString().trim();
                // A blank name, including one of only spaces since it was trimmed, stops the save
                // with a message and sends nothing.
                if (s == null || s.equals("")) {
                    showError("请输入部门名称");
                    return;
                }
                if (s1 == null) {
                    s1 = "";
                }
                // The map must not hold null, so a missing manager is sent as an empty
                // "manage_user_id".
                if (zg_id == null) {
                    zg_id = "";
                }
                Map<String, String> m = new HashMap<>();
                m.put("token", App.token);
                //如果是新建部门的情况下，该ID传0
                if (type.equals("2")) {
                    if (id == 0) {
                        m.put("id", "0");
                        m.put("parent_id", parent_id + "");
                    } else {
                        //子部门的编辑
                        m.put("id", id + "");
                        m.put("parent_id", parent_id + "");
                    }
                } else {
                    m.put("id", id + "");
                }
                m.put("cus_distribute", cus_distribute+"");
                m.put("look_salary",look_salary+"");
                m.put("type", type);
                m.put("name", s);
                m.put("manage_user_id", zg_id);
                m.put("note", s1);
                // the token is left out of the log
                Map<String, String> logged = new HashMap<>(m);
                logged.remove("token");
                LogUtils.e(logged);
                mPresenter.setdep(m);
                break;


        }
    }


    @Override
    public void onSuccess(BaseModel<Object> model, int type) {

    }

    @Override
    public void onCheShiSuccess(BaseModel<Object> model) {

    }

    @Override
    public void onRestrictionsSuccess(BaseModel<Object> model) {

    }

    @Override
    public void onTextSuccess(BaseModel<BaseCallBackBean> model) {
        try {
            // The response data is turned back into JSON so optString and optInt can read it; a
            // missing field gives "" or 0, which leaves that switch off.
            JSONObject jsonObject = new JSONObject(gson.toJson(model.getData()));
            et_bm_name.setText(jsonObject.optString("name"));
            // id and parent_id are overwritten with the server values, so a later save sends those
            // rather than the intent extras.
            id = jsonObject.optInt("id");
            parent_id = jsonObject.optInt("parent_id");
            cus_distribute = jsonObject.optInt("cus_distribute");
            if (cus_distribute == 1) {
                switchkhff.setChecked(true);
            } else {
                switchkhff.setChecked(false);
            }
            look_salary = jsonObject.optInt("look_salary");
            if (look_salary == 1) {
                switchxc.setChecked(true);
            } else {
                switchxc.setChecked(false);
            }
            String s = jsonObject.optString("note");
            if (s != null && !s.equals("")) {
                et_jj.setText(s);
            }
            s = jsonObject.optString("manage_user_name");
            if (s != null && !s.equals("")) {
                tv_zg.setText(s);
                rl_zgqx.setVisibility(View.VISIBLE);
            } else {
                rl_zgqx.setVisibility(View.GONE);
            }
            // Reads manage_user_id even when no manager name came back, so zg_id may be "" and the
            // save sends it unchanged.
            zg_id = jsonObject.optString("manage_user_id");

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onMainSuccess(BaseModel<List<MainBean>> model) {

    }

    @Override
    public void onUpLoadImgSuccess(BaseModel<Object> model) {
        // Only an errcode of 0 shows the message and closes the screen with result code 4; any
        // other code leaves the screen open.
        if (model.getErrcode() == 0) {
            showError(model.getErrmsg());
            setResult(4, new Intent());
            finish();
        }
    }

    @Override
    public void onTableListSuccess(BaseModel<Object> model) {
        // Same as above but closes with result code 3 for the caller to tell apart.
        if (model.getErrcode()==0){
            showError(model.getErrmsg());
            setResult(3, new Intent());
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result of 1 from the request-3 picker is handled; the result must carry
        // "user_id", since equals is called on it directly.
        if (data != null && requestCode == 3 && resultCode == 1) {
            // A user_id of "0" means no manager: zg_id is cleared and the permission row hidden.
            if (!data.getStringExtra("user_id").equals("0")) {
                tv_zg.setText(data.getStringExtra("name"));
                zg_id = data.getStringExtra("user_id");
                rl_zgqx.setVisibility(View.VISIBLE);
            } else {
                zg_id = "";
                tv_zg.setText("请选择");
                rl_zgqx.setVisibility(View.GONE);
            }
            tv_zg.setText(data.getStringExtra("name"));
        }
    }
}
