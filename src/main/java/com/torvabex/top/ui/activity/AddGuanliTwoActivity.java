/*
 * Collects one record through a single form and sends it with the presenter's add_info call.
 * initView binds the views, fills the option lists from the "jsonObject" intent extra and builds
 * the pickers. initData asks for a stored record when an "id" extra is given, and onCheShiSuccess
 * fills the form from such a record through setinitView. Choices live in shared fields that
 * listeners update while the user works: hashMap holds single-choice results by type 1 to 4, three
 * HashSets hold multi-choice ids, and radio groups and pickers write strings directly. Row
 * visibility is part of that state, because setDate and setdata clear or leave out the values of
 * hidden rows before setinfoData builds the request; the pp_ll button sends a subset of the same
 * fields to setPipei, and chosen photos are compressed under a size threshold and uploaded
 * together in one call.
 */
package com.torvabex.top.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.google.gson.reflect.TypeToken;
import com.torvabex.top.App;
import com.torvabex.top.R;
import com.torvabex.top.activity.MainBean;
import com.torvabex.top.activity.MainView;
import com.torvabex.top.base.BaseActivity;
import com.torvabex.top.base.mvp.BaseModel;
import com.torvabex.top.bean.BaseCallBackBean;
import com.torvabex.top.bean.GuanliTitleBean;
import com.torvabex.top.bean.ProductListBean;
import com.torvabex.top.ui.adapter.ImageGridViewTwoAdapter;
import com.torvabex.top.ui.presenters.GuanLiPresent;
import com.torvabex.top.utils.BottomDialogUtil;
import com.torvabex.top.utils.EditViewUtil;
import com.torvabex.top.utils.FlowLayout;
import com.torvabex.top.utils.ShareUtil;
import com.torvabex.top.utils.TimeUtils;
import com.torvabex.top.utils.image.ImageSelectorU;
import com.torvabex.top.utils.imageUploadUtils.FileSizeUtil;
import com.torvabex.top.utils.imageUploadUtils.RealPathFromUriUtils;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Shared mutable fields carry state between listeners, dialogs and the two request paths:
 * listeners write selections into them, and setDate, setdata and setinfoData read them back when a
 * request is built. The activity registers itself as the click listener of most rows and buttons,
 * so onClick dispatches on view id for all of them, including title_rl inside the reusable dialog
 * layout. The MainView callbacks take BaseModel replies; onMainSuccess and onSuccess have empty
 * bodies.
 */
public class AddGuanliTwoActivity extends BaseActivity<GuanLiPresent> implements MainView, View.OnClickListener {
    /**
     * Option lists, each filled in initView from one array of the "jsonObject" intent extra
     * through gson. Both dialog builders start their loops at index 1, so the entry at index 0 of
     * every list is never offered as a choice. If parsing fails part way, the lists not yet
     * reached keep these empty defaults and their dialogs open with no rows.
     */
    List<GuanliTitleBean> listKeHu = new ArrayList<>();
    List<GuanliTitleBean> listZhuangTai = new ArrayList<>();
    List<GuanliTitleBean> listType = new ArrayList<>();
    List<GuanliTitleBean> listWork = new ArrayList<>();
    List<GuanliTitleBean> listQuDao = new ArrayList<>();
    List<GuanliTitleBean> listHouse = new ArrayList<>();
    List<GuanliTitleBean> listCar = new ArrayList<>();
    List<CheckBox> checkBoxList = new ArrayList<>();
    /**
     * Single-choice results, keyed by the type_id the dialog was opened with: 1 channel, 2
     * key_categories, 3 follow_status, 4 work. Types 1 to 3 store the chosen entry's key, type 4
     * stores its display value. setinfoData reads keys 1 to 3 straight into the request fields, so
     * a key that was never set arrives as null and is sent as an empty string through setString.
     */
    HashMap<Integer, String> hashMap = new HashMap<>();
    /**
     * Ids chosen in the multi-choice dialogs for cus_type, house and car; a dialog replaces a
     * set's contents only when its confirm button is pressed. String.valueOf turns a set into
     * bracketed text such as "[1, 3]", which is passed through remove_s before sending. HashSet
     * iteration order has no relation to the order of selection, so the sent order can differ from
     * the order shown in the label.
     */
    HashSet<String> cus_typelist = new HashSet<>();
    HashSet<String> house_id = new HashSet<>();
    HashSet<String> car_id = new HashSet<>();
    /**
     * Values sent by setinfoData and, in part, by the setPipei request. setinitView fills them
     * from a loaded record, the dialogs and pickers overwrite them, and setinfoData re-reads the
     * text fields such as card_no and wx_num just before sending.
     */
    String channel = "";
    String key_categories = "";
    String follow_status = "";
    String cus_type_str = "";
    String house_str = "";
    String car_str = "";
    String work = "";
    String wx_num = "", card_no = "", next_s_date = "", commission = "", transaction_plan = "";
    /**
     * Year, month and day columns for the next_s_date picker. They are rebuilt by
     * TimeUtils.getStartToEnd each time ll_time is clicked, and the picker callback indexes them
     * with the three selected positions, so the nested lists must keep matching shapes.
     */
    List<String> yser_list = new ArrayList<>();
    List<List<String>> month_list = new ArrayList<>();
    List<List<List<String>>> data_list = new ArrayList<>();
    /**
     * current_overdue holds "1" or "0" from the rg radio group; pay_taxes_money and invoice_money
     * hold "1" or "0" from their own groups and start at "0"; years and history_overdue_days hold
     * a picker position as text, not a label. setDate clears whichever of these belong to rows
     * that are hidden when a request is built.
     */
    String query_number, overdue_times, current_overdue = "", history_overdue_days = "", accumulation_fund, total_liabilities,
            company_liabilities, years = "", pay_taxes_money = "0", invoice_money = "0", company_name;
    /**
     * The lsyq and rsbd pickers store the position picked, not its label, so listlsyq and listrsbd
     * must keep their order for setinitView to turn a loaded position back into the right label.
     */
    OptionsPickerView TypePickerViewlsyq, TypePickerViewrsbd;
    List<String> listlsyq = new ArrayList<String>();
    List<String> listrsbd = new ArrayList<String>();
    /**
     * Set to 1 while switchview is on and 0 otherwise; sent as add_transaction with every submit.
     */
    int add_transaction = 0;
    ImageGridViewTwoAdapter mAdapter;
    /**
     * Filled in initView with the range from twenty years before to twenty years after the current
     * year.
     */
    List<String> yser_list_two_start = new ArrayList<>();
    List<List<String>> month_list_two_start = new ArrayList<>();
    List<List<List<String>>> data_list_two_start = new ArrayList<>();
    OptionsPickerView timeTypePickerView;
    OptionsPickerView timeTypePickerViewStart;
    /**
     * Row views of the four repeatable sections, in display order. setdata finds each row's
     * EditTexts through these lists, so a row must be added to its list and to its container
     * together and removed from both together. The add buttons are hidden whenever a list reaches
     * three rows.
     */
    List<View> listqfview = new ArrayList<>();
    List<View> listajfview = new ArrayList<>();
    List<View> listqcview_car = new ArrayList<>();
    List<View> listajcview_car = new ArrayList<>();
    /**
     * Request payloads that setdata rebuilds from the row lists and setinfoData serialises to JSON
     * strings; a section that is hidden leaves its list empty, which gson writes as "[]".
     */
    List<HashMap> full_purchase_house = new ArrayList<>();
    List<HashMap> mortgage_house = new ArrayList<>();
    List<HashMap> full_purchase_car = new ArrayList<>();
    List<HashMap> mortgage_car = new ArrayList<>();
    EditText et_qyfz, et_zfz, et_gjj, et_zxcx, et_zxyq, et_gsname;
    /**
     * Uploaded image URLs, the same list instance handed to mAdapter. Loaded records append
     * picture_arr, onUpLoadImgSuccess appends returned URLs, and setinfoData joins them with
     * commas. The photo picker is limited to 3 minus the current size, so it never offers more
     * than the remaining slots.
     */
    public List<String> picture = new ArrayList<>();
    /**
     * Today's date as captured in initView, with month moved from Calendar's zero-based value into
     * the range 1 to 12.
     */
    int year, month, day;
    RadioGroup rg, rg_qyns, rg_qykp;
    GridView gradview;
    TextView iv_fanhuo;
    /**
     * Either the raw value from a loaded record or the dateToStamp result stored by the pvTime
     * callback.
     */
    String visit_time;
    /**
     * id stays null for a new record. Both request paths use that null to decide whether to send
     * an "id" and whether an empty et_phone may fall back to the stored phone.
     */
    String id, name, phone, syx, snx;

    RelativeLayout title_rl, rl_type, rl_qudao, rl_dengji, rl_zhuangtai, rl_house, rl_hangye, rl_car, rl_dqyq, rl_lsyq, ll_jdzg,
            rl_rsbd, rl_yx, rl_nx, rl_qykp, rl_qyns, rl_gjj, rL_qyfz, rl_wx, rl_yongjin, rl_cjje;
    EditText et_view;
    TextView tv_sm_time, tv_jdzg, tv_hangye, tv_zhuangtai, tv_dengji, tv_leixing, tv_qudao, tv_house, tv_car, tv_time, tv_lsyq, tv_rsbd;
    EditText et_name, et_phone, et_card, et_wx, et_yx, et_nx, et_shouru, et_need, et_chengjiao, et_yongjin, et_cjfangan;
    Button button;
    Dialog dialog;
    View view;
    View view_hangye, view_kehu, view_leixing, view_qudao, view_zhuangtai;
    /**
     * listzg and zunamelist are filled in the same loop, so position n in the ll_jdzg picker names
     * listzg entry n. zgid holds that entry's user_id, starts empty, and is sent as
     * dep_manage_user_id.
     */
    List<ZgBean> listzg = new ArrayList<>();
    List<String> zunamelist = new ArrayList<>();
    String zgid = "";
    String zgidnew = "";
    public OptionsPickerView zgTypePickerViewEnd;
    /**
     * Date-and-time picker for the visit time; setTimeTypePickerView builds a new one on every
     * call.
     */
    TimePickerView pvTime;
    RelativeLayout ll_smtime;
    //是否开启新增成交
    Switch switchview;
    LinearLayout ll_xzcj;
    LinearLayout ll_ajf_view, ll_qf_view, ll_qc_car_view, ll_ajc_car_view, ll_add_ajc_car, ll_add_ajf, ll_content_ajc_car, ll_content_ajf, ll_add_qf, ll_add_qc_car, ll_content_qf, pp_ll, ll_content_qc_car;
    ImageView iv_more, iv_zxyq_add, iv_zxyq_remove, iv_zxcx_add, iv_zxcx_remove;
    RelativeLayout rl_card, ll_time;

