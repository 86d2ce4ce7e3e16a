/*
 * Shows a paged list of products, or of favourites, with a side drawer of filters, and hands each
 * list request to ContrastPresent. initView wires the widgets and listeners. Saixuan then copies
 * the four filter strings (o_type, quota, repayment_method, application_method) into the drawer
 * controls and the summary labels. initData builds a request map from page, type and those
 * filters. The presenter answers through onSuccess, which fills one of two adapters and advances
 * page, and through onPk, which updates one row's compare state. Every reload path sets page back
 * to 1 and empties at least the list about to be shown before calling initData.
 */
package com.torvabex.top.ui.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.torvabex.top.App;
import com.torvabex.top.R;
import com.torvabex.top.activity.MainBean;
import com.torvabex.top.base.BaseActivity;
import com.torvabex.top.base.mvp.BaseModel;
import com.torvabex.top.bean.BaseCallBackBean;
import com.torvabex.top.bean.CollectOneBean;
import com.torvabex.top.bean.ProductListBean;
import com.torvabex.top.ui.ContrastView;
import com.torvabex.top.ui.adapter.ContrastAdapter;
import com.torvabex.top.ui.adapter.ContrastOneAdapter;
import com.torvabex.top.ui.presenters.ContrastPresent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as both the view for ContrastPresent and the click handler for the compare icon, the two
 * tabs and the drawer buttons, all dispatched in onClick by view id.
 */
public class ContrastActivity extends BaseActivity<ContrastPresent> implements ContrastView, View.OnClickListener {

    /**
     * Adapter for the product tab (type 0); it also receives this activity as its third argument.
     */
    ContrastOneAdapter adapter;
    /**
     * Adapter for the favourites tab (type 1), backed at first by the list field.
     */
    ContrastAdapter adaptertwo;
    DrawerLayout dra;
    SmartRefreshLayout smartrefresh;
    RecyclerView recycleview;
    /**
     * Quota checkboxes in display order; a checkbox's index in this list is the code stored in
     * quota, so the order of the add calls below fixes the codes.
     */
    List<CheckBox> edulist = new ArrayList<>();
    /**
     * Repayment checkboxes, indexed the same way as edulist but feeding repayment_method.
     */
    List<CheckBox> replist = new ArrayList<>();
    LinearLayout ll_right;
    Button btn_del;
    Button btn_true;
    RadioGroup rb_type;
    TextView tv_one;
    TextView tv_two;
    TextView tv_three;
    RadioGroup rg_fangshi;
    TextView tv_four;
    CheckBox edu_checkboxone;
    CheckBox edu_checkboxtwo;
    CheckBox edu_checkboxthree;
    CheckBox edu_checkboxfour;
    CheckBox edu_checkboxfif;
    CheckBox edu_checkboxsex;
    CheckBox checkbox1;
    CheckBox checkbox2;
    CheckBox checkbox3;
    CheckBox checkbox4;
    /**
     * Filter values are sent as-is in every request; the other three use an empty string for no
     * choice, while o_type falls back to "0".
     */
    String o_type = "0";
    String quota = "";
    String repayment_method = "";
    String application_method = "";
    /**
     * Next page to request, starting at 1; onSuccess advances it only when a non-empty page
     * arrives.
     */
    public int page = 1;

    LinearLayout ll_saixuan_btn;
    List<ProductListBean> homeBeans = new ArrayList<>();

    @Override
    protected ContrastPresent createPresenter() {
        return new ContrastPresent(this);
    }

    ImageView iv_pk;
    ImageView iv_chanpin;
    TextView tv_chanpin;
    ImageView iv_shoucang;
    TextView tv_shoucang;
    LinearLayout chanpin_ll;
    LinearLayout shoucang_ll;

