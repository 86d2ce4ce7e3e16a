/*
 * Shows a work dashboard of three Allragment pages in a ViewPager, kept in step with a RadioGroup,
 * plus controls that change what the current page shows. The shared fields are set here: type
 * (personal or enterprise, from an options picker), start_time and end_time (from a bottom
 * calendar dialog) and from (current page index). After each change, the fragment at index from
 * gets setinitData. A popup under the add icon opens AddWordActivity for a daily report or a
 * visit, and a 1001 result triggers the same refresh. initView must run before any click, because
 * it builds the picker and the view references.
 */
package com.torvabex.top.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.pickerview.OptionsPickerView;
import com.torvabex.top.App;
import com.torvabex.top.R;
import com.torvabex.top.activity.MainBean;
import com.torvabex.top.activity.MainView;
import com.torvabex.top.base.BaseActivity;
import com.torvabex.top.base.BaseFragment;
import com.torvabex.top.base.mvp.BaseModel;
import com.torvabex.top.bean.BaseCallBackBean;
import com.torvabex.top.ui.fragment.Allragment;
import com.torvabex.top.ui.presenters.WorkPresenter;
import com.torvabex.top.utils.BottomDialogUtil;
import com.torvabex.top.utils.Calendar.CalendarList;
import com.torvabex.top.utils.Calendar.DateBean;
import com.torvabex.top.utils.PopWinDownUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/***
 * 工作台
 */

public class WorkListActivity extends BaseActivity<WorkPresenter> implements MainView, View.OnClickListener {

    public int type = 2;//类型 2为个人  1为企业
    public int from = 0;//当前页下标 0、1、2
    ViewPager viewpager;
    TextView tv_title;
    ImageView add_iv;
    LinearLayout ll_time;
    TextView textview_time;
    View viewbgall;

