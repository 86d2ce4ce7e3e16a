/*
 * Collects a loan pre-review form, checks it field by field, and opens YuShenDetailActivity with
 * the entered values as string extras. initView binds the inputs and builds two wheel pickers: one
 * offers three repayment methods and writes into tv_hkfs, the other cascades year, month and day
 * and writes the deadline into tv_jzrq. getTime, run from initData, fills the three parallel date
 * lists that the date picker reads. The picker receives these lists only when its row is tapped.
 * The submit handler stops at the first failing check and shows its message through showError.
 */
package com.torvabex.top.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.torvabex.top.R;
import com.torvabex.top.base.BaseActivity;
import com.torvabex.top.base.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class YuShenActivity extends BaseActivity {

    @Override
    protected void initView() {
        et_phone =findViewById(R.id.et_phone);
        et_sqcl =findViewById(R.id.et_sqcl);
        et_lilv =findViewById(R.id.et_lilv);
        findViewById(R.id.fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        fixTitlePadding(findViewById(R.id.rl_title));
        tv_jzrq =findViewById(R.id.tv_jzrq);
        rl_jiezhi =findViewById(R.id.rl_jiezhi);
        rl_jiezhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This relies on getTime having filled the lists already. yser_list, month_list
                // and data_list share one index per year.
                timePickerView.setPicker(yser_list,month_list,data_list);
                timePickerView.show();
            }
        });
        // The repayment picker hands back an index into this list, and its callback shows the
        // string at that index.
        list.add("等额本息(每月等额还款)");
        list.add("等额本金(每月递减还款)");
        list.add("先息后本");
        Button btn_next =findViewById(R.id.btn_next);
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The et_* fields are assigned further down in initView. That works because this
                // handler only reads them on a click, after initView has finished.
                String name = et_name.getText().toString().trim();
                String phone = et_phone.getText().toString().trim();
                String yser_ed = et_ed.getText().toString().trim();
                String dkfa = et_dkfa.getText().toString().trim();
                String hkqx = ed_qixian.getText().toString().trim();
                String hkfs = tv_hkfs.getText().toString().trim();
                String jzrq = tv_jzrq.getText().toString().trim();
                String dkll = et_lilv.getText().toString().trim();
                String sqcl = et_sqcl.getText().toString().trim();



                if(name==null||name.equals("")){
                    showError("请输入姓名");
                    return;
                }

                if(phone==null||phone.equals("")){
                    showError("请输入联系电话");
                    return;
                }

                // Exactly 11 characters are required after trimming. YuShenDetailActivity masks
                // the number with substring(7,11), which depends on this length.
                if(phone.length()!=11){
                    showError("手机号不正确");
                    return;
                }

                if(yser_ed==null||yser_ed.equals("")){
                    showError("请输入预审额度");
                    return;
                }else if(dkfa==null||dkfa.equals("")){
                    showError("请输入贷款方案");
                    return;
                }else if(dkll==null||dkll.equals("")){
                    showError("请输入贷款利率");
                    return;

                }else if(hkqx==null||hkqx.equals("0")||hkqx.equals("")){
                    showError("请输入还款期限");
                    return;
                }else if(jzrq.equals("请选择")){
                    showError("请选择截至日期");
                    return;
                }else{
                    if(sqcl==null){
                        sqcl ="";
                    }

                    // Every value travels as a string under these keys, which YuShenDetailActivity
                    // reads back one to one. hkfs is not checked above, so it carries whatever
                    // tv_hkfs shows.
                    Intent intent = new Intent(YuShenActivity.this,YuShenDetailActivity.class);
                    intent.putExtra("name",name);
                    intent.putExtra("ysed",yser_ed);
                    intent.putExtra("dkfa",dkfa);
                    intent.putExtra("hkqx",hkqx);
                    intent.putExtra("hkfs",hkfs);
                    intent.putExtra("jzrq",jzrq);
                    intent.putExtra("dkll",dkll);
                    intent.putExtra("sqcl",sqcl);
                    intent.putExtra("phone",phone);
                    startActivity(intent);
                }


            }
        });
        et_name =findViewById(R.id.et_name);
        et_ed =findViewById(R.id.et_ed);
        et_dkfa =findViewById(R.id.et_dkfa);
        ed_qixian =findViewById(R.id.ed_qixian);
        tv_hkfs =findViewById(R.id.tv_hkfs);
        rl_type =findViewById(R.id.rl_type);
        rl_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fangshiPickerView.setPicker(list);
                fangshiPickerView.show();
            }
        });
        // Builds both pickers; the null checks inside setpicker keep an existing picker from being
        // rebuilt.
        setpicker();
    }

    @Override
    protected void initData() {
        getTime();
    }

    private void setpicker() {
        if(fangshiPickerView==null){
            // Only the first index is used because this picker is given a single list.
            fangshiPickerView = new OptionsPickerView.Builder(this, (options1, option2, options3, v) -> {
                tv_hkfs.setText(list.get(options1));
            }).setSubmitColor(getResources().getColor(R.color.text_1b1b1b))//确定按钮文字颜色
                    .setCancelColor(getResources().getColor(R.color.text_959595))//取消按钮文字颜色
                    .setTitleBgColor(getResources().getColor(R.color.colorWhite))//标题背景颜色
                    .setContentTextSize(15)
                    .setSubCalSize(14)
                    .setTitleSize(17)
                    .setLineSpacingMultiplier(2)
                    .setTitleText("还款方式")
                    .setTitleColor(getResources().getColor(R.color.text_1b1b1b))
                    .setLabels("","","")
                    .build();
        }

        if(timePickerView==null){
            timePickerView = new OptionsPickerView.Builder(this, (options1, option2, options3, v) -> {
                // Month and day are looked up under the chosen year's index, since each year has
                // its own lists. Months are unpadded but days are padded, so picking March 7 gives
                // the year followed by "-3-07".
                tv_jzrq.setText(yser_list.get(options1)+"-"+month_list.get(options1).get(option2)+"-"+data_list.get(options1).get(option2).get(options3));
            }).setSubmitColor(getResources().getColor(R.color.text_1b1b1b))//确定按钮文字颜色
                    .setCancelColor(getResources().getColor(R.color.text_959595))//取消按钮文字颜色
                    .setTitleBgColor(getResources().getColor(R.color.colorWhite))//标题背景颜色
                    .setContentTextSize(15)
                    .setSubCalSize(14)
                    .setTitleSize(17)
                    .setLineSpacingMultiplier(2)
                    .setTitleText("截止日期")
                    .setTitleColor(getResources().getColor(R.color.text_1b1b1b))
                    .setLabels("","","")
                    .build();
        }

    }

    OptionsPickerView fangshiPickerView;
    OptionsPickerView timePickerView;

    TextView tv_hkfs,tv_jzrq;

    RelativeLayout rl_type;
    EditText ed_qixian,et_name,et_ed,et_dkfa,et_lilv,et_phone,et_sqcl;
    List<String> list = new ArrayList<>();

    int month,day;

    /**
     * These are parallel date lists: yser_list[i] is a year label, month_list[i] holds its 12
     * month labels, and data_list[i][m] holds the day labels of month m+1 in that year.
     */
    List<String> yser_list = new ArrayList<>();
    List<List<String>> month_list = new ArrayList<>();
    List<List<List<String>>> data_list = new ArrayList<>();
    RelativeLayout rl_jiezhi;

    public void getTime(){
        /**
         * 时间初始化 * */

        Calendar calendar = Calendar.getInstance();
        // The range runs from one year past the current one down to 1970, so index 0 is next year
        // and the newest years come first.
        int yser = calendar.get(Calendar.YEAR)+1;

        month = calendar.get(Calendar.MONTH)+1;
        day = calendar.get(Calendar.DATE);
        for(int i=yser;i>=1970;i--){
            yser_list.add(""+i);
        }

        // Each year gets its own day lists because the length of February depends on the year.
        for(int j = 0;j<yser_list.size();j++){

            List<String> month_ = new ArrayList<>();
            List<List<String>> data_ = new ArrayList<>();
            for(int m=1;m<=12;m++){
                month_.add(""+m);
                List<String> data = new ArrayList<>();
                int data_day = data(Integer.parseInt(yser_list.get(j)),m);
                for(int d=1;d<=data_day;d++){
                    // Days below 10 get a leading zero, so day 7 becomes "07".
                    if(d<10){
                        data.add("0"+d);
                    }else{
                        data.add(""+d);
                    }
                }
                data_.add(data);
            }

            month_list.add(month_);
            data_list.add(data_);
        }
    }


    /**
     * Returns the number of days in a month numbered 1 to 12. February has 29 days when the year
     * is divisible by 4 but not by 100, or is divisible by 400. The default branch returns 30 for
     * April, June, September and November, and also for any value outside 1 to 12.
     */
    public int data(int year,int month){

        switch (month) {
            case 1:
                return 31;

            case 2:
                if ((0 == year % 4 && 0 != year % 100) || 0 == year % 400) {
                    return 29;
                }
                return 28;
            case 3:
                return 31;
            case 5:
                return 31;
            case 7:
                return 31;
            case 8:
                return 31;
            case 10:
                return 31;
            case 12:
                return 31;
            default:
                return 30;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yu_shen;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
