/*
 * Shows one customer pool's paged customer list, lets the user tick rows, and sends the chosen ids
 * to the claim, remove or import request picked by typetitle. initView reads the intent extras,
 * wires every view, requests the filter options and builds both pickers; the filter response
 * reaches onCheShiSuccess, which builds the right-hand drawer through setSaiXuanView. Drawer
 * checkboxes edit working lists in hashMap, and only confirm or clear copies them into the id
 * lists that initData turns into request parameters. Each fresh load empties the adapter and sets
 * page to 1 before initData, and onTableListSuccess appends rows and advances page. Successful
 * submits finish with result 100, which onActivityResult passes on to the caller.
 */
package com.torvabex.top.ui.activity.ghactivity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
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
import com.torvabex.top.bean.GonghaiDetailBean;
import com.torvabex.top.bean.GuanliTitleBean;
import com.torvabex.top.ui.adapter.GonghaiDetailTwoAdapter;
import com.torvabex.top.ui.presenters.GonghaiListPresenter;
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
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter callbacks arrive through the MainView methods, and view clicks handled by onClick are
 * those registered with this as the listener: name_data, btn_clear, btn_true, the two date rows,
 * view_view, ll_right and iv_more.
 */
public class GongHaiDetailTwoActivity extends BaseActivity<GonghaiListPresenter> implements MainView, View.OnClickListener {
    /**
     * Pool id from the intent extra "id"; it is sent as sea_id in list, claim and import requests
     * and as id in the delete request.
     */
    String id;
    GonghaiDetailTwoAdapter adapter;
    RecyclerView recyclerView;
    /**
     * Number of the next page to request. Every fresh load sets it back to 1 first, and
     * onTableListSuccess is the only place it goes up, and only when rows came back.
     */
    int page = 1;
    /**
     * Replaced in initView by the stored "gh_page_size" preference. A stored 0 and a thrown
     * exception both leave it at 20.
     */
    int page_size = 20;
    /**
     * Ids of the selected rows. Its size is shown in number_check, and on submit it is joined into
     * one comma-separated string.
     */
    public List<String> listid = new ArrayList<>();
    /**
     * Handed to the adapter when it is built. onTableListSuccess later points this field at each
     * newly parsed page, and the select-all handlers read adapter.listBeans rather than this
     * field.
     */
    List<GonghaiDetailBean> listBeans = new ArrayList<>();
    ImageView iv_more;
    TextView tv_qb, tv_dlq;
    TextView title_name;
    CheckBox checkBoxyff, checkBoxwff, checkBoxcjtrue, checkBoxcjfalse;
    RelativeLayout rl_start_time, rl_end_time;
    TextView tv_Start_time, tv_end_time;
    OptionsPickerView timeTypePickerViewStart;
    Dialog timedialog;
    CalendarList calendarView;
    DrawerLayout view_view;
    LinearLayout ll_right, ll_saixuan;
    Button btn_true, btn_clear;
    /**
     * Option checkboxes of the nine groups built by setSaiXuanView, not counting the two history
     * boxes; btn_clear unchecks them through this list.
     */
    List<CheckBox> checkBoxList = new ArrayList<>();
    /**
     * Maps a position in name to a working copy of that group's selected keys. Checkbox listeners
     * edit these copies, and btn_true or btn_clear copy them into the matching id lists.
     * setSaiXuanView rebuilds the map from the confirmed lists, so edits that were never confirmed
     * are lost when the drawer is rebuilt.
     */
    HashMap<Integer, List> hashMap = new HashMap<>();
    /**
     * Group titles for the drawer. The position of a title is its key in hashMap, and every switch
     * in this class matches these exact strings, so changing a title means changing each of those
     * switches as well.
     */
    String[] name = {"重点状态", "通话情况", "重点分类", "跟进状态", "客户分类", "渠道", "房产", "车产", "工作"};
    /**
     * Option lists filled by onCheShiSuccess. Each one feeds one drawer group, apart from listgh
     * and listff.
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
    List<GuanliTitleBean> listff = new ArrayList<>();
    List<GuanliTitleBean> listth = new ArrayList<>();
    /**
     * Confirmed selections, one list per group. initData reads only these lists, never the working
     * copies in hashMap.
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
     * Data object of the last filter response, parsed in onCheShiSuccess.
     */
    public JSONObject jsonObject = null;
    /**
     * Chooses the list endpoint in initData and the action btn_lingqu submits. The two tabs switch
     * it between 0 and 1; 2 comes only from the launching intent.
     */
    int typetitle = 0;//0 领取  1移除  2导入
    LinearLayout ll_check;
    public CheckBox checkbox;
    public TextView number_all, number_check;
    /**
     * Page-size choices shown by timeTypePickerViewStart. The position picked in the picker
     * indexes this list.
     */
    List<Integer> number_size = new ArrayList<>();
    String lscj;
    /**
     * Formats calendar dates as yyyy-MM-dd so they can be compared with today and with start_time
     * when the calendar first opens.
     */
    SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd");
    View viewtime;
    /**
     * start_time and end_time come from the calendar selection, and both must be non-null before a
     * date range is sent. history_trans is "" for no filter, "1" or "0" for the two history boxes.
     */
    String start_time, end_time, history_trans = "";
    TextView name_data;
    String staff_id_str;
    OptionsPickerView dataTypePickerViewEnd;
    /**
     * One-based position in data_typelist. The date-type picker maps position 0 to 1, so the
     * default 1 matches the first entry.
     */
    int date_type = 1;
    List<String> data_typelist = new ArrayList<>();
    int edit;//是否有编辑权限1是有
    int delete;//是否有删除权限 1是有
    int is_import;//是否有导入权限 1是有

