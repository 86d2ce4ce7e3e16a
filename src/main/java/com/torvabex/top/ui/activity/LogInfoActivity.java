/*
 * Shows a paged list of log records with a right-hand drawer of filters for time range, log type,
 * job status and employee. Each filter has a draft value, edited by checkboxes and the picker, and
 * a committed m-prefixed copy. The confirm button copies drafts into the committed fields, resets
 * paging and calls initData, which sends only committed values with page and token to the
 * presenter. onCheShiSuccess parses a LogInfoBean list, appends it and advances page.
 * onRestrictionsSuccess flattens the employee tree into three column lists for the picker, and
 * setView rebuilds the drawer from committed values, discarding unconfirmed edits.
 */
package com.torvabex.top.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.mm.opensdk.utils.Log;
import com.torvabex.top.App;
import com.torvabex.top.R;
import com.torvabex.top.activity.MainBean;
import com.torvabex.top.activity.MainView;
import com.torvabex.top.base.BaseActivity;
import com.torvabex.top.base.mvp.BaseModel;
import com.torvabex.top.bean.BaseCallBackBean;
import com.torvabex.top.bean.LogInfoBean;
import com.torvabex.top.bean.SxygBean;
import com.torvabex.top.ui.adapter.LogInfoAdapter;
import com.torvabex.top.ui.presenters.GuanLiPresent;
import com.torvabex.top.utils.Diputil;
import com.torvabex.top.utils.FlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Of the MainView callbacks overridden here, only onRestrictionsSuccess and onCheShiSuccess do any
 * work; the other five have empty bodies.
 */
public class LogInfoActivity extends BaseActivity<GuanLiPresent> implements MainView {
    LinearLayout ll_saixuan, ll_right;
    RecyclerView recycleview;
    Button btn_true, btn_clear;
    /**
     * Each list holds the checkboxes of one drawer section, so a listener can uncheck its siblings
     * and the clear button can reset them; setView refills them on every rebuild.
     */
    List<CheckBox> timecheckbox = new ArrayList<>();
    List<CheckBox> loglistcheckbox = new ArrayList<>();
    List<CheckBox> worktypecheckbox = new ArrayList<>();
    /**
     * A time box at index k sends k+1 as the time value, so the third entry sends "3".
     */
    String[] timelist = {"最近3天", "最近7天", "最近30天", "3个月", "6个月", "1年内"};
    /**
     * A log type box sends its index k unchanged, so the first entry "全部" sends "0".
     */
    String[] loglist = {"全部", "添加", "编辑", "删除", "成交", "拨打", "账号登录"};
    /**
     * These labels are matched by text in the listener, not by index: "在职" maps to "1", "离职" to
     * "0", and anything else to an empty string.
     */
    String[] worktype = {"全部", "在职", "离职"};
    /**
     * One drawer section is inflated per entry, and its index picks the case in setView's switch.
     */
    String[] title = {"选择时间", "日志类型", "在职状态"};
    LogInfoAdapter adapter;
    List<LogInfoBean> list = new ArrayList<>();
    /**
     * page is the next page to request; it only increases when a response holds 1 to 20 rows.
     */
    int page = 1, page_size = 20;
    DrawerLayout drawerlayout;
    /**
     * Unprefixed values are drafts set by the drawer; m-prefixed values are committed and are the
     * only ones sent. An empty string means no filter and is still sent as an empty parameter.
     */
    String mtime = "", time = "", mtype = "",
            type = "", mjob_status = "", job_status = "";
    RelativeLayout rl_yg;
    TextView tv_yg;
    OptionsPickerView ygTypePickerViewEnd;
    /**
     * listyg is the parsed employee tree; listbm is the picker's first column, listbm_two the
     * second column per first index, and list_yg the third column per first and second index.
     */
    List<SxygBean> listyg = new ArrayList<>();
    List<String> listbm = new ArrayList<>();
    List<List<String>> listbm_two = new ArrayList<>();
    List<List<List<String>>> list_yg = new ArrayList<>();
    //员工id
    String yg_id = "", myg_id = "", yg_name = "";


