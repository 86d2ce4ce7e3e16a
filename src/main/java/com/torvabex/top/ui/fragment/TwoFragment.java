/*
 * A customer list fragment that loads rows page by page into a RecyclerView, filters them through
 * a side drawer of checkbox groups, a date range, a sea picker and a staff picker, and submits the
 * checked rows to the presenter. initView wires the views and builds the pickers, and initData
 * turns the committed filter fields into one request map. The presenter callbacks then fill the
 * filter options, the staff tree and the list pages. Drawer toggles go only into the working map
 * hashMap, and they reach the committed id lists, and so the next request, only when confirm or
 * clear copies them across. page, page_size, the id lists, start_time/end_time, gh_id, yg_id and
 * bmtype are shared by every reload path, and each reload resets page to 1 before it calls
 * initData.
 */
package com.torvabex.top.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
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
import com.torvabex.top.base.BaseFragment;
import com.torvabex.top.base.mvp.BaseModel;
import com.torvabex.top.bean.BaseCallBackBean;
import com.torvabex.top.bean.GuanliListBean;
import com.torvabex.top.bean.GuanliTitleBean;
import com.torvabex.top.bean.SxygBean;
import com.torvabex.top.ui.activity.BottomActivity;
import com.torvabex.top.ui.activity.TelPhoneTwoActivity;
import com.torvabex.top.ui.adapter.TelphoneAdapterFragment;
import com.torvabex.top.ui.presenters.FragmentPresenter;
import com.torvabex.top.utils.BottomDialogUtil;
import com.torvabex.top.utils.Calendar.CalendarList;
import com.torvabex.top.utils.Calendar.DateBean;
import com.torvabex.top.utils.Diputil;
import com.torvabex.top.utils.FlowLayout;
import com.torvabex.top.utils.SharePerferenceUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the presenter's MainView and as the click listener for the controls that register it
 * in initView; most of the progress and upload callbacks are left empty.
 */
public class TwoFragment extends BaseFragment<FragmentPresenter> implements MainView , View.OnClickListener {
    RecyclerView recycleview;
    //刷新
    SmartRefreshLayout smartRefreshLayout;
    TelphoneAdapterFragment adapter;

    /**
     * One-based page number sent with each list request; every fresh query resets it to 1 first,
     * and onCheShiSuccess advances it only after a non-empty page.
     */
    int page = 1;
    /**
     * Rows per request; initView replaces it with the stored preference and the page-size picker
     * replaces it with 20, 50, 100 or 200.
     */
    int page_size = 20;
    /**
     * Handed to the adapter at construction, but onCheShiSuccess reassigns this field to each
     * parsed page, so selection code reads adapter.listBeans instead.
     */
    List<GuanliListBean> listBeans = new ArrayList<>();
    /**
     * These nine id lists are the committed filter values that initData sends; only the btn_true
     * and btn_clear handlers overwrite them, by copying from hashMap.
     */
    List<String> keku_id = new ArrayList<>();//重点分类id

    List<String> zhuangtai_id = new ArrayList<>();//状态id

    List<String> type_id = new ArrayList<>();//客户分类id

    List<String> qudao_id = new ArrayList<>();//渠道


    List<String> key_zdzt = new ArrayList<>();//重点状态id

    List<String> house_id = new ArrayList<>();//房产id

    List<String> car_id = new ArrayList<>();//车产id

    List<String> work_id = new ArrayList<>();//工作id

    /**
     * Holds day values rather than keys, because the call-status group matches its options on
     * getDay.
     */
    List<String> thid = new ArrayList<>();//通话id
    /**
     * Every option checkbox built by the category loop in setSaiXuanView, kept so btn_clear can
     * uncheck them; the two distribution checkboxes are not added here.
     */
    List<CheckBox> checkBoxList = new ArrayList<>();


    /**
     * Last filter-option payload parsed in onTableListSuccess; a second, separately parsed copy
     * goes into App.jsonObject.
     */
    public JSONObject jsonObject = null;
    /**
     * Option lists, each parsed from one array of the filter payload and shown as one checkbox
     * group in the drawer.
     */
    List<GuanliTitleBean> listKeHu = new ArrayList<>();
    List<GuanliTitleBean> listZhuangTai = new ArrayList<>();
    List<GuanliTitleBean> listType = new ArrayList<>();
    List<GuanliTitleBean> key_classification = new ArrayList<>();
    List<GuanliTitleBean> listQuDao = new ArrayList<>();
    List<GuanliTitleBean> listHouse = new ArrayList<>();
    List<GuanliTitleBean> listCar = new ArrayList<>();
    List<GuanliTitleBean> listWork = new ArrayList<>();
    List<GuanliTitleBean> listgh = new ArrayList<>();
    List<GuanliTitleBean> listth = new ArrayList<>();
    /**
     * Staff tree from onRestrictionsSuccess; listbm, listbm_two and list_yg flatten it into the
     * three index-aligned columns of the staff picker, so picker indices map straight back into
     * listyg.
     */
    List<SxygBean> listyg = new ArrayList<>();
    public List<String> listbm = new ArrayList<>();
    public List<List<String>> listbm_two = new ArrayList<>();
    public List<List<List<String>>> list_yg = new ArrayList<>();

    /**
     * Working selections per drawer group, keyed by the group's index in name and holding strings
     * in a raw List. setSaiXuanView reseeds it from the committed lists, the checkbox listeners
     * mutate it, and confirm or clear copies it back.
     */
    HashMap<Integer, List> hashMap = new HashMap<>();

    ImageView iv_more, tel_btn;
    LinearLayout ll_saixuan, ll_right;
    DrawerLayout drawerlayout;
    TextView name_data;
    TextView tv_gh, tv_yg;

    RelativeLayout rl_gh, rl_yg, rl_start_time, rl_end_time;
    TextView tv_Start_time, tv_end_time, tv_number;

    Button btn_clear, btn_true, btn;

