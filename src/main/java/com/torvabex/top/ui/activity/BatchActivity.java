/*
 * Shows a paged customer list with a side drawer of filter checkboxes, and runs a bulk action on
 * the rows the user ticks: assign them to a staff member, return them to a sea pool, or delete
 * them. initView wires the views and the refresh listener, requests the filter options and the
 * delete limit, and builds the pickers. Filter and list data arrive through the MainView
 * callbacks: onTableListSuccess draws the drawer, onCheShiSuccess adds a page of rows,
 * onRestrictionsSuccess builds the staff filter tree, and onUpLoadImgSuccess reads the delete
 * limit. Checkbox edits collect per group in hashMap. They reach the id lists that initData
 * serializes only when btn_true or btn_clear copies them over. Each reload clears the adapter and
 * resets page to 1 before calling initData, and the field label carries the chosen bulk action
 * into setData and setupdata.
 */
package com.torvabex.top.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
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
import com.torvabex.top.App;
import com.torvabex.top.R;
import com.torvabex.top.activity.MainBean;
import com.torvabex.top.activity.MainView;
import com.torvabex.top.base.BaseActivity;
import com.torvabex.top.base.mvp.BaseModel;
import com.torvabex.top.bean.BaseCallBackBean;
import com.torvabex.top.bean.GuanliListBean;
import com.torvabex.top.bean.GuanliTitleBean;
import com.torvabex.top.bean.SxygBean;
import com.torvabex.top.bean.YuanGongBean;
import com.torvabex.top.ui.adapter.TelphoneAdapter;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BatchActivity extends BaseActivity<GuanLiPresent> implements MainView, View.OnClickListener {


    /**
     * Page number sent with the next list request. Reloads set it to 1, and onCheShiSuccess
     * increments it only after a non-empty page arrives, so an empty page leaves it unchanged.
     */
    int page = 1;
    TelphoneAdapter adapter;
    RecyclerView recycleview;
    /**
     * Handed to the adapter in initView, but onCheShiSuccess reassigns this field to each newly
     * parsed page. Selection code therefore reads adapter.listBeans rather than this field.
     */
    List<GuanliListBean> listBeans = new ArrayList<>();
    /**
     * Applied filter selections, one list per request parameter: keku_id feeds key_categories,
     * zhuangtai_id follow_status, type_id cus_type, qudao_id channel, key_zdzt key_classification,
     * house_id house, car_id car, work_id work and thid call_day. They change only when btn_true
     * or btn_clear copies them from hashMap.
     */
    List<String> keku_id = new ArrayList<>();
    List<String> zhuangtai_id = new ArrayList<>();
    List<String> type_id = new ArrayList<>();
    List<String> qudao_id = new ArrayList<>();
    List<String> key_zdzt = new ArrayList<>();
    List<String> house_id = new ArrayList<>();
    List<String> car_id = new ArrayList<>();
    List<String> work_id = new ArrayList<>();
    List<String> thid = new ArrayList<>();
    /**
     * Every checkbox created by setSaiXuanView, kept so that btn_clear can uncheck all of them.
     * Each redraw clears this list first.
     */
    List<CheckBox> checkBoxList = new ArrayList<>();
    CheckBox checkbox;
    LinearLayout ll_saixuan;
    /**
     * Parsed data object of the most recent filter-options response; onTableListSuccess overwrites
     * it.
     */
    public JSONObject jsonObject = null;
    /**
     * Option lists parsed in onTableListSuccess; each one becomes a checkbox group in
     * setSaiXuanView. Items are GuanliTitleBean, matched by getKey, except the call-day group,
     * which is matched by getDay.
     */
    List<GuanliTitleBean> listKeHu = new ArrayList<>();//重点分类
    List<GuanliTitleBean> listZhuangTai = new ArrayList<>();//跟进状态
    List<GuanliTitleBean> listType = new ArrayList<>();//客户分类
    List<GuanliTitleBean> key_classification = new ArrayList<>();//重点状态
    List<GuanliTitleBean> listQuDao = new ArrayList<>();//渠道
    List<GuanliTitleBean> listHouse = new ArrayList<>();//房产
    List<GuanliTitleBean> listCar = new ArrayList<>();//车产
    List<GuanliTitleBean> listWork = new ArrayList<>();//工作
    List<GuanliTitleBean> listth = new ArrayList<>();//通话情况

    /**
     * Departments with their staff, used by the assign picker. listbm_ff holds department names
     * and listdatayg_ff the staff names for each department at the same index, so picker indices
     * options1 and option2 map straight back into listyg.
     */
    List<YuanGongBean> listyg = new ArrayList<>();
    List<String> listbm_ff = new ArrayList<>();
    List<List<String>> listdatayg_ff = new ArrayList<>();
    DrawerLayout drawerlayout;
    /**
     * Pending checkbox selections, keyed by the index of the group title in name. setSaiXuanView
     * seeds each entry with a copy of the applied ids, and the checkbox listeners add and remove
     * values here only.
     */
    HashMap<Integer, List> hashMap = new HashMap<>();
    /**
     * Read only in setSaiXuanView; it is initialized to 0 here, and the value 3 disables the 已收藏
     * option in group 0.
     */
    int content_type = 0;
    /**
     * Sea and staff filter ids, sent as the sea and staff parameters. They stay empty until a
     * picker sets them, and btn_clear resets both to empty.
     */
    String gh_id = "";
    String yg_id = "";
    LinearLayout ll_right;
    Button btn;
    TextView tv_number;
    /**
     * Number of selected row ids, shown in tv_number by setnumber.
     */
    int number;
    Button btn_clear;
    Button btn_true;
    TextView tv_yg, tv_gh;
    TextView tv_tishi;
    RelativeLayout rl_gh;
    RelativeLayout rl_yg;
    /**
     * Formats dates as yyyy-MM-dd so calendar cells can be compared as strings with today and with
     * start_time.
     */
    SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd");

    RelativeLayout rl_start_time;
    RelativeLayout rl_end_time;
    Dialog timedialog;
    TextView tv_Start_time, tv_end_time;
    /**
     * Date range bounds set by the calendar's selection callback. initData sends a date parameter
     * only when both are non-null.
     */
    String start_time, end_time;
    CalendarList calendarView;

    /**
     * Bulk action code sent as the label parameter. The bottom-sheet buttons set it before calling
     * setData, and setupdata sends whatever value it holds at that point.
     */
    int label = 2;
    /**
     * Per-request delete limit read in onUpLoadImgSuccess. It stays 0 until that response arrives,
     * so until then any non-empty selection with label 3 exceeds it and only the limit dialog is
     * shown.
     */
    int delete_cus_num;
    //1-分配，2-放公海，3-删除
    OptionsPickerView ffygTypePickerViewEnd;//分配给员工
    OptionsPickerView ygTypePickerViewEnd;//员工
    OptionsPickerView ghTypePickerViewEnd;//公海

    /**
     * Group titles in drawer order. Each title's index is its key in hashMap, and the switch
     * statements in setSaiXuanView and onClick match these exact strings, so renaming or
     * reordering an entry means updating those cases as well.
     */
    String[] name = {"重点状态", "通话情况", "重点分类", "跟进状态", "客户分类", "渠道", "房产", "车产", "工作"};
    /**
     * Calendar dialog content, inflated once and then reused, so the calendar keeps its selected
     * range between openings.
     */
    View viewtime;
    /**
     * Three column lists for the staff filter picker, built in onRestrictionsSuccess and
     * index-aligned with listygsxdata so that the picker's selection indices can be resolved back
     * to ids.
     */
    public List<String> listbm_sx = new ArrayList<>();
    public List<List<String>> listbm_sx_two = new ArrayList<>();
    public List<List<List<String>>> list_sx_yg = new ArrayList<>();
    List<SxygBean> listygsxdata = new ArrayList<>();
    List<GuanliTitleBean> listgh = new ArrayList<>();
    TextView name_data;
    /**
     * One-based position in data_typelist, sent as date_type; the date type picker sets it to
     * options1 + 1.
     */
    int date_type = 1;//时间类型
    List<String> data_typelist = new ArrayList<>();
    OptionsPickerView dataTypePickerViewEnd;//日期类型

    @Override
    protected GuanLiPresent createPresenter() {
        // Presenter bound to this activity as its MainView, so its results come back through the
        // callbacks below.
        return new GuanLiPresent(this);
    }

    @Override
    public void onMainSuccess(BaseModel<List<MainBean>> mainBean) {
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_tel_phone;
    }

    @Override
    protected void initView() {
        // Insertion order must match date_type: the first entry corresponds to 1, the second to 2
        // and the third to 3.
        data_typelist.clear();
        data_typelist.add("下次跟进日期");
        data_typelist.add("客户创建日期");
        data_typelist.add("上次通话日期");
        name_data = findViewById(R.id.name_data);
        name_data.setOnClickListener(this);
        tv_yg = findViewById(R.id.tv_yg);
        rl_yg = findViewById(R.id.rl_yg);
        rl_yg.setOnClickListener(this);
        tv_gh = findViewById(R.id.tv_gh);
        rl_gh = findViewById(R.id.rl_gh);
        rl_gh.setOnClickListener(this);
        // Only role types 2, 3 and 4 see the staff and sea filter rows; every other role has both
        // rows hidden.
        if (App.role_type == 2 || App.role_type == 3 || App.role_type == 4) {
            rl_yg.setVisibility(View.VISIBLE);
            rl_gh.setVisibility(View.VISIBLE);
        } else {
            rl_yg.setVisibility(View.GONE);
            rl_gh.setVisibility(View.GONE);
        }

        findViewById(R.id.fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_tishi = findViewById(R.id.tv_tishi);
        tv_Start_time = findViewById(R.id.tv_Start_time);
        tv_end_time = findViewById(R.id.tv_end_time);
        btn = findViewById(R.id.btn);
        btn.setOnClickListener(this);
        rl_end_time = findViewById(R.id.rl_end_time);
        rl_end_time.setOnClickListener(this);
        rl_start_time = findViewById(R.id.rl_start_time);
        rl_start_time.setOnClickListener(this);
        btn_clear = findViewById(R.id.btn_clear);
        btn_true = findViewById(R.id.btn_true);//确定
        btn_true.setOnClickListener(this);
        btn_clear.setOnClickListener(this);
        ll_saixuan = findViewById(R.id.ll_saixuan);//筛选布局
        drawerlayout = findViewById(R.id.drawerlayout);
        // Locked closed so swiping cannot open the drawer; it opens only through ll_right and
        // closes on btn_true.
        drawerlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);//禁止滑动
        ll_right = findViewById(R.id.ll_right);
        ll_right.setOnClickListener(this);
        tv_number = findViewById(R.id.tv_number);
        checkbox = findViewById(R.id.checkbox);
        // Select-all toggle. When checked, it marks every loaded row and adds its id to
        // adapter.idlist; when unchecked, it clears each row and removes its id. setnumber then
        // refreshes the count. It reacts to clicks only, so setnumber calling setChecked does not
        // trigger it again.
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
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycleview.setLayoutManager(linearLayoutManager);
        adapter = new TelphoneAdapter(this, listBeans);
        recycleview.setAdapter(adapter);
        SmartRefreshLayout smartRefreshLayout = findViewById(R.id.smartrefresh);
        // Pull-to-load-more requests the next page only while the onLoadMore flag is false. The
        // flag is set before initData, so repeated pulls do not send another request while it
        // stays true. finishLoadMore is called at once, not when the data arrives.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (!onLoadMore) {
                    onLoadMore = true;
                    initData();
                }
                smartRefreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.getSaixuan();
                adapter.remove();
                page = 1;
                initData();
                smartRefreshLayout.finishRefresh();
            }
        });
        // Initial requests: the filter options, then the delete limit, which needs only the token.
        mPresenter.getSaixuan();
        HashMap<String, Object> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("token", App.token);
        mPresenter.getBatchTiShi(stringStringHashMap);
        // Builds the pickers now, so that every click handler that calls setPicker and show finds
        // them already created.
        setTimeTypePickerView();
    }

    @Override
    protected void initData() {
        String s_keku_id = String.valueOf(keku_id);
        String s_zhuangtai_id = String.valueOf(zhuangtai_id);
        String s_type_id = String.valueOf(type_id);
        String s_qudao = String.valueOf(qudao_id);
        String s_house_id = remove_s(String.valueOf(house_id));
        String s_car_id = remove_s(String.valueOf(car_id));
        String s_work_id = remove_s(String.valueOf(work_id));
        String keku_str = remove_s(s_keku_id);
        String zhuangtai_str = remove_s(s_zhuangtai_id);
        String type_id_str = remove_s(s_type_id);
        String qudao_str = remove_s(s_qudao);
        String thid_str = remove_s(String.valueOf(thid));
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", App.token);
        map.put("page", page + "");
        // Page size 20 matches the length check in onCheShiSuccess, which adds rows only when at
        // most 20 come back.
        map.put("page_size", "20");
        map.put("type", "0");
        map.put("key_categories", keku_str);//重点分类
        map.put("follow_status", zhuangtai_str);//状态分类
        map.put("cus_type", type_id_str);//客户分类
        map.put("key_classification", remove_s(String.valueOf(key_zdzt)));//重点状态
        map.put("house", s_house_id);//房产
        map.put("car", s_car_id);//车产
        map.put("work", s_work_id);//工作
        map.put("sea", gh_id);//公海id
        map.put("staff", yg_id);//员工id
        map.put("call_day", thid_str);//通话情况
        // Sent only when both bounds exist, as the string start,end, with each bound in yyyy-MM-dd
        // form.
        if (start_time != null && end_time != null)
            map.put("date", start_time + "," + end_time);//日期范围
        map.put("date_type", date_type + "");
        map.put("channel", qudao_str);//渠道
        map.put("label", "");
        LogUtils.e(map);
        mPresenter.getList(map);
        // The staff filter data is requested again on every page load, not just once.
        mPresenter.getyg();


    }

    @Override
    public void onUpLoadImgSuccess(BaseModel<Object> objectBaseModel) {
        try {
            delete_cus_num = new JSONObject(gson.toJson(objectBaseModel.getData())).optInt("delete_cus_num");
            tv_tishi.setText("删除客户上限" + delete_cus_num + "条,请到“办公-个人中心企业设置”内修改");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onTableListSuccess(BaseModel<Object> objectBaseModel) {
        try {
            jsonObject = new JSONObject(gson.toJson(objectBaseModel.getData()));
            JSONObject bottom = new JSONObject(gson.toJson(objectBaseModel.getExtend()));
            System.out.println(jsonObject);
            // A second parse of the same data is stored in App.jsonObject, making it available
            // beyond this activity.
            App.jsonObject = new JSONObject(gson.toJson(objectBaseModel.getData()));
            JSONArray customer_source_data1 = jsonObject.optJSONArray("key_categories");
            listKeHu = gson.fromJson(customer_source_data1.toString(), new TypeToken<List<GuanliTitleBean>>() {
            }.getType());
            JSONArray follow_status1 = jsonObject.optJSONArray("follow_status");
            listZhuangTai = gson.fromJson(follow_status1.toString(), new TypeToken<List<GuanliTitleBean>>() {
            }.getType());
            JSONArray cusType1 = jsonObject.optJSONArray("cus_type");
            listType = gson.fromJson(cusType1.toString(), new TypeToken<List<GuanliTitleBean>>() {
            }.getType());
            JSONArray key_source_data1 = jsonObject.optJSONArray("channel");
            listQuDao = gson.fromJson(key_source_data1.toString(), new TypeToken<List<GuanliTitleBean>>() {
            }.getType());
            JSONArray key_classification1 = jsonObject.optJSONArray("key_classification");
            key_classification = gson.fromJson(key_classification1.toString(), new TypeToken<List<GuanliTitleBean>>() {
            }.getType());
            JSONArray car = jsonObject.optJSONArray("car");
            listCar = gson.fromJson(car.toString(), new TypeToken<List<GuanliTitleBean>>() {
            }.getType());
            JSONArray house = jsonObject.optJSONArray("house");
            listHouse = gson.fromJson(house.toString(), new TypeToken<List<GuanliTitleBean>>() {
            }.getType());
            JSONArray work = jsonObject.optJSONArray("work");
            listWork = gson.fromJson(work.toString(), new TypeToken<List<GuanliTitleBean>>() {
            }.getType());

            JSONArray follow_call_day = bottom.optJSONArray("follow_call_day");
            listth = gson.fromJson(follow_call_day.toString(), new TypeToken<List<GuanliTitleBean>>() {
            }.getType());
            JSONArray cus_sea_list = bottom.optJSONArray("cus_sea_list");
            listgh = gson.fromJson(cus_sea_list.toString(), new TypeToken<List<GuanliTitleBean>>() {
            }.getType());

            JSONArray department_list = bottom.optJSONArray("department_list");
            listyg = gson.fromJson(department_list.toString(), new TypeToken<List<YuanGongBean>>() {
            }.getType());

            // Cleared first so a refresh does not append to the previous lists. Adding at index i
            // keeps listdatayg_ff aligned with listyg. For example, if department 0 has staff A
            // and B, then listdatayg_ff[0] is [A, B] and listbm_ff[0] is that department's name.
            listbm_ff.clear();
            listdatayg_ff.clear();
            for (int i = 0; i < listyg.size(); i++) {
                List<String> ygall = new ArrayList<>();
                listdatayg_ff.add(i, ygall);
                for (int j = 0; j < listyg.get(i).getStaff().size(); j++) {
                    listdatayg_ff.get(i).add(((YuanGongBean.Datebean) listyg.get(i).getStaff().get(j)).getUser_name());
                }
            }
            for (int i = 0; i < listyg.size(); i++) {
                listbm_ff.add(listyg.get(i).getName());
            }

            setSaiXuanView();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Redraws the drawer: one inflated section per title in name, each with a FlowLayout of
     * checkboxes. Before the checkboxes are created, each group's hashMap entry is seeded with a
     * fresh copy of the applied ids. The checkboxes then start out reflecting the applied filters,
     * and pending edits stay out of the applied lists until btn_true copies them over.
     */
    private void setSaiXuanView() {
        checkBoxList.clear();
        hashMap.clear();
        if (ll_saixuan != null)
            ll_saixuan.removeAllViews();
        for (int i = 0; i < name.length; i++) {
            View inflate = LayoutInflater.from(this).inflate(R.layout.guanli_title, null);
            TextView name = inflate.findViewById(R.id.name);
            name.setText(this.name[i]);
            FlowLayout flowLayout = inflate.findViewById(R.id.flowlayout);
            // A separate list, so toggling checkboxes never changes keku_id and the other applied
            // lists directly.
            List listId = new ArrayList();
            List listsdata = new ArrayList();
            switch (this.name[i]) {
                case "重点分类"://客户重点分类
                    listsdata = listKeHu;
                    listId.addAll(keku_id);
                    hashMap.put(i, listId);
                    break;
                case "跟进状态"://客户状态分类
                    listsdata = listZhuangTai;
                    listId.addAll(zhuangtai_id);
                    hashMap.put(i, listId);
                    break;
                case "客户分类"://客户类型
                    listsdata = listType;
                    listId.addAll(type_id);
                    hashMap.put(i, listId);
                    break;
                case "车产"://车产
                    listsdata = listCar;
                    listId.addAll(car_id);
                    hashMap.put(i, listId);
                    break;
                case "房产"://房产
                    listsdata = listHouse;
                    listId.addAll(house_id);
                    hashMap.put(i, listId);
                    break;
                case "工作"://工作
                    listsdata = listWork;
                    listId.addAll(work_id);
                    hashMap.put(i, listId);
                    break;
                case "重点状态"://重点状态
                    listsdata = key_classification;
                    listId.addAll(key_zdzt);
                    hashMap.put(i, listId);
                    break;
                case "渠道"://渠道
                    listsdata = listQuDao;
                    listId.addAll(qudao_id);
                    hashMap.put(i, listId);
                    break;
                case "通话情况"://通话情况
                    listsdata = listth;
                    listId.addAll(thid);
                    hashMap.put(i, listId);
                    break;
            }
            for (int x = 0; x < listsdata.size(); x++) {
                CheckBox checkBox = new CheckBox(this);
                checkBox.setText(((GuanliTitleBean) listsdata.get(x)).getValue());
                // Fits three boxes per row: (drawer width − 10 px − 60 dp) / 3. For example, a
                // drawer 900 px wide on a 3× density screen gives (900 − 10 − 180) / 3 = 236 px.
                checkBox.setWidth((this.ll_saixuan.getWidth() - 10 - Diputil.dip2px(this, 60)) / 3);
                checkBox.setHeight(Diputil.dip2px(this, 32));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    checkBox.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                }
                checkBox.setBackground(getResources().getDrawable(R.drawable.guanli_check));
                // Removes the standard check mark; the checked state is shown only through the
                // guanli_check background and the text color state list.
                checkBox.setButtonDrawable(null);
                checkBox.setTextSize(13);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                        (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, Diputil.dip2px(this, 15), Diputil.dip2px(this, 10));
                checkBox.setLayoutParams(params);
                // The call-day group is matched on getDay and every other group on getKey, the
                // same values the listener stores in hashMap.
                if (this.name[i].equals("通话情况")) {
                    if (hashMap.get(i).contains(((GuanliTitleBean) listsdata.get(x)).getDay())) {
                        checkBox.setChecked(true);
                    }
                } else {
                    if (hashMap.get(i).contains(((GuanliTitleBean) listsdata.get(x)).getKey())) {
                        checkBox.setChecked(true);
                    }
                }
                // In group 0, which is the first title in name, the 已收藏 option is forced unchecked
                // and made unclickable when content_type is 3. Its listener only shows a message
                // and never edits hashMap.
                if (i == 0 && content_type == 3 && ((GuanliTitleBean) listsdata.get(x)).getValue().equals("已收藏")) {
                    checkBox.setTextColor(R.color.aeafb5ff);
                    checkBox.setChecked(false);
                    checkBox.setClickable(false);
                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                            BatchActivity.this.showError("收藏状态下不可用");
                        }
                    });
                } else {
                    checkBox.setTextColor(getResources().getColorStateList(R.drawable.guanli_text_color));
                    int finalI1 = i;
                    int finalX = x;
                    List finalListsdata = listsdata;
                    // The group index, item index and option list are copied into effectively
                    // final locals so the listener can use them. Checking adds the option's day or
                    // key to hashMap[i]. Unchecking walks the list with an iterator and removes
                    // every matching entry, so duplicates are removed too. The setChecked(false)
                    // inside does not fire the listener again, because the box is already
                    // unchecked.
                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                            LogUtils.e("点击了" + BatchActivity.this.name[finalI1] + b);
                            if (b) {
                                if (BatchActivity.this.name[finalI1].equals("通话情况"))
                                    BatchActivity.this.hashMap.get(finalI1).add(((GuanliTitleBean) finalListsdata.get(finalX)).getDay());
                                else
                                    BatchActivity.this.hashMap.get(finalI1).add(((GuanliTitleBean) finalListsdata.get(finalX)).getKey());
                            } else {
                                Iterator<String> iterator = BatchActivity.this.hashMap.get(finalI1).iterator();
                                while (iterator.hasNext()) {
                                    String str = iterator.next();
                                    if (BatchActivity.this.name[finalI1].equals("通话情况")) {
                                        if (str.equals(((GuanliTitleBean) finalListsdata.get(finalX)).getDay())) {
                                            iterator.remove();
                                            checkBox.setChecked(false);
                                        }
                                    } else {
                                        if (str.equals(((GuanliTitleBean) finalListsdata.get(finalX)).getKey())) {
                                            iterator.remove();
                                            checkBox.setChecked(false);
                                        }
                                    }

                                }

                            }

                        }
                    });
                }
                checkBoxList.add(checkBox);
                flowLayout.addView(checkBox);
            }
            ll_saixuan.addView(inflate);
        }
    }


    @Override
    public void onSuccess(BaseModel<Object> objectBaseModel, int type) {
        hideLoading();
        showError(objectBaseModel.getErrmsg());
        adapter.remove();
        page = 1;
        initData();
    }

    @Override
    public void onCheShiSuccess(BaseModel<Object> listBeans) {
        try {
            JSONArray array = new JSONArray(gson.toJson(listBeans.getData()));
            this.listBeans = gson.fromJson(array.toString(), new TypeToken<List<GuanliListBean>>() {
            }.getType());
            if (array.length() <= 20) {
                if (array.length() > 0) {
                    page++;
                    adapter.updateList(this.listBeans);
                } else {
                    adapter.updateList(this.listBeans);
                    if (page == 1)
                        showError("暂无数据！");
                    else showError(hint);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRestrictionsSuccess(BaseModel<Object> objectBaseModel) {
        listbm_sx.clear();
        listbm_sx_two.clear();
        list_sx_yg.clear();
        try {
            JSONArray array = new JSONArray(gson.toJson(objectBaseModel.getData()));
            LogUtils.e("赛选员工" + array);
            listygsxdata = gson.fromJson(array.toString(), new TypeToken<List<SxygBean>>() {
            }.getType());

            for (int i = 0; i < listygsxdata.size(); i++) {
                listbm_sx.add(listygsxdata.get(i).getName());
                List<String> listall = new ArrayList<>();
                List<List<String>> listall_yg = new ArrayList<>();
                listbm_sx_two.add(i, listall);
                for (int j = 0; j < listygsxdata.get(i).child.size(); j++) {
                    List<String> list_y_all = new ArrayList<>();
                    if (listygsxdata.get(i).child.get(j).type == 1) {
                        listbm_sx_two.get(i).add(listygsxdata.get(i).child.get(j).name);
                        for (int k = 0; k < listygsxdata.get(i).child.get(j).child.size(); k++) {
                            if (listygsxdata.get(i).child.get(j).child.get(k).type == 1)
                                list_y_all.add(listygsxdata.get(i).child.get(j).child.get(k).name);
                            else
                                list_y_all.add(listygsxdata.get(i).child.get(j).child.get(k).user_name);
                        }
                        if (listygsxdata.get(i).child.get(j).child.size() < 1)
                            list_y_all.add(listygsxdata.get(i).child.get(j).name);
                        listall_yg.add(list_y_all);
                    } else {
                        list_y_all.add(listygsxdata.get(i).child.get(j).user_name);
                        listall_yg.add(list_y_all);
                        listbm_sx_two.get(i).add(listygsxdata.get(i).child.get(j).user_name);
                    }
                }
                list_sx_yg.add(listall_yg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTextSuccess(BaseModel<BaseCallBackBean> count) {

    }

    /**
     * The header checkbox is checked only when every loaded row is selected and at least one row
     * exists. For example, 20 rows with 20 ids gives checked, while 0 rows with 0 ids gives
     * unchecked.
     */
    public void setnumber() {
        number = adapter.idlist.size();
        if (number == adapter.listBeans.size() && number != 0) {
            checkbox.setChecked(true);
        } else {
            checkbox.setChecked(false);
        }
        tv_number.setText("" + number);
    }

    /**
     * 按 label 执行批量操作；删除数量超过上限时弹出提示
     */
    private void setData(List idlist, String ids) {
        // Label 3 with more ids than delete_cus_num sends nothing and shows the limit dialog
        // instead; for example, with a limit of 50 and 60 rows selected, only the dialog appears.
        // Label 1 only opens the staff picker, and its selection sends the request through
        // setupdata. Any other label sends ids at once.
        if (label == 3 && idlist.size() > delete_cus_num) {
            Dialog okj1 = new Dialog(this, R.style.DialogTheme);
            View viewxj1 = LayoutInflater.from(this).inflate(R.layout.batch_tishi, null);
            ImageView iv_close = viewxj1.findViewById(R.id.iv_close);
            Button btn = viewxj1.findViewById(R.id.btn);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the settings screen where the limit can be changed; the dialog itself
                    // stays open.
                    Intent intent1 = new Intent(BatchActivity.this, EnterpriseSettingsActivity.class);
                    startActivity(intent1);
                }
            });
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    okj1.dismiss();
                }
            });
            BottomDialogUtil.DiaCenter(okj1, this, viewxj1);
        } else {
            if (label == 1) {
                // The data is set just before show, so the picker reflects the current listyg and
                // its indices match what the assign listener reads back.
                ffygTypePickerViewEnd.setPicker(listbm_ff, listdatayg_ff);
                ffygTypePickerViewEnd.show();
            } else {
                showLoading();
                HashMap<String, Object> map = new HashMap<>();
                map.put("token", App.token);
                map.put("label", label + "");//1:分配员工，2:放公海，3:删除
                map.put("ids", ids);
                LogUtils.e("map--", map);
                mPresenter.upBatch(map);
            }
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn:
                // Collects the ids of the checked rows from the adapter's list. The ids string is
                // List.toString without its brackets, so [12, 15] becomes "12, 15", and an empty
                // selection gives "", which shows the 请选择 message instead of the sheet.
                List list = new ArrayList();
                List idlist = new ArrayList();
                for (int i = 0; i < adapter.listBeans.size(); i++) {
                    if (adapter.listBeans.get(i).isCheck()) {
                        list.add(adapter.listBeans.get(i));
                        idlist.add(adapter.listBeans.get(i).getId());
                    }
                }
                String ids = idlist.toString().replace("[", "").replace("]", "");
                if (ids == null || ids.equals("")) {
                    showError("请选择");
                } else {

                    Dialog okj = new Dialog(this, R.style.BottomDialogStyle);
                    View viewxj = LayoutInflater.from(this).inflate(R.layout.batch_bottom_item, null);
                    TextView cancel = viewxj.findViewById(R.id.close_tv);
                    TextView tv_pl_ff = viewxj.findViewById(R.id.tv_pl_ff);//批量分配
                    TextView tv_all_detail = viewxj.findViewById(R.id.tv_all_detail);//批量删除
                    TextView tv_all_tuihui = viewxj.findViewById(R.id.tv_all_tuihui);//批量退回公海
                    // Role 2 sees assign and delete, roles 3 and 4 see assign only, and any other
                    // role sees neither. The return-to-sea option is never hidden here.
                    switch (App.role_type) {
                        case 2:
                            tv_pl_ff.setVisibility(View.VISIBLE);
                            tv_all_detail.setVisibility(View.VISIBLE);
                            break;
                        case 3:
                        case 4:
                            tv_pl_ff.setVisibility(View.VISIBLE);
                            tv_all_detail.setVisibility(View.GONE);
                            break;
                        default:
                            tv_pl_ff.setVisibility(View.GONE);
                            tv_all_detail.setVisibility(View.GONE);
                            break;
                    }
                    tv_pl_ff.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // label must be set before setData, because setData and the later
                            // setupdata both read it.
                            label = 1;
                            okj.dismiss();
                            setData(idlist, ids);
                        }
                    });
                    tv_all_detail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            label = 3;
                            setData(idlist, ids);
                            okj.dismiss();
                        }
                    });
                    tv_all_tuihui.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            label = 2;
                            setData(idlist, ids);
                            okj.dismiss();
                        }
                    });
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            okj.dismiss();
                        }
                    });
                    BottomDialogUtil.Dia(okj, this, viewxj);
                }
                break;
            case R.id.ll_right:
                drawerlayout.openDrawer(Gravity.RIGHT);
                break;
            // Resets every filter. Unchecking each box fires its listener, which removes the box's
            // value from hashMap, and the loop below then copies those entries into the applied
            // lists. Clearing the calendar may leave start_time and end_time set if the calendar
            // has no start or end date. Finally the sea and staff ids are cleared and the list
            // reloads from page 1.
            case R.id.btn_clear:
                date_type = 1;
                name_data.setText("下次跟进日期");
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
                for (int i = 0; i < name.length; i++) {
                    switch (name[i]) {
                        case "重点分类"://客户重点分类
                            keku_id.clear();
                            keku_id.addAll(hashMap.get(i));
                            break;
                        case "跟进状态"://客户状态分类
                            zhuangtai_id.clear();
                            zhuangtai_id.addAll(hashMap.get(i));
                            break;
                        case "客户分类"://客户类型
                            type_id.clear();
                            type_id.addAll(hashMap.get(i));
                            break;
                        case "车产"://车产
                            car_id.clear();
                            car_id.addAll(hashMap.get(i));
                            break;
                        case "房产"://房产
                            house_id.clear();
                            house_id.addAll(hashMap.get(i));
                            break;
                        case "工作"://工作
                            work_id.clear();
                            work_id.addAll(hashMap.get(i));
                            break;
                        case "重点状态"://重点状态
                            key_zdzt.clear();
                            key_zdzt.addAll(hashMap.get(i));
                            break;
                        case "渠道"://渠道
                            qudao_id.clear();
                            qudao_id.addAll(hashMap.get(i));
                            break;
                        case "通话情况"://通话情况
                            thid.clear();
                            thid.addAll(hashMap.get(i));
                            break;
                    }
                }
                gh_id = "";
                yg_id = "";
                tv_gh.setText("请选择");
                tv_yg.setText("请选择");
                adapter.remove();
                page = 1;
                initData();

                break;
            case R.id.btn_true:
                // Applies the pending selections: each group's hashMap entry replaces its applied
                // list, the drawer closes and the list reloads from page 1.
                for (int i = 0; i < name.length; i++) {
                    switch (name[i]) {
                        case "重点分类"://客户重点分类
                            keku_id.clear();
                            keku_id.addAll(hashMap.get(i));
                            break;
                        case "跟进状态"://客户状态分类
                            zhuangtai_id.clear();
                            zhuangtai_id.addAll(hashMap.get(i));
                            break;
                        case "客户分类"://客户类型
                            type_id.clear();
                            type_id.addAll(hashMap.get(i));
                            break;
                        case "车产"://车产
                            car_id.clear();
                            car_id.addAll(hashMap.get(i));
                            break;
                        case "房产"://房产
                            house_id.clear();
                            house_id.addAll(hashMap.get(i));
                            break;
                        case "工作"://工作
                            work_id.clear();
                            work_id.addAll(hashMap.get(i));
                            break;
                        case "重点状态"://重点状态
                            key_zdzt.clear();
                            key_zdzt.addAll(hashMap.get(i));
                            break;
                        case "渠道"://渠道
                            qudao_id.clear();
                            qudao_id.addAll(hashMap.get(i));
                            break;
                        case "通话情况"://通话情况
                            thid.clear();
                            thid.addAll(hashMap.get(i));
                            break;
                    }
                }
                drawerlayout.closeDrawers();
                adapter.remove();
                page = 1;
                initData();
                setnumber();
                break;
            case R.id.rl_yg:
                // The three columns come from onRestrictionsSuccess; ygTypePickerViewEnd resolves
                // the chosen indices back through listygsxdata.
                ygTypePickerViewEnd.setPicker(listbm_sx, listbm_sx_two, list_sx_yg);
                ygTypePickerViewEnd.show();
                break;
            case R.id.rl_gh:
                // Names are rebuilt from listgh on every opening, so picker index options1 lines
                // up with listgh in the sea picker's listener.
                List<String> listgh11 = new ArrayList<>();
                for (int i = 0; i < listgh.size(); i++) {
                    listgh11.add(listgh.get(i).getName());
                }
                ghTypePickerViewEnd.setPicker(listgh11);
                ghTypePickerViewEnd.show();
                break;
            case R.id.rl_end_time:
            case R.id.rl_start_time:
                // The dialog and its content are created only once. On first inflation, the
                // calendar scrolls to the cell seven positions before the cell that matches
                // start_time, or today if no start is set.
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
                time_false.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        timedialog.dismiss();
                    }
                });
                time_true.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Applies the range only when both ends are chosen; otherwise the dialog
                        // stays open with a prompt.
                        if (start_time == null || end_time == null) {
                            showError("请选择日期范围");
                        } else {
                            tv_Start_time.setText(start_time);
                            tv_end_time.setText(end_time);
                            timedialog.dismiss();
                            adapter.remove();
                            page = 1;
                            initData();
                        }
                    }
                });
                // Reset clears the calendar state and reloads without a date range. The calendar
                // is touched only when start_time is non-null.
                chongzhi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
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
                // Bounds are stored as soon as they are picked, so any later reload sends them,
                // even if the dialog was closed without confirming.
                calendarView.setOnDateSelected(new CalendarList.OnDateSelected() {
                    @Override
                    public void selected(String startTime, String endTime) {
                        start_time = startTime;
                        end_time = endTime;
                    }
                });
                BottomDialogUtil.Dia(timedialog, this, viewtime);
                break;
            case R.id.name_data:
                dataTypePickerViewEnd.setPicker(data_typelist);
                dataTypePickerViewEnd.show();
                break;

        }

    }

    /**
     * Sends the assign request once a staff member has been picked. The ids are collected again
     * from the rows checked at this moment, not from those captured when btn was tapped, and they
     * are sent with the current label and the chosen user_id. The reply goes to onSuccess, which
     * reloads the list.
     */
    public void setupdata(String userid) {
        List list = new ArrayList();
        List idlist = new ArrayList();
        for (int i = 0; i < adapter.listBeans.size(); i++) {
            if (adapter.listBeans.get(i).isCheck()) {
                list.add(adapter.listBeans.get(i));
                idlist.add(adapter.listBeans.get(i).getId());
            }
        }
        HashMap<String, Object> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("token", App.token);
        stringStringHashMap.put("label", label + "");
        stringStringHashMap.put("user_id", "" + userid);
        stringStringHashMap.put("ids", idlist.toString().replace("[", "").replace("]", ""));
        LogUtils.e("map--", stringStringHashMap);
        showLoading();
        mPresenter.upBatch(stringStringHashMap);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        HashMap<String, Object> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("token", App.token);
        mPresenter.getBatchTiShi(stringStringHashMap);
    }

    /**
     * Builds each of the four pickers only if it is still null, so repeated calls do nothing.
     * Their item data is supplied later through setPicker, right before show.
     */
    public void setTimeTypePickerView() {
        //日期类型选择器
        if (dataTypePickerViewEnd == null) {
            dataTypePickerViewEnd = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // A one-based type taken from the wheel position; for example, the second
                    // entry sets date_type to 2. The list then reloads from page 1.
                    date_type = options1 + 1;
                    name_data.setText(data_typelist.get(options1));
                    adapter.remove();
                    page = 1;
                    initData();
                }
            })
                    .setSubmitColor(getResources().getColor(R.color.bg_85736))//确定按钮文字颜色
                    .setCancelColor(getResources().getColor(R.color.text_959595))//取消按钮文字颜色
                    .setTitleBgColor(getResources().getColor(R.color.colorWhite))//标题背景颜色
                    .setContentTextSize(15)//滚轮文字大小
                    .setSubCalSize(14)//字体大小
                    .setTitleSize(17)//标题文字大小
                    .setTitleText("日期选择")//标题文字
                    .setLineSpacingMultiplier(2.0f)
                    .setTitleColor(getResources().getColor(R.color.text_1b1b1b))//标题文字颜色
                    .setLabels("", "", "")
                    .build();
        }
        if (ghTypePickerViewEnd == null) {
            ghTypePickerViewEnd = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // The name and Sea_id come from the same listgh index, matching the order in
                    // which rl_gh filled the picker.
                    tv_gh.setText(listgh.get(options1).getName());
                    gh_id = listgh.get(options1).getSea_id();
                }
            })
                    .setSubmitColor(getResources().getColor(R.color.bg_85736))//确定按钮文字颜色
                    .setCancelColor(getResources().getColor(R.color.text_959595))//取消按钮文字颜色
                    .setTitleBgColor(getResources().getColor(R.color.colorWhite))//标题背景颜色
                    .setContentTextSize(15)//滚轮文字大小
                    .setSubCalSize(14)//字体大小
                    .setTitleSize(17)//标题文字大小
                    .setTitleText("公海")//标题文字
                    .setLineSpacingMultiplier(2.0f)
                    .setTitleColor(getResources().getColor(R.color.text_1b1b1b))//标题文字颜色
                    .setLabels("", "", "")
                    .build();
        }
        //员工筛选选择器
        if (ygTypePickerViewEnd == null) {
            ygTypePickerViewEnd = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // A type-1 child named 全部 selects the whole department's id. A type-1 child
                    // with no children, or whose third-column item is type 1, selects the child's
                    // id. Otherwise the third-column staff member's user_id is used, and a child
                    // that is not type 1 gives its own user_id. This mirrors the column layout
                    // built in onRestrictionsSuccess.
                    if (listygsxdata.get(options1).child.get(option2).type == 1) {
                        if (listygsxdata.get(options1).child.get(option2).name.equals("全部")) {
                            yg_id = listygsxdata.get(options1).getId();
                            tv_yg.setText(listygsxdata.get(options1).getName());
                        } else {
                            if (listygsxdata.get(options1).child.get(option2).child.size() < 1
                                    || listygsxdata.get(options1).child.get(option2).child.get(options3).type == 1) {
                                yg_id = listygsxdata.get(options1).child.get(option2).id;
                                tv_yg.setText(listygsxdata.get(options1).child.get(option2).name);
                            } else {
                                yg_id = listygsxdata.get(options1).child.get(option2).child.get(options3).user_id;
                                tv_yg.setText(listygsxdata.get(options1).child.get(option2).child.get(options3).user_name);
                            }
                        }
                    } else {
                        yg_id = listygsxdata.get(options1).child.get(option2).user_id;
                        tv_yg.setText(listygsxdata.get(options1).child.get(option2).user_name);
                    }
                    LogUtils.e(yg_id);
                }
            })
                    .setSubmitColor(getResources().getColor(R.color.bg_85736))//确定按钮文字颜色
                    .setCancelColor(getResources().getColor(R.color.text_959595))//取消按钮文字颜色
                    .setTitleBgColor(getResources().getColor(R.color.colorWhite))//标题背景颜色
                    .setContentTextSize(15)//滚轮文字大小
                    .setSubCalSize(14)//字体大小
                    .setTitleSize(17)//标题文字大小
                    .setTitleText("员工")//标题文字
                    .setLineSpacingMultiplier(2.0f)
                    .setTitleColor(getResources().getColor(R.color.text_1b1b1b))//标题文字颜色
                    .setLabels("", "", "")
                    .build();
        }
        //分配员工选择器
        if (ffygTypePickerViewEnd == null) {
            ffygTypePickerViewEnd = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // Proceeds only when the chosen department has staff; option2 indexes that
                    // staff list, and its user_id is passed to setupdata.
                    if (listyg.get(options1).getStaff().size() > 0) {
                        setupdata(((YuanGongBean.Datebean) listyg.get(options1).getStaff().get(option2)).getUser_id());
                    }
                }
            })
                    .setSubmitColor(getResources().getColor(R.color.bg_85736))//确定按钮文字颜色
                    .setCancelColor(getResources().getColor(R.color.text_959595))//取消按钮文字颜色
                    .setTitleBgColor(getResources().getColor(R.color.colorWhite))//标题背景颜色
                    .setContentTextSize(15)//滚轮文字大小
                    .setSubCalSize(14)//字体大小
                    .setTitleSize(17)//标题文字大小
                    .setTitleText("员工")//标题文字
                    .setLineSpacingMultiplier(2.0f)
                    .setTitleColor(getResources().getColor(R.color.text_1b1b1b))//标题文字颜色
                    .setLabels("", "", "")
                    .build();
        }
    }
}
