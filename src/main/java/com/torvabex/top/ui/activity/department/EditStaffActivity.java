/*
 * Edits one staff member's record: it loads the record for the user id passed in the intent extra
 * "id", fills the form, lets the user change fields through wheel pickers and a department screen,
 * and submits the result. The parsing code turns the server's "data" object into displayed text
 * plus the ids kept in fields, and turns the "extend" object into the option lists for role, base
 * salary, commission and handover staff. The pickers are built once in setTypePickerView, but each
 * click loads its items again, so they show whatever lists the last parse left. Each picker
 * callback writes both a label and the matching id, and the save button sends those ids.
 */
package com.torvabex.top.ui.activity.department;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.reflect.TypeToken;
import com.torvabex.top.App;
import com.torvabex.top.R;
import com.torvabex.top.activity.MainBean;
import com.torvabex.top.activity.MainView;
import com.torvabex.top.base.BaseActivity;
import com.torvabex.top.base.mvp.BaseModel;
import com.torvabex.top.bean.BaseCallBackBean;
import com.torvabex.top.bean.EditStaffBean;
import com.torvabex.top.ui.presenters.OrganizationPresenter;
import com.torvabex.top.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditStaffActivity extends BaseActivity<OrganizationPresenter> implements MainView, View.OnClickListener {
    RelativeLayout rl_zw;
    TextView tv_zw;
    RelativeLayout rl_bm;
    TextView tv_dep;
    EditText tv_user_name;
    TextView tv_nick_name;
    TextView tv_mobile;
    TextView tv_rz_time;
    TextView tv_zzzt;
    RelativeLayout rl_jjyg;
    RelativeLayout rl_lz_time;
    TextView lz_time;
    TextView tv_dx;
    TextView tv_tc;
    TextView tv_ppnum;
    LinearLayout ll_pp;
    RelativeLayout rl_lz;
    RelativeLayout rl_zzzt;
    RelativeLayout rl_tc;
    Button btn_next;
    RelativeLayout rz_time;
    TextView tv_jjyg;
    OptionsPickerView ppTypePickerViewStart;
    OptionsPickerView zwTypePickerViewStart;
    OptionsPickerView zzztTypePickerViewStart;
    OptionsPickerView dxTypePickerViewStart;
    OptionsPickerView tcTypePickerViewStart;
    OptionsPickerView ygTypePickerViewStart;
    OptionsPickerView timeTypePickerViewStart;
    OptionsPickerView lztimeTypePickerViewStart;
    /**
     * Employment status code sent on save. 0 means left and shows the handover-staff and
     * leave-date rows; any other value means employed and hides them.
     */
    int job_status = 0;
    /**
     * Role, base-salary, commission and handover-staff options. Each list starts empty and is
     * replaced as a whole when the record is parsed, so clicking a row before then finds nothing
     * to show.
     */
    List<EditStaffBean> listzw = new ArrayList<>();
    /**
     * Index order must match the status codes, because the status picker stores the chosen index
     * straight into job_status: index 0 is "left" (code 0) and index 1 is "employed" (code 1).
     */
    List<String> zzztlist = new ArrayList<>();
    List<EditStaffBean> listdx = new ArrayList<>();
    List<EditStaffBean> listtc = new ArrayList<>();
    List<EditStaffBean> listyg = new ArrayList<>();
    /**
     * Matching-count choices from 0 to 1000 in steps of 100, giving 11 entries built in initView.
     */
    List<String> pplist = new ArrayList<>();
    /**
     * Scratch list of labels, rebuilt on each picker click from one option list. A picker index
     * therefore points at the same position in that option list.
     */
    List<String> list;
    /**
     * Ids and values sent by the save button. Parsing sets them first, then pickers and the
     * department screen overwrite them. The ones without an initializer stay null until parsed.
     */
    String user_role_id, department_id = "", entry_date = "", leave_date = "", handover_staff = "", base_salary, commission, matching_times;
    int year, month, day;
    /**
     * Year, month and day wheels for both date pickers, filled by TimeUtils.getStartToEnd.
     * month_list_two_start is indexed by year and data_list_two_start by year then month, so the
     * three picker indexes take a path through these nested lists.
     */
    List<String> yser_list_two_start = new ArrayList<>();
    List<List<String>> month_list_two_start = new ArrayList<>();
    List<List<List<String>>> data_list_two_start = new ArrayList<>();

    @Override
    protected OrganizationPresenter createPresenter() {
        return new OrganizationPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_staff2;
    }

    @Override
    protected void initView() {
        // Runs i = 0, 100, …, 1000 inclusive, so the last entry is "1000".
        for (int i = 0; i <= 1000; i = i + 100) {
            pplist.add(i + "");
        }
        zzztlist.add("离职");
        zzztlist.add("在职");
        fixTitlePadding(findViewById(R.id.rl_title));
        findViewById(R.id.iv_fanhuo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rl_zw = findViewById(R.id.rl_zw);
        rl_zw.setOnClickListener(this);
        tv_zw = findViewById(R.id.tv_zw);
        rl_bm = findViewById(R.id.rl_bm);
        rl_bm.setOnClickListener(this);
        tv_dep = findViewById(R.id.tv_dep);
        tv_user_name = findViewById(R.id.tv_user_name);
        tv_nick_name = findViewById(R.id.tv_nick_name);
        tv_mobile = findViewById(R.id.tv_mobile);
        tv_rz_time = findViewById(R.id.tv_rz_time);
        tv_zzzt = findViewById(R.id.tv_zzzt);
        rl_jjyg = findViewById(R.id.rl_jjyg);
        rl_jjyg.setOnClickListener(this);
        rl_lz_time = findViewById(R.id.rl_lz_time);
        rl_lz_time.setOnClickListener(this);
        tv_dx = findViewById(R.id.tv_dx);
        tv_tc = findViewById(R.id.tv_tc);
        tv_ppnum = findViewById(R.id.tv_ppnum);
        ll_pp = findViewById(R.id.ll_pp);
        ll_pp.setOnClickListener(this);
        rl_lz = findViewById(R.id.rl_lz);
        rl_lz.setOnClickListener(this);
        rl_zzzt = findViewById(R.id.rl_zzzt);
        rl_zzzt.setOnClickListener(this);
        rl_tc = findViewById(R.id.rl_tc);
        rl_tc.setOnClickListener(this);
        btn_next = findViewById(R.id.btn_next);
        btn_next.setOnClickListener(this);
        rz_time = findViewById(R.id.rz_time);
        rz_time.setOnClickListener(this);

        tv_jjyg = findViewById(R.id.tv_jjyg);
        lz_time = findViewById(R.id.lz_time);
        // Pickers are built here, once the views they write to have been looked up. Their items
        // are supplied later, on each click.
        setTypePickerView();


    }

    @Override
    protected void initData() {
        HashMap<String, String> param = new HashMap<>();
        param.put("token", App.token);

        param.put("user_id", getIntent().getStringExtra("id"));
        mPresenter.staffdetail(param);
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);// 获取当前年份
        // Calendar.MONTH is zero-based, so 1 is added here and taken away again when the pickers
        // choose their starting option.
        month = c.get(Calendar.MONTH) + 1;// 获取当前月份
        day = c.get(Calendar.DAY_OF_MONTH);// 获取当前月份的日期号码
        TimeUtils.getStartToEnd(year - 20, year + 20, yser_list_two_start, month_list_two_start, data_list_two_start);

    }

    @Override
    public void onMainSuccess(BaseModel<List<MainBean>> lists) {

    }

    @Override
    public void onSuccess(BaseModel<Object> listBaseModel, int tag) {

    }

    @Override
    public void onTextSuccess(BaseModel<BaseCallBackBean> listBaseModel) {

    }

    @Override
    public void onCheShiSuccess(BaseModel<Object> entity) {

    }

    @Override
    public void onRestrictionsSuccess(BaseModel<Object> entity) {

    }

    @Override
    public void onUpLoadImgSuccess(BaseModel<Object> listBaseModel) {
        JSONObject data = null;
        try {
            data = new JSONObject(gson.toJson(listBaseModel.getData()));
            JSONObject extend_data = new JSONObject(gson.toJson(listBaseModel.getExtend()));
            String user_name = data.optString("user_name");
            if (user_name != null && !user_name.equals("")) {
                tv_user_name.setText(user_name);

            }
            String nick_name = data.optString("nick_name");
            if (nick_name != null && !nick_name.equals("")) {
                tv_nick_name.setText(nick_name);

            }
            String user_mobile = data.optString("user_mobile");
            if (user_mobile != null && !user_mobile.equals("")) {
                tv_mobile.setText(user_mobile);

            }
            String user_role_name = data.optString("user_role_name");
            user_role_id = data.optString("user_role_id");
            if (user_role_name != null && !user_role_name.equals("")) {
                tv_zw.setText(user_role_name);
            }

            String department_name = data.optString("department_name");
            department_id = data.optString("department_id");
            if (department_name != null && !department_name.equals("")) {
                tv_dep.setText(department_name);

            }
            entry_date = data.optString("entry_date");
            if (entry_date != null && !entry_date.equals("")) {
                tv_rz_time.setText(entry_date);
            }
            // optInt gives 0 when the key is missing, so a record without job_status shows as
            // "left", with the handover and leave-date rows visible.
            job_status = data.optInt("job_status");
            if (job_status == 0) {
                tv_zzzt.setText("离职");
                rl_jjyg.setVisibility(View.VISIBLE);
                rl_lz_time.setVisibility(View.VISIBLE);
            } else {
                tv_zzzt.setText("在职");
                rl_jjyg.setVisibility(View.GONE);
                rl_lz_time.setVisibility(View.GONE);

            }
            String base_salary_name = data.optString("base_salary_name");
            base_salary = data.optString("base_salary");
            if (base_salary_name != null && !base_salary_name.equals("")) {
                tv_dx.setText(base_salary_name);

            }
            commission = data.optString("commission");
            String commission_name = data.optString("commission_name");
            if (commission_name != null && !commission_name.equals("")) {
                tv_tc.setText(commission_name);

            }
            handover_staff = data.optString("handover_staff");
            // The handover name is shown only when a handover staff id is present, even if a name
            // came back without one.
            if (handover_staff != null && !handover_staff.equals("")) {
                tv_jjyg.setText(data.optString("handover_staff_name"));

            }
            leave_date = data.optString("leave_date");
            if (leave_date != null && !leave_date.equals("")) {
                lz_time.setText(leave_date);

            }
            // Stored as a number and then as text. A missing value shows and is sent as "0". A
            // value outside the 0–1000 steps is still shown, though the picker cannot select it.
            int matching_times_new = data.optInt("matching_times");
            tv_ppnum.setText(matching_times_new + "");
            matching_times = matching_times_new + "";
            JSONArray role_list = extend_data.optJSONArray("role_list");
            JSONArray base_salary_list = extend_data.optJSONArray("base_salary_list");
            JSONArray commission_list = extend_data.optJSONArray("commission_list");
            JSONArray staff_list = extend_data.optJSONArray("staff_list");
            // Each array is deserialized into EditStaffBean objects that replace the old list. The
            // click handlers and picker callbacks read these lists later by index.
            listzw = gson.fromJson(role_list.toString(), new TypeToken<List<EditStaffBean>>() {
            }.getType());
            listdx = gson.fromJson(base_salary_list.toString(), new TypeToken<List<EditStaffBean>>() {
            }.getType());
            listtc = gson.fromJson(commission_list.toString(), new TypeToken<List<EditStaffBean>>() {
            }.getType());
            listyg = gson.fromJson(staff_list.toString(), new TypeToken<List<EditStaffBean>>() {
            }.getType());


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTableListSuccess(BaseModel<Object> listBaseModel) {
        // Only errcode 0 counts as success. It sets result code 16 for the caller and closes the
        // screen. Any other code leaves the screen open with no message from this method.
        if (listBaseModel.getErrcode() == 0) {
            showError("保存成功");
            setResult(16);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Each row loads its picker's items at click time, because the option lists arrive only
        // after the detail response. The salary, commission and handover rows stop with a message
        // when their list is empty.
        switch (v.getId()) {
            case R.id.rl_zw:
                list = new ArrayList<>();
                for (int i = 0; i < listzw.size(); i++) {
                    list.add(listzw.get(i).getRole_name());
                }
                zwTypePickerViewStart.setPicker(list);
                zwTypePickerViewStart.show();

                break;
            case R.id.rl_bm:
                // Request code 16 is matched in onActivityResult, which reads the chosen
                // department back.
                startActivityForResult(new Intent(this, SetDepWzActivity.class), 16);

                break;

            case R.id.rz_time:
                timeTypePickerViewStart.setPicker(yser_list_two_start, month_list_two_start, data_list_two_start);
                // Starts on index 20 of the year wheel, which is the current year when the year
                // list begins at year - 20 with one entry per year, and on today's month and day
                // as zero-based indexes. For example, on March 15 the options are (20, 2, 14).
                timeTypePickerViewStart.setSelectOptions(20, month - 1, day - 1);
                timeTypePickerViewStart.show();
                break;
            case R.id.rl_zzzt:
                zzztTypePickerViewStart.setPicker(zzztlist);
                zzztTypePickerViewStart.show();
                break;
            case R.id.rl_jjyg:
                list = new ArrayList<>();
                for (int i = 0; i < listyg.size(); i++) {
                    list.add(listyg.get(i).getUser_name());
                }
                if (list.size() < 1) {
                    showError("没有可交接的员工");
                    return;
                }
                ygTypePickerViewStart.setPicker(list);
                ygTypePickerViewStart.show();
                break;
            case R.id.rl_lz_time:
                lztimeTypePickerViewStart.setPicker(yser_list_two_start, month_list_two_start, data_list_two_start);
                lztimeTypePickerViewStart.setSelectOptions(20, month - 1, day - 1);
                lztimeTypePickerViewStart.show();
                break;
            case R.id.rl_lz:
                list = new ArrayList<>();
                for (int i = 0; i < listdx.size(); i++) {
                    list.add(listdx.get(i).getName());

                }
                if (list.size() < 1) {
                    showError("请先添加底薪方案");
                    return;
                }
                dxTypePickerViewStart.setPicker(list);
                dxTypePickerViewStart.show();
                break;
            case R.id.rl_tc:
                list = new ArrayList<>();
                for (int i = 0; i < listtc.size(); i++) {
                    list.add(listtc.get(i).getName());
                }
                if (list.size() < 1) {
                    showError("请先添加提成方案");
                    return;
                }
                tcTypePickerViewStart.setPicker(list);
                tcTypePickerViewStart.show();

                break;
            case R.id.ll_pp:
                ppTypePickerViewStart.setPicker(pplist);
                ppTypePickerViewStart.show();
                break;
            case R.id.btn_next:
                String s = tv_user_name.getText().toString().trim();
                // The name is trimmed, so input made only of spaces is rejected.
                if (s == null || s.equals("")) {
                    showError("请输入员工姓名");
                    return;
                }
                // Every cached field is sent whatever the current status. For example, leave_date
                // and handover_staff still go out when the staff member is marked employed and
                // those rows are hidden.
                HashMap<String, String> map = new HashMap<>();
                map.put("token", App.token);
                map.put("user_name", s);
                map.put("user_id", getIntent().getStringExtra("id"));
                map.put("job_status", job_status + "");
                map.put("department_id", department_id);
                map.put("base_salary", base_salary);
                map.put("commission", commission);
                map.put("entry_date", entry_date);
                map.put("leave_date", leave_date);
                map.put("handover_staff", handover_staff);
                map.put("matching_times", matching_times);
                map.put("user_role_id", user_role_id);
                LogUtils.e(department_id);
                mPresenter.yg_data_edit(map);
                break;
        }
    }

    private void setTypePickerView() {
        //条件选择器
        if (zwTypePickerViewStart == null) {
            // The callback maps the chosen index back into listzw. That works because the items
            // were built from listzw in the same order at click time.
            zwTypePickerViewStart = new OptionsPickerView.Builder(this, (options1, option2, options3, v) -> {
                tv_zw.setText(listzw.get(options1).getRole_name());
                user_role_id = listzw.get(options1).getId();

            })

                    .setSubmitColor(getResources().getColor(R.color.bg_85736))//确定按钮文字颜色
                    .setCancelColor(getResources().getColor(R.color.text_959595))//取消按钮文字颜色
                    .setTitleBgColor(getResources().getColor(R.color.colorWhite))//标题背景颜色
                    .setContentTextSize(15)//滚轮文字大小
                    .setSubCalSize(14)//确定和取消文字大小
                    .setTitleSize(17)//标题文字大小
                    .setTitleText("职位")//标题文字
                    .setLineSpacingMultiplier(2f)
                    .setTitleColor(getResources().getColor(R.color.text_1b1b1b))//标题文字颜色
                    .setLabels("", "", "")//设置选择的三级单位
                    .build();

        }

        if (zzztTypePickerViewStart == null) {
            // Stores the index itself as the status code, then shows or hides the handover and
            // leave-date rows in the same way as the parsing code.
            zzztTypePickerViewStart = new OptionsPickerView.Builder(this, (options1, option2, options3, v) -> {
                job_status = options1;
                if (options1 == 0) {
                    tv_zzzt.setText("离职");
                    rl_jjyg.setVisibility(View.VISIBLE);
                    rl_lz_time.setVisibility(View.VISIBLE);
                } else {
                    tv_zzzt.setText("在职");
                    rl_jjyg.setVisibility(View.GONE);
                    rl_lz_time.setVisibility(View.GONE);

                }

            })

                    .setSubmitColor(getResources().getColor(R.color.bg_85736))//确定按钮文字颜色
                    .setCancelColor(getResources().getColor(R.color.text_959595))//取消按钮文字颜色
                    .setTitleBgColor(getResources().getColor(R.color.colorWhite))//标题背景颜色
                    .setContentTextSize(15)//滚轮文字大小
                    .setSubCalSize(14)//确定和取消文字大小
                    .setTitleSize(17)//标题文字大小
                    .setTitleText("在职状态")//标题文字
                    .setLineSpacingMultiplier(2f)
                    .setTitleColor(getResources().getColor(R.color.text_1b1b1b))//标题文字颜色
                    .setLabels("", "", "")//设置选择的三级单位
                    .build();

        }

        if (dxTypePickerViewStart == null) {
            dxTypePickerViewStart = new OptionsPickerView.Builder(this, (options1, option2, options3, v) -> {
                tv_dx.setText(listdx.get(options1).getName());
                base_salary = listdx.get(options1).getId();
            })

                    .setSubmitColor(getResources().getColor(R.color.bg_85736))//确定按钮文字颜色
                    .setCancelColor(getResources().getColor(R.color.text_959595))//取消按钮文字颜色
                    .setTitleBgColor(getResources().getColor(R.color.colorWhite))//标题背景颜色
                    .setContentTextSize(15)//滚轮文字大小
                    .setSubCalSize(14)//确定和取消文字大小
                    .setTitleSize(17)//标题文字大小
                    .setTitleText("底薪方案")//标题文字
                    .setLineSpacingMultiplier(2f)
                    .setTitleColor(getResources().getColor(R.color.text_1b1b1b))//标题文字颜色
                    .setLabels("", "", "")//设置选择的三级单位
                    .build();

        }
        if (tcTypePickerViewStart == null) {
            tcTypePickerViewStart = new OptionsPickerView.Builder(this, (options1, option2, options3, v) -> {
                tv_tc.setText(listtc.get(options1).getName());
                commission = listtc.get(options1).getId();
            })

                    .setSubmitColor(getResources().getColor(R.color.bg_85736))//确定按钮文字颜色
                    .setCancelColor(getResources().getColor(R.color.text_959595))//取消按钮文字颜色
                    .setTitleBgColor(getResources().getColor(R.color.colorWhite))//标题背景颜色
                    .setContentTextSize(15)//滚轮文字大小
                    .setSubCalSize(14)//确定和取消文字大小
                    .setTitleSize(17)//标题文字大小
                    .setTitleText("提成方案")//标题文字
                    .setLineSpacingMultiplier(2f)
                    .setTitleColor(getResources().getColor(R.color.text_1b1b1b))//标题文字颜色
                    .setLabels("", "", "")//设置选择的三级单位
                    .build();

        }

        if (ppTypePickerViewStart == null) {
            // Stores the chosen step as text, for example index 3 gives "300".
            ppTypePickerViewStart = new OptionsPickerView.Builder(this, (options1, option2, options3, v) -> {
                tv_ppnum.setText(pplist.get(options1));
                matching_times = pplist.get(options1);
            })

                    .setSubmitColor(getResources().getColor(R.color.bg_85736))//确定按钮文字颜色
                    .setCancelColor(getResources().getColor(R.color.text_959595))//取消按钮文字颜色
                    .setTitleBgColor(getResources().getColor(R.color.colorWhite))//标题背景颜色
                    .setContentTextSize(15)//滚轮文字大小
                    .setSubCalSize(14)//确定和取消文字大小
                    .setTitleSize(17)//标题文字大小
                    .setTitleText("匹配次数")//标题文字
                    .setLineSpacingMultiplier(2f)
                    .setTitleColor(getResources().getColor(R.color.text_1b1b1b))//标题文字颜色
                    .setLabels("", "", "")//设置选择的三级单位
                    .build();

        }
        if (lztimeTypePickerViewStart == null) {
            lztimeTypePickerViewStart = new OptionsPickerView.Builder(this, (options1, option2, options3, v) -> {
                // Builds year-month-day from the three wheel indexes, with the day found under the
                // chosen year and month. The same string is shown and kept as leave_date for the
                // save request.
                lz_time.setText(yser_list_two_start.get(options1) + "-" + month_list_two_start.get(options1).get(option2) +
                        "-" + data_list_two_start.get(options1).get(option2).get(options3));
                leave_date = yser_list_two_start.get(options1) + "-" + month_list_two_start.get(options1).get(option2) +
                        "-" + data_list_two_start.get(options1).get(option2).get(options3);
            })

                    .setSubmitColor(getResources().getColor(R.color.bg_85736))//确定按钮文字颜色
                    .setCancelColor(getResources().getColor(R.color.text_959595))//取消按钮文字颜色
                    .setTitleBgColor(getResources().getColor(R.color.colorWhite))//标题背景颜色
                    .setContentTextSize(15)//滚轮文字大小
                    .setSubCalSize(14)//确定和取消文字大小
                    .setTitleSize(17)//标题文字大小
                    .setTitleText("离职时间")//标题文字
                    .setLineSpacingMultiplier(2f)
                    .setTitleColor(getResources().getColor(R.color.text_1b1b1b))//标题文字颜色
                    .setLabels("", "", "")//设置选择的三级单位
                    .build();

        }
        if (timeTypePickerViewStart == null) {
            timeTypePickerViewStart = new OptionsPickerView.Builder(this, (options1, option2, options3, v) -> {
                tv_rz_time.setText(yser_list_two_start.get(options1) + "-" + month_list_two_start.get(options1).get(option2) +
                        "-" + data_list_two_start.get(options1).get(option2).get(options3));
                entry_date = yser_list_two_start.get(options1) + "-" + month_list_two_start.get(options1).get(option2) +
                        "-" + data_list_two_start.get(options1).get(option2).get(options3);
            })

                    .setSubmitColor(getResources().getColor(R.color.bg_85736))//确定按钮文字颜色
                    .setCancelColor(getResources().getColor(R.color.text_959595))//取消按钮文字颜色
                    .setTitleBgColor(getResources().getColor(R.color.colorWhite))//标题背景颜色
                    .setContentTextSize(15)//滚轮文字大小
                    .setSubCalSize(14)//确定和取消文字大小
                    .setTitleSize(17)//标题文字大小
                    .setTitleText("入职时间")//标题文字
                    .setLineSpacingMultiplier(2f)
                    .setTitleColor(getResources().getColor(R.color.text_1b1b1b))//标题文字颜色
                    .setLabels("", "", "")//设置选择的三级单位
                    .build();

        }

        if (ygTypePickerViewStart == null) {
            ygTypePickerViewStart = new OptionsPickerView.Builder(this, (options1, option2, options3, v) -> {

                // Shows the chosen staff member's name but keeps their user id for the save
                // request.
                tv_jjyg.setText(listyg.get(options1).getUser_name());
                handover_staff = listyg.get(options1).getUser_id();
            })

                    .setSubmitColor(getResources().getColor(R.color.bg_85736))//确定按钮文字颜色
                    .setCancelColor(getResources().getColor(R.color.text_959595))//取消按钮文字颜色
                    .setTitleBgColor(getResources().getColor(R.color.colorWhite))//标题背景颜色
                    .setContentTextSize(15)//滚轮文字大小
                    .setSubCalSize(14)//确定和取消文字大小
                    .setTitleSize(17)//标题文字大小
                    .setTitleText("交接员工")//标题文字
                    .setLineSpacingMultiplier(2f)
                    .setTitleColor(getResources().getColor(R.color.text_1b1b1b))//标题文字颜色
                    .setLabels("", "", "")//设置选择的三级单位
                    .build();

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only request 16 with result code 9, where the department screen returns the
        // department's "name" for display and its "id" for saving. Any other result leaves the
        // department unchanged.
        if (requestCode == 16 && resultCode == 9) {
            tv_dep.setText(data.getStringExtra("name"));
            department_id = data.getStringExtra("id");
        }
    }
}
