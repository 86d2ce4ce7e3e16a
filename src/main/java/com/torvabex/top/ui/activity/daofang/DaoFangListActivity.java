/*
 * Shows a paged list of visit (到访) records and a right-hand drawer that filters it by date range,
 * receiving supervisor and visit status. Each filter has a draft copy that the drawer edits
 * (start_time, end_time, zgid, ids) and an applied copy (start_time_new, end_time_new, zgidnew,
 * idsnew) that 确定 fills from the draft. initData turns the filter fields, the selected tab and
 * page into a request for the presenter, and onSuccess appends the returned rows and advances
 * page. Refresh, tab changes, resets and returning from search all clear the adapter and restart
 * at page 1. The supervisor list arrives through onTableListSuccess, which also builds the status
 * checkboxes, and a url read in onUpLoadImgSuccess is downloaded once storage permission is
 * granted.
 */
package com.torvabex.top.ui.activity.daofang;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.torvabex.top.App;
import com.torvabex.top.R;
import com.torvabex.top.activity.MainBean;
import com.torvabex.top.activity.MainView;
import com.torvabex.top.base.BaseActivity;
import com.torvabex.top.base.BaseContent;
import com.torvabex.top.base.mvp.BaseModel;
import com.torvabex.top.bean.BaseCallBackBean;
import com.torvabex.top.bean.DaofangBean;
import com.torvabex.top.ui.adapter.DaoFangAdapter;
import com.torvabex.top.ui.presenters.GuanLiPresent;
import com.torvabex.top.utils.BottomDialogUtil;
import com.torvabex.top.utils.Calendar.CalendarList;
import com.torvabex.top.utils.Calendar.DateBean;
import com.torvabex.top.utils.Diputil;
import com.torvabex.top.utils.FlowLayout;

import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the presenter's MainView, but only onTableListSuccess, onSuccess, onUpLoadImgSuccess
 * and onRestrictionsSuccess do work here; onCheShiSuccess, onMainSuccess and onTextSuccess are
 * empty.
 */
public class DaoFangListActivity extends BaseActivity<GuanLiPresent> implements MainView, View.OnClickListener {
    DaoFangAdapter adapter;
    /**
     * onSuccess reassigns this field to each freshly parsed page, which does not change the list
     * object handed to the adapter's constructor; rows reach the adapter only through updateList.
     */
    List<DaofangBean> list = new ArrayList<>();
    /**
     * Next page to request, starting at 1; onSuccess increments it only when a reply has rows, and
     * every reload sets it back to 1.
     */
    int page = 1;
    /**
     * Rows asked for per request; onSuccess compares each reply's length with this value.
     */
    int page_size = 10;
    RecyclerView recycleview;
    RelativeLayout btn_saixuan;
    DrawerLayout view_view;

    RelativeLayout rl_start_time, rl_end_time;
    View viewtime;
    CalendarList calendarView;
    /**
     * Draft date range picked in the calendar dialog; it reaches the request only after 确定
     * (btn_true) copies it into the applied pair.
     */
    String start_time, end_time;
    /**
     * Applied date range read by initData; unless both are non-null, the date filter is sent
     * empty.
     */
    String start_time_new, end_time_new;
    Dialog timedialog;

    TextView tv_Start_time, tv_end_time;
    TextView tv_dfzt;
    /**
     * Each label's index is the status code sent to the server: 无 0, 今日到访 1, 未到访 2, 已到访 3.
     */
    String[] dfzt = {"无", "今日到访", "未到访", "已到访"};

    FlowLayout flowLayout;

    List<CheckBox> checkBoxList = new ArrayList<>();
    /**
     * Draft status codes toggled by the drawer checkboxes; initData sends this set, not idsnew.
     */
    Set<String> ids = new HashSet<>();
    /**
     * Applied status codes, copied from ids by 确定; setSaiXuanView uses them to restore the checks.
     */
    Set<String> idsnew = new HashSet<>();

    Button btn_false, btn_true;

    SmartRefreshLayout smartrefresh;

    /**
     * Compares calendar cells with today and with start_time when the date dialog is first opened.
     */
    SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd");

