/*
 * Lists the staff assigned to one role, whose id and name arrive as the "id" and "name" intent
 * extras, and fetches them in pages of 20 through the presenter. Pull-to-refresh resets to page 1.
 * Load-more asks for the current page, which advances only after a non-empty response; an empty
 * response shows a message instead. The bottom bar is shown only when App.depart_edit_show is
 * non-zero. The add and edit screens opened from here can make this screen report result 13 to its
 * caller and close.
 */
package com.torvabex.top.ui.activity.department;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.torvabex.top.App;
import com.torvabex.top.R;
import com.torvabex.top.activity.MainBean;
import com.torvabex.top.activity.MainView;
import com.torvabex.top.base.BaseActivity;
import com.torvabex.top.base.mvp.BaseModel;
import com.torvabex.top.bean.BaseCallBackBean;
import com.torvabex.top.bean.StaffBean;
import com.torvabex.top.ui.adapter.DepWorkAdapterAdater;
import com.torvabex.top.ui.presenters.OrganizationPresenter;
import com.torvabex.top.utils.Diputil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class DepWorkDetailActivity extends BaseActivity<OrganizationPresenter> implements MainView, View.OnClickListener {


    RecyclerView recycleview;

    DepWorkAdapterAdater adapter;

    /**
     * Next page to request. It starts at 1, is reset to 1 on refresh, and is incremented only in
     * onUpLoadImgSuccess after a non-empty page.
     */
    int page = 1;
    int page_size = 20;

    List<StaffBean> list = new ArrayList<>();

    Button btn_set;

    LinearLayout ll_bottom;

    @Override
    protected OrganizationPresenter createPresenter() {
        return new OrganizationPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dep_work;
    }

    @Override
    protected void initView() {
        ll_bottom = findViewById(R.id.ll_bottom);
        btn_set = findViewById(R.id.btn_set);
        btn_set.setOnClickListener(this);

        fixTitlePadding(findViewById(R.id.rl_title));
        findViewById(R.id.fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView tv = findViewById(R.id.iv_fanhuo);
        tv.setText(getIntent().getStringExtra("name"));

        // The set button is hidden when the trimmed role title is exactly that literal.
        if (tv.getText().toString().trim().equals("员工")) {
            btn_set.setVisibility(View.GONE);
        }


        recycleview = findViewById(R.id.recycleview);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recycleview.setLayoutManager(manager);
        adapter = new DepWorkAdapterAdater(this, list);
        recycleview.setAdapter(adapter);

        SmartRefreshLayout smartRefreshLayout = findViewById(R.id.smartrefresh);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The adapter is cleared and page reset before the request. finishRefresh then
                // ends the animation at once, without waiting for the response.
                adapter.remove();
                page = 1;
                initData();
                smartRefreshLayout.finishRefresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                // onLoadMore is an inherited flag, set here before requesting. While it stays
                // true, further load-more gestures only end the animation and request nothing.
                if (!onLoadMore) {
                    onLoadMore = true;
                    initData();
                }
                smartRefreshLayout.finishLoadMore();

            }
        });

        Button btn_add = findViewById(R.id.btn_add);
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(DepWorkDetailActivity.this, StaffActivityTwo.class);
                // Opens StaffActivityTwo with job_status -4 and this role's id; its result comes
                // back through onActivityResult under request code 13.
                intent.putExtra("job_status", -4);
                intent.putExtra("user_role_id", getIntent().getStringExtra("id"));
                startActivityForResult(intent, 13);
            }
        });

        ll_bottom = findViewById(R.id.ll_bottom);
        if (App.depart_edit_show == 0) {
            ll_bottom.setVisibility(View.GONE);
            recycleview.setPadding(0, 0, 0, 0);
        } else {
            ll_bottom.setVisibility(View.VISIBLE);
            // A bottom padding of 60dp, converted to pixels, is added only while the bar is
            // visible, leaving room for it below the last row.
            recycleview.setPadding(0, 0, 0, Diputil.dip2px(this, 60));

        }

    }

    @Override
    protected void initData() {

        Map<String, String> map = new HashMap<>();
        map.put("token", App.token);
        // page is sent as a string, page_size stays 20, and the role id comes from the "id" extra.
        map.put("page", page + "");
        map.put("page_size", page_size + "");
        map.put("user_role_id", getIntent().getStringExtra("id"));
        mPresenter.zwgl_detail_list(map);
    }


    @Override
    public void onUpLoadImgSuccess(BaseModel<Object> response) {

        try {
            JSONArray data = new JSONArray(gson.toJson(response.getData()));
            list = gson.fromJson(data.toString(), new TypeToken<List<StaffBean>>() {
            }.getType());

            // Only responses of at most page_size rows are handled; a 25-row response leaves the
            // adapter and page untouched. With 20 rows on page 1, page becomes 2 and the next
            // load-more asks for page 2. An empty result still goes to updateList, then shows the
            // no-data message on page 1 or the inherited hint text on later pages.
            if (data.length() <= page_size) {
                if (data.length() > 0) {
                    page++;
                    adapter.updateList(list);
                } else {
                    adapter.updateList(list);
                    if (page == 1) {
                        showError("暂无数据！");
                    } else {
                        showError(hint);
                    }
                }
            }


        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onTableListSuccess(BaseModel<Object> response) {
    }

    @Override
    public void onCheShiSuccess(BaseModel<Object> response) {

        // Only errcode 0 shows the server message and calls the adapter's remove_del().
        if (response.getErrcode() == 0) {
            showError(response.getErrmsg());
            adapter.remove_del();
        }
    }

    @Override
    public void onMainSuccess(BaseModel<List<MainBean>> response) {

    }

    @Override
    public void onTextSuccess(BaseModel<BaseCallBackBean> response) {

    }

    @Override
    public void onRestrictionsSuccess(BaseModel<Object> response) {

    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.btn_set) {

            Intent intent = new Intent(this, EditZwActivity.class);
            intent.putExtra("name", getIntent().getStringExtra("name"));
            intent.putExtra("id", getIntent().getStringExtra("id"));
            startActivityForResult(intent, 13);
        }
    }

    /**
     * Sends the given id under user_ids, together with this role's id, to the presenter's
     * zw_list_del request.
     */
    public void remove_yg(String id) {

        Map<String, String> map = new HashMap<>();
        map.put("token", App.token);
        map.put("user_ids", id);
        map.put("user_role_id", getIntent().getStringExtra("id"));
        mPresenter.zw_list_del(map);

    }

    @Override
    public void onSuccess(BaseModel<Object> response, int code) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // && binds tighter than ||, so this matches request 13 with result 11, or result 8 from
        // any request. Either way the screen reports 13 to its caller and closes.
        if (requestCode == 13 && resultCode == 11 || resultCode == 8) {
            Intent intent = new Intent();
            setResult(13, intent);
            finish();
        }
    }
}