    @Override
    protected GonghaiListPresenter createPresenter() {
        return new GonghaiListPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gong_hai_detail_two;
    }

    @Override
    protected void initView() {
        // The order of these entries matters, because date_type is the picked position plus one
        // and is sent as a number.
        data_typelist.clear();
        data_typelist.add("下次跟进日期");
        data_typelist.add("客户创建日期");
        data_typelist.add("上次通话日期");
        name_data = findViewById(R.id.name_data);
        name_data.setOnClickListener(this);
        btn_clear = findViewById(R.id.btn_clear);
        btn_clear.setOnClickListener(this);
        rl_start_time = findViewById(R.id.rl_start_time);
        rl_start_time.setOnClickListener(this);
        rl_end_time = findViewById(R.id.rl_end_time);
        rl_end_time.setOnClickListener(this);
        tv_Start_time = findViewById(R.id.tv_Start_time);
        tv_end_time = findViewById(R.id.tv_end_time);
        btn_true = findViewById(R.id.btn_true);
        btn_true.setOnClickListener(this);
        // The order here is the order shown in the page-size picker, and its first entry is
        // preselected.
        number_size.add(20);
        number_size.add(100);
        number_size.add(200);
        number_size.add(500);
        try {
            // Restores the page size the user chose last time in setTimeTypePickerView.
            page_size = SharePerferenceUtil.getIntVaule(this, "userdata", "gh_page_size");
            if (page_size == 0) {
                page_size = 20;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        iv_more = findViewById(R.id.iv_more);
        iv_more.setOnClickListener(this);
        Button btn_lingqu = findViewById(R.id.btn_lingqu);
        // typetitle 2 marks this instance as the import screen, which iv_dr starts as a second
        // copy of this activity.
        typetitle = getIntent().getIntExtra("typetitle", 0);
        is_import = getIntent().getIntExtra("is_import", 0);
        edit = getIntent().getIntExtra("edit", 0);
        delete = getIntent().getIntExtra("delete", 0);
        String sysl = getIntent().getStringExtra("sysl");
        String drsl = getIntent().getStringExtra("drsl");
        String khzs = getIntent().getStringExtra("ghzs");
        String name = getIntent().getStringExtra("name");
        staff_id_str = getIntent().getStringExtra("staff_id_str");
        LinearLayout ll_title = findViewById(R.id.ll_title);
        title_name = findViewById(R.id.tv_title);
        LinearLayout ll_saixuan1 = findViewById(R.id.ll_num);
        // The import screen hides the count row and the tab row and shows a plain title. Otherwise
        // edit == 1 shows the tab row (tv_dlq / tv_qb) in place of the plain title.
        if (typetitle == 2) {
            btn_lingqu.setText("确认导入");
            ll_saixuan1.setVisibility(View.GONE);
            title_name.setText("导入公海");
            title_name.setVisibility(View.VISIBLE);
            ll_title.setVisibility(View.GONE);
        } else {
            if (edit == 1) {
                ll_title.setVisibility(View.VISIBLE);
                title_name.setVisibility(View.GONE);
            } else {
                title_name.setVisibility(View.VISIBLE);
                ll_title.setVisibility(View.GONE);
            }
        }
        TextView tv_name = findViewById(R.id.tv_name);
        tv_name.setText(name);
        TextView tv_sysl = findViewById(R.id.tv_sysl);
        tv_sysl.setText("剩余数量:" + sysl);
        TextView tv_drsl = findViewById(R.id.tv_drsl);
        tv_drsl.setText("单人数量:" + drsl);
        TextView tv_kssl = findViewById(R.id.tv_kssl);
        tv_kssl.setText("客户总数:" + khzs);
        ll_saixuan = findViewById(R.id.ll_saixuan);
        view_view = findViewById(R.id.view_view);
        view_view.setOnClickListener(this);
        view_view.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        ll_right = findViewById(R.id.ll_right);
        ll_right.setOnClickListener(this);
        tv_dlq = findViewById(R.id.tv_dlq);
        tv_qb = findViewById(R.id.tv_qb);
        // Switches to the claim tab. typetitle must be set before initData so that getListDetail
        // is called. The selection is cleared because ids chosen in the other list do not belong
        // to this one.
        tv_dlq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_lingqu.setText("批量领取");
                tv_dlq.setTypeface(Typeface.DEFAULT_BOLD);
                tv_qb.setTypeface(null);
                tv_dlq.setBackgroundResource(R.drawable.bg_yuanjiao_10dp);
                tv_qb.setBackgroundResource(0);
                typetitle = 0;
                listid.clear();
                number_check.setText(listid.size() + "");
                page = 1;
                adapter.remove();
                initData();
            }
        });
        // Switches to the remove tab. The order matches the claim tab: clear the selection, reset
        // page, empty the adapter, and set typetitle to 1 before initData picks getListDetailAll.
        tv_qb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_lingqu.setText("移除公海");
                tv_qb.setTypeface(Typeface.DEFAULT_BOLD);
                tv_dlq.setTypeface(null);
                tv_qb.setBackgroundResource(R.drawable.bg_yuanjiao_10dp);
                tv_dlq.setBackgroundResource(0);
                listid.clear();
                number_check.setText(listid.size() + "");
                page = 1;
                adapter.remove();
                typetitle = 1;
                initData();
            }
        });
        ImageView fanhui = findViewById(R.id.fanhui);
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        fixTitlePadding(findViewById(R.id.rl_title));
        ll_check = findViewById(R.id.ll_check);
        number_all = findViewById(R.id.number_all);
        number_check = findViewById(R.id.number_check);
        checkbox = findViewById(R.id.checkbox);
        // Select-all. It marks every row the adapter holds and rebuilds listid from all of them,
        // so only pages already loaded are covered. Unchecking clears both the row flags and
        // listid.
        checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkbox.isChecked()) {
                    checkbox.setChecked(true);
                    for (int j = 0; j < adapter.listBeans.size(); j++) {
                        adapter.listBeans.get(j).setIscheck(true);
                    }
                    listid.clear();
                    for (int k = 0; k < adapter.listBeans.size(); k++) {
                        listid.add(adapter.listBeans.get(k).getId());
                    }
                } else {
                    checkbox.setChecked(false);
                    for (int j = 0; j < adapter.listBeans.size(); j++) {
                        adapter.listBeans.get(j).setIscheck(false);
                    }
                    listid.clear();
                }
                number_check.setText(listid.size() + "");
                adapter.notifyDataSetChanged();
            }
        });
        // Reads the checkbox's current state without toggling it, then applies that state to every
        // loaded row exactly as the checkbox listener does.
        ll_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkbox.isChecked()) {
                    checkbox.setChecked(true);
                    for (int j = 0; j < adapter.listBeans.size(); j++) {
                        adapter.listBeans.get(j).setIscheck(true);
                    }
                    listid.clear();
                    for (int k = 0; k < adapter.listBeans.size(); k++) {
                        listid.add(adapter.listBeans.get(k).getId());
                    }
                } else {
                    checkbox.setChecked(false);
                    for (int j = 0; j < adapter.listBeans.size(); j++) {
                        adapter.listBeans.get(j).setIscheck(false);
                    }
                    listid.clear();
                }
                number_check.setText(listid.size() + "");
                adapter.notifyDataSetChanged();
            }
        });
        // Read here, after the listeners above are created; they use id only when clicked, and by
        // then it is set.
        id = getIntent().getStringExtra("id");
        recyclerView = findViewById(R.id.recycleview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts on listBeans; every fresh load calls adapter.remove() before initData
        // so that the new pages replace the old rows instead of being appended to them.
        adapter = new GonghaiDetailTwoAdapter(this, listBeans);
        recyclerView.setAdapter(adapter);
        //下拉刷新 上啦加载初始化
        SmartRefreshLayout smartrefresh = findViewById(R.id.smartrefresh);
        // With pull-to-refresh off, the gesture never triggers onRefresh and only load-more drives
        // paging.
        smartrefresh.setEnableRefresh(false);
        smartrefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                adapter.remove();
                initData();
                smartrefresh.finishRefresh();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Loads the current page number. page only advances in onTableListSuccess once
                // rows arrive. finishLoadMore runs at once, without waiting for the response, and a
                // further load-more is ignored until the pending page has arrived.
                if (!onLoadMore) {
                    onLoadMore = true;
                    initData();
                }
                smartrefresh.finishLoadMore();
            }
        });
        btn_lingqu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submits the selection. With nothing selected it only shows an error.
                if (listid.size() < 1) {
                    showError("请选择客户");
                } else {
                    // String.valueOf on the list gives "[12, 15]" for ids 12 and 15, and removing
                    // the brackets leaves "12, 15" with the space kept after the comma.
                    String string = String.valueOf(listid);
                    string = string.replaceAll("\\[", "").replaceAll("\\]", "");
                    HashMap<String, String> map = new HashMap<>();
                    // Import and claim send the pool id as sea_id plus the joined ids as cus_ids;
                    // remove sends only the joined ids, under "id".
                    if (typetitle == 2) {//导入
                        map.put("token", App.token);
                        map.put("sea_id", id);
                        map.put("cus_ids", string);
                        mPresenter.DaoRuGh(map);
                    } else if (typetitle == 1) {//移除
                        map.put("token", App.token);
                        map.put("id", string);
                        mPresenter.ycGh(map);
                    } else if (typetitle == 0) {//领取
                        map.put("token", App.token);
                        map.put("sea_id", id);
                        map.put("cus_ids", string);
                        mPresenter.getLingQuGonghai(map);
                    }
                }
            }
        });
        ImageView iv_dr = findViewById(R.id.iv_dr);
        // The import icon shows only with is_import 1. It opens a new copy of this screen with
        // typetitle 2 and all three permissions at 0, so that copy offers no edit or delete and
        // cannot open a further import screen.
        if (is_import == 1) {
            iv_dr.setVisibility(View.VISIBLE);
        }
        iv_dr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GongHaiDetailTwoActivity.this, GongHaiDetailTwoActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("name", name);
                intent.putExtra("sysl", sysl);
                intent.putExtra("drsl", drsl);
                intent.putExtra("ghzs", khzs);
                intent.putExtra("edit", 0);
                intent.putExtra("delete", 0);
                intent.putExtra("is_import", 0);
                intent.putExtra("typetitle", 2);
                startActivityForResult(intent, 100);
            }
        });
        // The filter options arrive in onCheShiSuccess. The pickers are built here so that they
        // exist before name_data or the page-size entry can show them.
        mPresenter.getSaixuan();
        setTimeTypePickerView();
    }

    @Override
    protected void initData() {
        // Builds the list request from the confirmed selections only. Each id list goes through
        // String.valueOf and then remove_s, and the result is sent as that group's parameter.
        // Callers set page and empty the adapter beforehand; this method does neither.
        String string1 = String.valueOf(keku_id);
        String string2 = String.valueOf(zhuangtai_id);
        String string3 = String.valueOf(type_id);
        String string4 = String.valueOf(qudao_id);
        String string5 = String.valueOf(house_id);
        String string6 = String.valueOf(car_id);
        String string7 = String.valueOf(work_id);
        string5 = remove_s(string5);
        string6 = remove_s(string6);
        string7 = remove_s(string7);
        string1 = remove_s(string1);
        string2 = remove_s(string2);
        string3 = remove_s(string3);
        string4 = remove_s(string4);
        String tishi = String.valueOf(thid);
        tishi = remove_s(tishi);
        HashMap<String, String> map = new HashMap<>();
        map.put("token", App.token);
        map.put("sea_id", id);
        map.put("page", page + "");
        map.put("page_size", page_size + "");
        map.put("key_categories", string1);
        map.put("follow_status", string2);
        map.put("cus_type", string3);
        map.put("key_classification", remove_s(String.valueOf(key_zdzt)));
        map.put("call_day", tishi);
        map.put("house", string5);
        map.put("car", string6);
        map.put("work", string7);
        // A date range is sent only when both ends are set, as "start,end"; otherwise the map gets
        // a different key with an empty value.
        if ((start_time != null) && (end_time != null)) {
            map.put("date", start_time + "," + end_time);
        } else {
            map.put("dade", "");
        }
        // date_type is sent on every request, even when no date range is set.
        map.put("date_type", date_type + "");
        map.put("channel", string4);
        map.put("history_trans", history_trans);
        LogUtils.e(map);
        // The same parameters go to one of three list endpoints chosen by typetitle; any other
        // value sends nothing.
        if (typetitle == 0) {
            mPresenter.getListDetail(map);
        } else if (typetitle == 1) {
            mPresenter.getListDetailAll(map);
        } else if (typetitle == 2) {
            mPresenter.getListDetailDaoru(map);
        }
    }

    @Override
    public void onUpLoadImgSuccess(BaseModel<Object> baseModel) {
        // On errcode 0 it shows the server message, sets result 100 for the caller and closes. Any
        // other code only shows the message and the screen stays open.
        if (baseModel.getErrcode() == 0) {
            showError(baseModel.getErrmsg());
            setResult(100);
            finish();
        } else {
            showError(baseModel.getErrmsg());
        }
    }

    @Override
    public void onTableListSuccess(BaseModel<Object> baseModel) {
        try {
            // Round-trips the response data through Gson into a JSONArray so its length can be
            // checked before it is parsed into beans. Data that is not an array throws
            // JSONException, which is caught, so the list stays unchanged.
            JSONArray data = new JSONArray(gson.toJson(baseModel.getData()));
            listBeans = gson.fromJson(data.toString(), new TypeToken<List<GonghaiDetailBean>>() {
            }.getType());
            // With page_size 20, a reply of 20 rows and a reply of 7 rows both append and advance
            // page. A reply of 0 rows only shows the end-of-list message and leaves page as it
            // was, so the next load-more asks for the same page again.
            if (data.length() < page_size) {
                //判断是否最底层数据
                if (data.length() > 0) {
                    page++;
                    adapter.updateList(listBeans);
                } else {
                    showError("加载到底了！");
                }
            } else {
                page++;
                adapter.updateList(listBeans);
            }
            // Shows how many rows the adapter now holds, not the server's total.
            number_all.setText(adapter.listBeans.size() + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRestrictionsSuccess(BaseModel<Object> baseModel) {
        // Same handling as onUpLoadImgSuccess: success closes the screen with result 100, failure
        // only shows the message.
        if (baseModel.getErrcode() == 0) {
            showError(baseModel.getErrmsg());
            setResult(100);
            finish();
        } else {
            showError(baseModel.getErrmsg());
        }
    }

    @Override
    public void onCheShiSuccess(BaseModel<Object> baseModel) {
        try {
            // The filter response splits into data, holding the eight option groups, and extend,
            // holding the pool list and the call-day options.
            jsonObject = new JSONObject(gson.toJson(baseModel.getData()));
            JSONObject jsonObject2 = new JSONObject(gson.toJson(baseModel.getExtend()));
            System.out.println(jsonObject);

            // A separate copy of the same data is parsed and stored on App.
            App.jsonObject = new JSONObject(gson.toJson(baseModel.getData()));
            // optJSONArray returns null for a missing key, and the toString that follows requires
            // each of these keys to be present as an array.
            JSONArray data1 = jsonObject.optJSONArray("key_categories");
            listKeHu = gson.fromJson(data1.toString(), new TypeToken<List<GuanliTitleBean>>() {
            }.getType());
            JSONArray data2 = jsonObject.optJSONArray("follow_status");
            listZhuangTai = gson.fromJson(data2.toString(), new TypeToken<List<GuanliTitleBean>>() {
            }.getType());
            JSONArray data3 = jsonObject.optJSONArray("cus_type");
            listType = gson.fromJson(data3.toString(), new TypeToken<List<GuanliTitleBean>>() {
            }.getType());
            JSONArray data4 = jsonObject.optJSONArray("channel");
            listQuDao = gson.fromJson(data4.toString(), new TypeToken<List<GuanliTitleBean>>() {
            }.getType());
            // key_classification feeds the group titled 重点状态, while key_categories (listKeHu)
            // feeds 重点分类; setSaiXuanView pairs them in its switch.
            JSONArray data5 = jsonObject.optJSONArray("key_classification");
            key_classification = gson.fromJson(data5.toString(), new TypeToken<List<GuanliTitleBean>>() {
            }.getType());
            JSONArray data6 = jsonObject.optJSONArray("car");
            listCar = gson.fromJson(data6.toString(), new TypeToken<List<GuanliTitleBean>>() {
            }.getType());
            JSONArray data7 = jsonObject.optJSONArray("house");
            listHouse = gson.fromJson(data7.toString(), new TypeToken<List<GuanliTitleBean>>() {
            }.getType());
            JSONArray data8 = jsonObject.optJSONArray("work");
            listWork = gson.fromJson(data8.toString(), new TypeToken<List<GuanliTitleBean>>() {
            }.getType());
            JSONArray data9 = jsonObject2.optJSONArray("cus_sea_list");
            listgh = gson.fromJson(data9.toString(), new TypeToken<List<GuanliTitleBean>>() {
            }.getType());
            // follow_call_day options are matched by getDay rather than getKey in setSaiXuanView.
            JSONArray data11 = jsonObject2.optJSONArray("follow_call_day");
            listth = gson.fromJson(data11.toString(), new TypeToken<List<GuanliTitleBean>>() {
            }.getType());
            JSONArray data10 = jsonObject2.optJSONArray("department_list");
            LogUtils.e(data10);
            // Builds the drawer now that the option lists exist. It is built again each time
            // ll_right opens it.
            setSaiXuanView();
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.name_data:
                // The picker is given data_typelist again on every opening, and its choice is
                // handled in setTimeTypePickerView.
                dataTypePickerViewEnd.setPicker(data_typelist);
                dataTypePickerViewEnd.show();
                break;
            case R.id.btn_clear:
                // Clear resets the date type to its first entry. Unchecking each option box fires
                // that box's listener, which removes its key from the working list in hashMap, so
                // the copy loop below writes empty lists into the id lists.
                date_type = 1;
                name_data.setText("下次跟进日期");
                for (int i = 0; i < checkBoxList.size(); i++) {
                    checkBoxList.get(i).setChecked(false);
                }
                tv_Start_time.setText("开始日期");
                tv_end_time.setText("结束日期");
                // Unchecking the history boxes fires their listeners, which set history_trans to
                // ""; it is also set here directly.
                checkBoxcjtrue.setChecked(false);
                checkBoxcjfalse.setChecked(false);
                history_trans = "";
                // The calendar exists only after the date dialog has been opened once. The start
                // and end strings are nulled only when the calendar holds a start or end date.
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
                // Needs an entry in hashMap for every position in name, which setSaiXuanView
                // fills. Clear reloads the list but does not close the drawer.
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
                break;
            case R.id.btn_true:
                // Confirm copies each group's working list into its id list, closes the drawer and
                // reloads from page 1.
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
                view_view.closeDrawers();
                adapter.remove();
                page = 1;
                initData();
                break;
            case R.id.ll_right:
                // The drawer is rebuilt from the confirmed lists before it opens, so edits left
                // unconfirmed last time are dropped.
                setSaiXuanView();
                view_view.openDrawer(Gravity.RIGHT);
                break;
            case R.id.rl_start_time:
            case R.id.rl_end_time:
                // The dialog and the calendar view are created once and reused. Only on the first
                // creation is the calendar scrolled to the cell matching today, or start_time if
                // one is set, placed seven positions before that cell.
                if (timedialog == null) {
                    timedialog = new Dialog(this, R.style.BottomDialogStyle);
                }
                if (viewtime == null) {
                    viewtime = LayoutInflater.from(this).inflate(R.layout.time_dialog, null);
                    calendarView = viewtime.findViewById(R.id.calendarList);
                    for (int i = 0; i < calendarView.adapter.data.size(); i++) {
                        if (calendarView.adapter.data.get(i).getDate() != null) {
                            if (start_time == null) {
                                String nowTime = date.format(new Date().getTime());
                                String getTime = date.format(calendarView.adapter.data.get(i).getDate());
                                if (getTime.equals(nowTime)) {
                                    calendarView.recyclerView.scrollToPosition(i - 7);
                                }
                            } else {
                                String getTime = date.format(calendarView.adapter.data.get(i).getDate());
                                if (getTime.equals(start_time)) {
                                    calendarView.recyclerView.scrollToPosition(i - 7);
                                }
                            }
                        }
                    }
                }
                // These listeners are set again on the same views each time the dialog opens,
                // replacing the previous ones.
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
                        // Confirming needs both ends of the range. It then shows the dates on the
                        // two rows, closes the dialog and reloads from page 1.
                        if ((start_time == null) || (end_time == null)) {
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
                chongzhi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Resets the calendar only when a start date is set. It always restores
                        // the placeholder labels and reloads with no range, while the dialog stays
                        // open.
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
                // Selection only stores the two strings; nothing reloads until time_true is
                // tapped.
                calendarView.setOnDateSelected(new CalendarList.OnDateSelected() {
                    @Override
                    public void selected(String start_day, String end_day) {
                        start_time = start_day;
                        end_time = end_day;
                    }
                });
                BottomDialogUtil.Dia(timedialog, this, viewtime);
                break;
            case R.id.iv_more:
                // A new menu dialog is built on each tap. The settings and delete entries are
                // shown only when edit or delete is 1.
                Dialog dialogone = new Dialog(this, R.style.BottomDialogStyle);
                View viewone = LayoutInflater.from(this).inflate(R.layout.gh_bottom_item, null);
                TextView tv_gh_set = viewone.findViewById(R.id.tv_gh_set);
                TextView tv_detail = viewone.findViewById(R.id.tv_detail);
                if (edit == 1) {
                    tv_gh_set.setVisibility(View.VISIBLE);
                }
                if (delete == 1) {
                    tv_detail.setVisibility(View.VISIBLE);
                }
                TextView page_tv = viewone.findViewById(R.id.page_tv);
                page_tv.setText("单页显示数量(" + page_size + ")");
                page_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogone.dismiss();
                        // Shows the page-size choices with the first one preselected; the choice
                        // is handled in setTimeTypePickerView.
                        timeTypePickerViewStart.setPicker(number_size);
                        timeTypePickerViewStart.setSelectOptions(0);
                        timeTypePickerViewStart.show();
                    }
                });
                TextView close_tv = viewone.findViewById(R.id.close_tv);
                tv_gh_set.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogone.dismiss();
                        // With no staff_id_str the settings entry opens AddGhActivity, otherwise
                        // AddGhNewActivity. Both use request code 100, so their result reaches
                        // onActivityResult.
                        if ((staff_id_str == null) || (staff_id_str.equals(""))) {
                            Intent intent1 = new Intent(GongHaiDetailTwoActivity.this, AddGhActivity.class);
                            intent1.putExtra("id", id);
                            startActivityForResult(intent1, 100);
                        } else {
                            Intent intent1 = new Intent(GongHaiDetailTwoActivity.this, AddGhNewActivity.class);
                            intent1.putExtra("id", id);
                            startActivityForResult(intent1, 100);
                        }
                    }
                });
                close_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogone.dismiss();
                    }
                });
                tv_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogone.dismiss();
                        //删除公海
                        Dialog dia = new Dialog(GongHaiDetailTwoActivity.this, R.style.DialogTheme);
                        View view1 = LayoutInflater.from(GongHaiDetailTwoActivity.this).inflate(R.layout.dialog_item, null);
                        TextView title_tv = view1.findViewById(R.id.title_tv);
                        title_tv.setText("您确定要删除吗？");
                        TextView tv_false = view1.findViewById(R.id.tv_false);
                        tv_false.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dia.dismiss();
                            }
                        });
                        TextView tv_true = view1.findViewById(R.id.tv_true);
                        tv_true.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dia.dismiss();
                                HashMap<String, String> map = new HashMap<>();
                                map.put("token", App.token);
                                map.put("id", id);
                                mPresenter.delGh(map);
                            }
                        });
                        BottomDialogUtil.DiaCenter(dia, GongHaiDetailTwoActivity.this, view1);
                    }
                });
                BottomDialogUtil.Dia(dialogone, this, viewone);
                break;
        }
    }

    private void setSaiXuanView() {
        // Rebuilds the whole drawer from scratch. Both checkBoxList and hashMap are cleared first
        // so they hold only the boxes and working lists of this build.
        checkBoxList.clear();
        hashMap.clear();
        if (ll_saixuan != null) {
            ll_saixuan.removeAllViews();
        }
        View view = LayoutInflater.from(this).inflate(R.layout.guanli_title, null);
        TextView name1 = view.findViewById(R.id.name);
        name1.setText("历史成交");
        FlowLayout flowlayout1 = view.findViewById(R.id.flowlayout);
        checkBoxcjtrue = new CheckBox(this);
        checkBoxcjtrue.setTextColor(getResources().getColorStateList(R.drawable.guanli_text_color));
        checkBoxcjtrue.setText("是");
        // The box width is derived from the panel's current width. With a 900 px panel and 60 dp
        // converting to 180 px, each box is (900 - 10 - 180) / 3 = 236 px wide, so three fit on a
        // row.
        checkBoxcjtrue.setWidth((ll_saixuan.getWidth() - 10 - Diputil.dip2px(this, 60)) / 3);
        checkBoxcjtrue.setHeight(Diputil.dip2px(this, 32));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            checkBoxcjtrue.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }
        checkBoxcjtrue.setBackground(getResources().getDrawable(R.drawable.guanli_check));
        checkBoxcjtrue.setButtonDrawable(null);
        checkBoxcjtrue.setTextSize(13);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params1.setMargins(0, 0, Diputil.dip2px(this, 15), Diputil.dip2px(this, 10));
        checkBoxcjtrue.setLayoutParams(params1);
        checkBoxcjfalse = new CheckBox(this);
        checkBoxcjfalse.setText("否");
        checkBoxcjfalse.setTextColor(getResources().getColorStateList(R.drawable.guanli_text_color));
        checkBoxcjfalse.setWidth((ll_saixuan.getWidth() - 10 - Diputil.dip2px(this, 60)) / 3);
        checkBoxcjfalse.setHeight(Diputil.dip2px(this, 32));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            checkBoxcjfalse.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }
        checkBoxcjfalse.setBackground(getResources().getDrawable(R.drawable.guanli_check));
        checkBoxcjfalse.setButtonDrawable(null);
        checkBoxcjfalse.setTextSize(13);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params2.setMargins(0, 0, Diputil.dip2px(this, 15), Diputil.dip2px(this, 10));
        checkBoxcjfalse.setLayoutParams(params2);
        flowlayout1.addView(checkBoxcjtrue);
        flowlayout1.addView(checkBoxcjfalse);
        ll_saixuan.addView(view);
        // The saved history choice is restored before the listeners are attached, so restoring it
        // does not fire them.
        if (history_trans.equals("1")) {
            checkBoxcjtrue.setChecked(true);
        } else if (history_trans.equals("0")) {
            checkBoxcjfalse.setChecked(true);
        }
        // Unlike the other groups, the history boxes change history_trans at once instead of
        // waiting for confirm. Checking 是 first unchecks 否, whose listener sets history_trans to
        // "", and then this listener sets it to "1".
        checkBoxcjtrue.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    history_trans = "";
                } else {
                    checkBoxcjfalse.setChecked(false);
                    history_trans = "1";
                }
            }
        });
        // Mirror of the listener above: checking 否 clears 是 and then sets history_trans to "0".
        checkBoxcjfalse.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    history_trans = "";
                } else {
                    checkBoxcjtrue.setChecked(false);
                    history_trans = "0";
                }
            }
        });
        // For each title, the working list is seeded from the confirmed ids and the option source
        // is chosen by the title. The local listBeans here hides the field of the same name.
        for (int i = 0; i < name.length; i++) {
            View view1 = LayoutInflater.from(this).inflate(R.layout.guanli_title, null);
            TextView name2 = view1.findViewById(R.id.name);
            name2.setText(name[i]);
            FlowLayout flowlayout = view1.findViewById(R.id.flowlayout);
            List<GuanliTitleBean> listBeans = null;
            List list = new ArrayList();
            switch (name[i]) {
                case "重点状态":
                    list.addAll(key_zdzt);
                    listBeans = key_classification;
                    hashMap.put(i, list);
                    break;
                case "通话情况":
                    list.addAll(thid);
                    listBeans = listth;
                    hashMap.put(i, list);
                    break;
                case "重点分类":
                    list.addAll(keku_id);
                    listBeans = listKeHu;
                    hashMap.put(i, list);
                    break;
                case "跟进状态":
                    list.addAll(zhuangtai_id);
                    listBeans = listZhuangTai;
                    hashMap.put(i, list);
                    break;
                case "客户分类":
                    list.addAll(type_id);
                    listBeans = listType;
                    hashMap.put(i, list);
                    break;
                case "渠道":
                    list.addAll(qudao_id);
                    listBeans = listQuDao;
                    hashMap.put(i, list);
                    break;
                case "房产":
                    list.addAll(house_id);
                    listBeans = listHouse;
                    hashMap.put(i, list);
                    break;
                case "车产":
                    list.addAll(car_id);
                    listBeans = listCar;
                    hashMap.put(i, list);
                    break;
                case "工作":
                    list.addAll(work_id);
                    listBeans = listWork;
                    hashMap.put(i, list);
                    break;
            }

            // One checkbox per option. Every title in name has a case above, so listBeans is set
            // before this loop runs.
            for (int j = 0; j < listBeans.size(); j++) {
                final CheckBox checkBox = new CheckBox(this);
                checkBox.setText(listBeans.get(j).getValue());
                checkBox.setWidth((ll_saixuan.getWidth() - 10 - Diputil.dip2px(this, 60)) / 3);
                checkBox.setHeight(Diputil.dip2px(this, 32));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    checkBox.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                }
                checkBox.setBackground(getResources().getDrawable(R.drawable.guanli_check));
                checkBox.setButtonDrawable(null);
                checkBox.setTextSize(13);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, Diputil.dip2px(this, 15), Diputil.dip2px(this, 10));
                checkBox.setLayoutParams(params);
                // A box starts checked when its value is already in the working list; the call-day
                // group compares getDay and every other group compares getKey.
                if (name[i].equals("通话情况")) {
                    if (hashMap.get(i).contains(listBeans.get(j).getDay())) {
                        checkBox.setChecked(true);
                    }
                } else {
                    if (hashMap.get(i).contains(listBeans.get(j).getKey())) {
                        checkBox.setChecked(true);
                    }
                }
                checkBox.setTextColor(getResources().getColorStateList(R.drawable.guanli_text_color));
                // Final copies of the loop values so the listener can read the group and option it
                // belongs to.
                int finalI = i;
                List finalListBeans = listBeans;
                int finalJ = j;
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        LogUtils.e("点击了" + name[finalI] + isChecked);
                        // Checking adds this option's value to the group's working list.
                        // Unchecking removes every equal entry through the iterator, which avoids
                        // a ConcurrentModificationException.
                        if (isChecked) {
                            if (name[finalI].equals("通话情况")) {
                                hashMap.get(finalI).add(((GuanliTitleBean) finalListBeans.get(finalJ)).getDay());
                            } else {
                                hashMap.get(finalI).add(((GuanliTitleBean) finalListBeans.get(finalJ)).getKey());

                            }
                        } else {
                            for (Iterator<String> iterator = hashMap.get(finalI).iterator(); iterator.hasNext(); ) {
                                String next = iterator.next();
                                if (name[finalI].equals("通话情况")) {
                                    if (next.equals(((GuanliTitleBean) finalListBeans.get(finalJ)).getDay())) {
                                        iterator.remove();
                                        checkBox.setChecked(false);
                                    }
                                } else {
                                    if (next.equals(((GuanliTitleBean) finalListBeans.get(finalJ)).getKey())) {
                                        iterator.remove();
                                        checkBox.setChecked(false);
                                    }
                                }
                            }
                        }
                    }
                });
                // Only group boxes go into checkBoxList; btn_clear relies on it to uncheck them
                // all.
                checkBoxList.add(checkBox);
                flowlayout.addView(checkBox);
            }
            ll_saixuan.addView(view1);
        }
    }

    @Override
    public void onSuccess(BaseModel<Object> object, int opt) {

    }

    @Override
    public void onTextSuccess(BaseModel<BaseCallBackBean> baseModel) {

    }

    @Override
    public void onMainSuccess(BaseModel<List<MainBean>> listBaseModel) {

    }

    public void setTimeTypePickerView() {
        // Both pickers are built only once; later calls find them non-null and change nothing.
        if (dataTypePickerViewEnd == null) {
            dataTypePickerViewEnd = new OptionsPickerView.Builder(this, (options1, option2, options3, v) -> {
                // The picked position becomes a one-based type; picking 上次通话日期 at position 2 gives
                // date_type 3, after which the label is updated and the list reloads from page 1.
                date_type = options1 + 1;
                name_data.setText(data_typelist.get(options1));
                adapter.remove();
                page = 1;
                initData();
            })
                    .setSubmitColor(getResources().getColor(R.color.bg_85736))
                    .setCancelColor(getResources().getColor(R.color.text_959595))
                    .setTitleBgColor(getResources().getColor(R.color.colorWhite))
                    .setContentTextSize(15)
                    .setSubCalSize(14)
                    .setTitleSize(17)
                    .setTitleText("日期选择")
                    .setLineSpacingMultiplier(2)
                    .setTitleColor(getResources().getColor(R.color.text_1b1b1b))
                    .setLabels("", "", "")
                    .build();
        }
        if (timeTypePickerViewStart == null) {
            timeTypePickerViewStart = new OptionsPickerView.Builder(this, (options1, option2, options3, v) -> {
                // Saves the choice so initView restores it next time; position 2 gives a page size
                // of 200. The selection is cleared because the list reloads from page 1.
                SharePerferenceUtil.saveValue(this, "userdata", "gh_page_size", number_size.get(options1).intValue());
                page_size = number_size.get(options1);
                page = 1;
                adapter.remove();
                listid.clear();
                number_check.setText(listid.size() + "");
                initData();
            })
                    .setSubmitColor(getResources().getColor(R.color.bg_85736))
                    .setCancelColor(getResources().getColor(R.color.text_959595))
                    .setTitleBgColor(getResources().getColor(R.color.colorWhite))
                    .setContentTextSize(15)
                    .setSubCalSize(14)
                    .setTitleSize(17)
                    .setTitleText("设置单页显示数量")
                    .setLineSpacingMultiplier(2)
                    .setTitleColor(getResources().getColor(R.color.text_1b1b1b))
                    .setLabels("条", "", "")
                    .build();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 comes from the import screen and from both settings screens, and any return
        // from them reloads the list from page 1. number_all is set before the reply arrives;
        // onTableListSuccess updates it once rows come in.
        if (requestCode == 100) {
            adapter.remove();
            page = 1;
            initData();
            number_all.setText(adapter.listBeans.size() + "");
            // A child that finished with 100 makes this screen finish with 100 too. A successful
            // import in the import copy therefore closes both that copy and this screen.
            if (resultCode == 100) {
                setResult(100);
                finish();
            }
        }
    }

    public void setnumber() {

    }


}
