/*
 * Drives a paginated, multi-select list of records that the user can filter and then update in
 * bulk through GuanLiPresent. initView wires the views and asks for filter options.
 * onTableListSuccess turns that response into eight checkbox sections in the side drawer, plus the
 * option lists for two pickers. initData sends the applied filters, the page and label to
 * mPresenter.getList, and onCheShiSuccess appends each returned page to AllBatchAdapter. Drawer
 * ticks edit per-section working copies in hashMap, which only reach the request lists when the
 * drawer's confirm or clear button copies them over; checked row ids go out through
 * mPresenter.upBatch.
 */
package com.torvabex.top.ui.activity;

import android.app.Dialog;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.blankj.utilcode.util.LogUtils;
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
import com.torvabex.top.bean.GuanliListBean;
import com.torvabex.top.bean.GuanliTitleBean;
import com.torvabex.top.bean.YuanGongBean;
import com.torvabex.top.ui.adapter.AllBatchAdapter;
import com.torvabex.top.ui.presenters.GuanLiPresent;
import com.torvabex.top.utils.BottomDialogUtil;
import com.torvabex.top.utils.Calendar.CalendarList;
import com.torvabex.top.utils.Calendar.DateBean;
import com.torvabex.top.utils.Diputil;
import com.torvabex.top.utils.FlowLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the MainView for GuanLiPresent, so it receives the presenter's result callbacks, and
 * handles clicks for every view it registers in initView.
 */
public class AllBatchActivity extends BaseActivity<GuanLiPresent> implements MainView, View.OnClickListener {

    RecyclerView recycleview;
    AllBatchAdapter adapter;
    TextView tv_number;
    CheckBox checkbox;
    /**
     * One-based index of the next page to request. Every reload resets it to 1 and empties the
     * adapter first; onCheShiSuccess advances it only after a non-empty page.
     */
    int page = 1;
    List<GuanliListBean> listBeans = new ArrayList<>();
    LinearLayout ll_saixuan, ll_right;
    DrawerLayout drawerlayout;
    /**
     * Sent unchanged as "label" with both the list request and each upBatch call; nothing in this
     * class changes it from 2.
     */
    int label = 2;

    @Override
    protected GuanLiPresent createPresenter() {
        return new GuanLiPresent(this);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_batch;
    }

    /**
     * Holds every filter checkbox built by setSaiXuanView, so btn_clear can uncheck them all; it
     * is cleared on each rebuild so stale boxes from an earlier response are dropped.
     */
    List<CheckBox> checkBoxList = new ArrayList<>();

    /*头部数据*/
    List<String> keku_id = new ArrayList<>();
    List<String> zhuangtai_id = new ArrayList<>();
    List<String> type_id = new ArrayList<>();
    List<String> qudao_id = new ArrayList<>();
    List<String> key_zdzt = new ArrayList<>();
    List<String> house_id = new ArrayList<>();
    List<String> car_id = new ArrayList<>();
    List<String> work_id = new ArrayList<>();

    public JSONObject jsonObject = null;
    List<GuanliTitleBean> listKeHu = new ArrayList<>();
    List<GuanliTitleBean> listZhuangTai = new ArrayList<>();
    List<GuanliTitleBean> listType = new ArrayList<>();
    List<GuanliTitleBean> key_classification = new ArrayList<>();
    List<GuanliTitleBean> listQuDao = new ArrayList<>();
    List<GuanliTitleBean> listHouse = new ArrayList<>();
    List<GuanliTitleBean> listCar = new ArrayList<>();
    List<GuanliTitleBean> listWork = new ArrayList<>();
    /**
     * Names from this list feed the rl_gh picker, and the chosen entry's sea id is stored in
     * gh_id; the list is replaced on each filter-option response.
     */
    List<GuanliTitleBean> listgh = new ArrayList<>();
    List<YuanGongBean> listyg = new ArrayList<>();
    /**
     * listbm and listdatayg are parallel to listyg: index i holds department i's name and the user
     * names of its staff, in listyg order. This lets the two-level yg picker's indices be used
     * straight on listyg.get(options1).getStaff().get(option2).
     */
    List<String> listbm = new ArrayList<>();
    List<List<String>> listdatayg = new ArrayList<>();
    RelativeLayout rl_end_time, rl_start_time, rl_yg, rl_gh;
    TextView tv_Start_time, tv_end_time, tv_yg, tv_gh;
    Button btn, btn_clear, btn_true;
    /**
     * Maps a drawer section index (0 to 7) to a working copy of that section's selected keys.
     * setSaiXuanView seeds each copy from the applied list (key_zdzt, keku_id, …, work_id),
     * checkbox toggles edit only the copy, and btn_true or btn_clear copies it back.
     */
    HashMap<Integer, List> hashMap = new HashMap<>();

