/*
 * Builds a screen with a header showing the user's avatar and name, a count badge, a fixed block
 * of shortcut rows inflated from qiye_home, and a grid of tiles whose set and order come from the
 * server. initView binds the views and wires clicks, initData sends two presenter requests, and
 * two of the MainView callbacks write the replies into the badge, the tile list and App's admin
 * data. The grid is backed by adapterlist, which setadapterdata clears and refills on each reply.
 * Returning from IconActivity reloads everything through setdata, and the host activity must
 * implement MyCallback so the avatar click can reach it.
 */
package com.torvabex.top.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.torvabex.top.App;
import com.torvabex.top.R;
import com.torvabex.top.activity.MainBean;
import com.torvabex.top.activity.MainView;
import com.torvabex.top.base.BaseFragment;
import com.torvabex.top.base.mvp.BaseModel;
import com.torvabex.top.bean.BaseCallBackBean;
import com.torvabex.top.bean.IconBean;
import com.torvabex.top.ui.activity.IconActivity;
import com.torvabex.top.ui.activity.daofang.DaoFangListActivity;
import com.torvabex.top.ui.adapter.ChannelAdapterTwo;
import com.torvabex.top.ui.presenters.FragmentPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements MainView with empty bodies for the callbacks it does not use; only onUpLoadImgSuccess
 * and onSuccess act on a response.
 */
