/*
 * Collects a leave date and a handover staff member for the users passed in the "user_ids" extra,
 * then submits them through the presenter's yg_data_del call. initData fills three-level
 * year/month/day lists from TimeUtils and asks the presenter (jjyg_data) for staff who can take
 * over, and onTableListSuccess stores that reply in list. Two pickers, built once in
 * setTypePickerView, write their choice into leave_date and handover_staff. The submit button
 * checks that both are non-empty before sending. On a reply with errcode 0, onTextSuccess shows
 * the message and closes the screen.
 */
package com.torvabex.top.ui.activity.department;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.reflect.TypeToken;
import com.torvabex.top.App;
import com.torvabex.top.R;
import com.torvabex.top.activity.MainBean;
import com.torvabex.top.activity.MainView;
import com.torvabex.top.base.BaseActivity;
import com.torvabex.top.base.mvp.BaseModel;
import com.torvabex.top.bean.BaseCallBackBean;
import com.torvabex.top.bean.StaffBean;
import com.torvabex.top.ui.presenters.OrganizationPresenter;
import com.torvabex.top.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class SetLizhiActivity extends BaseActivity<OrganizationPresenter> implements MainView {


    /**
     * Built once by setTypePickerView; the click handlers only refill their options and show them,
     * so setTypePickerView must run before either row can be tapped.
     */
    OptionsPickerView lztimeTypePickerViewStart, ygTypePickerViewStart;
    /**
     * The three lists are parallel picker levels: entry i of the month list belongs to year i, and
     * entry [i][j] of the day list to that year and month, so the date callback reads the three
     * chosen indices straight back out of them.
     */
    List<String> yser_list_two_start = new ArrayList<>();// 存储第一级数据
    List<List<String>> month_list_two_start = new ArrayList<>();// 存储第二级数据
    List<List<List<String>>> data_list_two_start = new ArrayList<>();
    RelativeLayout rl_jjyg;
    TextView tv_jjyg, lz_time;
    RelativeLayout rl_lz_time;
    String user_ids;
    /**
     * Today's date, set in initData; month is 1-based here, so January is 1.
     */
    int year, month, day;
    /**
     * Both start null and are set only by the picker callbacks; the submit button refuses to send
     * while either is null or empty.
     */
    String leave_date, handover_staff;
    /**
     * Staff returned by jjyg_data, replaced wholesale on each reply; its order is the picker's row
     * order, which maps a chosen row back to a user id.
     */
    List<StaffBean> list = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_lizhi;
    }

    @Override
    protected OrganizationPresenter createPresenter() {
        return new OrganizationPresenter(this);
    }


    @Override
    protected void initView() {
        View title = findViewById(R.id.rl_title);
        fixTitlePadding(title);
        findViewById(R.id.fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // initData sends this value, so it has to be read here before any request goes out.
        user_ids = getIntent().getStringExtra("user_ids");
        rl_jjyg = findViewById(R.id.rl_jjyg);
        rl_jjyg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Names are rebuilt on every tap so the picker reflects the latest list; before
                // the staff reply arrives, or when it is empty, the picker has no rows.
                List<String> names = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    names.add(list.get(i).getUser_name());
                }
                ygTypePickerViewStart.setPicker(names);
                ygTypePickerViewStart.show();
            }
        });
        tv_jjyg = findViewById(R.id.tv_jjyg);
        lz_time = findViewById(R.id.lz_time);
        rl_lz_time = findViewById(R.id.rl_lz_time);
        rl_lz_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lztimeTypePickerViewStart.setPicker(yser_list_two_start, month_list_two_start, data_list_two_start);
                // Preselects today: the year list starts at year - 20, so index 20 is the current
                // year when each year has one entry, and month/day become 0-based indices, e.g.
                // month 3 and day 15 select (20, 2, 14).
                lztimeTypePickerViewStart.setSelectOptions(20, month - 1, day - 1);
                lztimeTypePickerViewStart.show();
            }
        });
        setTypePickerView();
        Button btn_next = findViewById(R.id.btn_next);
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leave_date == null || leave_date.equals("")) {
                    showError("请选择离职时间");
                    return;
                }
                if (handover_staff == null || handover_staff.equals("")) {
                    showError("请选择交接员工");
                    return;
                }
                // type is always "1" here; the request carries the ids, the chosen date text and
                // the chosen staff member's user id.
                HashMap<String, String> map = new HashMap<>();
                map.put("token", App.token);
                map.put("user_ids", user_ids);
                map.put("type", "1");
                map.put("leave_date", leave_date);
                map.put("handover_staff", handover_staff);
                mPresenter.yg_data_del(map);

            }
        });
    }

    @Override
    protected void initData() {
        Calendar ca = Calendar.getInstance();//得到一个Calendar的实例
        year = ca.get(Calendar.YEAR); //获取年月日
        month = ca.get(Calendar.MONTH) + 1;//获取月份，0表示1月份
        day = ca.get(Calendar.DAY_OF_MONTH);//获取当前天数
        // 时间
        TimeUtils.getStartToEnd(year - 20, year + 20, yser_list_two_start, month_list_two_start, data_list_two_start);
        // The date lists span 20 years either side of the current year; this request then asks for
        // staff to hand over to, and its reply is handled in onTableListSuccess.
        HashMap<String, String> map = new HashMap<>();
        map.put("token", App.token);
        map.put("user_ids", user_ids);
        mPresenter.jjyg_data(map);
    }

    @Override
    public void onTextSuccess(BaseModel<BaseCallBackBean> info) {
        // Only a zero errcode counts as success: the message is shown and the screen closes; any
        // other code leaves the screen open and shows nothing.
        if (info.getErrcode() == 0) {
            showError(info.getErrmsg());
            if (info.getErrcode() == 0) {
                finish();
            }
        }
    }

    @Override
    public void onTableListSuccess(BaseModel<Object> info) {
        try {
            // The data is round-tripped through JSON text so Gson can rebuild it as StaffBean
            // objects; a JSONException is only printed, leaving list as it was.
            JSONArray array = new JSONArray(gson.toJson(info.getData()));
            list = gson.fromJson(array.toString(), new TypeToken<List<StaffBean>>() {
            }.getType());
            // An empty list only triggers a message; the staff picker then has no rows, and the
            // submit check on handover_staff blocks sending.
            if (list.size() <= 0) {
                showError("没有可交接的员工");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 离职时间
    private void setTypePickerView() {
        // Guarded so the picker is built once; the callback joins the chosen year, month and day
        // entries with hyphens and writes the same text to the label and to leave_date, e.g.
        // indices (20, 2, 14) give the entries at those positions as year-month-day.
        if (lztimeTypePickerViewStart == null) {
            lztimeTypePickerViewStart = new OptionsPickerView.Builder(this, (options1, option2, options3, v) -> {
                lz_time.setText(yser_list_two_start.get(options1) + "-" +
                        month_list_two_start.get(options1).get(option2) + "-" + data_list_two_start.get(options1).get(option2).get(options3));
                leave_date = yser_list_two_start.get(options1) + "-" +
                        month_list_two_start.get(options1).get(option2) + "-" + data_list_two_start.get(options1).get(option2).get(options3);
            })
                    .setSubmitColor(getResources().getColor(R.color.bg_85736))
                    .setCancelColor(getResources().getColor(R.color.text_959595))
                    .setTitleBgColor(getResources().getColor(R.color.colorWhite))
                    .setContentTextSize(15)
                    .setSubCalSize(14)
                    .setTitleSize(17)
                    .setTitleText("离职时间")
                    .setLineSpacingMultiplier(2.0f)
                    .setTitleColor(getResources().getColor(R.color.text_1b1b1b))
                    .setLabels("", "", "")
                    .build();
        }

        // 员工
        if (ygTypePickerViewStart == null) {
            ygTypePickerViewStart = new OptionsPickerView.Builder(this, (options1, option2, options3, v) -> {
                // The index is checked against list so a choice with no matching staff entry, such
                // as on an empty list, does nothing; otherwise the shown name and the stored id
                // come from the same StaffBean.
                if (options1 < 0 || options1 >= list.size()) {
                    return;
                }
                tv_jjyg.setText(list.get(options1).getUser_name());
                handover_staff = list.get(options1).getUser_id();

            })
                    .setSubmitColor(getResources().getColor(R.color.bg_85736))
                    .setCancelColor(getResources().getColor(R.color.text_959595))
                    .setTitleBgColor(getResources().getColor(R.color.colorWhite))
                    .setContentTextSize(15)
                    .setSubCalSize(14)
                    .setTitleSize(17)
                    .setTitleText("交接员工")
                    .setLineSpacingMultiplier(2.0f)
                    .setTitleColor(getResources().getColor(R.color.text_1b1b1b))
                    .setLabels("", "", "")
                    .build();
        }
    }

    /**
     * The remaining MainView callbacks are not used by this screen and do nothing.
     */
    @Override
    public void onCheShiSuccess(BaseModel<Object> info) {

    }

    @Override
    public void onUpLoadImgSuccess(BaseModel<Object> info) {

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
