/*
 * Loads the customer list page by page through GuanLiPresent into OneFragmentGuanliAdapter. A
 * non-empty answer advances page, and load-more asks for the current page. Refresh, a finished
 * batch action or a newly added customer each restart at page 1. onTableListSuccess serves two
 * requests, the filter options with their department and member lists and a favourite save, and
 * tells them apart by a new_id key. The adapter is given this fragment, and its id field supplies
 * the customer ids for a distribution; answers use adapter and smartRefreshLayout, which exist
 * only after initView.
 */
package com.torvabex.top.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.torvabex.top.App;
import com.torvabex.top.R;
import com.torvabex.top.activity.MainBean;
import com.torvabex.top.activity.MainView;
import com.torvabex.top.base.BaseFragment;
import com.torvabex.top.base.mvp.BaseModel;
import com.torvabex.top.bean.BaseCallBackBean;
import com.torvabex.top.bean.GuanliListBean;
import com.torvabex.top.ui.activity.AddGuanliTwoActivity;
import com.torvabex.top.ui.adapter.OneFragmentGuanliAdapter;
import com.torvabex.top.ui.presenters.GuanLiPresent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Tab 1 of the main screen, the customers: a paged list (OneFragmentGuanliAdapter) with favourites, calls, the
 * detail, and the long-press actions (distribute to a member, return, cancel distribution, delete); the title bar's
 * button adds a customer.
 */
