/*
 * Drives a two-page loan calculator. A ViewPager holds a credit-loan page at index 0 and a
 * mortgage page at index 1, and the field positions records which page is showing. Several
 * OptionsPickerView instances are shared by both pages, and positions decides which page's label
 * and type field a selection updates. Pressing btn_login validates the showing page's inputs and
 * converts them. Amounts are multiplied by 10000 and annual percent rates become monthly
 * fractions. It then starts FangDaiTwoActivity or FangDaiActivity with the results as Intent
 * extras.
 */
package com.torvabex.top.ui.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.pickerview.OptionsPickerView;
import com.torvabex.top.R;
import com.torvabex.top.base.BaseActivity;
import com.torvabex.top.base.mvp.BasePresenter;
import com.torvabex.top.utils.Diputil;
import com.torvabex.top.utils.SlidingTabLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class JiSuanQiActivity extends BaseActivity implements View.OnClickListener {
    TextView tv_one;
    TextView tv_two;
    ViewPager ViewPager;
    Button btn_login;
    ImageView iv_one;

    TextView xindaifangshi_tv;
    TextView fangshi_tv;

    TextView time_tv;
    LinearLayout yuexin_ll;
    LinearLayout ershou_ll;
    EditText gesui_et;
    EditText fangdai_et;
    EditText fangdai_et_two;
    EditText et_lilv;
    TextView lilv_tv;
    TextView gongjijin_lilv_tv;
    TextView qixian_tv;
    EditText mianji_et;
    EditText fanjia_et;

    ImageView iv_sanjiao;

    EditText gs_zhuangxiang;
    EditText gs_wuxianyijing;
    LinearLayout ll_gesui;
    RadioGroup gs_rg;
    RadioGroup fangdai_radiogroup;

    RadioGroup rg_one;
    RadioGroup rg_two;
    RadioGroup rg_fang;
    /**
     * Repayment mode chosen on the mortgage page's method picker, 0 for the first row and 1 for
     * any other. xinyongdai also sends it, so the credit page carries whatever was last picked on
     * the mortgage page.
     */
    int huankuan_type;
    OptionsPickerView timePickerView;
    OptionsPickerView timeTypePickerView;
    OptionsPickerView fangshiPickerView;
    OptionsPickerView lilvPickerView;
    OptionsPickerView gongjijinlilvPickerView;
    RelativeLayout time_rl;
    RelativeLayout qixian_rl;
    RelativeLayout fangshi_rl;
    RelativeLayout lilv_rl;
    RelativeLayout et_lilv_rl;
    RelativeLayout gongjijin_rl;
    RelativeLayout time_xd;

    TextView money_name_tv;
    TextView money_name_tv_two;

    List<String> list = new ArrayList<>();

    View fangdai_item;
    View xindai_item;



    //信贷页面
    int xindai_type;
    EditText et_lilv_xyd;
    TextView xindai_time_view;
    EditText xinyongdai_et;
    EditText xindai_month;
    RelativeLayout xindai_rl;

    private SlidingTabLayout mTabLayout;
    private List<View> viewList;

    /**
     * Left margin in pixels of the triangle indicator when page 0 is fully shown, computed once in
     * initView and added to every margin set in onPageScrolled.
     */
    int indicatorOffset;


    /**
     * Three parallel lists for the date picker, filled by getTime. month_list.get(i) and
     * data_list.get(i) belong to the year at yser_list.get(i), and data_list.get(i).get(m) holds
     * the day strings of month m+1.
     */
    List<String> yser_list = new ArrayList<>();
    List<List<String>> month_list = new ArrayList<>();
    List<List<List<String>>> data_list = new ArrayList<>();

    /**
     * Mortgage term in years, 30 until a row is picked in timeTypePickerView. Every mortgage
     * branch of houseShangdai sends it as the "year" extra.
     */
    double sd_year = 30;

    /**
     * Provident-fund annual rate in percent, 3.25 until a row of gongjijinlilvPickerView is
     * picked. houseShangdai divides it by 100 and by 12 before sending it.
     */
    double gjj_lv = 3.25;

    /**
     * Rows of the term picker, the strings "30" down to "1" added by pickerView, so row index 0 is
     * 30 years.
     */
    List<String> timeTypePickerViewData = new ArrayList<String>();

    List<String> fangshiPickerViewData = new ArrayList<String>();

    List<String> fangshiPickerViewDatatwo = new ArrayList<String>();

    List<String> lilvPickerViewData = new ArrayList<String>();

    List<String> gongjijinlilvPickerViewData = new ArrayList<String>();
    int gs_type = 0;
    /**
     * Mortgage kind from fangdai_radiogroup: 0 commercial, 1 provident fund, 2 both. It controls
     * the field visibility set by sdView and the branch houseShangdai takes.
     */
    int fangdai_type = 0;

    boolean housesui;
    int house_num = 1;

    @Override
    protected void initView() {
        fixTitlePadding(findViewById(R.id.rl_title));
        ImageView iv_fanhui = findViewById(R.id.iv_fanhui);
        iv_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Builds the pickers before any row can be clicked. Their option lists are attached later
        // by setPicker inside onClick, so the lists may still be empty here.
        initSelectPickerViews();
        tv_two = findViewById(R.id.tv_two);
        tv_two.setOnClickListener(this);
        btn_login = findViewById(R.id.btn_login);
        btn_login.setOnClickListener(this);
        iv_one = findViewById(R.id.iv_one);
        tv_one = findViewById(R.id.tv_one);
        tv_one.setOnClickListener(this);
        iv_sanjiao = findViewById(R.id.iv_sanjiao);
        ViewPager = findViewById(R.id.ViewPager);
        viewList = new ArrayList<>();
        // Both pages are inflated without a parent; the PagerAdapter below attaches and detaches
        // them as the pager needs them.
        fangdai_item = View.inflate(this, R.layout.fangdai_item, null);
        xindai_item = View.inflate(this, R.layout.xindai_item, null);

        et_lilv_xyd = xindai_item.findViewById(R.id.et_lilv_xyd);
        xindai_time_view = xindai_item.findViewById(R.id.time_tv);
        xinyongdai_et = xindai_item.findViewById(R.id.xinyongdai_et);
        xindai_month = xindai_item.findViewById(R.id.xindai_month);
        xindai_rl = xindai_item.findViewById(R.id.xindai_rl);
        time_xd = xindai_item.findViewById(R.id.time_xd);
        time_xd.setOnClickListener(this);
        xindaifangshi_tv = xindai_item.findViewById(R.id.fangshi_tv);
        xindai_rl.setOnClickListener(this);
        // Insertion order fixes page indexes: the credit page is 0 and the mortgage page is 1. The
        // positions checks in onClick and in the picker listeners rely on that order.
        viewList.add(xindai_item);

        viewList.add(fangdai_item);

        // Serves the two prebuilt views from viewList. instantiateItem adds the view for a
        // position to the container and returns that same view as its key, destroyItem removes it,
        // and isViewFromObject compares by identity.
        PagerAdapter pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return viewList.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(viewList.get(position));
                return viewList.get(position);
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                return view == o;
            }
        };
        // Starts the indicator a quarter of the screen width in, less 10dp converted to pixels,
        // which centers it under the first tab. On a 1080px-wide screen where 10dp is 30px, this
        // gives 270 - 30 = 240.
        indicatorOffset = getScreenWidth(this) / 4 - Diputil.dip2px(this, 10.0F);//指示器margin起始位置
        ViewPager.setAdapter(pagerAdapter);
        ViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The active tab's title is drawn in white at 17sp and the other one at 14sp in
                // the muted color. This is set from the position reported while the user drags.
                if (position == 0) {
                    tv_one.setTextColor(getResources().getColor(R.color.colorWhite));
                    tv_two.setTextColor(getResources().getColor(R.color.fff6d1c2));
                    tv_one.setTextSize(17);
                    tv_two.setTextSize(14);

                } else if (position == 1) {
                    tv_one.setTextColor(getResources().getColor(R.color.fff6d1c2));
                    tv_two.setTextColor(getResources().getColor(R.color.colorWhite));
                    tv_one.setTextSize(14);
                    tv_two.setTextSize(17);

                } else if (position == 2) {
                    tv_one.setTextColor(getResources().getColor(R.color.fff6d1c2));
                    tv_two.setTextColor(getResources().getColor(R.color.fff6d1c2));
                    tv_one.setTextSize(14);
                    tv_two.setTextSize(14);

                }

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_sanjiao.getLayoutParams();
                // Slides the indicator by half a screen per page. getScreenWidth / 2 is integer
                // division done before the float multiply. With width 1080, offset 240, position 0
                // and positionOffset 0.5, the margin is 540*0.5 + 240 + 0 = 510. A settled page 1
                // gives 0 + 240 + 540 = 780.
                params.leftMargin = (int) (getScreenWidth(JiSuanQiActivity.this) / 2 * positionOffset + indicatorOffset + position * (getScreenWidth(JiSuanQiActivity.this) / 2));
                iv_sanjiao.setLayoutParams(params);
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps positions in step with swipes, so btn_login and the shared pickers act on
                // the page the user sees.
                positions = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Must run after fangdai_item is inflated above, since every lookup inside reads views
        // from that page.
        initFangDai();
    }

    private void initFangDai() {
        gongjijin_lilv_tv = fangdai_item.findViewById(R.id.gongjijin_lilv_tv);
        time_tv = fangdai_item.findViewById(R.id.time_tv);
        et_lilv = fangdai_item.findViewById(R.id.et_lilv);
        lilv_tv = fangdai_item.findViewById(R.id.lilv_tv);
        time_rl = fangdai_item.findViewById(R.id.time_rl);
        time_rl.setOnClickListener(this);
        lilv_rl = fangdai_item.findViewById(R.id.lilv_rl);
        lilv_rl.setOnClickListener(this);
        qixian_rl = fangdai_item.findViewById(R.id.qixian_rl);
        qixian_rl.setOnClickListener(this);
        qixian_tv = fangdai_item.findViewById(R.id.qixian_tv);
        fangshi_tv = fangdai_item.findViewById(R.id.fangshi_tv);
        fangshi_rl = fangdai_item.findViewById(R.id.fangshi_rl);
        fangshi_rl.setOnClickListener(this);
        gongjijin_rl = fangdai_item.findViewById(R.id.gongjijin_rl);
        gongjijin_rl.setOnClickListener(this);
        et_lilv_rl = fangdai_item.findViewById(R.id.et_lilv_rl);
        lilv_rl = fangdai_item.findViewById(R.id.lilv_rl);
        lilv_rl.setOnClickListener(this);
        money_name_tv = fangdai_item.findViewById(R.id.money_name_tv);
        money_name_tv_two = fangdai_item.findViewById(R.id.money_name_tv_two);
        fangdai_et_two = fangdai_item.findViewById(R.id.fangdai_et_two);
        fangdai_et = fangdai_item.findViewById(R.id.fangdai_et);
        fangdai_radiogroup = fangdai_item.findViewById(R.id.fangdai_radiogroup);
        // Maps each radio button to fangdai_type 0, 1 or 2 and refreshes the mortgage page's
        // visible fields at once. Checked ids not listed leave the type unchanged.
        fangdai_radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_shangyue:
                        fangdai_type = 0;
                        sdView();
                        break;
                    case R.id.rb_gongjijin:
                        fangdai_type = 1;
                        sdView();
                        break;
                    case R.id.zuhe_rb:
                        fangdai_type = 2;
                        sdView();
                        break;
                }
            }
        });

    }

    /**
     * Shows only the inputs the current mortgage kind needs. Type 0 shows the commercial amount
     * and rate rows, type 1 shows the provident-fund amount and rate rows, and type 2 shows both
     * sets. Any other value leaves visibility as it was.
     */
    public void sdView() {
        if (fangdai_type == 0) {
            fangdai_et_two.setVisibility(View.GONE);
            money_name_tv_two.setVisibility(View.GONE);
            money_name_tv.setVisibility(View.VISIBLE);
            fangdai_et.setVisibility(View.VISIBLE);
            lilv_rl.setVisibility(View.VISIBLE);
            gongjijin_rl.setVisibility(View.GONE);
            et_lilv_rl.setVisibility(View.VISIBLE);
        } else if (fangdai_type == 1) {
            fangdai_et_two.setVisibility(View.VISIBLE);
            money_name_tv_two.setVisibility(View.VISIBLE);
            money_name_tv.setVisibility(View.GONE);
            fangdai_et.setVisibility(View.GONE);
            lilv_rl.setVisibility(View.GONE);
            gongjijin_rl.setVisibility(View.VISIBLE);
            et_lilv_rl.setVisibility(View.GONE);
        } else if (fangdai_type == 2) {
            fangdai_et_two.setVisibility(View.VISIBLE);
            money_name_tv_two.setVisibility(View.VISIBLE);
            money_name_tv.setVisibility(View.VISIBLE);
            fangdai_et.setVisibility(View.VISIBLE);
            lilv_rl.setVisibility(View.VISIBLE);
            gongjijin_rl.setVisibility(View.VISIBLE);
            et_lilv_rl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
        // Fills the picker option lists and the date tables, then makes sure the pickers exist.
        pickerView();
    }

    @Override
    public void onClick(View v) {
        // Tab titles switch pages, btn_login runs the calculation for the current page, and each
        // picker row opens its picker after reloading its option list.
        switch (v.getId()) {
            case R.id.tv_two:
                ViewPager.setCurrentItem(1);
                // Sets positions directly as well as switching the pager, so it matches the tab
                // even before any page-change callback arrives.
                positions = 1;
                break;
            case R.id.btn_login:
                // Only pages 0 and 1 start a calculation; any other positions value makes the
                // button do nothing.
                if (positions == 0) {
                    xinyongdai();
                } else if (positions == 1) {
                    houseShangdai();
                }

                break;
            case R.id.tv_one:
                ViewPager.setCurrentItem(0);
                positions = 0;
                break;
            case R.id.time_rl:
                // The mortgage and credit date rows share one date picker; its listener reads
                // positions to decide which page's text view gets the chosen date.
                timePickerView.setPicker(yser_list, month_list, data_list);
                timePickerView.show();
                break;
            case R.id.time_xd:
                timePickerView.setPicker(yser_list, month_list, data_list);
                timePickerView.show();
                break;
            case R.id.lilv_rl:
                lilvPickerView.setPicker(lilvPickerViewData);
                lilvPickerView.show();
                break;
            case R.id.qixian_rl:
                timeTypePickerView.setPicker(timeTypePickerViewData);
                timeTypePickerView.show();
                break;
            case R.id.fangshi_rl:
                fangshiPickerView.setPicker(fangshiPickerViewData);
                fangshiPickerView.show();
                break;
            case R.id.xindai_rl:
                // Reuses the mortgage page's method picker but gives it the three-row credit list.
                // Its listener tells the two cases apart by positions, not by which list is
                // loaded.
                fangshiPickerView.setPicker(fangshiPickerViewDatatwo);
                fangshiPickerView.show();
                break;
            case R.id.gongjijin_rl:
                gongjijinlilvPickerView.setPicker(gongjijinlilvPickerViewData);
                gongjijinlilvPickerView.show();
                break;
            default:
                break;


        }
    }

    int positions;

    /**
     * Validates the credit page in this order: amount, term, rate. The first failing check shows a
     * message and returns without starting anything. A non-numeric entry makes Double.parseDouble
     * throw NumberFormatException.
     */
    private void xinyongdai() {
        String xinyong_money = xinyongdai_et.getText().toString().trim();
        String lilv = et_lilv_xyd.getText().toString().trim();
        String month_text = xindai_month.getText().toString().trim();
        // 未填写期限时按0处理，由下方提示用户输入
        double xindai_month_et = month_text.equals("") ? 0 : Double.parseDouble(month_text);
        if (xinyong_money == null || xinyong_money.equals("")) {
            showError("请输入贷款金额");
            return;
        }
        // The amount field is in units of ten thousand: an entry of "5" becomes 50000.0.
        double money = Double.parseDouble(xinyong_money) * 10000;

        if (xindai_month_et == 0) {
            showError("请输入还款期限");
            return;
        }
        if (lilv == null || lilv.equals("")) {
            showError("利率不能为空");
            return;
        }
        // Converts the percent entry to a fraction, so "6" becomes 0.06; a rate that parses to
        // zero is rejected.
        double money_lilv = Double.parseDouble(et_lilv_xyd.getText().toString().trim()) / 100;
        if (money_lilv == 0) {
            showError("贷款利率不正确");
            return;
        }

        Intent intent = new Intent(JiSuanQiActivity.this, FangDaiTwoActivity.class);
        intent.putExtra("type", xindai_type);
        intent.putExtra("huankuan_type", huankuan_type);
        intent.putExtra("sd_benjin", money);
        // Sent as a monthly rate: 0.06 / 12 = 0.005.
        intent.putExtra("sd_lilv", money_lilv / 12);
        // The "year" extra carries the number typed in the term field of this page, parsed as a
        // double.
        intent.putExtra("year", xindai_month_et);
        intent.putExtra("gjj_benjin", 0);
        intent.putExtra("gjj_lilv", 0);
        startActivity(intent);


    }

    /**
     * Builds the mortgage Intent for the current fangdai_type. Each branch checks its own amount
     * and rate fields and stops at the first missing one. Amounts are scaled by 10000, rates are
     * turned from annual percent into monthly fractions, and each branch sends the term in
     * sd_year.
     */
    private void houseShangdai() {
        if (fangdai_type == 1) {
            String xinyong_money = fangdai_et_two.getText().toString().trim();
            if (xinyong_money == null || xinyong_money.equals("")) {
                showError("请输入公积金贷款金额");
                return;
            }
            // Only the provident-fund amount is read here; the commercial fields may be hidden and
            // are not checked.
            double money = Double.parseDouble(xinyong_money) * 10000;

            Intent intent = new Intent(JiSuanQiActivity.this, FangDaiActivity.class);
            intent.putExtra("type", fangdai_type);
            intent.putExtra("huankuan_type", huankuan_type);
            intent.putExtra("sd_benjin", 0);
            intent.putExtra("sd_lilv", 0);
            intent.putExtra("year", sd_year);
            intent.putExtra("gjj_benjin", money);
            // The provident-fund rate comes from gjj_lv, not from a text field. The default 3.25
            // becomes 0.0325 / 12 ≈ 0.0027083 per month.
            intent.putExtra("gjj_lilv", (gjj_lv / 100) / (double) 12);

            startActivity(intent);
        } else if (fangdai_type == 2) {
            String sd_money = fangdai_et.getText().toString().trim();
            String gjj_money = fangdai_et_two.getText().toString().trim();
            String lilv = et_lilv.getText().toString().trim();
            if (sd_money == null || sd_money.equals("")) {
                showError("请输入商业贷款金额");
                return;
            }
            // In the combined case both amounts are required. The commercial amount is checked
            // first, then the provident-fund amount, and the commercial rate last.
            double sd_value = Double.parseDouble(sd_money) * 10000;
            if (gjj_money == null || gjj_money.equals("")) {
                showError("请输入公积金贷款金额");
                return;
            }
            double gjj_value = Double.parseDouble(gjj_money) * 10000;
            if (lilv == null || lilv.equals("")) {
                showError("商业贷款利率不能为空");
                return;
            }
            // Annual percent to monthly fraction: an entry of "4.9" gives 0.049 / 12 ≈ 0.0040833.
            double sd_lv = (Double.parseDouble(et_lilv.getText().toString().trim()) / 100) / 12;
            if (sd_lv == 0) {
                showError("商业贷款利率不正确");
                return;
            }
            Intent intent = new Intent(JiSuanQiActivity.this, FangDaiActivity.class);
            intent.putExtra("type", fangdai_type);
            intent.putExtra("huankuan_type", huankuan_type);
            intent.putExtra("sd_benjin", sd_value);
            intent.putExtra("sd_lilv", sd_lv);
            intent.putExtra("year", sd_year);
            intent.putExtra("gjj_benjin", gjj_value);
            intent.putExtra("gjj_lilv", (gjj_lv / 100) / (double) 12);

            startActivity(intent);
        } else {
            // fangdai_type 0, and any value other than 1 or 2, is handled as a commercial-only
            // loan.
            String sd_money = fangdai_et.getText().toString().trim();
            String lilv = et_lilv.getText().toString().trim();
            if (sd_money == null || sd_money.equals("")) {
                showError("请输入商业贷款金额");
                return;
            }
            double sd_value = Double.parseDouble(sd_money) * 10000;
            if (lilv == null || lilv.equals("")) {
                showError("利率不能为空");
                return;
            }
            double sd_lv = (Double.parseDouble(et_lilv.getText().toString().trim()) / 100) / 12;
            if (sd_lv == 0) {
                showError("商业贷款利率不正确");
                return;
            }

            Intent intent = new Intent(JiSuanQiActivity.this, FangDaiActivity.class);
            intent.putExtra("type", fangdai_type);
            intent.putExtra("huankuan_type", huankuan_type);
            intent.putExtra("sd_benjin", sd_value);
            intent.putExtra("sd_lilv", sd_lv);
            intent.putExtra("year", sd_year);
            intent.putExtra("gjj_benjin", 0);
            intent.putExtra("gjj_lilv", 0);

            startActivity(intent);
        }


    }

    /**
     * Creates each picker only while its field is still null. The method is called from both
     * initView and pickerView, and only the first call builds anything. Each listener maps the
     * picked row index to state fields and label text.
     */
    public void initSelectPickerViews() {
        if (timeTypePickerView == null) {
            //还款年限选择器
            timeTypePickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // The picked row's text is parsed as the term, so row 0 ("30") sets sd_year to
                    // 30.0 and the label shows "30年".
                    sd_year = Double.parseDouble(timeTypePickerViewData.get(options1));
                    qixian_tv.setText(timeTypePickerViewData.get(options1) + "年");
                }
            }).setSubmitColor(getResources().getColor(R.color.bg_85736))//确定按钮文字颜色
                    .setCancelColor(getResources().getColor(R.color.text_959595))//取消按钮文字颜色
                    .setTitleBgColor(getResources().getColor(R.color.colorWhite))//标题背景颜色
                    .setContentTextSize(15)
                    .setSubCalSize(14)
                    .setTitleSize(17)
                    .setTitleText("还款年限(年)").setLineSpacingMultiplier(2F)//滚轮间距倍数
                    .setTitleColor(getResources().getColor(R.color.text_1b1b1b)) .setLabels("", "", "").build();

        }
        if (fangshiPickerView == null) {
            fangshiPickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // On the credit page the three rows map to xindai_type 0, 1 and 4. On the
                    // mortgage page the first row maps to huankuan_type 0 and any other row to 1.
                    if (positions == 0) {
                        xindaifangshi_tv.setText(fangshiPickerViewDatatwo.get(options1));
                        if (options1 == 0) {
                            xindai_type = 0;
                        } else if(options1 == 1) {
                            xindai_type = 1;
                        }else {
                            xindai_type = 4;
                        }
                    } else {
                        if (options1 == 0) {
                            huankuan_type = 0;
                        } else {
                            huankuan_type = 1;
                        }
                        fangshi_tv.setText(fangshiPickerViewData.get(options1));
                    }
                }
            }).setSubmitColor(getResources().getColor(R.color.text_1b1b1b))//确定按钮文字颜色
                    .setCancelColor(getResources().getColor(R.color.text_959595))//取消按钮文字颜色
                    .setTitleBgColor(getResources().getColor(R.color.colorWhite))//标题背景颜色
                    .setContentTextSize(15)
                    .setSubCalSize(14)
                    .setTitleSize(17).setLineSpacingMultiplier(2F)//滚轮间距倍数
                    .setTitleText("还款方式")
                    .setTitleColor(getResources().getColor(R.color.text_1b1b1b)) .setLabels("", "", "").build();

        }
        if (lilvPickerView == null) {
            lilvPickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // Choosing a rate standard also fills the editable commercial rate: row 0
                    // writes 4.65 and any other row writes 4.9. The user may still overwrite the
                    // figure before calculating.
                    lilv_tv.setText(lilvPickerViewData.get(options1));
                    if (options1 == 0) {
                        et_lilv.setText("4.65");
                    } else {
                        et_lilv.setText("4.9");
                    }
                }
            }).setSubmitColor(getResources().getColor(R.color.text_1b1b1b))//确定按钮文字颜色
                    .setCancelColor(getResources().getColor(R.color.text_959595))//取消按钮文字颜色
                    .setTitleBgColor(getResources().getColor(R.color.colorWhite))//标题背景颜色
                    .setContentTextSize(15)
                    .setSubCalSize(14)
                    .setTitleSize(17).setLineSpacingMultiplier(2F)//滚轮间距倍数
                    .setTitleText("商贷利率标准")
                    .setTitleColor(getResources().getColor(R.color.text_1b1b1b)) .setLabels("", "", "").build();

        }


        if (timePickerView == null ){
            if (timePickerView == null) {

                timePickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        if (positions == 0) {
                            // Joins the three picked levels into year-month-day text. Months are
                            // not zero-padded, but days are, so the first row of each level gives
                            // something like "2024-1-01". This listener only sets text.
                            xindai_time_view.setText(yser_list.get(options1) + "-" + month_list.get(options1).get(option2) + "-" +
                                    data_list.get(options1).get(option2).get(options3));
                        } else {
                            time_tv.setText(yser_list.get(options1) + "-" + month_list.get(options1).get(option2) + "-" +
                                    data_list.get(options1).get(option2).get(options3));
                        }


                    }
                }).setSubmitColor( getResources().getColor(R.color.text_1b1b1b))//确定按钮文字颜色
                        .setCancelColor( getResources().getColor(R.color.text_959595))//取消按钮文字颜色
                        .setTitleBgColor( getResources().getColor(R.color.colorWhite))//标题背景颜色
                        .setContentTextSize(15)
                        .setSubCalSize(14)
                        .setTitleSize(17).setLineSpacingMultiplier(2F)//滚轮间距倍数
                        .setTitleText("首次还款日期")
                        .setTitleColor( getResources().getColor(R.color.text_1b1b1b)) .setLabels("","","").build();
            }
        }
        if (gongjijinlilvPickerView == null ){
            if (gongjijinlilvPickerView == null) {
                gongjijinlilvPickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // The three rows set gjj_lv to 3.25, 3.575 and 3.9, the same figures shown
                        // in gongjijinlilvPickerViewData; any other index keeps the previous rate.
                        if (options1 == 0) {
                            gjj_lv = 3.25;
                        } else if (options1 == 1) {
                            gjj_lv = 3.575;
                        } else if (options1 == 2) {
                            gjj_lv = 3.9;
                        }
                        gongjijin_lilv_tv.setText(gongjijinlilvPickerViewData.get(options1));
                    }
                }).setSubmitColor( getResources().getColor(R.color.text_1b1b1b))//确定按钮文字颜色
                        .setCancelColor( getResources().getColor(R.color.text_959595))//取消按钮文字颜色
                        .setTitleBgColor( getResources().getColor(R.color.colorWhite))//标题背景颜色
                        .setContentTextSize(15)
                        .setSubCalSize(14)
                        .setTitleSize(17).setLineSpacingMultiplier(2F)//滚轮间距倍数
                        .setTitleText("公积金利率标准")
                        .setTitleColor( getResources().getColor(R.color.text_1b1b1b)) .setLabels("","","").build();
            }
        }
    }

    /**
     * Fills the static option lists and then the date tables. The lists are appended to, not
     * cleared, so each call adds another full set of rows.
     */
    private void pickerView(){
        for (int i = 30;i>=1;i--){
            timeTypePickerViewData.add(i+"");
        }
        fangshiPickerViewDatatwo.add("等额本息(每月等额还款)");
        fangshiPickerViewDatatwo.add("等额本金(每月递减还款)");
        fangshiPickerViewDatatwo.add("先息后本");
        fangshiPickerViewData.add("等额本息(每月等额还款)");
        fangshiPickerViewData.add("等额本金(每月递减还款)");
        lilvPickerViewData.add("LPR");
        lilvPickerViewData.add("基准利率");
        gongjijinlilvPickerViewData.add("基准利率(3.25)%");
        gongjijinlilvPickerViewData.add("1.1倍(3.575)%");
        gongjijinlilvPickerViewData.add("1.2倍(3.9)%");
        // Builds the date tables before initSelectPickerViews. Since the pickers already exist
        // from initView, that call creates nothing new.
        getTime();
        initSelectPickerViews();
    }


    /**
     * Builds the date picker's tables from the current calendar year down to 1970, newest first. A
     * current year Y gives Y - 1970 + 1 years, each with twelve months "1" to "12" and a day list
     * whose length comes from data().
     */
    public void getTime() {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int minYear = 1970;
        for (int i = year; i >= minYear; i--) {
            yser_list.add(i + "");
        }
        for (int i = 0; i < yser_list.size(); i++) {
            List<String> month_data = new ArrayList<String>();
            List<List<String>> day_data = new ArrayList<List<String>>();
            for (int y = 1; y <= 12; y++) {
                month_data.add(y + "");
                List<String> day = new ArrayList<String>();
                // Day counts depend on the year, so February has 29 entries in 2024 and 28 in
                // 2023.
                int mon = data(Integer.parseInt(yser_list.get(i)), y);
                for (int d = 1; d <= mon; d++) {
                    // Days below 10 are padded to two digits ("01" to "09") so the date text has a
                    // fixed-width day; months are left unpadded.
                    if (d < 10) {
                        day.add("0" + d);
                    } else {
                        day.add("" + d);
                    }

                }
                day_data.add(day);
            }
            month_list.add(month_data);
            data_list.add(day_data);
        }
    }

    /**
     * Returns the number of days in a month, with January as 1. Months 1, 3, 5, 7, 8, 10 and 12
     * give 31, and months 4, 6, 9 and 11 give 30.
     */
    public int data(int year, int month) {
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 10:
            case 12:
            case 7:
            case 8:
                return 31;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            case 2:

                // Gregorian leap rule: a year divisible by 4 but not by 100, or divisible by 400,
                // has a 29-day February. So 2024 and 2000 give 29, while 2023 and 2100 give 28.
                if (((year % 4) == 0 && (year % 100) != 0) || (year % 400) == 0) {
                    return 29;
                } else {
                    return 28;
                }
            default:
                // Month numbers outside 1 to 12 get 30; getTime only passes 1 to 12.
                return 30;
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        // Returns no presenter; everything on this screen is handled in the activity itself.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ji_suan_qi;
    }
}
