/*
 * Builds a mortgage repayment schedule for a commercial loan, a provident-fund loan or both
 * combined, chosen by the intent's "type" extra, using either equal monthly installments or equal
 * principal per month. initView reads the amounts, per-month rates, term in years and repayment
 * mode from the intent and inflates a summary header; initData then uses those fields to fill the
 * three totals in that header and one FangDaiBean per month, and shows them in a RecyclerView
 * through a HeaderAndFooterWrapper. A scroll listener shows the activity's own copy of the column
 * titles once the header has scrolled away.
 */
package com.torvabex.top.ui.activity;

import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvabex.top.R;
import com.torvabex.top.base.BaseActivity;
import com.torvabex.top.base.mvp.BasePresenter;
import com.torvabex.top.bean.FangDaiBean;
import com.torvabex.top.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.torvabex.top.ui.adapter.FangDaiAdapter;

import java.util.ArrayList;
import java.util.List;

public class FangDaiActivity extends BaseActivity {

    // type: 0 商贷, 1 公积金, 2 组合贷
    int type;
    View view;
    /**
     * The rate is applied as a per-month rate: each month's interest is the outstanding balance
     * times this value.
     */
    double sd_benjin = 0;
    double sd_lilv = 0;
    int huankuan_type = 0;// 0 本息还款  1 本金还款


    /**
     * May be fractional; the month count is always year*12, and the loops run while i <= year*12,
     * so year 1.5 gives 18 rows.
     */
    double year = 0;
    LinearLayout title;
    /**
     * Height of the header's title block, measured after its first layout; stays 0 until then.
     */
    int top;
    TextView title_one_tv,title_two_tv,title_three_tv;
    TextView zonge_tv,benjin_tv,z_lixi_tv;
    LinearLayout ll_content;
    LinearLayout list_title;
    LinearLayout list_title_activity;

    TextView tv_one,tv_two,tv_three;
    RecyclerView recycleview;
    /**
     * One bean per month, filled in initData and handed to the adapter.
     */
    List<FangDaiBean> list=new ArrayList<>();
    FangDaiAdapter adapter;
    HeaderAndFooterWrapper headerAndFooterWrapper;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_fang_dai;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        fixTitlePadding (findViewById (R.id.rl_title));
        ImageView fanhui=findViewById(R.id.fanhui);
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        list_title_activity=findViewById(R.id.list_title_activity);
        tv_one=findViewById(R.id.tv_one);
        tv_two=findViewById(R.id.tv_two);
        tv_three=findViewById(R.id.tv_three);

        // The header is not attached here; it is added to the list through the wrapper in
        // initData, so it scrolls with the rows.
        view = LayoutInflater.from(this).inflate (R.layout.fangdai_title, null);


        title_one_tv=view.findViewById(R.id.title_one_tv);
        title_two_tv=view.findViewById(R.id.title_two_tv);
        title_three_tv=view.findViewById(R.id.title_three_tv);
        title=view.findViewById(R.id.title);


