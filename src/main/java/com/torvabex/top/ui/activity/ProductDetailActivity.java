/*
 * Shows the detail page of one product, chosen by the "id" intent extra, and fills it in stages
 * through presenter requests. initData asks for the detail. onSuccess branches on the request
 * code: the branch for code 0 asks for GetProduct, and the branch for code 1 then calls
 * getServicList. Later replies update the phone action, the favourite icon, the partner list and
 * the customer-request dialog. Fields such as id, product_mobile, the coordinates and cumtosdialog
 * are set by one step and read by later clicks or replies, so those steps depend on the earlier
 * ones having run.
 */
package com.torvabex.top.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.torvabex.top.App;
import com.torvabex.top.R;
import com.torvabex.top.activity.MainBean;
import com.torvabex.top.activity.MainView;
import com.torvabex.top.base.BaseActivity;
import com.torvabex.top.base.mvp.BaseModel;
import com.torvabex.top.bean.BaseCallBackBean;
import com.torvabex.top.bean.PartnerBean;
import com.torvabex.top.ui.presenters.ProductDetailPresenter;
import com.torvabex.top.utils.BottomDialogUtil;
import com.torvabex.top.utils.FlowLayout;
import com.torvabex.top.utils.ShareUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the presenter's view. Every reply arrives in onSuccess, tagged with an integer request
 * code. All clickable views share this class's onClick, which tells them apart by view id.
 */
public class ProductDetailActivity extends BaseActivity<ProductDetailPresenter> implements MainView, View.OnClickListener {


