/*
 * Shows a sales and call-statistics dashboard in two layouts that share one scroll container. The
 * personal layout is filled by onTableListSuccess and, for roles other than 1, a ranking list from
 * onCheShiSuccess. The company layout is filled by onUpLoadImgSuccess, including the comparison
 * bars from setview. initView picks the first layout from App.role_type and fetches data through
 * the presenter. The shared fields type, time and yg_id decide which layout is active, which date
 * range is sent and which department or employee the company request covers. The range is changed
 * in the calendar dialog, the target in the picker built from onRestrictionsSuccess, and each
 * change reloads through initDataTwo.
 */
package com.torvabex.top.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torvabex.top.App;
import com.torvabex.top.R;
import com.torvabex.top.activity.MainBean;
import com.torvabex.top.activity.MainView;
import com.torvabex.top.base.BaseActivity;
import com.torvabex.top.base.mvp.BaseModel;
import com.torvabex.top.bean.BaseCallBackBean;
import com.torvabex.top.bean.DataGerenBean;
import com.torvabex.top.bean.SxygBean;
import com.torvabex.top.ui.activity.pagadmin.SalaryListActivity;
import com.torvabex.top.ui.presenters.DataGerenPresenter;
import com.torvabex.top.utils.BottomDialogUtil;
import com.torvabex.top.utils.Calendar.DateBean;
import com.torvabex.top.utils.CalendertTwo.CalendarListTwo;
import com.torvabex.top.utils.CircularProgressView;
import com.torvabex.top.utils.Diputil;
import com.torvabex.top.utils.PieChartView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives presenter results through the MainView callbacks and handles taps on every view
 * registered with setOnClickListener(this). All views live in two inflated layouts, viewgeren and
 * viewqiye, and only one of them is attached to scrollView at a time.
 */
public class DataGerenActivity extends BaseActivity<DataGerenPresenter> implements MainView, View.OnClickListener {

    ScrollView scrollView;
    View viewgeren, viewqiye;
    TextView tv_gjkh, tv_zdkh, tv_zyxsc, tv_pjyxsc, tv_zthsc, tv_pjsc, tv_yxthl, tv_zyxthl, tv_zthl, fx_cjkh_gr, fx_gjkh_gr, fx_yykh_gr, fx_dfkh_gr, tv_gjz_gr, tv_bxy_gr, tv_wzx_gr, tv_wjt_gr;
    TextView tv_yje, tv_cjkh, tv_tce, iv_fanhuo, _tv_cje;
    TextView fx_cjkh_qy, fx_gjkh_qy, fx_yykh_qy, fx_dfkh_qy, tv_gjz_qy, tv_bxy_qy, tv_wzx_qy, tv_wjt_qy;
    PieChartView pie_chart_view, pie_chart_view2;//饼状图
    CircularProgressView progressBar;
    List<String> yser_list = new ArrayList<>();
    List<List<String>> month_list = new ArrayList<>();
    List<List<List<String>>> data_list = new ArrayList<>();
    /**
     * Ranking rows from the last onCheShiSuccess response, replaced on each response.
     */
    List<DataGerenBean> list = new ArrayList<>();
    ImageView wenhao;
    TextView gs_tcze, gs_yje, gs_cjze, gs_zyxthsc, gs_zthl, gs_zthsc;
    LinearLayout ll_content_list, ll_thphb, ll_phb_content_title;
    TextView tv_xssjfx, tv_xssjfx_qy;
    OptionsPickerView gerenTypePickerView;
    LinearLayout ll_shuju_content;
    LinearLayout ll_zthsc_phb;
    View view_bg;
    RelativeLayout tl_zthl_phb, rl_zthsc_phb;
    RelativeLayout time_rl;

    /**
     * Today's date as yyyy-MM-dd, set once in initView; it is both ends of the default range when
     * no range has been chosen.
     */
    String datetime;//当前时间
    /**
     * Filled by the calendar dialog's selection callback and cleared by its reset button; null
     * means no day is picked.
     */
    String start_time;//开始时间
    /**
     * Null when only one day is picked; confirming then uses start_time for both ends of the
     * range.
     */
    String end_time;//结束时间

    List<String> checklist = new ArrayList<>();
    /**
     * Sent as the "date" request value and passed to every detail screen, in the form "start,end"
     * with yyyy-MM-dd on each side. Any code that reads it first sets it to today,today when it is
     * still null.
     */
    String time;//查询日期范围
    /**
     * Used only to compare calendar cells with today or start_time as yyyy-MM-dd text.
     */
    SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * First picker column: one name per top-level entry of listyg, so index i here matches
     * listyg.get(i).
     */
    List<String> listbm = new ArrayList();//部门列表
    /**
     * Second picker column: for each top-level index, the names of its direct children, in the
     * same order as listyg.get(i).child.
     */
    List<List<String>> listbm_two = new ArrayList();//子部门
    /**
     * Third picker column: for each top-level index and child index, the names shown under that
     * child. The three lists must stay index-aligned with listyg for the picker callback to
     * resolve a selection.
     */
    List<List<List<String>>> list_yg = new ArrayList();//员工列表
    TextView tv_one_qy, tv_two_qy, tv_three_qy, tv_four_qy, tv_one_gr, tv_two_gr, tv_three_gr, tv_four_gr;
    LinearLayout ll_one_qy, ll_two_qy, ll_three_qy, ll_four_qy, ll_one_gr, ll_two_gr, ll_three_gr, ll_four_gr;
    OptionsPickerView timeTypePickerView;//条件选择
    TextView tv_time, tv_qb, tv_dlq;
    ImageView iv_qiye, iv_dyywtj;
    LinearLayout ll_check_title;
    RelativeLayout rl_df, rl_cjkh;
    LinearLayout ll_gr_gjkh;
    /**
     * Tree parsed from the last onRestrictionsSuccess response. The picker callback indexes it
     * with the selected option positions.
     */
    List<SxygBean> listyg = new ArrayList<>();//员工列表
    /**
     * Id sent in the company request's type_data when the label is not 全公司. It is set by the
     * picker callback to a group id or an employee user_id and starts at "0".
     */
    String yg_id = "0";//员工ID
    LinearLayout ll_two, ll_three, ll_four, ll_one;
    RelativeLayout ll_syjcx;
    String infotype = "1";

    @Override
    protected DataGerenPresenter createPresenter() {
        return new DataGerenPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_data_geren;
    }

