/*
 * Shows a loan repayment schedule built from intent extras. initView binds the toolbar, a floating
 * column-title bar and an inflated header view, and reads the principal, per-period rate and
 * period count. initData then picks one of three schedules by the type extra, fills the header
 * totals and builds one FangDaiBean per period. initData uses views that initView sets, so
 * initView must run first. A scroll listener compares the accumulated scroll offset with the
 * measured header title height to show or hide the floating bar.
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

import com.blankj.utilcode.util.LogUtils;
import com.torvabex.top.R;
import com.torvabex.top.base.BaseActivity;
import com.torvabex.top.base.mvp.BasePresenter;
import com.torvabex.top.bean.FangDaiBean;
import com.torvabex.top.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.torvabex.top.ui.adapter.FangDaiAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 等额本息 / 等额本金
 */
public class FangDaiTwoActivity extends BaseActivity {


    /**
     * Schedule chosen from the "type" extra: 0 is equal installments, 1 is equal principal, and
     * any other value pays only interest until the last period.
     */
    int type = 0;
    double sd_benjin, gjj_benjin;
    /**
     * Running total of principal repaid so far; it must start at 0 because each row's remaining
     * principal is sd_benjin minus this total.
     */
    double sd_huanbenjin, gjj_huanbenjin;
    double sd_lilv, gjj_lilv;
    int huankuan_type;
    /**
     * Used as the number of periods: every schedule loops while i <= year, so 12.5 gives 12 rows.
     */
    double year;
    double sd_z_lixi, gjj_z_lixi;
    LinearLayout title;
    double sd_yuegong, gjj_yuegong;
    TextView zonge_tv, benjin_tv, z_lixi_tv;
    List<FangDaiBean> list = new ArrayList<>();
    View view;
    RecyclerView recycleview;
    HeaderAndFooterWrapper headerAndFooterWrapper;
    FangDaiAdapter adapter;
    TextView title_one_tv, title_two_tv, title_three_tv;
    LinearLayout ll_content;
    LinearLayout list_title;
    LinearLayout list_title_activity;
    TextView tv_one, tv_two, tv_three;

    /**
     * Sum of -dy over all scroll events, so -y is how far the list has scrolled down.
     */
    int y = 0;
    /**
     * Height of the header's title block, measured after layout; while it is still 0 the floating
     * bar shows as soon as the list scrolls at all.
     */
    int top = 0;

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
        fixTitlePadding(findViewById(R.id.rl_title));

