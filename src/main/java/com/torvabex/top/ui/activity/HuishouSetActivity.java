/*
 * Lets the user switch a setting on or off, pick a number of days for it, and submit both.
 * onCheShiSuccess fills the form: on_off sets the switch, day fills the label, and rec_day_arr
 * from the extend part refills listdata. The picker, built once in setTimeTypePickerView, reads
 * listdata when rl_hs is tapped. The switch listener and the picker callback keep on_off and day
 * in step with the screen. The next button sends them with the token through rec_edit, and
 * onTableListSuccess then reports the save and closes the screen.
 */
package com.torvabex.top.ui.activity;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.torvabex.top.App;
import com.torvabex.top.R;
import com.torvabex.top.activity.MainBean;
import com.torvabex.top.activity.MainView;
import com.torvabex.top.base.BaseActivity;
import com.torvabex.top.base.mvp.BaseModel;
import com.torvabex.top.bean.BaseCallBackBean;
import com.torvabex.top.ui.presenters.GuanLiPresent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HuishouSetActivity extends BaseActivity<GuanLiPresent> implements MainView {

    TextView tv_hs;
    RelativeLayout rl_hs;
   /**
    * Built once by setTimeTypePickerView; its options are reset from listdata on every tap, so it
    * offers whatever the last onCheShiSuccess loaded.
    */
   public OptionsPickerView ghTypePickerViewEnd;
   /**
    * Day choices as strings, refilled from rec_day_arr; the picker's selected index points into
    * this list.
    */
   List<String> listdata=new ArrayList<>();
    Switch switchkhff ;
    /**
     * 1 while the switch is on, 0 while it is off; sent to the server as a string, for example
     * "1".
     */
    int on_off;
    /**
     * Selected day value without the 天 suffix. Null or empty means none is chosen, which blocks
     * saving while on_off is 1.
     */
    String day;
    @Override
    protected GuanLiPresent createPresenter() {
        return new GuanLiPresent(this);
    }

    @Override
    protected void initView() {
        tv_hs=findViewById(R.id.tv_hs);
        fixTitlePadding(findViewById(R.id.rl_title));  findViewById(R.id.fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        switchkhff = findViewById(R.id.switchkhff);
        switchkhff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Turning the switch on forgets any earlier day, so the user must pick again
                // before saving. Turning it off only changes on_off and leaves rl_hs as it is.
                if (b){
                   // rl_hs is assigned further down, which works because this listener only runs
                   // on a later toggle.
                   rl_hs.setVisibility(View.VISIBLE);
                   day=null;
                    tv_hs.setHint("请选择");
                    on_off=1;
                }else {
                    on_off=0;
                }
            }
        });
        rl_hs=findViewById(R.id.rl_hs);
        rl_hs. setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no choices loaded yet the tap does nothing, since the picker would have no
                // item to index.
                if (listdata.size()>0){
                    ghTypePickerViewEnd.setPicker(listdata);
                    ghTypePickerViewEnd.show();
                }
            }
        });
        setTimeTypePickerView();
        findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the switch is off, day is sent empty whatever was picked. When it is on, a
                // chosen day is required.
                if (on_off==0){
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("on_off", on_off + "");
                    map.put("day", "");
                    map.put("token", App.token);
                    mPresenter.rec_edit(map);
                }else {
                    if (day == null  || day.equals("")){
                        showError("请选择回收天数");
                        return;
                    }else {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("on_off", on_off + "");
                        map.put("day", day);
                        map.put("token", App.token);
                        mPresenter.rec_edit(map);
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        mPresenter.getHs_rec_info();
    }

    @Override
    public void onSuccess(BaseModel<Object> model, int type) {

    }

    @Override
    public void onMainSuccess(BaseModel<List<MainBean>> model) {

    }

    @Override
    public void onRestrictionsSuccess(BaseModel<Object> model) {

    }

    @Override
    public void onTableListSuccess(BaseModel<Object> model) {
        showError("保存成功");
        finish();
    }

    @Override
    public void onCheShiSuccess(BaseModel<Object> model) {
        try {
            JSONObject jsonObject = new JSONObject(gson.toJson(model.getData()));
            // optInt yields 0 when on_off is missing, so a missing value reads as off.
            on_off = jsonObject.optInt("on_off");
            if (on_off==0){
                switchkhff.setChecked(false);
                rl_hs.setVisibility(View.GONE);
            }else {
                // Checked first: the switch's listener clears day, which would drop the day shown.
                switchkhff.setChecked(true);
                day = jsonObject.optString("day");
                if (day != null) {
                    tv_hs.setText(day + "天");
                }
                rl_hs.setVisibility(View.VISIBLE);
            }
            // Cleared first so that repeated loads replace the choices instead of stacking
            // duplicates.
            listdata.clear();
            JSONArray array = new JSONObject(gson.toJson(model.getExtend())).optJSONArray("rec_day_arr");
            for (int i = 0; i < array.length(); i++) {
                listdata.add(array.opt(i).toString());
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    @Override
    public void onTextSuccess(BaseModel<BaseCallBackBean> model) {

    }

    @Override
    public void onUpLoadImgSuccess(BaseModel<Object> model) {

    }

    /**
     * The null check keeps a second call from replacing the picker. On submit, options1 is the
     * chosen index: with listdata ["7","15"], picking the second shows "15天" and sets day to "15".
     */
    public void setTimeTypePickerView() {
        if (ghTypePickerViewEnd == null){
            ghTypePickerViewEnd = new OptionsPickerView.Builder(this, (options1, option2, options3, v) -> {
                tv_hs.setText(listdata.get(options1)+ "天");
                day =listdata.get(options1);
            }).setSubmitColor(getResources().getColor(R.color.bg_85736))
                    .setCancelColor(getResources().getColor(R.color.text_959595))
                    .setTitleBgColor(getResources().getColor(R.color.colorWhite))
                    .setContentTextSize(15)
                    .setSubCalSize(14)
                    .setTitleSize(17)
                    .setTitleText("回收天数")
                    .setLineSpacingMultiplier(2f)
                    .setTitleColor(getResources().getColor(R.color.text_1b1b1b))
                    .setLabels("","","")
                    .build();
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_huishou_set;
    }
}