    @Override
    protected GuanLiPresent createPresenter() {
        return new GuanLiPresent(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_guanli_two;
    }

    /**
     * Runs once to bind views and attach listeners. Optional rows start hidden and are shown only
     * by later choices or by a loaded record. Listeners read shared fields only when they fire, so
     * several are attached before the fields they touch are bound.
     */
    @Override
    protected void initView() {
        tv_jdzg = findViewById(R.id.tv_jdzg);
        ll_jdzg = findViewById(R.id.ll_jdzg);
        ll_jdzg.setOnClickListener(this);
        gradview = findViewById(R.id.gradview);
        setGradviewheight();
        mAdapter = new ImageGridViewTwoAdapter(this, picture);
        gradview.setAdapter(mAdapter);

        rl_yx = findViewById(R.id.rl_yx);
        rl_nx = findViewById(R.id.rl_nx);
        et_yx = findViewById(R.id.et_yx);
        et_nx = findViewById(R.id.et_nx);
        // When et_yx loses focus and et_nx is empty, et_nx is filled with the et_yx figure times
        // 12 divided by 10000; "5000" gives 60000 / 10000, shown as "6.0" because a double is
        // concatenated. A yearly figure already present is left alone, and parseDouble expects the
        // field to hold a number.
        et_yx.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (et_nx.getText().toString().trim() == null || et_nx.getText().toString().trim().trim().equals("")) {
                        String yx = et_yx.getText().toString().trim();
                        if (!yx.equals("")) {
                            double yixiajia = Double.parseDouble(yx) * 12;
                            et_nx.setText(yixiajia / 10000 + "");
                        }
                    }
                }
            }
        });
        iv_more = findViewById(R.id.iv_more);
        iv_more.setOnClickListener(this);
        rl_card = findViewById(R.id.rl_card);
        // The rl_card and rl_wx rows start hidden; the iv_more arrow toggles both together in
        // onClick.
        rl_card.setVisibility(View.GONE);
        rl_wx = findViewById(R.id.rl_wx);
        rl_wx.setVisibility(View.GONE);


        // Each repeatable section starts hidden with an empty container. A section is shown by
        // setQfhouse, setAjfhouse, setQcCar or setAjcCar after a matching choice in the house or
        // car dialog, or by setinitView when the loaded record holds entries for it.
        ll_ajc_car_view = findViewById(R.id.ll_ajc_car_view);
        ll_ajc_car_view.setVisibility(View.GONE);
        ll_content_ajc_car = findViewById(R.id.ll_content_ajc_car);
        ll_add_ajc_car = findViewById(R.id.ll_add_ajc_car);
        ll_add_ajc_car.setOnClickListener(this);


        ll_qc_car_view = findViewById(R.id.ll_qc_car_view);
        ll_qc_car_view.setVisibility(View.GONE);
        ll_content_qc_car = findViewById(R.id.ll_content_qc_car);
        ll_add_qc_car = findViewById(R.id.ll_add_qc_car);
        ll_add_qc_car.setOnClickListener(this);

        ll_ajf_view = findViewById(R.id.ll_ajf_view);
        ll_content_ajf = findViewById(R.id.ll_content_ajf);
        ll_add_ajf = findViewById(R.id.ll_add_ajf);
        ll_add_ajf.setOnClickListener(this);
        ll_add_qf = findViewById(R.id.ll_add_qf);
        ll_add_qf.setOnClickListener(this);
        ll_content_qf = findViewById(R.id.ll_content_qf);
        ll_qf_view = findViewById(R.id.ll_qf_view);
        ll_ajf_view.setVisibility(View.GONE);
        ll_qf_view.setVisibility(View.GONE);
        tv_sm_time = findViewById(R.id.tv_sm_time);

        ll_smtime = findViewById(R.id.ll_smtime);
        ll_smtime.setOnClickListener(this);


        TextView tv_cjsj = findViewById(R.id.tv_cjsj);
        // The date shown here is always the current date, formatted with the pattern above; it is
        // display only and no request reads it.
        tv_cjsj.setText(new SimpleDateFormat("yyyy年MM月dd日").format(new Date(System.currentTimeMillis())));
        et_gsname = findViewById(R.id.et_gsname);


        pp_ll = findViewById(R.id.pp_ll);
        pp_ll.setOnClickListener(this);
        rg_qykp = findViewById(R.id.rg_qykp);
        // In each company radio group the first button means "1" and the second "0". setinitView
        // checks the matching button for a loaded value, which sets the same value again through
        // this listener.
        rg_qykp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.qykp_rb1:
                        invoice_money = "1";
                        break;
                    case R.id.qykp_rb2:
                        invoice_money = "0";
                        break;
                }
            }
        });
        rg_qyns = findViewById(R.id.rg_qyns);
        rg_qyns.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {


            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.qyns_rb1:
                        pay_taxes_money = "1";
                        break;
                    case R.id.qyns_rb2:
                        pay_taxes_money = "0";
                        break;
                }

            }
        });
        tv_rsbd = findViewById(R.id.tv_rsbd);
        et_qyfz = findViewById(R.id.et_qyfz);
        et_zfz = findViewById(R.id.et_zfz);
        et_gjj = findViewById(R.id.et_gjj);
        tv_lsyq = findViewById(R.id.tv_lsyq);


        // Labels for the lsyq picker. The stored history_overdue_days is the position, so "2"
        // stands for the third entry here.
        listlsyq.add("≤30天");
        listlsyq.add("≤60天");
        listlsyq.add("≤90天");
        listlsyq.add(">90天");

        // Labels for the rsbd picker; positions 0 to 3 are what years holds and what setinitView
        // looks up.
        listrsbd.add("无");
        listrsbd.add("1年");
        listrsbd.add("2年");
        listrsbd.add("3年以上");


        rl_lsyq = findViewById(R.id.rl_lsyq);
        rl_lsyq.setOnClickListener(this);
        rl_dqyq = findViewById(R.id.rl_dqyq);
        iv_zxyq_add = findViewById(R.id.iv_zxyq_add);
        iv_zxyq_add.setOnClickListener(this);
        iv_zxyq_remove = findViewById(R.id.iv_zxyq_remove);
        iv_zxyq_remove.setOnClickListener(this);
        iv_zxcx_remove = findViewById(R.id.iv_zxcx_remove);
        iv_zxcx_remove.setOnClickListener(this);
        iv_zxcx_add = findViewById(R.id.iv_zxcx_add);
        iv_zxcx_add.setOnClickListener(this);
        et_zxyq = findViewById(R.id.et_zxyq);

        // Both overdue rows stay hidden until et_zxyq holds a count above zero.
        rl_lsyq.setVisibility(View.GONE);
        rl_dqyq.setVisibility(View.GONE);

        et_zxyq.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps et_zxyq numeric: emptying it writes "0", which fires this watcher again
                // and takes the else branch with a count of 0, hiding both rows. For a count above
                // zero rl_dqyq is shown and rl_lsyq only while current_overdue is "0"; for example
                // "2" with rb2 checked shows both rows, and with rb1 checked only rl_dqyq. Text
                // that is not an integer makes parseInt throw inside this listener.
                String tx = et_zxyq.getText().toString().trim();
                if (tx == null || tx.equals("")) {
                    et_zxyq.setText("0");
                    // Moves the cursor after the inserted zero so further typing follows it.
                    et_zxyq.setSelection(et_zxyq.getText().length());
                } else {
                    if (Integer.parseInt(tx) > 0) {
                        rl_lsyq.setVisibility(View.VISIBLE);
                        rl_dqyq.setVisibility(View.VISIBLE);

                        if (current_overdue.equals("0")) {
                            rl_lsyq.setVisibility(View.VISIBLE);
                        } else {
                            rl_lsyq.setVisibility(View.GONE);
                        }
                    } else {
                        rl_dqyq.setVisibility(View.GONE);
                        rl_lsyq.setVisibility(View.GONE);
                    }
                }


            }
        });

        et_zxcx = findViewById(R.id.et_zxcx);

        rl_rsbd = findViewById(R.id.rl_rsbd);
        rl_rsbd.setOnClickListener(this);
        rl_gjj = findViewById(R.id.rl_gjj);
        rl_qyns = findViewById(R.id.rl_qyns);
        rl_qykp = findViewById(R.id.rl_qykp);
        rL_qyfz = findViewById(R.id.RL_qyfz);


        ll_xzcj = findViewById(R.id.ll_xzcj);
        ll_xzcj.setVisibility(View.GONE);
        switchview = findViewById(R.id.switchview);
        switchview.setChecked(false);
        // Shows the extra transaction block and flags it for the request. setinfoData reads
        // commission, transaction_plan and the et_chengjiao amount whatever the switch state; only
        // add_transaction changes with it.
        switchview.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    ll_xzcj.setVisibility(View.VISIBLE);
                    add_transaction = 1;
                } else {
                    ll_xzcj.setVisibility(View.GONE);
                    add_transaction = 0;
                }
            }
        });
        rl_cjje = findViewById(R.id.rl_cjje);
        rl_yongjin = findViewById(R.id.rl_yongjin);
        et_yongjin = findViewById(R.id.et_yongjin);
        et_cjfangan = findViewById(R.id.et_cjfangan);
        rg = findViewById(R.id.rg);
        // rb1 sets current_overdue to "1" and hides the history row; rb2 sets "0" and shows it.
        // setDate later clears history_overdue_days unless current_overdue is "0", so what the row
        // shows and what is sent agree.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.rb1:
                        current_overdue = "1";
                        rl_lsyq.setVisibility(View.GONE);
                        break;
                    case R.id.rb2:
                        current_overdue = "0";
                        rl_lsyq.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        // Built here before tv_time is bound; the picker callbacks read tv_time and the other
        // fields only when a choice is confirmed, by which point initView has bound them.
        setTimeTypePickerView();
        tv_time = findViewById(R.id.tv_time);
        ll_time = findViewById(R.id.ll_time);
        ll_time.setOnClickListener(this);
        et_view = findViewById(R.id.et_view);
        et_chengjiao = findViewById(R.id.et_chengjiao);
        et_card = findViewById(R.id.et_card);
        et_shouru = findViewById(R.id.et_shouru);
        et_need = findViewById(R.id.et_need);
        // The four amount fields each pass every change to EditViewUtil.mangeEditextDigit with the
        // field itself and 4.
        et_need.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                EditViewUtil.mangeEditextDigit(s, et_need, 4);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        et_yongjin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                EditViewUtil.mangeEditextDigit(s, et_yongjin, 4);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        et_chengjiao.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                EditViewUtil.mangeEditextDigit(s, et_chengjiao, 4);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        et_shouru.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                EditViewUtil.mangeEditextDigit(s, et_shouru, 4);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        et_name = findViewById(R.id.et_name);
        et_phone = findViewById(R.id.et_phone);
        et_wx = findViewById(R.id.et_wx);
        // One dialog layout is inflated once and reused by SetDialogDanXuan and SetDialogDuoXuan,
        // which clear and refill its ll_content on every open. btn_true found just below is the
        // form's own submit button; the dialog's confirm button is looked up through view instead.
        view = View.inflate(this, R.layout.guanli_bottom_dialog, null);
        title_rl = view.findViewById(R.id.title_rl);
        button = findViewById(R.id.btn_true);
        button.setOnClickListener(this);
        // title_rl belongs to the dialog layout, so onClick treats it as a close control and
        // dismisses the shared dialog.
        title_rl.setOnClickListener(this);
        rl_type = findViewById(R.id.rl_type);
        rl_type.setOnClickListener(this);
        rl_qudao = findViewById(R.id.rl_qudao);
        rl_qudao.setOnClickListener(this);
        rl_dengji = findViewById(R.id.rl_dengji);
        rl_dengji.setOnClickListener(this);
        rl_zhuangtai = findViewById(R.id.rl_zhuangtai);
        rl_zhuangtai.setOnClickListener(this);
        rl_house = findViewById(R.id.rl_house);
        rl_house.setOnClickListener(this);
        rl_hangye = findViewById(R.id.rl_hangye);
        rl_hangye.setOnClickListener(this);
        rl_car = findViewById(R.id.rl_car);
        rl_car.setOnClickListener(this);


        tv_house = findViewById(R.id.tv_house);
        tv_car = findViewById(R.id.tv_car);
        tv_qudao = findViewById(R.id.tv_qudao);
        tv_dengji = findViewById(R.id.tv_dengji);
        tv_leixing = findViewById(R.id.tv_leixing);
        tv_zhuangtai = findViewById(R.id.tv_zhuangtai);
        tv_hangye = findViewById(R.id.tv_hangye);
        fixTitlePadding(findViewById(R.id.rl_title));
        iv_fanhuo = findViewById(R.id.iv_fanhuo);
        ImageView fanhui = findViewById(R.id.fanhui);
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Rows that depend on the chosen cus_type stay hidden until the type dialog or a loaded
        // record shows them; setDate blanks the values of any that remain hidden when a request is
        // built.
        rl_gjj.setVisibility(View.GONE);
        rl_qyns.setVisibility(View.GONE);
        rl_qykp.setVisibility(View.GONE);
        rL_qyfz.setVisibility(View.GONE);
        rl_rsbd.setVisibility(View.GONE);
        rl_lsyq.setVisibility(View.GONE);

        // Parses option lists from the "jsonObject" extra in a fixed order. If a key is missing,
        // optJSONArray gives null, its toString call throws, and the catch leaves that list and
        // every later one empty, so their dialogs show no entries.
        try {

            String jsonObject = getIntent().getStringExtra("jsonObject");
            JSONObject jsonObject1 = new JSONObject(JSONTokener(jsonObject));
            LogUtils.e("" + jsonObject1.toString());


            JSONArray key_categories = jsonObject1.optJSONArray("key_categories");
            listKeHu = gson.fromJson(key_categories.toString(), new TypeToken<List<GuanliTitleBean>>() {
            }.getType());


            JSONArray follow_status = jsonObject1.optJSONArray("follow_status");
            listZhuangTai = gson.fromJson(follow_status.toString(), new TypeToken<List<GuanliTitleBean>>() {
            }.getType());


            JSONArray cus_type = jsonObject1.optJSONArray("cus_type");
            listType = gson.fromJson(cus_type.toString(), new TypeToken<List<GuanliTitleBean>>() {
            }.getType());


            JSONArray channel = jsonObject1.optJSONArray("channel");
            listQuDao = gson.fromJson(channel.toString(), new TypeToken<List<GuanliTitleBean>>() {
            }.getType());


            JSONArray car = jsonObject1.optJSONArray("car");
            listCar = gson.fromJson(car.toString(), new TypeToken<List<GuanliTitleBean>>() {
            }.getType());


            JSONArray house = jsonObject1.optJSONArray("house");
            listHouse = gson.fromJson(house.toString(), new TypeToken<List<GuanliTitleBean>>() {
            }.getType());


            JSONArray work = jsonObject1.optJSONArray("work");
            listWork = gson.fromJson(work.toString(), new TypeToken<List<GuanliTitleBean>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // Second call in the same initView: the option pickers survive because of their null
        // checks, but pvTime is built again.
        setTimeTypePickerView();
        TimeUtils.getStartToEnd(year - 20, year + 20, yser_list_two_start, month_list_two_start, data_list_two_start);

        HashMap<String, String> getMap = new HashMap<>();
        getMap.put("token", App.token);
        mPresenter.get_zg2(getMap);
    }

    /**
     * Loads an existing record only when the "id" extra is present and non-empty. Without it the
     * screen stays in create mode with id null, and submit sends no "id".
     */
    @Override
    protected void initData() {
        if (getIntent().getStringExtra("id") != null && !getIntent().getStringExtra("id").equals("")) {
            HashMap<String, String> getMap = new HashMap<>();
            getMap.put("token", App.token);
            getMap.put("cus_id", getIntent().getStringExtra("id"));
            mPresenter.getDetail(getMap);
        }
    }

    //编辑时回填客户信息
    private void setinitView(JSONObject data) {
        // Everything runs in one try block, so an exception from any step, such as a missing array
        // or a non-numeric overdue count, skips all fields after it and leaves them with their
        // initView state.
        try {
            LogUtils.e(data);
            iv_fanhuo.setText("编辑客户信息");
            // phone keeps the real mobile even when only a masked hint is shown, so setinfoData
            // and the setPipei request fall back to it when et_phone is empty and id is set.
            id = data.optString("id");
            name = data.optString("surname");
            et_name.setText(data.optString("surname"));
            phone = data.optString("mobile");
            if (App.role_type == 2 && App.hide_cus_mobile_max == 1 && data.optString("mobile").length() >= 7) {
                // The masked number is set only as a hint, so the field's text stays empty;
                // "12345678901" shows as "123****8901". A shorter mobile is shown as it is.
                et_phone.setHint(data.optString("mobile").substring(0, 3) + "****" + data.optString("mobile").substring(7, data.optString("mobile").length()));
            } else {
                et_phone.setText(data.optString("mobile"));
            }
            // The phone field cannot be focused once a record is loaded, so in edit mode an empty
            // et_phone always means the stored mobile is used.
            et_phone.setFocusable(false);
            et_need.setText(data.optString("need_money") + "");
            et_shouru.setText(data.optString("annual_income") + "");

            // The loaded channel text is shown and put under key 1 as it is, so an unchanged
            // channel goes back as loaded; choosing again in the dialog replaces it with the
            // chosen entry's key.
            channel = data.optString("channel");
            if (channel == null || channel.equals("")) {
                tv_qudao.setText("请选择");
                tv_qudao.setTextColor(getResources().getColor(R.color.ffc9c9c9));
            } else {
                hashMap.put(1, channel);
                tv_qudao.setText(channel);
                tv_qudao.setTextColor(getResources().getColor(R.color.text_1b1b1b));
            }

            // key_categories is stored as a key, and its label is found by scanning listKeHu. If
            // no entry matches, the label keeps its layout text and key 2 stays unset, so submit
            // sends an empty string for key_categories.
            key_categories = data.optString("key_categories");

            if (key_categories == null || key_categories.equals("")) {
                tv_dengji.setText("请选择");
                tv_dengji.setTextColor(getResources().getColor(R.color.ffc9c9c9));
            } else {
                for (int i = 0; i < listKeHu.size(); i++) {
                    if (listKeHu.get(i).getKey().equals(key_categories)) {
                        tv_dengji.setText(listKeHu.get(i).getValue());
                        tv_dengji.setTextColor(getResources().getColor(R.color.text_1b1b1b));
                        hashMap.put(2, key_categories);
                    }
                }
            }


            // A status of "0" is shown as "无"; any other value is shown as it is. Either way the
            // raw value is stored under key 3 and sent back unless the dialog replaces it.
            follow_status = data.optString("follow_status");

            if (follow_status == null || follow_status.equals("")) {
                tv_zhuangtai.setText("请选择");
                tv_zhuangtai.setTextColor(getResources().getColor(R.color.ffc9c9c9));
            } else {
                hashMap.put(3, follow_status);
                if (follow_status.equals("0")) {
                    tv_zhuangtai.setText("无");
                } else {
                    tv_zhuangtai.setText(follow_status);
                }

                tv_zhuangtai.setTextColor(getResources().getColor(R.color.text_1b1b1b));
            }


            // The id and label arrays are read as parallel: id n is added to cus_typelist so the
            // dialog pre-checks it, and label n is joined with commas, so labels "A" and "B" show
            // as "A,B". Certain labels reveal their dependent rows, the same label rule the type
            // dialog applies on confirm.
            JSONArray cus_type_id = data.optJSONArray("cus_type_id_arr");
            JSONArray cus_type_result = data.optJSONArray("cus_type_arr");

            if (cus_type_result.length() > 0) {
                String content = null;
                for (int i = 0; i < cus_type_result.length(); i++) {
                    //添加id到set集合
                    cus_typelist.add(cus_type_id.getString(i));

                    if (cus_type_result.getString(i).equals("公积金")) {
                        rl_gjj.setVisibility(View.VISIBLE);
                    }

                    if (cus_type_result.getString(i).equals("法人流水") || cus_type_result.getString(i).equals("法人税票")) {
                        rl_qyns.setVisibility(View.VISIBLE);
                        rl_qykp.setVisibility(View.VISIBLE);
                        rL_qyfz.setVisibility(View.VISIBLE);
                    }

                    if (cus_type_result.getString(i).equals("寿险保单")) {
                        rl_rsbd.setVisibility(View.VISIBLE);
                    }
                    if (cus_type_result.getString(i).equals("工薪")) {
                        rl_yx.setVisibility(View.VISIBLE);
                        rl_nx.setVisibility(View.VISIBLE);
                    }
                    if (content == null) {
                        content = cus_type_result.getString(i);
                    } else {
                        content = content + "," + cus_type_result.getString(i);
                    }
                }
                tv_leixing.setTextColor(getResources().getColor(R.color.text_1b1b1b));
                tv_leixing.setText(content);
            } else {
                tv_leixing.setText("请选择");
                tv_leixing.setTextColor(getResources().getColor(R.color.ffc9c9c9));
            }
            // House ids go into the house_id set and labels are joined as above; the local
            // JSONArray shadows the field, hence this.house_id.
            JSONArray house_id = data.optJSONArray("house_id_arr");
            JSONArray house_result = data.optJSONArray("house_arr");

            if (house_result.length() > 0) {
                String content = null;
                for (int i = 0; i < house_result.length(); i++) {
                    //添加id到set集合
                    this.house_id.add(house_id.getString(i));
                    if (content == null) {
                        content = house_result.getString(i);
                    } else {
                        content = content + "," + house_result.getString(i);
                    }
                }
                tv_house.setTextColor(getResources().getColor(R.color.text_1b1b1b));
                tv_house.setText(content);
            } else {
                tv_house.setText("请选择");
                tv_house.setTextColor(getResources().getColor(R.color.ffc9c9c9));
            }

            // Car ids come from "car_id_arr" and labels from "cus_arr", read in parallel by index
            // like the other two arrays.
            JSONArray car_id = data.optJSONArray("car_id_arr");
            JSONArray car_result = data.optJSONArray("cus_arr");

            if (car_result.length() > 0) {
                String content = null;
                for (int i = 0; i < car_result.length(); i++) {
                    //添加id到set集合
                    this.car_id.add(car_id.getString(i));
                    if (content == null) {
                        content = car_result.getString(i);
                    } else {
                        content = content + "," + car_result.getString(i);
                    }
                }
                tv_car.setTextColor(getResources().getColor(R.color.text_1b1b1b));
                tv_car.setText(content);
            } else {
                tv_car.setText("请选择");
                tv_car.setTextColor(getResources().getColor(R.color.ffc9c9c9));
            }


            // work is stored under key 4 as text, matching the type 4 dialog, which also stores
            // the value rather than the key, so both paths send the same kind of value.
            work = data.optString("work");
            if (work == null || work.equals("")) {
                tv_hangye.setText("请选择");
                tv_hangye.setTextColor(getResources().getColor(R.color.ffc9c9c9));
            } else {
                hashMap.put(4, work);
                tv_hangye.setText(work);
                tv_hangye.setTextColor(getResources().getColor(R.color.text_1b1b1b));
            }

            // Shown as received; a later pick in timeTypePickerView overwrites both the label and
            // next_s_date with year-month-day text.
            next_s_date = data.optString("next_s_date");
            if (next_s_date == null || next_s_date.equals("")) {
                tv_time.setText("请选择");
            } else {
                tv_time.setText(next_s_date);
            }

            String cus_info = data.optString("cus_info");
            if (cus_info != null && !cus_info.equals("")) {
                et_view.setText(cus_info);
            }
            wx_num = data.optString("wx_num");
            et_wx.setText(wx_num);
            card_no = data.optString("card_no");
            et_card.setText(card_no);
            // Loaded URLs are appended to the same list the adapter was built with.
            JSONArray picture_arr = data.optJSONArray("picture_arr");
            for (int i = 0; i < picture_arr.length(); i++) {
                picture.add(picture_arr.optString(i));
            }

            query_number = data.optString("query_number");
            et_zxcx.setText(query_number);
            overdue_times = data.optString("overdue_times");
            // setText here fires the et_zxyq watcher at once, while current_overdue still holds
            // its earlier value, and rg.check below can change rl_lsyq again through its listener.
            // The block after the radio check therefore applies the final visibility from the
            // loaded count and current_overdue.
            et_zxyq.setText(overdue_times);
            company_name = data.optString("company_name");
            et_gsname.setText(company_name);
            current_overdue = data.optString("current_overdue");
            // Any value other than "1" checks rb2; when that changes the selection, the rg
            // listener sets current_overdue to "0".
            if (current_overdue.equals("1")) {
                rg.check(R.id.rb1);
            } else {
                rg.check(R.id.rb2);
            }
            // Integer.parseInt throws on an empty or non-numeric count, which ends the fill-in
            // through the catch at the bottom.
            if (Integer.parseInt(overdue_times) > 0) {
                rl_dqyq.setVisibility(View.VISIBLE);
                if (current_overdue.equals("0")) {
                    rl_lsyq.setVisibility(View.VISIBLE);
                } else {
                    rl_lsyq.setVisibility(View.GONE);
                }
            } else {
                rl_dqyq.setVisibility(View.GONE);
                rl_lsyq.setVisibility(View.GONE);
            }


            accumulation_fund = data.optString("accumulation_fund");
            et_gjj.setText(accumulation_fund);
            total_liabilities = data.optString("total_liabilities");
            et_zfz.setText(total_liabilities);
            company_liabilities = data.optString("company_liabilities");
            et_qyfz.setText(company_liabilities);

            // Setting et_yx from code does not move focus, so its focus listener does not run and
            // the loaded et_nx figure is kept.
            syx = data.optString("monthly_pay");
            snx = data.optString("year_pay");
            et_yx.setText(syx);
            et_nx.setText(snx);
            // visit_time is kept as received; only its display is converted by stampToDateS with
            // the pattern given.
            visit_time = data.optString("visit_time");
            if (visit_time != null && !visit_time.equals("")) {
                tv_sm_time.setText(stampToDateS(visit_time, "yyyy-MM-dd HH:mm"));
            }

            // years and history_overdue_days are picker positions, so a loaded "3" selects
            // listrsbd entry 3, "3年以上". A position outside the list throws and ends the fill-in.
            years = data.optString("years");
            if (years != null && !years.equals("")) {
                tv_rsbd.setText(listrsbd.get(Integer.parseInt(years)));
            }

            history_overdue_days = data.optString("history_overdue_days");
            if (history_overdue_days != null && !history_overdue_days.equals("")) {
                tv_lsyq.setText(listlsyq.get(Integer.parseInt(history_overdue_days)));
            }


            // Only "1" or "0" checks a button; any other value leaves the group unchecked and the
            // field holding what was loaded.
            pay_taxes_money = data.optString("pay_taxes_money");
            if (pay_taxes_money.equals("1")) {
                rg_qyns.check(R.id.qyns_rb1);
            } else if (pay_taxes_money.equals("0")) {
                rg_qyns.check(R.id.qyns_rb2);
            }

            invoice_money = data.optString("invoice_money");
            if (invoice_money.equals("1")) {
                rg_qykp.check(R.id.qykp_rb1);
            } else if (invoice_money.equals("0")) {
                rg_qykp.check(R.id.qykp_rb2);
            }


            // Each non-empty array rebuilds its section from scratch: the container and row list
            // are cleared, one row is inflated per entry, and entry 0's remove icon is made
            // invisible so the first row cannot be removed.
            JSONArray full_purchase_house = data.optJSONArray("full_purchase_house");
            JSONArray mortgage_house = data.optJSONArray("mortgage_house");
            JSONArray full_purchase_car = data.optJSONArray("full_purchase_car");
            JSONArray mortgage_car = data.optJSONArray("mortgage_car");

            if (full_purchase_house.length() > 0) {
                ll_content_qf.removeAllViews();
                listqfview.clear();
                ll_qf_view.setVisibility(View.VISIBLE);
                for (int i = 0; i < full_purchase_house.length(); i++) {
                    View view = LayoutInflater.from(this).inflate(R.layout.qf_house, null);
                    TextView qfsz = view.findViewById(R.id.qfsz);
                    EditText et_sz = view.findViewById(R.id.et_sz);

                    et_sz.setText(full_purchase_house.optJSONObject(i).optString("fph_price"));

                    ImageView remove_iv = view.findViewById(R.id.remove_iv);
                    if (i == 0) {
                        remove_iv.setVisibility(View.INVISIBLE);
                    } else {
                        remove_iv.setVisibility(View.VISIBLE);
                        // Rows after the first get a handler that drops this exact row view from
                        // both the list and the container, then shows the add button again once
                        // fewer than three rows remain.
                        remove_iv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listqfview.remove(view);
                                ll_content_qf.removeView(view);
                                if (listqfview.size() >= 3) {
                                    ll_add_qf.setVisibility(View.GONE);
                                } else {
                                    ll_add_qf.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }
                    qfsz.setText("清房市值" + (i + 1));
                    listqfview.add(view);
                    ll_content_qf.addView(view);
                    // Re-evaluated on every pass, so after the loop the add button is hidden only
                    // when three or more rows were loaded; with two entries the last pass has i =
                    // 1 and leaves it visible.
                    if (i >= 2) {
                        ll_add_qf.setVisibility(View.GONE);
                    } else {
                        ll_add_qf.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                ll_qf_view.setVisibility(View.GONE);
            }

            // Mortgage house rows use the three-field layout: price, monthly supply and repayment
            // period fill et_sz, et_ajyg and et_yhaj, the same views setdata reads back.
            if (mortgage_house.length() > 0) {
                ll_content_ajf.removeAllViews();
                listajfview.clear();
                ll_ajf_view.setVisibility(View.VISIBLE);
                for (int i = 0; i < mortgage_house.length(); i++) {
                    View view = LayoutInflater.from(this).inflate(R.layout.ajf_house, null);
                    ImageView remove_iv = view.findViewById(R.id.remove_iv);
                    if (i == 0) {
                        remove_iv.setVisibility(View.INVISIBLE);
                    } else {
                        remove_iv.setVisibility(View.VISIBLE);
                        remove_iv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listajfview.remove(view);
                                ll_content_ajf.removeView(view);
                                if (listajfview.size() >= 3) {
                                    ll_add_ajf.setVisibility(View.GONE);
                                } else {
                                    ll_add_ajf.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }

                    TextView ajfsz = view.findViewById(R.id.ajfsz);
                    TextView ajyg = view.findViewById(R.id.ajyg);
                    TextView yhaj = view.findViewById(R.id.yhaj);
                    ajfsz.setText("按揭房房市值");
                    ajyg.setText("按揭月供");
                    yhaj.setText("已还按揭");

                    EditText et_sz = view.findViewById(R.id.et_sz);
                    EditText et_ajyg = view.findViewById(R.id.et_ajyg);
                    EditText et_yhaj = view.findViewById(R.id.et_yhaj);

                    // optJSONObject(i) is dereferenced directly, so every array element must be an
                    // object or the fill-in stops here.
                    et_sz.setText(mortgage_house.optJSONObject(i).optString("h_price"));
                    et_ajyg.setText(mortgage_house.optJSONObject(i).optString("h_monthly_supply"));
                    et_yhaj.setText(mortgage_house.optJSONObject(i).optString("h_repayment_period"));
                    listajfview.add(view);
                    ll_content_ajf.addView(view);
                    if (i >= 2) {
                        ll_add_ajf.setVisibility(View.GONE);
                    } else {
                        ll_add_ajf.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                ll_ajf_view.setVisibility(View.GONE);
            }


            // Full-payment car rows reuse the qf_house layout with car labels; the label suffix is
            // the loaded position plus one, so the third row reads "清车新车价3".
            if (full_purchase_car.length() > 0) {
                ll_content_qc_car.removeAllViews();
                listqcview_car.clear();
                ll_qc_car_view.setVisibility(View.VISIBLE);
                for (int i = 0; i < full_purchase_car.length(); i++) {
                    View view = LayoutInflater.from(this).inflate(R.layout.qf_house, null);
                    ImageView remove_iv = view.findViewById(R.id.remove_iv);
                    if (i == 0) {
                        remove_iv.setVisibility(View.INVISIBLE);
                    } else {
                        remove_iv.setVisibility(View.VISIBLE);
                        remove_iv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listqcview_car.remove(view);
                                ll_content_qc_car.removeView(view);
                                if (listqcview_car.size() >= 3) {
                                    ll_add_qc_car.setVisibility(View.GONE);
                                } else {
                                    ll_add_qc_car.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }
                    TextView qfsz = view.findViewById(R.id.qfsz);
                    qfsz.setText("清车新车价" + (i + 1));

                    EditText et_sz = view.findViewById(R.id.et_sz);
                    et_sz.setText(full_purchase_car.optJSONObject(i).optString("fpc_price"));

                    listqcview_car.add(view);
                    ll_content_qc_car.addView(view);
                    if (i >= 2) {
                        ll_add_qc_car.setVisibility(View.GONE);
                    } else {
                        ll_add_qc_car.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                ll_qc_car_view.setVisibility(View.GONE);
            }


            // Mortgage car rows reuse the ajf_house layout with car labels and the c_ keys;
            // removal and the three-row limit work as in the house sections.
            if (mortgage_car.length() > 0) {
                ll_content_ajc_car.removeAllViews();
                listajcview_car.clear();
                ll_ajc_car_view.setVisibility(View.VISIBLE);
                for (int i = 0; i < mortgage_car.length(); i++) {
                    View view = LayoutInflater.from(this).inflate(R.layout.ajf_house, null);
                    ImageView remove_iv = view.findViewById(R.id.remove_iv);
                    if (i == 0) {
                        remove_iv.setVisibility(View.INVISIBLE);
                    } else {
                        remove_iv.setVisibility(View.VISIBLE);
                        remove_iv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listajcview_car.remove(view);
                                ll_content_ajc_car.removeView(view);
                                if (listajcview_car.size() >= 3) {
                                    ll_add_ajc_car.setVisibility(View.GONE);
                                } else {
                                    ll_add_ajc_car.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }

                    TextView ajfsz = view.findViewById(R.id.ajfsz);
                    TextView ajyg = view.findViewById(R.id.ajyg);
                    TextView yhaj = view.findViewById(R.id.yhaj);
                    ajfsz.setText("按揭新车价");
                    ajyg.setText("按揭车月供");
                    yhaj.setText("已还按揭");

                    EditText et_sz = view.findViewById(R.id.et_sz);
                    EditText et_ajyg = view.findViewById(R.id.et_ajyg);
                    EditText et_yhaj = view.findViewById(R.id.et_yhaj);

                    et_sz.setText(mortgage_car.optJSONObject(i).optString("c_price"));
                    et_ajyg.setText(mortgage_car.optJSONObject(i).optString("c_monthly_supply"));
                    et_yhaj.setText(mortgage_car.optJSONObject(i).optString("c_repayment_period"));
                    listajcview_car.add(view);
                    ll_content_ajc_car.addView(view);
                    if (i >= 2) {
                        ll_add_ajc_car.setVisibility(View.GONE);
                    } else {
                        ll_add_ajc_car.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                ll_ajc_car_view.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the product dialog. The reply data is converted to JSON text and back into
     * ProductListBean objects; each product becomes an item_home row with name, quota, rate,
     * cycle, icon and tags, and an empty list shows a message instead of the dialog.
     */
    @Override
    public void onTextSuccess(BaseModel<BaseCallBackBean> data) {
        System.out.println(data.getData());
        try {

            // If the reply data does not serialise to a JSON array, the JSONException is caught
            // below and nothing is shown.
            JSONArray result = new JSONArray(gson.toJson(data.getData()));
            List<ProductListBean> banner1Bean = gson.fromJson(String.valueOf(result),
                    new TypeToken<ArrayList<ProductListBean>>() {
                    }.getType());
            if (banner1Bean.size() > 0) {
                // A new dialog is created for every reply and closed through its own iv_close,
                // independent of the shared bottom dialog.
                Dialog dialogpp = new Dialog(this, R.style.DialogTheme);
                View peiduiView = View.inflate(this, R.layout.pipei_item, null);
                ImageView iv_close = peiduiView.findViewById(R.id.iv_close);
                iv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogpp.cancel();
                    }
                });
                LinearLayout ll_content = peiduiView.findViewById(R.id.ll_content);

                LayoutInflater inflater = LayoutInflater.from(this);
                for (int i = 0; i < banner1Bean.size(); i++) {
                    View productItem = LayoutInflater.from(this).inflate(R.layout.item_home, null);
                    ImageView iv_pk = productItem.findViewById(R.id.iv_pk);
                    iv_pk.setVisibility(View.GONE);
                    TextView text_edu_tv = productItem.findViewById(R.id.text_edu_tv);
                    TextView text_lilv_tv = productItem.findViewById(R.id.text_lilv_tv);
                    TextView text_zouqi_tv = productItem.findViewById(R.id.text_zouqi_tv);
                    banner1Bean.get(i).getId();
                    ImageView iv_tuijian = productItem.findViewById(R.id.iv_tuijian);
                    TextView name_id = productItem.findViewById(R.id.name_id);
                    TextView edu_tv = productItem.findViewById(R.id.edu_tv);
                    TextView lilv_tv = productItem.findViewById(R.id.lilv_tv);
                    TextView zouqi_tv = productItem.findViewById(R.id.zouqi_tv);
                    ImageView renzheng_iv = productItem.findViewById(R.id.renzheng_iv);
                    FlowLayout flowLayout = productItem.findViewById(R.id.flowlayout);

                    productItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
                    int tuijian_status = 0;
                    String fraction = banner1Bean.get(i).getFraction();
                    // The badge takes two steps: fraction text "5.0" down to "1.0" maps to status
                    // 0 to 4, then status n shows tab_tuijian_(5 - n); "4.0" gives status 1 and
                    // tab_tuijian_4. Any other text gives -1 and hides the badge.
                    switch (fraction) {
                        case "5.0":
                            tuijian_status = 0;
                            break;
                        case "4.0":
                            tuijian_status = 1;
                            break;
                        case "3.0":
                            tuijian_status = 2;
                            break;
                        case "2.0":
                            tuijian_status = 3;
                            break;
                        case "1.0":
                            tuijian_status = 4;
                            break;
                        default:
                            tuijian_status = -1;
                            break;
                    }

                    switch (tuijian_status) {
                        case 0:
                            iv_tuijian.setImageResource(R.mipmap.tab_tuijian_5);
                            break;
                        case 1:
                            iv_tuijian.setImageResource(R.mipmap.tab_tuijian_4);
                            break;
                        case 2:
                            iv_tuijian.setImageResource(R.mipmap.tab_tuijian_3);
                            break;
                        case 3:
                            iv_tuijian.setImageResource(R.mipmap.tab_tuijian_2);
                            break;
                        case 4:
                            iv_tuijian.setImageResource(R.mipmap.tab_tuijian_1);
                            break;
                        default:
                            iv_tuijian.setVisibility(View.GONE);
                            break;
                    }

                    name_id.setText(banner1Bean.get(i).getName());
                    // The quota is wrapped as "￥" + quota + "万", so "20" shows as "￥20万".
                    edu_tv.setText("￥" + banner1Bean.get(i).getQuota() + "万");
                    lilv_tv.setText(banner1Bean.get(i).getInterest_rate());
                    zouqi_tv.setText(banner1Bean.get(i).getCycle());
                    if (banner1Bean.get(i).getIs_attestation() == 0) {
                        renzheng_iv.setVisibility(View.GONE);
                    } else {
                        renzheng_iv.setVisibility(View.VISIBLE);
                    }

                    if (banner1Bean.get(i).getTag_arr().size() > 0) {
                        for (int j = 0; j < banner1Bean.get(i).getTag_arr().size(); j++) {
                            // Each tag is inflated against flowLayout with attachToRoot false and
                            // then added explicitly, so it receives the flow layout's parameters
                            // without being attached twice.
                            TextView textView = (TextView) inflater.inflate(R.layout.activity_popular_search, flowLayout, false);
                            textView.setText(banner1Bean.get(i).getTag_arr().get(j));
                            flowLayout.addView(textView);
                        }
                    }
                    text_edu_tv.setText("额度");
                    text_lilv_tv.setText("月利率");
                    text_zouqi_tv.setText("周期");
                    ll_content.addView(productItem);
                }
                BottomDialogUtil.DiaCenterpp(dialogpp, this, peiduiView);
            } else {
                showError("暂无合适产品");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMainSuccess(BaseModel<List<MainBean>> data) {

    }


    /**
     * Appends every URL from the reply's "url" array to picture and refreshes the grid, adding to
     * the images already present rather than replacing them.
     */
    @Override
    public void onUpLoadImgSuccess(BaseModel<Object> data) {
        try {
            JSONObject result = new JSONObject(gson.toJson(data.getData()));
            JSONArray jsonArray = result.optJSONArray("url");
            for (int i = 0; i < jsonArray.length(); i++) {
                picture.add(jsonArray.getString(i));
            }
            mAdapter.gengxin(picture);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the server's message, takes "new_id" from the reply as id, and returns it to the
     * caller in an "id" extra with result code 1001 before closing.
     */
    @Override
    public void onTableListSuccess(BaseModel<Object> data) {

        showError(data.getErrmsg());

        try {
            JSONObject result = new JSONObject(gson.toJson(data.getData()));
            id = result.optString("new_id");
        } catch (JSONException e) {
            e.printStackTrace();
        }


        Intent intent = new Intent();
        intent.putExtra("id", id);

        this.setResult(1001, intent);

        finish();


    }

    @Override
    public void onSuccess(BaseModel<Object> b, int type) {

    }

    /**
     * Parses the ZgBean list into listzg and adds one display name per entry to zunamelist, using
     * user_mobile when user_name is null or empty, so both lists stay index-aligned for the
     * ll_jdzg picker.
     */
    @Override
    public void onRestrictionsSuccess(BaseModel<Object> data) {
        try {
            JSONArray result = new JSONArray(gson.toJson(data.getData()));
            listzg = gson.fromJson(String.valueOf(result),
                    new TypeToken<List<ZgBean>>() {
                    }.getType());
            for (int i = 0; i < listzg.size(); i++) {
                String user_name = listzg.get(i).getUser_name();
                if (listzg.get(i).getUser_name() == null || listzg.get(i).getUser_name().equals("")) {
                    user_name = listzg.get(i).getUser_mobile();
                }
                zunamelist.add(user_name);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the reply object to setinitView; a conversion failure is caught here and leaves the
     * form as initView set it.
     */
    @Override
    public void onCheShiSuccess(BaseModel<Object> data) {
        try {
            JSONObject result = new JSONObject(gson.toJson(data.getData()));
            setinitView(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_true:
                setinfoData();
                break;
            case R.id.iv_more:
                // rl_card's visibility decides the direction of the toggle; the arrow stays
                // rotated 180 degrees while both rows are shown.
                if (rl_card.getVisibility() == View.GONE) {
                    iv_more.setRotation(180);
                    rl_card.setVisibility(View.VISIBLE);
                    rl_wx.setVisibility(View.VISIBLE);
                } else {
                    iv_more.setRotation(0);
                    rl_card.setVisibility(View.GONE);
                    rl_wx.setVisibility(View.GONE);

                }
                break;
            case R.id.title_rl:
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            case R.id.rl_type:
                // Multi-choice dialogs receive the field's id set and change it only on confirm;
                // single-choice dialogs write into hashMap under the type id given here, which
                // must match the keys setinfoData reads.
                SetDialogDuoXuan(1, listType, tv_leixing, cus_typelist);
                break;
            case R.id.rl_qudao:
                SetDialogDanXuan(1, listQuDao, tv_qudao);
                break;
            case R.id.rl_dengji:
                SetDialogDanXuan(2, listKeHu, tv_dengji);
                break;
            case R.id.rl_zhuangtai:
                SetDialogDanXuan(3, listZhuangTai, tv_zhuangtai);
                break;
            case R.id.rl_house:
                SetDialogDuoXuan(2, listHouse, tv_house, house_id);
                break;
            case R.id.rl_car:
                SetDialogDuoXuan(3, listCar, tv_car, car_id);
                break;
            case R.id.rl_hangye:
                SetDialogDanXuan(4, listWork, tv_hangye);
                break;
            case R.id.rl_lsyq:
                // Each open resets the picker to position 0 rather than to the value currently
                // shown.
                TypePickerViewlsyq.setPicker(listlsyq);
                TypePickerViewlsyq.setSelectOptions(0);
                TypePickerViewlsyq.show();
                break;
            case R.id.rl_rsbd:
                TypePickerViewrsbd.setPicker(listrsbd);
                TypePickerViewrsbd.setSelectOptions(0);
                TypePickerViewrsbd.show();
                break;
            case R.id.iv_zxyq_add:
                // et_zxyq holds digits here because its watcher replaces empty text with "0"; the
                // new count fires the watcher, which updates the overdue rows.
                int yuqi = Integer.parseInt(et_zxyq.getText().toString().trim());
                et_zxyq.setText(yuqi + 1 + "");
                break;
            case R.id.iv_zxyq_remove:
                // The count never drops below zero.
                int yuqi_2 = Integer.parseInt(et_zxyq.getText().toString().trim());
                if (yuqi_2 > 0) {
                    et_zxyq.setText(yuqi_2 - 1 + "");
                }
                break;
            case R.id.iv_zxcx_remove:
                // et_zxcx has no such watcher, so empty text counts as 0 before the step.
                int chaxun = et_zxcx.getText().toString().trim().isEmpty() ? 0 : Integer.parseInt(et_zxcx.getText().toString().trim());
                if (chaxun > 0) {
                    et_zxcx.setText(chaxun - 1 + "");
                }
                break;
            case R.id.iv_zxcx_add:
                int chaxun_2 = et_zxcx.getText().toString().trim().isEmpty() ? 0 : Integer.parseInt(et_zxcx.getText().toString().trim());
                et_zxcx.setText(chaxun_2 + 1 + "");
                break;
            case R.id.ll_time:
                Calendar calendar4 = Calendar.getInstance();
                int year_start = calendar4.get(Calendar.YEAR);
                int month_start = calendar4.get(Calendar.MONTH) + 1;
                int day_start = calendar4.get(Calendar.DAY_OF_MONTH);
                // Columns run from the current year to fifty years later; they are rebuilt on each
                // open, and the selection starts at position 0 of each column.
                TimeUtils.getStartToEnd(year_start, year_start + 50, yser_list, month_list, data_list);
                timeTypePickerView.setPicker(yser_list, month_list, data_list);
                timeTypePickerView.setSelectOptions(0, 0, 0);
                timeTypePickerView.show();
                break;
            case R.id.pp_ll:
                // Same phone rule as setinfoData: in edit mode with a masked hint et_phone is
                // empty, and the stored mobile is used instead.
                String pp_phone = et_phone.getText().toString().trim();
                if (pp_phone.equals("") && id != null) {
                    pp_phone = setString(phone);
                }
                // setDate runs first so hidden rows contribute empty values to this request just
                // as they do on submit.
                setDate();
                if (pp_phone != null && !pp_phone.equals("")) {

                    if (cus_typelist.size() < 1) {
                        cus_type_str = "";
                    } else {
                        cus_type_str = remove_s(String.valueOf(cus_typelist));
                    }
                    if (house_id.size() > 0) {
                        house_str = remove_s(String.valueOf(house_id));
                    }
                    if (car_id.size() > 0) {
                        car_str = remove_s(String.valueOf(car_id));
                    }
                    if (hashMap.get(4) != null) {
                        work = hashMap.get(4);
                    }
                    // Sends a subset of the submit fields with page 1 and page_size 100; the
                    // form's own state is left as it was.
                    HashMap<String, String> getMap = new HashMap<>();
                    if (id != null) {
                        getMap.put("id", id);
                    }
                    getMap.put("token", App.token);
                    getMap.put("page", "1");
                    getMap.put("page_size", "100");
                    getMap.put("mobile", setString(pp_phone));
                    getMap.put("cus_type_str", setString(cus_type_str));
                    getMap.put("house_str", setString(house_str));
                    getMap.put("car_str", setString(car_str));
                    getMap.put("query_number", setString(query_number));
                    getMap.put("overdue_times", setString(overdue_times));
                    getMap.put("current_overdue", setString(current_overdue));
                    getMap.put("history_overdue_days", setString(history_overdue_days));
                    getMap.put("accumulation_fund", setString(accumulation_fund));
                    getMap.put("total_liabilities", setString(total_liabilities));
                    getMap.put("company_liabilities", setString(company_liabilities));
                    getMap.put("years", setString(years));
                    getMap.put("pay_taxes_money", setString(pay_taxes_money));
                    getMap.put("invoice_money", setString(invoice_money));
                    mPresenter.setPipei(getMap);
                } else {
                    showError("请输入客户电话");
                }
                break;
            case R.id.ll_add_qf:
                // Adds a removable row. After adding, the add button hides once three rows exist:
                // after setQfhouse leaves one row, two taps reach three and hide it, and removing
                // one shows it again.
                View qfview = LayoutInflater.from(this).inflate(R.layout.qf_house, null);
                TextView qfsz = qfview.findViewById(R.id.qfsz);
                ImageView remove_iv = qfview.findViewById(R.id.remove_iv);
                remove_iv.setVisibility(View.VISIBLE);
                remove_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listqfview.remove(qfview);
                        ll_content_qf.removeView(qfview);
                        if (listqfview.size() >= 3) {
                            ll_add_qf.setVisibility(View.GONE);
                        } else {
                            ll_add_qf.setVisibility(View.VISIBLE);
                        }

                    }
                });
                qfsz.setText("清房市值");
                listqfview.add(qfview);
                ll_content_qf.addView(qfview);
                if (listqfview.size() >= 3) {
                    ll_add_qf.setVisibility(View.GONE);
                }

                break;

            case R.id.ll_add_qc_car:
                View qccar = LayoutInflater.from(this).inflate(R.layout.qf_house, null);
                TextView qfsz_car = qccar.findViewById(R.id.qfsz);
                ImageView remove_iv_car = qccar.findViewById(R.id.remove_iv);
                remove_iv_car.setVisibility(View.VISIBLE);
                remove_iv_car.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listqcview_car.remove(qccar);
                        ll_content_qc_car.removeView(qccar);
                        if (listqcview_car.size() >= 3) {
                            ll_add_qc_car.setVisibility(View.GONE);
                        } else {
                            ll_add_qc_car.setVisibility(View.VISIBLE);
                        }

                    }
                });
                qfsz_car.setText("清车新车价");
                listqcview_car.add(qccar);
                ll_content_qc_car.addView(qccar);
                if (listqcview_car.size() >= 3) {
                    ll_add_qc_car.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_smtime:
                Calendar calendar1 = Calendar.getInstance();
                // The picker opens at the current time whatever was chosen before.
                pvTime.setDate(calendar1);
                pvTime.show();
                break;
            case R.id.ll_add_ajf:
                View view2 = LayoutInflater.from(this).inflate(R.layout.ajf_house, null);
                ImageView iv2 = view2.findViewById(R.id.remove_iv);
                iv2.setVisibility(View.VISIBLE);
                iv2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listajfview.remove(view2);
                        ll_content_ajf.removeView(view2);
                        if (listajfview.size() >= 3) {
                            ll_add_ajf.setVisibility(View.GONE);
                        } else {
                            ll_add_ajf.setVisibility(View.VISIBLE);
                        }

                    }
                });

                TextView ajfsz = view2.findViewById(R.id.ajfsz);
                TextView ajyg = view2.findViewById(R.id.ajyg);
                TextView yhaj = view2.findViewById(R.id.yhaj);
                ajfsz.setText("按揭房市值");
                ajyg.setText("按揭月供");
                yhaj.setText("已还按揭");
                listajfview.add(view2);
                ll_content_ajf.addView(view2);
                if (listajfview.size() >= 3) {
                    ll_add_ajf.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_add_ajc_car:

                // Mortgage car rows use the mortgage house layout with car labels; removal and the
                // three-row limit work as for the other sections.
                View viewajc = LayoutInflater.from(this).inflate(R.layout.ajf_house, null);
                ImageView iv_ajc = viewajc.findViewById(R.id.remove_iv);
                iv_ajc.setVisibility(View.VISIBLE);
                iv_ajc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listajcview_car.remove(viewajc);
                        ll_content_ajc_car.removeView(viewajc);
                        if (listajcview_car.size() >= 3) {
                            ll_add_ajc_car.setVisibility(View.GONE);
                        } else {
                            ll_add_ajc_car.setVisibility(View.VISIBLE);
                        }

                    }
                });

                TextView ajfsz_ajc = viewajc.findViewById(R.id.ajfsz);
                TextView ajyg_su = viewajc.findViewById(R.id.ajyg);
                TextView yhaj_ajc = viewajc.findViewById(R.id.yhaj);
                ajfsz_ajc.setText("清车新车价");
                ajyg_su.setText("按揭车月供");
                yhaj_ajc.setText("已还按揭");
                listajcview_car.add(viewajc);
                ll_content_ajc_car.addView(viewajc);
                if (listajcview_car.size() >= 3) {
                    ll_add_ajc_car.setVisibility(View.GONE);
                }

                break;
            case R.id.ll_jdzg:
                // The picker is given zunamelist at every open, so entries parsed after initView
                // appear; its callback reads listzg at the same position.
                zgTypePickerViewEnd.setPicker(zunamelist);
                zgTypePickerViewEnd.setSelectOptions(0);
                zgTypePickerViewEnd.show();
                break;
            default:
                break;
        }
    }


    //单选
    public void SetDialogDanXuan(int type_id, List<GuanliTitleBean> list, TextView tv) {

        // Shows the shared dialog as a single-choice list for the given type, with rows from index
        // 1. Tapping a box stores the entry in hashMap under type_id, writes its label to tv and
        // closes the dialog; every box is created unchecked, so the current choice is not marked.
        View view = this.view;
        if (dialog == null) {
            dialog = new Dialog(this, R.style.BottomDialogStyle);
        }


        Button btoom = view.findViewById(R.id.btn_true);
        btoom.setVisibility(View.GONE);
        TextView tv_name = view.findViewById(R.id.tv_name);
        switch (type_id) {
            case 1:
                tv_name.setText("渠道");
                break;
            case 2:
                tv_name.setText("重点分类");
                break;
            case 3:
                tv_name.setText("跟进状态");
                break;
            case 4:
                tv_name.setText("工作");
                break;
            default:
                break;
        }

        LinearLayout ll_content = view.findViewById(R.id.ll_content);
        if (ll_content != null) {
            ll_content.removeAllViews();
        }
        // For type 2 only positions 1 to 3 receive a label; a later entry produces a box with no
        // text.
        for (int m = 1; m < list.size(); m++) {
            View view1 = View.inflate(this, R.layout.guanli_dialog_item, null);
            CheckBox dialog_item_cb = view1.findViewById(R.id.checkbox);
            dialog_item_cb.setTextSize(14);

            if (type_id == 2) {
                if (m == 1) {
                    dialog_item_cb.setText(list.get(m).getValue());
                } else if (m == 2) {
                    dialog_item_cb.setText(list.get(m).getValue());
                } else if (m == 3) {
                    dialog_item_cb.setText(list.get(m).getValue());
                }
            } else {
                dialog_item_cb.setText(list.get(m).getValue());
            }
            // finalM copies the loop index so each listener reads the entry it was created for.
            int finalM = m;
            dialog_item_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Type 4 keeps the display value and the others the key; setinitView stores
                    // work the same way, so both paths send the same kind of value.
                    if (type_id == 4) {
                        hashMap.put(type_id, list.get(finalM).getValue());
                    } else {
                        hashMap.put(type_id, list.get(finalM).getKey());
                    }

                    tv.setText(list.get(finalM).getValue());
                    tv.setTextColor(getResources().getColor(R.color.text_1b1b1b));
                    dialog.dismiss();
                }


            });
            checkBoxList.add(dialog_item_cb);
            ll_content.addView(view1);
        }

        // Caps the dialog height: when the view's last measured height reaches 80% of the screen
        // it is set to 85%; on a 2000-pixel screen an 1800-pixel view becomes 1700. Before the
        // view has been laid out its height is 0, so the cap does not apply on the first open.
        ViewGroup.LayoutParams para = view.getLayoutParams();
        if (view.getHeight() < ScreenUtils.getScreenHeight() * 0.8) {
        } else {
            para.height = (int) (ScreenUtils.getScreenHeight() * 0.85);
            view.setLayoutParams(para);
        }

        BottomDialogUtil.Dia(dialog, this, view);

    }


    //多选
    public void SetDialogDuoXuan(int type_id, List<GuanliTitleBean> list, TextView tv, HashSet<String> list_id) {
        // Shows the shared dialog as a multi-choice list. id_list and string_list are working
        // copies that the boxes add to and remove from; only the confirm button copies id_list
        // into list_id, so closing the dialog another way leaves the earlier selection unchanged.
        View view = this.view;
        if (dialog == null) {
            dialog = new Dialog(this, R.style.BottomDialogStyle);
        }
        List<String> id_list = new ArrayList<>();
        List<String> string_list = new ArrayList<>();

        // string_list is seeded with the labels of ids already in list_id, taken in list order, so
        // earlier choices come first in the joined text and new ticks are appended in tap order.
        for (int m = 1; m < list.size(); m++) {
            for (String string : list_id) {
                System.out.println(m);
                if (list.get(m).getKey().equals(string)) {
                    string_list.add(list.get(m).getValue());
                }
            }
        }

        Button btoom = view.findViewById(R.id.btn_true);
        btoom.setVisibility(View.VISIBLE);
        btoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String tv_content = null;
                if (list_id != null) {
                    list_id.clear();
                }
                // The set is refilled from the working copy before the section rules run, so the
                // checks below see the confirmed selection.
                list_id.addAll(id_list);

                // House ids "1" or "3" show the full-payment section and "2" or "4" the mortgage
                // section. A section already visible keeps its rows; one no longer selected is
                // hidden, which also leaves it out of setdata's output.
                if (type_id == 2) {
                    if (list_id.contains("1") || list_id.contains("3")) {
                        if (ll_qf_view.getVisibility() == View.GONE) {
                            setQfhouse();
                        }
                    } else {
                        ll_qf_view.setVisibility(View.GONE);
                    }
                    if (list_id.contains("2") || list_id.contains("4")) {
                        if (ll_ajf_view.getVisibility() == View.GONE) {
                            setAjfhouse();
                        }

                    } else {
                        ll_ajf_view.setVisibility(View.GONE);
                    }

                }
                // Car id "1" shows the full-payment car section and "2" the mortgage car section,
                // with the same keep-or-hide rule as the house sections.
                if (type_id == 3) {
                    if (list_id.contains("1")) {
                        if (ll_qc_car_view.getVisibility() == View.GONE) {
                            setQcCar();
                        }

                    } else {
                        ll_qc_car_view.setVisibility(View.GONE);
                    }

                    if (list_id.contains("2")) {
                        if (ll_ajc_car_view.getVisibility() == View.GONE) {
                            setAjcCar();
                        }
                    } else {
                        ll_ajc_car_view.setVisibility(View.GONE);
                    }

                }

                // Labels are joined with commas: ticking "A" then "B" gives "A,B". The type 1 row
                // rules test the whole string_list on every pass, so the result is the same as
                // testing once.
                if (list_id.size() > 0) {
                    for (int n = 0; n < string_list.size(); n++) {
                        if (tv_content == null || tv_content.equals("")) {
                            tv_content = string_list.get(n);
                        } else {
                            tv_content = tv_content + "," + string_list.get(n);
                        }

                        if (type_id == 1) {
                            if (string_list.contains("公积金")) {
                                rl_gjj.setVisibility(View.VISIBLE);
                            } else {
                                rl_gjj.setVisibility(View.GONE);
                            }

                            if (string_list.contains("法人流水") || string_list.contains("法人税票")) {
                                rl_qyns.setVisibility(View.VISIBLE);
                                rl_qykp.setVisibility(View.VISIBLE);
                                rL_qyfz.setVisibility(View.VISIBLE);
                            } else {
                                rl_qyns.setVisibility(View.GONE);
                                rl_qykp.setVisibility(View.GONE);
                                rL_qyfz.setVisibility(View.GONE);
                            }

                            if (string_list.contains("寿险保单")) {
                                rl_rsbd.setVisibility(View.VISIBLE);
                            } else {
                                rl_rsbd.setVisibility(View.GONE);
                            }

                            if (string_list.contains("工薪")) {
                                rl_yx.setVisibility(View.VISIBLE);
                                rl_nx.setVisibility(View.VISIBLE);
                            } else {
                                rl_yx.setVisibility(View.GONE);
                                rl_nx.setVisibility(View.GONE);
                            }
                        }
                    }

                    tv.setTextColor(getResources().getColor(R.color.text_1b1b1b));
                    tv.setText(tv_content);
                } else {
                    // With nothing confirmed the label returns to its placeholder colour and text.
                    tv.setTextColor(getResources().getColor(R.color.ffc9c9c9));
                    tv.setText("请选择");

                    if (type_id == 1) {
                        rl_gjj.setVisibility(View.GONE);
                        rl_qyns.setVisibility(View.GONE);
                        rl_qykp.setVisibility(View.GONE);
                        rL_qyfz.setVisibility(View.GONE);
                        rl_rsbd.setVisibility(View.GONE);
                    }
                }
                dialog.dismiss();
            }
        });
        TextView tv_name = view.findViewById(R.id.tv_name);

        // id_list is seeded before the rows are built so existing ids are pre-checked;
        // setChecked(true) runs before each listener is attached, so pre-checking adds no
        // duplicate entries.
        if (list_id != null) {
            id_list.addAll(list_id);
        }

        switch (type_id) {
            case 1:
                tv_name.setText("业务类型");
                break;
            case 2:
                tv_name.setText("客户房产");
                break;
            case 3:
                tv_name.setText("客户车产");
                break;

            default:
                break;
        }

        LinearLayout ll_content = view.findViewById(R.id.ll_content);
        if (ll_content != null) {
            ll_content.removeAllViews();
        }
        for (int m = 1; m < list.size(); m++) {
            View view1 = View.inflate(this, R.layout.guanli_dialog_item, null);
            CheckBox dialog_item_cb = view1.findViewById(R.id.checkbox);
            dialog_item_cb.setText(list.get(m).getValue());
            if (id_list.contains(list.get(m).getKey())) {
                dialog_item_cb.setChecked(true);
            }
            int finalM = m;
            dialog_item_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                    if (b) {
                        id_list.add(list.get(finalM).getKey());
                        string_list.add(list.get(finalM).getValue());

                    } else {
                        // Unticking removes every matching entry from both working lists through
                        // their iterators; removing inside a for-each would throw
                        // ConcurrentModificationException.
                        for (Iterator<String> it = id_list.iterator(); it.hasNext(); ) {
                            String string = it.next();
                            if (string.equals(list.get(finalM).getKey())) {
                                it.remove();
                            }
                        }
                        for (Iterator<String> it = string_list.iterator(); it.hasNext(); ) {
                            String string = it.next();
                            if (string.equals(list.get(finalM).getValue())) {
                                it.remove();
                            }
                        }

                    }

                    LogUtils.e();
                }
            });
            checkBoxList.add(dialog_item_cb);
            ll_content.addView(view1);
        }

        BottomDialogUtil.Dia(dialog, this, view);

    }

    /**
     * pvTime is rebuilt on every call. The option pickers are created only while their field is
     * null, so repeated calls keep the first instances and their callbacks.
     */
    public void setTimeTypePickerView() {
        Calendar calendar = Calendar.getInstance();

        //时间选择器
        Calendar startDate = Calendar.getInstance();
        // Calendar months count from zero, so month 0 is January and 11 is December; the range
        // runs from the start of the first year to the end of the last.
        startDate.set(2020, 0, 1);
        //设置结束时间
        Calendar endDate = Calendar.getInstance();
        endDate.set(2050, 11, 31);
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The chosen time is shown as getTimes text and stored as dateToStamp of that same
                // text; choosing a time also shows ll_jdzg.
                tv_sm_time.setText(getTimes(date));
                visit_time = dateToStamp(getTimes(date));
                LogUtils.e(visit_time);
                ll_jdzg.setVisibility(View.VISIBLE);


            }
        })
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel(" 年", "月", "日", "时", "分", "")
                .isCenterLabel(true)
                .setContentSize(14)
                .setSubmitColor(getResources().getColor(R.color.bg_85736))
                .setCancelColor(getResources().getColor(R.color.text_959595))
                .setTitleBgColor(getResources().getColor(R.color.colorWhite))
                .setSubCalSize(14)
                .setTitleSize(17)
                .setTitleText("时间")
                .setLineSpacingMultiplier(2.f)
                .setTitleColor(getResources().getColor(R.color.text_1b1b1b))
                .setRangDate(startDate, endDate)
                .setDecorView(null)
                .build();

        //接待主管选择器
        if (zgTypePickerViewEnd == null) {
            // options1 indexes both zunamelist and listzg, which onRestrictionsSuccess fills in
            // the same loop.
            zgTypePickerViewEnd = new OptionsPickerView.Builder(this, (options1, option2, options3, v) -> {
                //返回的分别是三个级别的选中位置
                tv_jdzg.setText(zunamelist.get(options1));
                zgid = listzg.get(options1).getUser_id();
            })
                    .setSubmitColor(getResources().getColor(R.color.bg_85736))
                    .setCancelColor(getResources().getColor(R.color.text_959595))
                    .setTitleBgColor(getResources().getColor(R.color.colorWhite))
                    .setContentTextSize(15)
                    .setSubCalSize(14)
                    .setTitleSize(17)
                    .setTitleText("接待主管")
                    .setLineSpacingMultiplier(2.f)
                    .setTitleColor(getResources().getColor(R.color.text_1b1b1b))
                    .setLabels("", "", "")
                    .build();


        }

        if (timeTypePickerView == null) {
            // Joins the three selected columns with "-" in year-month-day order for both the label
            // and next_s_date, so the two always match.
            timeTypePickerView = new OptionsPickerView.Builder(this, (options1, option2, options3, v) -> {

                //返回的分别是三个级别的选中位置
                tv_time.setText(yser_list.get(options1) + "-" + month_list.get(options1).get(option2)
                        + "-" + data_list.get(options1).get(option2).get(options3));
                next_s_date = yser_list.get(options1) + "-" + month_list.get(options1).get(option2)
                        + "-" + data_list.get(options1).get(option2).get(options3);
            })
                    .setSubmitColor(getResources().getColor(R.color.bg_85736))
                    .setCancelColor(getResources().getColor(R.color.text_959595))
                    .setTitleBgColor(getResources().getColor(R.color.colorWhite))
                    .setContentTextSize(15)
                    .setSubCalSize(14)
                    .setTitleSize(17)
                    .setTitleText("时间")

                    .setLineSpacingMultiplier(2.0f)
                    .setTitleColor(getResources().getColor(R.color.text_1b1b1b))
                    .setLabels("", "", "")
                    .build();


        }
        if (TypePickerViewlsyq == null) {
            // Stores the position as text, not the label; setinitView and the request use the same
            // position.
            TypePickerViewlsyq = new OptionsPickerView.Builder(this, (options1, option2, options3, v) -> {
                                        //返回的分别是三个级别的选中位置
                                        tv_lsyq.setText(listlsyq.get(options1));
                                        history_overdue_days = options1 + "";

                                    }
            )
                    .setSubmitColor(getResources().getColor(R.color.bg_85736))
                    .setCancelColor(getResources().getColor(R.color.text_959595))
                    .setTitleBgColor(getResources().getColor(R.color.colorWhite))
                    .setContentTextSize(15)
                    .setSubCalSize(14)
                    .setTitleSize(17)
                    .setTitleText("历史逾期")
                    .setLineSpacingMultiplier(2.f)
                    .setTitleColor(getResources().getColor(R.color.text_1b1b1b))
                    .setLabels("", "", "")
                    .build();
        }

        if (TypePickerViewrsbd == null) {
            // Same position rule for years and listrsbd.
            TypePickerViewrsbd = new OptionsPickerView.Builder(this, (options1, option2, options3, v) -> {
                                        //返回的分别是三个级别的选中位置
                                        tv_rsbd.setText(listrsbd.get(options1));
                                        years = options1 + "";

                                    }
            )

                    .setSubmitColor(getResources().getColor(R.color.bg_85736))
                    .setCancelColor(getResources().getColor(R.color.text_959595))
                    .setTitleBgColor(getResources().getColor(R.color.colorWhite))
                    .setContentTextSize(15)
                    .setSubCalSize(14)
                    .setTitleSize(17)
                    .setTitleText("人寿保单")
                    .setLineSpacingMultiplier(2.f)
                    .setTitleColor(getResources().getColor(R.color.text_1b1b1b))
                    .setLabels("", "", "")
                    .build();
        }

        if (timeTypePickerViewStart == null) {
            timeTypePickerViewStart = new OptionsPickerView.Builder(this, (options1, option2, options3, v) -> {
            })
                    .setSubmitColor(getResources().getColor(R.color.bg_85736))
                    .setCancelColor(getResources().getColor(R.color.text_959595))
                    .setTitleBgColor(getResources().getColor(R.color.colorWhite))
                    .setContentTextSize(15)
                    .setSubCalSize(14)
                    .setTitleSize(17)
                    .setTitleText("上门时间")

                    .setLineSpacingMultiplier(2.0f)
                    .setTitleColor(getResources().getColor(R.color.text_1b1b1b))
                    .setLabels("", "", "")
                    .build();
        }
    }

    /**
     * Normalises shared fields before a request. Values of hidden rows are cleared: the company
     * values need all three company rows visible and are otherwise blanked, pay_taxes_money and
     * invoice_money included. The counts and the name are read fresh from their fields.
     */
    private void setDate() {
        if (rl_gjj.getVisibility() == View.GONE) {
            accumulation_fund = "";
        } else {
            accumulation_fund = et_gjj.getText().toString().trim();
            if (accumulation_fund == null) {
                accumulation_fund = "";
            }
        }
        if (rl_qyns.getVisibility() == View.GONE || rl_qykp.getVisibility() == View.GONE || rL_qyfz.getVisibility() == View.GONE) {
            company_liabilities = "";
            pay_taxes_money = "";
            invoice_money = "";
        } else {
            company_liabilities = et_qyfz.getText().toString().trim();
            if (company_liabilities == null) {
                company_liabilities = "";
            }
        }
        if (rl_rsbd.getVisibility() == View.GONE) {
            years = "";
        }
        total_liabilities = et_zfz.getText().toString().trim();
        query_number = et_zxcx.getText().toString().trim();
        overdue_times = et_zxyq.getText().toString().trim();
        company_name = et_gsname.getText().toString().trim();

        // With zero overdue records neither overdue detail is sent. Otherwise history_overdue_days
        // survives only when current_overdue is "0": a count of 2 with rb2 checked keeps it, with
        // rb1 checked it is cleared. overdue_times comes from et_zxyq, which its watcher keeps
        // numeric.
        if (Integer.parseInt(overdue_times) == 0) {
            current_overdue = "";
            history_overdue_days = "";
        }

        if (current_overdue == null || current_overdue.equals("")) {
            history_overdue_days = "";
        } else {
            if (current_overdue.equals("1")) {
                history_overdue_days = "";
            }
        }

    }

    /**
     * Resets the full-payment house section to a single row whose remove icon is invisible, so a
     * visible section always keeps at least one row; the add button is shown because one row is
     * below the limit of three.
     */
    private void setQfhouse() {
        ll_content_qf.removeAllViews();
        listqfview.clear();
        ll_qf_view.setVisibility(View.VISIBLE);

        View view = LayoutInflater.from(this).inflate(R.layout.qf_house, null);
        ImageView iv = view.findViewById(R.id.remove_iv);

        iv.setVisibility(View.INVISIBLE);
        TextView qfsz = view.findViewById(R.id.qfsz);
        qfsz.setText("清房市值");
        listqfview.add(view);
        ll_content_qf.addView(view);

        ll_add_qf.setVisibility(View.VISIBLE);
    }

    /**
     * Same one-row reset for the full-payment car section.
     */
    private void setQcCar() {

        ll_content_qc_car.removeAllViews();
        listqcview_car.clear();
        ll_qc_car_view.setVisibility(View.VISIBLE);
        View view = LayoutInflater.from(this).inflate(R.layout.qf_house, null);
        ImageView iv = view.findViewById(R.id.remove_iv);

        iv.setVisibility(View.INVISIBLE);
        TextView qfsz = view.findViewById(R.id.qfsz);
        qfsz.setText("清车新车价");
        listqcview_car.add(view);
        ll_content_qc_car.addView(view);
        ll_add_qc_car.setVisibility(View.VISIBLE);


    }

    /**
     * Same one-row reset for the mortgage house section, with its three labels.
     */
    private void setAjfhouse() {
        ll_content_ajf.removeAllViews();
        listajfview.clear();
        ll_ajf_view.setVisibility(View.VISIBLE);
        View view = LayoutInflater.from(this).inflate(R.layout.ajf_house, null);
        ImageView iv = view.findViewById(R.id.remove_iv);

        iv.setVisibility(View.INVISIBLE);
        TextView fcsz = view.findViewById(R.id.ajfsz);
        TextView fcyg = view.findViewById(R.id.ajyg);
        TextView fchb = view.findViewById(R.id.yhaj);
        fcsz.setText("按揭房房市值");
        fcyg.setText("按揭月供");
        fchb.setText("已还按揭");

        listajfview.add(view);
        ll_content_ajf.addView(view);
        ll_add_ajf.setVisibility(View.VISIBLE);
    }

    /**
     * Same one-row reset for the mortgage car section, with its three labels.
     */
    private void setAjcCar() {
        ll_content_ajc_car.removeAllViews();
        listajcview_car.clear();
        ll_ajc_car_view.setVisibility(View.VISIBLE);
        View view = LayoutInflater.from(this).inflate(R.layout.ajf_house, null);
        ImageView iv = view.findViewById(R.id.remove_iv);

        iv.setVisibility(View.INVISIBLE);
        TextView fcsz = view.findViewById(R.id.ajfsz);
        TextView fcyg = view.findViewById(R.id.ajyg);
        TextView fchb = view.findViewById(R.id.yhaj);
        fcsz.setText("按揭新车价");
        fcyg.setText("按揭车月供");
        fchb.setText("已还按揭");

        listajcview_car.add(view);
        ll_content_ajc_car.addView(view);
        ll_add_ajc_car.setVisibility(View.VISIBLE);
    }

    /**
     * Rebuilds the four payload lists from the visible sections only; a hidden section contributes
     * nothing, so its JSON is "[]".
     */
    private void setdata() {
        full_purchase_house.clear();
        mortgage_house.clear();
        mortgage_car.clear();
        full_purchase_car.clear();
        /**
         *清房市值
         */
        if (ll_qf_view.getVisibility() == View.VISIBLE) {

            // Rows with empty text are skipped; if none remain one placeholder with an empty price
            // is added, so a visible section always sends at least one object. Rows "100" and ""
            // give [{"fph_price":"100"}].
            for (int i = 0; i < listqfview.size(); i++) {
                EditText et_sz = listqfview.get(i).findViewById(R.id.et_sz);
                String sz = et_sz.getText().toString().trim();
                HashMap<String, String> map = new HashMap<>();
                if (sz == null || sz.equals("")) {
                    map.put("fph_price", "");

                } else {
                    map.put("fph_price", sz);
                    full_purchase_house.add(map);
                }
            }
            if (full_purchase_house.size() < 1) {
                HashMap<String, String> map = new HashMap<>();
                map.put("fph_price", "");
                full_purchase_house.add(map);
            }

            LogUtils.e(gson.toJson(full_purchase_house));
        }

        /**
         * 按揭房价值
         */
        if (ll_ajf_view.getVisibility() == View.VISIBLE) {
            // A mortgage row is kept when at least one of its three fields has text; a visible
            // section with no such row sends one object with three empty values.
            for (int i = 0; i < listajfview.size(); i++) {
                EditText et_sz = listajfview.get(i).findViewById(R.id.et_sz);
                EditText et_ajyg = listajfview.get(i).findViewById(R.id.et_ajyg);
                EditText et_yhaj = listajfview.get(i).findViewById(R.id.et_yhaj);
                HashMap<String, String> map_ajf = new HashMap<>();
                if (et_sz.getText().toString().trim() == null) {
                    map_ajf.put("h_price", "");
                } else {
                    map_ajf.put("h_price", et_sz.getText().toString().trim());
                }

                if (et_ajyg.getText().toString().trim() == null) {
                    map_ajf.put("h_monthly_supply", "");
                } else {
                    map_ajf.put("h_monthly_supply", et_ajyg.getText().toString().trim());
                }

                if (et_yhaj.getText().toString().trim() == null) {
                    map_ajf.put("h_repayment_period", "");
                } else {
                    map_ajf.put("h_repayment_period", et_yhaj.getText().toString().trim());
                }
                if (!(map_ajf.get("h_repayment_period").equals("") && map_ajf.get("h_monthly_supply").equals("") && map_ajf.get("h_price").equals("")))
                    mortgage_house.add(map_ajf);

            }
            if (mortgage_house.size() < 1) {
                HashMap<String, String> map_ajf = new HashMap<>();
                map_ajf.put("h_price", "");
                map_ajf.put("h_monthly_supply", "");
                map_ajf.put("h_repayment_period", "");
                mortgage_house.add(map_ajf);
            }
            LogUtils.e(gson.toJson(mortgage_house));
        }
        /**
         * 清车新车价
         */
        if (ll_qc_car_view.getVisibility() == View.VISIBLE) {
            // Same skip-and-placeholder rule as the house rows, with the fpc_price key.
            for (int i = 0; i < listqcview_car.size(); i++) {
                EditText et_sz = listqcview_car.get(i).findViewById(R.id.et_sz);
                String sz = et_sz.getText().toString().trim();
                HashMap<String, String> map = new HashMap<>();
                if (sz == null || sz.equals("")) {
                    map.put("fpc_price", "");

                } else {
                    map.put("fpc_price", sz);
                    full_purchase_car.add(map);
                }
            }
            if (full_purchase_car.size() < 1) {
                HashMap<String, String> map = new HashMap<>();
                map.put("fpc_price", "");
                full_purchase_car.add(map);
            }
            LogUtils.e(gson.toJson(full_purchase_car));
        }
        /**
         * 按揭车新车价
         */
        if (ll_ajc_car_view.getVisibility() == View.VISIBLE) {
            // Same keep-if-any-field rule as mortgage houses, with the c_ keys.
            for (int i = 0; i < listajcview_car.size(); i++) {
                EditText et_sz = listajcview_car.get(i).findViewById(R.id.et_sz);
                EditText et_ajyg = listajcview_car.get(i).findViewById(R.id.et_ajyg);
                EditText et_yhaj = listajcview_car.get(i).findViewById(R.id.et_yhaj);
                HashMap<String, String> map_ajf_car = new HashMap<>();
                if (et_sz.getText().toString().trim() == null) {
                    map_ajf_car.put("c_price", "");
                } else {
                    map_ajf_car.put("c_price", et_sz.getText().toString().trim());
                }

                if (et_ajyg.getText().toString().trim() == null) {
                    map_ajf_car.put("c_monthly_supply", "");
                } else {
                    map_ajf_car.put("c_monthly_supply", et_ajyg.getText().toString().trim());
                }

                if (et_yhaj.getText().toString().trim() == null) {
                    map_ajf_car.put("c_repayment_period", "");
                } else {
                    map_ajf_car.put("c_repayment_period", et_yhaj.getText().toString().trim());
                }


                if (!(map_ajf_car.get("c_price").equals("") && map_ajf_car.get("c_monthly_supply").equals("") && map_ajf_car.get("c_repayment_period").equals("")))
                    mortgage_car.add(map_ajf_car);
            }
            if (mortgage_car.size() < 1) {
                HashMap<String, String> map_ajf_car = new HashMap<>();
                map_ajf_car.put("c_price", "");
                map_ajf_car.put("c_monthly_supply", "");
                map_ajf_car.put("c_repayment_period", "");
                mortgage_car.add(map_ajf_car);
            }
            LogUtils.e(gson.toJson(mortgage_car));
        }


    }

    public void setGradviewheight() {

    }

    /**
     * Paths of the images from the latest picker result, in selection order; onActivityResult
     * clears it for each new batch.
     */
    public List<String> list = new ArrayList<>();

    int REQUEST_CODE_CHOOSE = 100;

    //有读写存储权限时打开相册，否则申请权限
    public void requestPhotoListPermission() {
        // Both storage permissions must be granted before the picker opens; below API 23 they are
        // granted at install. The picker may return at most 3 minus the images already held, so 2
        // when one exists.
        if (Build.VERSION.SDK_INT >= 23) {
            boolean canRead = ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
            boolean canWrite = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
            if (canRead && canWrite) {
                ImageSelectorU.openPhoto(this, REQUEST_CODE_CHOOSE, false, 3 - picture.size());
            } else {
                requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE"}, 100);
            }
        } else {
            ImageSelectorU.openPhoto(this, REQUEST_CODE_CHOOSE, false, 3 - picture.size());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Resets the batch state first, so a failure flag or partial paths from an earlier batch
        // cannot affect this one.
        if (requestCode == REQUEST_CODE_CHOOSE && data != null) {
            list.clear();
            isup = true;
            imgHashMap.clear();
            l.clear();

            for (int j = 0; j < data.getStringArrayListExtra("select_result").size(); j++) {
                // From API 24 each returned path is turned into a content URI and back into a file
                // path before compression.
                if (Build.VERSION.SDK_INT >= 24) {
                    String realPathFromUri = RealPathFromUriUtils.getRealPathFromUri(this, ShareUtil.getImageContentUri(
                            this, data.getStringArrayListExtra("select_result").get(j)));
                    list.add(realPathFromUri);
                }else{
                    list.add(data.getStringArrayListExtra("select_result").get(j));
                }

            }
            // Every image is compressed and checked on its own, and the upload starts only once
            // all of them are within the size threshold.
            if (list.size() > 0) {
                showLoading();
                for (int j = 0; j < list.size(); j++) {
                    pressPhotoAndUpload(list.get(j), j);
                }
            }

            // Refreshes the grid with the current picture list; new URLs are added only when
            // onUpLoadImgSuccess runs.
            mAdapter.gengxin(picture);
            setGradviewheight();
            Log.d("Matisse", "mSelected: " + list);


        }


    }

    /**
     * l collects ready paths for the single upload call, imgHashMap maps each image's position to
     * its ready path, and isup becomes false after any failure in the batch so the upload is not
     * sent.
     */
    List<String> l = new ArrayList<>();
    HashMap<Integer, String> imgHashMap = new HashMap<>();
    boolean isup = true;

    //图片压缩后上传
    public void pressPhotoAndUpload(String imgPath, int i) {
        // Brings one image under the 0.2 threshold reported by FileSizeUtil with unit argument 3,
        // then records it. A larger file is compressed; if the result is still above the threshold
        // the batch fails with a message naming the image by position i + 1, otherwise the
        // compressed file re-enters this method and takes the ready branch.
        double k = FileSizeUtil.getFileOrFilesSize(imgPath, 3);
        LogUtils.e("size-----" + k);
        if (k > 0.2) {

            // ignoreBy(100) is Luban's size below which it leaves a file as it is; the result
            // still goes through the 0.2 check in onSuccess.
            Luban.with(this).load(new File(imgPath)).ignoreBy(100)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            double k1 = FileSizeUtil.getFileOrFilesSize(file.getPath(), 3);
                            Log.i("file-size-----", k1 + "");
                            if (k1 > 0.2) {
                                showError("第" + (i + 1) + "张图片过大！");
                                hideLoading();
                                isup = false;

                                l.clear();
                            } else {
                                pressPhotoAndUpload(file.getPath(), i);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            showError("第" + (i + 1) + "张图片压缩失败！");
                            hideLoading();
                            isup = false;
                            l.clear();
                        }


                    }).launch();
        } else {
            // Rebuilds l from positions 0 up to the map's size. Only when l holds as many paths as
            // the batch and nothing failed are all paths uploaded in one call; otherwise l is
            // cleared and the last image to finish triggers the upload. With three images, the
            // first two leave l at 2 and clear it, the third brings it to 3.
            imgHashMap.put(i, imgPath);
            for (int j = 0; j < imgHashMap.size(); j++) {
                l.add(imgHashMap.get(j));
            }
            if (l.size() == list.size()) {
                if (isup) {
                    mPresenter.upLoadimg(l);
                } else {
                    l.clear();
                }
            } else {
                l.clear();
            }
        }


    }

    /**
     * Phone is the only required field, and in edit mode an empty et_phone falls back to the
     * stored mobile. setDate clears values of hidden rows and setdata builds the row payloads;
     * both run before the map is filled, since the map reads what they leave behind.
     */
    private void setinfoData() {
        String phone = et_phone.getText().toString().trim();
        if (phone.equals("") && id != null) {
            phone = setString(this.phone);
        }
        String name = et_name.getText().toString().trim();
        card_no = et_card.getText().toString().trim();
        wx_num = et_wx.getText().toString().trim();
        String need_money = et_need.getText().toString().trim();
        String chengjiao = et_chengjiao.getText().toString().trim();
        String shouru = et_shouru.getText().toString().trim();
        String cus_info = et_view.getText().toString().trim();
        setDate();

        if (phone == null || phone.equals("")) {
            showError("请输入客户电话");
        } else {
            // A key missing from hashMap gives null here, which setString turns into an empty
            // string when the map is filled.
            channel = hashMap.get(1);
            key_categories = hashMap.get(2);
            follow_status = hashMap.get(3);
            if (cus_typelist.size() < 1) {
                cus_type_str = "";
            } else {
                cus_type_str = remove_s(String.valueOf(cus_typelist));
            }
            if (house_id.size() > 0) {
                house_str = remove_s(String.valueOf(house_id));
            }
            if (car_id.size() > 0) {
                car_str = remove_s(String.valueOf(car_id));
            }

            if (hashMap.get(4) != null) {
                work = hashMap.get(4);
            }

            commission = et_yongjin.getText().toString().trim();
            transaction_plan = et_cjfangan.getText().toString().trim();


            HashMap<String, String> getMap = new HashMap<>();
            if (id != null) {
                getMap.put("id", id);
            }
            setdata();
            syx = et_yx.getText().toString().trim();
            snx = et_nx.getText().toString().trim();
            if (syx == null) {
                syx = "";
            }
            if (snx == null) {
                snx = "";
            }

            String pic = "";
            // Joins image URLs with commas: ["a","b"] gives "a,b", and no images gives an empty
            // string.
            for (int i = 0; i < picture.size(); i++) {
                if (i == 0) {
                    pic = picture.get(0);
                } else {
                    pic = pic + "," + picture.get(i);
                }
            }
            getMap.put("picture", pic);
            getMap.put("monthly_pay", syx);
            getMap.put("year_pay", snx);
            getMap.put("full_purchase_house", gson.toJson(full_purchase_house));
            getMap.put("mortgage_house", gson.toJson(mortgage_house));
            getMap.put("full_purchase_car", gson.toJson(full_purchase_car));
            getMap.put("mortgage_car", gson.toJson(mortgage_car));

            getMap.put("token", App.token);
            getMap.put("add_transaction", add_transaction + "");
            getMap.put("commission", setString(commission));
            getMap.put("transaction_plan", setString(transaction_plan));
            getMap.put("surname", setString(name));
            getMap.put("mobile", setString(phone));
            getMap.put("channel", setString(channel));
            getMap.put("key_categories", setString(key_categories));
            getMap.put("cus_type_str", setString(cus_type_str));
            getMap.put("follow_status", setString(follow_status));
            getMap.put("need_money", setString(need_money));
            getMap.put("transaction_amount", setString(chengjiao));
            getMap.put("annual_income", setString(shouru));
            getMap.put("house_str", setString(house_str));
            getMap.put("car_str", setString(car_str));
            getMap.put("work", setString(work));
            getMap.put("wx_num", setString(wx_num));
            getMap.put("card_no", setString(card_no));
            getMap.put("next_s_date", setString(next_s_date));
            getMap.put("cus_info", setString(cus_info));
            getMap.put("query_number", setString(query_number));
            getMap.put("overdue_times", setString(overdue_times));
            getMap.put("current_overdue", setString(current_overdue));
            getMap.put("history_overdue_days", setString(history_overdue_days));
            getMap.put("accumulation_fund", setString(accumulation_fund));
            getMap.put("total_liabilities", setString(total_liabilities));
            getMap.put("company_liabilities", setString(company_liabilities));
            getMap.put("years", setString(years));
            getMap.put("pay_taxes_money", setString(pay_taxes_money));
            getMap.put("invoice_money", setString(invoice_money));
            getMap.put("company_name", setString(company_name));
            // zgid starts as an empty string and is set only by the ll_jdzg picker; it is put into
            // the map without setString.
            getMap.put("dep_manage_user_id", zgid);
            getMap.put("visit_time", setString(visit_time));
            LogUtils.e(visit_time);

            //日志中不输出登录令牌
            HashMap<String, String> logMap = new HashMap<>(getMap);
            logMap.remove("token");
            LogUtils.e(logMap);
            mPresenter.add_info(getMap);

        }
    }

    /**
     * Maps null to an empty string for every request value; other strings pass unchanged.
     */
    public String setString(String s) {
        return s == null ? "" : s;
    }

    /**
     * Entry of the list parsed in onRestrictionsSuccess; gson fills these fields by name from the
     * reply. The picker shows user_name, or user_mobile when the name is missing, and zgid takes
     * user_id.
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

    private class Imageurl {
        public String url;
    }

}
