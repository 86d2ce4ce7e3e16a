/*
 * Shows one redeemable good, fetched by the "id" extra, with an image carousel, its name and point
 * price, and runs the points exchange for it. The presenter reports back through onSuccess with a
 * code. Code 0 fills the screen and stores goods_id, type and the two status flags, which onClick
 * then reads. Code 1 sends the exchange request, and code 2 closes the dialogs and reloads. Goods
 * of type "1" go through an address form and a confirm dialog that submit the address through the
 * presenter, while every other type goes straight to a yes/no dialog that sends the exchange.
 */
package com.torvabex.top.ui.activity.integra;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.torvabex.top.App;
import com.torvabex.top.R;
import com.torvabex.top.activity.MainBean;
import com.torvabex.top.activity.MainView;
import com.torvabex.top.base.BaseActivity;
import com.torvabex.top.base.mvp.BaseModel;
import com.torvabex.top.bean.BaseCallBackBean;
import com.torvabex.top.ui.presenters.ShopPresenter;
import com.torvabex.top.utils.BottomDialogUtil;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Of the MainView callbacks, only onSuccess does work here; the others are left empty.
 */
public class ShopActivity extends BaseActivity<ShopPresenter> implements MainView , View.OnClickListener {

    Banner banner_id;
    TextView name_tv,jifen_num;
    Button btn_next;
    /**
     * The id passed in by the caller is used only to fetch the good; goods_id is the one the
     * server returns and the one sent with every exchange request.
     */
    String id;//产品id
    String goods_id;//产品id
    /**
     * Both statuses hold the server's strings. A "1" in either greys out the button: point_status
     * for too few points, quantity_status for restocking.
     */
    String point_status;//积分状态
    String quantity_status;//状态
    /**
     * type stays null until the first code-0 response arrives, which is how onClick tells that the
     * good has not loaded yet.
     */
    String type;//类型
    /**
     * These dialogs are kept as fields so the code-2 branch of onSuccess can close them: dialog is
     * the address confirm, cumtosdialog the address form, and successdialog the yes/no confirm.
     */
    Dialog dialog,successdialog,cumtosdialog;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop;
    }

    @Override
    protected ShopPresenter createPresenter() {
        return new ShopPresenter(this);
    }

    @Override
    protected void initView() {
        banner_id = findViewById(R.id.banner_id);
        id = getIntent().getStringExtra("id");
        fixTitlePadding(findViewById(R.id.rl_title));
        ImageView fanhui = findViewById(R.id.fanhui);
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        name_tv = findViewById(R.id.name_tv);
        jifen_num = findViewById(R.id.jifen_num);
        btn_next = findViewById(R.id.btn_next);
        btn_next.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // This is called again after a successful exchange (code 2), so the name, price and button
        // state are rebuilt from fresh data.
        mPresenter.getGoods(id);
    }

    @Override
    public void onCheShiSuccess(BaseModel<Object> response) {

    }

    @Override
    public void onMainSuccess(BaseModel<List<MainBean>> response) {

    }

    @Override
    public void onRestrictionsSuccess(BaseModel<Object> response) {

    }

    @Override
    public void onTextSuccess(BaseModel<BaseCallBackBean> response) {

    }

    @Override
    public void onTableListSuccess(BaseModel<Object> response) {

    }

    @Override
    public void onUpLoadImgSuccess(BaseModel<Object> response) {

    }

    /**
     * This single callback serves several presenter requests, told apart by code; any code other
     * than 0, 1 or 2 is ignored.
     */
    @Override
    public void onSuccess(BaseModel<Object> response, int code) {
        if (code == 0) {
            try {
                // The data arrives as a plain Object, so it is re-serialised with gson and read as
                // JSON. The opt getters give an empty string for a missing key instead of
                // throwing.
                JSONObject obj = new JSONObject(gson.toJson(response.getData()));
                JSONArray jsonArray = obj.optJSONArray("pic_arr");
                name_tv.setText(obj.optString("name"));
                // For example, a value_points of 500 shows as "500积分".
                jifen_num.setText(obj.optString("value_points")+"积分");
                // This is stored for the exchange requests sent by code 1 and by the yes/no
                // confirm tap.
                goods_id = obj.optString("id");
                type = obj.optString("type");//1 需要填写收货地址
                List<String> img = new ArrayList<>();
                // Each pic_arr entry becomes a string path for Glide; an empty array leaves img
                // empty.
                for (int i = 0; i < jsonArray.length(); i++) {
                    String img3 = String.valueOf(jsonArray.get(i));
                    img.add(img3);
                }
                //加载图片
                banner_id.setImageLoader(new ImageLoader() {
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        Glide.with(ShopActivity.this).load(path).into(imageView);
                    }
                });
                //设置banner动画效果
                banner_id.setBannerAnimation(Transformer.Accordion);
                //设置数据源
                banner_id.setImages(img);
                //设置banner样式
                banner_id.setBannerStyle(1);
                //设置指示器位置
                banner_id.setIndicatorGravity(6);
                //轮播间隔时间设置
                banner_id.setDelayTime(2000);
                //启动轮播图
                banner_id.start();

                point_status = obj.optString("point_status");
                quantity_status = obj.optString("quantity_status");
                // point_status is checked first, so a good that is both short of points and
                // restocking shows the points message.
                if (point_status.equals("1")){
                    btn_next.setBackgroundResource(R.drawable.bg_shop_btn_item_false);
                    btn_next.setTextColor(getResources().getColor(R.color.text_959595));
                    btn_next.setText("积分不足，快去赚钱积分");
                }else {
                    if (quantity_status.equals("1")){
                        btn_next.setBackgroundResource(R.drawable.bg_shop_btn_item_false);
                        btn_next.setTextColor(getResources().getColor(R.color.text_959595));
                        btn_next.setText("补货中");
                    }else {
                        btn_next.setBackgroundResource(R.drawable.btn_yuanjiao);
                        btn_next.setTextColor(getResources().getColor(R.color.colorWhite));
                        btn_next.setText("立即兑换");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (code == 1) {
            // The exchange request for code 1 carries the token and the goods_id stored by the
            // last code-0 response.
            HashMap<String, String> map = new HashMap();
            map.put("token", App.token);
            map.put("goods_id", goods_id);
            mPresenter.duGoods(map);
        }
        // The dialogs the exchange went through are closed here (the address ones, or the yes/no
        // one of a good without address), and loading shown by the confirm taps is hidden.
        if (code == 2) {
            hideLoading();
            for (Dialog open : new Dialog[]{dialog, cumtosdialog, successdialog}) {
                if (open != null) open.dismiss();
            }
            // The success text goes through showError, and the reload that follows refreshes the
            // statuses that onClick reads.
            showError("兑换成功");
            initData();
        }
    }

    /**
     * Only btn_next is routed to this listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_next:
                // Taps before the good loads are dropped, because only code 0 sets type.
                if (type == null) break;
                if (type.equals("1")){
                    // For address goods a greyed button does nothing; the two status checks are
                    // applied on this branch only.
                    if (point_status.equals("1")||quantity_status.equals("1")){

                    }else {
                        setadd();
                    }
                }else {
                    // Any type other than "1" gets a centered yes/no dialog. A new dialog is built
                    // on each tap and the field points to the latest one, which is the one code 2
                    // closes.
                    successdialog = new Dialog(this, R.style.BottomDialogStyle);
                    View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_item, null);
                    TextView title_tv,tv_false,tv_true;
                    title_tv = inflate.findViewById(R.id.title_tv);
                    title_tv.setText("您确定要兑换吗？");
                    tv_false = inflate.findViewById(R.id.tv_false);
                    tv_false.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            successdialog.dismiss();
                        }
                    });
                    tv_true = inflate.findViewById(R.id.tv_true);
                    tv_true.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The loading shown here is hidden by the code-2 branch of onSuccess;
                            // the exchange is sent directly, with no address step.
                            showLoading();
                            HashMap<String, String> map = new HashMap();
                            map.put("token", App.token);
                            map.put("goods_id", goods_id);
                            mPresenter.duGoods(map);
                        }
                    });
                    BottomDialogUtil.DiaCenter(successdialog, this, inflate);
                }
                break;
        }
    }

    /**
     * Opens the address form in cumtosdialog. On submit it checks name, phone and address in that
     * order and toasts for the first empty one. A full form opens a second dialog echoing the
     * values, whose confirm shows loading and posts them with the token through
     * mPresenter.address. The form stays open underneath until code 2 closes both.
     */
    private void setadd() {
        cumtosdialog = new Dialog(this, R.style.BottomDialogStyle);
        View inflate = LayoutInflater.from(this).inflate(R.layout.address_up, null);
        LinearLayout imgBtn = inflate.findViewById(R.id.btn_close);
        EditText et_name = inflate.findViewById(R.id.et_name);
        EditText et_phone = inflate.findViewById(R.id.et_phone);
        EditText et_money = inflate.findViewById(R.id.et_address);
        Button newt_btn = inflate.findViewById(R.id.newt_btn);

        //关闭
        imgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cumtosdialog.dismiss();
            }
        });
        //创建
        newt_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are trimmed, so input of only spaces counts as empty. need_money holds
                // the address field text, and these captured strings are what the confirm dialog
                // shows and sends.
                String surname = et_name.getText().toString().trim();
                String mobile = et_phone.getText().toString().trim();
                String need_money = et_money.getText().toString().trim();
                if (surname==null||surname.equals("")){
                    Toast.makeText(ShopActivity.this, "请输入您的姓名", Toast.LENGTH_SHORT).show();
                }else {
                    if (mobile==null||mobile.equals("")){
                        Toast.makeText(ShopActivity.this, "请输入您的电话", Toast.LENGTH_SHORT).show();
                    }else {
                        if (need_money==null||need_money.equals("")){
                            Toast.makeText(ShopActivity.this, "请输入您的收货地址", Toast.LENGTH_SHORT).show();
                        }else {
                            // Each valid submit builds a new confirm dialog and replaces the
                            // field, so code 2 closes only the latest one.
                            dialog = new Dialog(ShopActivity.this, R.style.BottomDialogStyle);
                            View inflate = LayoutInflater.from(ShopActivity.this).inflate(R.layout.upadd, null);
                            TextView tv_name, tv_phone, tv_address;
                            tv_name = inflate.findViewById(R.id.tv_name);
                            tv_phone = inflate.findViewById(R.id.tv_phone);
                            tv_address = inflate.findViewById(R.id.tv_address);
                            //关闭
                            ImageView close_iv = inflate.findViewById(R.id.close_iv);
                            close_iv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });

                            tv_address.setText(need_money);
                            tv_phone.setText(mobile);
                            tv_name.setText(surname);
                            //确定
                            Button btn_true = inflate.findViewById(R.id.btn_true);
                            btn_true.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showLoading();
                                    HashMap<String, String> map = new HashMap();
                                    map.put("token", App.token);
                                    // The name, phone and address are sent exactly as shown in the
                                    // confirm dialog.
                                    map.put("rec_name", surname);
                                    map.put("rec_mobile", mobile);
                                    map.put("rec_address", need_money);
                                    mPresenter.address(map);
                                }
                            });
                            //取消
                            Button btn_false = inflate.findViewById(R.id.btn_false);
                            btn_false.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            BottomDialogUtil.AllCenter(dialog, ShopActivity.this, inflate);
                        }
                    }
                }
            }
        });

        // The form is shown with BottomDialogUtil.Dia, while both confirm dialogs use the centered
        // variants.
        BottomDialogUtil.Dia(cumtosdialog, this, inflate);
    }
}
