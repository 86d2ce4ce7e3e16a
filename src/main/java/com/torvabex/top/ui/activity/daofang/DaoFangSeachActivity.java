/*
 * Searches records by keyword as the user types. Every change to the search box builds a request
 * for the first 50 matches and hands it to the presenter, and a parsed response replaces what the
 * list adapter shows. The box's text is the only real query input: type, date and manager id go
 * out empty, and tab goes out as "0". A restrictions callback clears the adapter and repeats the
 * current search. The clear button starts a fresh search with an empty keyword through the same
 * text watcher.
 */
package com.torvabex.top.ui.activity.daofang;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torvabex.top.App;
import com.torvabex.top.R;
import com.torvabex.top.activity.MainBean;
import com.torvabex.top.activity.MainView;
import com.torvabex.top.base.BaseActivity;
import com.torvabex.top.base.mvp.BaseModel;
import com.torvabex.top.bean.BaseCallBackBean;
import com.torvabex.top.bean.DaofangBean;
import com.torvabex.top.ui.adapter.DaoFangSearchAdapter;
import com.torvabex.top.ui.presenters.GuanLiPresent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class DaoFangSeachActivity extends BaseActivity<GuanLiPresent> implements MainView{

    DaoFangSearchAdapter adapter;
    RecyclerView recycleview;
    /**
     * Replaced by a new list on each parsed response in onSuccess, so after the first response it
     * is no longer the instance the adapter was built with.
     */
    List<DaofangBean> list = new ArrayList<>();
    List<String> zunamelist =new ArrayList<>();
    EditText editview;
    SmartRefreshLayout smartrefresh;

    @Override
    protected GuanLiPresent createPresenter() {
        return new GuanLiPresent(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_daofang_search;
    }

    @Override
    protected void initView() {

        fixTitlePadding(findViewById(R.id.ll_title));
        findViewById(R.id.fanhui_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.clear_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the text fires the watcher below, which sends a new search with an
                // empty key_word.
                editview.setText(null);
            }
        });

        editview = findViewById(R.id.editview);
        editview.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Runs on every edit and sends one request per change, using the box's trimmed
                // text at that moment.
                initDataTwo();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        adapter = new DaoFangSearchAdapter(DaoFangSeachActivity.this,list);
        fixTitlePadding(findViewById(R.id.rl_title));
        recycleview = findViewById(R.id.recycleview);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recycleview.setLayoutManager(manager);
        recycleview.setAdapter(adapter);

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onUpLoadImgSuccess(BaseModel<Object> response) {
    }

    @Override
    public void onTableListSuccess(BaseModel<Object> response) {
    }

    @Override
    public void onCheShiSuccess(BaseModel<Object> response) {
    }

    @Override
    public void onMainSuccess(BaseModel<List<MainBean>> response) {
    }

    @Override
    public void onTextSuccess(BaseModel<BaseCallBackBean> response) {
    }

    @Override
    public void onRestrictionsSuccess(BaseModel<Object> response) {

        // Clears the adapter, then re-runs the search with whatever keyword the box holds now.
        adapter.remove();
        initDataTwo();
    }

    /**
     * Serializable holder for a user's mobile, name and id strings, with plain getters and
     * setters.
     */
    private class ZgBean implements Serializable {

        private String user_mobile;
        private String user_name;
        private String user_id;

        public String getUser_mobile() {
            return user_mobile;
        }

        public void setUser_mobile(String user_mobile) {
            this.user_mobile = user_mobile;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }

    @Override
    public void onSuccess(BaseModel<Object> response, int code) {


        try {
            // Round-trips the untyped data through Gson JSON so it can be read as an array and
            // re-parsed as DaofangBean items. Data that is not a JSON array throws JSONException,
            // which is only printed, and the adapter is left as it was.
            JSONArray data = new JSONArray(gson.toJson(response.getData()));
            list = gson.fromJson(data.toString(), new TypeToken<List<DaofangBean>>() {
            }.getType());

            adapter.remove();
            adapter.updateList(list);

        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    private void initDataTwo(){

        String date = "";

        String type = "";

        // Trimmed, so a box holding only spaces sends an empty key_word.
        String key_word = editview.getText().toString().trim();

        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("date", date);
        map.put("dep_manage_user_id", "");
        map.put("tab", "0");
        map.put("token", App.token);
        // Always the first page of at most 50 rows; nothing here asks for later pages.
        map.put("page", "1");
        map.put("page_size", "50");
        map.put("key_word", key_word);
        // log the request without the session token
        Map<String, String> logMap = new HashMap<>(map);
        logMap.remove("token");
        LogUtils.e(logMap);
        mPresenter.getDaoFang(map);
    }
}