        ImageView fanhui = findViewById(R.id.fanhui);
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FangDaiTwoActivity.this.finish();
            }
        });
        list_title_activity = findViewById(R.id.list_title_activity);
        tv_one = findViewById(R.id.tv_one);
        tv_two = findViewById(R.id.tv_two);
        tv_three = findViewById(R.id.tv_three);
        // Inflated without a parent; it becomes the RecyclerView header in initData, so the totals
        // and column titles scroll away with the rows.
        view = LayoutInflater.from(this).inflate(R.layout.fangdai_title, null);
        title_one_tv = view.findViewById(R.id.title_one_tv);
        title_two_tv = view.findViewById(R.id.title_two_tv);
        title_three_tv = view.findViewById(R.id.title_three_tv);
        title = view.findViewById(R.id.title);
        // The height is only known after layout, so it is read in a one-shot listener that removes
        // itself on its first callback.
        title.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //测量完毕从监听中移除
                title.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                top = title.getHeight();
            }

        });
        type = getIntent().getIntExtra("type", 0);
        // The header's column titles and the floating bar get the same labels, so the bar looks
        // the same when it stands in for the scrolled-off header.
        title_one_tv.setText("本期月供");
        tv_one.setText("本期月供");
        title_two_tv.setText("本期本金");
        tv_two.setText("本期本金");
        title_three_tv.setText("本期利息");
        tv_three.setText("本期利息");

        Log.i("top----", top + "");

        huankuan_type = getIntent().getIntExtra("huankuan_type", 0);
        sd_benjin = getIntent().getDoubleExtra("sd_benjin", 0);
        gjj_benjin = getIntent().getDoubleExtra("gjj_benjin", 0);
        gjj_lilv = getIntent().getDoubleExtra("gjj_lilv", gjj_lilv);
        sd_lilv = getIntent().getDoubleExtra("sd_lilv", 0);
        year = getIntent().getDoubleExtra("year", 0);
        zonge_tv = view.findViewById(R.id.zonge_tv);
        benjin_tv = view.findViewById(R.id.benjin_tv);
        z_lixi_tv = view.findViewById(R.id.z_lixi_tv);
        ll_content = view.findViewById(R.id.ll_content);
        list_title = view.findViewById(R.id.list_title);
        Log.i("sd_benjin----", sd_benjin + "");
        Log.i("sd_lilv----", sd_lilv + "");
        Log.i("year----", year + "");
        recycleview = findViewById(R.id.recycleview);
        // The floating title is only tracked from API 23. Below that it is never toggled.
        if (Build.VERSION.SDK_INT >= 23) {
            recycleview.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // y goes down by each scroll's dy. The floating title stays hidden while -y is
                    // between 0 and the header height top, and shows once the inflated header has
                    // scrolled past.
                    y -= dy;
                    if (y == 0) {
                        list_title_activity.setVisibility(View.GONE);
                    } else if (-y > 0 && -y <= top) {
                        list_title_activity.setVisibility(View.GONE);
                    } else {
                        list_title_activity.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

    }

    @Override
    protected void initData() {

        switch (type) {
            // Monthly payment uses M = P·r·(1+r)^n / ((1+r)^n − 1). With P=120000, r=0.01 and
            // n=12, (1.01)^12 ≈ 1.126825, so M ≈ 10661.85 and total interest ≈ 12·10661.85 −
            // 120000 ≈ 7942.2. With r=0 the denominator is 0 and the double math gives NaN.
            case 0:
                //等额本息
                //月供
                sd_yuegong = sd_benjin * sd_lilv * Math.pow((1 + sd_lilv), year) / (Math.pow((1 + sd_lilv), year) - 1);
                //总利息
                sd_z_lixi = year * sd_yuegong - sd_benjin;

                // Header totals are shown divided by 10000, and the total repaid is principal plus
                // interest.
                zonge_tv.setText((df.format((sd_benjin + sd_z_lixi) / 10000.0f)) + "");
                benjin_tv.setText((df.format(sd_benjin / 10000.0f)) + "");
                z_lixi_tv.setText((df.format(sd_z_lixi / 10000.0f)) + "");
                Log.i("yuegong----", sd_yuegong + "");
                Log.i("z_lixi----", sd_z_lixi + "");
                for (int i = 1; i <= year; i++) {
                    // Period i's principal grows geometrically; for i=1 in the example it is
                    // 1200/0.126825 ≈ 9461.85, and the interest below is 1200, adding up to the
                    // fixed 10661.85.
                    double bj = sd_benjin * sd_lilv * Math.pow((1 + sd_lilv), i - 1) / (Math.pow((1 + sd_lilv), year) - 1);
                    sd_huanbenjin += bj;
                    double lx = (sd_benjin * sd_lilv * (Math.pow((1 + sd_lilv), year) - Math.pow((1 + sd_lilv), i - 1))) / (Math.pow((1 + sd_lilv), year) - 1);
                    FangDaiBean bean = new FangDaiBean();
                    bean.setBeanjin(df.format(bj) + "");
                    bean.setLixi(df.format(lx) + "");
                    bean.setYuegong(df.format(sd_yuegong) + "");
                    // Floating error can leave the last remaining value just under zero, and
                    // Detailfu drops the minus sign.
                    bean.setShengyubenjin(Detailfu(df.format(sd_benjin - sd_huanbenjin)) + "");
                    bean.setQishu(i + "期");
                    list.add(bean);
                }
                break;
            case 1:
                // Each period repays P/n and pays interest on what is still owed, computed before
                // sd_huanbenjin grows. With P=120000, n=12 and r=0.01 the payments are 11200,
                // 11100, and so on down to 10100.
                double yue_bj = sd_benjin / year;
                for (int i = 1; i <= year; i++) {
                    sd_yuegong = sd_benjin / year + (sd_benjin - sd_huanbenjin) * sd_lilv;
                    double bj = sd_benjin / year;
                    double lx = (sd_benjin - sd_huanbenjin) * sd_lilv;
                    sd_huanbenjin += bj;
                    FangDaiBean bean = new FangDaiBean();
                    bean.setBeanjin(df.format(bj) + "");
                    bean.setLixi(df.format(lx) + "");
                    bean.setYuegong(df.format(sd_yuegong) + "");
                    // Remaining principal is taken from the formatted repaid total, so it matches
                    // the rounded figures in the rows.
                    Double haidai = Double.parseDouble(df.format(sd_huanbenjin));
                    bean.setShengyubenjin(Detailfu(df.format(sd_benjin - haidai)) + "");
                    bean.setQishu(i + "期");
                    list.add(bean);
                }
                // Closed form of the falling payments: (first + last)/2·n − P, where first = P/n +
                // P·r and last = P/n·(1+r). Example: (11200+10100)/2·12 − 120000 = 7800, which
                // equals 1200+1100+…+100.
                sd_z_lixi = (yue_bj + sd_benjin * sd_lilv + yue_bj * (1 + sd_lilv)) / 2 * year - sd_benjin;
                zonge_tv.setText((df.format((sd_benjin + sd_z_lixi) / 10000.0f)) + "");
                benjin_tv.setText((df.format(sd_benjin / 10000.0f)) + "");
                z_lixi_tv.setText((df.format(sd_z_lixi / 10000.0f)) + "");
                break;
            // Interest only: every period pays P·r, and the whole principal is repaid in the last
            // period. With P=120000, r=0.01 and n=12, each row is 1200, the last row is 121200,
            // and total interest 14400 shows as 1.44.
            default:
                //商业贷款每期利息=本金×利率
                double sd_lx = sd_benjin * sd_lilv;
                LogUtils.e("lil",sd_lilv+"");
                LogUtils.e("lil",sd_lilv+"");
                LogUtils.e("lil",sd_benjin+"");
                LogUtils.e("lx_yue",sd_lx+"");
                benjin_tv.setText(df.format(sd_benjin / 10000.0f) + "");
                z_lixi_tv.setText(df.format(sd_lx * year / 10000.0f) + "");
                zonge_tv.setText(df.format(sd_benjin / 10000.0f + sd_lx * year / 10000.0f) + "");
                for (int i = 1; i <= year; i++) {
                    FangDaiBean bean = new FangDaiBean();
                    // Compares the int counter with the double period count, so only a
                    // whole-number year produces the final repayment row.
                    if (i == year) {
                        bean.setBeanjin(df.format(sd_benjin) + "");
                        bean.setLixi(df.format(sd_lx) + "");
                        bean.setYuegong(df.format(sd_lx + sd_benjin) + "");
                        bean.setShengyubenjin(Detailfu(df.format(0)) + "");
                    } else {
                        bean.setBeanjin(df.format( 0) + "");
                        bean.setLixi(df.format(sd_lx) + "");
                        bean.setYuegong(df.format(sd_lx ) + "");
                        bean.setShengyubenjin(Detailfu(df.format(sd_benjin) + ""));
                    }
                    bean.setQishu(i + "期");
                    list.add(bean);
                }
                LogUtils.e("利息",sd_lx);
                break;
        }
        // The adapter is created only after list is filled, and the wrapper places the inflated
        // header view above the rows.
        LinearLayoutManager manager = new LinearLayoutManager(FangDaiTwoActivity.this);
        recycleview.setLayoutManager(manager);
        adapter = new FangDaiAdapter(this, list);
        headerAndFooterWrapper = new HeaderAndFooterWrapper(adapter);
        headerAndFooterWrapper.addHeaderView(view);
        recycleview.setAdapter(headerAndFooterWrapper);
    }
    /**
     * Removes every minus sign from a formatted number, so any negative value is shown as its
     * absolute value.
     */
    public String Detailfu(String value) {
        return value.replaceAll("-", "");
    }
}