public class ThreeFragment extends BaseFragment<FragmentPresenter> implements MainView, View.OnClickListener {
    LinearLayout qy_cpk;
    LinearLayout qy_rgys;
    LinearLayout qy_sjkb;
    LinearLayout qy_khgh;
    LinearLayout qy_work;
    LinearLayout qy_yjgl;
    LinearLayout qy_money;
    LinearLayout qy_huishouzan;
    RelativeLayout rl_daofang;
    /**
     * tv_num is the badge that onSuccess fills and hides; tv_name is filled by setfragment.
     */
    TextView tv_df, tv_num, tv_name;
    GridView othre_gv;
    ChannelAdapterTwo adapterTwo;
    DrawerLayout drawerlayout;
    ImageView iv_guanli, iv_touxiang;
    LinearLayout ll_content;
    List<IconBean> listqy = new ArrayList<>();
    List<IconBean> listgr = new ArrayList<>();
    /**
     * Backs the tile grid: handed to ChannelAdapterTwo in initView, then cleared and refilled in
     * place by setadapterdata.
     */
    List<IconBean> adapterlist = new ArrayList<>();
    List<String> listnew = new ArrayList<>();
    LinearLayout ll_jisuanqi, ll_rizhi;
    /**
     * Host activity, set in onAttach and used only by the avatar click.
     */
    private MyCallback mCallback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to an activity that does not implement MyCallback fails at once with
        // IllegalStateException, instead of failing later when the avatar is clicked.
        if (context instanceof MyCallback) {
            //如果Activity的对象被传进来了，我们就把它赋值给mcallback
            //由此，与MainActivity建立起了联系，我们就能在Fragment中调用Activity里的方法了
            mCallback = (MyCallback) context;
        } else {
            throw new IllegalStateException("fragment所在的Activity必须实现Callbacks接口");
        }
    }

    @Override
    protected FragmentPresenter createPresenter() {
        return new FragmentPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.three_fragment;
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        // setfragment and onSuccess write into iv_touxiang, tv_name and tv_num, so they must not
        // run before this method has bound them.
        tv_num = view.findViewById(R.id.tv_num);
        rl_daofang = view.findViewById(R.id.rl_daofang);
        rl_daofang.setOnClickListener(this);

        tv_df = view.findViewById(R.id.tv_df);
        tv_df.setOnClickListener(this);

        othre_gv = view.findViewById(R.id.othre_gv);
        adapterTwo = new ChannelAdapterTwo(this, adapterlist);
        othre_gv.setAdapter(adapterTwo);

        iv_guanli = view.findViewById(R.id.iv_guanli);
        iv_guanli.setOnClickListener(this);

        tv_name = view.findViewById(R.id.tv_name);

        //沉浸式状态栏
        fixTitlePadding(view.findViewById(R.id.ll_title));

        ll_content = view.findViewById(R.id.ll_content);
        // Both layouts are inflated with no parent, but only view_qy is added to ll_content, so
        // the shortcut rows below are looked up inside view_qy.
        view_qy = View.inflate(getActivity(), R.layout.qiye_home, null);
        view_gr = View.inflate(getActivity(), R.layout.geren_home, null);
        if (App.usertype == 2) {
            ll_content.addView(view_qy);
        } else {
            ll_content.addView(view_qy);
        }
        ll_rizhi = view_qy.findViewById(R.id.ll_rizhi);
        ll_rizhi.setOnClickListener(this);
        qy_cpk = view_qy.findViewById(R.id.qy_cpk);
        qy_cpk.setOnClickListener(this);
        ll_jisuanqi = view_qy.findViewById(R.id.ll_jisuanqi);
        ll_jisuanqi.setOnClickListener(this);
        // The avatar sits in the fragment's own layout, not in view_qy.
        iv_touxiang = view.findViewById(R.id.iv_touxiang);
        iv_touxiang.setOnClickListener(this);
        qy_rgys = view_qy.findViewById(R.id.qy_rgys);
        qy_rgys.setOnClickListener(this);
        qy_sjkb = view_qy.findViewById(R.id.qy_sjkb);
        qy_sjkb.setOnClickListener(this);
        qy_khgh = view_qy.findViewById(R.id.qy_khgh);
        qy_khgh.setOnClickListener(this);
        qy_work = view_qy.findViewById(R.id.qy_work);
        qy_work.setOnClickListener(this);
        qy_yjgl = view_qy.findViewById(R.id.qy_yjgl);
        qy_yjgl.setOnClickListener(this);
        qy_money = view_qy.findViewById(R.id.qy_money);
        qy_money.setOnClickListener(this);
        qy_huishouzan = view_qy.findViewById(R.id.qy_huishouzan);
        qy_huishouzan.setOnClickListener(this);
    }
    /**
     * Fills the header from the values cached in App; it needs initView to have run first, since
     * it writes into iv_touxiang and tv_name.
     */
    public void setfragment(){
        //头像
        Glide.with(getActivity())
                .load(App.avatar)
                .into(iv_touxiang);
        // usertype 1 shows user_name; any other value shows staff_user_name, or phone when that is
        // null or empty.
        if (App.usertype == 1) {
            tv_name.setText(App.user_name);
        } else {
            if (App.staff_user_name == null || App.staff_user_name.equals("")) {
                tv_name.setText(App.phone);
            } else {
                tv_name.setText(App.staff_user_name);
            }
        }
    }
    @Override
    protected void initData() {
        // Request parameters with empty type, date and manager filters, tab "0" and the session
        // token from App.
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "");
        map.put("date", "");
        map.put("dep_manage_user_id", "");
        map.put("tab", "0");
        map.put("token", App.token);
        LogUtils.e(map);
        // Sends both presenter requests in turn; this method reads nothing back, so the screen
        // changes only when a MainView callback below runs.
        mPresenter.getDaoFang(map);
        mPresenter.getInfo(App.usertype);

    }

    @Override
    public void onTextSuccess(BaseModel<BaseCallBackBean> response) {

    }

    @Override
    public void onMainSuccess(BaseModel<List<MainBean>> response) {

    }

    @Override
    public void onUpLoadImgSuccess(BaseModel<Object> response) {
        try {
            // The data is turned back into JSON with gson so its arrays can be read with org.json;
            // optJSONArray gives null for a missing key, which setadapterdata treats as empty.
            JSONObject jsonObject = new JSONObject(gson.toJson(response.getData()));
            JSONArray jsonArray = jsonObject.optJSONArray("menu_arr");
            JSONArray jsonArraytwo = jsonObject.optJSONArray("new_menu_arr");
            setadapterdata(jsonArray, jsonArraytwo);
            // Reached only when the data part parsed; a JSONException there skips setAdmin, while
            // one here leaves the newly built tiles in place.
            JSONObject admin = new JSONObject(gson.toJson(response.getExtend()));
            App.setAdmin(admin);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onSuccess(BaseModel<Object> response, int code) {
        try {
            JSONObject json = new JSONObject(gson.toJson(response.getExtend()));
            // optInt gives 0 when today_num is missing or not a number, which hides the badge. For
            // example 42 shows "42", 1500 shows "999+", and 0 or a negative value sets it GONE.
            int num = json.optInt("today_num");
            if (num > 0) {
                if (num > 999) {
                    tv_num.setText("999+");
                } else {
                    tv_num.setText(num + "");
                }
                tv_num.setVisibility(View.VISIBLE);
            } else {
                tv_num.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRestrictionsSuccess(BaseModel<Object> response) {

    }

    @Override
    public void onTableListSuccess(BaseModel<Object> response) {

    }

    @Override
    public void onCheShiSuccess(BaseModel<Object> response) {

    }


    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Only the avatar, the manage icon and rl_daofang are handled here; clicks on other views
        // that use this listener reach the default branch and do nothing.
        switch (view.getId()) {
            case R.id.iv_touxiang:
                mCallback.onBtnClick();
                break;
            case R.id.iv_guanli:
                intent = new Intent(getActivity(), IconActivity.class);
                // Request code 1001 is the value onActivityResult checks before reloading.
                startActivityForResult(intent, 1001);
                break;
            case R.id.rl_daofang:
                intent = new Intent(getActivity(), DaoFangListActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Set in initView; only view_qy is attached to the screen and holds the shortcut rows.
     */
    View view_qy, view_gr;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for any resultCode, so leaving IconActivity without a result still refetches the
        // data.
        if (requestCode == 1001) {
            setdata();
        }
    }

    /**
     * Re-runs initData, which sends both requests again, so the tiles and the badge are rebuilt
     * from the new responses.
     */
    public void setdata() {
        initData();
    }

    /**
     * Builds the tiles from the names in jsonArray, in server order. jsonArraytwo is read only
     * when the first array produces no tile. A missing (null) array is treated as empty;
     * jsonArraytwo is only touched on that fallback path.
     */
    public void setadapterdata(JSONArray jsonArray, JSONArray jsonArraytwo) {
        // Cleared first so a repeated response replaces the tiles instead of adding to them.
        adapterlist.clear();
        for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
            String name = jsonArray.optString(i);
            // Names missing from this table are skipped, and a name that appears twice gives two
            // tiles. The last constructor argument runs from 1 to 13 in the order of the cases;
            // for example ["产品库", "x"] gives one tile whose last argument is 8, and new_menu_arr
            // is not read.
            switch (name) {
                case "数据看板":
                    adapterlist.add(new IconBean(R.mipmap.icon_shuju_bluekb, "数据看板", "销售数据一目了然", 1, 1));
                    
                    break;
                case "客户公海":
                    adapterlist.add(new IconBean(R.mipmap.icon_gonghaii_blue, "客户公海", "客户领取", 1, 2));
                    
                    break;
                case "工作汇报":
                    adapterlist.add(new IconBean(R.mipmap.icon_huibao_zise, "工作汇报", "记录工作日常", 1, 3));
                    
                    break;
                case "佣金管理":
                    adapterlist.add(new IconBean(R.mipmap.icon_yongjin_yellow, "佣金管理", "佣金明细", 1, 4));
                    
                    break;
                case "薪酬管理":
                    adapterlist.add(new IconBean(R.mipmap.icon_xinzi_green, "薪酬管理", "工资明细", 1, 5));
                    
                    break;
                case "计算器":
                    adapterlist.add(new IconBean(R.mipmap.jisuanqi, "计算器", "房贷+信用贷计算", 1, 6));
                    
                    break;
                case "人工预审":
                    adapterlist.add(new IconBean(R.mipmap.rgys, "人工预审", "客户额度预审", 1, 7));
                    
                    break;
                case "产品库":
                    adapterlist.add(new IconBean(R.mipmap.chanpinku_icon_img, "产品库", "更多产品", 1, 8));
                    
                    break;
                case "工作日志":
                    adapterlist.add(new IconBean(R.mipmap.icon_rizhi_blue, "工作日志", "日志记录", 1, 9));
                    
                    break;
                case "回收站":
                    adapterlist.add(new IconBean(R.mipmap.clear, "回收站", "客户恢复", 1, 10));
                    
                    break;
                case "征信网点":
                    adapterlist.add(new IconBean(R.mipmap.icon_zxwd, "征信网点", "网点快速查询", 1, 11));
                    
                    break;
                case "组织架构":
                    adapterlist.add(new IconBean(R.mipmap.zzjg, "组织架构", "员工设置", 1, 12));
                    
                    break;
                case "资料库":
                    adapterlist.add(new IconBean(R.mipmap.zlk, "资料库", "合同模板", 1, 13));
                    
                    break;
            }
        }
        // For example, a menu_arr that is [] or holds only unknown names leaves the list empty, so
        // new_menu_arr is mapped with the same table; if that is also null or empty the grid ends
        // up with no tiles.
        if (adapterlist.size() <= 0) {
            for (int i = 0; jsonArraytwo != null && i < jsonArraytwo.length(); i++) {
                String name = jsonArraytwo.optString(i);
                switch (name) {
                    case "数据看板":
                        adapterlist.add(new IconBean(R.mipmap.icon_shuju_bluekb, "数据看板", "销售数据一目了然", 1, 1));
                        
                        break;
                    case "客户公海":
                        adapterlist.add(new IconBean(R.mipmap.icon_gonghaii_blue, "客户公海", "客户领取", 1, 2));
                        
                        break;
                    case "工作汇报":
                        adapterlist.add(new IconBean(R.mipmap.icon_huibao_zise, "工作汇报", "记录工作日常", 1, 3));
                        
                        break;
                    case "佣金管理":
                        adapterlist.add(new IconBean(R.mipmap.icon_yongjin_yellow, "佣金管理", "佣金明细", 1, 4));
                        
                        break;
                    case "薪酬管理":
                        adapterlist.add(new IconBean(R.mipmap.icon_xinzi_green, "薪酬管理", "工资明细", 1, 5));
                        
                        break;
                    case "计算器":
                        adapterlist.add(new IconBean(R.mipmap.jisuanqi, "计算器", "房贷+信用贷计算", 1, 6));
                        
                        break;
                    case "人工预审":
                        adapterlist.add(new IconBean(R.mipmap.rgys, "人工预审", "客户额度预审", 1, 7));
                        
                        break;
                    case "产品库":
                        adapterlist.add(new IconBean(R.mipmap.chanpinku_icon_img, "产品库", "更多产品", 1, 8));
                        
                        break;
                    case "工作日志":
                        adapterlist.add(new IconBean(R.mipmap.icon_rizhi_blue, "工作日志", "日志记录", 1, 9));
                        
                        break;
                    case "回收站":
                        adapterlist.add(new IconBean(R.mipmap.clear, "回收站", "客户恢复", 1, 10));
                        
                        break;
                    case "征信网点":
                        adapterlist.add(new IconBean(R.mipmap.icon_zxwd, "征信网点", "网点快速查询", 1, 11));

                        break;
                    case "组织架构":
                        adapterlist.add(new IconBean(R.mipmap.zzjg, "组织架构", "员工设置", 1, 12));

                        break;
                    case "资料库":
                        adapterlist.add(new IconBean(R.mipmap.zlk, "资料库", "合同模板", 1, 13));

                        break;
                }
            }
        }
        // Runs on every path, including the empty one, so the grid redraws after the list was
        // rebuilt in place.
        adapterTwo.notifyDataSetChanged();
    }

    /**
     * Must be implemented by the host activity (checked in onAttach); onBtnClick runs when the
     * avatar is tapped.
     */
    public interface MyCallback {
        void onBtnClick();
    }
}
