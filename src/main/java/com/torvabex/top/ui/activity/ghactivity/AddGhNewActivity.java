/*
 * Form screen that creates or edits one pool record of type 1 or 2. initView wires the inputs, the
 * click handlers and three option pickers, initData asks the presenter for the record's detail,
 * and onCheShiSuccess fills the form and the option lists from that reply. Choices are kept in
 * string fields (type, receive, show_num, get_day_num), in data_platform_str_arr (filled by the
 * multi-select dialog) and in the shared App.staff_id_str_arr (filled by the staff picker screen);
 * setInitView redraws labels and row visibility from them. The confirm button validates these
 * values by type and sends them through editGh, and the delete button sends delGh after a
 * confirmation dialog.
 */
package com.torvabex.top.ui.activity.ghactivity;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.torvabex.top.bean.DataBmBean;
import com.torvabex.top.ui.presenters.GonghaiListPresenter;
import com.torvabex.top.utils.BottomDialogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddGhNewActivity extends BaseActivity<GonghaiListPresenter> implements MainView, View.OnClickListener {
    TextView show_tv;
    LinearLayout ll_mr;
    LinearLayout rl_show;
    TextView ghlq_tv;
    TextView tgly_tv;
    TextView ghtype_tv;
    LinearLayout rl_tgly;
    LinearLayout ll_drsl;
    LinearLayout rl_type;
    LinearLayout rl_lq;
    LinearLayout ll_clear;
    Button btn_true;
    EditText et_ghname;
    EditText edit_ghnumber;//单人领取数量
    EditText edit_drsl;
    TextView newt_tv;
    Button btn_clear;
    Dialog dialog;
    String id;
    /**
     * Replaced as a whole by onCheShiSuccess; this list is not read anywhere else in this class.
     */
    List<DataBmBean> dataBmBeanList = new ArrayList<>();
    /**
     * Also replaced by onCheShiSuccess, then handed to the staff picker screen as the "list"
     * extra.
     */
    List<DataBmBean> dataBmBeanList_new = new ArrayList<>();
    /**
     * Options for the source checkboxes; each entry's getId() is what goes into
     * data_platform_str_arr.
     */
    List<DataBmBean> data_platform_list = new ArrayList<>();
    /**
     * Set from the type picker as index + 1, or from the detail reply.
     */
    String type = "";//1普通公海 2推送公海
    /**
     * Set from the receive picker as index + 1, or from the detail reply.
     */
    String receive = "";//1手动领取 2自动分配
    /**
     * A HashSet, so the same id is kept once and the submitted order is the set's iteration order,
     * not the order of ticking.
     */
    Set<String> data_platform_str_arr = new HashSet<>();//渠道来源 都需要必传 重复的以逗号分隔
    /**
     * Switched between "1" and "0" by the show picker; forced back to "1" on submit when a type 2
     * record uses receive "2".
     */
    String show_num = "1";//1显示0隐藏 默认传1
    String get_day_num = "";// 每日领取 非必传

    @Override
    protected GonghaiListPresenter createPresenter() {
        return new GonghaiListPresenter(this);
    }

    @Override
    protected void initView() {
        // App.staff_id_str_arr is shared outside this screen, so it is emptied first; otherwise a
        // selection left by another screen would be counted and submitted here.
        App.staff_id_str_arr.clear();
        show_tv = findViewById(R.id.show_tv);
        ll_mr = findViewById(R.id.ll_mr);
        rl_show = findViewById(R.id.rl_show);
        rl_show.setOnClickListener(this);
        ghlq_tv = findViewById(R.id.ghlq_tv);
        tgly_tv = findViewById(R.id.tgly_tv);
        ghtype_tv = findViewById(R.id.ghtype_tv);
        rl_tgly = findViewById(R.id.rl_tgly);
        rl_tgly.setOnClickListener(this);
        ll_drsl = findViewById(R.id.ll_drsl);
        rl_type = findViewById(R.id.rl_type);
        rl_type.setOnClickListener(this);
        rl_lq = findViewById(R.id.rl_lq);
        rl_lq.setOnClickListener(this);
        ll_clear = findViewById(R.id.ll_clear);
        edit_ghnumber = findViewById(R.id.edit_ghnumber);
        newt_tv = findViewById(R.id.newt_tv);
        TextView titleTv = findViewById(R.id.iv_fanhuo);
        id = getIntent().getStringExtra("id");
        // An id of "0" or "" means a new record: the delete row is hidden and the title reads as
        // "add". Any other id means editing, and rl_type later refuses to change the type.
        if (id.equals("0") || id.equals("")) {
            ll_clear.setVisibility(View.GONE);
            titleTv.setText("添加公海");
        } else {
            titleTv.setText("编辑公海");
        }
        fixTitlePadding(findViewById(R.id.rl_title));//处理状态栏
        findViewById(R.id.fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_clear = findViewById(R.id.btn_clear);
        et_ghname = findViewById(R.id.et_ghname);
        et_ghname = findViewById(R.id.et_ghname);
        btn_true = findViewById(R.id.btn_true);
        // Delete asks for confirmation in a centered dialog; only the confirm button sends delGh,
        // with the token and the current id.
        btn_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog dialog = new Dialog(AddGhNewActivity.this, R.style.DialogTheme);
                View view = LayoutInflater.from(AddGhNewActivity.this).inflate(R.layout.dialog_item, null);
                TextView title_tv = view.findViewById(R.id.title_tv);
                title_tv.setText("您确定要删除吗？");
                view.findViewById(R.id.tv_false).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                view.findViewById(R.id.tv_true).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        HashMap map = new HashMap<>();
                        map.put("token", App.token);
                        map.put("id", id);
                        mPresenter.delGh(map);
                    }
                });
                BottomDialogUtil.DiaCenter(dialog, AddGhNewActivity.this, view);
            }
        });
        edit_drsl = findViewById(R.id.edit_drsl);
        btn_true.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Read on every submit, so a value typed after loading replaces the one
                // onCheShiSuccess stored.
                get_day_num = edit_drsl.getText().toString().trim();
                String bg_name = et_ghname.getText().toString().trim();
                String number = edit_ghnumber.getText().toString().trim();
                if (get_day_num == null) {
                    get_day_num = "";
                }
                if (bg_name == null || bg_name.equals("")) {
                    showError("请输入公海名称");
                    return;
                }
                if (type == null || type.equals("")) {
                    showError("请选择公海类型");
                    return;
                }

                // A staff selection is required for both types; it arrives only through the shared
                // set filled by the picker screen.
                if (App.staff_id_str_arr.size() < 1) {
                    showError("请选择人员范围");
                    return;
                }
                // Turns the set's toString into a comma list: a set holding 12 and 7 prints "[12,
                // 7]", the brackets are dropped and every run of spaces removed, giving "12,7" (or
                // "7,12", as the set orders it).
                String staff_id_str = App.staff_id_str_arr.toString().trim().replace("[", "").replace("]", "").replaceAll(" +", "");
                String data_platform_str = data_platform_str_arr.toString().trim().replace("[", "").replace("]", "").replaceAll(" +", "");
                // Type 1 needs only the per-person number. Type 2 needs a receive mode and at
                // least one source; with receive "2" the daily count and per-person number are
                // blanked and show_num is reset to "1", while receive "1" still needs the
                // per-person number.
                if (type.equals("1")) {//1普通公海
                    if (number == null || number.equals("")) {
                        showError("请输入单人领取数量");
                        return;
                    }
                } else {
                    if (receive == null || receive.equals("")) {
                        showError("请选择领取方式");
                        return;
                    }
                    if (data_platform_str == null || data_platform_str.equals("")) {
                        showError("请选择推送来源");
                        return;
                    }
                    if (receive.equals("2")) {//推送公海中 自动分配的时候
                        get_day_num = "";
                        show_num = "1";
                        number = "";
                    } else {

                        if (number == null || number.equals("")) {
                            showError("请输入单人领取数量");
                            return;
                        }
                    }
                }
                // editGh gets the id as well, so a new record is sent with id "0" or "" and an
                // existing one with its own id; department_id_arr is always sent empty and d_type
                // carries the literal "d_type".
                HashMap map = new HashMap<>();
                map.put("get_day_num", get_day_num);
                map.put("show_num", show_num);
                map.put("id", id);
                map.put("token", App.token);
                map.put("name", bg_name);
                map.put("receive", receive);//1手动领取 2自动分配
                map.put("type", type);//1普通公海 2推送公海
                map.put("d_type", "d_type");
                map.put("data_platform_str", data_platform_str);//渠道来源 都需要必传 重复的以逗号分隔
                map.put("staff_id_str", staff_id_str);
                map.put("department_id_arr", "");
                map.put("single_person_num", number);
                // log the request without the session token
                HashMap logMap = new HashMap<>(map);
                logMap.remove("token");
                LogUtils.e(logMap.toString());
                mPresenter.editGh(map);

            }
        });
        // Opens the staff picker with request code 100; the picked staff come back through
        // App.staff_id_str_arr, not through the result Intent.
        findViewById(R.id.rl_bm).setOnClickListener(new View.OnClickListener() {//人员范围
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddGhNewActivity.this, GhPeopleListOneActivity.class);
                intent.putExtra("list", (Serializable) dataBmBeanList_new);
                startActivityForResult(intent, 100);

            }
        });
        // The pickers must exist before any row is clicked, because onClick calls setPicker and
        // show on them without checking for null.
        setTimeTypePickerView();
    }

    @Override
    protected void initData() {
        // The detail is requested for a new record too, carrying its id of "0" or "".
        HashMap map = new HashMap<>();
        map.put("token", App.token);
        map.put("id", id);
        mPresenter.getGhDetail(map);
    }

    @Override
    public void onRestrictionsSuccess(BaseModel<Object> mainBeanBaseModel) {
        if (mainBeanBaseModel.getErrcode() == 0) {
            showError(mainBeanBaseModel.getErrmsg());
            setResult(100);
            finish();
        } else {
            showError(mainBeanBaseModel.getErrmsg());
        }
    }

    @Override
    public void onCheShiSuccess(BaseModel<Object> mainBeanBaseModel) {
        try {
            JSONObject jsonObject1 = new JSONObject(gson.toJson(mainBeanBaseModel.getExtend()));
            JSONArray department_list = jsonObject1.optJSONArray("department_list");
            JSONArray new_department_list = jsonObject1.optJSONArray("new_department_list");
            JSONArray data_platform_lists = jsonObject1.optJSONArray("data_platform_list");
            // extend supplies the three option lists, each parsed as a list of DataBmBean.
            dataBmBeanList = gson.fromJson(department_list.toString(), new TypeToken<List<DataBmBean>>() {
            }.getType());
            dataBmBeanList_new = gson.fromJson(new_department_list.toString(), new TypeToken<List<DataBmBean>>() {
            }.getType());
            data_platform_list = gson.fromJson(data_platform_lists.toString(), new TypeToken<List<DataBmBean>>() {
            }.getType());
            JSONObject jsonObject = new JSONObject(gson.toJson(mainBeanBaseModel.getData()));
            String name = jsonObject.optString("name");
            et_ghname.setText(name);
            String single_person_num = jsonObject.optString("single_person_num");
            edit_ghnumber.setText(single_person_num);
            jsonObject.optJSONArray("department_id_arr");
            // optString gives "" when a key is missing, which setInitView treats as nothing chosen
            // and shows "请选择".
            type = jsonObject.optString("type");
            receive = jsonObject.optString("receive");
            get_day_num = jsonObject.optString("get_day_num");
            // The daily-count box is only written when the reply has a value, so an empty value
            // leaves the box as it was.
            if (get_day_num != null && !get_day_num.equals("")) {
                edit_drsl.setText(get_day_num);
            }
            show_num = jsonObject.optString("show_num");
            // Any show_num other than "1" is shown as hidden; an empty value leaves the label
            // unchanged.
            if (show_num != null && !show_num.equals("")) {
                if (show_num.equals("1")) {
                    show_tv.setText("显示");
                } else {
                    show_tv.setText("隐藏");
                }
            }
            // The shared staff set is rebuilt from the record, so the staff picker and the submit
            // both see the saved staff.
            App.staff_id_str_arr.clear();
            JSONArray staff_id_str_arr = jsonObject.optJSONArray("staff_id_str_arr");
            for (int i = 0; i < staff_id_str_arr.length(); i++) {
                String s = staff_id_str_arr.optString(i);
                App.staff_id_str_arr.add(s);
            }
            JSONArray data_platform_str_arrs = jsonObject.optJSONArray("data_platform_str_arr");
            // Source ids are added to the set without clearing it first; the set keeps each id
            // once.
            for (int i = 0; i < data_platform_str_arrs.length(); i++) {
                String s = data_platform_str_arrs.optString(i);
                data_platform_str_arr.add(s);
            }
            // Redraw once all loaded values are in place, so labels, counts and visible rows match
            // the record.
            setInitView();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * These callbacks do nothing here; this screen reacts only to onRestrictionsSuccess and
     * onCheShiSuccess.
     */
    @Override
    public void onSuccess(BaseModel<Object> mainBeanBaseModel, int type) {

    }

    @Override
    public void onTextSuccess(BaseModel<BaseCallBackBean> mainBeanBaseModel) {

    }

    @Override
    public void onTableListSuccess(BaseModel<Object> mainBeanBaseModel) {
    }

    @Override
    public void onUpLoadImgSuccess(BaseModel<Object> mainBeanBaseModel) {

    }

    @Override
    public void onMainSuccess(BaseModel<List<MainBean>> mainBeanBaseModel) {

    }

    /**
     * Dialog对话框（多选）
     */
    Dialog dialogly;
    /**
     * Inflated layout of the source dialog, created together with dialogly on first use and reused
     * on every later opening.
     */
    View v;

    /**
     * Shows the source multi-select: the dialog is built once, but its rows are cleared and
     * rebuilt each time from data_platform_list, one checkbox per platform, ticked when its id is
     * already in data_platform_str_arr. Both the close icon and the confirm button only dismiss,
     * because every tick has already been applied.
     */
    public void SetDialogDuoXuan() {

        if (dialogly == null) {
            v = View.inflate(this, R.layout.ghly_item, null);
            dialogly = new Dialog(this, R.style.BottomDialogStyle);

        }
        v.findViewById(R.id.iv_cloes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialogly.dismiss();
            }
        });
        Button btn_true = v.findViewById(R.id.btn_true);
        btn_true.setVisibility(View.VISIBLE);
        btn_true.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogly.dismiss();
            }
        });
        TextView tv_name = v.findViewById(R.id.tv_name);
        LinearLayout ll_content = v.findViewById(R.id.ll_content);
        if (ll_content != null) {
            ll_content.removeAllViews();
        }
        for (int i = 0; i < data_platform_list.size(); i++) {
            View pop = View.inflate(this, R.layout.guanli_dialog_item, null);
            CheckBox checkbox = pop.findViewById(R.id.checkbox);
            checkbox.setText(data_platform_list.get(i).getName());
            // The tick is set before the listener is attached, so restoring a saved choice does
            // not fire onCheckedChanged.
            if (data_platform_str_arr.contains(data_platform_list.get(i).getId())) {
                checkbox.setChecked(true);
            }
            // Copy of the loop index that the listener can capture, pointing at this row's
            // platform.
            int finalI = i;
            checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Each toggle updates the set at once and redraws, so the "已选(n)个" count
                    // follows the ticks while the dialog is still open.
                    if (isChecked) {
                        data_platform_str_arr.add(data_platform_list.get(finalI).getId());
                    } else {
                        data_platform_str_arr.remove(data_platform_list.get(finalI).getId());
                    }
                    setInitView();
                }
            });
            ll_content.addView(pop);
        }
        BottomDialogUtil.Dia(dialogly, this, v);
    }

    /**
     * Built once in setTimeTypePickerView; onClick only sets their options and shows them.
     */
    OptionsPickerView TypePickerViewtype;//type
    OptionsPickerView TypePickerViewshow;//show
    OptionsPickerView TypePickerViewlq;//lq

    @Override
    public void onClick(View v) {
        // Each picker gets its two options in a fixed order, since its callback maps index 0 and 1
        // to "1" and "2" (or, for show, to "1" and "0").
        switch (v.getId()) {
            case R.id.rl_lq://手动领取/自动领取
                List<String> list_lq = new ArrayList<>();
                list_lq.add("手动领取");
                list_lq.add("自动分配");
                TypePickerViewlq.setPicker(list_lq);
                TypePickerViewlq.show();
                break;
            case R.id.rl_show://是否可见;
                List<String> list_show = new ArrayList<>();
                list_show.add("显示");
                list_show.add("隐藏");
                TypePickerViewshow.setPicker(list_show);
                TypePickerViewshow.show();
                break;
            case R.id.rl_tgly://推广来源
                SetDialogDuoXuan();

                break;
            case R.id.rl_type://普通公海/推送公海
                // The type can only be picked for a new record; when editing, a message is shown
                // and the picker never opens.
                if (id.equals("0") || id.equals("")) {
                    List<String> list_type = new ArrayList<>();
                    list_type.add("普通公海");
                    list_type.add("推送公海");
                    TypePickerViewtype.setPicker(list_type);
                    TypePickerViewtype.show();
                } else {
                    showError("公海类型不可更改");
                    return;
                }
                break;
        }
    }

    /*
     *选项选择器（公海类型/是否显示/领取方式）
     */
    public void setTimeTypePickerView() {
        if (TypePickerViewtype == null) {
            // Index 0 gives type "1" with the receive and source rows hidden and ll_mr and rl_show
            // shown. Index 1 gives type "2" and flips all four rows, matching what setInitView
            // does for the same value.
            TypePickerViewtype = new OptionsPickerView.Builder(this, (options1, option2, options3, v) -> {
                type = (options1 + 1) + "";
                if (options1 == 0) {
                    ghtype_tv.setText("普通公海");
                    rl_lq.setVisibility(View.GONE);
                    rl_tgly.setVisibility(View.GONE);
                    ll_mr.setVisibility(View.VISIBLE);
                    rl_show.setVisibility(View.VISIBLE);
                } else {
                    ghtype_tv.setText("推送公海");
                    rl_lq.setVisibility(View.VISIBLE);
                    rl_tgly.setVisibility(View.VISIBLE);
                    ll_mr.setVisibility(View.GONE);
                    rl_show.setVisibility(View.GONE);
                }

            }).setSubmitColor(getResources().getColor(R.color.bg_85736))
                    .setCancelColor(getResources().getColor(R.color.text_959595))
                    .setTitleBgColor(getResources().getColor(R.color.colorWhite))
                    .setContentTextSize(15)
                    .setSubCalSize(14)
                    .setTitleSize(17)
                    .setTitleText("公海类型")
                    .setLineSpacingMultiplier(2)
                    .setTitleColor(getResources().getColor(R.color.text_1b1b1b))
                    .setLabels("", "", "")
                    .build();
        }
        if (TypePickerViewshow == null) {
            // Index 0 gives show_num "1" and index 1 gives "0"; no other field depends on this
            // choice.
            TypePickerViewshow = new OptionsPickerView.Builder(this, (options1, option2, options3, v) -> {
                if (options1 == 0) {
                    show_tv.setText("显示");
                    show_num = "1";
                } else {
                    show_tv.setText("隐藏");
                    show_num = "0";
                }

            }).setSubmitColor(getResources().getColor(R.color.bg_85736))
                    .setCancelColor(getResources().getColor(R.color.text_959595))
                    .setTitleBgColor(getResources().getColor(R.color.colorWhite))
                    .setContentTextSize(15)
                    .setSubCalSize(14)
                    .setTitleSize(17)
                    .setTitleText("公海类型")
                    .setLineSpacingMultiplier(2)
                    .setTitleColor(getResources().getColor(R.color.text_1b1b1b))
                    .setLabels("", "", "")
                    .build();
        }
        if (TypePickerViewlq == null) {
            // Index 0 gives receive "1" and shows the daily-count row; index 1 gives "2" and hides
            // it, as submit then blanks that count.
            TypePickerViewlq = new OptionsPickerView.Builder(this, (options1, option2, options3, v) -> {
                receive = (options1 + 1) + "";
                if (options1 == 0) {
                    ghlq_tv.setText("手动领取");
                    ll_drsl.setVisibility(View.VISIBLE);
                } else {
                    ghlq_tv.setText("自动分配");
                    ll_drsl.setVisibility(View.GONE);
                }
            }).setSubmitColor(getResources().getColor(R.color.bg_85736))
                    .setCancelColor(getResources().getColor(R.color.text_959595))
                    .setTitleBgColor(getResources().getColor(R.color.colorWhite))
                    .setContentTextSize(15)
                    .setSubCalSize(14)
                    .setTitleSize(17)
                    .setTitleText("推广来源")
                    .setLineSpacingMultiplier(2)
                    .setTitleColor(getResources().getColor(R.color.text_1b1b1b))
                    .setLabels("", "", "")
                    .build();
        }

    }

    /**
     * Rebuilds every label and row from the current field values. A type that is neither "", "1"
     * nor "2" changes no visibility and no label, and an empty receive shows the daily-count row.
     */
    private void setInitView() {
        if (type == null || type.equals("")) {
            ghtype_tv.setText("请选择");
            rl_lq.setVisibility(View.GONE);
            rl_tgly.setVisibility(View.GONE);
        } else {
            if (type.equals("1")) {//普通公海
                ghtype_tv.setText("普通公海");
                rl_lq.setVisibility(View.GONE);
                rl_tgly.setVisibility(View.GONE);
                ll_mr.setVisibility(View.VISIBLE);
                rl_show.setVisibility(View.VISIBLE);
            } else if (type.equals("2")) {//推送公海
                ghtype_tv.setText("推送公海");
                rl_lq.setVisibility(View.VISIBLE);
                rl_tgly.setVisibility(View.VISIBLE);
                ll_mr.setVisibility(View.GONE);
                rl_show.setVisibility(View.GONE);
            }
        }
        if (receive == null || receive.equals("")) {
            ghlq_tv.setText("请选择");
            ll_drsl.setVisibility(View.VISIBLE);
        } else {
            if (receive.equals("1")) {
                ghlq_tv.setText("手动领取");
                ll_drsl.setVisibility(View.VISIBLE);
            } else if (receive.equals("2")) {
                ghlq_tv.setText("自动分配");
                ll_drsl.setVisibility(View.GONE);
            }
        }
        if (data_platform_str_arr.size() > 0) {
            // With three source ids chosen, the label reads "已选(3)个"; the staff label below works
            // the same way with "人".
            tgly_tv.setText("已选" + "(" + data_platform_str_arr.size() + ")个");
        } else {
            tgly_tv.setText("请选择");
        }
        if (App.staff_id_str_arr.size() > 0) {
            newt_tv.setText("已选" + "(" + App.staff_id_str_arr.size() + ")人");
        } else {
            newt_tv.setText("请选择");
        }
    }

    /**
     * Every returning screen triggers a redraw, whatever the request or result code, so the staff
     * count reflects the shared set even when nothing came back in the Intent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        setInitView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_gh_new;
    }

}