    TextView tv_btn_vip;
    ScrollView scrollView;
    ImageView iv_fanhui;
    TextView address_tv;
    LinearLayout fuwushang;
    LinearLayout ll_phone;
    ImageView phone_iv;
    LinearLayout ll_content;
    LinearLayout ll_fuws_two;
    LinearLayout ll_fwsone;
    LinearLayout ll_xinxi;
    LinearLayout ll_title;
    RelativeLayout ll_bg;
    RecyclerView recyclerView;
    TextView xx_name;
    /**
     * Product id read from the intent in initView. It is sent with every detail, phone, favourite,
     * compare and share request.
     */
    String id;
    TextView name_tv;
    TextView ed_tv;
    TextView lil_tv;
    TextView zouqi_tv;
    TextView type_tv;
    TextView huankuan_tv;
    TextView yuelilv_tv;
    TextView qixian_tv;
    TextView renzheng_tv;
    ImageView renzheng_iv;
    TextView shouxined_tv;
    /**
     * Contact number set by the request-code-1 branch. It stays null until that reply arrives and
     * is read when a code-2 reply comes back.
     */
    String product_mobile;
    FlowLayout flowlayout_id;
    LinearLayout yaoqiu_ll;
    public ProgressBar progressBar;
    public TextView text_conten;
    public LinearLayout ll_load;
    ArrayList<PartnerBean> partnerBeans = new ArrayList<>();
    RecyclerAdapter recyclerAdapter;
    LinearLayout ll_shouchang;
    /**
     * Favourite state as the string "1" or another value. Both the detail reply and the
     * favourite-toggle reply overwrite it.
     */
    String collect;
    ImageView iv_shoucang;
    ImageView iv_tuijian;
    LinearLayout fenxiang_ll;
    ImageView danghang_iv;
    /**
     * Filled from the detail reply and handed to the navigation dialog when danghang_iv is tapped.
     * Before the reply arrives they are null.
     */
    String address, latitude, longitude;
    /**
     * Created anew by setCumtosView on each open. The request-code-5 branch dismisses it, so that
     * branch expects the dialog to exist already.
     */
    Dialog cumtosdialog;
    RelativeLayout linearLayout;
    RelativeLayout rl_kthy;
    ImageView add_pk_iv;
    /**
     * Set once when the activity is built, from the running device's SDK level (29 or higher).
     */
    private boolean isAndroidQ = Build.VERSION.SDK_INT >= 29;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_detail;
    }

    @Override
    protected ProductDetailPresenter createPresenter() {
        return new ProductDetailPresenter(this, this);
    }

    @Override
    protected void initView() {
        // Binds every view before any request is sent. initData runs afterwards and its replies
        // write into these fields, so a view missing from the layout would fail on the first reply
        // that touches it.
        iv_tuijian = findViewById(R.id.iv_tuijian);
        add_pk_iv = findViewById(R.id.add_pk_iv);
        add_pk_iv.setOnClickListener(this);
        iv_shoucang = findViewById(R.id.iv_shoucang);
        iv_shoucang.setOnClickListener(this);
        ll_load = findViewById(R.id.ll_load);
        text_conten = findViewById(R.id.text_conten);
        progressBar = findViewById(R.id.progressBar);
        danghang_iv = findViewById(R.id.danghang_iv);
        danghang_iv.setOnClickListener(this);
        ll_content = findViewById(R.id.ll_content);
        fenxiang_ll = findViewById(R.id.fenxiang_ll);
        fenxiang_ll.setOnClickListener(this);
        ll_fwsone = findViewById(R.id.ll_fwsone);
        ll_fuws_two = findViewById(R.id.ll_fuws_two);
        ll_fuws_two.setOnClickListener(this);
        tv_btn_vip = findViewById(R.id.tv_btn_vip);
        tv_btn_vip.setOnClickListener(this);
        ll_bg = findViewById(R.id.ll_bg_g);
        rl_kthy = findViewById(R.id.rl_kthy);
        rl_kthy.setOnClickListener(this);
        iv_fanhui = findViewById(R.id.iv_fanhui);
        iv_fanhui.setOnClickListener(this);
        fuwushang = findViewById(R.id.fuwushang);
        fuwushang.setOnClickListener(this);
        ll_shouchang = findViewById(R.id.ll_shouchang);
        ll_shouchang.setOnClickListener(this);
        // The title bar is passed to fixTitlePadding and also kept in linearLayout, so the scroll
        // listener can change its background.
        fixTitlePadding(findViewById(R.id.ll_title));
        linearLayout = findViewById(R.id.ll_title);
        ll_phone = findViewById(R.id.ll_phone);
        ll_phone.setOnClickListener(this);
        phone_iv = findViewById(R.id.phone_iv);
        phone_iv.setOnClickListener(this);
        address_tv = findViewById(R.id.address_tv);
        ll_xinxi = findViewById(R.id.ll_xinxi);
        renzheng_tv = findViewById(R.id.renzheng_tv);
        renzheng_iv = findViewById(R.id.renzheng_iv);

        xx_name = findViewById(R.id.xx_name);
        flowlayout_id = findViewById(R.id.flowlayout_id);
        huankuan_tv = findViewById(R.id.huankuan_tv);
        name_tv = findViewById(R.id.name_tv);
        // A missing extra leaves id null, and that null is sent as-is in every parameter map built
        // later.
        id = getIntent().getStringExtra("id");
        scrollView = findViewById(R.id.scrollView);
        ed_tv = findViewById(R.id.ed_tv);
        lil_tv = findViewById(R.id.lil_tv);
        zouqi_tv = findViewById(R.id.zouqi_tv);

        type_tv = findViewById(R.id.type_tv);
        shouxined_tv = findViewById(R.id.shouxined_tv);
        qixian_tv = findViewById(R.id.qixian_tv);
        yuelilv_tv = findViewById(R.id.yuelilv_tv);
        yaoqiu_ll = findViewById(R.id.yaoqiu_ll);
        recyclerView = findViewById(R.id.recycle_id);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);//创建布局管理
        // Horizontal orientation makes the partner list scroll sideways. Its adapter is only set
        // when the request-code-3 reply arrives.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);//设置布局管理器


        // OnScrollChangeListener needs API 23. On older devices the title bar keeps the background
        // its layout gives it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int x, int scrollY, int oldXX, int oldYY) {
                    if (scrollY <= 0) {   //设置标题的背景颜色
                        linearLayout.setBackgroundColor(Color.argb(0, 0, 0, 0));
                    } else if (scrollY > 0 && scrollY <= linearLayout.getHeight()) { //滑动距离小于标题栏高度时，背景透明度渐变
                        // Fades the title from clear to solid blue over the first title-height of
                        // scrolling. With a 200px title and scrollY 50, scale is 0.25, alpha is
                        // 63.75, and the cast gives 63.
                        float scale = (float) scrollY / linearLayout.getHeight();
                        float alpha = (255 * scale);
                        linearLayout.setBackgroundColor(Color.argb((int) alpha, 60, 90, 254));
                    } else {    //超过标题栏高度后设置不透明颜色
                        // Past the title height the alpha stays at 255, so further scrolling no
                        // longer changes the colour.
                        linearLayout.setBackgroundColor(Color.argb(255, 60, 90, 254));
                    }
                }
            });
        }
    }

    @Override
    protected void initData() {
        // Starts the request chain. The location comes from App's stored coordinates, not from
        // this screen. onCheShiSuccess calls this again to reload the whole page.
        HashMap<String, String> parameter = new HashMap<>();
        parameter.put("id", id);
        parameter.put("token", App.token);
        parameter.put("longitude", App.getLongitude);
        parameter.put("latitude", App.getLatitude);
        mPresenter.GetDetail(parameter);
    }

    @Override
    public void onUpLoadImgSuccess(BaseModel<Object> response) {

    }

    @Override
    public void onMainSuccess(BaseModel<List<MainBean>> response) {

    }

    @Override
    public void onTableListSuccess(BaseModel<Object> response) {

    }

    @Override
    public void onSuccess(BaseModel<Object> response, int RequestCode) {
        // Request code 0 is the product detail. optString returns an empty string for a missing
        // key, so each equals check below treats a missing flag as the "no" case.
        if (RequestCode == 0) {
            try {
                JSONObject jsonObject = new JSONObject(gson.toJson(response.getData()));
                address = jsonObject.optString("service_address");
                longitude = jsonObject.optString("longitude");
                latitude = jsonObject.optString("latitude");
                String is_vip = jsonObject.optString("is_vip");
                jsonObject.optString("vip_type");


                //判断是否已经在待选中
                String cart_status = jsonObject.optString("cart_status");

                // cart_status "1" shows the selected compare icon. Any other value, including a
                // missing one, shows the default icon.
                if (cart_status.equals("1")) {
                    add_pk_iv.setImageResource(R.mipmap.but_pk_sel);
                } else {
                    add_pk_iv.setImageResource(R.mipmap.but_pk_def);
                }

                // The membership banner is hidden for members and for App.usertype 2. For anyone
                // else it is shown, the navigation icon is hidden, and the address line becomes a
                // prompt to join.
                if (is_vip.equals("1")) { //判断用户是否是会员
                    rl_kthy.setVisibility(View.GONE);
                } else {
                    if (App.usertype == 2) {
                        rl_kthy.setVisibility(View.GONE);
                    } else {
                        rl_kthy.setVisibility(View.VISIBLE);
                        address_tv.setTextColor(getResources().getColor(R.color.bgblue));
                        address_tv.setText("开通会员可查看银行办理地址");
                        danghang_iv.setVisibility(View.GONE);
                        rl_kthy.setVisibility(View.VISIBLE);
                    }
                }
                collect = jsonObject.optString("collect");
                // The same icon choice as in the favourite-toggle reply. That way the icon matches
                // the server state both on load and after a toggle.
                if (collect.equals("1")) {
                    iv_shoucang.setImageResource(R.mipmap.shoucang_yellow);
                } else {
                    iv_shoucang.setImageResource(R.mipmap.shoucang_write);
                }
                name_tv.setText(jsonObject.optString("name"));
                // Keeps all but the last three characters of quota before adding the unit, so
                // "20.00" shows as "20万元". A quota shorter than three characters, including a
                // missing one, is shown as it is.
                String quota = jsonObject.optString("quota");
                String quotaText = quota.length() >= 3 ? quota.substring(0, quota.length() - 3) : quota;
                ed_tv.setText(quotaText + "万元");
                shouxined_tv.setText(quotaText + "万元");
                // The rate and the cycle each appear in two places on the page, so each value is
                // written to two TextViews.
                lil_tv.setText(jsonObject.optString("interest_rate"));
                yuelilv_tv.setText(jsonObject.optString("interest_rate"));
                zouqi_tv.setText(jsonObject.optString("cycle"));
                qixian_tv.setText(jsonObject.optString("cycle"));
                String type = jsonObject.optString("type");
                // Only type "2" is shown as a business. Every other value, including empty, is
                // shown as personal.
                if (type.equals("2")) {
                    type_tv.setText("企业");
                } else {
                    type_tv.setText("个人");
                }
                String fraction = jsonObject.optString("fraction");

                // Matches the score as an exact string. "4.0" picks the four-star image, while
                // "4", "4.5" or an empty score fall to default and hide the image but keep its
                // space.
                switch (fraction) {
                    case "5.0":
                        iv_tuijian.setImageResource(R.mipmap.tab_tuijian_5);
                        break;
                    case "4.0":
                        iv_tuijian.setImageResource(R.mipmap.tab_tuijian_4);
                        break;
                    case "3.0":
                        iv_tuijian.setImageResource(R.mipmap.tab_tuijian_3);
                        break;
                    case "2.0":
                        iv_tuijian.setImageResource(R.mipmap.tab_tuijian_2);
                        break;
                    case "1.0":
                        iv_tuijian.setImageResource(R.mipmap.tab_tuijian_1);
                        break;
                    default:
                        iv_tuijian.setVisibility(View.INVISIBLE);
                        break;
                }
                // optString returns a string, never null, so this check always passes and an
                // absent field shows as empty text.
                if (jsonObject.optString("repayment_method") != null) {
                    huankuan_tv.setText(jsonObject.optString("repayment_method"));

                }

                // Clears the old tags first, so reloading the detail does not stack a second copy
                // of them.
                flowlayout_id.removeAllViews();
                JSONArray arry = jsonObject.optJSONArray("tag_arr");

                if (arry.length() > 0) {
                    for (int j = 0; j < arry.length(); j++) {

                        TextView view = (TextView) LayoutInflater.from(ProductDetailActivity.this).inflate(R.layout.activity_popular_search, flowlayout_id, false);
                        // String.valueOf lets tags that are numbers or other JSON values show as
                        // text, not only strings.
                        view.setText(String.valueOf(arry.get(j)));
                        flowlayout_id.addView(view);
                    }

                }
                String age = jsonObject.optString("age");//年龄
                String household_register = jsonObject.optString("household_register");//户籍
                String monthly_rate = jsonObject.optString("rate");//月利率
                String amount_limit = jsonObject.optString("position");//产品额度
                String term = jsonObject.optString("term");//产品期限
                String repayment_way = jsonObject.optString("repayment_way");//还款方式
                String region = jsonObject.optString("region");//产品区域
                String application_method = jsonObject.optString("application_method");//	申请方式
                String access_requirements = jsonObject.optString("access_requirements");	//准入要求
                String credit_advice = jsonObject.optString("credit_advice");//征信建议
                String return_visit = jsonObject.optString("return_visit");//是否回访
                String credit_investigation = jsonObject.optString("credit_investigation");//征信是否
                String tax_grade = jsonObject.optString("tax_grade");//税务等级
                String other = jsonObject.optString("other");//其他
                Map<String, String> map = new HashMap<>();

                // Each requirement becomes a row only when its value is non-empty. With only age
                // and region present, exactly two rows are shown.
                if (age != null && !age.equals("")) {
                    map.put("年龄", age);
                }

                if (household_register != null && !household_register.equals("")) {
                    map.put("户籍", household_register);
                }

                if (monthly_rate != null && !monthly_rate.equals("")) {
                    map.put("月利率", monthly_rate);
                }
                if (amount_limit != null && !amount_limit.equals("")) {
                    map.put("产品额度", amount_limit);
                }

                if (term != null && !term.equals("")) {
                    map.put("产品期限", term);
                }

                if (repayment_way != null && !repayment_way.equals("")) {
                    map.put("还款方式", repayment_way);
                }

                if (region != null && !region.equals("")) {
                    map.put("产品区域", region);
                }

                if (application_method != null && !application_method.equals("")) {
                    map.put("申请方式", application_method);
                }

                if (access_requirements != null && !access_requirements.equals("")) {
                    map.put("准入要求", access_requirements);
                }

                if (credit_advice != null && !credit_advice.equals("")) {
                    map.put("征信建议", credit_advice);
                }

                if (return_visit != null && !return_visit.equals("")) {
                    map.put("是否回访", return_visit);
                }

                if (credit_investigation != null && !credit_investigation.equals("")) {
                    map.put("征信是否", credit_investigation);
                }

                if (tax_grade != null && !tax_grade.equals("")) {
                    map.put("税务等级", tax_grade);
                }

                if (other != null && !other.equals("")) {
                    map.put("其他", other);
                }
                // The rows follow HashMap iteration order. That order is not the order of the put
                // calls above, so rows can appear in a different order from the field list.
                List<String> keys = new ArrayList<>();
                List<String> values = new ArrayList<>();
                Set<Map.Entry<String, String>> set = map.entrySet();
                //这里采用迭代器iterator拿到key-value进行遍历
                Iterator<Map.Entry<String, String>> iterator = set.iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> result = iterator.next();
                    keys.add(result.getKey());
                    values.add(result.getValue());
                }

                // Clears the old rows so a reload shows each requirement once.
                yaoqiu_ll.removeAllViews();
                for (int i = 0; i < keys.size(); i++) {
                    View viewItem = LayoutInflater.from(ProductDetailActivity.this).inflate(R.layout.item_detail, null);
                    TextView name_tv = viewItem.findViewById(R.id.name_tv);
                    TextView value_tv = viewItem.findViewById(R.id.value_tv);
                    name_tv.setText(keys.get(i));
                    value_tv.setText(values.get(i));
                    yaoqiu_ll.addView(viewItem);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Sent after the try block, so the contact request goes out even if parsing the detail
            // threw a JSONException.
            HashMap<String, String> parameter = new HashMap<>();
            parameter.put("product_id", id);
            parameter.put("token", App.token);
            mPresenter.GetProduct(parameter);
        } else if (RequestCode == 1) {
            try {
                JSONObject jsonObject = new JSONObject(gson.toJson(response.getData()));
                product_mobile = jsonObject.optString("product_mobile");
                if (product_mobile != null && !product_mobile.equals("")) {
                    ll_fuws_two.setVisibility(View.GONE);
                    ll_fwsone.setVisibility(View.VISIBLE);
                    ll_xinxi.setVisibility(View.VISIBLE);

                } else {
                    ll_xinxi.setVisibility(View.GONE);
                    ll_fuws_two.setVisibility(View.VISIBLE);
                    ll_fwsone.setVisibility(View.GONE);
                }
                xx_name.setText(jsonObject.optString("product_contacts"));
                address_tv.setText(jsonObject.optString("address"));
                String b_outlets = jsonObject.optString("b_outlets");
                // The badge icon is shown only when b_outlets is non-empty. The text is set either
                // way, so an empty value leaves a blank label with no icon.
                if (b_outlets != null && !b_outlets.equals("")) {
                    renzheng_iv.setVisibility(View.VISIBLE);
                } else {
                    renzheng_iv.setVisibility(View.GONE);
                }
                renzheng_tv.setText(b_outlets);
                // The last link of the chain started in initData. The partner list it loads
                // arrives as request code 3.
                mPresenter.getServicList();

            } catch (JSONException e) {
                e.printStackTrace();
            }


        } else if (RequestCode == 2) {
            // Code 2 is the phone-request reply. An errcode of 0 only allows dialling; the number
            // itself comes from product_mobile, which the code-1 branch set earlier.
            if (response.getErrcode() == 0) {
                // ACTION_DIAL only opens the dialer with the number filled in, so no permission
                // is needed here.
                if (product_mobile != null && !product_mobile.equals("")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + product_mobile);
                    intent.setData(data);
                    startActivity(intent);
                } else {
                    showError("电话为空");
                }
            } else {
                showError(response.getErrmsg());
            }
        } else if (RequestCode == 3) {
            //合作商的返回
            try {
                // Turns the data into JSON text and parses it back, to check it is an array before
                // Gson maps it to PartnerBean objects. A non-array value throws, skips the
                // adapter, and still hides the loading view below.
                JSONArray jsonArray = new JSONArray(gson.toJson(response.getData()));
                partnerBeans = gson.fromJson(jsonArray.toString(), new TypeToken<ArrayList<PartnerBean>>() {
                }.getType());
                // A new adapter is built for every reply, so the list shown is always the latest
                // reply, not a merge with the previous one.
                recyclerAdapter = new RecyclerAdapter(partnerBeans);
                recyclerView.setAdapter(recyclerAdapter);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ll_load.setVisibility(View.GONE);
        } else if (RequestCode == 4) {
            //收藏返回值
            try {
                // The server message is shown before the data is parsed, so it still appears when
                // parsing fails.
                showError(response.getErrmsg());
                JSONObject jsonObject = new JSONObject(gson.toJson(response.getData()));
                collect = jsonObject.optString("collect");
                if (collect.equals("1")) {
                    iv_shoucang.setImageResource(R.mipmap.shoucang_yellow);
                } else {
                    iv_shoucang.setImageResource(R.mipmap.shoucang_write);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (RequestCode == 5) {
            // Code 5 follows a successful customer-request submit. It closes the form dialog and
            // opens a centred confirmation that its own button closes.
            cumtosdialog.dismiss();
            Dialog successdialog = new Dialog(this, R.style.BottomDialogStyle);
            View viewItem = LayoutInflater.from(this).inflate(R.layout.cumtos_success, null);
            Button newt_btn = viewItem.findViewById(R.id.newt_btn);

            newt_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    successdialog.dismiss();
                }
            });
            BottomDialogUtil.DiaCenter(successdialog, ProductDetailActivity.this, viewItem);
        }
        // Runs after every branch, including unknown codes and caught parse errors, so the loading
        // state always ends when a reply arrives.
        hideLoading();
    }


    @Override
    public void onTextSuccess(BaseModel<BaseCallBackBean> response) {

    }

    @Override
    public void onCheShiSuccess(BaseModel<Object> response) {
        // Treated as a signal to reload: it re-sends the detail request, which restarts the whole
        // chain.
        initData();
    }

    @Override
    public void onRestrictionsSuccess(BaseModel<Object> response) {

    }

    /**
     * Shows one card per partner. Each card has an avatar, name, distance, service scope and a
     * wrapping row of labels.
     */
    public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {

        /**
         * Holds the list passed to the constructor by reference. Changes the activity makes to
         * that same list show on the next bind.
         */
        private ArrayList<PartnerBean> List;

        public RecyclerAdapter(ArrayList<PartnerBean> carList) {
            List = carList;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent. The card's layout width and height attributes are not
            // applied against the RecyclerView.
            View view = LayoutInflater.from(ProductDetailActivity.this).inflate(R.layout.item_hezuoshang, null);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.distance_tv.setText("距离:" + List.get(position).getDistance());
            holder.service_tv.setText(List.get(position).getService_scope());
            holder.name_id.setText(List.get(position).getUser_name());
            List.get(position).getId();
            // Glide loads the avatar for this activity and, for a reused holder, replaces the
            // image of the previous row.
            Glide.with(ProductDetailActivity.this).load(List.get(position).getUser_avatar()).into(holder.iv_logo);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            // 复用的条目先清掉旧标签
            holder.mSearchHistoryFlitem.removeAllViews();
            if (List.get(position).getLabel_arr() != null && List.get(position).getLabel_arr().size() > 0) {
                for (int i = 0; i < List.get(position).getLabel_arr().size(); i++) {
                    TextView view = (TextView) LayoutInflater.from(ProductDetailActivity.this).inflate(R.layout.activity_popular_search, holder.mSearchHistoryFlitem, false);
                    // Each label is cast to String. A label element of any other type would throw
                    // during binding.
                    view.setText((String) List.get(position).getLabel_arr().get(i));
                    holder.mSearchHistoryFlitem.addView(view);
                }
            }
        }

        @Override
        public int getItemCount() {
            return List.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView iv_logo;
            TextView name_id;
            FlowLayout mSearchHistoryFlitem;
            TextView distance_tv;
            TextView service_tv;

            public ViewHolder(View itemView) {
                super(itemView);
                iv_logo = itemView.findViewById(R.id.iv_logo);
                name_id = itemView.findViewById(R.id.name_id);
                service_tv = itemView.findViewById(R.id.service_tv);
                mSearchHistoryFlitem = itemView.findViewById(R.id.flowlayout_item);
                distance_tv = itemView.findViewById(R.id.distance_tv);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Ids that no case lists, such as ll_shouchang and rl_kthy, reach no case and do nothing
        // here even though they are registered.
        switch (view.getId()) {
            case R.id.add_pk_iv:
                HashMap<String, String> pkParameter = new HashMap<>();
                pkParameter.put("token", App.token);
                // Adds this one product to the compare list. ids carries the single product id,
                // and type is fixed at "1".
                pkParameter.put("type", "1");
                pkParameter.put("ids", id);
                mPresenter.SetPk(pkParameter);
                break;
            case R.id.iv_shoucang:
                // Sends only the id. The server decides the new favourite state, and the reply
                // with request code 4 updates the icon.
                HashMap<String, String> paramter = new HashMap<>();
                paramter.put("id", id);
                paramter.put("token", App.token);
                mPresenter.setShoucang(paramter);
                break;
            case R.id.fuwushang:
                // fuwushang and ll_fuws_two open the same customer-request form.
                setCumtosView();
                break;
            case R.id.iv_fanhui:
                finish();
                break;
            case R.id.ll_fuws_two:
                setCumtosView();
                break;
            case R.id.phone_iv:
            case R.id.ll_phone:
                // Asks the server before dialling. The dial itself happens only in the code-2
                // reply, and only if product_mobile is already known.
                HashMap<String, String> parameter = new HashMap<>();
                parameter.put("product_id", id);
                parameter.put("token", App.token);
                mPresenter.GetPhone(parameter);


                break;
            case R.id.tv_btn_vip:
                startActivity(new Intent(ProductDetailActivity.this, VipActivity.class));
                break;
            case R.id.danghang_iv:
                // Uses the address and coordinates from the detail reply, so tapping before that
                // reply arrives passes nulls.
                Dialog dialog = new Dialog(ProductDetailActivity.this, R.style.BottomDialogStyle);
                BottomDialogUtil.Diamap(dialog, ProductDetailActivity.this, latitude, longitude, address);
                break;
            case R.id.fenxiang_ll:
                // The loading dialog opens before the capture thread starts; nothing in this
                // method closes it.
                showLoadingDialog("加载中...");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The file name is built from the product id, so sharing the same product
                        // again targets the same path under the external Pictures folder.
                        File file = new File(Environment.getExternalStorageDirectory().getPath() + "/Pictures/" + id + "product.jpg");
                        // The capture runs off the main thread; saveBitmap receives the whole
                        // scroll view, not just the visible part.
                        ShareUtil.saveBitmap(ProductDetailActivity.this, scrollView, file.getPath());
                    }
                }).start();
                break;
        }
    }

    private void setCumtosView() {

        // Builds a new dialog on every open and replaces the field, so the code-5 reply always
        // dismisses the most recently opened form.
        cumtosdialog = new Dialog(this, R.style.BottomDialogStyle);
        View viewItem = LayoutInflater.from(this).inflate(R.layout.home_cumtos, null);
        LinearLayout btn_close = viewItem.findViewById(R.id.btn_close);
        EditText et_name = viewItem.findViewById(R.id.et_name);
        EditText et_phone = viewItem.findViewById(R.id.et_phone);
        EditText et_money = viewItem.findViewById(R.id.et_money);
        Button newt_btn = viewItem.findViewById(R.id.newt_btn);


        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cumtosdialog.dismiss();
            }
        });
        newt_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Input is trimmed, so text of only spaces counts as empty.
                String name = et_name.getText().toString().trim();
                String phone = et_phone.getText().toString().trim();
                String money = et_money.getText().toString().trim();

                // Checks fields in the order name, phone, money, and shows only the first missing
                // one. If the name and money are filled but not the phone, only the phone prompt
                // appears.
                if (name != null && !name.equals("")) {
                    if (phone != null && !phone.equals("")) {
                        if (money != null && !money.equals("")) {
                            HashMap<String, String> parameter = new HashMap<>();
                            parameter.put("token", App.token);
                            parameter.put("surname", name);
                            parameter.put("mobile", phone);
                            parameter.put("need_money", money);
                            // The form stays open after submitting. Only the code-5 reply
                            // dismisses it.
                            mPresenter.addCustom(parameter);
                        } else {
                            showError("请输入您的需求金额");
                        }
                    } else {
                        showError("请输入您的电话");
                    }
                } else {
                    showError("请输入您的姓氏");
                }
            }
        });
        BottomDialogUtil.Dia(cumtosdialog, this, viewItem);

    }
}