    @Override
    protected void initView() {
        ll_right = findViewById(R.id.ll_right);
        // The back button returns result code 100 with an empty intent before closing.
        findViewById(R.id.fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                setResult(100, intent);
                finish();
            }
        });

        iv_pk = findViewById(R.id.iv_pk);
        iv_pk.setOnClickListener(this);
        // The second lookup assigns the same view again, so the click listener set just above
        // stays attached.
        iv_pk = findViewById(R.id.iv_pk);

        iv_chanpin = findViewById(R.id.iv_chanpin);
        tv_chanpin = findViewById(R.id.tv_chanpin);

        iv_shoucang = findViewById(R.id.iv_shoucang);
        tv_shoucang = findViewById(R.id.tv_shoucang);

        chanpin_ll = findViewById(R.id.chanpin_ll);
        chanpin_ll.setOnClickListener(this);
        shoucang_ll = findViewById(R.id.shoucang_ll);
        shoucang_ll.setOnClickListener(this);

        //刷新
        smartrefresh = findViewById(R.id.smartrefresh);
        smartrefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                // The onLoadMore flag is set before initData, so only the first load-more while it
                // is false sends a request.
                if (!onLoadMore) {
                    onLoadMore = true;
                    initData();
                }

                // The load-more spinner is stopped right after initData returns, whether or not a
                // request was sent.
                smartrefresh.finishLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull to refresh restarts from page 1 and empties both adapters, even though only
                // one is attached to the RecyclerView.
                page = 1;
                adapter.remove();
                adaptertwo.remove();
                initData();


                smartrefresh.finishRefresh();
            }
        });

        recycleview = findViewById(R.id.recycleview);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        recycleview.setLayoutManager(manager);
        // Both adapters are built up front; the tab handlers in onClick swap which one the
        // RecyclerView shows.
        adapter = new ContrastOneAdapter(this, homeBeans, this);
        adaptertwo = new ContrastAdapter(this, list);
        recycleview.setAdapter(adapter);

        btn_del = findViewById(R.id.btn_del);
        btn_del.setOnClickListener(this);

        btn_true = findViewById(R.id.btn_true);
        btn_true.setOnClickListener(this);


        //产品类型
        rb_type = findViewById(R.id.rb_type);
        // Changing the radio button updates o_type at once, but nothing is reloaded until btn_true
        // or btn_del runs initData.
        rb_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_one:
                        o_type = "0";
                        break;
                    case R.id.rb_two:
                        o_type = "1";
                        break;
                    case R.id.rb_three:
                        o_type = "2";
                        break;
                }
            }
        });
        rg_fangshi = findViewById(R.id.rg_fangshi);
        // The switch has no default, so clearCheck in Saixuan, which reports id -1, leaves
        // application_method as it is.
        rg_fangshi.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb1:
                        application_method = "0";
                        break;
                    case R.id.rb2:
                        application_method = "1";
                        break;
                }
            }
        });
        //额度
        edu_checkboxone = findViewById(R.id.edu_checkboxone);
        edu_checkboxtwo = findViewById(R.id.edu_checkboxtwo);
        edu_checkboxthree = findViewById(R.id.edu_checkboxthree);
        edu_checkboxfour = findViewById(R.id.edu_checkboxfour);
        edu_checkboxfif = findViewById(R.id.edu_checkboxfif);
        edu_checkboxsex = findViewById(R.id.edu_checkboxsex);
        edulist.add(edu_checkboxone);
        edulist.add(edu_checkboxtwo);
        edulist.add(edu_checkboxthree);
        edulist.add(edu_checkboxfour);
        edulist.add(edu_checkboxfif);
        edulist.add(edu_checkboxsex);

        // Makes the quota checkboxes behave as a single choice. A click records the box's index
        // and checks only that box. Because CheckBox toggles itself before this listener runs, a
        // second click on a checked box turns it back on, so only btn_del can clear the choice.
        for (int i = 0; i < edulist.size(); i++) {
            final int finalI = i;
            final CheckBox checkBox = edulist.get(i);
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    quota = "" + finalI;
                    for (int i = 0; i < edulist.size(); i++) {
                        if (checkBox == edulist.get(i)) {
                            edulist.get(i).setChecked(true);
                        } else {
                            edulist.get(i).setChecked(false);
                        }
                    }
                }
            });
        }

        checkbox1 = findViewById(R.id.checkbox1);
        checkbox2 = findViewById(R.id.checkbox2);
        checkbox3 = findViewById(R.id.checkbox3);
        checkbox4 = findViewById(R.id.checkbox4);


        replist.add(checkbox1);
        replist.add(checkbox2);
        replist.add(checkbox3);
        replist.add(checkbox4);


        // Same single-choice logic as the quota boxes, storing the index 0–3 in repayment_method.
        for (int i = 0; i < replist.size(); i++) {
            final int finalI = i;
            final CheckBox checkBox = replist.get(i);
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    repayment_method = "" + finalI;
                    for (int i = 0; i < replist.size(); i++) {
                        if (checkBox == replist.get(i)) {
                            replist.get(i).setChecked(true);
                        } else {
                            replist.get(i).setChecked(false);
                        }
                    }
                }
            });
        }


        tv_one = findViewById(R.id.tv_one);
        tv_two = findViewById(R.id.tv_two);
        tv_three = findViewById(R.id.tv_three);
        tv_four = findViewById(R.id.tv_four);


        // Run after all drawer widgets and labels are looked up, since Saixuan writes to them.
        Saixuan();


        fixTitlePadding(findViewById(R.id.view));
        fixTitlePadding(findViewById(R.id.rl_title));

        ll_saixuan_btn = findViewById(R.id.ll_saixuan_btn);
        dra = findViewById(R.id.draw);
        // All four callbacks are empty; the drawer is opened by ll_saixuan_btn and closed by
        // btn_true.
        dra.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View view, float v) {

            }

            @Override
            public void onDrawerOpened(View view) {

            }

            @Override
            public void onDrawerClosed(View view) {

            }

            @Override
            public void onDrawerStateChanged(int i) {

            }
        });
        ll_saixuan_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dra.openDrawer(ll_right);
            }
        });


    }

    /**
     * Copies the current filter state into the drawer controls and the summary labels tv_one to
     * tv_four. A label for quota, repayment or application is hidden when that filter is empty.
     * Any o_type other than "1" or "2" is shown as the first option.
     */
    public void Saixuan() {
        if (o_type.equals("0")) {
            rb_type.check(R.id.rb_one);
            tv_one.setText("全部产品");
        } else if (o_type.equals("1")) {
            rb_type.check(R.id.rb_two);
            tv_one.setText("个人");
        } else if (o_type.equals("2")) {
            rb_type.check(R.id.rb_three);
            tv_one.setText("企业");
        } else {
            rb_type.check(R.id.rb_one);
            tv_one.setText("全部产品");
        }
        if (quota.equals("")) {
            for (int i = 0; i < edulist.size(); i++) {
                edulist.get(i).setChecked(false);
            }
            tv_two.setVisibility(View.GONE);
        } else {
            tv_two.setVisibility(View.VISIBLE);
            // quota is only ever set from a checkbox index (0 to 5) or reset to "", so parseInt
            // gives a valid index here. For example, "3" checks the fourth box and shows the
            // 30-50万 label.
            edulist.get(Integer.parseInt(quota)).setChecked(true);
            switch (quota) {
                case "0":
                    tv_two.setText("1-10万");
                    break;
                case "1":
                    tv_two.setText("10-20万");
                    break;
                case "2":
                    tv_two.setText("20-30万");
                    break;
                case "3":
                    tv_two.setText("30-50万");
                    break;
                case "4":
                    tv_two.setText("50-100万");
                    break;
                case "5":
                    tv_two.setText("100万及以上");
                    break;
            }
        }
        if (repayment_method.equals("")) {
            for (int i = 0; i < replist.size(); i++) {
                replist.get(i).setChecked(false);
            }
            tv_three.setVisibility(View.GONE);
        } else {
            tv_three.setVisibility(View.VISIBLE);
            // repayment_method comes only from replist indexes 0 to 3 or "", so this lookup stays
            // in range.
            replist.get(Integer.parseInt(repayment_method)).setChecked(true);
            switch (repayment_method) {
                case "0":
                    tv_three.setText("先息后本");
                    break;
                case "1":
                    tv_three.setText("等额本息");
                    break;
                case "2":
                    tv_three.setText("随借随还");
                    break;
                case "3":
                    tv_three.setText("等额本金");
                    break;
            }
        }
        if (application_method.equals("0")) {
            rg_fangshi.check(R.id.rb1);
            tv_four.setVisibility(View.VISIBLE);
            tv_four.setText("线上申请");
        } else if (application_method.equals("1")) {
            rg_fangshi.check(R.id.rb2);
            tv_four.setText("线下申请");
            tv_four.setVisibility(View.VISIBLE);
        } else {
            // Clearing the group covers the empty value that btn_del sets, and hides the
            // application label.
            rg_fangshi.clearCheck();
            tv_four.setVisibility(View.GONE);
        }
        Log.i("o_type----", "" + o_type);
        Log.i("quota----", "" + quota);
        Log.i("repayment_method----", "" + repayment_method);
        Log.i("application_method----", "" + application_method);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contrast;
    }

    @Override
    public void initData() {
        // The product tab calls getProductList with an extra "type" of "0", while the favourites
        // tab calls getProduct without it. Both send page_size 10, which is the threshold
        // onSuccess uses to recognise a short page.
        if (type == 0) {
            HashMap<String, String> map = new HashMap<>();
            map.put("token", App.token);
            map.put("type", "0");
            map.put("page", "" + page);
            map.put("state", "1");
            map.put("page_size", "10");
            map.put("o_type", o_type);
            // Empty filter strings are still put in the map, so the request always carries all
            // four keys.
            map.put("quota", quota);
            map.put("repayment_method", repayment_method);
            map.put("application_method", application_method);
            mPresenter.getProductList(map);
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("token", App.token);
            map.put("page", "" + page);
            map.put("page_size", "10");
            map.put("state", "1");
            map.put("o_type", o_type);
            map.put("quota", quota);
            map.put("repayment_method", repayment_method);
            map.put("application_method", application_method);
            mPresenter.getProduct(map);

        }


    }

    @Override
    public void onSuccess(BaseModel<Object> data, int waht) {
        if (waht == 1) {
            try {
                JSONArray jsonArray = new JSONArray(gson.toJson(data.getData()));
                homeBeans = gson.fromJson(jsonArray.toString(), new TypeToken<List<ProductListBean>>() {
                }.getType());
                // Paging example: page 1 returns 10 items, so page becomes 2. Page 2 returns 3
                // items, which are shown, and page becomes 3. Page 3 returns 0 items, so page
                // stays 3 and the end-of-list message appears. An empty first page shows the
                // no-products message instead.
                if (jsonArray.length() < 10) {
                    if (jsonArray.length() > 0) {
                        page++;
                        adapter.updateList(homeBeans, true);
                    } else {
                        if (page == 1) {
                            showError("暂无产品！");
                        } else {
                            showError("加载到底了！");
                        }
                    }
                }else {
                    page++;
                    adapter.updateList(homeBeans, true);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        if (waht == 2) {
            try {
                JSONArray jsonArray = new JSONArray(gson.toJson(data.getData()));
                list = gson.fromJson(jsonArray.toString(), new TypeToken<List<CollectOneBean>>() {
                }.getType());
                if (jsonArray.length() < 10) {
                    if (jsonArray.length() > 0) {
                        page++;
                        adaptertwo.updateList(list, true);
                    } else {
                        // As for products, an empty page 1 gives the no-favourites message and a
                        // later empty page gives the end-of-list message.
                        if (page == 1) {
                            showError("暂无收藏产品！");
                        } else {
                            showError("加载到底了！");
                        }
                    }
                }else {
                    page++;
                    adaptertwo.updateList(list, true);
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    List<CollectOneBean> list = new ArrayList<>();
    public int type = 0;//0 产品  1 收藏

    @Override
    public void onPk(BaseModel<Object> data, int pos) {
        if (type == 1) {
            try {
                JSONObject jsonObject = new JSONObject(gson.toJson(data.getData()));
                // optString returns an empty string if the key is absent, so the adapter always
                // gets a non-null value.
                String cart_status = jsonObject.optString("cart_status");
                adaptertwo.addPk(pos,cart_status);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                JSONObject jsonObject = new JSONObject(gson.toJson(data.getData()));
                String cart_status = jsonObject.optString("cart_status");
                adapter.addPk(pos,cart_status);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_pk:
                Intent intent = new Intent(this, PkListActivity.class);
                // Request code 100 is passed, but onActivityResult reloads for any request or
                // result code.
                startActivityForResult(intent, 100);
                break;
            case R.id.btn_del:
                // Returns every filter to its default, refreshes the drawer and labels, then
                // restarts from page 1 with both lists emptied and the cleared filters.
                o_type = "0";
                quota = "";
                repayment_method = "";
                application_method = "";
                Saixuan();
                application_method = "";
                page = 1;
                adaptertwo.remove();
                adapter.remove();
                initData();
                break;
            case R.id.btn_true:
                // Confirming the filters closes the drawer, refreshes the labels from the values
                // the listeners already stored, then reloads page 1 with both lists emptied.
                dra.closeDrawers();
                Saixuan();
                page = 1;
                adaptertwo.remove();
                adapter.remove();
                initData();
                break;
            case R.id.chanpin_ll:
                // Switching to products shows the filter panel and button again. Only adapter is
                // emptied; adaptertwo keeps its rows until it is shown again.
                ll_right.setVisibility(View.VISIBLE);
                ll_saixuan_btn.setVisibility(View.VISIBLE);
                type = 0;
                adapter.remove();
                page = 1;
                iv_shoucang.setVisibility(View.INVISIBLE);
                iv_chanpin.setVisibility(View.VISIBLE);

                tv_chanpin.setTextColor(getResources().getColor(R.color.text_1b1b1b));
                tv_shoucang.setTextColor(getResources().getColor(R.color.ff707070));
                tv_shoucang.getPaint().setFakeBoldText(false);  //取消加粗
                tv_chanpin.getPaint().setFakeBoldText(true);  //加粗
                recycleview.setAdapter(adapter);
                initData();
                break;
            case R.id.shoucang_ll:
                // The favourites tab hides the filter panel and button, but initData still sends
                // the current filter values with getProduct.
                ll_right.setVisibility(View.GONE);
                ll_saixuan_btn.setVisibility(View.GONE);
                type = 1;
                adaptertwo.remove();
                page = 1;
                iv_shoucang.setVisibility(View.VISIBLE);
                iv_chanpin.setVisibility(View.INVISIBLE);
                tv_chanpin.setTextColor(getResources().getColor(R.color.ff707070));
                tv_shoucang.setTextColor(getResources().getColor(R.color.text_1b1b1b));
                tv_shoucang.getPaint().setFakeBoldText(true);  //加粗
                tv_chanpin.getPaint().setFakeBoldText(false);  //取消加粗
                // The adapter swap must come before initData so the new page lands in the visible
                // list.
                recycleview.setAdapter(adaptertwo);
                initData();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        page = 1;
        adapter.remove();
        adaptertwo.remove();
        initData();
    }

    @Override
    public void onTableListSuccess(BaseModel<Object> data) {

    }

    @Override
    public void onCheShiSuccess(BaseModel<Object> data) {

    }

    @Override
    public void onUpLoadImgSuccess(BaseModel<Object> data) {

    }

    @Override
    public void onRestrictionsSuccess(BaseModel<Object> data) {

    }

    @Override
    public void onTextSuccess(BaseModel<BaseCallBackBean> data) {

    }

    @Override
    public void onZanPinglunSuccess(BaseModel<Object> data, int pos) {

    }

    @Override
    public void onMainSuccess(BaseModel<List<MainBean>> data) {

    }
}