        // Removing the listener on its first call means top is measured once, from the first
        // layout that gives the title a height.
        title.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                title.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                top=title.getHeight();
            }
        });
        type = getIntent().getIntExtra("type",0);

        // Both the header's titles and the pinned titles get the same labels, so the pinned copy
        // matches what scrolls away.
        if (type==2){
            title_one_tv.setText("商贷还款");
            tv_one.setText("商贷还款");

            title_two_tv.setText("公积金还款");
            tv_two.setText("公积金还款");

            title_three_tv.setText("还款总计");
            tv_three.setText("还款总计");
        }else {
            title_one_tv.setText("本期月供");
            tv_one.setText("本期月供");

            title_two_tv.setText("本期本金");
            tv_two.setText("本期本金");

            title_three_tv.setText("本期利息");
            tv_three.setText("本期利息");
        }

        Log.i("top----",top+"");
        huankuan_type = getIntent().getIntExtra("huankuan_type",0);
        sd_benjin = getIntent().getDoubleExtra("sd_benjin",0);
        gjj_benjin = getIntent().getDoubleExtra("gjj_benjin",0);

        // The default is gjj_lilv's own value, which is still 0 at this point.
        gjj_lilv = getIntent().getDoubleExtra("gjj_lilv",gjj_lilv);
        sd_lilv = getIntent().getDoubleExtra("sd_lilv",0);
        year = getIntent().getDoubleExtra("year",0);

        zonge_tv=view.findViewById(R.id.zonge_tv);
        benjin_tv=view.findViewById(R.id.benjin_tv);
        z_lixi_tv=view.findViewById(R.id.z_lixi_tv);
        ll_content=view.findViewById(R.id.ll_content);
        list_title=view.findViewById(R.id.list_title);

        Log.i("sd_benjin----",sd_benjin+"");
        Log.i("sd_lilv----",sd_lilv+"");
        Log.i("year----",year+"");

        recycleview=findViewById(R.id.recycleview);
        // The pinned titles are only tracked from API 23. Below that, list_title_activity keeps the
        // visibility given by the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // y holds the negative of the total vertical scroll. The pinned titles stay hidden at
            // the top and while the scroll is at most top pixels, then appear once the header's
            // title block has passed.
            recycleview.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // y轴移动的距离
                    y-=dy;
                    if (y==0){
                        list_title_activity.setVisibility(View.GONE);
                    }else if (-y>0&&-y<=top){
                        list_title_activity.setVisibility(View.GONE);
                    }else {
                        list_title_activity.setVisibility(View.VISIBLE);
                    }


                }
            });
        }
    }

    double gjj_benjin = 0;
    double gjj_lilv = 0;

    /**
     * Running scroll offset kept by the listener above; it starts at 0 and gets smaller as the
     * list scrolls down.
     */
    int y;


    @Override
    protected void initData() {

        // Depends on type, huankuan_type, the amounts, rates and year set in initView. The header
        // totals are divided by 10000 before display, and each row's remaining principal goes
        // through Detailfu.
        if (type==0){
            if (huankuan_type==0){//本息还款
                // Equal-installment payment P*r*(1+r)^n/((1+r)^n-1) with n = year*12. For example,
                // P=120000, r=0.005, n=12 gives about 10328 a month and about 3936 total interest.
                // A zero rate makes numerator and denominator both 0, so the result is NaN.
                sd_yuegong=sd_benjin * sd_lilv * Math.pow((1+sd_lilv),year*12) / (Math.pow((1+sd_lilv),year*12)-1);
                sd_z_lixi=year*12*sd_yuegong-sd_benjin;

                zonge_tv.setText(""+df.format((sd_benjin+sd_z_lixi)/10000.0));
                benjin_tv.setText(""+df.format(sd_benjin/10000.0));
                z_lixi_tv.setText(""+df.format(sd_z_lixi/10000.0));


                Log.i("yuegong----",sd_yuegong+"");
                Log.i("z_lixi----",sd_z_lixi+"");

                for (int i=1;i<=year*12;i++){
                    // Principal share of month i is P*r*(1+r)^(i-1)/((1+r)^n-1), and it grows each
                    // month. In the example above, month 1 repays about 9728 of principal. The
                    // running sum in sd_huanbenjin drives the remaining balance.
                    double d_sd_huanbenjin=sd_benjin * sd_lilv * Math.pow((1+sd_lilv),i-1) / (Math.pow((1+sd_lilv),year*12)-1);
                    sd_huanbenjin=sd_huanbenjin+d_sd_huanbenjin;
                    // Interest share of month i; it equals the payment minus that month's
                    // principal, so month 1 in the example is 600, which is 120000*0.005.
                    double d_lixi=sd_benjin * sd_lilv * (Math.pow((1+sd_lilv),year*12)-Math.pow((1+sd_lilv),i-1)) / (Math.pow((1+sd_lilv),year*12)-1);

                    FangDaiBean bean=new FangDaiBean();
                    bean.setBeanjin(df.format(d_sd_huanbenjin));
                    bean.setLixi(df.format(d_lixi));
                    bean.setYuegong(df.format(sd_yuegong));
                    // Accumulated floating-point sums can leave the last balance slightly below
                    // zero. Detailfu drops the minus sign, so it shows without one.
                    bean.setShengyubenjin(Detailfu(df.format(sd_benjin-sd_huanbenjin)));
                    bean.setQishu(i+"期");
                    list.add(bean);
                }


            }else {//等额本金
                // Total interest is the average of the first and last payments times n, minus P.
                // With P=120000, n=12, r=0.005: first 10000+600=10600, last 10000+50=10050,
                // average 10325, times 12 gives 123900, so 3900 interest.
                sd_z_lixi=(sd_benjin/(year*12)+sd_benjin*sd_lilv+(sd_benjin/(year*12))*(1+sd_lilv))/2*year*12-sd_benjin;

                zonge_tv.setText(""+df.format((sd_benjin+sd_z_lixi)/10000.0));
                benjin_tv.setText(""+df.format(sd_benjin/10000.0));
                z_lixi_tv.setText(""+df.format(sd_z_lixi/10000.0));

                double per_benjin=sd_benjin/(year*12);

                for (int i=1;i<=year*12;i++){
                    // The payment uses the balance before this month's principal is added on the
                    // next line. Swapping the two lines would charge interest on one month less of
                    // balance.
                    sd_yuegong=sd_benjin/(year*12)+(sd_benjin- sd_huanbenjin)*sd_lilv;
                    sd_huanbenjin=sd_huanbenjin+per_benjin;

                    FangDaiBean bean=new FangDaiBean();
                    bean.setBeanjin(df.format(per_benjin));
                    // Adding per_benjin back gives the balance at the start of the month, which
                    // matches the interest inside this month's payment.
                    bean.setLixi(df.format((sd_benjin-sd_huanbenjin+per_benjin)*sd_lilv));
                    bean.setYuegong(df.format(sd_yuegong));
                    // The repaid total is rounded through df and parsed back before the
                    // subtraction, so the balance uses the same rounded value the rows display.
                    double huanbenjin= Double.parseDouble(df.format(sd_huanbenjin));
                    bean.setShengyubenjin(Detailfu(df.format(sd_benjin-huanbenjin)));
                    bean.setQishu(i+"期");
                    list.add(bean);

                }
            }
        }else if (type==1){
            if (huankuan_type==0){//本息还款
                // sd_yuegong is computed here as well, but only the provident-fund values reach
                // the header and the rows in this branch.
                gjj_yuegong=gjj_benjin * gjj_lilv * Math.pow((1+gjj_lilv),year*12) / (Math.pow((1+gjj_lilv),year*12)-1);

                sd_yuegong=sd_benjin * sd_lilv * Math.pow((1+sd_lilv),year*12) / (Math.pow((1+sd_lilv),year*12)-1);

                gjj_z_lixi=year*12*gjj_yuegong-gjj_benjin;

                zonge_tv.setText(""+df.format((gjj_benjin+gjj_z_lixi)/10000.0));
                benjin_tv.setText(""+df.format(gjj_benjin/10000.0));
                z_lixi_tv.setText(""+df.format(gjj_z_lixi/10000.0));

                Log.i("yuegong----",gjj_yuegong+"");
                Log.i("z_lixi----",gjj_z_lixi+"");

                for (int i=1;i<=year*12;i++){
                    double d_gjj_huanbenjin=gjj_benjin * gjj_lilv * Math.pow((1+gjj_lilv),i-1) / (Math.pow((1+gjj_lilv),year*12)-1);
                    gjj_huanbenjin=gjj_huanbenjin+d_gjj_huanbenjin;
                    double d_lixi=gjj_benjin * gjj_lilv * (Math.pow((1+gjj_lilv),year*12)-Math.pow((1+gjj_lilv),i-1)) / (Math.pow((1+gjj_lilv),year*12)-1);

                    FangDaiBean bean=new FangDaiBean();
                    bean.setBeanjin(df.format(d_gjj_huanbenjin));
                    bean.setLixi(df.format(d_lixi));
                    bean.setYuegong(df.format(gjj_yuegong));
                    bean.setShengyubenjin(Detailfu(df.format(gjj_benjin-gjj_huanbenjin)));
                    bean.setQishu(i+"期");
                    list.add(bean);
                }

            }else {//等额本金
                gjj_z_lixi=(gjj_benjin/(year*12)+gjj_benjin*gjj_lilv+(gjj_benjin/(year*12))*(1+gjj_lilv))/2*year*12-gjj_benjin;

                zonge_tv.setText(""+df.format((gjj_benjin+gjj_z_lixi)/10000.0));
                benjin_tv.setText(""+df.format(gjj_benjin/10000.0));
                z_lixi_tv.setText(""+df.format(gjj_z_lixi/10000.0));

                double per_benjin=gjj_benjin/(year*12);

                for (int i=1;i<=year*12;i++){
                    gjj_yuegong=gjj_benjin/(year*12)+(gjj_benjin- gjj_huanbenjin)*gjj_lilv;
                    gjj_huanbenjin=gjj_huanbenjin+per_benjin;

                    FangDaiBean bean=new FangDaiBean();
                    bean.setBeanjin(df.format(per_benjin));
                    bean.setLixi(df.format((gjj_benjin-gjj_huanbenjin+per_benjin)*gjj_lilv));
                    bean.setYuegong(df.format(gjj_yuegong));
                    double huanbenjin= Double.parseDouble(df.format(gjj_huanbenjin));
                    bean.setShengyubenjin(Detailfu(df.format(gjj_benjin-huanbenjin)));
                    bean.setQishu(i+"期");
                    list.add(bean);

                }
            }
        }else if (type==2){
            if (huankuan_type==0){//本息还款
                // In the combined case, each loan is scheduled separately with its own rate, and
                // the header shows the sums of both.
                gjj_yuegong=gjj_benjin * gjj_lilv * Math.pow((1+gjj_lilv),year*12) / (Math.pow((1+gjj_lilv),year*12)-1);
                gjj_z_lixi=year*12*gjj_yuegong-gjj_benjin;

                sd_yuegong=sd_benjin * sd_lilv * Math.pow((1+sd_lilv),year*12) / (Math.pow((1+sd_lilv),year*12)-1);
                sd_z_lixi=year*12*sd_yuegong-sd_benjin;

                zonge_tv.setText(""+df.format((gjj_benjin+gjj_z_lixi+sd_benjin+sd_z_lixi)/10000.0));
                benjin_tv.setText(""+df.format((gjj_benjin+sd_benjin)/10000.0));
                z_lixi_tv.setText(""+df.format((gjj_z_lixi+sd_z_lixi)/10000.0));

                for (int i=1;i<=year*12;i++){

                    double d_gjj_huanbenjin=gjj_benjin * gjj_lilv * Math.pow((1+gjj_lilv),i-1) / (Math.pow((1+gjj_lilv),year*12)-1);
                    gjj_huanbenjin=gjj_huanbenjin+d_gjj_huanbenjin;
                    double gjj_lixi=gjj_benjin * gjj_lilv * (Math.pow((1+gjj_lilv),year*12)-Math.pow((1+gjj_lilv),i-1)) / (Math.pow((1+gjj_lilv),year*12)-1);


                    double d_sd_huanbenjin=sd_benjin * sd_lilv * Math.pow((1+sd_lilv),i-1) / (Math.pow((1+sd_lilv),year*12)-1);
                    sd_huanbenjin=sd_huanbenjin+d_sd_huanbenjin;
                    double sd_lixi=sd_benjin * sd_lilv * (Math.pow((1+sd_lilv),year*12)-Math.pow((1+sd_lilv),i-1)) / (Math.pow((1+sd_lilv),year*12)-1);

                    FangDaiBean bean=new FangDaiBean();
                    // Here the bean's fields hold per-loan payments rather than a principal and
                    // interest split: the provident-fund payment, the sum of both payments, and
                    // the commercial payment.
                    bean.setBeanjin(df.format(gjj_yuegong));
                    bean.setLixi(df.format(sd_yuegong+gjj_yuegong));
                    bean.setYuegong(df.format(sd_yuegong));
                    // Remaining balance is the sum of both loans' unpaid principal.
                    bean.setShengyubenjin(Detailfu(df.format(gjj_benjin-gjj_huanbenjin+(sd_benjin-sd_huanbenjin))));
                    bean.setQishu(i+"期");
                    list.add(bean);
                }

            }else {//等额本金
                // Same average-of-first-and-last-payment formula as the single-loan case, applied
                // to each loan on its own.
                gjj_z_lixi=(gjj_benjin/(year*12)+gjj_benjin*gjj_lilv+(gjj_benjin/(year*12))*(1+gjj_lilv))/2*year*12-gjj_benjin;
                sd_z_lixi=(sd_benjin/(year*12)+sd_benjin*sd_lilv+(sd_benjin/(year*12))*(1+sd_lilv))/2*year*12-sd_benjin;

                zonge_tv.setText(""+df.format((gjj_benjin+gjj_z_lixi+(sd_benjin+sd_z_lixi))/10000.0));
                benjin_tv.setText(""+df.format((gjj_benjin+sd_benjin)/10000.0));
                z_lixi_tv.setText(""+df.format((gjj_z_lixi+sd_z_lixi)/10000.0));

                double sd_per_benjin = sd_benjin / (year*12);
                double gjj_per_benjin = gjj_benjin / (year*12);



                for (int i=1;i<=year*12;i++){

                    // Each loan's payment is taken before its repaid principal grows, as in the
                    // single-loan branch.
                    sd_yuegong=sd_benjin/(year*12)+(sd_benjin- sd_huanbenjin)*sd_lilv;
                    sd_huanbenjin=sd_huanbenjin+sd_per_benjin;


                    gjj_yuegong=gjj_benjin/(year*12)+(gjj_benjin- gjj_huanbenjin)*gjj_lilv;
                    gjj_huanbenjin=gjj_huanbenjin+gjj_per_benjin;


                    FangDaiBean bean=new FangDaiBean();
                    bean.setBeanjin(df.format(gjj_yuegong));
                    bean.setLixi(df.format(gjj_yuegong+sd_yuegong));
                    bean.setYuegong(df.format(sd_yuegong));
                    // Both loans' repaid principal is added before rounding, so the remaining
                    // balance is one rounded total.
                    double huanbenjin= Double.parseDouble(df.format(gjj_huanbenjin+sd_huanbenjin));
                    bean.setShengyubenjin(Detailfu(df.format(gjj_benjin+sd_benjin-huanbenjin)));
                    bean.setQishu(i+"期");
                    list.add(bean);
                }


            }
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recycleview.setLayoutManager(layoutManager);
        adapter = new FangDaiAdapter(this, list);

        // The wrapper puts the inflated header above the adapter's rows. It must be set on the
        // RecyclerView in place of the bare adapter, or the header is not shown.
        headerAndFooterWrapper = new HeaderAndFooterWrapper(adapter);

        // 添加头部
        headerAndFooterWrapper.addHeaderView(view);
        recycleview.setAdapter(headerAndFooterWrapper);
    }

    /**
     * Running values shared across loop iterations; a second call to initData would start from the
     * previous totals.
     */
    double sd_yuegong=0;//商贷月供
    double sd_z_lixi=0;//商贷总利息
    double sd_huanbenjin=0;//商贷已还本金


    double gjj_yuegong=0;
    double gjj_z_lixi=0;
    double gjj_huanbenjin=0;

    /**
     * Removes every "-" in the string, not only a leading one.
     */
    public String Detailfu(String str){
        String s = str.replaceAll("-", "");
        return s;
    }

}