    /**
     * Binds the views, the select-all box, the list and pull-to-refresh handlers, then requests
     * filter options and builds the pickers. setTimeTypePickerView must run here because rl_gh and
     * rl_yg call show() on pickers it creates.
     */
    @Override
    protected void initView() {

        findViewById(R.id.fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_Start_time = findViewById(R.id.tv_Start_time);
        tv_end_time = findViewById(R.id.tv_end_time);
        btn = findViewById(R.id.btn);
        btn.setOnClickListener(this);
        rl_start_time = findViewById(R.id.rl_start_time);
        rl_start_time.setOnClickListener(this);
        rl_end_time = findViewById(R.id.rl_end_time);
        rl_end_time.setOnClickListener(this);

        tv_yg = findViewById(R.id.tv_yg);
        rl_yg = findViewById(R.id.rl_yg);
        rl_yg.setOnClickListener(this);

        tv_gh = findViewById(R.id.tv_gh);
        rl_gh = findViewById(R.id.rl_gh);
        rl_gh.setOnClickListener(this);

        btn_clear = findViewById(R.id.btn_clear);
        btn_true = findViewById(R.id.btn_true);
        btn_clear.setOnClickListener(this);
        btn_true.setOnClickListener(this);

        ll_saixuan = findViewById(R.id.ll_saixuan);
        drawerlayout = findViewById(R.id.drawerlayout);
        ll_right = findViewById(R.id.ll_right);
        ll_right.setOnClickListener(this);

        tv_number = findViewById(R.id.tv_number);
        checkbox = findViewById(R.id.checkbox);
        // Select-all toggles the check flag of every loaded row and adds or removes its id in
        // adapter.idlist, then setnumber refreshes the count. setnumber's own setChecked calls do
        // not fire this click listener, so the two never loop.
        checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkbox.isChecked()) {
                    for (int i = 0; i < adapter.listBeans.size(); i++) {
                        adapter.listBeans.get(i).setCheck(true);
                        adapter.idlist.add(adapter.listBeans.get(i).getId());
                        adapter.notifyDataSetChanged();
                    }
                    setnumber();
                } else {
                    for (int i = 0; i < adapter.listBeans.size(); i++) {
                        adapter.listBeans.get(i).setCheck(false);
                        adapter.idlist.remove(adapter.listBeans.get(i).getId());
                        adapter.notifyDataSetChanged();
                    }
                    setnumber();
                }
            }
        });
        fixTitlePadding(findViewById(R.id.rl_title));
        recycleview = findViewById(R.id.recycleview);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recycleview.setLayoutManager(manager);
        adapter = new AllBatchAdapter(this, listBeans);
        recycleview.setAdapter(adapter);

        // Load-more requests the next page using the current page value. Refresh discards all
        // loaded rows, re-requests filter options, and starts again from page 1.
        SmartRefreshLayout smartRefreshLayout = findViewById(R.id.smartrefresh);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The inherited onLoadMore flag blocks a second load-more request while it is set.
                // The footer is finished at once either way, without waiting for the response.
                if (!onLoadMore) {
                    onLoadMore = true;
                    initData();
                }
                smartRefreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The adapter is emptied and page reset before initData, so the refreshed first
                // page replaces the old rows instead of being appended to them.
                mPresenter.getSaixuan();
                adapter.remove();
                page = 1;
                initData();
                smartRefreshLayout.finishRefresh();
            }
        });


        // Starts the first filter-option request; the drawer stays empty until that response is
        // handled by onTableListSuccess.
        mPresenter.getSaixuan();

        setTimeTypePickerView();

    }

    @Override
    protected void initData() {
        // Builds the list request from the applied selection lists, not from hashMap, so ticks in
        // an unconfirmed drawer have no effect. Each list's String.valueOf form, such as "[1, 3]",
        // is passed through the inherited remove_s before it is sent.
        String s = String.valueOf(keku_id);//重点分类
        String zt_id = String.valueOf(zhuangtai_id);//状态
        String type = String.valueOf(type_id);//客户类型
        String qd = String.valueOf(qudao_id);//渠道
        String fc = remove_s(String.valueOf(house_id));
        String cc = remove_s(String.valueOf(car_id));
        String gz = remove_s(String.valueOf(work_id));
        String s1 = remove_s(s);
        String s2 = remove_s(zt_id);
        String s3 = remove_s(type);
        String s4 = remove_s(qd);
        Map<String, String> map = new HashMap<>();
        map.put("token", App.token);
        map.put("page", page + "");
        // The page size of 20 is the same bound onCheShiSuccess checks before it accepts a page.
        map.put("page_size", "20");
        map.put("type", "");
        map.put("key_categories", s1);
        map.put("follow_status", s2);
        map.put("cus_type", s3);
        map.put("key_classification", remove_s(String.valueOf(key_zdzt)));
        map.put("house", fc);
        map.put("car", cc);
        map.put("work", gz);
        // gh_id and yg_id are empty strings until a picker choice sets them, and they are sent
        // even then.
        map.put("sea", gh_id);
        map.put("staff", yg_id);
        // The date range is added only when both ends are chosen, as "start,end", for example
        // "2020-01-01,2020-01-31". A start with no end sends no date filter at all.
        if (start_time != null && end_time != null) map.put("date", start_time + "," + end_time);
        map.put("channel", s4);
        map.put("label", label + "");

        mPresenter.getList(map);

    }

    @Override
    public void onTableListSuccess(BaseModel<Object> model) {
        try {
            jsonObject = new JSONObject(gson.toJson(model.getData()));//头部总数据列表
            JSONObject jsonObject2 = new JSONObject(gson.toJson(model.getExtend()));
            System.out.println(jsonObject);
            // A second, separate JSONObject from the same data is stored in App.jsonObject, so
            // other screens read it without sharing this activity's instance.
            App.jsonObject = new JSONObject(gson.toJson(model.getData()));//获取客户筛选对象

            // Each optJSONArray here returns null for an absent key, so the response is expected
            // to carry all eight data arrays and both extend arrays before toString is called.
            JSONArray jsonArray = jsonObject.optJSONArray("key_categories");//重点分类
            listKeHu = gson.fromJson(jsonArray.toString(), new TypeToken<List<GuanliTitleBean>>() {
            }.getType());

            JSONArray jsonArray1 = jsonObject.optJSONArray("follow_status");//跟进状态
            listZhuangTai = gson.fromJson(jsonArray1.toString(), new TypeToken<List<GuanliTitleBean>>() {
            }.getType());

            JSONArray jsonArray2 = jsonObject.optJSONArray("cus_type");//客户分类
            listType = gson.fromJson(jsonArray2.toString(), new TypeToken<List<GuanliTitleBean>>() {
            }.getType());

            JSONArray jsonArray3 = jsonObject.optJSONArray("channel");//渠道
            listQuDao = gson.fromJson(jsonArray3.toString(), new TypeToken<List<GuanliTitleBean>>() {
            }.getType());

            JSONArray jsonArray4 = jsonObject.optJSONArray("key_classification");//重点状态
            key_classification = gson.fromJson(jsonArray4.toString(), new TypeToken<List<GuanliTitleBean>>() {
            }.getType());

            JSONArray jsonArray5 = jsonObject.optJSONArray("car");//车产
            listCar = gson.fromJson(jsonArray5.toString(), new TypeToken<List<GuanliTitleBean>>() {
            }.getType());

            JSONArray jsonArray6 = jsonObject.optJSONArray("house");//房产
            listHouse = gson.fromJson(jsonArray6.toString(), new TypeToken<List<GuanliTitleBean>>() {
            }.getType());

            JSONArray jsonArray7 = jsonObject.optJSONArray("work");//工作
            listWork = gson.fromJson(jsonArray7.toString(), new TypeToken<List<GuanliTitleBean>>() {
            }.getType());

            JSONArray jsonArray8 = jsonObject2.optJSONArray("cus_sea_list");//公海名称
            listgh = gson.fromJson(jsonArray8.toString(), new TypeToken<List<GuanliTitleBean>>() {
            }.getType());

            JSONArray jsonArray9 = jsonObject2.optJSONArray("department_list");//部门及其员工
            listyg = gson.fromJson(jsonArray9.toString(), new TypeToken<List<YuanGongBean>>() {
            }.getType());
            // Both lists are cleared before they are rebuilt, because a refresh calls this again.
            // Without the clear, department names and staff lists would pile up and drift out of
            // line with listyg.
            listbm.clear();
            listdatayg.clear();
            // An empty list is inserted for each department even when it has no staff, which keeps
            // listdatayg index-aligned with listyg and listbm.
            for (int i = 0; i < listyg.size(); i++) {
                List<String> list = new ArrayList<>();
                listdatayg.add(i, list);
                for (int j = 0; j < listyg.get(i).getStaff().size(); j++) {
                    listdatayg.get(i).add(listyg.get(i).getStaff().get(j).getUser_name());
                }
            }
            for (int m = 0; m < listyg.size(); m++) {
                listbm.add(listyg.get(m).getName());
            }

            setSaiXuanView();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the drawer: one titled FlowLayout per section, and one checkbox per option. Each
     * box is pre-checked from the applied list and edits its section's copy in hashMap when
     * toggled.
     */
    private void setSaiXuanView() {
        checkBoxList.clear();
        hashMap.clear();
        // This index order is a contract. Index 0 pairs with key_classification/key_zdzt and index
        // 7 with listWork/work_id, and the loops in btn_clear and btn_true copy hashMap back using
        // the same mapping.
        String[] sx_string = {"重点状态", "重点分类", "跟进状态", "客户分类", "渠道", "房产", "车产", "工作"};
        View view3;
        // removeAllViews drops the sections from an earlier response so that a refresh does not
        // show each section twice.
        if (ll_saixuan != null) ll_saixuan.removeAllViews();
        for (int i = 0; i < sx_string.length; i++) {
            view3 = LayoutInflater.from(AllBatchActivity.this).inflate(R.layout.guanli_title, null);
            TextView name = view3.findViewById(R.id.name);
            name.setText(sx_string[i]);
            FlowLayout flowlayout = view3.findViewById(R.id.flowlayout);

            // Every index 0–7 matches one branch below, so listBeans and hashMap.get(i) are always
            // set before the inner loop reads them.
            List<GuanliTitleBean> listBeans = null;
            List<String> list = new ArrayList<>();
            if (i == 0) {
                listBeans = key_classification;
                list.addAll(key_zdzt);
                hashMap.put(i, list);
            } else if (i == 1) {
                listBeans = listKeHu;
                list.addAll(keku_id);
                hashMap.put(i, list);
            } else if (i == 2) {
                listBeans = listZhuangTai;
                list.addAll(zhuangtai_id);
                hashMap.put(i, list);
            } else if (i == 3) {
                listBeans = listType;
                list.addAll(type_id);
                hashMap.put(i, list);
            } else if (i == 4) {
                listBeans = listQuDao;
                list.addAll(qudao_id);
                hashMap.put(i, list);
            } else if (i == 5) {
                listBeans = listHouse;
                list.addAll(house_id);
                hashMap.put(i, list);
            } else if (i == 6) {
                listBeans = listCar;
                list.addAll(car_id);
                hashMap.put(i, list);
            } else if (i == 7) {
                listBeans = listWork;
                list.addAll(work_id);
                hashMap.put(i, list);
            }


            for (int j = 0; j < listBeans.size(); j++) {
                CheckBox checkBox = new CheckBox(this);
                checkBox.setText(listBeans.get(j).getValue());
                // Sizes three boxes per row from the drawer's measured width. For example, a
                // 1080px drawer at density 3 gives (1080 − 10 − 180) / 3 = 296px per box. If the
                // drawer has not been laid out yet, getWidth is 0.
                checkBox.setWidth((ll_saixuan.getWidth() - 10 - Diputil.dip2px(this, 60)) / 3);
                checkBox.setHeight(Diputil.dip2px(this, 32));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    checkBox.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                }
                checkBox.setBackground(getResources().getDrawable(R.drawable.guanli_check));
                // Removing the button drawable leaves the guanli_check background and the colour
                // state list as the only cues that a box is checked.
                checkBox.setButtonDrawable(null);
                checkBox.setTextSize(13);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 0, Diputil.dip2px(this, 15), Diputil.dip2px(this, 10));
                checkBox.setLayoutParams(layoutParams);

                int finalI = i;
                List<GuanliTitleBean> finalListBeans = listBeans;
                int finalJ = j;
                // A box starts checked when its option key is already in the section's working
                // copy, which reflects the filters currently applied.
                if (hashMap.get(i).contains(listBeans.get(j).getKey())) {
                    checkBox.setChecked(true);

                }
                checkBox.setTextColor(getResources().getColorStateList(R.drawable.guanli_text_color));
                // Checking adds the option key to the working copy. Unchecking removes every entry
                // equal to that key through the iterator, so a key that was added twice is still
                // fully removed.
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {//把选择的添加进
                            hashMap.get(finalI).add(finalListBeans.get(finalJ).getKey());
                        } else {
                            Iterator<String> iterator = hashMap.get(finalI).iterator();
                            while (iterator.hasNext()) {
                                String next = iterator.next();
                                if (next.equals(finalListBeans.get(finalJ).getKey())) {
                                    iterator.remove();
                                    checkBox.setChecked(false);
                                }
                            }
                        }
                    }
                });

                // The box is recorded in checkBoxList before it is shown, so btn_clear's uncheck
                // pass reaches every box that has been built.
                checkBoxList.add(checkBox);
                flowlayout.addView(checkBox);
            }
            ll_saixuan.addView(view3);
        }
    }

    @Override
    public void onMainSuccess(BaseModel<List<MainBean>> model) {
    }

    @Override
    public void onSuccess(BaseModel<Object> model, int type) {
        // Whatever the type, the server message is shown and the list reloads from page 1. This
        // makes rows changed by the upBatch call above reappear with their new state.
        showError(model.getErrmsg());
        adapter.remove();
        page = 1;
        initData();

    }

    @Override
    public void onCheShiSuccess(BaseModel<Object> model) {
        try {
            // Parses one list page. expire_num is read from extend but not used further here. The
            // data array is deserialised into GuanliListBean rows for the adapter.
            JSONObject jsonObject = new JSONObject(gson.toJson(model.getExtend()));
            int expire_num = jsonObject.optInt("expire_num");
            JSONArray jsonArray1 = new JSONArray(gson.toJson(model.getData()));

            listBeans = gson.fromJson(jsonArray1.toString(), new TypeToken<List<GuanliListBean>>() {
            }.getType());
            // Only a page of at most 20 rows, matching page_size, is applied. A non-empty page is
            // appended and advances page; an empty one shows "暂无数据！" on page 1, or otherwise the
            // inherited hint as the end-of-list message.
            if (jsonArray1.length() <= 20) {
                if (jsonArray1.length() > 0) {
                    page++;
                    adapter.updateList(listBeans);
                } else {
                    adapter.updateList(listBeans);
                    if (page == 1) {
                        showError("暂无数据！");
                    } else {
                        showError(hint);
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    int number;

    /**
     * Shows how many rows are selected and syncs the select-all box. For example, 20 ids against
     * 20 loaded rows checks it, while 0 ids against 0 rows leaves it unchecked because of the
     * number != 0 guard.
     */
    public void setnumber() {
        number = adapter.idlist.size();
        if (number == adapter.listBeans.size() && number != 0) {
            checkbox.setChecked(true);
        } else {
            checkbox.setChecked(false);
        }
        tv_number.setText(number + "");
    }

    OptionsPickerView ghTypePickerViewEnd, ygTypePickerViewEnd, ffygTypePickerViewEnd;
    /**
     * Empty until the gh or yg picker sets them, and reset to empty by btn_clear; initData sends
     * them as "sea" and "staff".
     */
    String gh_id = "", yg_id = "";

    /**
     * Handles every click registered in initView: the date range dialog, the batch submit, opening
     * the drawer, clearing or applying the filters, and the two pickers.
     */
    @Override
    public void onClick(View v) {
        Map<String, String> map;

        switch (v.getId()) {
            case R.id.rl_end_time:
            case R.id.rl_start_time:
                // The dialog and its calendar view are created on the first open and then reused.
                // The chosen range therefore stays in calendarView between openings, until
                // chongzhi or btn_clear resets it.
                if (timedialog == null)
                    timedialog = new Dialog(AllBatchActivity.this, R.style.BottomDialogStyle);
                //加载日期选择布局，并滚动到已选开始日期或今天
                if (viewtime == null) {
                    viewtime = LayoutInflater.from(this).inflate(R.layout.time_dialog, null);
                    calendarView = viewtime.findViewById(R.id.calendarList);
                    // On first inflation, the calendar scrolls to 7 positions before the cell
                    // whose yyyy-MM-dd text matches start_time, or today's date when no start has
                    // been picked. Cells with a null date are skipped.
                    for (int i = 0; i < calendarView.adapter.data.size(); i++) {
                        if (calendarView.adapter.data.get(i).getDate() != null) {
                            if (start_time == null) {
                                if (date.format(calendarView.adapter.data.get(i).getDate()).equals(date.format(new Date().getTime()))) {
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
                TextView time_false = viewtime.findViewById(R.id.time_false);
                TextView time_true = viewtime.findViewById(R.id.time_true);
                TextView chongzhi = viewtime.findViewById(R.id.chongzhi);
                // These listeners are set again on every open, which replaces the ones set before,
                // so each button has exactly one handler.
                time_false.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        timedialog.dismiss();
                    }

                });
                time_true.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirm only applies the range when both ends exist. It copies the range
                        // into the header labels and reloads from page 1; otherwise it asks for a
                        // range and leaves the dialog open.
                        if (start_time != null && end_time != null) {
                            tv_Start_time.setText(start_time);
                            tv_end_time.setText(end_time);
                            timedialog.dismiss();
                            adapter.remove();
                            page = 1;
                            initData();
                        } else {
                            showError("请选择日期范围");
                        }
                    }
                });
                chongzhi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reset clears the calendar's selection state and the stored times, but
                        // only when a start was picked. The labels are restored and the list
                        // reloads without a date filter in either case.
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

                // The calendar reports both ends as strings, and each selection overwrites
                // start_time and end_time.
                calendarView.setOnDateSelected(new CalendarList.OnDateSelected() {
                    @Override
                    public void selected(String time1, String time2) {
                        start_time = time1;
                        end_time = time2;
                    }
                });
                BottomDialogUtil.Dia(timedialog, this, viewtime);
                break;
            case R.id.btn:
                List<GuanliListBean> list = new ArrayList<>();
                List<String> id = new ArrayList<>();
                // Collects the ids of checked rows in list order. The bracket stripping then turns
                // [12, 15] into "12, 15" for the "ids" field; no checked rows gives "" and the
                // prompt instead of a request.
                for (int i = 0; i < adapter.listBeans.size(); i++) {
                    if (adapter.listBeans.get(i).isCheck()) {
                        list.add(adapter.listBeans.get(i));
                        id.add(adapter.listBeans.get(i).getId());
                    }
                }

                String ids = id.toString().replace("[", "").replace("]", "");
                if (ids != null && !ids.equals("")) {
                    map = new HashMap<>();
                    map.put("token", App.token);
                    map.put("label", label + "");
                    map.put("ids", ids + "");
                    LogUtils.e("map--", map);
                    mPresenter.upBatch(map);
                } else {
                    showError("请选择");
                }
                break;
            case R.id.ll_right:
                drawerlayout.openDrawer(Gravity.RIGHT);
                break;

            case R.id.btn_clear://清空条件
                // The order matters here. Unchecking each box first fires its listener, which
                // empties the working copies in hashMap, and the copy-back loop below then clears
                // the applied lists from those now-empty copies.
                for (int i = 0; i < checkBoxList.size(); i++) {
                    checkBoxList.get(i).setChecked(false);
                }
                tv_Start_time.setText("开始日期");
                tv_end_time.setText("结束日期");
                if (calendarView != null) {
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
                // Applies the emptied working copies to the request lists, using the same
                // index-to-list mapping as setSaiXuanView.
                for (int i = 0; i < 8; i++) {
                    if (i == 0) {
                        key_zdzt.clear();
                        key_zdzt.addAll(hashMap.get(i));
                    } else if (i == 1) {
                        keku_id.clear();
                        keku_id.addAll(hashMap.get(i));
                    } else if (i == 2) {
                        zhuangtai_id.clear();
                        zhuangtai_id.addAll(hashMap.get(i));
                    } else if (i == 3) {
                        type_id.clear();
                        type_id.addAll(hashMap.get(i));
                    } else if (i == 4) {
                        qudao_id.clear();
                        qudao_id.addAll(hashMap.get(i));
                    } else if (i == 5) {
                        house_id.clear();
                        house_id.addAll(hashMap.get(i));
                    } else if (i == 6) {
                        car_id.clear();
                        car_id.addAll(hashMap.get(i));
                    } else if (i == 7) {
                        work_id.clear();
                        work_id.addAll(hashMap.get(i));
                    }
                }
                // The sea and staff filters and their labels are reset too, so the reload and
                // setnumber reflect a fully unfiltered list.
                gh_id = "";
                yg_id = "";
                tv_gh.setText("请选择");
                tv_yg.setText("请选择");
                adapter.remove();
                page = 1;
                initData();
                setnumber();
                break;
            case R.id.btn_true://筛选
                // Confirms the drawer by copying each section's working copy into its applied
                // list, then closes the drawer and reloads from page 1 with the new filters.
                for (int i = 0; i < 8; i++) {
                    if (i == 0) {
                        key_zdzt.clear();
                        key_zdzt.addAll(hashMap.get(i));
                    } else if (i == 1) {
                        keku_id.clear();
                        keku_id.addAll(hashMap.get(i));
                    } else if (i == 2) {
                        zhuangtai_id.clear();
                        zhuangtai_id.addAll(hashMap.get(i));
                    } else if (i == 3) {
                        type_id.clear();
                        type_id.addAll(hashMap.get(i));
                    } else if (i == 4) {
                        qudao_id.clear();
                        qudao_id.addAll(hashMap.get(i));
                    } else if (i == 5) {
                        house_id.clear();
                        house_id.addAll(hashMap.get(i));
                    } else if (i == 6) {
                        car_id.clear();
                        car_id.addAll(hashMap.get(i));
                    } else if (i == 7) {
                        work_id.clear();
                        work_id.addAll(hashMap.get(i));
                    }
                }
                drawerlayout.closeDrawers();
                adapter.remove();
                page = 1;
                initData();
                setnumber();

                break;
            case R.id.rl_gh:
                // Picker rows are rebuilt from listgh on each open, so they reflect the latest
                // filter-option response; the chosen index then maps straight back into listgh.
                List<String> list_gh = new ArrayList<>();
                for (int i = 0; i < listgh.size(); i++) {
                    list_gh.add(listgh.get(i).getName());
                }
                ghTypePickerViewEnd.setPicker(list_gh);
                ghTypePickerViewEnd.show();
                break;
            case R.id.rl_yg:
                // A two-level picker with departments first and their staff second. Its indices
                // line up with listyg because onTableListSuccess built listbm and listdatayg in
                // listyg order.
                ygTypePickerViewEnd.setPicker(listbm, listdatayg);
                ygTypePickerViewEnd.show();
                break;

        }
    }

    /**
     * These hold the range text from the calendar callback. start_time is compared with
     * date.format output, so a match needs the same yyyy-MM-dd form.
     */
    String start_time, end_time;
    Dialog timedialog;
    View viewtime;
    CalendarList calendarView;
    /**
     * Formats calendar cell dates and today's date as yyyy-MM-dd text, so they can be compared as
     * strings with start_time.
     */
    SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd");
    int content_type = 0;

    @Override
    public void onUpLoadImgSuccess(BaseModel<Object> model) {

    }

    @Override
    public void onRestrictionsSuccess(BaseModel<Object> model) {

    }

    @Override
    public void onTextSuccess(BaseModel<BaseCallBackBean> model) {

    }

    /**
     * Builds the three option pickers once each; the null checks make any later call do nothing.
     * The pickers read listgh and listyg when a choice is made, so they always see the latest
     * parsed data.
     */
    public void setTimeTypePickerView() {

        if (ghTypePickerViewEnd == null) {
            // On choice, shows the sea's name and stores its sea id in gh_id; only options1 is
            // used, because this picker has a single level.
            ghTypePickerViewEnd = new OptionsPickerView.Builder(this, (options1, option2, options3, v) -> {
                //返回的分别是三个级别的选中位置
                tv_gh.setText(listgh.get(options1).getName());
                gh_id = listgh.get(options1).getSea_id();

            }).setSubmitColor(getResources().getColor(R.color.bg_85736))
                    .setCancelColor(getResources().getColor(R.color.text_959595))
                    .setTitleBgColor(getResources().getColor(R.color.colorWhite))
                    .setContentTextSize(15)
                    .setSubCalSize(14)
                    .setTitleSize(17)
                    .setTitleText("公海")
                    .setLineSpacingMultiplier(2)
                    .setTitleColor(getResources().getColor(R.color.text_1b1b1b))
                    .setLabels("", "", "")
                    .build();
        }
        if (ygTypePickerViewEnd == null) {
            // On choice, shows the department and staff name joined by ":" and stores that staff
            // member's user id in yg_id, indexing listyg by department (options1) and staff
            // (option2).
            ygTypePickerViewEnd = new OptionsPickerView.Builder(this, (options1, option2, options3, v) -> {
                //返回的分别是三个级别的选中位置
                tv_yg.setText(listyg.get(options1).getName() + ":" + listyg.get(options1).getStaff().get(option2).getUser_name());
                yg_id = listyg.get(options1).getStaff().get(option2).getUser_id();

            }).setSubmitColor(getResources().getColor(R.color.bg_85736))
                    .setCancelColor(getResources().getColor(R.color.text_959595))
                    .setTitleBgColor(getResources().getColor(R.color.colorWhite))
                    .setContentTextSize(15)
                    .setSubCalSize(14)
                    .setTitleSize(17)
                    .setTitleText("员工")
                    .setLineSpacingMultiplier(2)
                    .setTitleColor(getResources().getColor(R.color.text_1b1b1b))
                    .setLabels("", "", "")
                    .build();
        }

        if (ffygTypePickerViewEnd == null) {
            // On choice, passes the chosen staff member's user id to setupdata, which sends it
            // together with the checked row ids.
            ffygTypePickerViewEnd = new OptionsPickerView.Builder(this, (options1, option2, options3, v) -> {
                //返回的分别是三个级别的选中位置
                setupdata(listyg.get(options1).getStaff().get(option2).getUser_id());

            }).setSubmitColor(getResources().getColor(R.color.bg_85736))
                    .setCancelColor(getResources().getColor(R.color.text_959595))
                    .setTitleBgColor(getResources().getColor(R.color.colorWhite))
                    .setContentTextSize(15)
                    .setSubCalSize(14)
                    .setTitleSize(17)
                    .setTitleText("员工")
                    .setLineSpacingMultiplier(2)
                    .setTitleColor(getResources().getColor(R.color.text_1b1b1b))
                    .setLabels("", "", "")
                    .build();
        }
    }

    /**
     * Sends a batch update that carries a target user_id along with the checked row ids, joined as
     * "12, 15" in the same way as the btn handler. The result arrives in onSuccess, which reloads
     * the list.
     */
    public void setupdata(String user_id) {
        List<GuanliListBean> list = new ArrayList<>();
        List<String> id = new ArrayList<>();
        for (int i = 0; i < adapter.listBeans.size(); i++) {
            if (adapter.listBeans.get(i).isCheck()) {
                list.add(adapter.listBeans.get(i));
                id.add(adapter.listBeans.get(i).getId());
            }
        }
        Map<String, String> map = new HashMap<>();
        map.put("token", App.token);
        map.put("label", label + "");
        map.put("user_id", user_id + "");
        map.put("ids", id.toString().replace("[", "").replace("]", ""));
        LogUtils.e("map--", map);
        mPresenter.upBatch(map);
    }

}