    /**
     * Select-all box above the list; setnumber keeps its state in line with how many rows are
     * selected.
     */
    CheckBox checkbox;
    //记录页面展示类型
    int content_type = 0;
    /**
     * Sea id sent as sea; an empty string means no sea was chosen, and the sea picker sets it to
     * the chosen entry's getSea_id.
     */
    String gh_id = "";
    /**
     * Staff or department id sent as staff and inside type_data. Clear sets it to an empty string,
     * the distribution boxes set "01", "0" or an empty string, and the staff picker sets a real
     * id.
     */
    String yg_id = "0";

    /**
     * Formats calendar cells, today's date and start_time as yyyy-MM-dd so the date dialog can
     * compare them as strings.
     */
    SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Order of the drawer groups; a group's array index is its hashMap key. Its labels are matched
     * as strings in setSaiXuanView, btn_clear and btn_true, so a new label needs a case in all
     * three switches.
     */
    String[] name = {"重点状态", "通话情况", "重点分类", "跟进状态", "客户分类", "渠道", "房产", "车产", "工作"};//项目名称容器

    /**
     * One-based index into data_typelist, sent as date_type; picking the third entry (上次通话日期)
     * gives options1 = 2 and sends 3.
     */
    int date_type = 1;

    /**
     * Labels of the date-type picker, filled in initView in the order that date_type numbers them.
     */
    List<String> data_typelist = new ArrayList<>();//筛选日期容器