    @Override
    protected GuanLiPresent createPresenter() {
        return new GuanLiPresent(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_log_info;
    }

    @Override
    protected void initView() {
        // The back control simply finishes the activity.
        findViewById(R.id.fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_yg = findViewById(R.id.tv_yg);
        rl_yg = findViewById(R.id.rl_yg);
        drawerlayout = findViewById(R.id.drawerlayout);
        // Locking the drawer closed stops swipe gestures, so it opens only through ll_right, which
        // also rebuilds its contents.
        drawerlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        ll_right = findViewById(R.id.ll_right);
        ll_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerlayout.openDrawer(Gravity.RIGHT);
                setView();
            }
        });
        fixTitlePadding(findViewById(R.id.rl_title));
        ll_saixuan = findViewById(R.id.ll_saixuan);
        // Posted so the first build runs after layout, because checkbox widths are computed from
        // ll_saixuan.getWidth(), which is 0 before layout.
        ll_saixuan.post(new Runnable() {
            @Override
            public void run() {
                setView();
            }
        });
        recycleview = findViewById(R.id.recycleview);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recycleview.setLayoutManager(manager);
        adapter = new LogInfoAdapter(this, list);
        recycleview.setAdapter(adapter);
        SmartRefreshLayout smartRefreshLayout = findViewById(R.id.smartrefresh);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load more only calls initData when the inherited onLoadMore flag is false, and
                // sets it first. finishLoadMore runs at once either way, so the footer stops
                // before any data comes back.
                if (!onLoadMore) {
                    onLoadMore = true;
                    initData();
                }
                smartRefreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh clears the adapter and restarts at page 1 with the committed filters,
                // while also asking the presenter to reload the filter source.
                mPresenter.getSaixuan();
                adapter.remove();
                page = 1;
                initData();
                smartRefreshLayout.finishRefresh();
            }
        });
        btn_true = findViewById(R.id.btn_true);
        btn_true.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Committing drafts here is what makes a selection take effect. yg_name is copied
                // from the label so setView can restore it the next time the drawer opens.
                mtype = type;
                mjob_status = job_status;
                mtime = time;
                myg_id = yg_id;
                yg_name = tv_yg.getText().toString();
                drawerlayout.closeDrawers();
                page = 1;
                adapter.remove();
                initData();
            }
        });

        btn_clear = findViewById(R.id.btn_clear);
        //清空
        btn_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unchecking a checked time or type box fires its listener with false, which
                // clears time or type. The job status listener ignores unchecks, so job_status and
                // yg_id have to be cleared by hand.
                mtime = "";
                mjob_status = "";
                mtype = "";
                myg_id="";
                yg_id = job_status = "";
                tv_yg.setText("请选择");
                for (CheckBox box : timecheckbox) {
                    box.setChecked(false);
                }
                for (CheckBox box : loglistcheckbox) {
                    box.setChecked(false);
                }
                for (CheckBox box : worktypecheckbox) {
                    box.setChecked(false);
                }
                page = 1;
                adapter.remove();
                initData();
            }
        });
        rl_yg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Columns are set again on every open so the picker shows the lists from the
                // latest onRestrictionsSuccess; the picker object itself is created in setView.
                ygTypePickerViewEnd.setPicker(listbm, listbm_two, list_yg);
                ygTypePickerViewEnd.show();
            }
        });
    }

    /**
     * Builds the employee picker once, then resets the employee draft and rebuilds all three
     * checkbox sections from the committed values.
     */
    private void setView() {
        if (ygTypePickerViewEnd == null) {
            // options1..3 index listyg, its child list and the grandchild list. A type 1
            // second-level node named "全部" selects the first-level id. A type 1 node with no
            // children or a type 1 grandchild selects the node's id; otherwise the grandchild's
            // user_id is used. A second-level node of another type selects its user_id. Example:
            // (0,1,2) with child[1] of type 1 and child[1].child[2] of type 0 gives that
            // grandchild's user_id.
            ygTypePickerViewEnd = new OptionsPickerView.Builder(LogInfoActivity.this, (options1, options2, options3, v) -> {
                if (listyg.get(options1).child.get(options2).type == 1) {
                    if (listyg.get(options1).child.get(options2).name.equals("全部")) {
                        yg_id = listyg.get(options1).getId();
                        tv_yg.setText(listyg.get(options1).getName());
                    } else {
                        // isEmpty short-circuits before get(options3), which matters because
                        // onRestrictionsSuccess gives an empty group a single third-column entry
                        // with its own name.
                        if (listyg.get(options1).child.get(options2).child.isEmpty()
                                || listyg.get(options1).child.get(options2).child.get(options3).type == 1) {
                            yg_id = listyg.get(options1).child.get(options2).id;
                            tv_yg.setText(listyg.get(options1).child.get(options2).name);
                        } else {
                            yg_id = listyg.get(options1).child.get(options2).child.get(options3).user_id;
                            tv_yg.setText(listyg.get(options1).child.get(options2).child.get(options3).user_name);
                        }
                    }
                } else {
                    yg_id = listyg.get(options1).child.get(options2).user_id;
                    tv_yg.setText(listyg.get(options1).child.get(options2).user_name);
                }
                LogUtils.e(yg_id);
            }).setSubmitColor(getResources().getColor(R.color.bg_85736))
                    .setCancelColor(getResources().getColor(R.color.text_959595))
                    .setTitleBgColor(getResources().getColor(R.color.colorWhite))
                    .setContentTextSize(15).setSubCalSize(14).setTitleSize(17).setTitleText("员工").setLineSpacingMultiplier((float) 2.0).setTitleColor(getResources().getColor(R.color.text_1b1b1b)).setLabels("", "", "").build();
        }
        // Any employee picked but not confirmed is dropped here, since the draft goes back to the
        // committed id.
        yg_id = myg_id;
        if (myg_id == null || myg_id.equals("")) {
            tv_yg.setText("请选择");
        } else {
            tv_yg.setText(yg_name);
        }
        // Clearing views and lists first keeps repeated opens from stacking duplicate boxes, and
        // keeps listener loops working only on the current boxes.
        ll_saixuan.removeAllViews();
        timecheckbox.clear();
        loglistcheckbox.clear();
        worktypecheckbox.clear();
        for (int i = 0; i < title.length; i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.guanli_title, null);
            TextView name = view.findViewById(R.id.name);
            name.setText(title[i]);
            FlowLayout layout = view.findViewById(R.id.flowlayout);
            switch (i) {
                case 0:
                    for (int k = 0; k < timelist.length; k++) {
                        CheckBox checkBox = new CheckBox(this);
                        // Three boxes fit per row: (width − 10 − dip2px(60)) / 3. With width 900
                        // and dip2px returning 180, each box is (900 − 10 − 180) / 3 = 236 pixels.
                        checkBox.setWidth((ll_saixuan.getWidth() - 10 - Diputil.dip2px(this, 60)) / 3);
                        checkBox.setHeight(Diputil.dip2px(this, 32));
                        if (Build.VERSION.SDK_INT >= 17) {
                            checkBox.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                        }
                        checkBox.setBackground(getResources().getDrawable(R.drawable.guanli_check));
                        checkBox.setText(timelist[k]);
                        checkBox.setTextColor(getResources().getColorStateList(R.drawable.guanli_text_color));
                        checkBox.setButtonDrawable(null);
                        checkBox.setTextSize(13);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.setMargins(0, 0, Diputil.dip2px(this, 15), Diputil.dip2px(this, 10));
                        checkBox.setLayoutParams(params);
                        // The committed time is 1-based, so box k is preselected when mtime equals
                        // k+1. This happens before the listener is attached, so no callback fires,
                        // and the draft is synced by hand.
                        if (mtime.equals((k + 1) + "")) {
                            checkBox.setChecked(true);
                            time = mtime;
                        }
                        int finalK = k;
                        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                // The loop unchecks every box, including this one, so
                                // setChecked(true) restores it. Unchecking the previously checked
                                // box runs its listener, which clears time, so time must be set
                                // after the loop.
                                if (isChecked) {
                                    for (CheckBox box : timecheckbox) {
                                        box.setChecked(false);
                                    }
                                    checkBox.setChecked(true);
                                    time = (finalK + 1) + "";
                                } else {
                                    time = "";
                                }
                            }
                        });
                        timecheckbox.add(checkBox);

                        layout.addView(checkBox);
                    }
                    break;
                case 1:
                    for (int k = 0; k < loglist.length; k++) {
                        CheckBox checkBox = new CheckBox(this);
                        checkBox.setText(loglist[k]);
                        checkBox.setWidth((ll_saixuan.getWidth() - 10 - Diputil.dip2px(this, 60)) / 3);
                        checkBox.setHeight(Diputil.dip2px(this, 32));
                        if (Build.VERSION.SDK_INT >= 17) {
                            checkBox.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                        }
                        checkBox.setBackground(getResources().getDrawable(R.drawable.guanli_check));
                        checkBox.setTextColor(getResources().getColorStateList(R.drawable.guanli_text_color));
                        checkBox.setButtonDrawable(null);
                        checkBox.setTextSize(13);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.setMargins(0, 0, Diputil.dip2px(this, 15), Diputil.dip2px(this, 10));
                        checkBox.setLayoutParams(params);
                        // Type is compared to the raw index k, matching what the listener stores.
                        if (mtype.equals(k + "")) {
                            checkBox.setChecked(true);
                            type = mtype;
                        }
                        int finalK = k;
                        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                // Same single-choice pattern as the time section. The loop clears
                                // type through the previous box's listener, so the assignment must
                                // come after it.
                                if (isChecked) {
                                    for (CheckBox box : loglistcheckbox) {
                                        box.setChecked(false);
                                    }
                                    type = finalK + "";
                                    checkBox.setChecked(true);
                                } else {
                                    type = "";
                                }
                            }
                        });
                        loglistcheckbox.add(checkBox);
                        layout.addView(checkBox);
                    }
                    break;
                case 2:
                    for (int k = 0; k < worktype.length; k++) {
                        CheckBox checkBox = new CheckBox(this);
                        checkBox.setWidth((ll_saixuan.getWidth() - 10 - Diputil.dip2px(this, 60)) / 3);
                        checkBox.setHeight(Diputil.dip2px(this, 32));
                        if (Build.VERSION.SDK_INT >= 17) {
                            checkBox.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                        }
                        checkBox.setBackground(getResources().getDrawable(R.drawable.guanli_check));
                        checkBox.setText(worktype[k]);
                        checkBox.setTextColor(getResources().getColorStateList(R.drawable.guanli_text_color));
                        checkBox.setButtonDrawable(null);
                        checkBox.setTextSize(13);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.setMargins(0, 0, Diputil.dip2px(this, 15), Diputil.dip2px(this, 10));
                        checkBox.setLayoutParams(params);
                        // An empty committed status preselects "全部", "1" preselects "在职" and "0"
                        // preselects "离职"; any other value leaves every box unchecked.
                        if (mjob_status.equals("")) {
                            if (worktype[k].equals("全部")) {
                                checkBox.setChecked(true);
                            }
                        } else if (mjob_status.equals("1")) {
                            if (worktype[k].equals("在职")) {
                                checkBox.setChecked(true);
                            }
                        } else if (mjob_status.equals("0")) {
                            if (worktype[k].equals("离职")) {
                                checkBox.setChecked(true);
                            }
                        }
                        // The draft status is reset to the committed one for each box; the result
                        // is the same whatever the number of boxes.
                        job_status = mjob_status;
                        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                // Only a check changes job_status. Unchecking a box leaves the
                                // last value in place, and the loop's unchecks do not reset it.
                                if (isChecked) {
                                    for (CheckBox box : worktypecheckbox) {
                                        box.setChecked(false);
                                    }
                                    checkBox.setChecked(true);
                                    if (checkBox.getText().equals("在职")) {
                                        job_status = "1";
                                    } else if (checkBox.getText().equals("离职")) {
                                        job_status = "0";
                                    } else {
                                        job_status = "";
                                    }
                                }
                            }
                        });
                        worktypecheckbox.add(checkBox);
                        layout.addView(checkBox);
                    }
                    break;
            }
            // Sections are added in title order: time, log type, then job status.
            ll_saixuan.addView(view);
        }
    }

    @Override
    protected void initData() {
        // The presenter's getyg call runs on every page load, including load-more.
        mPresenter.getyg();
        HashMap<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("page_size", page_size + "");
        map.put("token", App.token);
        // Only committed values are sent, so unconfirmed drawer edits never affect a request.
        map.put("time", mtime);
        map.put("type", mtype);
        map.put("job_status", mjob_status);
        // The map is logged before user_id is added, so the logged map lacks the employee filter.
        Log.e("map---", map + "");
        map.put("user_id", myg_id);
        mPresenter.getLogInfo(map);
    }

    @Override
    public void onSuccess(BaseModel<Object> response, int code) {

    }

    @Override
    public void onMainSuccess(BaseModel<List<MainBean>> response) {

    }

    @Override
    public void onTextSuccess(BaseModel<BaseCallBackBean> response) {

    }

    @Override
    public void onTableListSuccess(BaseModel<Object> response) {

    }

    @Override
    public void onUpLoadImgSuccess(BaseModel<Object> response) {

    }

    /**
     * The three picker column lists are cleared first so a repeated response replaces the columns
     * instead of appending to them.
     */
    @Override
    public void onRestrictionsSuccess(BaseModel<Object> response) {
        listbm.clear();
        listbm_two.clear();
        list_yg.clear();
        try {
            // The response data is serialised back to JSON with the inherited gson and then parsed
            // as a list of SxygBean; a JSONException leaves the columns cleared or only partly
            // filled.
            JSONArray jsonArray = new JSONArray(gson.toJson(response.getData()));
            LogUtils.e("赛选员工" + jsonArray);
            listyg = gson.fromJson(jsonArray.toString(), new TypeToken<List<SxygBean>>() {
            }.getType());
            for (int i = 0; i < listyg.size(); i++) {
                listbm.add(listyg.get(i).getName());
                List<String> list = new ArrayList<>();
                List<List<String>> list_two = new ArrayList<>();
                // Inserting at index i appends, because listbm_two holds exactly i entries at this
                // point.
                listbm_two.add(i, list);
                for (int j = 0; j < listyg.get(i).child.size(); j++) {
                    List<String> two = new ArrayList<>();
                    // A type 1 child adds its name to the second column, and its own children's
                    // names (type 1) or user names (other types) to the third. Any other child
                    // adds its user name to both columns. Example: top "A" with group "G" (persons
                    // P1, P2) and person Q gives listbm ["A"], listbm_two [["G","Q"]] and list_yg
                    // [[["P1","P2"],["Q"]]].
                    if (listyg.get(i).child.get(j).type == 1) {
                        listbm_two.get(i).add(listyg.get(i).child.get(j).name);
                        for (int k = 0; k < listyg.get(i).child.get(j).child.size(); k++) {
                            if (listyg.get(i).child.get(j).child.get(k).type == 1) {
                                two.add(listyg.get(i).child.get(j).child.get(k).name);
                            } else {
                                two.add(listyg.get(i).child.get(j).child.get(k).user_name);
                            }
                        }
                        // An empty group repeats its own name as the only third-column entry, so
                        // the third column is never empty for that group.
                        if (listyg.get(i).child.get(j).child.size() < 1) {
                            two.add(listyg.get(i).child.get(j).name);
                        }
                        list_two.add(two);
                    } else {
                        two.add(listyg.get(i).child.get(j).user_name);
                        list_two.add(two);
                        listbm_two.get(i).add(listyg.get(i).child.get(j).user_name);
                    }
                }
                list_yg.add(list_two);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the response data as a LogInfoBean list and stores it in the list field, replacing
     * the reference that was given to the adapter in initView.
     */
    @Override
    public void onCheShiSuccess(BaseModel<Object> response) {
        try {
            JSONArray jsonArray = new JSONArray(gson.toJson(response.getData()));
            list = gson.fromJson(jsonArray.toString(), new TypeToken<List<LogInfoBean>>() {
            }.getType());
            // A batch of 1 to 20 rows advances page and is handed to the adapter. Other sizes,
            // including a batch over 20, fall to the branches below: "暂无数据！" on page 1, or the
            // inherited hint on later pages.
            if (jsonArray.length() > 0 && jsonArray.length() <= 20) {
                page++;
                adapter.updateList(list);
            } else if (page == 1) {
                showError("暂无数据！");
            } else {
                showError(hint);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
