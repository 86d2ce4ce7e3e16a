/*
 * Shows a comparison of the items named by the ids extra, each row holding one value per item.
 * initData clears both row containers and asks the presenter for the comparison, passing the two
 * toggle states. The reply arrives in onCheShiSuccess, which fills the titles and amounts from the
 * first two rows of data, then adds row views for data to ll_one and for extend to ll_two. The
 * toggle buttons in onClick flip btn_one and btn_two between 0 and 1, restyle themselves and
 * request the comparison again, so every toggle redraws both lists.
 */
package com.torvabex.top.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.torvabex.top.App;
import com.torvabex.top.R;
import com.torvabex.top.activity.MainBean;
import com.torvabex.top.base.BaseActivity;
import com.torvabex.top.base.mvp.BaseModel;
import com.torvabex.top.bean.BaseCallBackBean;
import com.torvabex.top.bean.PkDetailBean;
import com.torvabex.top.ui.ContrastView;
import com.torvabex.top.ui.presenters.ContrastPresent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class PkDetailActivity extends BaseActivity<ContrastPresent> implements ContrastView, View.OnClickListener {

    TextView title_name_one;
    TextView title_name_two;
    String ids;
    int hide_same;
    int mark;
    List<PkDetailBean> datalist = new ArrayList<>();
    List<PkDetailBean> extendlist = new ArrayList<>();
    LinearLayout ll_one;
    LinearLayout ll_two;
    LinearLayout ll_btn_one;
    ImageView iv_one;
    TextView tv_one;
    LinearLayout ll_btn_two;
    ImageView iv_two;
    TextView tv_two;
    TextView money_one;
    TextView money_two;

    @Override
    protected ContrastPresent createPresenter() {
        return new ContrastPresent(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pk_detail;
    }

    @Override
    protected void initData() {
        // The null checks cover a call before initView has found the containers; clearing first
        // keeps rows from an earlier reply from piling up when a toggle reloads.
        if (ll_one != null) {
            ll_one.removeAllViews();
        }
        if (ll_two != null) {
            ll_two.removeAllViews();
        }

        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("token", App.token);
        stringStringHashMap.put("ids", ids);
        // The hide_same and mark parameters carry btn_one and btn_two, each 0 or 1, and both 0
        // before the first toggle.
        stringStringHashMap.put("hide_same", btn_one + "");
        stringStringHashMap.put("mark", btn_two + "");
        mPresenter.getDetail(stringStringHashMap);
    }

    @Override
    protected void initView() {
        fixTitlePadding(findViewById(R.id.rl_title));
        ImageView fanhui = findViewById(R.id.fanhui);
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title_name_one = findViewById(R.id.title_name_one);
        title_name_two = findViewById(R.id.title_name_two);

        ids = getIntent().getStringExtra("ids");

        ll_one = findViewById(R.id.ll_one);
        ll_two = findViewById(R.id.ll_two);
        ll_btn_one = findViewById(R.id.ll_btn_one);
        ll_btn_one.setOnClickListener(this);
        iv_one = findViewById(R.id.iv_one);
        tv_one = findViewById(R.id.tv_one);

        ll_btn_two = findViewById(R.id.ll_btn_two);
        ll_btn_two.setOnClickListener(this);
        iv_two = findViewById(R.id.iv_two);
        tv_two = findViewById(R.id.tv_two);

        money_one = findViewById(R.id.money_one);
        money_two = findViewById(R.id.money_two);

    }

    @Override
    public void onTextSuccess(BaseModel<BaseCallBackBean> model) {

    }

    @Override
    public void onTableListSuccess(BaseModel<Object> model) {

    }

    @Override
    public void onUpLoadImgSuccess(BaseModel<Object> model) {

    }

    @Override
    public void onSuccess(BaseModel<Object> model, int type) {

    }

    @Override
    public void onRestrictionsSuccess(BaseModel<Object> model) {

    }

    @Override
    public void onCheShiSuccess(BaseModel<Object> model) {
        try {
            // Both data and extend are re-serialized with gson and parsed before anything is
            // drawn, so if either is not a JSON array the printed JSONException leaves the screen
            // unchanged.
            JSONArray jsonArray = new JSONArray(gson.toJson(model.getData()));
            JSONArray jsonArray1 = new JSONArray(gson.toJson(model.getExtend()));
            datalist = gson.fromJson(jsonArray.toString(), new TypeToken<List<PkDetailBean>>() {
            }.getType());
            extendlist = gson.fromJson(jsonArray1.toString(), new TypeToken<List<PkDetailBean>>() {
            }.getType());
            // Row 0 supplies the two column titles and row 1 the two amounts, so data needs at
            // least two rows; both rows are also drawn again in the loop below, which starts at 0.
            title_name_one.setText(datalist.get(0).getOne_value());
            title_name_two.setText(datalist.get(0).getTwo_value());
            // The character 万 is stripped for the amount labels only, e.g. a value of 12.5万 shows
            // as 12.5.
            String by = datalist.get(1).getOne_value().replace("万", "");
            String by0 = datalist.get(1).getTwo_value().replace("万", "");
            money_one.setText(by);
            money_two.setText(by0);

            // Inside both loops tv_one and tv_two are local row labels that hide the toggle-button
            // labels of the same name.
            for (int i = 0; i < datalist.size(); i++) {
                View inflate = LayoutInflater.from(this).inflate(R.layout.pk_detail_item, null);
                LinearLayout ll_item = inflate.findViewById(R.id.ll_item);
                TextView name = inflate.findViewById(R.id.name);
                TextView tv_one = inflate.findViewById(R.id.tv_one);
                TextView tv_two = inflate.findViewById(R.id.tv_two);
                // Stripes follow the count of rows already added rather than i, so skipped rows
                // keep the pattern intact: the first added row gets fff2f9ff, the second white,
                // and so on.
                if (ll_one.getChildCount() % 2 == 1) {
                    ll_item.setBackgroundResource(R.color.colorWhite);
                } else {
                    ll_item.setBackgroundResource(R.color.fff2f9ff);
                }
                name.setText(datalist.get(i).getName());
                // An empty value shows a dash; a prominent flag of "0" gives bg_535353 and any
                // other value gives bg_85736.
                if (datalist.get(i).getOne_value().equals("")) {
                    tv_one.setText("-");
                } else {
                    tv_one.setText(datalist.get(i).getOne_value());
                }
                if (datalist.get(i).getOne_prominent().equals("0")) {
                    tv_one.setTextColor(getResources().getColor(R.color.bg_535353));
                } else {
                    tv_one.setTextColor(getResources().getColor(R.color.bg_85736));
                }
                if (datalist.get(i).getTwo_value().equals("")) {
                    tv_two.setText("-");
                } else {
                    tv_two.setText(datalist.get(i).getTwo_value());
                }
                if (datalist.get(i).getTwo_prominent().equals("0")) {
                    tv_two.setTextColor(getResources().getColor(R.color.bg_535353));
                } else {
                    tv_two.setTextColor(getResources().getColor(R.color.bg_85736));
                }



                // Only rows whose is_same is "0" are added; any other inflated row is dropped.
                if (datalist.get(i).getIs_same().equals("0")){
                    ll_one.addView(inflate);
                }
            }
            // Same row building for extend, added to ll_two with its stripes counted from ll_two.
            for (int i = 0; i < extendlist.size(); i++) {
                View inflate = LayoutInflater.from(this).inflate(R.layout.pk_detail_item, null);
                LinearLayout ll_item = inflate.findViewById(R.id.ll_item);
                TextView name = inflate.findViewById(R.id.name);
                TextView tv_one = inflate.findViewById(R.id.tv_one);
                TextView tv_two = inflate.findViewById(R.id.tv_two);
                if (ll_two.getChildCount() % 2 == 1) {
                    ll_item.setBackgroundResource(R.color.colorWhite);
                } else {
                    ll_item.setBackgroundResource(R.color.fff2f9ff);
                }
                name.setText(extendlist.get(i).getName());
                if (extendlist.get(i).getOne_value().equals("")) {
                    tv_one.setText("-");
                } else {
                    tv_one.setText(extendlist.get(i).getOne_value());
                }
                if (extendlist.get(i).getTwo_value().equals("")) {
                    tv_two.setText("-");
                } else {
                    tv_two.setText(extendlist.get(i).getTwo_value());
                }
                if (extendlist.get(i).getOne_prominent().equals("0")) {
                    tv_one.setTextColor(getResources().getColor(R.color.bg_535353));
                } else {
                    tv_one.setTextColor(getResources().getColor(R.color.bg_85736));
                }
                if (extendlist.get(i).getTwo_prominent().equals("0")) {
                    tv_two.setTextColor(getResources().getColor(R.color.bg_535353));
                } else {
                    tv_two.setTextColor(getResources().getColor(R.color.bg_85736));
                }



                if (extendlist.get(i).getIs_same().equals("0")){
                    ll_two.addView(inflate);
                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggle states for the two buttons, 0 or 1, sent by initData.
     */
    int btn_one;
    int btn_two;

    @Override
    public void onZanPinglunSuccess(BaseModel<Object> model, int posion) {

    }


    @Override
    public void onMainSuccess(BaseModel<List<MainBean>> model) {

    }

    @Override
    public void onPk(BaseModel<Object> model, int posion) {

    }

    /**
     * Each tap flips one toggle, swaps its text color, icon and background between the plain and
     * selected styles, then calls initData so the reply reflects the new state; clicks from other
     * views match no case.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_btn_one:
                if (btn_one == 1) {
                    tv_one.setTextColor(getResources().getColor(R.color.bg_85736));
                    iv_one.setImageResource(R.mipmap.but_yuan_one);
                    ll_btn_one.setBackgroundResource(R.drawable.pk_detail_btn_one);
                    btn_one = 0;
                } else {
                    tv_one.setTextColor(getResources().getColor(R.color.colorWhite));
                    btn_one = 1;
                    iv_one.setImageResource(R.mipmap.but_yuan_two);
                    ll_btn_one.setBackgroundResource(R.drawable.pk_detail_btn_one_true);
                }
                initData();
                break;
            case R.id.ll_btn_two:
                if (btn_two == 1) {
                    btn_two = 0;
                    tv_two.setTextColor(getResources().getColor(R.color.bg_85736));
                    iv_two.setImageResource(R.mipmap.but_yuan_one);
                    ll_btn_two.setBackgroundResource(R.drawable.pk_detail_btn_two);
                } else {
                    btn_two = 1;
                    tv_two.setTextColor(getResources().getColor(R.color.colorWhite));
                    iv_two.setImageResource(R.mipmap.but_yuan_two);
                    ll_btn_two.setBackgroundResource(R.drawable.pk_detail_btn_two_true);
                }
                initData();
                break;
        }
    }
}