public class OneFragment extends BaseFragment<GuanLiPresent> implements MainView {
    /** The add form, which answers 1001 once a customer is saved. */
    private static final int ADD = 1;
    /** The filter options; a row opens its detail only once they are loaded. */
    public JSONObject jsonObject;
    /** Distribution: departments, their members' names, and the members' ids in the same places. */
    public OptionsPickerView ffygTypePickerViewEnd;
    public List<String> listbm_ff = new ArrayList<>();
    public List<List<String>> listdatayg_ff = new ArrayList<>();
    /**
     * Built in the same loop as listdatayg_ff, so a picker choice (options1, options2) names a
     * member in one list and gives that member's id in the other.
     */
    private final List<List<String>> listid_ff = new ArrayList<>();
    private OneFragmentGuanliAdapter adapter;
    private SmartRefreshLayout smartRefreshLayout;
    private ImageView iv_touxiang;
    private TextView tv_name;
    /**
     * Stays null unless the host activity implements MyCallback; the avatar tap calls it directly.
     */
    private MyCallback mCallback;
    /** The row whose favourite is being saved and its new value. */
    private int shoucangPosition, shoucangValue;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MyCallback) {
            mCallback = (MyCallback) context;
        }
    }

    @Override
    protected GuanLiPresent createPresenter() {
        return new GuanLiPresent(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.one_fragment;
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        fixTitlePadding(view.findViewById(R.id.rl_title));
        iv_touxiang = view.findViewById(R.id.iv_touxiang);
        iv_touxiang.setOnClickListener(v -> mCallback.onBtnClick());
        tv_name = view.findViewById(R.id.tv_name);
        // The options go as a JSON string; before they have loaded, String.valueOf sends the text
        // "null".
        view.findViewById(R.id.iv_add).setOnClickListener(v -> startActivityForResult(new Intent(getActivity(), AddGuanliTwoActivity.class)
                .putExtra("jsonObject", String.valueOf(jsonObject)), ADD));
        RecyclerView recycleview = view.findViewById(R.id.recycleview);
        recycleview.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new OneFragmentGuanliAdapter(this);
        recycleview.setAdapter(adapter);
        smartRefreshLayout = view.findViewById(R.id.smartrefresh);
        // Load-more reuses initData with the page already advanced by the last non-empty answer;
        // refresh goes through setClear, which resets page first.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                initData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                setClear();
            }
        });
        // Builds a label 1 batch from adapter.id and the chosen member's user_id; options3 is
        // ignored. With departments A (x, y) and B (z), picking B and then its first member sends
        // z's id.
        ffygTypePickerViewEnd = new OptionsPickerView.Builder(getActivity(), (options1, options2, options3, v) -> {
            HashMap<String, String> map = new HashMap<>();
            map.put("token", App.token);
            map.put("label", "1");
            map.put("ids", adapter.id);
            map.put("user_id", listid_ff.get(options1).get(options2));
            QyBatch(map);
        }).setTitleText("分发给员工").build();
        mPresenter.getSaixuan();
    }

    @Override
    protected void initData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", App.token);
        map.put("page", page + "");
        map.put("page_size", "20");
        mPresenter.getList(map);
    }

    /** Shows the signed-in user's avatar and name. */
    public void setfragment() {
        // Returns at once while view is null, before the fragment's view has been created.
        if (view == null) {
            return;
        }
        Glide.with(this).load(App.avatar).apply(App.options).into(iv_touxiang);
        // An account of usertype 1, or one without a staff name, shows user_name. Any other
        // usertype with a non-empty staff name shows staff_user_name.
        tv_name.setText(App.usertype == 1 || App.staff_user_name == null || App.staff_user_name.isEmpty() ? App.user_name : App.staff_user_name);
    }

    /** After the profile has loaded. */
    public void set_gengxin_view() {
        setfragment();
    }

    /** Empties the list and loads the options and the first page again (after an identity switch). */
    public void setClear() {
        page = 1;
        // The rows are cleared at once, not when the answer arrives, so the list is blank during
        // the reload.
        adapter.remove();
        mPresenter.getSaixuan();
        initData();
    }

    /** Turns the row's favourite over: collection is its current value. */
    public void setShoucang(String id, String collection, int position) {
        shoucangPosition = position;
        // Only "1" counts as set: "1" sends 0, while "0", any other text or null sends 1.
        shoucangValue = "1".equals(collection) ? 0 : 1;
        // The row and value are kept in fields until onTableListSuccess sees the answer; a second
        // tap before then overwrites them.
        mPresenter.add_info(collection(id, shoucangValue));
    }

    /** The customer edit that keeps a favourite. */
    public static HashMap<String, String> collection(String id, int value) {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", App.token);
        map.put("id", id);
        map.put("collection", value + "");
        return map;
    }

    /** Distributes, returns, cancels a distribution or deletes the customers of ids, by label. */
    public void QyBatch(HashMap<String, String> map) {
        // QyBatch and Detailinfo send the same request; the fields in map, such as label, decide
        // the action.
        mPresenter.upBatch(map);
    }

    /** Deletes the customers of ids (to the recycle bin). */
    public void Detailinfo(HashMap<String, String> map) {
        mPresenter.upBatch(map);
    }

    @Override
    public void onCheShiSuccess(BaseModel<Object> model) {
        // getData is untyped, so it is written to JSON and read back as a list of GuanliListBean.
        List<GuanliListBean> rows = gson.fromJson(gson.toJson(model.getData()), new TypeToken<List<GuanliListBean>>() {
        }.getType());
        // Only the first page clears the adapter; later pages are appended by updateList.
        if (page == 1) {
            adapter.remove();
        }
        // An empty page leaves page unchanged, so the next load-more asks for the same page again.
        // An empty page 1 shows the no-data message; an empty later page shows hint.
        if (rows.isEmpty()) {
            showError(page == 1 ? "暂无数据！" : hint);
        } else {
            page++;
        }
        adapter.updateList(rows);
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    /** The filter options with the departments to distribute to, or the saved favourite. */
    @Override
    public void onTableListSuccess(BaseModel<Object> model) {
        try {
            JSONObject data = new JSONObject(gson.toJson(model.getData()));
            // Only a favourite save's answer carries new_id. It updates the remembered row and
            // leaves the options untouched.
            if (data.has("new_id")) {
                adapter.setlist(shoucangPosition, shoucangValue);
                return;
            }
            jsonObject = data;
            App.jsonObject = data;
            // Departments come from the extend part of the answer, not from data.
            JSONArray departments = new JSONObject(gson.toJson(model.getExtend())).optJSONArray("department_list");
            // All three lists are cleared first so that a reload replaces them; an answer without
            // department_list leaves them empty.
            listbm_ff.clear();
            listdatayg_ff.clear();
            listid_ff.clear();
            for (int i = 0; departments != null && i < departments.length(); i++) {
                JSONArray staff = departments.getJSONObject(i).optJSONArray("staff");
                List<String> names = new ArrayList<>();
                List<String> ids = new ArrayList<>();
                for (int j = 0; staff != null && j < staff.length(); j++) {
                    names.add(staff.getJSONObject(j).optString("user_name"));
                    ids.add(staff.getJSONObject(j).optString("user_id"));
                }
                listbm_ff.add(departments.getJSONObject(i).optString("name"));
                listdatayg_ff.add(names);
                listid_ff.add(ids);
            }
        } catch (JSONException e) {
            // A parse failure is only logged. Departments added before it stay in the lists, still
            // in step, because each department's three entries are added together after its staff
            // loop.
            e.printStackTrace();
        }
    }

    /** A batch action done: the list is loaded again. */
    @Override
    public void onSuccess(BaseModel<Object> model, int code) {
        // The old list stays on screen until the page 1 answer arrives and onCheShiSuccess clears
        // it.
        showError(model.getErrmsg());
        page = 1;
        initData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 with 1001 and data passes the returned id to adapter.setdata. A customer
        // saved from ADD reloads page 1; any other result is ignored.
        if (requestCode == 100 && resultCode == 1001 && data != null) {
            adapter.setdata(data.getStringExtra("id"));
        } else if (requestCode == ADD && resultCode == 1001) {
            page = 1;
            initData();
        }
    }

    @Override
    public void onMainSuccess(BaseModel<List<MainBean>> model) {
    }

    @Override
    public void onRestrictionsSuccess(BaseModel<Object> model) {
    }

    @Override
    public void onUpLoadImgSuccess(BaseModel<Object> model) {
    }

    @Override
    public void onTextSuccess(BaseModel<BaseCallBackBean> model) {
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

    /** The host opens its drawer when the avatar is tapped. */
    public interface MyCallback {
        void onBtnClick();
    }
}
