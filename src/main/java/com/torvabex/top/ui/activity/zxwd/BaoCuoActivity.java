/*
 * Shows a form for one outlet record, received as a CreditBean under the intent extra "bean", in
 * one of three modes chosen by the intent int "type". The mode sets the title, which rows are
 * visible, which fields are prefilled, and which checks and keys the submit button uses. Two area
 * lists arrive through onSuccess and fill parallel id/name lists that back two option pickers. The
 * pickers write the chosen ids into p_id and c_id. Submitting passes a key/value map to the
 * presenter's setWangdian, and onCheShiSuccess closes the screen.
 */
package com.torvabex.top.ui.activity.zxwd;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.torvabex.top.R;
import com.torvabex.top.activity.MainBean;
import com.torvabex.top.activity.MainView;
import com.torvabex.top.base.BaseActivity;
import com.torvabex.top.base.mvp.BaseModel;
import com.torvabex.top.bean.BaseCallBackBean;
import com.torvabex.top.bean.CityBean;
import com.torvabex.top.bean.CreditBean;
import com.torvabex.top.ui.presenters.CreditPresenter;
import com.torvabex.top.utils.TopMenuHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaoCuoActivity extends BaseActivity<CreditPresenter> implements MainView, View.OnClickListener {
    EditText et_address, et_mobil, et_name, et_note, et_phone, et_work_time;
    LinearLayout ll_address, ll_work_time, ll_mobile, ll_type, ll_dizhi, ll_address_p, ll_address_c;
    TextView tv_add_name, name, name_tubiao, tv_p, tv_c;
    RadioGroup radioGroup;
    Button btn;
    /**
     * p_id is the first-level area id and c_id the second-level one. Both start from the bean's
     * p_c_id and region_id, and picker choices replace them. Choosing a new first level clears
     * c_id.
     */
    String c_id, p_id;//位置id

    CreditBean creditBean = new CreditBean();
    /**
     * Valid modes are 1, 2 and 3. The intent default 0 matches no case, so the title keeps its
     * layout text and submit sends nothing.
     */
    int type;
    /**
     * Stays empty until a radio button is checked; mode 3 refuses to submit while it is empty.
     */
    String error_type = "";
    OptionsPickerView cityTypePickerView, areaTypePickerView;
    List<CityBean> cityBeans = new ArrayList<>();
    /**
     * Parallel lists: index i of area_id and area_name describe the same second-level entry, and i
     * is also the option position that areaTypePickerView reports.
     */
    List<String> area_id = new ArrayList<>(), area_name = new ArrayList<>();
    /**
     * Parallel first-level lists, indexed the same way as the options of cityTypePickerView.
     */
    List<String> p_id_list = new ArrayList<>(), p_name_list = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bao_cuo;
    }

    @Override
    protected CreditPresenter createPresenter() {
        return new CreditPresenter(this);
    }

    @Override
    protected void initView() {
        // Pickers are built before tv_p and tv_c are found. This works because their callbacks
        // only touch those views when the user confirms a choice, which happens after initView has
        // finished.
        initSelectPickerViews();
        et_work_time = findViewById(R.id.et_work_time);
        name = findViewById(R.id.name);
        name_tubiao = findViewById(R.id.name_tubiao);
        ll_address_p = findViewById(R.id.ll_address_p);
        ll_address_p.setOnClickListener(this);
        ll_address_c = findViewById(R.id.ll_address_c);
        ll_address_c.setOnClickListener(this);
        tv_p = findViewById(R.id.tv_p);
        tv_c = findViewById(R.id.tv_c);
        ll_work_time = findViewById(R.id.ll_work_time);
        tv_add_name = findViewById(R.id.tv_add_name);
        ll_dizhi = findViewById(R.id.ll_dizhi);
        ll_dizhi.setOnClickListener(this);
        et_phone = findViewById(R.id.et_phone);
        ll_address = findViewById(R.id.ll_address);
        ll_mobile = findViewById(R.id.ll_mobile);
        radioGroup = findViewById(R.id.rg);
        // Maps each of the four radio ids to a fixed error_type string that mode 3 sends. Any
        // other id leaves the previous value in place.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb1:
                        error_type = "未找到";
                        break;
                    case R.id.rb2:
                        error_type = "已搬迁";
                        break;
                    case R.id.rb3:
                        error_type = "暂停营业";
                        break;
                    case R.id.rb4:
                        error_type = "永久歇业";
                        break;
                }
            }
        });
        ll_mobile = findViewById(R.id.ll_mobile);
        btn = findViewById(R.id.btn);
        btn.setOnClickListener(this);
        ll_type = findViewById(R.id.ll_type);
        et_name = findViewById(R.id.et_name);
        et_address = findViewById(R.id.et_address);
        et_mobil = findViewById(R.id.et_mobil);
        et_note = findViewById(R.id.et_note);
        // The area ids are copied from the bean so that initData can ask for the second-level list
        // under the record's stored first level.
        creditBean = (CreditBean) getIntent().getSerializableExtra("bean");
        type = getIntent().getIntExtra("type", 0);
        p_id = creditBean.getP_c_id();
        c_id = creditBean.getRegion_id();
        TopMenuHeader headerViewHolder = new TopMenuHeader(getWindow().getDecorView());
        switch (type) {
            // Mode 1 shows the pickers row (ll_dizhi), so the user must choose areas; the
            // error-type row stays hidden.
            case 1:
                headerViewHolder.topMenuTitle.setText("新增网点信息");
                ll_type.setVisibility(View.GONE);
                ll_dizhi.setVisibility(View.VISIBLE);
                break;
            // Mode 2 prefills the editable fields from the bean and hides the pickers, so p_id and
            // c_id keep the bean's values and are not sent.
            case 2:
                headerViewHolder.topMenuTitle.setText("网点信息有误");
                et_name.setText(creditBean.getName());
                et_address.setText(creditBean.getAddress());
                et_mobil.setText(creditBean.getMobile());
                et_work_time.setText(creditBean.getWork_time());
                ll_type.setVisibility(View.GONE);
                ll_dizhi.setVisibility(View.GONE);
                tv_add_name.setText("网点地址");
                break;

            // Mode 3 shows the name read-only, since it is not focusable. It hides the address,
            // mobile and work-time rows, leaving only the error-type radios, note and phone.
            case 3:
                headerViewHolder.topMenuTitle.setText("网点无法使用");
                name.setText("网点名称:");
                et_name.setFocusable(false);
                name_tubiao.setVisibility(View.INVISIBLE);
                et_name.setText(creditBean.getName());
                ll_address.setVisibility(View.GONE);
                ll_mobile.setVisibility(View.GONE);
                ll_type.setVisibility(View.VISIBLE);
                ll_dizhi.setVisibility(View.GONE);
                ll_work_time.setVisibility(View.GONE);
                tv_add_name.setText("网点地址");
                break;
        }
        headerViewHolder.topMenuRight.setVisibility(View.GONE);
        headerViewHolder.topMenuLeft.setVisibility(View.VISIBLE);
        headerViewHolder.topMenuLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        fixTitlePadding(headerViewHolder.toprelativeLayout);
    }

    @Override
    protected void initData() {
        // Both lists are requested at start. The second request uses the bean's p_id, so tv_c can
        // show the stored second-level name without user input.
        mPresenter.getCity();
        mPresenter.getQu(p_id);
    }

    @Override
    public void onMainSuccess(BaseModel<List<MainBean>> baseMode) {

    }

    @Override
    public void onSuccess(BaseModel<Object> baseMode, int type) {
        // The data is serialized back to JSON with gson and parsed as an array of objects carrying
        // area_id and area_name. The lists are cleared first so a repeated response replaces
        // entries instead of appending. For example, if p_id is "5" and an element is
        // {area_id:"5", area_name:"A"}, tv_p shows "A".
        if (type == 0) {
            try {
                JSONArray beanArray = new JSONArray(gson.toJson(baseMode.getData()));
                if (p_id_list != null || p_name_list != null) {
                    p_id_list.clear();
                    p_name_list.clear();
                }
                for (int i1 = 0; i1 < beanArray.length(); i1++) {
                    JSONObject obj = beanArray.getJSONObject(i1);
                    // Calls equals on p_id, so this relies on p_id being non-null when the
                    // response arrives.
                    if (p_id.equals(obj.optString("area_id")))
                        tv_p.setText(obj.optString("area_name"));
                    p_id_list.add(obj.optString("area_id"));
                    p_name_list.add(obj.optString("area_name"));
                }
                // Replaces the picker options with the names just collected; their positions line
                // up with p_id_list.
                cityTypePickerView.setPicker(p_name_list);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Same handling for the second-level list: fills area_name/area_id and shows in tv_c the
        // name whose id equals c_id.
        if (type == 1) {
            try {
                JSONArray beanArray = new JSONArray(gson.toJson(baseMode.getData()));
                if (area_name != null || area_id != null) {
                    area_name.clear();
                    area_id.clear();
                }
                for (int i1 = 0; i1 < beanArray.length(); i1++) {
                    JSONObject obj = beanArray.getJSONObject(i1);
                    area_name.add(obj.optString("area_name"));
                    area_id.add(obj.optString("area_id"));
                    if (c_id.equals(obj.optString("area_id")))
                        tv_c.setText(obj.optString("area_name"));
                }
                // If c_id was cleared by a first-level change, no element matches, and tv_c keeps
                // the prompt text.
                areaTypePickerView.setPicker(area_name);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onTextSuccess(BaseModel<BaseCallBackBean> baseModel) {

    }

    @Override
    public void onRestrictionsSuccess(BaseModel<Object> baseModel) {

    }

    @Override
    public void onTableListSuccess(BaseModel<Object> baseModel) {

    }

    @Override
    public void onUpLoadImgSuccess(BaseModel<Object> baseModel) {

    }

    @Override
    public void onCheShiSuccess(BaseModel<Object> baseModel) {
        // Uses showError to display the success message, then closes the screen.
        showError("提交成功");
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // All fields are read whatever the mode; each mode then picks its own subset. lon_lat
            // joins the bean's coordinates with a comma, e.g. longitude 116.4 and latitude 39.9
            // give "116.4,39.9". The first failed check shows a message and returns, so nothing is
            // sent.
            case R.id.btn:
                String name = et_name.getText().toString().trim();
                String mobil = et_mobil.getText().toString().trim();
                String address = et_address.getText().toString().trim();
                String lon_lat = creditBean.getLongitude() + "," + creditBean.getLatitude();
                String note = et_note.getText().toString().trim();
                String mobile = et_phone.getText().toString().trim();
                String work_time = et_work_time.getText().toString().trim();
                // Mode 1 requires a name, a chosen second-level area and an address. It sends both
                // area ids and no "type" key.
                if (type == 1) {
                    if (name == null || name.equals("")) {
                        showError("请输入网点名称");
                        return;
                    }
                    if (c_id == null || c_id.equals("")) {
                        showError("请选择市/区");
                        return;
                    }
                    if (address == null || address.equals("")) {
                        showError("请输入网点详细地址");
                        return;
                    }
                    HashMap<String, String> map = new HashMap<>();
                    map.put("id", creditBean.getId());
                    map.put("p_c_id", p_id);
                    map.put("region_id", c_id);
                    map.put("name", name);
                    map.put("work_time", work_time);
                    map.put("mobile", mobil);
                    map.put("address", address);
                    map.put("lon_lat", lon_lat);
                    map.put("note", note);
                    map.put("tel", mobile);
                    mPresenter.setWangdian(map);
                }
                // Mode 2 requires a name, an address and a phone. It sends type "1" and no area
                // ids.
                if (type == 2) {
                    if (name == null || name.equals("")) {
                        showError("请输入网点名称");
                        return;
                    }
                    if (address == null || address.equals("")) {
                        showError("请输入网点地址");
                        return;
                    }
                    if (mobil == null || mobil.equals("")) {
                        showError("请输入网点电话");
                        return;
                    }
                    HashMap<String, String> map = new HashMap<>();
                    map.put("id", creditBean.getId());
                    map.put("name", name);
                    map.put("type", "1");
                    map.put("work_time", work_time);
                    map.put("mobile", mobil);
                    map.put("address", address);
                    map.put("lon_lat", lon_lat);
                    map.put("note", note);
                    map.put("tel", mobile);
                    mPresenter.setWangdian(map);
                }

                // Mode 3 needs only the name and an error type. It sends type "2" with the note
                // and phone, but no address, mobile or coordinates.
                if (type == 3) {
                    if (name == null || name.equals("")) {
                        showError("请输入网点名称");
                        return;
                    }
                    if (error_type == null || error_type.equals("")) {
                        showError("请选择报错类型");
                        return;
                    }
                    HashMap<String, String> map = new HashMap<>();
                    map.put("id", creditBean.getId());
                    map.put("type", "2");
                    map.put("name", name);
                    map.put("error_type", error_type);
                    map.put("note", note);
                    map.put("tel", mobile);
                    mPresenter.setWangdian(map);
                }


                break;
            case R.id.ll_address_c:
                // Requests the second-level list again for the current p_id before opening the
                // picker, so its options follow the latest first-level choice once the type-1
                // response calls setPicker.
                mPresenter.getQu(p_id);
                areaTypePickerView.show();
                break;
            case R.id.ll_address_p:
                cityTypePickerView.show();
                break;
        }
    }

    /**
     * 选择器
     */
    public void initSelectPickerViews() {
        // The null checks build each picker only once, even if this method runs again.
        if (cityTypePickerView == null)
            cityTypePickerView = new OptionsPickerView.Builder(this, (options1, option2, options3, v) -> {
                //返回的分别是三个级别的选中位置
                p_id = p_id_list.get(options1);
                tv_p.setText(p_name_list.get(options1));
                c_id = "";
                tv_c.setText("请选择市/区");
            }).setSubmitColor(getResources().getColor(R.color.bg_85736)).
                    setCancelColor(getResources().getColor(R.color.text_959595)).
                    setTitleBgColor(getResources().getColor(R.color.colorWhite)).
                    setContentTextSize(15).setSubCalSize(14).setTitleSize(17)
                    .setTitleText("请选择")

                    .setLineSpacingMultiplier(2).setTitleColor(getResources().getColor(R.color.text_1b1b1b))
                    .setLabels("", "", "").build();
        if (areaTypePickerView == null)
            areaTypePickerView = new OptionsPickerView.Builder(this, (options11, option21, options31, v1) -> {
                //返回的分别是三个级别的选中位置
                c_id = area_id.get(options11);
                tv_c.setText(area_name.get(options11));
            }).setSubmitColor(getResources().getColor(R.color.bg_85736)).
                    setCancelColor(getResources().getColor(R.color.text_959595)).
                    setTitleBgColor(getResources().getColor(R.color.colorWhite)).
                    setContentTextSize(15).setSubCalSize(14).setTitleSize(17)
                    .setTitleText("请选择")

                    .setLineSpacingMultiplier(2).setTitleColor(getResources().getColor(R.color.text_1b1b1b))
                    .setLabels("", "", "").build();


    }


}