    @Override
    protected FragmentPresenter createPresenter() {
        return new FragmentPresenter(this);

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Public full refresh: empties the list, reloads the filter options, asks a BottomActivity
     * host to refresh its own data, then requests page 1 with the current filters.
     */
    public void setData() {
        // Reset before initData so the request built there asks for the first page.
        page = 1;
        if (adapter != null) {
            adapter.remove();
        }
        mPresenter.getSaixuan();
        if (mContext instanceof BottomActivity) {
            ((BottomActivity) mContext).setData();
        }
        initData();
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {
    }

    /**
     * Choices for the page-size picker; the picker's options1 indexes this list directly.
     */
    List<Integer> number_size = new ArrayList<>();

    @Override
    protected void initView() {
        number_size.add(20);
        number_size.add(50);
        number_size.add(100);
        number_size.add(200);
        try {
            // Reads the stored page size; a stored 0 counts as unset and falls back to 20, and an
            // exception leaves the field's initial 20.
            page_size = SharePerferenceUtil.getIntVaule(getActivity(), "userdata", "twophone_page_size");
            if (page_size == 0) {
                page_size = 20;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        iv_more = view.findViewById(R.id.iv_more);

        //日期
        data_typelist.clear();
        data_typelist.add("下次跟进日期");
        data_typelist.add("客户创建日期");
        data_typelist.add("上次通话日期");
        name_data = view.findViewById(R.id.name_data);
        tel_btn = view.findViewById(R.id.tel_btn);


        //筛选部分

        tv_Start_time = view.findViewById(R.id.tv_Start_time);
        tv_end_time = view.findViewById(R.id.tv_end_time);

        btn = view.findViewById(R.id.btn);

        rl_end_time = view.findViewById(R.id.rl_end_time);
        rl_start_time = view.findViewById(R.id.rl_start_time);

        tv_yg = view.findViewById(R.id.tv_yg);
        rl_yg = view.findViewById(R.id.rl_yg);

        tv_gh = view.findViewById(R.id.tv_gh);
        rl_gh = view.findViewById(R.id.rl_gh);
        btn_clear = view.findViewById(R.id.btn_clear);
        btn_true = view.findViewById(R.id.btn_true);

        btn_clear.setOnClickListener(this);

        ll_saixuan = view.findViewById(R.id.ll_saixuan);

        drawerlayout = view.findViewById(R.id.drawerlayout);
        ll_right = view.findViewById(R.id.ll_right);

        tv_number = view.findViewById(R.id.tv_number);

        checkbox = view.findViewById(R.id.checkbox);
        // Checking marks every loaded row and adds its id to adapter.idlist; unchecking clears
        // each row and removes its id. setnumber then refreshes the count label and resyncs this
        // box.
        checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkbox.isChecked()) {
                    LogUtils.e("1");
                    for (int i = 0; i < adapter.listBeans.size(); i++) {
                        adapter.listBeans.get(i).setCheck(true);
                        adapter.idlist.add(adapter.listBeans.get(i).getId());
                        adapter.notifyDataSetChanged();
                    }
                    setnumber();
                } else {
                    LogUtils.e("2");
                    for (int i = 0; i < adapter.listBeans.size(); i++) {
                        adapter.listBeans.get(i).setCheck(false);
                        adapter.idlist.remove(adapter.listBeans.get(i).getId());
                        adapter.notifyDataSetChanged();
                    }
                    setnumber();
                }
            }
        });


        fixTitlePadding(view.findViewById(R.id.rl_title));


        recycleview = view.findViewById(R.id.recycleview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recycleview.setLayoutManager(layoutManager);
        // The adapter receives this fragment along with the row list.
        adapter = new TelphoneAdapterFragment(this, listBeans);
        recycleview.setAdapter(adapter);
        iv_more.setOnClickListener(this);
        ll_right.setOnClickListener(this);

        tel_btn.setOnClickListener(this);
        name_data.setOnClickListener(this);
        btn_true.setOnClickListener(this);
        btn.setOnClickListener(this);
        rl_end_time.setOnClickListener(this);
        rl_start_time.setOnClickListener(this);
        rl_yg.setOnClickListener(this);
        rl_gh.setOnClickListener(this);

        smartRefreshLayout = view.findViewById(R.id.smartrefresh);
        // Load-more reuses the current page and filters, because page was already advanced by the
        // last successful response.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                onLoadMore = true;
                initData();
                // Schedules the footer to finish after 3000 ms so it stops even if no page
                // arrives; onCheShiSuccess finishes it sooner when a page parses.
                smartRefreshLayout.finishLoadMore(3000);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                adapter.remove();
                page = 1;
                initData();
                mPresenter.getSaixuan();

                if (mContext instanceof BottomActivity) {
                    ((BottomActivity) mContext).setData();
                }
                setnumber();
                smartRefreshLayout.finishRefresh(1000);
            }
        });
        // First filter-option request; setTimeTypePickerView then builds the four pickers that the
        // click handlers need.
        mPresenter.getSaixuan();
        setTimeTypePickerView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.two_fragment;
    }

    @Override
    protected void initData() {
        // Each selection list is turned into its List.toString form, so ids 3 and 7 become "[3,
        // 7]" and an empty list becomes "[]", and each form then passes through remove_s before it
        // is sent.
        String w1 = String.valueOf(keku_id);//重点分类id
        String w2 = String.valueOf(zhuangtai_id);//状态id
        String w3 = String.valueOf(type_id);//客户分类id
        String w4 = String.valueOf(qudao_id);//渠道id
        String w5 = String.valueOf(house_id);//房产id
        String w6 = String.valueOf(car_id);//车产id
        String w7 = String.valueOf(work_id);//工作id

        w1 = remove_s(w1);
        w2 = remove_s(w2);
        w3 = remove_s(w3);

        w4 = remove_s(w4);
        w5 = remove_s(w5);
        w6 = remove_s(w6);
        w7 = remove_s(w7);

        String g1 = String.valueOf(thid);
        g1 = remove_s(g1);

        HashMap<String, String> map = new HashMap<>();
        // Keys here are the server's parameter names; each committed list fills the key written
        // beside it.
        map.put("token", App.token);
        map.put("page", page + "");
        map.put("page_size", page_size + "");
        map.put("type", content_type + "");
        map.put("key_categories", w1);//重点分类
        map.put("follow_status", w2);//跟进状态
        map.put("cus_type", w3);//客户分类
        // The key-status list gets the same toString and remove_s treatment inline instead of
        // through a local variable.
        map.put("key_classification", remove_s(String.valueOf(key_zdzt)));//重点状态
        map.put("call_day", g1);//通话日期id

        map.put("house", w5);//房产
        map.put("car", w6);//车产
        map.put("work", w7);//工作
        map.put("sea", gh_id);//公海id
        map.put("staff", yg_id);
        // The range is sent as "start,end" only when both ends are set; a half-picked range sends
        // no date key at all.
        if (start_time != null && end_time != null) {
            map.put("date", start_time + "," + end_time);
        }

        // Wraps bmtype and yg_id into a small map that is serialized to a JSON string under
        // type_data, so the server can tell whether staff is a department id (type 1) or a user id
        // (type 0).
        HashMap<String, String> map2 = new HashMap<>();
        map2.put("type", bmtype + "");
        map2.put("id", yg_id);
        map.put("type_data", gson.toJson(map2));
        map.put("date_type", date_type + "");
        map.put("channel", w4);
        LogUtils.e("??????" + map);
        // Every list reload also re-requests the staff tree, which onRestrictionsSuccess rebuilds
        // from scratch.
        mPresenter.getList(map);
        //获取筛选的员工
        mPresenter.getyg();
    }

    @Override
    public void onMainSuccess(BaseModel<List<MainBean>> data) {

    }

    /**
     * Parses the filter payload. The data object supplies the option groups and extend supplies
     * the sea list and the call-day list, and the drawer is rebuilt at the end. Each named array
     * must be present, because optJSONArray returns null for a missing key and the following
     * toString would then throw something other than the caught JSONException.
     */
    @Override
    public void onTableListSuccess(BaseModel<Object> o) {
        try {
            // Round-trips the Gson-parsed data through a JSON string to obtain an org.json object
            // that can be queried by key.
            jsonObject = new JSONObject(gson.toJson(o.getData()));
            JSONObject jsonObject2 = new JSONObject(gson.toJson(o.getExtend()));
            System.out.println(jsonObject);
            App.jsonObject = new JSONObject(gson.toJson(o.getData()));
            JSONArray key_categories = jsonObject.optJSONArray("key_categories");
            listKeHu = gson.fromJson(key_categories.toString(), new TypeToken<List<GuanliTitleBean>>() {
            }.getType());

            JSONArray follow_status = jsonObject.optJSONArray("follow_status");
            listZhuangTai = gson.fromJson(follow_status.toString(), new TypeToken<List<GuanliTitleBean>>() {
            }.getType());

            JSONArray cus_type = jsonObject.optJSONArray("cus_type");
            listType = gson.fromJson(cus_type.toString(), new TypeToken<List<GuanliTitleBean>>() {
            }.getType());


            JSONArray channel = jsonObject.optJSONArray("channel");
            listQuDao = gson.fromJson(channel.toString(), new TypeToken<List<GuanliTitleBean>>() {
            }.getType());

            JSONArray level = jsonObject.optJSONArray("key_classification");
            key_classification = gson.fromJson(level.toString(), new TypeToken<List<GuanliTitleBean>>() {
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

            // Sea and call-day options come from extend, not data, so they are read from
            // jsonObject2.
            JSONArray cus_sea_list = jsonObject2.optJSONArray("cus_sea_list");
            listgh = gson.fromJson(cus_sea_list.toString(), new TypeToken<List<GuanliTitleBean>>() {
            }.getType());

            JSONArray follow_call_day = jsonObject2.optJSONArray("follow_call_day");
            listth = gson.fromJson(follow_call_day.toString(), new TypeToken<List<GuanliTitleBean>>() {
            }.getType());

            LogUtils.e(jsonObject2.optJSONArray("department_list"));


            // Rebuilt here so the drawer shows the newly fetched options; committed selections are
            // restored through hashMap.
            setSaiXuanView();

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Rebuilds the whole drawer. It clears the checkbox list and hashMap, removes the old group
     * views, and for each label inflates a title and flow layout and seeds hashMap with a copy of
     * that group's committed ids. Because ll_right calls this before opening, toggles that were
     * never confirmed are thrown away on the next open.
     */
    private void setSaiXuanView() {
        checkBoxList.clear();
        hashMap.clear();
        // Guards the removal only; the addView calls below still expect ll_saixuan to be set.
        if (ll_saixuan != null)
            ll_saixuan.removeAllViews();
        //动态生成筛选项目
        for (int i = 0; i < name.length; i++) {
            //左边筛选的大标题 例：客户分类 跟进状态 ...
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.guanli_title, null);
            TextView textView = view.findViewById(R.id.name);
            textView.setText(name[i]);
            //用于装载小标题 例：意向客户 A类客户 ...
            FlowLayout flowLayout = view.findViewById(R.id.flowlayout);
            //临时记录容器
            List list = new ArrayList<>();
            List<GuanliTitleBean> beanList = null;
            //名称映射数据
            switch (name[i]) {
                case "重点状态":
                    beanList = key_classification;
                    list.addAll(key_zdzt);
                    hashMap.put(i, list);
                    break;

                case "通话情况":
                    beanList = listth;
                    list.addAll(thid);
                    hashMap.put(i, list);
                    break;
                case "重点分类":
                    beanList = listKeHu;
                    list.addAll(keku_id);
                    hashMap.put(i, list);
                    break;

                case "跟进状态":
                    beanList = listZhuangTai;
                    list.addAll(zhuangtai_id);
                    hashMap.put(i, list);
                    break;

                case "客户分类":
                    beanList = listType;
                    list.addAll(type_id);
                    hashMap.put(i, list);
                    break;

                case "渠道":
                    beanList = listQuDao;
                    list.addAll(qudao_id);
                    hashMap.put(i, list);
                    break;

                case "房产":
                    beanList = listHouse;
                    list.addAll(house_id);
                    hashMap.put(i, list);
                    break;

                case "车产":
                    beanList = listCar;
                    list.addAll(car_id);
                    hashMap.put(i, list);
                    break;

                case "工作":
                    beanList = listWork;
                    list.addAll(work_id);
                    hashMap.put(i, list);
                    break;
            }
            //循环添加子控件
            for (int k = 0; k < beanList.size(); k++) {
                //小标题容器
                CheckBox checkBox = new CheckBox(getActivity());
                //赋值展示内容
                checkBox.setText(beanList.get(k).getValue());
                //动态宽度计算
                checkBox.setWidth((ll_saixuan.getWidth() - 10 - Diputil.dip2px(getActivity(), 20 * 3)) / 3);
                checkBox.setHeight(Diputil.dip2px(getActivity(), 32));
                //文字居中
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    checkBox.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                }
                //容器背景颜色
                checkBox.setBackground(getResources().getDrawable(R.drawable.guanli_check));
                //去掉前面的勾选框
                checkBox.setButtonDrawable(null);
                checkBox.setTextSize(13);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, Diputil.dip2px(getActivity(), 15), Diputil.dip2px(getActivity(), 10));
                checkBox.setLayoutParams(params);
                //已选中的项恢复勾选
                //通话情况
                if (name[i].equals("通话情况")) {//用day返回天数 判断 key设置为day
                    if (hashMap.get(i).contains(beanList.get(k).getDay())) {
                        checkBox.setChecked(true);
                    }
                } else {
                    if (hashMap.get(i).contains(beanList.get(k).getKey())) {
                        checkBox.setChecked(true);
                    }
                }
                //收藏状态不点击
                if (i == 0 && content_type == 3 && beanList.get(k).getValue().equals("已收藏")) {
                    checkBox.setTextColor(getResources().getColor(R.color.aeafb5ff));
                    checkBox.setChecked(false);
                    //不可选
                    checkBox.setClickable(false);
                    //不可改变状态
                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            showError("收藏状态下不可用");
                        }
                    });
                } else {
                    //非收藏状态小标题改变颜色
                    checkBox.setTextColor(this.getResources().getColorStateList(R.drawable.guanli_text_color));
                    // Copies into effectively final locals so the listener can capture the group
                    // index, the option list and the option index.
                    int finalI = i;
                    List finalBeanList = beanList;
                    int finalK = k;
                    CompoundButton.OnCheckedChangeListener changeListener = new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView,
                                                     boolean isChecked) {
                            LogUtils.e("点击了" + name[finalI] + isChecked);
                            // Checking appends this option's day (call-status group) or key (other
                            // groups) to the group's working list in hashMap.
                            if (isChecked) {
                                if (name[finalI].equals("通话情况")) {
                                    hashMap.get(finalI).add(((GuanliTitleBean) finalBeanList.get(finalK)).getDay());
                                } else {
                                    hashMap.get(finalI).add(((GuanliTitleBean) finalBeanList.get(finalK)).getKey());
                                }
                            } else {
                                // 用迭代器在遍历时删除元素
                                Iterator<String> iterator = hashMap.get(finalI).iterator();
                                while (iterator.hasNext()) {
                                    String next = iterator.next();
                                    if (name[finalI].equals("通话情况")) {
                                        if (next.equals(((GuanliTitleBean) finalBeanList.get(finalK)).getDay())) {
                                            iterator.remove();
                                            checkBox.setChecked(false);
                                        }
                                    } else {
                                        if (next.equals(((GuanliTitleBean) finalBeanList.get(finalK)).getKey())) {
                                            iterator.remove();
                                            checkBox.setChecked(false);
                                        }
                                    }
                                }
                            }
                        }
                    };
                    checkBox.setOnCheckedChangeListener(changeListener);

                }
                checkBoxList.add(checkBox);
                //将装有小标题的容器加载到大标题容器中
                flowLayout.addView(checkBox);
            }
            //将完整的大标题模板加载到linearlayout总容器
            ll_saixuan.addView(view);
        }

        // For usertype 2 a distribution group is added with two mutually exclusive boxes. They sit
        // outside checkBoxList and hashMap, so their state writes yg_id directly and btn_clear
        // does not uncheck them.
        if (App.usertype == 2) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.guanli_title, null);
            TextView textView = view.findViewById(R.id.name);
            textView.setText("分发状态");
            FlowLayout flowLayout = view.findViewById(R.id.flowlayout);
            checkBoxyff = new CheckBox(getActivity());
            checkBoxyff.setTextColor(this.getResources().getColorStateList(R.drawable.guanli_text_color));
            checkBoxyff.setText("已分发");
            checkBoxyff.setWidth((ll_saixuan.getWidth() - 10 - Diputil.dip2px(getActivity(), 20 * 3)) / 3);
            checkBoxyff.setHeight(Diputil.dip2px(getActivity(), 32));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                checkBoxyff.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            }
            checkBoxyff.setBackground(getResources().getDrawable(R.drawable.guanli_check));
            checkBoxyff.setButtonDrawable(null);
            checkBoxyff.setTextSize(13);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, Diputil.dip2px(getActivity(), 15), Diputil.dip2px(getActivity(), 10));
            checkBoxyff.setLayoutParams(params);
            checkBoxwff = new CheckBox(getActivity());
            checkBoxwff.setText("未分发");
            checkBoxwff.setTextColor(this.getResources().getColorStateList(R.drawable.guanli_text_color));
            checkBoxwff.setWidth((ll_saixuan.getWidth() - 10 - Diputil.dip2px(getActivity(), 20 * 3)) / 3);
            checkBoxwff.setHeight(Diputil.dip2px(getActivity(), 32));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                checkBoxwff.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            }
            checkBoxwff.setBackground(getResources().getDrawable(R.drawable.guanli_check));
            checkBoxwff.setButtonDrawable(null);
            checkBoxwff.setTextSize(13);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params2.setMargins(0, 0, Diputil.dip2px(getActivity(), 15), Diputil.dip2px(getActivity(), 10));
            checkBoxwff.setLayoutParams(params);
            flowLayout.addView(checkBoxyff);
            flowLayout.addView(checkBoxwff);
            ll_saixuan.addView(view);

            // The sibling is unchecked first: its listener resets yg_id and hides the staff row,
            // and only then does this branch show the row and set yg_id to "01". Reversing the
            // order would leave the sibling's reset in place.
            checkBoxyff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (!isChecked) {
                        yg_id = "";
                        rl_yg.setVisibility(View.INVISIBLE);
                    } else {
                        checkBoxwff.setChecked(false);
                        tv_yg.setText("请选择");
                        rl_yg.setVisibility(View.VISIBLE);
                        yg_id = "01";
                    }
                }
            });
            // The staff row is hidden in both cases. Unchecking the sibling runs its listener,
            // which clears yg_id, so "0" has to be assigned after that call.
            checkBoxwff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    rl_yg.setVisibility(View.INVISIBLE);
                    if (!isChecked) {
                        yg_id = "";
                    } else {
                        checkBoxyff.setChecked(false);
                        yg_id = "0";
                    }
                }
            });
        }

    }


    CheckBox checkBoxyff;
    CheckBox checkBoxwff;


    @Override

    public void hideProgress() {

    }

    /**
     * Count of selected rows, taken from adapter.idlist by setnumber.
     */
    int number;

    /**
     * A zero error code opens TelPhoneTwoActivity with request code 100; onActivityResult reloads
     * only for 1033, so coming back from this launch does not refresh the list.
     */
    @Override
    public void onSuccess(BaseModel<Object> data, int requestCode) {
        if (data.getErrcode() == 0) {
            startActivityForResult(new Intent(getActivity(), TelPhoneTwoActivity.class), 100);
        }

    }

    @Override
    public void onTextSuccess(BaseModel<BaseCallBackBean> data) {

    }

    @Override
    public void onUpLoadImgSuccess(BaseModel<Object> data) {

    }

    @Override
    public void showProgress() {

    }

    @Override

    public void onProgress(int progress) {

    }

    /**
     * Flattens the staff tree into the three picker columns. Top nodes give listbm. Each child
     * gives listbm_two[i] a department name (type 1) or a user_name. list_yg[i][k] lists a
     * department's children by name or user_name, or the department's own name when it has none; a
     * non-department child gets its own user_name.
     */
    @Override
    public void onRestrictionsSuccess(BaseModel<Object> data) {
        // Cleared first so a repeated response replaces the columns instead of appending to them.
        listbm.clear();
        listbm_two.clear();
        list_yg.clear();
        try {
            JSONArray array = new JSONArray(gson.toJson(data.getData()));
            LogUtils.e("赛选员工" + array);
            listyg = gson.fromJson(array.toString(), new TypeToken<List<SxygBean>>() {
            }.getType());
            List<String> list2;
            for (int i = 0; i < listyg.size(); i++) {
                listbm.add(listyg.get(i).getName());
                List<String> dateString = new ArrayList<>();
                List<List<String>> s3_2 = new ArrayList<>();
                // Inserting at index i is a plain append here, because the list was just cleared
                // and i counts up from 0.
                listbm_two.add(i, dateString);
                //二级部门
                for (int k = 0; k < listyg.get(i).child.size(); k++) {
                    // A new third-column list per second-level entry keeps list_yg[i][k] aligned
                    // with listbm_two[i][k].
                    list2 = new ArrayList<>();
                    if (listyg.get(i).child.get(k).type == 1) {
                        listbm_two.get(i).add(listyg.get(i).child.get(k).name);

                        //三级员工
                        for (int k_2 = 0; k_2 < listyg.get(i).child.get(k).child.size(); k_2++) {
                            if (listyg.get(i).child.get(k).child.get(k_2).type == 1) {
                                list2.add(listyg.get(i).child.get(k).child.get(k_2).name);
                            } else {
                                list2.add(listyg.get(i).child.get(k).child.get(k_2).user_name);
                            }
                        }
                        // A department with no children still gets one third-column entry, its own
                        // name, so the picker never shows an empty column; the staff picker's
                        // isEmpty check relies on this.
                        if (listyg.get(i).child.get(k).child.size() < 1) {
                            list2.add(listyg.get(i).child.get(k).name);
                        }
                        s3_2.add(list2);
                    } else {
                        list2.add(listyg.get(i).child.get(k).user_name);
                        s3_2.add(list2);
                        listbm_two.get(i).add(listyg.get(i).child.get(k).user_name);
                    }

                }
                // Each top node contributes exactly one list of third-column lists, keeping
                // list_yg index-aligned with listbm.
                list_yg.add(s3_2);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    /**
     * Applies one list page: on page 1 the adapter is cleared first, the rows are parsed and
     * shown, and page advances only if rows arrived. With page_size 20, twenty rows on page 2 are
     * shown and page becomes 3; an empty page 3 shows the hint and page stays 3.
     */
    @Override
    public void onCheShiSuccess(BaseModel<Object> data) {
        try {
            JSONObject extend = new JSONObject(gson.toJson(data.getExtend()));
            extend.optInt("expire_num");
            JSONArray jsonArray = new JSONArray(gson.toJson(data.getData()));
            // Clears only for the first page, so load-more pages are added after the rows already
            // shown.
            if (page == 1) {
                adapter.remove();
            }
            listBeans = gson.fromJson(jsonArray.toString(), new TypeToken<List<GuanliListBean>>() {
            }.getType());
            LogUtils.e(page + "page" + listBeans);
            LogUtils.e(jsonArray + "jsonArray");
            // Rows are applied only when the response holds at most page_size items.
            if (jsonArray.length() <= page_size) {
                if (jsonArray.length() > 0) {
                    adapter.updateList(listBeans);
                    page++;
                    LogUtils.e(page + "page");
                } else {
                    adapter.updateList(listBeans);
                    // An empty first page means nothing matched the filters; an empty later page
                    // shows the hint instead.
                    if (page == 1) {
                        showError("暂无数据！");
                    } else {
                        showError(hint);
                    }
                }
            }

            // Finishes both animations, whether a refresh or a load-more caused the request.
            smartRefreshLayout.finishRefresh();//刷新成功
            smartRefreshLayout.finishLoadMore();//加载完成
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Syncs the select-all box with the selection: it is checked only when every loaded row is
     * selected and at least one exists. 20 of 20 checks it, 5 of 20 unchecks it, and 0 of 0 also
     * unchecks it.
     */
    public void setnumber() {
        number = adapter.idlist.size();
        if (number == adapter.listBeans.size() && number != 0) {
            checkbox.setChecked(true);
            LogUtils.e(number + "true" + adapter.listBeans.size());
        } else {
            checkbox.setChecked(false);
            LogUtils.e(number + "false" + adapter.listBeans.size());
        }
        tv_number.setText(number + "");
        LogUtils.e(number + "false" + adapter.listBeans.size() + "-" + page);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Collects the ids of checked rows into a HashSet, which drops duplicates but has no
            // order. Set.toString gives "[12, 40]" and stripping the brackets sends "12, 40".
            case R.id.btn:
                List<GuanliListBean> beanList = new ArrayList<>();
                Set<String> ids = new HashSet<>();
                for (int i = 0; i < adapter.listBeans.size(); i++) {
                    if (adapter.listBeans.get(i).isCheck()) {
                        beanList.add(adapter.listBeans.get(i));
                        ids.add(adapter.listBeans.get(i).getId());
                    }
                }
                LogUtils.e(ids.toString());
                if (ids.size() > 0) {
                    String idstring = ids.toString().trim().replace("[", "").replace("]", "");
                    HashMap<String, String> map = new HashMap<>();
                    map.put("token", App.token);
                    map.put("ids", idstring);
                    mPresenter.addPhonelist(map);
                } else {
                    showError("请选择");
                }
                break;
            // Clearing unchecks every option box first; their listeners remove the entries from
            // hashMap, and the emptied lists are then copied into the committed fields. Sea, staff
            // and dates are reset too before page 1 reloads. hashMap must already be filled by
            // setSaiXuanView, or the copy gets null lists.
            case R.id.btn_clear:
                date_type = 1;
                name_data.setText("下次跟进日期");
                //清空勾选项
                for (int i = 0; i < checkBoxList.size(); i++) {
                    checkBoxList.get(i).setChecked(false);
                }

                tv_Start_time.setText("开始日期");
                tv_end_time.setText("结束日期");
                //清除日历中选中的起止日期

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
                        case "重点状态":
                            key_zdzt.clear();
                            key_zdzt.addAll(hashMap.get(i));
                            break;

                        case "通话情况":
                            thid.clear();
                            thid.addAll(hashMap.get(i));
                            break;

                        case "重点分类":
                            keku_id.clear();
                            keku_id.addAll(hashMap.get(i));
                            break;

                        case "跟进状态":
                            zhuangtai_id.clear();
                            zhuangtai_id.addAll(hashMap.get(i));
                            break;

                        case "客户分类":
                            type_id.clear();
                            type_id.addAll(hashMap.get(i));
                            break;

                        case "渠道":
                            qudao_id.clear();
                            qudao_id.addAll(hashMap.get(i));
                            break;

                        case "房产":
                            house_id.clear();
                            house_id.addAll(hashMap.get(i));
                            break;

                        case "车产":
                            car_id.clear();
                            car_id.addAll(hashMap.get(i));
                            break;

                        case "工作":
                            work_id.clear();
                            work_id.addAll(hashMap.get(i));
                            break;

                    }

                }
                // Staff becomes an empty string here, while the field starts out as "0".
                gh_id = "";
                yg_id = "";
                tv_gh.setText("请选择");
                tv_yg.setText("请选择");
                adapter.remove();
                page = 1;
                initData();
                setnumber();
                drawerlayout.closeDrawers();
                break;
            // Commits the drawer's working selections into the id lists with the same copy as
            // clear, then reloads page 1. As with clear, hashMap must already be populated.
            case R.id.btn_true:

                for (int i = 0; i < name.length; i++) {
                    switch (name[i]) {
                        case "重点状态":
                            key_zdzt.clear();
                            key_zdzt.addAll(hashMap.get(i));
                            break;

                        case "通话情况":
                            thid.clear();
                            thid.addAll(hashMap.get(i));
                            break;

                        case "重点分类":
                            keku_id.clear();
                            keku_id.addAll(hashMap.get(i));
                            break;

                        case "跟进状态":
                            zhuangtai_id.clear();
                            zhuangtai_id.addAll(hashMap.get(i));
                            break;

                        case "客户分类":
                            type_id.clear();
                            type_id.addAll(hashMap.get(i));
                            break;

                        case "渠道":
                            qudao_id.clear();
                            qudao_id.addAll(hashMap.get(i));
                            break;

                        case "房产":
                            house_id.clear();
                            house_id.addAll(hashMap.get(i));
                            break;

                        case "车产":
                            car_id.clear();
                            car_id.addAll(hashMap.get(i));
                            break;

                        case "工作":
                            work_id.clear();
                            work_id.addAll(hashMap.get(i));
                            break;
                    }
                }
                adapter.remove();
                page = 1;
                initData();
                setnumber();
                drawerlayout.closeDrawers();
                break;
            // Bottom sheet in which only the page-size entry stays visible; its picker always
            // opens preselected at index 0 (20), whatever the current size is.
            case R.id.iv_more:

                final Dialog dialogone = new Dialog(getActivity(), R.style.BottomDialogStyle);
                final View bottomView = LayoutInflater.from(getActivity()).inflate(R.layout.gh_bottom_item, null);
                TextView tv_gh_set = bottomView.findViewById(R.id.tv_gh_set);//代管设置
                TextView tv_detail = bottomView.findViewById(R.id.tv_detail);

                tv_gh_set.setVisibility(View.GONE);
                tv_detail.setVisibility(View.GONE);

                TextView page_tv = bottomView.findViewById(R.id.page_tv);
                page_tv.setText("单页显示数量(" + page_size + ")");


                page_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogone.dismiss();
                        timeTypePickerViewStart.setPicker(number_size);
                        timeTypePickerViewStart.setSelectOptions(0);
                        timeTypePickerViewStart.show();

                    }
                });
                TextView close_tv = bottomView.findViewById(R.id.close_tv);
                close_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogone.dismiss();
                    }
                });
                BottomDialogUtil.Dia(dialogone, getActivity(), bottomView);

                break;
            // Rebuilding before opening discards unconfirmed toggles and restores the committed
            // selections.
            case R.id.ll_right:
                setSaiXuanView();
                drawerlayout.openDrawer(5);
                break;
            // The date-type picker is given the list again on every open, then shown.
            case R.id.name_data:
                dataTypePickerViewEnd.setPicker(data_typelist);
                dataTypePickerViewEnd.show();
                break;

            // Both date rows share one dialog and one inflated calendar, created on first use and
            // kept so the chosen range stays highlighted. On creation it scrolls to seven items
            // before the cell matching today's date (or start_time).
            case R.id.rl_start_time:
            case R.id.rl_end_time:
                if (timedialog == null) {
                    timedialog = new Dialog(getActivity(), R.style.BottomDialogStyle);
                }
                if (viewtime == null) {
                    viewtime = LayoutInflater.from(getActivity()).inflate(R.layout.time_dialog, null);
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
                // Listeners are attached again on each open, replacing the previous ones on the
                // same reused views.
                TextView time_false = viewtime.findViewById(R.id.time_false);
                TextView time_true = viewtime.findViewById(R.id.time_true);
                TextView chongzhi = viewtime.findViewById(R.id.chongzhi);
                time_false.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        timedialog.dismiss();
                    }
                });

                // Confirm needs both ends; it copies them to the labels and reloads page 1 with
                // the range.
                time_true.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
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
                // Reset clears the calendar highlight only when a start was picked, then restores
                // the labels and reloads without a date filter.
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

                // Selecting in the calendar writes the fields at once, so any reload before
                // confirm, such as a pull-to-refresh, already sends the new range.
                calendarView.setOnDateSelected(new CalendarList.OnDateSelected() {
                    @Override
                    public void selected(String startDate, String endDate) {
                        start_time = startDate;
                        end_time = endDate;
                    }
                });

                BottomDialogUtil.Dia(timedialog, getActivity(), viewtime);

                break;
            // Names are rebuilt from listgh on each open, so the picker index selects the matching
            // listgh entry.
            case R.id.rl_gh:
                List<String> listghs = new ArrayList<>();

                for (int i = 0; i < listgh.size(); i++) {
                    listghs.add(listgh.get(i).getName());
                }
                ghTypePickerViewEnd.setPicker(listghs);
                ghTypePickerViewEnd.show();

                break;
            // Uses the three index-aligned columns from onRestrictionsSuccess; choosing only sets
            // yg_id and the label, and the list reloads when the filters are confirmed.
            case R.id.rl_yg:
                ygTypePickerViewEnd.setPicker(listbm, listbm_two, list_yg);
                ygTypePickerViewEnd.show();

                break;
            // Request code 1033 makes onActivityResult reload everything on return.
            case R.id.tel_btn:
                startActivityForResult(new Intent(getActivity(), TelPhoneTwoActivity.class), 1033);
                break;
        }
    }


    /**
     * yyyy-MM-dd strings from the calendar callback; null until picked, and both must be set for
     * initData to send a range.
     */
    String end_time, start_time;//开始结束时间


    OptionsPickerView dataTypePickerViewEnd;
    OptionsPickerView ygTypePickerViewEnd;//员工
    OptionsPickerView ghTypePickerViewEnd;//公海
    OptionsPickerView timeTypePickerViewStart;

    Dialog timedialog;
    View viewtime;
    CalendarList calendarView;
    /**
     * 1 when yg_id is a department id and 0 when it is a user id; it travels inside type_data.
     */
    int bmtype = 1;

    /**
     * Builds each of the four option pickers once, guarded by a null check. Their callbacks
     * receive column indices that map into number_size, data_typelist, listgh and the listyg tree.
     */
    public void setTimeTypePickerView() {
        if (timeTypePickerViewStart == null) {
            timeTypePickerViewStart = new OptionsPickerView.Builder(getActivity(), (options1, option2, options3, v) -> {
                // The chosen size is stored first so initView reads it next time, then applied,
                // and the list reloads from page 1; choosing 100 gives options1 = 2.
                SharePerferenceUtil.saveValue(getActivity(), "userdata", "twophone_page_size", number_size.get(options1).intValue());
                page_size = number_size.get(options1);
                adapter.remove();
                page = 1;
                initData();
                setnumber();
            }).setSubmitColor(getResources().getColor(R.color.bg_85736))//确定按钮文字颜色
                    .setCancelColor(getResources().getColor(R.color.text_959595))//取消按钮文字颜色
                    .setTitleBgColor(getResources().getColor(R.color.colorWhite))
                    .setContentTextSize(15)
                    .setSubCalSize(14)
                    .setTitleSize(17)
                    .setTitleText("设置单页显示数量")
                    .setLineSpacingMultiplier(2f)
                    .setTitleColor(getResources().getColor(R.color.text_1b1b1b))
                    .setLabels("条", "", "")
                    .build();
        }

        if (dataTypePickerViewEnd == null) {
            dataTypePickerViewEnd = new OptionsPickerView.Builder(getActivity(), (options1, option2, options3, v) -> {
                // Converts the zero-based picker index to the one-based date_type sent by
                // initData.
                date_type = options1 + 1;
                name_data.setText(data_typelist.get(options1));
                adapter.remove();
                page = 1;
                initData();
            }).setSubmitColor(getResources().getColor(R.color.bg_85736))//确定按钮文字颜色
                    .setCancelColor(getResources().getColor(R.color.text_959595))//取消按钮文字颜色
                    .setTitleBgColor(getResources().getColor(R.color.colorWhite))
                    .setContentTextSize(15)
                    .setSubCalSize(14)
                    .setTitleSize(17)
                    .setTitleText("日期选择")
                    .setLineSpacingMultiplier(2f)
                    .setTitleColor(getResources().getColor(R.color.text_1b1b1b))
                    .setLabels("", "", "")
                    .build();
        }

        if (ghTypePickerViewEnd == null) {
            // Only the sea label and gh_id change; the next reload or filter confirm sends the new
            // sea.
            ghTypePickerViewEnd = new OptionsPickerView.Builder(getActivity(), (options1, option2, options3, v) -> {
                tv_gh.setText(listgh.get(options1).getName());
                gh_id = listgh.get(options1).getSea_id();
            }).setSubmitColor(getResources().getColor(R.color.bg_85736))//确定按钮文字颜色
                    .setCancelColor(getResources().getColor(R.color.text_959595))//取消按钮文字颜色
                    .setTitleBgColor(getResources().getColor(R.color.colorWhite))
                    .setContentTextSize(15)
                    .setSubCalSize(14)
                    .setTitleSize(17)
                    .setTitleText("公海")
                    .setLineSpacingMultiplier(2f)
                    .setTitleColor(getResources().getColor(R.color.text_1b1b1b))
                    .setLabels("", "", "")
                    .build();
        }
        if (ygTypePickerViewEnd == null) {
            // Maps picker indices back to the tree. A type 1 second-level entry named 全部 selects
            // the top node's id. Any other department selects its own id when it has no children
            // or the third column holds a sub-department; otherwise the third-column user is
            // chosen. A non-department second-level entry selects that user.
            ygTypePickerViewEnd = new OptionsPickerView.Builder(getActivity(), (options1, option2, options3, v) -> {
                if (listyg.get(options1).child.get(option2).type == 1) {
                    if (listyg.get(options1).child.get(option2).name.equals("全部")) {
                        yg_id = listyg.get(options1).getId();
                        bmtype = 1;
                        tv_yg.setText(listyg.get(options1).getName());
                    } else {
                        // isEmpty is checked first so child.get(options3) is never reached for a
                        // childless department, whose third column holds only its own name.
                        if (listyg.get(options1).child.get(option2).child.isEmpty() || listyg.get(options1).child.get(option2).child.get(options3).type == 1) {
                            // 部门类型
                            yg_id = listyg.get(options1).child.get(option2).id;
                            bmtype = 1;
                            tv_yg.setText(listyg.get(options1).child.get(option2).name);
                        } else {
                            // 部门下的员工
                            bmtype = 0;
                            yg_id = listyg.get(options1).child.get(option2).child.get(options3).user_id;
                            tv_yg.setText(listyg.get(options1).child.get(option2).child.get(options3).user_name);
                        }
                    }
                } else {
                    bmtype = 0;
                    yg_id = listyg.get(options1).child.get(option2).user_id;
                    tv_yg.setText(listyg.get(options1).child.get(option2).user_name);
                }
            }).setSubmitColor(getResources().getColor(R.color.bg_85736))//确定按钮文字颜色
                    .setCancelColor(getResources().getColor(R.color.text_959595))//取消按钮文字颜色
                    .setTitleBgColor(getResources().getColor(R.color.colorWhite))
                    .setContentTextSize(15)
                    .setSubCalSize(14)
                    .setTitleSize(17)
                    .setTitleText("员工")
                    .setLineSpacingMultiplier(2f)
                    .setTitleColor(getResources().getColor(R.color.text_1b1b1b))
                    .setLabels("", "", "")
                    .build();
        }
    }


    /**
     * Only request code 1033, from tel_btn, reloads the filter options, the first page and the
     * host's data.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1033) {
            mPresenter.getSaixuan();
            adapter.remove();
            page = 1;
            initData();
            if (mContext instanceof BottomActivity) {
                ((BottomActivity) mContext).setData();
            }
        }
    }
}
