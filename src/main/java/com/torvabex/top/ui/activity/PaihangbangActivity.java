/*
 * Ranking screen that lists entries by one of three call metrics for the date passed in the
 * intent. The "title" extra sets type to 1, 2 or 3. initData sends date, page, page_size and type
 * to DataGerenPresenter.getqyrank, and the reply arrives in onCheShiSuccess. Rows ranked 1 to 3
 * become cards in ll_content inside the list header, and the rest go to PhoneListAdapter through
 * HeaderAndFooterWrapper. Pull-to-refresh and the type picker both reset page to 1 and clear the
 * adapter. Load-more requests the next page.
 */
package com.torvabex.top.ui.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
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
import com.torvabex.top.bean.PaihangbangBean;
import com.torvabex.top.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.torvabex.top.ui.adapter.PhoneListAdapter;
import com.torvabex.top.ui.presenters.DataGerenPresenter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 排行榜
 */
public class PaihangbangActivity extends BaseActivity<DataGerenPresenter> implements MainView {
    @Override
    protected DataGerenPresenter createPresenter() {
        return new DataGerenPresenter(this);
    }

    RecyclerView recyclerView;
    PhoneListAdapter adapter;
    /**
     * Replaced with each parsed reply, so it holds only the latest page; rows reach the adapter
     * through updateList, not through this field.
     */
    List<PaihangbangBean> list = new ArrayList<>();
    TextView tv_type, tv_xz;
    View titleview;
    LinearLayout ll_content;
    String date, title;
    /**
     * 1 = call count, 2 = total call time, 3 = total effective call time, matching the picker's
     * option index plus one.
     */
    public int type;
    /**
     * The next page to request. It starts at 1, returns to 1 on refresh or a new type, and
     * increases only after a reply with at least one row.
     */
    int page = 1;
    int page_size = 10;
    public HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    OptionsPickerView TypePickerView;
    /**
     * The order must match the type values, because the picker sets type to the chosen index plus
     * one.
     */
    List<String> listtitle=new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_paihangbang;
    }

    @Override
    protected void initView() {
        listtitle.add("总通话量");
        listtitle.add("总通话时长");
        listtitle.add("总有效通话时长");
        findViewById(R.id.fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        fixTitlePadding(findViewById(R.id.rl_title));
        date = getIntent().getStringExtra("date");
        title = getIntent().getStringExtra("title");
        recyclerView = findViewById(R.id.recycleview);
        adapter = new PhoneListAdapter(this, list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        titleview = LayoutInflater.from(this).inflate(R.layout.paihangbang_title, null);
        tv_type = titleview.findViewById(R.id.tv_type);

        // The title extra must be non-null and match one of the three strings; any other text
        // leaves type at 0.
        if (title.equals("总通话量")) {
            type = 1;
        } else if (title.equals("总通话时长")) {
            type = 2;
        } else if (title.equals("总有效通话时长")) {
            type = 3;
        }
        ll_content = titleview.findViewById(R.id.ll_content);
        // The wrapper shows titleview, which holds the ll_content card row, above the adapter
        // rows.
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(adapter);
        mHeaderAndFooterWrapper.addHeaderView(titleview);
        SmartRefreshLayout smartrefresh = findViewById(R.id.smartrefresh);
        smartrefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Requests another page only while the onLoadMore flag is false and sets the flag
                // first. The load-more indicator closes right away, not when the data arrives.
                if (!onLoadMore) {
                    onLoadMore = true;
                    initData();
                }
                smartrefresh.finishLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resets page and empties the adapter before the request, so a refresh always
                // reloads from the first page; ll_content is cleared when that page arrives.
                page = 1;
                adapter.remove();
                initData();
                smartrefresh.finishRefresh();
            }
        });
        recyclerView.setAdapter(mHeaderAndFooterWrapper);
        tv_xz = findViewById(R.id.tv_xz);

        tv_xz.setText(title);
        tv_type.setText(title);
        tv_xz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TypePickerView.setPicker(listtitle);
                TypePickerView.show();
            }
        });
        // Builds the picker once at startup, so TypePickerView already exists when tv_xz is
        // tapped.
        setTimeTypePickerView();
    }

    @Override
    protected void initData() {
        // page and page_size are sent as strings, type as an int.
        mPresenter.getqyrank(date, page + "", page_size + "", type);
    }

    @Override
    public void onMainSuccess(BaseModel<List<MainBean>> mainBeanBaseModel) {

    }

    @Override
    public void onTableListSuccess(BaseModel<Object> stringBaseModel) {

    }

    @Override
    public void onRestrictionsSuccess(BaseModel<Object> objects) {

    }

    @Override
    public void onUpLoadImgSuccess(BaseModel<Object> urlBaseModel) {

    }

    @Override
    public void onTextSuccess(BaseModel<BaseCallBackBean> Bean) {

    }

    /**
     * Converts the reply's data through Gson into a list of PaihangbangBean. Rows whose sort is
     * "1", "2" or "3" become cards, and all other rows are collected in lists for the adapter.
     */
    @Override
    public void onCheShiSuccess(BaseModel<Object> all) {
        JSONArray objectsarray = null;
        try {
            objectsarray = new JSONArray(gson.toJson(all.getData()));
            Type listTypes = new TypeToken<List<PaihangbangBean>>() {
            }.getType();
            list = gson.fromJson(objectsarray.toString(), listTypes);
            // Only a first-page reply clears the cards, so a later page containing sort 1 to 3
            // would add more cards.
            if (page == 1) {
                ll_content.removeAllViews();
            }
            LogUtils.e(objectsarray);
            List<PaihangbangBean> lists = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getSort().equals("1") || list.get(i).getSort().equals("2") || list.get(i).getSort().equals("3")) {
                    final View item = View.inflate(this, R.layout.thjlphb_item, null);
                    // Each card gets its own layout listener that keeps its minimum width at a
                    // third of ll_content's width, making three equal columns.
                    ll_content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                        @Override
                        public void onGlobalLayout() {
                            int width = ll_content.getWidth(); //获取控件的宽度（已经在布局中确定了位置）
                            if (item.getMinimumWidth() != width / 3) item.setMinimumWidth(width / 3); // only on a change: setting it lays out again, which calls this again
                        }
                    });
                    ImageView iv_biankuang = item.findViewById(R.id.iv_biankuang);
                    ImageView iv_touxiang = item.findViewById(R.id.iv_touxiang);
                    TextView tv_name = item.findViewById(R.id.tv_name);
                    TextView tv_fenzu = item.findViewById(R.id.tv_fenzu);
                    TextView tv_num = item.findViewById(R.id.tv_num);

                    // The number on a card follows the current type: call count, total call time
                    // or total effective call time.
                    if (type == 1) {
                        tv_num.setText(list.get(i).getCall_num());
                    } else if (type == 2) {
                        tv_num.setText(list.get(i).getTotal_call_time());
                    } else if (type == 3) {
                        tv_num.setText(list.get(i).getTotal_effective_call_time());
                    }

                    tv_name.setText(list.get(i).getUser_name());
                    tv_fenzu.setText(list.get(i).getDep_name());
                    Glide.with(this).load(list.get(i).getUser_avatar()).into(iv_touxiang);
                    if (list.get(i).getSort().equals("1")) {
                        iv_biankuang.setImageResource(R.mipmap.shuju_img_one);
                    }
                    if (list.get(i).getSort().equals("2")) {
                        iv_biankuang.setImageResource(R.mipmap.shuju_img_two);
                    }
                    if (list.get(i).getSort().equals("3")) {
                        iv_biankuang.setImageResource(R.mipmap.shuju_img_three);
                    }
                    final PaihangbangBean itemBean = list.get(i);
                    item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(PaihangbangActivity.this, TelPhoneDetailActivity.class);
                            intent.putExtra("bean", itemBean);
                            startActivity(intent);
                        }
                    });
                    // Rank 2 goes to index 0. When cards arrive as 1, 2, 3, the row builds as [1],
                    // then [2,1], then [2,1,3], so first place sits in the middle.
                    if (list.get(i).getSort().equals("2")) {
                        ll_content.addView(item, 0);
                    } else {
                        ll_content.addView(item);
                    }
                } else {
                    lists.add(list.get(i));
                }
            }
            // A reply with fewer than 10 rows, the same as page_size, counts as the last page.
            // With 10 rows or 4 rows, page increases and the rows are added. With 0 rows on page 1
            // an empty-data message shows; with 0 rows on a later page a no-more message shows.
            if (objectsarray.length() < 10) {
                if (objectsarray.length() > 0) {
                    page++;
                    adapter.updateList(lists);
                } else {
                    if (page == 1 && objectsarray.length() < 1) {
                        showError("暂无数据！");
                    } else {
                        showError("没有更多了！");
                    }
                }
            } else {
                page++;
                adapter.updateList(lists);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the picker only while TypePickerView is null. Choosing index i sets type to i + 1,
     * updates both labels, clears the adapter, resets page and reloads. For example, i = 2 gives
     * type 3 and shows the third title.
     */
    public void setTimeTypePickerView() {
       if (TypePickerView==null) {
           TypePickerView = new OptionsPickerView.Builder(this, (options1, option2, options3, v) -> {
               type = options1 + 1;
               tv_xz.setText(listtitle.get(options1));
               tv_type.setText(listtitle.get(options1));
               adapter.remove();
               page=1;
               initData();
           })
                   .setSubmitColor(getResources().getColor(R.color.bg_85736))
                   .setCancelColor(getResources().getColor(R.color.text_959595))
                   .setTitleBgColor(getResources().getColor(R.color.colorWhite))
                   .setContentTextSize(15)
                   .setSubCalSize(14)
                   .setTitleSize(17)
                   .setTitleText("")
                   .setLineSpacingMultiplier(2.0f)
                   .setTitleColor(getResources().getColor(R.color.text_1b1b1b))
                   .setLabels("", "", "")
                   .build();
       }
    }

    @Override
    public void onSuccess(BaseModel<Object> object, int code) {

    }
}