    List<BaseFragment> fragmentList = new ArrayList<>();
    RadioGroup radio_group;
    /**
     * Formats calendar item dates as yyyy-MM-dd so they can be compared as strings with today's
     * date or with start_time.
     */
    SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * These three references start as the instances getItem hands out, but instantiateItem
     * overwrites them with whatever the pager really shows. Code that calls setinitData through
     * them therefore reaches the live page.
     */
    Allragment fragemtn1 = new Allragment();
    Allragment fragemtn2 = new Allragment();
    Allragment fragemtn3 = new Allragment();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_work_list;
    }

    @Override
    protected WorkPresenter createPresenter() {
        return new WorkPresenter(this);
    }

    @Override
    protected void initView() {

        findViewById(R.id.fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_title = findViewById(R.id.tv_title);
        tv_title.setOnClickListener(this);
        // Option index 0 is always the personal entry. The picker callback in setp relies on this
        // order to map index 0 to type 2 and any other index to type 1.
        checklist.add("个人");
        // The enterprise entry exists only when App.service_admin is non-zero and App.usertype is
        // 2; otherwise the picker has the single personal option.
        if (App.service_admin != 0 && App.usertype == 2) {
            checklist.add("企业");
        }
        findViewById(R.id.rl_seach).setOnClickListener(this);
        ll_time = findViewById(R.id.ll_time);
        ll_time.setOnClickListener(this);
        textview_time = findViewById(R.id.textview_time);
        viewbgall = findViewById(R.id.viewbgall);
        viewbgall.setOnClickListener(this);

        radio_group = findViewById(R.id.radio_group);


        // Page order follows the order added here: index 0, 1 and 2 match rb_one, rb_two and
        // rb_three, and also fragemtn1 to fragemtn3.
        fragmentList.add(fragemtn1);
        fragmentList.add(fragemtn2);
        fragmentList.add(fragemtn3);

        fixTitlePadding(findViewById(R.id.rl_title));
        add_iv = findViewById(R.id.add_iv);
        add_iv.setOnClickListener(this);
        viewpager = findViewById(R.id.viewpager);
        viewPagerAdapter myAdapter = new viewPagerAdapter(getSupportFragmentManager());
        viewpager.setAdapter(myAdapter);
        // With a limit of 3 (the list size), every one of the three pages stays instantiated while
        // the user swipes between them.
        viewpager.setOffscreenPageLimit(fragmentList.size());

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping updates from and checks the matching radio button. That fires
                // onCheckedChanged, whose setCurrentItem targets the page already shown, so
                // ViewPager returns early and the two listeners don't loop.
                switch (position) {
                    case 0:
                        from = 0;
                        radio_group.check(R.id.rb_one);
                        break;
                    case 1:
                        from = 1;
                        radio_group.check(R.id.rb_two);
                        break;
                    case 2:
                        from = 2;
                        radio_group.check(R.id.rb_three);
                        break;
                }
                ((Allragment) fragmentList.get(position)).setinitData();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A radio tap jumps without animation. The resulting page change arrives at
                // onPageSelected, which then calls setinitData, so this listener doesn't call it
                // itself.
                switch (checkedId) {
                    case R.id.rb_one:
                        from = 0;
                        viewpager.setCurrentItem(0, false);
                        break;
                    case R.id.rb_two:
                        from = 1;
                        viewpager.setCurrentItem(1, false);
                        break;
                    case R.id.rb_three:
                        from = 2;
                        viewpager.setCurrentItem(2, false);
                        break;
                }
            }
        });

        // Builds the type picker once here, so the tv_title click can assume gerenTypePickerView
        // is not null.
        setp();
    }


    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_title:
                // The option list is reapplied before each show, so the picker always reflects
                // checklist as filled in initView.
                gerenTypePickerView.setPicker(checklist);
                gerenTypePickerView.show();
                break;
            case R.id.add_iv:
                pop();
                break;
            case R.id.ll_time:
                //显示时间
                if (timedialog == null) {
                    timedialog = new Dialog(this, R.style.BottomDialogStyle);
                }

                if (viewtime == null) {
                    viewtime = LayoutInflater.from(this).inflate(R.layout.time_dialog, null);
                    calendarView = viewtime.findViewById(R.id.calendarList);
                    //滚动到已选开始日期，未选时滚动到今天

                    for (int i = 0; i < calendarView.adapter.data.size(); i++) {
                        if (calendarView.adapter.data.get(i).getDate() != null) {
                            if (start_time == null) {
                                if (date.format(calendarView.adapter.data.get(i).getDate()).equals(date.format(new Date().getTime()))) {
                                    calendarView.recyclerView.scrollToPosition(i - 7);
                                }
                            } else {
                                if (date.format(calendarView.adapter.data.get(i).getDate()).equals(start_time)) {
                                    calendarView.recyclerView.scrollToPosition(i - 7);
                                }
                            }
                        }
                    }
                }
                // The listeners below are set again on each open. setOnClickListener replaces the
                // earlier listener, so each button has one handler at a time.
                TextView time_false = viewtime.findViewById(R.id.time_false);
                TextView time_true = viewtime.findViewById(R.id.time_true);
                TextView chongzhi = viewtime.findViewById(R.id.chongzhi);

                time_false.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        timedialog.dismiss();
                    }
                });

                time_true.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both ends of the range must come back from the calendar callback before
                        // the range is applied; otherwise an error is shown and the dialog stays
                        // open.
                        if (start_time != null && end_time != null) {
                            textview_time.setText(start_time + "--" + end_time);
                            // substring(5) drops the first five characters of a yyyy-MM-dd string,
                            // leaving MM-dd. A range is therefore shown as MM-dd--MM-dd.
                            textview_time.setText(start_time.substring(5) + "--" + end_time.substring(5));
                            timedialog.dismiss();
                            if (from == 1) {
                                fragemtn2.setinitData();
                            } else if (from == 2) {
                                fragemtn3.setinitData();
                            } else if (from == 0) {
                                fragemtn1.setinitData();
                            }
                        } else {
                            showError("请选择日期范围");
                        }
                    }
                });
                chongzhi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The calendar is cleared only when a start has been chosen. end_time is
                        // nulled only when calendarView.endDate is set. The current page is
                        // refreshed in either case.
                        if (start_time != null) {
                            calendarView.clearState();
                            //重置
                            if (calendarView.startDate != null) {
                                calendarView.startDate.setItemState(DateBean.ITEM_STATE_NORMAL);
                                start_time = null;
                            }
                            if (calendarView.endDate != null) {
                                calendarView.endDate.setItemState(DateBean.ITEM_STATE_NORMAL);
                                end_time = null;
                            }
                            calendarView.adapter.notifyDataSetChanged();
                            textview_time.setText("");
                        }
                        if (from == 1) {
                            fragemtn2.setinitData();
                        } else if (from == 2) {
                            fragemtn3.setinitData();
                        } else if (from == 0) {
                            fragemtn1.setinitData();
                        }
                    }
                });
                calendarView.setOnDateSelected(new CalendarList.OnDateSelected() {
                    @Override
                    public void selected(String startDate, String endDate) {
                        //回调所选时间范围
                        start_time = startDate;
                        end_time = endDate;
                    }
                });
                BottomDialogUtil.Dia(timedialog, this, viewtime);
                break;
            case R.id.rl_seach:
                startActivity(new Intent(WorkListActivity.this, WorkSearchActivity.class));
                break;
            case R.id.viewbgall:
                // Tapping the dimmed background closes the add popup and hides the background view
                // together.
                if (popWinDownUtil4 != null) {
                    popWinDownUtil4.dismiss();
                    viewbgall.setVisibility(View.GONE);
                }
                break;
            // ll_zou and ll_day live in the popup layout from pop(), which routes their clicks to
            // this method. The extra "from" is 2 for a visit and 1 for a daily report, and both
            // use request code 1001.
            case R.id.ll_zou://走访
                Intent intent2 = new Intent(this, AddWordActivity.class);
                intent2.putExtra("from", 2);
                startActivityForResult(intent2, 1001);
                if (popWinDownUtil4 != null) {
                    popWinDownUtil4.dismiss();
                    viewbgall.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_day://日报
                Intent intent = new Intent(this, AddWordActivity.class);
                intent.putExtra("from", 1);
                startActivityForResult(intent, 1001);
                if (popWinDownUtil4 != null) {
                    popWinDownUtil4.dismiss();
                    viewbgall.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result whose request code and result code are both 1001 refreshes the current
        // page; any other result is ignored.
        if (requestCode == 1001 && resultCode == 1001) {
            if (from == 1) {
                fragemtn2.setinitData();
            } else if (from == 2) {
                fragemtn3.setinitData();
            } else if (from == 0) {
                fragemtn1.setinitData();
            }
        }
    }

    private class viewPagerAdapter extends FragmentStatePagerAdapter {
        public viewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass may return a fragment the FragmentManager restored, rather than the
            // one from getItem. Writing it back into fragmentList and the matching field keeps
            // later setinitData calls aimed at the fragment on screen.
            Allragment fragment = (Allragment) super.instantiateItem(container, position);
            fragmentList.set(position, fragment);
            if (position == 0) {
                fragemtn1 = fragment;
            } else if (position == 1) {
                fragemtn2 = fragment;
            } else if (position == 2) {
                fragemtn3 = fragment;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }

    PopWinDownUtil popWinDownUtil4;

    /**
     * Builds the add popup with the day-report and visit entries. Only the first call creates
     * popWinDownUtil4, using the view inflated in that call; later calls just show it again.
     */
    private void pop() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.work_pop_item, null);
        LinearLayout ll_day = inflate.findViewById(R.id.ll_day);
        LinearLayout ll_zou = inflate.findViewById(R.id.ll_zou);

        ll_day.setOnClickListener(this);
        ll_zou.setOnClickListener(this);

        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // popWinDownUtil4 is assigned before show, so it is set by the time the user can
                // tap this view.
                popWinDownUtil4.dismiss();
            }
        });

        if (popWinDownUtil4 == null) {
            popWinDownUtil4 = new PopWinDownUtil(this, inflate, add_iv, viewbgall);
        }
        popWinDownUtil4.show();
    }

    @Override
    public void onMainSuccess(BaseModel<List<MainBean>> listBaseModel) {

    }

    public void setp() {
        if (gerenTypePickerView == null) {
            // options1 is an index into checklist. Index 0 sets type 2 (personal) and any other
            // index sets type 1. The title then shows the chosen label, and the current page is
            // refreshed.
            gerenTypePickerView = new OptionsPickerView.Builder(this, (options1, option2, options3, v) -> {
                tv_title.setText(checklist.get(options1));
                if (options1 == 0) {//个人
                    type = 2;
                } else {
                    type = 1;
                }
                if (from == 0) {
                    fragemtn1.setinitData();
                } else if (from == 1) {
                    fragemtn2.setinitData();
                } else if (from == 2) {
                    fragemtn3.setinitData();
                }
            }).setSubmitColor(getResources().getColor(R.color.bg_85736))//确定按钮文字颜色
                    .setCancelColor(getResources().getColor(R.color.text_959595))//取消按钮颜色
                    .setTitleBgColor(getResources().getColor(R.color.colorWhite))//标题背景颜色
                    .setContentTextSize(15)
                    .setSubCalSize(14)
                    .setTitleSize(17)
                    .setTitleText("选择")
                    .setLineSpacingMultiplier(2.0f)
                    .setTitleColor(getResources().getColor(R.color.text_1b1b1b))//标题文字颜色
                    .setLabels("", "", "")
                    .build();
        }
    }

    @Override
    public void onTextSuccess(BaseModel<BaseCallBackBean> baseCallBackBeanBaseModel) {

    }

    @Override
    public void onUpLoadImgSuccess(BaseModel<Object> objectBaseModel) {

    }

    @Override
    public void onCheShiSuccess(BaseModel<Object> objectBaseModel) {

    }

    @Override
    public void onTableListSuccess(BaseModel<Object> objectBaseModel) {

    }

    @Override
    public void onSuccess(BaseModel<Object> o, int i) {

    }

    @Override
    public void onRestrictionsSuccess(BaseModel<Object> objectBaseModel) {

    }

    CalendarList calendarView;
    Dialog timedialog;
    OptionsPickerView gerenTypePickerView;
    View viewtime;
    List<String> checklist = new ArrayList<>();
    /**
     * Filled from the calendar callback and compared with date.format output, so they are expected
     * in yyyy-MM-dd form. null means no range is chosen.
     */
    public String start_time, end_time;
}