    TextView tv_yg;
    RelativeLayout rl_zg;
    /**
     * Supervisors from onTableListSuccess; entry i lines up with zunamelist entry i, so a picker
     * index maps straight to a user id.
     */
    List<ZgBean> listzg = new ArrayList<>();

    List<String> zunamelist = new ArrayList<>();
    /**
     * Draft and applied supervisor user_id; an empty string means no supervisor filter.
     */
    String zgid = "", zgidnew = "";

    public OptionsPickerView ghTypePickerViewEnd;

    TabLayout tabLayout;
    /**
     * 0 for the 全部 tab and 1 for 今日到访, sent as the tab parameter.
     */
    int tabs;

    @Override
    protected GuanLiPresent createPresenter() {
        return new GuanLiPresent(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_genjin_list;
    }

    LinearLayout ll_content;

    @Override
    protected void initView() {
        findViewById(R.id.iv_down).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requests the visit export with only the token, so none of the list filters are
                // passed.
                HashMap map = new HashMap<>();
                map.put("token", App.token);
                mPresenter.downDaofang(map);
            }
        });
        findViewById(R.id.iv_sousuo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DaoFangListActivity.this, DaoFangSeachActivity.class);
                // The search screen opens with request code 100, and onActivityResult reloads page
                // 1 when it returns.
                startActivityForResult(intent, 100);
            }
        });
        findViewById(R.id.fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btn_true = findViewById(R.id.btn_true);
        btn_true.setOnClickListener(this);

        tv_yg = findViewById(R.id.tv_yg);
        ll_content = findViewById(R.id.ll_content);
        rl_zg = findViewById(R.id.rl_zg);
        rl_zg.setOnClickListener(this);

        view_view = findViewById(R.id.view_view);
        view_view.setOnClickListener(this);
        // The drawer can't be swiped open; onClick opens it only through btn_saixuan.
        view_view.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        btn_saixuan = findViewById(R.id.btn_saixuan);
        btn_saixuan.setOnClickListener(this);
        rl_start_time = findViewById(R.id.rl_start_time);
        rl_end_time = findViewById(R.id.rl_end_time);
        rl_start_time.setOnClickListener(this);
        rl_end_time.setOnClickListener(this);
        tv_end_time = findViewById(R.id.tv_end_time);
        tv_Start_time = findViewById(R.id.tv_Start_time);

        tv_dfzt = findViewById(R.id.tv_dfzt);
        flowLayout = findViewById(R.id.flowLayout);

        adapter = new DaoFangAdapter(this, list);
        fixTitlePadding(findViewById(R.id.rl_title));
        recycleview = findViewById(R.id.recycleview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycleview.setLayoutManager(linearLayoutManager);
        recycleview.setAdapter(adapter);
        smartrefresh = findViewById(R.id.smartrefresh);

        //添加Tab和 设置点击事件
        tabLayout = findViewById(R.id.tablayout);
        tabLayout.addTab(tabLayout.newTab().setText("全部"));
        tabLayout.addTab(tabLayout.newTab().setText("今日到访"));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //被选中
                if ("全部".equals(tab.getText())) {
                    tabs = 0;
                    adapter.remove();
                    page = 1;
                    initData();
                } else {
                    tabs = 1;
                    adapter.remove();
                    page = 1;
                    initData();
                    for (int i = 0; i < checkBoxList.size(); i++) {
                        if (checkBoxList.get(i).getText().equals("今日到访")) {
                            checkBoxList.get(i).setEnabled(false);
                        }
                    }
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                //未选中
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                //再次选中
            }
        });

        smartrefresh = findViewById(R.id.smartrefresh);
        smartrefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //上拉加载更多
                if (!onLoadMore) {
                    onLoadMore = true;
                    initData();
                }
                smartrefresh.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //下拉刷新
                adapter.remove();
                page = 1;
                initData();
                smartrefresh.finishRefresh();
            }
        });

        HashMap map = new HashMap<>();
        map.put("token", App.token);
        // Supervisors are loaded once at start; the drawer checkboxes are built when that reply
        // reaches onTableListSuccess, or when btn_saixuan is pressed.
        mPresenter.get_zg(map);

        // Builds the supervisor picker before any rl_zg click can show it.
        setTimeTypePickerView();


        // Resets the draft and applied date, supervisor and status selections, then reloads.
        findViewById(R.id.btn_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // start_time becomes non-null only through the calendar dialog, which is also what
                // sets calendarView, so the calendar exists whenever this branch runs.
                if (start_time != null) {
                    calendarView.clearState();
                    if (calendarView.startDate != null) {
                        calendarView.startDate.setItemState(DateBean.ITEM_STATE_NORMAL);
                        start_time = null;
                    }
                    if (calendarView.endDate != null) {
                        calendarView.endDate.setItemState(DateBean.ITEM_STATE_NORMAL);
                        end_time = null;
                    }
                    calendarView.adapter.notifyDataSetChanged();
                }
                tv_Start_time.setText("开始日期");
                tv_end_time.setText("结束日期");
                zgid = "";
                tv_yg.setText("请选择");
                ids.clear();
                start_time_new = end_time_new = null;
                zgidnew = "";
                idsnew.clear();
                for (int i = 0; i < checkBoxList.size(); i++) {
                    checkBoxList.get(i).setChecked(false);
                }
                page = 1;
                adapter.remove();
                initData();


            }
        });


    }

    @Override
    public void onCheShiSuccess(BaseModel<Object> result) {

    }

    @Override
    protected void initData() {
        // type is the draft set ids joined with commas: {"1","3"} prints as "[1, 3]" and becomes
        // "1,3" (in HashSet order); an empty set gives "".
        String s = ids.toString();
        s = s.replace("[", "");
        s = s.replace("]", "");
        s = s.replace(" ", "");


        String t = "";

        // Dates go out as "start,end" only when both applied ends are set; a half-filled range
        // sends "".
        if (start_time_new == null||end_time_new == null){
            t = "";
        }else {
            t = start_time_new + "," + end_time_new;
        }
        HashMap map=new HashMap<>();
        map.put("type",  s + "");
        map.put("date", t + "");
        map.put("dep_manage_user_id",zgidnew + "");
        map.put("tab",""+tabs);
        map.put("token", App.token);
        map.put("page", "" + page);
        map.put("page_size", "" + page_size);
        LogUtils.e(map);
        mPresenter.getDaoFang(map);
    }

    @Override
    public void onMainSuccess(BaseModel<List<MainBean>> result) {

    }

    @Override
    public void onUpLoadImgSuccess(BaseModel<Object> result) {
        try {
            // Re-serializes the data with Gson so org.json can read its url field; a missing url
            // gives "" from optString.
            JSONObject jsonObject = new JSONObject(gson.toJson(result.getData()));
            initPermission(jsonObject.optString("url"), "到访客户表格");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void initPermission(String permissionUrl, String name) {
        // RxPermissions emits a single true only when both storage permissions are granted.
        RxPermissions rxPermissions = new RxPermissions(this);//权限判断
        rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            // The download starts only if the base folder exists or could be
                            // created; otherwise only the logs run.
                            if (FileUtils.createOrExistsDir(BaseContent.baseFileName)) {
                                mPresenter.downFile(permissionUrl, BaseContent.baseFileName, name);
                            }
                            LogUtils.e(BaseContent.baseFileName);
                            LogUtils.e(name);
                            LogUtils.e((permissionUrl));
                        } else {
                            showToast("请打开读写权限");
                            // On refusal, opens this app's system settings page so the user can
                            // grant storage access there.
                            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                        }
                    }
                });
    }

    @Override
    public void onTableListSuccess(BaseModel<Object> result) {

        try {
            // The data is turned into JSON text and then read into ZgBean records.
            JSONArray jsonArray = new JSONArray(gson.toJson(result.getData()));
            listzg = gson.fromJson(jsonArray.toString(), new TypeToken<List<ZgBean>>() {
            }.getType());
            // Each picker label is the user's name, or the mobile number when the name is null or
            // empty; labels are appended in listzg order so that a picker index maps back to
            // listzg.
            for (int i = 0; i < listzg.size(); i++) {
                String name = listzg.get(i).getUser_name();
                if (listzg.get(i).getUser_name() == null || listzg.get(i).getUser_name().equals("")) {
                    name = listzg.get(i).getUser_mobile();
                }
                zunamelist.add(name);
            }

            // 主管列表请求成功
            setSaiXuanView();

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onTextSuccess(BaseModel<BaseCallBackBean> result) {

    }

    @Override
    public void onSuccess(BaseModel<Object> result, int position) {
        try {
            // Worked example with page_size 10: a reply of 10 rows or of 4 rows is shown and page
            // moves from 1 to 2; a reply of 0 rows leaves page unchanged and shows 加载到底了！.
            JSONArray jsonArray = new JSONArray(gson.toJson(result.getData()));
            // list holds only this reply's rows, which updateList then passes to the adapter.
            list = gson.fromJson(jsonArray.toString(), new TypeToken<List<DaofangBean>>() {
            }.getType());
            if (jsonArray.length() < page_size) {
                if (jsonArray.length() > 0) {
                    page = page + 1;
                    adapter.updateList(list);
                } else {
                    showError("加载到底了！");
                }
            } else {
                page = page + 1;
                adapter.updateList(list);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRestrictionsSuccess(BaseModel<Object> result) {
        // A restrictions reply reloads from page 1 with the current filters.
        adapter.remove();
        page = 1;
        initData();
    }

    /**
     * Syncs the drawer's draft controls with the applied filters and rebuilds the four status
     * checkboxes; it runs when the supervisor list arrives and each time the drawer is opened.
     */
    private void setSaiXuanView() {
        // With no applied supervisor, the draft and its label are reset; a draft picked since the
        // last 确定 is otherwise kept as it is.
        if (zgidnew == null || zgidnew.equals("")) {
            tv_yg.setText("请选择");
            zgid = "";
        } else if (zgid.equals("")) {
            // 确定 cleared the draft; it starts again from the applied supervisor.
            zgid = zgidnew;
        }

        // The draft dates and their labels are wiped only when no complete range is applied; when
        // a range is applied, they stay as they are.
        if (start_time_new == null || end_time_new == null || start_time_new.equals("") || end_time_new.equals("")) {
            if (start_time != null) {
                calendarView.clearState();
                if (calendarView.startDate != null) {
                    calendarView.startDate.setItemState(DateBean.ITEM_STATE_NORMAL);
                    start_time = null;
                }
                if (calendarView.endDate != null) {
                    calendarView.endDate.setItemState(DateBean.ITEM_STATE_NORMAL);
                    end_time = null;
                }
                calendarView.adapter.notifyDataSetChanged();
            }
            tv_Start_time.setText("开始日期");
            tv_end_time.setText("结束日期");
        }
        // Old boxes and views are dropped, so each call leaves exactly four fresh, enabled
        // checkboxes.
        checkBoxList.clear();
        flowLayout.removeAllViews();
        for (int i = 0; i < dfzt.length; i++) {
            CheckBox checkBox = new CheckBox(this);
            checkBox.setBackground(getResources().getDrawable(R.drawable.guanli_check));
            checkBox.setText(dfzt[i]);
            // Each box gets a third of ll_content's width minus 10 px and 60 dp. For example, at
            // 1080 px wide with 60 dp equal to 180 px, the width is (1080 - 10 - 180) / 3 = 296
            // px.
            int fl_width = ll_content.getWidth();
            int wwwws = (fl_width - 10 - Diputil.dip2px(this, 60));
            checkBox.setWidth((wwwws) / 3);
            checkBox.setHeight(Diputil.dip2px(this, 32));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                checkBox.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            }
            checkBox.setBackground(getResources().getDrawable(R.drawable.guanli_check));
            checkBox.setTextColor(getResources().getColorStateList(R.drawable.guanli_text_color));
            checkBox.setButtonDrawable(null);
            checkBox.setTextSize(13);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, Diputil.dip2px(this, 15), Diputil.dip2px(this, 10));
            checkBox.setLayoutParams(layoutParams);
            // ids restarts from the applied codes on every pass. The checks restored below do not
            // touch it, because the listener is attached only after setChecked.
            ids = new HashSet<>(idsnew);
            // A box starts checked when its code from dfzt (0 to 3) is in idsnew.
            switch (checkBox.getText().toString().trim()) {
                case "无":
                    if (idsnew.contains("0")) {
                        checkBox.setChecked(true);
                    } else {
                        checkBox.setChecked(false);
                    }
                    break;
                case "已到访":
                    if (idsnew.contains("3")) {
                        checkBox.setChecked(true);
                    } else {
                        checkBox.setChecked(false);
                    }
                    break;
                case "未到访":
                    if (idsnew.contains("2")) {
                        checkBox.setChecked(true);
                    } else {
                        checkBox.setChecked(false);
                    }
                    break;
                case "今日到访":
                    if (idsnew.contains("1")) {
                        checkBox.setChecked(true);
                    } else {
                        checkBox.setChecked(false);
                    }
                    break;
            }

            // Keeps ids in step with later taps: checking a box adds its code and unchecking
            // removes it. The listener reads the ids field at tap time, so it always writes to the
            // set created on the latest pass.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        switch (checkBox.getText().toString().trim()) {
                            case "无":
                                ids.add("0");
                                break;
                            case "已到访":
                                ids.add("3");
                                break;
                            case "未到访":
                                ids.add("2");
                                break;
                            case "今日到访":
                                ids.add("1");
                                break;
                        }
                    } else {
                        switch (checkBox.getText().toString().trim()) {
                            case "无":
                                ids.remove("0");
                                break;
                            case "已到访":
                                ids.remove("3");
                                break;
                            case "未到访":
                                ids.remove("2");
                                break;
                            case "今日到访":
                                ids.remove("1");
                                break;
                        }
                    }
                }
            });
            // Boxes are kept in checkBoxList so the tab listener and the resets can reach them
            // later.
            checkBoxList.add(checkBox);
            flowLayout.addView(checkBox);
        }
        LogUtils.e(flowLayout.childList);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Does the same reset as the btn_clear listener in initView, and also closes the
            // drawer.
            case R.id.btn_clear:
                if (start_time != null) {
                    calendarView.clearState();
                    if (calendarView.startDate != null) {
                        calendarView.startDate.setItemState(DateBean.ITEM_STATE_NORMAL);
                        start_time = null;
                    }
                    if (calendarView.endDate != null) {
                        calendarView.endDate.setItemState(DateBean.ITEM_STATE_NORMAL);
                        end_time = null;
                    }
                    calendarView.adapter.notifyDataSetChanged();
                }
                start_time_new = null;
                end_time_new = null;
                tv_Start_time.setText("开始日期");
                tv_end_time.setText("结束日期");

                for (int i = 0; i < checkBoxList.size(); i++) {
                    checkBoxList.get(i).setChecked(false);
                }
                ids.clear();
                idsnew.clear();
                tv_yg.setText("请选择");
                zgid = "";
                zgidnew = "";
                view_view.closeDrawers();

                initData();
                page = 1;
                adapter.remove();
                break;
            case R.id.btn_saixuan:
                // The drawer controls are synced with the applied filters before the drawer opens.
                setSaiXuanView();
                view_view.openDrawer(Gravity.RIGHT);
                break;
            case R.id.btn_true:
                // Applies the drafts: dates and status codes are copied, the supervisor moves to
                // zgidnew and the draft is emptied, then page 1 is reloaded. ids is left
                // unchanged, so initData keeps sending the same codes.
                start_time_new = start_time;
                end_time_new = end_time;
                view_view.closeDrawers();
                page = 1;
                adapter.remove();
                idsnew.clear();
                for (String id : ids) {
                    idsnew.add(id);
                }
                zgidnew = zgid;
                zgid = "";

                initData();
                break;
            case R.id.rl_zg:

                // The picker lists display names in listzg order and opens on the first entry.
                ghTypePickerViewEnd.setPicker(zunamelist);
                ghTypePickerViewEnd.setSelectOptions(0);
                ghTypePickerViewEnd.show();
                break;
            case R.id.rl_start_time:
            case R.id.rl_end_time:
                // The dialog and calendar view are created once and reused, so the scroll to today
                // or to start_time happens only on the first open.
                if (timedialog == null) {
                    timedialog = new Dialog(this, R.style.BottomDialogStyle);
                }
                if (viewtime == null) {
                    viewtime = LayoutInflater.from(this).inflate(R.layout.time_dialog, null);
                    calendarView = viewtime.findViewById(R.id.calendarList);
                    for (int i = 0; i < calendarView.adapter.data.size(); i++) {
                        if (calendarView.adapter.data.get(i).getDate() != null) {
                            if (start_time == null) {
                                if (date.format(calendarView.adapter.data.get(i).getDate()).equals(date.format(new Date().getTime()))) {
                                    // Scrolls to the position seven cells before the match, so the
                                    // match appears with some cells above it.
                                    calendarView.recyclerView.scrollToPosition(i - 7);
                                }
                            } else {
                                if (date.format(calendarView.adapter.data.get(i).getDate()).equals(start_time)) {
                                    calendarView.recyclerView.scrollToPosition(i - 7);
                                }
                            }
                        }
                    }
                }
                // The buttons are looked up again and their listeners replaced on every open,
                // because the same view is reused.
                TextView time_falsea = viewtime.findViewById(R.id.time_false);
                TextView time_truea = viewtime.findViewById(R.id.time_true);
                TextView chongzhi = viewtime.findViewById(R.id.chongzhi);
                time_falsea.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        timedialog.dismiss();
                    }
                });
                time_truea.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Confirming needs both ends and only updates the labels; btn_true later
                        // applies the range.
                        if (start_time == null || end_time == null) {
                            showError("请选择日期范围");
                        } else {
                            tv_Start_time.setText(start_time);
                            tv_end_time.setText(end_time);
                            timedialog.dismiss();
                        }
                    }
                });
                chongzhi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clears the draft range and its labels, then reloads page 1. initData
                        // reads the applied range, which this reset leaves unchanged.
                        if (start_time != null) {
                            calendarView.clearState();
                            if (calendarView.startDate != null) {
                                calendarView.startDate.setItemState(DateBean.ITEM_STATE_NORMAL);
                                start_time = null;
                            }
                            if (calendarView.endDate != null) {
                                calendarView.endDate.setItemState(DateBean.ITEM_STATE_NORMAL);
                                end_time = null;
                            }
                            calendarView.adapter.notifyDataSetChanged();
                        }
                        tv_Start_time.setText("开始日期");
                        tv_end_time.setText("结束日期");
                        adapter.remove();
                        page = 1;
                        initData();
                    }
                });

                // Each calendar selection overwrites the draft pair, which stays a draft until 确定.
                calendarView.setOnDateSelected(new CalendarList.OnDateSelected() {
                    @Override
                    public void selected(String ss, String es) {
                        start_time = ss;
                        end_time = es;

                    }
                });
                BottomDialogUtil.Dia(timedialog, this, viewtime);
                break;
        }
    }

    /**
     * Builds the picker only once. Its callback sets the label from zunamelist and the draft zgid
     * from listzg at the same index, so both lists must stay aligned.
     */
    public void setTimeTypePickerView() {
        if (ghTypePickerViewEnd == null) {
            ghTypePickerViewEnd = new OptionsPickerView.Builder(this, (options1, option2, options3, v) -> {
                tv_yg.setText(zunamelist.get(options1));
                zgid = listzg.get(options1).getUser_id();
            })
                    .setSubmitColor(getResources().getColor(R.color.bg_85736))//确定按钮文字颜色
                    .setCancelColor(getResources().getColor(R.color.text_959595))//取消按钮文字颜色
                    .setTitleBgColor(getResources().getColor(R.color.colorWhite))//标题背景颜色
                    .setContentTextSize(15)
                    .setSubCalSize(14)
                    .setTitleSize(17)
                    .setTitleText("接待主管")//标题文字
                    .setLineSpacingMultiplier(2.0f)//设置两横线之间的间隔倍数
                    .setTitleColor(getResources().getColor(R.color.text_1b1b1b))//标题文字颜色
                    .setLabels("", "", "")
                    .build();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from request 100 reloads page 1, whatever the resultCode is.
        if (requestCode == 100) {

            page = 1;
            adapter.remove();
            initData();
        }
    }

    /**
     * Supervisor record filled by Gson; its field names match the JSON keys user_id, user_mobile
     * and user_name.
     */
    private class ZgBean implements Serializable {
        private String user_id;
        private String user_mobile;
        private String user_name;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getUser_mobile() {
            return user_mobile;
        }

        public void setUser_mobile(String user_mobile) {
            this.user_mobile = user_mobile;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }
    }
}
