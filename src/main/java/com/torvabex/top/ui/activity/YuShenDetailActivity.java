/*
 * Shows the pre-review values sent by YuShenActivity, reading each string extra under the key that
 * screen used and placing it into the matching TextView. The name and phone are partly masked, the
 * amount is scaled by 10000, the rate gets a percent sign, and the materials row is hidden when
 * its text is empty.
 */
package com.torvabex.top.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvabex.top.R;
import com.torvabex.top.base.BaseActivity;
import com.torvabex.top.base.mvp.BasePresenter;

import java.math.BigDecimal;

public class YuShenDetailActivity extends BaseActivity {
    @Override
    protected void initView() {


        findViewById(R.id.iv_fanhuo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        fixTitlePadding(findViewById(R.id.rl_title));

        String name = getIntent().getStringExtra("name");
        String yser_ed = getIntent().getStringExtra("ysed");
        String dkfa = getIntent().getStringExtra("dkfa");
        String hkqx = getIntent().getStringExtra("hkqx");
        String hkfs = getIntent().getStringExtra("hkfs");
        String jzrq = getIntent().getStringExtra("jzrq");
        String dkll = getIntent().getStringExtra("dkll");
        String sqcl = getIntent().getStringExtra("sqcl");
        String phone = getIntent().getStringExtra("phone");

       TextView  tv_dkll =findViewById(R.id.tv_dkll);
        tv_dkll.setText(dkll+"%");
        TextView   tv_ysed =findViewById(R.id.tv_ysed);
        // The amount is parsed as a decimal number and multiplied by 10000, so "5" shows "50000"
        // and "5.5" shows "55000". Nothing is shown when the amount is missing.
        if(yser_ed!=null&&!yser_ed.equals("")){
            tv_ysed.setText(new BigDecimal(yser_ed).multiply(BigDecimal.valueOf(10000)).stripTrailingZeros().toPlainString());
        }

        TextView  tv_hkqx =findViewById(R.id.tv_hkqx);
        tv_hkqx.setText(hkqx);


        TextView  tv_hkfs =findViewById(R.id.tv_hkfs);
        tv_hkfs.setText(hkfs);


        TextView tv_name =findViewById(R.id.tv_name);
        // Keeps the first character and appends "**", so every name shows as one character plus
        // two asterisks. It needs a non-empty name, which YuShenActivity checks before sending.
        tv_name.setText(name.substring(0,1)+"**");

        TextView   tv_dkfa =findViewById(R.id.tv_dkfa);
        tv_dkfa.setText(dkfa);

        TextView   tv_jzrq =findViewById(R.id.tv_jzrq);
        tv_jzrq.setText(jzrq);


        TextView tv_phone =findViewById(R.id.tv_phone);
        // Shows characters 0 to 2, then four asterisks, then characters 7 to 10, so "12345678901"
        // becomes "123****8901". This relies on the 11-character length that YuShenActivity
        // enforces.
        tv_phone.setText(phone.substring(0,3)+"****"+phone.substring(7,11));



       TextView tv_sqcl=findViewById(R.id.tv_sqcl);
       LinearLayout ll_sqcl  =findViewById(R.id.ll_sqcl);
        // Empty materials hide the whole ll_sqcl row. YuShenActivity sends an empty string when
        // nothing was typed.
        if(sqcl==null||sqcl.equals("")){
            ll_sqcl.setVisibility(View.GONE);
        }else{
            tv_sqcl.setText(sqcl);
        }

    }

    @Override
    protected void initData() {

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yu_shen_detail;
    }
}
