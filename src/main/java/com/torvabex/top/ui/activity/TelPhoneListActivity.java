/*
 * Shows a paged list of phone-call records for one of four call metrics, picked by s_title,
 * filtered by date and by a two-state switch held in type (1 or 2). initView reads the starting
 * metric, date and type from the Intent and wires the switch, the title picker and
 * pull-to-refresh. initData sends the request for the current metric with the shared page, type
 * and date. onSuccess shows the metric's average and hands each page to the adapter. Changing the
 * switch or the metric always resets page to 1 and clears the adapter before requesting again.
 */
package com.torvabex.top.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.torvabex.top.R;
import com.torvabex.top.activity.MainBean;
import com.torvabex.top.activity.MainView;
import com.torvabex.top.base.BaseActivity;
import com.torvabex.top.base.mvp.BaseModel;
import com.torvabex.top.bean.BaseCallBackBean;
import com.torvabex.top.bean.PhonelistBean;
import com.torvabex.top.ui.adapter.TelPhoneListAdapter;
import com.torvabex.top.ui.presenters.DataGerenPresenter;
import com.torvabex.top.utils.Diputil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TelPhoneListActivity extends BaseActivity<DataGerenPresenter> implements MainView, View.OnClickListener {
    TextView tv_title;
    /**
     * Mirrors type: true when type is 1, false when it is 2.
     */
    boolean kaiguan = false;
    RelativeLayout rl_kaiguan;
    ImageView iv_kaiguan;
    ImageView iv_kaiguan2;
    TextView tv_pjz;

    LinearLayout ll_kaiguan;
    RecyclerView recyclerView;
    TelPhoneListAdapter adapter;

    /**
     * Next page to request; onSuccess increments it after each non-empty response.
     */
    int page = 1;
    int page_size = 10;

    /**
     * Sent with each request as the switch state; also decides which side the switch knob rests
     * on.
     */
    public int type = 1;

    String date;
    List<PhonelistBean> list = new ArrayList<>();
    public String s_title;
    /**
     * The four metric titles, in picker order; their text must match the case labels in initData
     * and onSuccess exactly.
     */
    List<String> title = new ArrayList<>();


    @Override
    protected DataGerenPresenter createPresenter() {
        return new DataGerenPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tel_phone_list;
    }

    @Override
    protected void initView() {
        type = getIntent().getIntExtra("type", 1);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setOnClickListener(this);

        // Only builds the picker; its options are supplied later, in onClick via setPicker, so the
        // titles below need not exist yet.
        setTimeTypePickerView();
        title.add("总通话数量");
        title.add("总有效通话数量");
        title.add("总通话时长");
        title.add("总有效通话时长");

        // The initial metric comes from the Intent.
        s_title = getIntent().getStringExtra("s_title");
        tv_title.setText(s_title);
        date = getIntent().getStringExtra("date");
        fixTitlePadding(findViewById(R.id.rl_title));
        rl_kaiguan = this.findViewById(R.id.rl_kaiguan);
        rl_kaiguan.setOnClickListener(this);
        iv_kaiguan = this.findViewById(R.id.iv_kaiguan);
        iv_kaiguan2 = this.findViewById(R.id.iv_kaiguan2);
        ll_kaiguan = this.findViewById(R.id.ll_kaiguan);
        recyclerView = this.findViewById(R.id.recycleview);
        adapter = new TelPhoneListAdapter(this, list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(TelPhoneListActivity.this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        SmartRefreshLayout smartrefresh = findViewById(R.id.smartrefresh);
        // Load-more is off, so only pull-to-refresh triggers this listener. onLoadMore would
        // request the page already advanced by onSuccess.
        smartrefresh.setEnableLoadMore(false);
        smartrefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                initData();
                smartrefresh.finishLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts from the first page and empties the adapter, so the reloaded
                // page is not shown beside the old rows.
                page = 1;
                adapter.remove();
                initData();
                smartrefresh.finishRefresh();
            }
        });
        tv_pjz = this.findViewById(R.id.tv_pjz);
        findViewById(R.id.fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Sets the switch to match the incoming type with zero duration, so it appears in place
        // without animating. Type 1 puts the knob 40dp to the right; any other value puts it at 0.
        if (type == 1) {
            ll_kaiguan.animate().translationX(Diputil.dip2px(this, 40))
                    .setDuration(0);
            iv_kaiguan.setBackgroundResource(R.mipmap.bg_dabiao);
            kaiguan = true;
        } else {
            ll_kaiguan.animate().translationX(0)
                    .setDuration(0);
            kaiguan = false;
            iv_kaiguan.setBackgroundResource(R.mipmap.bg_weidabiao);
        }
    }

    @Override
    protected void initData() {
        // Expects s_title to be non-null, since switching on a null String throws. A title outside
        // the four cases sends no request.
        switch (s_title) {
            case "总通话数量":
                mPresenter.getqiyezthsl(date, type + "", page + "", page_size + "");
                break;
            case "总有效通话数量":
                mPresenter.getqiyeyxthsl(date, type + "", page + "", page_size + "");
                break;
            case "总通话时长":
                mPresenter.getqiyezthsc(date, type + "", page + "", page_size + "");
                break;
            case "总有效通话时长":
                mPresenter.getqiyezyxthsc(date, type + "", page + "", page_size + "");
                break;
        }
    }

    @Override
    public void onSuccess(BaseModel<Object> objectBaseModel, int type) {
        try {
            // The extend object carries the averages; each metric reads its own key and shows it
            // after the target-average label.
            JSONObject jsonObject = new JSONObject(gson.toJson(objectBaseModel.getExtend()));
            switch (s_title) {
                case "总通话数量":
                    String count = jsonObject.getString("avg_staff_call_num");
                    tv_pjz.setText("目标平均值:" + count);
                    break;
                case "总有效通话数量":
                    String count2 = jsonObject.getString("avg_staff_effective_call_num");
                    tv_pjz.setText("目标平均值:" + count2);
                    break;
                case "总通话时长":
                    String count3 = jsonObject.getString("avg_staff_call_time");
                    tv_pjz.setText("目标平均值:" + count3);
                    break;
                case "总有效通话时长":
                    String count4 = jsonObject.getString("avg_staff_effective_call_time");
                    tv_pjz.setText("目标平均值:" + count4);
                    break;
            }
            // The data array is converted back to a list of PhonelistBean through its JSON text.
            // The list field is replaced, not appended to.
            JSONArray jsonArray = new JSONArray(gson.toJson(objectBaseModel.getData()));
            list = gson.fromJson(jsonArray.toString(), new TypeToken<List<PhonelistBean>>() {
            }.getType());
            // The literal 10 matches page_size, so a shorter response is treated as the last page.
            // For example, page 1 with 10 rows moves page to 2 and shows them. Page 2 with 4 rows
            // moves page to 3 and shows them. An empty response on page 1 shows the no-data
            // message. An empty response on any later page shows the no-more message, and page
            // stays put.
            if (jsonArray.length() < 10) {
                if (jsonArray.length() > 0) {
                    page++;
                    adapter.updateList(list);
                } else {
                    if (page == 1 && jsonArray.length() < 1) {
                        showError("暂无数据！");
                    } else
                        showError("没有更多了！");
                }
            } else {
                page++;
                adapter.updateList(list);
            }

        } catch (JSONException e) {
            // If a key or the array is missing, the error is only printed: the average and the
            // list stay unchanged.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_kaiguan:
                // Flips type between 1 and 2, and animates the knob over 200ms to the matching
                // side. Because the data depends on type, page resets to 1, the adapter is cleared
                // and the current metric is requested again.
                if (type == 1) {
                    type = 2;
                    kaiguan = false;
                    ll_kaiguan.animate().translationX(0)
                            .setDuration(200);
                    iv_kaiguan.setBackgroundResource(R.mipmap.bg_weidabiao);
                } else {
                    type = 1;
                    ll_kaiguan.animate().translationX(Diputil.dip2px(this, 40))
                            .setDuration(200);
                    iv_kaiguan.setBackgroundResource(R.mipmap.bg_dabiao);
                    kaiguan = true;
                }
                page = 1;
                adapter.remove();
                initData();
                break;
            case R.id.tv_title:
                // Options are set each time the picker opens, from the title list filled in
                // initView.
                TypePickerView.setPicker(title);
                TypePickerView.show();
                break;

        }
    }

    /**
     * Built once by setTimeTypePickerView and reused on each tap of the title.
     */
    OptionsPickerView TypePickerView;

    public void setTimeTypePickerView() {
        // The null check keeps the picker from being rebuilt if this method is called again.
        if (TypePickerView == null) {
            TypePickerView = new OptionsPickerView.Builder(this, (options1, option2, options3, v) -> {
                /*选择列表*/
                page = 1;
                adapter.remove();
                // options1 indexes the title list; the chosen title becomes s_title. That switches
                // both the request sent by initData and the average key read in onSuccess, so
                // paging restarts first.
                s_title = title.get(options1);
                tv_title.setText(s_title);
                initData();
            })

                    .setSubmitColor(getResources().getColor(R.color.bg_85736))
                    .setCancelColor(getResources().getColor(R.color.text_959595))
                    .setTitleBgColor(getResources().getColor(R.color.colorWhite))
                    .setContentTextSize(15)
                    .setSubCalSize(14)
                    .setTitleSize(17)
                    .setTitleText("时间")
                    .setLineSpacingMultiplier(2.0f)
                    .setTitleColor(getResources().getColor(R.color.text_1b1b1b))
                    .setLabels("", "", "")
                    .build();
        }

    }
    /**
     * This screen handles results only in onSuccess; the other MainView callbacks here are empty.
     */
    @Override
    public void onMainSuccess(BaseModel<List<MainBean>> listBaseModel) {

    }

    @Override
    public void onUpLoadImgSuccess(BaseModel<Object> objectBaseModel) {

    }

    @Override
    public void onTableListSuccess(BaseModel<Object> objectBaseModel) {

    }

    @Override
    public void onCheShiSuccess(BaseModel<Object> objectBaseModel) {

    }

    @Override
    public void onRestrictionsSuccess(BaseModel<Object> objectBaseModel) {

    }

    @Override
    public void onTextSuccess(BaseModel<BaseCallBackBean> objectBaseModel) {

    }
}
