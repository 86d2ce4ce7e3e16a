/*
 * Shows the user's membership status and a bottom dialog for choosing a paid plan. initView shows
 * the avatar and name from App and inflates the dialog content once. initData makes two presenter
 * requests, and onTableListSuccess uses the reply to set status texts and cache the old and new
 * price of plan types 3, 2 and 1. Both open buttons fill the dialog from those cached prices.
 * Tapping one of its three rows stores the chosen price in pay and the type in vip_type. The
 * tv_vip button then starts PayActivity with those two values. Fields are shared between the reply
 * handler, the dialog setup and the row handlers, so the reply has to arrive before the dialog
 * shows real prices.
 */
package com.torvabex.top.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.torvabex.top.App;
import com.torvabex.top.R;
import com.torvabex.top.activity.MainBean;
import com.torvabex.top.activity.MainView;
import com.torvabex.top.base.BaseActivity;
import com.torvabex.top.base.mvp.BaseModel;
import com.torvabex.top.bean.BaseCallBackBean;
import com.torvabex.top.ui.presenters.VipPresent;
import com.torvabex.top.utils.BottomDialogUtil;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VipActivity extends BaseActivity<VipPresent> implements MainView , View.OnClickListener{

    TextView tv_time_two;
    TextView vip_time;
    ImageView vip_iv;
    TextView tv_btn_kt;
    ImageView imageView;
    Button btn;

    Dialog dialog;
    View view;

    TextView tv_number;
    TextView tv_detail;

    /**
     * Prices are kept as strings from the reply. The n_ prefix is for type 3, j_ for type 2 and y_
     * for type 1. The _no fields hold old_price, which is shown struck through, and the others
     * hold new_price. pay holds the new_price of the selected plan and is passed to PayActivity.
     */
    String n_price, j_price ,y_price,
            n_price_no, j_price_no ,y_price_no,pay;
    TextView tv_one_clear;
    TextView tv_one_pay;
    TextView tv_two_clear;
    TextView tv_two_pay;
    TextView tv_three_clear;
    TextView tv_three_pay;
    /**
     * These views are looked up in the dialog-opening branch of onClick. Row clicks are only wired
     * in that same branch, so these fields are already set whenever a row case runs.
     */
    RelativeLayout rl_one,rl_two,rl_three;
    TextView tv_name_year,
        tv_name_ji, tv_name_month;

    /**
     * Holds the selected plan type as a string and defaults to "3", the first row. In
     * onTableListSuccess a local int with the same name shadows it, so that code writes
     * this.vip_type.
     */
    String vip_type = "3";
    @Override
    protected VipPresent createPresenter() {
        return new VipPresent(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip;
    }

    @Override
    protected void initView() {


        tv_time_two = findViewById(R.id.tv_time_two);
        vip_time = findViewById(R.id.vip_time);
        vip_iv = findViewById(R.id.vip_iv);
        tv_btn_kt = findViewById(R.id.tv_btn_kt);
        tv_btn_kt.setOnClickListener(this);
        findViewById(R.id.fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        fixTitlePadding(findViewById(R.id.ll_title));

        imageView = findViewById(R.id.iv_touxiang);
        // Glide loads the avatar from App.avatar into the header image.
        Glide.with(this).load(App.avatar).into(imageView);

        TextView name_tv = findViewById(R.id.name_tv);
        name_tv.setText(App.user_name);

        btn = findViewById(R.id.btn);
        btn.setOnClickListener(this);


        // The dialog layout is inflated once with no parent and kept in the view field. It is
        // reused each time the dialog opens, so the reply handler can fill tv_number and tv_detail
        // before the dialog is first shown.
        view = LayoutInflater.from(this).inflate(R.layout.vip_pay, null);

        tv_number = view.findViewById(R.id.tv_number);
        tv_detail = view.findViewById(R.id.tv_detail);
    }

    @Override
    protected void initData() {

        // getInfo is sent with no parameters and hufl with the token. Their replies are handled by
        // the MainView callbacks below.
        mPresenter.getInfo();

        HashMap<String,Object> params = new HashMap<>();
        params.put("token", App.token);
        mPresenter.hufl(params);
    }

    @Override
    public void onUpLoadImgSuccess(BaseModel<Object> data) {

    }

    @Override
    public void onTextSuccess(BaseModel<BaseCallBackBean> data) {

        try {
            JSONObject jsonObject_one = null;
            jsonObject_one = new JSONObject(gson.toJson(data.getData()));
            // The text reply is only converted to JSON and logged, and nothing on screen changes.
            LogUtils.e(jsonObject_one);


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCheShiSuccess(BaseModel<Object> data) {

    }

    @Override
    public void onRestrictionsSuccess(BaseModel<Object> data) {

    }

    @Override
    public void onMainSuccess(BaseModel<List<MainBean>> listBaseModel) {

    }

    @Override
    public void onSuccess(BaseModel<Object> data, int position) {

    }

    @Override
    public void onTableListSuccess(BaseModel<Object> data) {

        JSONObject jsonObject_one = null;
        try {
            // The plan list is read from the reply's extend part, and the membership status from
            // its data part.
            jsonObject_one = new JSONObject(gson.toJson(data.getExtend()));


            JSONObject jsonObject = new JSONObject(gson.toJson(data.getData()));

            // optInt returns 0 for a missing key, so a reply without personal_vip is handled as a
            // non-member.
            int i1 = jsonObject.optInt("personal_vip");

            String personal_vip_end_time = jsonObject.optString("personal_vip_end_time");

            // A value of 0 hides the badge and shows the prompt to open a membership. Any other
            // value shows the badge and uses the end time in two labels. For example, an end time
            // of "X" gives vip_time the text "X到期" and switches both buttons to renewal text.
            if (i1==0){
                vip_iv.setVisibility(View.GONE);
                vip_time.setText("尚未开通会员，无法享受权益");
                tv_time_two.setText("开通会员后，可享受更多专属权益");
                tv_btn_kt.setText("立即开通");
                btn.setText("立即开通");
            }else {
                vip_iv.setVisibility(View.VISIBLE);
                vip_time.setText(personal_vip_end_time+"到期");
                tv_time_two.setText("超级会员"+personal_vip_end_time);
                tv_btn_kt.setText("立即续费");
                btn.setText("续费超级会员");
            }




            // Each entry carries vip_type, old_price and new_price, and types other than 1, 2 and
            // 3 are ignored. If two entries share a type, the later one overwrites the earlier.
            // For example, {vip_type:2, old_price:"90", new_price:"60"} sets j_price to "60" and
            // j_price_no to "90".
            JSONArray yx_personal_vip = jsonObject_one.optJSONArray("yx_personal_vip");

            for (int i = 0; i < yx_personal_vip.length(); i++) {
                JSONObject jsonObject1 = yx_personal_vip.optJSONObject(i);
                int vip_type = jsonObject1.optInt("vip_type");

                String old_price = jsonObject1.optString("old_price");
                String new_price = jsonObject1.optString("new_price");

                // Type 3 also becomes the default selection: pay and this.vip_type are reset to
                // it, and the dialog header shows its old price and "￥" plus its new price plus
                // "/".
                if (vip_type == 3){
                    this.vip_type = "3";
                    n_price = new_price;
                    pay = new_price;
                    n_price_no = old_price;

                    tv_detail.setText(old_price);

                    tv_number.setText("￥"+n_price+"/");
                }else if (vip_type == 2){
                    j_price = new_price;
                    j_price_no = old_price;
                }else if (vip_type == 1){
                    y_price = new_price;
                    y_price_no = old_price;
                }

            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        // The two open buttons share one branch. The three dialog rows also use this activity as
        // their listener, so their clicks reach the row cases below.
        switch (v.getId()){
            case R.id.tv_btn_kt:
            case R.id.btn:

                // The Dialog is created on the first open and reused afterwards. The same inflated
                // view is passed to it on every open.
                if (dialog==null){
                    dialog = new Dialog(this, R.style.BottomDialogStyle);
                }



               // These listeners are set again on each open, and each call replaces the listener
               // set before.
               view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {

                       dialog.dismiss();
                   }
               });
                view.findViewById(R.id.tv_vip).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The payment screen receives the currently selected pay string and
                        // vip_type string, whichever row was last chosen.
                        Intent intent = new Intent(VipActivity.this, PayActivity.class);
                        intent.putExtra("paynumber",pay);
                        intent.putExtra("vip_type",vip_type);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });
                // The strike-through flag is ORed into the existing paint flags, so other flags
                // are kept. Repeating it on later opens changes nothing.
                tv_detail.setPaintFlags(tv_detail.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                tv_name_year = view.findViewById(R.id.tv_name_year);
                tv_name_ji = view.findViewById(R.id.tv_name_ji);
                tv_name_month = view.findViewById(R.id.tv_name_month);


                tv_one_clear = view.findViewById(R.id.tv_one_clear);
                tv_one_clear.setText(n_price_no);
                tv_two_clear = view.findViewById(R.id.tv_two_clear);
                tv_two_clear.setText(j_price_no);
                tv_three_clear  = view.findViewById(R.id.tv_three_clear);
                tv_three_clear.setText(y_price_no);

                tv_one_clear.setPaintFlags(tv_one_clear.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                tv_two_clear.setPaintFlags(tv_two_clear.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                tv_three_clear.setPaintFlags(tv_three_clear.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);



                tv_one_pay = view.findViewById(R.id.tv_one_pay);
                tv_one_pay.setText("￥"+n_price);
                tv_two_pay = view.findViewById(R.id.tv_two_pay);
                tv_two_pay.setText("￥"+j_price);
                tv_three_pay = view.findViewById(R.id.tv_three_pay);
                tv_three_pay.setText("￥"+y_price);

                // On opening, the first row's texts get the highlight colours, matching the
                // default type "3".
                tv_one_clear.setTextColor(getResources().getColor(R.color.ff805139));
                tv_one_pay.setTextColor(getResources().getColor(R.color.ff56c6c));

                rl_one = view.findViewById(R.id.rl_one);
                rl_two = view.findViewById(R.id.rl_two);
                rl_three  = view.findViewById(R.id.rl_three);


                rl_one.setOnClickListener(this);
                rl_two.setOnClickListener(this);
                rl_three.setOnClickListener(this);



                // The shared dialog, this activity and the inflated view are handed to
                // BottomDialogUtil.Dia.
                BottomDialogUtil.Dia(dialog,this,view);
                break;
            // Each row case stores that plan's new price in pay and its type string in vip_type,
            // then copies its prices into the dialog header. It then gives only the chosen row the
            // baoyue_true background and highlight colours, and resets the other two rows to the
            // plain colours.
            case R.id.rl_one:
                pay = n_price;
                vip_type = "3";
                tv_detail.setText(n_price_no);
                tv_number.setText("￥"+n_price+"/");

                rl_one.setBackgroundResource(R.mipmap.baoyue_true);
                rl_two.setBackgroundResource(R.mipmap.baoyue_false);
                rl_three.setBackgroundResource(R.mipmap.baoyue_false);

                tv_name_year.setTextColor(getResources().getColor(R.color.bfbfbf));
                tv_name_ji.setTextColor(getResources().getColor(R.color.ff707070));
                tv_name_month.setTextColor(getResources().getColor(R.color.ff707070));

                tv_one_clear.setTextColor(getResources().getColor(R.color.ff805139));
                tv_one_pay.setTextColor(getResources().getColor(R.color.ff56c6c));

                tv_two_clear.setTextColor(getResources().getColor(R.color.ff272727));
                tv_three_clear.setTextColor(getResources().getColor(R.color.ff272727));
                tv_two_pay.setTextColor(getResources().getColor(R.color.ff272727));
                tv_three_pay.setTextColor(getResources().getColor(R.color.ff272727));
                break;
            // For example, with j_price "60" and j_price_no "90", this sets vip_type to "2", pay
            // to "60" and the header to "￥60/" above a struck-through "90".
            case R.id.rl_two:

                vip_type = "2";
                pay = j_price;
                tv_detail.setText(j_price_no);
                tv_number.setText("￥"+j_price+"/");

                rl_one.setBackgroundResource(R.mipmap.baoyue_false);
                rl_two.setBackgroundResource(R.mipmap.baoyue_true);
                rl_three.setBackgroundResource(R.mipmap.baoyue_false);

                tv_name_year.setTextColor(getResources().getColor(R.color.ff707070));
                tv_name_ji.setTextColor(getResources().getColor(R.color.bfbfbf));
                tv_name_month.setTextColor(getResources().getColor(R.color.ff707070));

                tv_two_clear.setTextColor(getResources().getColor(R.color.ff805139));
                tv_two_pay.setTextColor(getResources().getColor(R.color.ff56c6c));

                tv_one_clear.setTextColor(getResources().getColor(R.color.ff272727));
                tv_three_clear.setTextColor(getResources().getColor(R.color.ff272727));
                tv_one_pay.setTextColor(getResources().getColor(R.color.ff272727));
                tv_three_pay.setTextColor(getResources().getColor(R.color.ff272727));
                break;
            // This row maps to type "1" and the y_ prices.
            case R.id.rl_three:
                vip_type = "1";
                pay = y_price;
                tv_detail.setText(y_price_no);
                tv_number.setText("￥"+y_price+"/");

                rl_one.setBackgroundResource(R.mipmap.baoyue_false);
                rl_two.setBackgroundResource(R.mipmap.baoyue_false);
                rl_three.setBackgroundResource(R.mipmap.baoyue_true);

                tv_name_year.setTextColor(getResources().getColor(R.color.ff707070));
                tv_name_ji.setTextColor(getResources().getColor(R.color.ff707070));
                tv_name_month.setTextColor(getResources().getColor(R.color.bfbfbf));

                tv_three_clear.setTextColor(getResources().getColor(R.color.ff805139));
                tv_three_pay.setTextColor(getResources().getColor(R.color.ff56c6c));

                tv_one_clear.setTextColor(getResources().getColor(R.color.ff272727));
                tv_two_clear.setTextColor(getResources().getColor(R.color.ff272727));
                tv_one_pay.setTextColor(getResources().getColor(R.color.ff272727));
                tv_two_pay.setTextColor(getResources().getColor(R.color.ff272727));
                break;
        }
    }
}
