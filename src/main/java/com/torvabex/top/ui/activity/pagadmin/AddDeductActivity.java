/*
 * Form screen for creating or editing a commission scheme: a name, a calculation mode and a set of
 * tier rows inflated from the add_deduct_item layout. With an "id" extra, initData requests the
 * scheme via tc_info and onTableListSuccess rebuilds the rows from the reply; without one, a
 * single empty row is shown. The picker switches between mode 1 (固定比例, fixed ratio: one bound plus
 * a rate per row) and mode 2 (自定义比例, custom ratio: low, high and rate), clearing the rows on each
 * change. getview reads and validates every row and sends them as JSON through tc_edit, and
 * onUpLoadImgSuccess shows the reply message and closes.
 */
package com.torvabex.top.ui.activity.pagadmin;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.blankj.utilcode.util.LogUtils;
import com.torvabex.top.App;
import com.torvabex.top.R;
import com.torvabex.top.activity.MainBean;
import com.torvabex.top.activity.MainView;
import com.torvabex.top.base.BaseActivity;
import com.torvabex.top.base.mvp.BaseModel;
import com.torvabex.top.bean.BaseCallBackBean;
import com.torvabex.top.ui.presenters.SalaryPresenter;
import com.torvabex.top.utils.BottomDialogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddDeductActivity extends BaseActivity<SalaryPresenter> implements MainView,View.OnClickListener {


    EditText et_dx_name;
    TextView btn_next;
    TextView tv_jsfs;

    /**
     * Built once in setTypePickerView and reused; its options are reset to listxz each time it
     * opens.
     */
    OptionsPickerView TypePickerViewStart;
    /**
     * Row views currently in ll_content, in display order; getview reads them in this order, and
     * adding or removing a row updates both this list and the layout together.
     */
    List<View> list=new ArrayList<>();
    RelativeLayout rl_fx;
    LinearLayout ll_add;
    ImageView iv_wenhao;
    /**
     * Picker labels; index 0 maps to type 1 and index 1 maps to type 2.
     */
    List<String> listxz=new ArrayList<>();
    //计算类型
    int type=1;
    /**
     * Buffer of per-row maps that is cleared at the start of each save attempt.
     */
    List listdata=new ArrayList();

    LinearLayout ll_content;

    /**
     * Scheme id from the intent; null or empty means create mode.
     */
    String id;

    @Override
    protected SalaryPresenter createPresenter() {
        return new SalaryPresenter(this);
    }

    @Override
    protected void initView() {
        id=getIntent().getStringExtra("id");
        et_dx_name=findViewById(R.id.et_dx_name);
        btn_next=findViewById(R.id.btn_next);
        btn_next.setOnClickListener(this);
        tv_jsfs=findViewById(R.id.tv_jsfs);
        tv_jsfs.setOnClickListener(this);
        listxz.add("固定比例");
        listxz.add("自定义比例");


        rl_fx=findViewById(R.id.rl_fx);
        rl_fx.setOnClickListener(this);
        ll_add=findViewById(R.id.ll_add);
        ll_add.setOnClickListener(this);
        iv_wenhao=findViewById(R.id.iv_wenhao);
        iv_wenhao.setOnClickListener(this);
        fixTitlePadding(findViewById(R.id.rl_title));
        findViewById(R.id.iv_fanhuo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ll_content=findViewById(R.id.ll_content);
        // Edit mode skips the empty row because the rows come from the tc_info reply instead.
        if (id==null||id.equals("")){
            setView(false,"","","");
        }
        // The picker must exist before any click on tv_jsfs or rl_fx, since those clicks call
        // setPicker on it.
        setTypePickerView();
    }

    @Override
    protected void initData() {
        // This uses the same null-or-empty test as initView, so the empty-row path and the fetch
        // path never both run.
        if (id!=null&&!id.equals("")){
            Map map=new HashMap();
            map.put("token",App.token);
            map.put("id",id);
            mPresenter.tc_info(map);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_deduct;
    }

    @Override
    public void onMainSuccess(BaseModel<List<MainBean>> basebean) {

    }

    @Override
    public void onTextSuccess(BaseModel<BaseCallBackBean> basebean) {

    }

    @Override
    public void onUpLoadImgSuccess(BaseModel<Object> objectBaseModel) {
        // After showing errmsg the screen finishes; no result is set for the caller.
        showError(objectBaseModel.getErrmsg());
        finish();
    }

    @Override
    public void onCheShiSuccess(BaseModel<Object> objectBaseModel) {

    }

    @Override
    public void onRestrictionsSuccess(BaseModel<Object> objectBaseModel) {

    }

    @Override
    public void onSuccess(BaseModel<Object> basebean, int id) {

    }

    @Override
    public void onTableListSuccess(BaseModel<Object> basebean) {
        JSONObject jsonObject = null;
        try {
            // The data object is re-serialized with gson and parsed as org.json, so fields can be
            // read by name without a bean class.
            jsonObject = new JSONObject(gson.toJson(basebean.getData()));
            String name=jsonObject.optString("name");
            et_dx_name.setText(name);
            // type is set before any row is built because setView uses it to choose which fields
            // to fill and show. Any value other than 1 selects label index 1.
            type=jsonObject.optInt("commission_calculation");
            tv_jsfs.setText(listxz.get(type==1?0:1));
                JSONArray proportion_arr=jsonObject.optJSONArray("proportion_arr");
                // Each array element becomes one prefilled row. In mode 1 only high and rate are
                // used and high goes into the first field; for example, {"high":"5","rate":"3"}
                // puts 5 in et_one and 3 in et_three.
                for (int i=0;i<proportion_arr.length();i++){
                    JSONObject object=proportion_arr.optJSONObject(i);
                    if (type==1){
                        setView(true,"",object.optString("high"),object.optString("rate"));
                    }else {
                        setView(true,object.optString("low"),object.optString("high"),object.optString("rate"));
                    }
                }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setView(boolean isedit,String low,String high,String rate){
        // A row is added only while ten or fewer rows exist. ll_add is hidden exactly when the
        // count is ten, so the add button stops offering rows at that point.
        if (list.size()<=10){
            View childview= LayoutInflater.from(this).inflate(R.layout.add_deduct_item,null);
            ImageView iv_remove=childview.findViewById(R.id.iv_remove);
            // The row created while the list is empty gets an invisible remove icon, so that first
            // row cannot be deleted through the UI.
            if (list.size()==0){
                iv_remove.setVisibility(View.INVISIBLE);
            }else {
                iv_remove.setVisibility(View.VISIBLE);
            }

            EditText et_one=childview.findViewById(R.id.et_one);
            EditText et_two=childview.findViewById(R.id.et_two);
            EditText et_three=childview.findViewById(R.id.et_three);
            if (isedit){
                // Mode 1 shows one bound, so high goes into et_one and et_two stays empty; mode 2
                // fills low, high and rate in order.
                if (type==1){
                    et_one.setText(high);
                    et_three.setText(rate);
                }else {
                    et_one.setText(low);
                    et_two.setText(high);
                    et_three.setText(rate);
                }
            }
            TextView tv_two=childview.findViewById(R.id.tv_two);
            TextView tv_one=childview.findViewById(R.id.tv_one);
            // The unit label and the visibility of the middle field follow type. INVISIBLE, unlike
            // GONE, keeps the hidden views' space, so the row's layout stays the same width in
            // both modes.
            if (type==1){
                tv_one.setText("≤万");
                et_two.setVisibility(View.INVISIBLE);
                tv_two.setVisibility(View.INVISIBLE);
            }else{
                tv_one.setText("≤万—");
                et_two.setVisibility(View.VISIBLE);
                tv_two.setVisibility(View.VISIBLE);
            }
            // The listener captures its own row, so it removes exactly that view from both
            // ll_content and list, keeping them aligned, and then recomputes whether ll_add is
            // visible.
            iv_remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ll_content.removeView(childview);
                    list.remove(childview);
                    if (list.size()==10){
                        ll_add.setVisibility(View.GONE);
                    }else {
                        ll_add.setVisibility(View.VISIBLE);
                    }
                }
            });
            list.add(childview);
            ll_content.addView(childview);
            if (list.size()==10){
                ll_add.setVisibility(View.GONE);
            }else {
                ll_add.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onClick(View view) {
        // tv_jsfs and rl_fx share a case, so either one opens the mode picker.
        switch (view.getId()){
            case R.id.ll_add:
                setView(false,"","","");
                break;
            case R.id.tv_jsfs:
            case R.id.rl_fx:
                TypePickerViewStart.setPicker(listxz);
                TypePickerViewStart.show();
                break;
            case R.id.iv_wenhao:
                setDialog();
                break;
            case R.id.btn_next:
                getview();
                break;
        }
    }

    /**
     * 获取数据传给后台
     */
    private void getview() {
        // The buffer is cleared first so rows from an earlier save attempt do not carry into this
        // payload.
        listdata.clear();
        for (int i=0;i<list.size();i++){
            View view=list.get(i);
            EditText et_one=view.findViewById(R.id.et_one);
            EditText et_two=view.findViewById(R.id.et_two);
            EditText et_three=view.findViewById(R.id.et_three);
            // Mode 2 needs all three fields per row and sends low, high and rate; otherwise only
            // et_one (sent as high) and et_three (sent as rate) are required.
            if (type==2){
                String one=et_one.getText().toString().trim();
                String two=et_two.getText().toString().trim();
                String three=et_three.getText().toString().trim();
                if (one==null||two==null||three==null||
                        one.equals("")|| two.equals("")||three.equals("")){
                    // Validation stops at the first incomplete row with a 1-based message. For
                    // example, an empty rate in the third row shows "第3项不正确" and nothing is sent.
                    showError("第"+(i+1)+"项不正确");
                    return;
                }
                Map map =new HashMap();
                map.put("low",one);
                map.put("high",two);
                map.put("rate",three);
                listdata.add(map);
                LogUtils.e(listdata.toString());
            }else {
                String one=et_one.getText().toString().trim();
                String three=et_three.getText().toString().trim();
                if (one==null||three==null||
                        one.equals("")|| three.equals("")){
                    showError("第"+(i+1)+"项不正确");
                    return;
                }
                Map map =new HashMap();
                map.put("high",one);
                map.put("rate",three);
                listdata.add(map);
                LogUtils.e(listdata.toString());
            }

        }
        // The name is checked only after every row passes, so row errors are reported first.
        String name=et_dx_name.getText().toString().trim();
        if (name==null||name.equals("")){
            showError("请输入提成方案名称");
        }else {
            Map map=new HashMap();
            // Only a non-null id is added, which marks the request as an edit.
            if (id!=null){
                map.put("id",id);
            }
            map.put("name",name);
            map.put("token",App.token);
            map.put("commission_calculation",type+"");
            // proportion is a JSON string of the row maps; for example, mode 1 with one row gives
            // [{"high":"5","rate":"3"}], with key order following the HashMap.
            map.put("proportion",gson.toJson(listdata));

            LogUtils.e(map);
            mPresenter.tc_edit(map);

        }


    }
    private void setTypePickerView() {
        if (TypePickerViewStart == null) {
//条件选择器
            TypePickerViewStart = new OptionsPickerView.Builder(AddDeductActivity.this, (options1, option2, options3, v) -> {
                tv_jsfs.setText(listxz.get(options1));
                if (options1==0){
                    type=1;
                }else {
                    type=2;
                }
                list.clear();
                ll_content.removeAllViews();
                setView(false,"","","");

            })
                    .setSubmitColor(getResources().getColor(R.color.bg_85736))
                    .setCancelColor(getResources().getColor(R.color.text_959595))
                    .setTitleBgColor(getResources().getColor(R.color.colorWhite))
                    .setContentTextSize(15)
                    .setSubCalSize(14)
                    .setTitleSize(17)
                    .setTitleText("计算方式")
                    .setLineSpacingMultiplier(2)
                    .setTitleColor(getResources().getColor(R.color.text_1b1b1b))
                    .setLabels("","","")
                    .build();

        }
    }

    /**
     * Builds the help dialog opened from iv_wenhao; a new Dialog is created on each tap, its close
     * icon dismisses it, and BottomDialogUtil.DiaCenter is given it for display.
     */
    private void setDialog() {
        Dialog dialog = new Dialog(AddDeductActivity.this, R.style.DialogTheme);
        View viewg = LayoutInflater.from(AddDeductActivity.this).inflate(R.layout.ticheng_dialog, null);
        ImageView close_iv = viewg.findViewById(R.id.close_iv);
        close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        BottomDialogUtil.DiaCenter(dialog, AddDeductActivity.this, viewg);
    }

}
