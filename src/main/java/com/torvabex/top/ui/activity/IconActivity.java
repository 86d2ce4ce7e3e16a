/*
 * Lets the user choose which menu entries appear in a personal grid and saves that choice.
 * onUpLoadImgSuccess fills the top grid from menu_arr and only then calls user_personal_menu.
 * onCheShiSuccess fills the lower grid from objects carrying menu_name, and marks each entry
 * addable or not by checking the titles already in the top grid through dataInfo, so the top grid
 * must be filled first. Tapping an entry moves it between the grids by flipping that mark. The
 * save button joins the chosen titles into one comma-separated string for upmenu.
 */
package com.torvabex.top.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.torvabex.top.App;
import com.torvabex.top.R;
import com.torvabex.top.activity.MainBean;
import com.torvabex.top.activity.MainView;
import com.torvabex.top.base.BaseActivity;
import com.torvabex.top.base.mvp.BaseModel;
import com.torvabex.top.bean.BaseCallBackBean;
import com.torvabex.top.bean.IconBean;
import com.torvabex.top.ui.adapter.ChannelAdapter;
import com.torvabex.top.ui.presenters.GuanLiPresent;
import com.torvabex.top.utils.Diputil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IconActivity extends BaseActivity<GuanLiPresent> implements MainView, AdapterView.OnItemClickListener {
    TextView iv_next;
    //存放已添加的Item
    public List<IconBean> list1 = new ArrayList<>();

    //存放没有被添加的Item
    public List<IconBean> list = new ArrayList<>();

    public GridView mUSerGv, mOthreGv;
    public ChannelAdapter mUserAdapter, mOthreAdapter;
    /**
     * menu_arr from the last onUpLoadImgSuccess, passed on to setadaptertwodata.
     */
    JSONArray jsonArrayone;

    @Override
    protected GuanLiPresent createPresenter() {
        return new GuanLiPresent(this);
    }

    @Override
    protected void initView() {
        fixTitlePadding(findViewById(R.id.rl_title));
        findViewById(R.id.fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mUSerGv = findViewById(R.id.user_gv);
        mOthreGv = findViewById(R.id.othre_gv);
        mUserAdapter = new ChannelAdapter(this, list1);
        mUSerGv.setAdapter(mUserAdapter);
        mUSerGv.setOnItemClickListener(this);
        mOthreAdapter = new ChannelAdapter(this, list);
        mOthreGv.setAdapter(mOthreAdapter);
        mOthreGv.setOnItemClickListener(this);
        iv_next = findViewById(R.id.iv_next);
        iv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At least one chosen entry is required before anything is sent.
                if (list1.size() < 1) {
                    showError("最少选中一个");
                    return;
                }
                List<String> li = new ArrayList<>();
                for (int i = 0; i < list1.size(); i++) {
                    li.add(list1.get(i).getTitle().trim());
                    LogUtils.e(list1.get(i).getTitle().trim());
                }
                // List.toString gives "[计算器, 产品库]"; dropping the spaces and brackets yields
                // "计算器,产品库". Spaces inside a title are dropped as well.
                String s = li.toString().replace(" ", "").replace("[", "").replace("]", "").trim();
                HashMap<String, Object> map = new HashMap<>();
                map.put("token", App.token);
                map.put("menu", s);
                LogUtils.e(s);
                LogUtils.e(li);
                mPresenter.upmenu(map);

            }
        });
    }

    @Override
    protected void initData() {
        mPresenter.getInfo(App.usertype);
    }

    @Override
    public void onSuccess(BaseModel<Object> model, int type) {

    }

    @Override
    public void onMainSuccess(BaseModel<List<MainBean>> model) {

    }

    @Override
    public void onRestrictionsSuccess(BaseModel<Object> model) {

    }

    @Override
    public void onUpLoadImgSuccess(BaseModel<Object> model) {
        try {
            // optJSONArray gives null when menu_arr is absent, and setadapteronedata then just
            // leaves the top grid empty.
            jsonArrayone = new JSONObject(gson.toJson(model.getData())).optJSONArray("menu_arr");
            setadapteronedata(jsonArrayone);
            // Called only after the top grid is filled, because dataInfo reads those titles when
            // onCheShiSuccess builds the lower grid.
            mPresenter.user_personal_menu();
            setGridViewHeight(mUSerGv);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTableListSuccess(BaseModel<Object> model) {
        showError("保存成功");
        finish();
    }

    @Override
    public void onCheShiSuccess(BaseModel<Object> model) {
        try {
            // The data is read as an array of objects, each with a menu_name field.
            JSONArray jsonArraytwo = new JSONArray(gson.toJson(model.getData()));
            setadaptertwodata(jsonArraytwo, jsonArrayone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTextSuccess(BaseModel<BaseCallBackBean> model) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ChannelAdapter useradapter = (ChannelAdapter) mUSerGv.getAdapter();
        ChannelAdapter othreadapter = (ChannelAdapter) mOthreGv.getAdapter();
        // Tapping a chosen entry removes it and sets every lower entry with the same title back to
        // addable (1).
        if (parent == mUSerGv) {
            //点击已添加栏目的item，移除该item，并在待添加栏目中恢复其可添加状态
            String s1 = list1.get(position).getTitle();
            useradapter.remove(position);
            setGridViewHeight(mUSerGv);
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getTitle().equals(s1)) {
                    othreadapter.setaddicon(i, 1);
                }
            }
        } else {
            //点击待添加栏目的item，标记为已添加，并加入已添加栏目
            if (othreadapter.getlist(position).getAddtype() == 0) {
                return;
            }
            othreadapter.setaddicon(position, 0);
            // The copy gets addtype 2, the value every top-grid entry carries, and keeps the
            // source entry's position number.
            useradapter.add(new IconBean(othreadapter.getlist(position).getIcon(), othreadapter.getlist(position).getTitle(), othreadapter.getlist(position).getContent(), 2, othreadapter.getlist(position).getPosition()));
            setGridViewHeight(mUSerGv);
        }
    }

    /**
     * Sets the grid's height to fit all its rows so the grid does not need to scroll by itself.
     * With 7 items and 4 columns, the loop visits items 0 and 4 and adds two row heights plus 5dp
     * for each row.
     */
    public void setGridViewHeight(GridView gridView) {
        ListAdapter gridAdapter = gridView.getAdapter();
        if (gridAdapter == null) {
            return;
        }

        int columns = gridView.getNumColumns();

        int totalHeight = 0;
        for (int i = 0; i < gridAdapter.getCount(); i += columns) {
            // 按每行第一个item计算行高
            View listItem = gridAdapter.getView(i, null, gridView);
            // measure(0, 0) passes UNSPECIFIED specs, so each row gets the natural height of its
            // first item.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight() + Diputil.dip2px(this, 5f);
        }

        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = totalHeight;
        gridView.setLayoutParams(params);
    }

    /**
     * Each known title becomes an IconBean with a fixed icon, subtitle and position number (计算器
     * gets 6, for example) and addtype 2. Unknown titles are skipped, and a null array just leaves
     * the grid empty.
     */
    public void setadapteronedata(JSONArray jsonArray) {
        // Cleared first so each load replaces the top grid instead of appending to it.
        mUserAdapter.mList.clear();
        for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
            switch (jsonArray.optString(i)) {
                case "计算器":
                    mUserAdapter.add(new IconBean(R.mipmap.jisuanqi, "计算器", "房贷+信用贷计算", 2, 6));
                    break;
                case "产品库":
                    mUserAdapter.add(new IconBean(R.mipmap.chanpinku_icon_img, "产品库", "更多产品", 2, 8));
                    break;
                case "人工预审":
                    mUserAdapter.add(new IconBean(R.mipmap.rgys, "人工预审", "客户额度预审", 2, 7));
                    break;
                case "资料库":
                    mUserAdapter.add(new IconBean(R.mipmap.zlk, "资料库", "合同模板", 2, 13));
                    break;
                case "组织架构":
                    mUserAdapter.add(new IconBean(R.mipmap.zzjg, "组织架构", "员工设置", 2, 12));
                    break;
                case "征信网点":
                    mUserAdapter.add(new IconBean(R.mipmap.icon_zxwd, "征信网点", "网点快速查询", 2, 11));
                    break;
                case "回收站":
                    mUserAdapter.add(new IconBean(R.mipmap.clear, "回收站", "客户恢复", 2, 10));
                    break;
                case "工作日志":
                    mUserAdapter.add(new IconBean(R.mipmap.icon_rizhi_blue, "工作日志", "日志记录", 2, 9));
                    break;
                case "佣金管理":
                    mUserAdapter.add(new IconBean(R.mipmap.icon_yongjin_yellow, "佣金管理", "佣金明细", 2, 4));
                    break;
                case "薪酬管理":
                    mUserAdapter.add(new IconBean(R.mipmap.icon_xinzi_green, "薪酬管理", "工资明细", 2, 5));
                    break;
                case "工作汇报":
                    mUserAdapter.add(new IconBean(R.mipmap.icon_huibao_zise, "工作汇报", "记录工作日常", 2, 3));
                    break;
                case "客户公海":
                    mUserAdapter.add(new IconBean(R.mipmap.icon_gonghaii_blue, "客户公海", "客户领取", 2, 2));
                    break;
                case "数据看板":
                    mUserAdapter.add(new IconBean(R.mipmap.icon_shuju_bluekb, "数据看板", "销售数据一目了然", 2, 1));
                    break;
            }
        }
        mUserAdapter.notifyDataSetChanged();
    }

    /**
     * Uses the same icon, subtitle and position number for each title as setadapteronedata, but
     * takes addtype from dataInfo instead of using 2, so entries already chosen appear with
     * addtype 0.
     */
    public void setadaptertwodata(JSONArray jsonArray, JSONArray onejsonarray) {
        // Cleared first so each load replaces the lower grid instead of appending to it.
        mOthreAdapter.mList.clear();
        for (int i = 0; i < jsonArray.length(); i++) {
            String s = jsonArray.optJSONObject(i).optString("menu_name");
            switch (s) {
                case "计算器":
                    mOthreAdapter.add(new IconBean(R.mipmap.jisuanqi, "计算器", "房贷+信用贷计算", dataInfo("计算器"), 6));
                    break;
                case "产品库":
                    mOthreAdapter.add(new IconBean(R.mipmap.chanpinku_icon_img, "产品库", "更多产品", dataInfo("产品库"), 8));
                    break;
                case "人工预审":
                    mOthreAdapter.add(new IconBean(R.mipmap.rgys, "人工预审", "客户额度预审", dataInfo("人工预审"), 7));
                    break;
                case "资料库":
                    mOthreAdapter.add(new IconBean(R.mipmap.zlk, "资料库", "合同模板", dataInfo("资料库"), 13));
                    break;
                case "组织架构":
                    mOthreAdapter.add(new IconBean(R.mipmap.zzjg, "组织架构", "员工设置", dataInfo("组织架构"), 12));
                    break;
                case "征信网点":
                    mOthreAdapter.add(new IconBean(R.mipmap.icon_zxwd, "征信网点", "网点快速查询", dataInfo("征信网点"), 11));
                    break;
                case "回收站":
                    mOthreAdapter.add(new IconBean(R.mipmap.clear, "回收站", "客户恢复", dataInfo("回收站"), 10));
                    break;
                case "工作日志":
                    mOthreAdapter.add(new IconBean(R.mipmap.icon_rizhi_blue, "工作日志", "日志记录", dataInfo("工作日志"), 9));
                    break;
                case "佣金管理":
                    mOthreAdapter.add(new IconBean(R.mipmap.icon_yongjin_yellow, "佣金管理", "佣金明细", dataInfo("佣金管理"), 4));
                    break;
                case "薪酬管理":
                    mOthreAdapter.add(new IconBean(R.mipmap.icon_xinzi_green, "薪酬管理", "工资明细", dataInfo("薪酬管理"), 5));
                    break;
                case "工作汇报":
                    mOthreAdapter.add(new IconBean(R.mipmap.icon_huibao_zise, "工作汇报", "记录工作日常", dataInfo("工作汇报"), 3));
                    break;
                case "客户公海":
                    mOthreAdapter.add(new IconBean(R.mipmap.icon_gonghaii_blue, "客户公海", "客户领取", dataInfo("客户公海"), 2));
                    break;
                case "数据看板":
                    mOthreAdapter.add(new IconBean(R.mipmap.icon_shuju_bluekb, "数据看板", "销售数据一目了然", dataInfo("数据看板"), 1));
                    break;
            }
        }
        mOthreAdapter.notifyDataSetChanged();
    }

    /**
     * Returns 0 when any chosen title contains s as a substring, and 1 otherwise. This value
     * becomes the addtype of the entry in the other grid.
     */
    private int dataInfo(String s) {
        // With 计算器 and 产品库 in the top grid, dataInfo("产品库") returns 0 and dataInfo("资料库") returns
        // 1.
        for (int i = 0; i < mUserAdapter.mList.size(); i++) {
            if (mUserAdapter.mList.get(i).getTitle().contains(s)) {
                return 0;
            }
        }


        return 1;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_icon;
    }
}