    @Override
    protected void initView() {
        // Local only: its background is cleared for the personal-only roles below.
        LinearLayout ll_title_gs = findViewById(R.id.ll_title_gs);
        tv_dlq = findViewById(R.id.tv_dlq);
        tv_qb = findViewById(R.id.tv_qb);
        // Switches to the company layout and reloads it. type must be set before initDataTwo,
        // because later taps and the calendar reload read this field to pick the layout.
        tv_dlq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 1;
                // scrollView takes a single child, so the current layout is removed before the
                // other is added.
                scrollView.removeAllViews();
                scrollView.addView(viewqiye);
                initDataTwo(type);
                ll_check_title.setVisibility(View.VISIBLE);
                tv_dlq.setTypeface(Typeface.DEFAULT_BOLD);
                tv_qb.setTypeface(null);
                tv_dlq.setBackgroundResource(R.drawable.bg_yuanjiao_10dp);
                tv_qb.setBackgroundResource(0);
            }
        });
        // Switches to the personal layout and hides the department selector, which has meaning
        // only in the company view.
        tv_qb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 0;
                scrollView.removeAllViews();
                scrollView.addView(viewgeren);
                initDataTwo(type);
                ll_check_title.setVisibility(View.GONE);
                tv_qb.setTypeface(Typeface.DEFAULT_BOLD);
                tv_dlq.setTypeface(null);
                tv_qb.setBackgroundResource(R.drawable.bg_yuanjiao_10dp);
                tv_dlq.setBackgroundResource(0);
            }
        });
        // Tapping this opens the department/employee picker through onClick.
        ll_check_title = findViewById(R.id.ll_check_title);
        findViewById(R.id.fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        wenhao = findViewById(R.id.wenhao);
        wenhao.setOnClickListener(this);
        scrollView = findViewById(R.id.scrollView);
        // Both layouts are inflated once and kept, so their views can be looked up here even while
        // detached. Data written to the hidden one stays there until it is shown again.
        viewgeren = View.inflate(this, R.layout.geren_item, null);
        viewqiye = View.inflate(this, R.layout.qiye_item, null);
        // The ranking section inside the personal layout; grinitData shows or hides it by role.
        ll_thphb = viewgeren.findViewById(R.id.ll_thphb);

        tv_xssjfx_qy = viewqiye.findViewById(R.id.tv_xssjfx_qy);
        pie_chart_view2 = viewgeren.findViewById(R.id.pie_chart_viewgr);
        rl_df = viewgeren.findViewById(R.id.rl_df);
        rl_df.setOnClickListener(this);
        rl_cjkh = viewgeren.findViewById(R.id.rl_cjkh);
        rl_cjkh.setOnClickListener(this);
        fx_cjkh_gr = viewgeren.findViewById(R.id.fx_cjkh);
        fx_gjkh_gr = viewgeren.findViewById(R.id.fx_gjkh);
        fx_yykh_gr = viewgeren.findViewById(R.id.fx_yykh);
        fx_dfkh_gr = viewgeren.findViewById(R.id.fx_dfkh);
        ll_one_gr = viewgeren.findViewById(R.id.ll_one);
        ll_two_gr = viewgeren.findViewById(R.id.ll_two);
        ll_three_gr = viewgeren.findViewById(R.id.ll_three);
        ll_four_gr = viewgeren.findViewById(R.id.ll_four);
        tv_one_gr = viewgeren.findViewById(R.id.tv_one);
        tv_two_gr = viewgeren.findViewById(R.id.tv_two);
        tv_three_gr = viewgeren.findViewById(R.id.tv_three);
        tv_four_gr = viewgeren.findViewById(R.id.tv_four);

        tv_gjz_gr = viewgeren.findViewById(R.id.tv_gjz_gr);
        tv_bxy_gr = viewgeren.findViewById(R.id.tv_bxy_gr);
        tv_wzx_gr = viewgeren.findViewById(R.id.tv_wzx_gr);
        tv_wjt_gr = viewgeren.findViewById(R.id.tv_wjt_gr);

        ll_gr_gjkh = viewgeren.findViewById(R.id.ll_gr_gjkh);
        ll_gr_gjkh.setOnClickListener(this);

        viewgeren.findViewById(R.id.ll_syjcx).setOnClickListener(this);
        iv_dyywtj = viewgeren.findViewById(R.id.iv_dyywtj);
        iv_dyywtj.setOnClickListener(this);
        iv_qiye = viewqiye.findViewById(R.id.iv_qiye);
        iv_qiye.setOnClickListener(this);
        ImageView fanhui = findViewById(R.id.fanhui);
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A TextView whose text is the picker's current selection label. type_data reads it to
        // decide between a company-wide request and one for yg_id.
        iv_fanhuo = findViewById(R.id.iv_fanhuo);

        ll_check_title.setOnClickListener(this);

        // Builds the picker once. Its data is attached later in onClick, after
        // onRestrictionsSuccess has filled the lists.
        setTimeTypePickerView();

        //获取当前时间
        long currentTimeMillis = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        datetime = format.format(currentTimeMillis);
        System.out.println(datetime);

        // Adjusts the title bar padding through the BaseActivity helper.
        fixTitlePadding(findViewById(R.id.rl_title));

        tv_time = findViewById(R.id.tv_time);
        tv_time.setOnClickListener(this);
        // Shows the full yyyy-MM-dd date at first; after a range is confirmed the text becomes
        // month-day only.
        tv_time.setText("" + datetime);
        time_rl = findViewById(R.id.time_rl);
        time_rl.setOnClickListener(this);

        tv_tce = viewgeren.findViewById(R.id.tv_tce);
        tv_yje = viewgeren.findViewById(R.id.tv_yje);
        _tv_cje = viewgeren.findViewById(R.id._tv_cje);
        tv_gjkh = viewgeren.findViewById(R.id.tv_gjkh);
        tv_zdkh = viewgeren.findViewById(R.id.tv_zdkh);
        tv_cjkh = viewgeren.findViewById(R.id.tv_cjkh);
        tv_zyxsc = viewgeren.findViewById(R.id.tv_zyxsc);
        tv_pjyxsc = viewgeren.findViewById(R.id.tv_pjyxsc);
        tv_zthsc = viewgeren.findViewById(R.id.tv_zthsc);
        tv_pjsc = viewgeren.findViewById(R.id.tv_pjsc);
        tv_yxthl = viewgeren.findViewById(R.id.tv_yxthl);
        tv_zyxthl = viewgeren.findViewById(R.id.tv_zyxthl);
        progressBar = viewgeren.findViewById(R.id.progressBar);
        tv_zthl = viewgeren.findViewById(R.id.tv_zthl);
        ll_phb_content_title = viewgeren.findViewById(R.id.ll_phb_content_title);
        ll_content_list = viewgeren.findViewById(R.id.ll_content_list);

        ll_shuju_content = viewqiye.findViewById(R.id.ll_shuju_content);
        pie_chart_view = viewqiye.findViewById(R.id.pie_chart_view);

        gs_yje = viewqiye.findViewById(R.id.gs_yje);//应结金额
        gs_tcze = viewqiye.findViewById(R.id.gs_tcze);//提成总额
        gs_cjze = viewqiye.findViewById(R.id.gs_cjze);//成交总额

        fx_cjkh_qy = viewqiye.findViewById(R.id.fx_cjkh_qy);
        fx_gjkh_qy = viewqiye.findViewById(R.id.fx_gjkh_qy);
        fx_yykh_qy = viewqiye.findViewById(R.id.fx_yykh_qy);
        fx_dfkh_qy = viewqiye.findViewById(R.id.fx_dfkh_qy);
        ll_one_qy = viewqiye.findViewById(R.id.ll_one);
        ll_two_qy = viewqiye.findViewById(R.id.ll_two);
        ll_three_qy = viewqiye.findViewById(R.id.ll_three);
        ll_four_qy = viewqiye.findViewById(R.id.ll_four);
        tv_one_qy = viewqiye.findViewById(R.id.tv_one);
        tv_two_qy = viewqiye.findViewById(R.id.tv_two);
        tv_three_qy = viewqiye.findViewById(R.id.tv_three);
        tv_four_qy = viewqiye.findViewById(R.id.tv_four);

        tv_gjz_qy = viewqiye.findViewById(R.id.tv_gjz_qy);
        tv_bxy_qy = viewqiye.findViewById(R.id.tv_bxy_qy);
        tv_wzx_qy = viewqiye.findViewById(R.id.tv_wzx_qy);
        tv_wjt_qy = viewqiye.findViewById(R.id.tv_wjt_qy);

        gs_zyxthsc = viewqiye.findViewById(R.id.gs_zyxthsc);
        gs_zthl = viewqiye.findViewById(R.id.gs_zthl);
        gs_zthsc = viewqiye.findViewById(R.id.gs_zthsc);
        tv_xssjfx = viewgeren.findViewById(R.id.tv_xssjfx);
        view_bg = viewqiye.findViewById(R.id.view_bg);
        ll_zthsc_phb = viewqiye.findViewById(R.id.ll_zthsc_phb);
        ll_zthsc_phb.setOnClickListener(this);
        tl_zthl_phb = viewqiye.findViewById(R.id.tl_zthl_phb);
        tl_zthl_phb.setOnClickListener(this);
        rl_zthsc_phb = viewqiye.findViewById(R.id.rl_zthsc_phb);
        rl_zthsc_phb.setOnClickListener(this);
        //判断角色进页面
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);

        options_1 = 0;
        options_2 = month - 1;
        options_3 = day - 1;


        // Roles 1 and 5 see only their own data. The button to the company view is hidden, so type
        // stays 0 unless the picker callback changes it.
        if (App.role_type == 1 || App.role_type == 5) {   //个人
            scrollView.removeAllViews();
            scrollView.addView(viewgeren);
            initDataTwo(0);
            type = 0;
            ll_check_title.setVisibility(View.GONE);
            tv_dlq.setVisibility(View.GONE);
            ll_title_gs.setBackgroundResource(0);
        } else {//企业
            // For company roles, getyg is requested before the first company load.
            mPresenter.getyg();
            scrollView.removeAllViews();
            scrollView.addView(viewqiye);
            initDataTwo(1);
            type = 1;
            ll_check_title.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the loading indicator and fires the request for the given layout: 0 for personal, any
     * other value for company. Both callers and the picker pass the current type.
     */
    private void initDataTwo(int type) {
        showLoading();
        if (type == 0) {
            grinitData();
        } else {
            qyinitData();
        }
    }

    /**
     * Personal load: requests the summary, and for roles other than 1 also the ranking, both with
     * token and the current date range.
     */
    private void grinitData() {
        // Falls back to a single-day range of today when no range has been confirmed yet.
        if (time == null) {
            time = datetime + "," + datetime;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", App.token);
        hashMap.put("date", time);
        mPresenter.getnewInfo(hashMap);
        // "type" is added to the same map after getnewInfo has been called, and the map is then
        // passed to getrank.
        hashMap.put("type", "1");

        // Role 1 hides the ranking section and sends no ranking request, so onCheShiSuccess is
        // only reached for other personal roles.
        if (App.role_type == 1) {
            ll_thphb.setVisibility(View.GONE);
        } else {
            ll_thphb.setVisibility(View.VISIBLE);
            mPresenter.getrank(hashMap);
        }
    }

    /**
     * Company load: sends token, the current range and the JSON target from type_data in one
     * request to getqiye.
     */
    private void qyinitData() {
        if (time == null) {
            time = datetime + "," + datetime;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", App.token);
        // type_data reads the current label text, so the picker callback must set the label before
        // this request is built.
        hashMap.put("type_data", type_data());
        hashMap.put("date", time);
        mPresenter.getqiye(hashMap);

    }

    /**
     * Active layout: 0 is personal, 1 is company. The calendar cancel button and the confirm
     * reload read it.
     */
    int type = 0;//0是个人  1是企业

    @Override
    public void onCheShiSuccess(BaseModel<Object> t) {
        try {
            // The payload is re-serialized with gson and parsed as a JSON array; a payload that is
            // not an array goes to the JSONException branch and leaves the list unchanged.
            JSONArray glodata = new JSONArray(gson.toJson(t.getData()));
            list = gson.fromJson(glodata.toString(), new TypeToken<List<DataGerenBean>>() {
            }.getType());
            LogUtils.e(glodata + "");
            ll_phb_content_title.removeAllViews();
            ll_content_list.removeAllViews();
            for (int i = 0; i < list.size(); i++) {
                // Podium cards get frame images by position: 0, 1 and 2 map to the one, two and
                // three frames.
                if (i < 3) {
                    View view = View.inflate(this, R.layout.thjlphb_item, null);
                    ImageView iv_biankuang = view.findViewById(R.id.iv_biankuang);
                    ImageView iv_touxiang = view.findViewById(R.id.iv_touxiang);
                    TextView tv_name = view.findViewById(R.id.tv_name);
                    TextView tv_fenzu = view.findViewById(R.id.tv_fenzu);
                    TextView tv_num = view.findViewById(R.id.tv_num);

                    tv_num.setText(list.get(i).getCall_num());
                    tv_name.setText(list.get(i).getUser_name());
                    tv_fenzu.setText(list.get(i).getDep_name());
                    Glide.with(this).load(list.get(i).getUser_avatar()).into(iv_touxiang);
                    if (i == 0) {
                        iv_biankuang.setImageResource(R.mipmap.shuju_img_one);
                    }
                    if (i == 1) {
                        iv_biankuang.setImageResource(R.mipmap.shuju_img_two);
                    }
                    if (i == 2) {
                        iv_biankuang.setImageResource(R.mipmap.shuju_img_three);
                    }
                    // Each card is given at least a third of the row width. If the row has not
                    // been measured yet its width is 0 and no minimum applies.
                    view.setMinimumWidth(ll_phb_content_title.getWidth() / 3);
                    // A card whose sort is "2" goes in at index 0, so it ends up left of those
                    // added before it. Any other sort is appended. For example, entries arriving
                    // in the order sort 1, 2, 3 display as 2, 1, 3.
                    if (list.get(i).getSort().equals("2")) {
                        ll_phb_content_title.addView(view, 0);
                    } else {
                        ll_phb_content_title.addView(view);
                    }
                }
                // Rows after the podium show their one-based rank: list index 3 is shown as 4.
                if (i >= 3) {
                    View view = View.inflate(this, R.layout.data_geren_liast_item, null);
                    TextView tv_num = view.findViewById(R.id.tv_num);
                    TextView tv_name = view.findViewById(R.id.tv_name);
                    tv_num.setText("" + (i + 1));
                    ImageView iv_touxiang = view.findViewById(R.id.iv_touxiang);
                    Glide.with(this).load(list.get(i).getUser_avatar()).into(iv_touxiang);
                    tv_name.setText(list.get(i).getUser_name());

                    TextView tv_fenzu = view.findViewById(R.id.tv_fenzu);
                    tv_fenzu.setText(list.get(i).getDep_name());

                    TextView tv_thnum = view.findViewById(R.id.tv_thnum);
                    tv_thnum.setText(list.get(i).getCall_num());

                    LinearLayout ll_content_my = view.findViewById(R.id.ll_content_my);

                    ll_content_list.addView(view);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTableListSuccess(BaseModel<Object> t) {
        try {
            JSONObject data = new JSONObject(gson.toJson(t.getData()));
            System.out.println(data);
            //业务情况
            JSONObject data1 = data.optJSONObject("y_trans_data");
            String transaction_amount = data1.optString("transaction_amount");
            // optString gives an empty string for a missing field, so the text would then read as
            // just the sign and unit.
            _tv_cje.setText("￥" + transaction_amount + "万");
            //应结
            String commission = data1.optString("commission");
            tv_yje.setText("￥" + commission);
            String addition = data1.optString("addition");
            tv_tce.setText("￥" + addition);
            //销售情况
            JSONObject data2 = data.optJSONObject("y_sale_data");
            String cj_num = data2.optString("cj_num");
            String gj_num = data2.optString("gj_num");
            String yy_num = data2.optString("yy_num");
            String visit_num = data2.optString("visit_num");

            tv_gjkh.setText(gj_num);
            tv_zdkh.setText(visit_num);
            tv_cjkh.setText(cj_num);

            fx_cjkh_gr.setText(cj_num);
            fx_gjkh_gr.setText(gj_num);
            fx_yykh_gr.setText(yy_num);
            fx_dfkh_gr.setText(visit_num);
            // The no-data hint shows only when all four counts are exactly the text "0". A missing
            // field reads as an empty string, which is not "0", so the hint stays hidden.
            if (cj_num.equals("0") && gj_num.equals("0") && yy_num.equals("0") && visit_num.equals("0")) {
                tv_xssjfx.setVisibility(View.VISIBLE);
            } else {
                tv_xssjfx.setVisibility(View.GONE);
            }

            int cj_percentage = data2.optInt("cj_percentage");
            int gj_percentage = data2.optInt("gj_percentage");
            int yy_percentage = data2.optInt("yy_percentage");
            int visit_percentage = data2.optInt("visit_percentage");
            // Percentage labels below 10 are hidden. The bars below still get a small height, and
            // the text would not fit on them. optInt gives 0 for a missing or non-numeric field.
            if (cj_percentage < 10) {
                tv_four_gr.setVisibility(View.GONE);
            } else {
                tv_four_gr.setVisibility(View.VISIBLE);
                tv_four_gr.setText(cj_percentage + "%");
            }
            if (gj_percentage < 10) {
                tv_one_gr.setVisibility(View.GONE);
            } else {
                tv_one_gr.setVisibility(View.VISIBLE);
                tv_one_gr.setText(gj_percentage + "%");
            }
            if (yy_percentage < 10) {
                tv_two_gr.setVisibility(View.GONE);
            } else {
                tv_two_gr.setVisibility(View.VISIBLE);
                tv_two_gr.setText(yy_percentage + "%");
            }
            if (visit_percentage < 10) {
                tv_three_gr.setVisibility(View.GONE);
            } else {
                tv_three_gr.setVisibility(View.VISIBLE);
                tv_three_gr.setText(visit_percentage + "%");
            }
            // Bar sizes are set on the first global layout, once the bars have a measured width to
            // copy. The listener removes itself at the end so later layouts do not resize again.
            ll_one_gr.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    ViewGroup.LayoutParams layoutParams = ll_one_gr.getLayoutParams();
                    // Height scales the pixel value Diputil.dip2px returns for 180 by the
                    // percentage. If that value is 540, a gj_percentage of 45 gives 0.45 * 540 =
                    // 243 pixels, truncated to int.
                    layoutParams.height = (int) (gj_percentage * 0.01 * (double) Diputil.dip2px(DataGerenActivity.this, 180));
                    layoutParams.width = ll_one_gr.getWidth();
                    ll_one_gr.setLayoutParams(layoutParams);

                    ViewGroup.LayoutParams layoutParams2 = ll_two_gr.getLayoutParams();
                    layoutParams2.width = ll_two_gr.getWidth();
                    layoutParams2.height = (int) (yy_percentage * 0.01 * (double) Diputil.dip2px(DataGerenActivity.this, 180));
                    ll_two_gr.setLayoutParams(layoutParams2);

                    ViewGroup.LayoutParams layoutParams3 = ll_three_gr.getLayoutParams();
                    layoutParams3.width = ll_three_gr.getWidth();
                    layoutParams3.height = (int) (visit_percentage * 0.01 * (double) Diputil.dip2px(DataGerenActivity.this, 180));
                    ll_three_gr.setLayoutParams(layoutParams3);

                    ViewGroup.LayoutParams layoutParams4 = ll_four_gr.getLayoutParams();
                    layoutParams4.width = ll_four_gr.getWidth();
                    layoutParams4.height = (int) (cj_percentage * 0.01 * (double) Diputil.dip2px(DataGerenActivity.this, 180));
                    ll_four_gr.setLayoutParams(layoutParams4);
                    // Removed through ll_one_gr's observer, the same one it was registered on
                    // above.
                    ll_one_gr.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });

            //客户情况
            JSONObject data3 = data.optJSONObject("y_cus_data");
            String gj_num1 = data3.optString("gj_num");
            String wjt_num1 = data3.optString("wjt_num");
            String bxy_num1 = data3.optString("bxy_num");
            String wzx_num1 = data3.optString("wzx_num");
            int gj_percentage1 = data3.optInt("gj_percentage");
            int wjt_percentage = data3.optInt("wjt_percentage");
            int bxy_percentage = data3.optInt("bxy_percentage");
            int wzx_percentage = data3.optInt("wzx_percentage");

            tv_gjz_gr.setText(gj_num1);
            tv_wjt_gr.setText(wjt_num1);
            tv_bxy_gr.setText(bxy_num1);
            tv_wzx_gr.setText(wzx_num1);

            // Slices are percentages in the fixed order gj, wjt, bxy, wzx, and the colour list
            // below must keep the same order, since the two lists are passed together.
            List<Float> data_pie = new ArrayList<>();
            data_pie.add((float) gj_percentage1);
            data_pie.add((float) wjt_percentage);
            data_pie.add((float) bxy_percentage);
            data_pie.add((float) wzx_percentage);

            // These are colour resource ids, not colour values. They are handed to
            // PieChartView.updateDate as they are.
            List<Integer> color_pie = new ArrayList<>();
            color_pie.add(R.color.gj);
            color_pie.add(R.color.wjt);
            color_pie.add(R.color.bxy);
            color_pie.add(R.color.wzx);
            LogUtils.e(data_pie);
            // The personal layout's pie chart is pie_chart_view2, found in viewgeren.
            // pie_chart_view belongs to the company layout.
            pie_chart_view2.updateDate(data_pie, color_pie, true);

            //通话情况
            JSONObject data4 = data.optJSONObject("y_call_data");
            String total_call_num = data4.optString("total_call_num");//总通话
            String effective_num = data4.optString("effective_num");//总有效通话
            String effective_ratio = data4.optString("effective_ratio");//有效通话率
            String total_call_time = data4.optString("total_call_time");//总通话时长
            String average_call_time = data4.optString("average_call_time");//平均通话时长
            String total_effective_time = data4.optString("total_effective_time");//总有效通话时长
            String average_effective_time = data4.optString("average_effective_time");//平均有效通话时长

            tv_zyxsc.setText(total_effective_time);
            tv_pjyxsc.setText(average_effective_time);
            tv_zthsc.setText(total_call_time);
            tv_pjsc.setText(average_call_time);
            tv_yxthl.setText(effective_ratio);
            // effective_ratio arrives as text such as "35%". The sign is stripped and the rest
            // parsed, so 35 is shown. A value with decimals or an empty value would make parseInt
            // throw NumberFormatException, which the JSONException catch does not handle.
            progressBar.setProgress(Integer.parseInt(effective_ratio.replace("%", "")), 500);
            tv_zyxthl.setText(effective_num);
            tv_zthl.setText(total_call_num);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpLoadImgSuccess(BaseModel<Object> t) {
        // Comparison rows are rebuilt on every response. Clearing first keeps a reload from
        // showing eight rows instead of four.
        ll_shuju_content.removeAllViews();
        try {
            JSONObject data = new JSONObject(gson.toJson(t.getData()));
            //业务情况
            JSONObject data1 = data.optJSONObject("y_yw_data");
            JSONObject data4 = data.optJSONObject("dt_call_data");
            JSONObject data5 = data.optJSONObject("dt_avg_data");

            String commission = data1.optString("commission");
            gs_yje.setText(commission);
            String addition = data1.optString("addition");
            gs_tcze.setText(addition);
            String transaction_amount = data1.optString("transaction_amount");
            // Unlike the personal view, the amounts here carry no currency sign; only the
            // transaction total gets the 万 unit.
            gs_cjze.setText(transaction_amount + "万");
            //销售情况
            JSONObject data2 = data.optJSONObject("y_sale_data");
            String cj_num = data2.optString("cj_num");
            String gj_num = data2.optString("gj_num");
            String yy_num = data2.optString("yy_num");
            String visit_num = data2.optString("visit_num");
            fx_cjkh_qy.setText(cj_num);
            fx_gjkh_qy.setText(gj_num);
            fx_yykh_qy.setText(yy_num);
            fx_dfkh_qy.setText(visit_num);
            if (cj_num.equals("0") && gj_num.equals("0") && yy_num.equals("0") && visit_num.equals("0")) {
                tv_xssjfx_qy.setVisibility(View.VISIBLE);
            } else {
                tv_xssjfx_qy.setVisibility(View.GONE);
            }

            int cj_percentage = data2.optInt("cj_percentage");
            int gj_percentage = data2.optInt("gj_percentage");
            int yy_percentage = data2.optInt("yy_percentage");
            int visit_percentage = data2.optInt("visit_percentage");
            // Same 10-percent cutoff for labels as the personal funnel, applied to the company
            // layout's own label views.
            if (cj_percentage < 10) {
                tv_four_qy.setVisibility(View.GONE);
            } else {
                tv_four_qy.setVisibility(View.VISIBLE);
                tv_four_qy.setText(cj_percentage + "%");
            }
            if (gj_percentage < 10) {
                tv_one_qy.setVisibility(View.GONE);
            } else {
                tv_one_qy.setVisibility(View.VISIBLE);
                tv_one_qy.setText(gj_percentage + "%");
            }
            if (yy_percentage < 10) {
                tv_two_qy.setVisibility(View.GONE);
            } else {
                tv_two_qy.setVisibility(View.VISIBLE);
                tv_two_qy.setText(yy_percentage + "%");
            }
            if (visit_percentage < 10) {
                tv_three_qy.setVisibility(View.GONE);
            } else {
                tv_three_qy.setVisibility(View.VISIBLE);
                tv_three_qy.setText(visit_percentage + "%");
            }

            // Same deferred sizing as the personal funnel, using the company bars and the same
            // scale of 180 through Diputil.dip2px.
            ll_one_qy.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    ViewGroup.LayoutParams layoutParams = ll_one_qy.getLayoutParams();
                    layoutParams.height = (int) (gj_percentage * 0.01 * (double) Diputil.dip2px(DataGerenActivity.this, 180));
                    layoutParams.width = ll_one_qy.getWidth();
                    ll_one_qy.setLayoutParams(layoutParams);

                    ViewGroup.LayoutParams layoutParams2 = ll_two_qy.getLayoutParams();
                    layoutParams2.width = ll_two_qy.getWidth();
                    layoutParams2.height = (int) (yy_percentage * 0.01 * (double) Diputil.dip2px(DataGerenActivity.this, 180));
                    ll_two_qy.setLayoutParams(layoutParams2);

                    ViewGroup.LayoutParams layoutParams3 = ll_three_qy.getLayoutParams();
                    layoutParams3.width = ll_three_qy.getWidth();
                    layoutParams3.height = (int) (visit_percentage * 0.01 * (double) Diputil.dip2px(DataGerenActivity.this, 180));
                    ll_three_qy.setLayoutParams(layoutParams3);

                    ViewGroup.LayoutParams layoutParams4 = ll_four_qy.getLayoutParams();
                    layoutParams4.width = ll_four_qy.getWidth();
                    layoutParams4.height = (int) (cj_percentage * 0.01 * (double) Diputil.dip2px(DataGerenActivity.this, 180));
                    ll_four_qy.setLayoutParams(layoutParams4);
                    ll_one_qy.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });

            //客户情况
            JSONObject data3 = data.optJSONObject("y_cus_data");
            String gj_num1 = data3.optString("gj_num");
            String wjt_num1 = data3.optString("wjt_num");
            String bxy_num1 = data3.optString("bxy_num");
            String wzx_num1 = data3.optString("wzx_num");
            int gj_percentage1 = data3.optInt("gj_percentage");
            int wjt_percentage = data3.optInt("wjt_percentage");
            int bxy_percentage = data3.optInt("bxy_percentage");
            int wzx_percentage = data3.optInt("wzx_percentage");

            tv_gjz_qy.setText(gj_num1);
            tv_wjt_qy.setText(wjt_num1);
            tv_bxy_qy.setText(bxy_num1);
            tv_wzx_qy.setText(wzx_num1);

            // Same slice and colour order as the personal pie, drawn into the company chart.
            List<Float> data_pie = new ArrayList<>();
            data_pie.add((float) gj_percentage1);
            data_pie.add((float) wjt_percentage);
            data_pie.add((float) bxy_percentage);
            data_pie.add((float) wzx_percentage);

            List<Integer> color_pie = new ArrayList<>();
            color_pie.add(R.color.gj);
            color_pie.add(R.color.wjt);
            color_pie.add(R.color.bxy);
            color_pie.add(R.color.wzx);
            pie_chart_view.updateDate(data_pie, color_pie, true);

            //通话数据
            String zongtonghua = data4.optString("total_call_num");
            String z_youxiao = data4.optString("total_call_time");
            String pingjunzhi = data4.optString("total_effective_time");
            gs_zyxthsc.setText(pingjunzhi);
            gs_zthl.setText(zongtonghua);
            gs_zthsc.setText(z_youxiao);

            //进度条加载
            String total_call_db_num = data5.optString("total_call_db_num");
            String total_call_avg_num = data5.optString("total_call_avg_num");
            int total_call_db_percentage = data5.optInt("total_call_db_percentage");
            String total_call_db_no_num = data5.optString("total_call_db_no_num");
            int total_call_db_no_percentage = data5.optInt("total_call_db_no_percentage");
            // Arguments in order: title, average text, count of those reaching the average, count
            // of those not reaching it, and the two percentages that size the bars.
            setview("总通话数量", total_call_avg_num, total_call_db_num, total_call_db_no_num, total_call_db_percentage, total_call_db_no_percentage);

            String effective_call_db_num = data5.optString("effective_call_db_num");
            String effective_call_avg_num = data5.optString("effective_call_avg_num");
            int effective_call_db_percentage = data5.optInt("effective_call_db_percentage");
            String effective_call_db_no_num = data5.optString("effective_call_db_no_num");
            int effective_call_db_no_percentage = data5.optInt("effective_call_db_no_percentage");
            setview("总有效通话数量", effective_call_avg_num, effective_call_db_num, effective_call_db_no_num, effective_call_db_percentage, effective_call_db_no_percentage);

            String total_call_time_db_num = data5.optString("total_call_time_db_num");
            String total_call_time_avg_str = data5.optString("total_call_time_avg_str");
            int total_call_time_db_percentage = data5.optInt("total_call_time_db_percentage");
            String total_call_time_db_no_num = data5.optString("total_call_time_db_no_num");
            int total_call_time_db_no_percentage = data5.optInt("total_call_time_db_no_percentage");
            setview("总通话时长", total_call_time_avg_str, total_call_time_db_num, total_call_time_db_no_num, total_call_time_db_percentage, total_call_time_db_no_percentage);

            String effective_call_time_db_num = data5.optString("effective_call_time_db_num");
            String effective_call_time_avg_str = data5.optString("effective_call_time_avg_str");
            int effective_call_time_db_percentage = data5.optInt("effective_call_time_db_percentage");
            String effective_call_time_db_no_num = data5.optString("effective_call_time_db_no_num");
            int effective_call_time_db_no_percentage = data5.optInt("effective_call_time_db_no_percentage");
            setview("总有效通话时长", effective_call_time_avg_str, effective_call_time_db_num, effective_call_time_db_no_num, effective_call_time_db_percentage, effective_call_time_db_no_percentage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRestrictionsSuccess(BaseModel<Object> t) {
        listbm.clear();
        listbm_two.clear();
        list_yg.clear();
        try {
            JSONArray glodata = new JSONArray(gson.toJson(t.getData()));
            LogUtils.e("赛选员工" + glodata);
            listyg = gson.fromJson(glodata.toString(), new TypeToken<List<SxygBean>>() {
            }.getType());
            // For each top-level entry, one first-column name, one second-column list and one
            // third-column list of lists are added, keeping index i the same in all three.
            for (int i = 0; i < listyg.size(); i++) {
                listbm.add(listyg.get(i).getName());
                List<String> list = new ArrayList(); //列表列表
                List<List<String>> list_list = new ArrayList(); //部门列表
                // The second-column list is registered before it is filled, and names are added
                // through listbm_two.get(i), the same object.
                listbm_two.add(i, list);
                for (int j = 0; j < listyg.get(i).child.size(); j++) {
                    List<String> list_on = new ArrayList(); //员工部
                    // A child with type 1 is a group. Its name goes to the second column, and its
                    // own children go to the third column: group names for type 1, user_name for
                    // anything else.
                    if (listyg.get(i).child.get(j).type == 1) {
                        //                        部门名字
                        listbm_two.get(i).add(listyg.get(i).child.get(j).name);
                        for (int x = 0; x < listyg.get(i).child.get(j).child.size(); x++) {
                            if (listyg.get(i).child.get(j).child.get(x).type == 1) {
                                list_on.add(listyg.get(i).child.get(j).child.get(x).name);
                            } else {
                                list_on.add(listyg.get(i).child.get(j).child.get(x).user_name);
                            }
                        }
                        // A group with no children still gets one third-column entry, its own
                        // name, so the picker never has an empty third column under it. The
                        // callback then resolves that choice to the group's id.
                        if (listyg.get(i).child.get(j).child.size() < 1) {
                            list_on.add(listyg.get(i).child.get(j).name);
                        }
                        list_list.add(list_on);
                    } else {
                        list_on.add(listyg.get(i).child.get(j).user_name);
                        list_list.add(list_on);
                        //    单位名称
                        listbm_two.get(i).add(listyg.get(i).child.get(j).user_name);
                    }
                }
                // Added once per top-level entry even when it has no children, so list_yg stays
                // the same length as listbm.
                list_yg.add(list_list);//总部门通讯录列表
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the picker once and keeps it. The selection callback turns the chosen indices into a
     * target (yg_id plus the label text), switches to the matching layout and reloads.
     */
    public void setTimeTypePickerView() {
        if (gerenTypePickerView == null) {
            // options1, option2 and options3 index listyg, its child list and that child's child
            // list, matching the column lists built in onRestrictionsSuccess.
            gerenTypePickerView = new OptionsPickerView.Builder(this, (options1, option2, options3, view) -> {
                // Choosing the entry named 我的数据看板 switches to the personal layout and leaves yg_id
                // as it was.
                if (listyg.get(options1).getName().equals("我的数据看板")) {
                    iv_fanhuo.setText(listyg.get(options1).getName());
                    scrollView.removeAllViews();
                    scrollView.addView(viewgeren);
                    type = 0;
                } else {
                    // A group at the second level either stands for the whole top-level entry,
                    // when named 全部, or for itself or one of its members.
                    if (listyg.get(options1).child.get(option2).type == 1) {
                        // For 全部 the top-level entry's id and name are used. If that name is 全公司,
                        // type_data sends a company-wide request with id 0.
                        if (listyg.get(options1).child.get(option2).name.equals("全部")) {
                            yg_id = listyg.get(options1).getId();
                            iv_fanhuo.setText(listyg.get(options1).getName());
                        } else {
                            // An empty group, or a picked third-level entry that is itself a
                            // group, resolves to the second-level group's id. With an empty group,
                            // the && is never reached because isEmpty short-circuits the ||, so
                            // options3 is not used to index the empty list.
                            if (listyg.get(options1).child.get(option2).child.isEmpty() || listyg.get(options1).child.get(option2).child.get(options3).type == 1) {
                                yg_id = listyg.get(options1).child.get(option2).id;
                                iv_fanhuo.setText(listyg.get(options1).child.get(option2).name);
                            } else {
                                // Otherwise the third-level pick is an employee and its user_id
                                // becomes the target.
                                yg_id = listyg.get(options1).child.get(option2).child.get(options3).user_id;
                                iv_fanhuo.setText(listyg.get(options1).child.get(option2).child.get(options3).user_name);
                            }
                        }
                    } else {
                        // An employee picked directly in the second column is used as the target.
                        yg_id = listyg.get(options1).child.get(option2).user_id;
                        iv_fanhuo.setText(listyg.get(options1).child.get(option2).user_name);
                    }
                    // Every choice other than 我的数据看板 ends in the company layout, even from a
                    // personal role.
                    scrollView.removeAllViews();
                    scrollView.addView(viewqiye);
                    type = 1;
                }
                // Reloads the now-active layout and scrolls back to the top, since the newly
                // attached content may not fit the old scroll position.
                initDataTwo(type);
                scrollView.smoothScrollTo(0,0);
            })
                    .setSubmitColor(getResources().getColor(R.color.bg_85736))
                    .setCancelColor(getResources().getColor(R.color.text_959595))
                    .setTitleBgColor(getResources().getColor(R.color.colorWhite))
                    .setLineSpacingMultiplier(2)
                    .setTitleColor(getResources().getColor(R.color.text_1b1b1b))
                    .setLabels("", "", "")
                    .build();
        }
    }

    @Override
    public void onClick(View v) {
        if (time == null) {
            time = datetime + "," + datetime;
        }
        switch (v.getId()) {
            // The picker's data is attached at open time so it reflects the latest
            // onRestrictionsSuccess lists. Opening before that response arrives shows empty
            // columns.
            case R.id.ll_check_title:
                gerenTypePickerView.setPicker(listbm, listbm_two, list_yg);
                gerenTypePickerView.show();
                break;
            case R.id.rl_cjkh:
                // Opens the detail list with a type code: "5" for closed customers, "7" for visits
                // and "1" for the follow-up list below, all with isgr 0.
                Intent intent5 = new Intent(this, DataDetailActivity.class);
                intent5.putExtra("date", time);
                intent5.putExtra("type", "5");//成交客户
                intent5.putExtra("isgr", 0);
                startActivity(intent5);
                break;
            case R.id.rl_df:
                Intent intent4 = new Intent(this, DataDetailActivity.class);
                intent4.putExtra("date", time);
                intent4.putExtra("type", "7");//到访
                intent4.putExtra("isgr", 0);
                startActivity(intent4);
                break;
            case R.id.ll_gr_gjkh:
                Intent intent3 = new Intent(this, DataDetailActivity.class);
                intent3.putExtra("date", time);
                intent3.putExtra("type", "1");
                intent3.putExtra("isgr", 0);
                startActivity(intent3);
                break;
            // Opens the salary list with an int extra 2. This extra is an int, unlike the string
            // type codes sent to DataDetailActivity.
            case R.id.ll_syjcx:
                Intent addrecod = new Intent(this, SalaryListActivity.class);
                addrecod.putExtra("type", 2);
                startActivity(addrecod);
                break;
            // Each ranking entry opens the same screen with the range and a title that names the
            // metric to rank.
            case R.id.ll_zthsc_phb:
                Intent intent = new Intent(this, PaihangbangActivity.class);
                intent.putExtra("date", time);
                intent.putExtra("title", "总有效通话时长");
                startActivity(intent);
                break;
            case R.id.rl_zthsc_phb:
                Intent th_sc = new Intent(this, PaihangbangActivity.class);
                th_sc.putExtra("date", time);
                th_sc.putExtra("title", "总通话时长");
                startActivity(th_sc);
                break;
            case R.id.tl_zthl_phb:
                Intent th_hl = new Intent(this, PaihangbangActivity.class);
                th_hl.putExtra("date", time);
                th_hl.putExtra("title", "总通话量");
                startActivity(th_hl);
                break;
            // Builds a fresh bottom-sheet calendar on every tap. Only start_time and end_time
            // persist between openings; the calendar's own selection state does not.
            case R.id.tv_time:
                Dialog timedialog = new Dialog(DataGerenActivity.this, R.style.BottomDialogStyle);
                View viewdailog = LayoutInflater.from(DataGerenActivity.this).inflate(R.layout.time_dialogtwo, null);
                CalendarListTwo calendarView = viewdailog.findViewById(R.id.calendarList);

                // Scrolls the calendar so the matching day is near the top: today when nothing is
                // picked, otherwise the stored start day. The target is seven items before the
                // match.
                for (int i = 0; i < calendarView.adapter.data.size(); i++) {
                    if (calendarView.adapter.data.get(i).getDate() != null) {
                        // With no start picked, the match is today's date. Otherwise it is the
                        // stored start, both compared as yyyy-MM-dd text.
                        if (start_time == null) {
                            if (date.format(calendarView.adapter.data.get(i).getDate()).equals(date.format(new Date(System.currentTimeMillis())))) {
                                calendarView.recyclerView.scrollToPosition(i - 7);
                            }
                        } else {
                            if (date.format(calendarView.adapter.data.get(i).getDate()).equals(start_time)) {
                                calendarView.recyclerView.scrollToPosition(i - 7);
                            }
                        }
                    }
                }
                TextView time_false = viewdailog.findViewById(R.id.time_false);
                TextView time_true = viewdailog.findViewById(R.id.time_true);
                TextView chongzhi = viewdailog.findViewById(R.id.chongzhi);
                // Cancel closes the dialog and re-attaches the layout for the current type,
                // keeping the previous range.
                time_false.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        timedialog.dismiss();
                        scrollView.removeAllViews();
                        scrollView.addView(type == 1 ? viewqiye : viewgeren);
                    }
                });
                // Confirm requires a start day. It then builds time from the picked days, updates
                // the label and reloads the current layout.
                time_true.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (start_time == null) {
                            showError("请选择日期");
                        } else {
                            if (start_time == null) {
                                time = datetime + "," + datetime;
                                String a = datetime.substring(5, 10);
                                tv_time.setText(a);
                            } else if (end_time == null) {
                                time = start_time + "," + start_time;
                                String a = start_time.substring(5, 10);
                                tv_time.setText(a);
                            } else {
                                time = start_time + "," + end_time;
                                // A two-day range shows both month-day parts separated by a comma,
                                // matching the comma in time.
                                String a = start_time.substring(5, 10) + "," + end_time.substring(5, 10);
                                tv_time.setText(a);
                            }
                            timedialog.dismiss();
                            // Reloads whichever layout type marks as active, with the new range.
                            initDataTwo(type);
                            LogUtils.e(time);

                        }
                    }
                });
                // Reset clears the stored days and the calendar marks, but leaves time unchanged.
                // The last confirmed range stays in effect until another confirm.
                chongzhi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Nothing is cleared when no start day was picked; the dialog just closes.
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
                        // The dialog closes in both cases, so a reset cannot be followed by a new
                        // pick in the same dialog.
                        timedialog.dismiss();
                    }
                });

                // Each selection overwrites both stored days. The values take effect only when
                // confirm is tapped.
                calendarView.setOnDateSelected(new CalendarListTwo.OnDateSelected() {
                    @Override
                    public void selected(String startDate, String endDate) {
                        start_time = startDate;
                        end_time = endDate;
                        LogUtils.e(startDate + "--" + endDate);
                    }
                });
                // BottomDialogUtil.Dia receives the dialog, this activity and the inflated
                // calendar view.
                BottomDialogUtil.Dia(timedialog, this, viewdailog);
                break;
            // Both info icons open the same dialog, which states the rule that a call of 60
            // seconds or more counts as effective time.
            case R.id.iv_dyywtj:
            case R.id.iv_qiye:
                Dialog dialog1 = new Dialog(DataGerenActivity.this, R.style.DialogTheme);
                View view1 = LayoutInflater.from(DataGerenActivity.this).inflate(R.layout.shuju_dialog, null);
                TextView tv_title_name = view1.findViewById(R.id.tv_title_name);
                TextView tv_content = view1.findViewById(R.id.tv_content);
                tv_title_name.setText("有效时长规则");
                tv_content.setText("单次通话时长≥60秒，视为有效时长。");
                ImageView imageView = view1.findViewById(R.id.close_iv);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog1.dismiss();
                    }
                });
                BottomDialogUtil.AllCenter(dialog1, this, view1);
                break;
            // Opens the same dialog layout but keeps its own title and text as inflated.
            case R.id.wenhao:
                Dialog dialog = new Dialog(DataGerenActivity.this, R.style.DialogTheme);
                View view = LayoutInflater.from(DataGerenActivity.this).inflate(R.layout.shuju_dialog, null);
                ImageView imageView1 = view.findViewById(R.id.close_iv);
                imageView1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                BottomDialogUtil.AllCenter(dialog, this, view);
                break;

        }
    }

    /**
     * Set in initView to zero-based year, month and day positions: year 0, month one below the
     * calendar month, day one below the day of month.
     */
    int options_1 = 0;    //选项1 年
    int options_2 = 0;   //选项2  月
    int options_3 = 0;   //选项3  日

    /**
     * Builds one comparison row for the company layout and appends it to ll_shuju_content. s is
     * the title and also decides the colour scheme and the title sent to the detail screen; ydb
     * and wdb are the percentages reaching and not reaching the average.
     */
    private void setview(String s, String pjz, String ydb_name, String wdb_name, int ydb, int wdb) {
        View view = View.inflate(this, R.layout.jindutiao_item, null);
        TextView tv_db = view.findViewById(R.id.tv_db);
        // Both counts get the 人 unit, and the percentages below get a % sign.
        tv_db.setText(ydb_name + "人");
        TextView tv_wdb = view.findViewById(R.id.tv_wdb);
        tv_wdb.setText(wdb_name + "人");
        TextView tv_title_name = view.findViewById(R.id.tv_title_name);
        TextView tv_number = view.findViewById(R.id.tv_number);
        tv_number.setText(pjz);
        View view_id = view.findViewById(R.id.view_id);
        View progress = view.findViewById(R.id.progress);
        View progress2 = view.findViewById(R.id.progress2);
        View progressall = view.findViewById(R.id.progressall);
        TextView tv1 = view.findViewById(R.id.tv1);
        tv1.setText(ydb + "%");
        TextView tv2 = view.findViewById(R.id.tv2);
        tv2.setText(wdb + "%");
        tv_title_name.setText(s);
        LinearLayout ll_db = view.findViewById(R.id.ll_db);
        LinearLayout ll_wdb = view.findViewById(R.id.ll_wdb);
        LinearLayout ll_content = view.findViewById(R.id.ll_content);
        // The content area and the reaching-average block open the phone list with type 1, the
        // not-reaching block with type 2. Each passes the current range and the row title.
        ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DataGerenActivity.this, TelPhoneListActivity.class);
                intent.putExtra("date", time);
                intent.putExtra("s_title", s);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });
        ll_db.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DataGerenActivity.this, TelPhoneListActivity.class);
                intent.putExtra("date", time);
                intent.putExtra("s_title", s);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });
        // Reads time when tapped, not when the row was built, so a confirmed range after the row
        // was built is still the one sent.
        ll_wdb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DataGerenActivity.this, TelPhoneListActivity.class);
                intent.putExtra("date", time);
                intent.putExtra("s_title", s);
                intent.putExtra("type", 2);
                startActivity(intent);
            }
        });

        // Widths are set after the first layout pass, since progressall has no width before then.
        // The listener removes itself, so each row is sized once.
        ViewTreeObserver viewTreeObserver = progressall.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int width = progressall.getWidth();
                ViewGroup.LayoutParams layoutParams = progress.getLayoutParams();
                // The width is divided by 100 before multiplying, so the remainder is lost. With a
                // width of 735 and ydb 40, the bar is 7 * 40 = 280 pixels.
                layoutParams.width = (width / 100) * ydb;
                progress.setLayoutParams(layoutParams);
                ViewGroup.LayoutParams layoutParams2 = progress2.getLayoutParams();
                layoutParams2.width = (width / 100) * wdb;
                progress2.setLayoutParams(layoutParams2);
                // Removed before the padding updates, so those updates cannot fire this listener
                // again.
                progressall.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                // Below 20 percent the label sits just right of the bar's end (10 pixels past it)
                // in a coloured text. From 20 up it moves 65 pixels inside the bar's end in white.
                // With the width above and ydb 40, the padding is 280 - 65 = 215.
                if (ydb < 20) {
                    tv1.setPadding(width / 100 * ydb + 10, 0, 0, 0);
                    if (s.equals("总通话时长") || s.equals("总有效通话时长")) {
                        tv1.setTextColor(Color.parseColor("#5748EF"));
                    } else {
                        tv1.setTextColor(Color.parseColor("#1B95FF"));
                    }
                } else {
                    tv1.setPadding(width / 100 * ydb - 65, 0, 0, 0);
                    tv1.setTextColor(Color.parseColor("#FFFFFF"));
                }
                // The second label uses the same 20-percent cutoff but sits 25 pixels past the
                // bar's end and always uses the green colour when outside.
                if (wdb < 20) {
                    tv2.setPadding(width / 100 * wdb + 25, 0, 0, 0);
                    tv2.setTextColor(Color.parseColor("#28CBA6"));
                } else {
                    tv2.setPadding(width / 100 * wdb - 65, 0, 0, 0);
                    tv2.setTextColor(Color.parseColor("#FFFFFF"));
                }
            }
        });
        // The two time rows use the purple scheme for the average, its marker and the first bar.
        // The count rows keep the layout's default colours.
        if (s.equals("总通话时长") || s.equals("总有效通话时长")) {
            tv_number.setTextColor(Color.parseColor("#5748EF"));
            view_id.setBackgroundColor(Color.parseColor("#5748EF"));
            progress.setBackgroundResource(R.drawable.jindutiao_zi_color);
        }
        // A tap on the row outside the inner blocks opens the phone list with no type extra.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DataGerenActivity.this, TelPhoneListActivity.class);
                intent.putExtra("date", time);
                intent.putExtra("s_title", s);
                startActivity(intent);
            }
        });
        // Rows are appended in call order, so the order of setview calls in onUpLoadImgSuccess is
        // the display order.
        ll_shuju_content.addView(view);
    }

    /**
     * Builds the company target as a JSON object string with "type" and "id". A label of exactly
     * 全公司 gives type 1 with id 0; any other label gives type 0 with yg_id. Before any picker
     * choice the label holds whatever text the layout set.
     */
    private String type_data() {
        HashMap<String, String> map = new HashMap<>();
        if (iv_fanhuo.getText().toString().equals("全公司")) {
            map.put("type", "1");//1：公司  0：部门或员工
            map.put("id", "0");//如果全公司为0  部门为部门ID  员工为员工id
        } else {
            map.put("type", "0");
            map.put("id", yg_id + "");
        }
        Gson gson = new Gson();
        // Serialized with a new Gson instance here; the value is sent as a string field, not as a
        // nested object.
        return gson.toJson(map);
    }


    /**
     * These MainView callbacks have no handling in this screen, so the results they would receive
     * are ignored.
     */
    @Override
    public void onSuccess(BaseModel<Object> t, int key) {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onMainSuccess(BaseModel<List<MainBean>> t) {

    }

    @Override
    public void onTextSuccess(BaseModel<BaseCallBackBean> t) {

    }

    /**
     * Removes every four-digit year prefix from 1960 through 2499 followed by a hyphen, so text in
     * yyyy-MM-dd form becomes MM-dd. Strings with no such prefix come back unchanged.
     */
    public String setString(String mm) {
        // 1960-2500
        for (int i = 1960; i < 2500; i++) {
            // replaceAll treats its first argument as a regular expression, but digits and a
            // hyphen have no special meaning, so each pattern matches literally and removes every
            // occurrence.
            mm = mm.replaceAll(i + "-", "");
            LogUtils.e(String.valueOf(i));
            LogUtils.e(mm);
        }
        return mm;
    }
}
