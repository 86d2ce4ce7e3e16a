/*
 * Loads one customer by the "id" extra and shows the record, its photo grid and its latest
 * follow-ups. initView reads the extras, registers the clicks and attaches both adapters. initData
 * then sends two requests, whose answers arrive in onCheShiSuccess (the record) and
 * onTableListSuccess (the follow-ups). The edit, photo, follow-up and record screens are opened
 * for a result, and onActivityResult either reloads the screen or patches one follow-up row. A
 * 1001 result also changes the id this screen uses and is handed back to the opener with the
 * opener's list position.
 */
package com.torvabex.top.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.torvabex.top.App;
import com.torvabex.top.R;
import com.torvabex.top.activity.MainBean;
import com.torvabex.top.activity.MainView;
import com.torvabex.top.base.BaseActivity;
import com.torvabex.top.base.mvp.BaseModel;
import com.torvabex.top.bean.BaseCallBackBean;
import com.torvabex.top.bean.GualiDetailBean;
import com.torvabex.top.ui.activity.kehuDetail.GenjinListActivity;
import com.torvabex.top.ui.adapter.GuanliGjinListAdapter;
import com.torvabex.top.ui.adapter.ProvinceAdapter;
import com.torvabex.top.ui.presenters.GuanLiPresent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A customer's detail ("id", with "position" and "mobile" from the list): the record, its photos
 * and latest follow-ups, and the way to its follow-up, deal, match and call records. An edit that
 * comes back with 1001 and a new "id" is shown and handed on to the opener the same way.
 */
public class GuanliDetailActivity extends BaseActivity<GuanLiPresent> implements MainView, View.OnClickListener {
    /**
     * Request codes that onActivityResult tells apart. The edit screen and the photo screen both
     * use EDIT, so they get the same handling.
     */
    static final int EDIT = 1, EDIT_FOLLOW = 2, ADD_FOLLOW = 3, RECORDS = 4;
    /**
     * The id can be replaced by a 1001 result. mobile starts as the extra and is overwritten by
     * the record's own "mobile". belong_id is the record's "user_id", which only the deal records
     * are given.
     */
    String id, mobile, belong_id;
    /**
     * The row in the opening list, returned with every 1001 result so the opener can update that
     * row.
     */
    int position;
    List<GualiDetailBean> list = new ArrayList<>();
    GuanliGjinListAdapter adapter;
    /**
     * The photo list that imgAdapter holds. It is cleared and refilled in place, so the adapter
     * always reads the current photos.
     */
    List<String> pictures = new ArrayList<>();
    ProvinceAdapter imgAdapter;

    @Override
    protected GuanLiPresent createPresenter() {
        return new GuanLiPresent(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guanli_detail;
    }

    @Override
    protected void initView() {
        id = getIntent().getStringExtra("id");
        mobile = getIntent().getStringExtra("mobile");
        position = getIntent().getIntExtra("position", 0);
        fixTitlePadding(findViewById(R.id.rl_title));
        // Every listed view sends its click to onClick, which chooses the action by view id.
        for (int view : new int[]{R.id.fanhui, R.id.tv_edit, R.id.rl_img, R.id.rl_genjin, R.id.rl_chengjiao, R.id.rl_pipei, R.id.rl_phone, R.id.btn_genjin}) {
            findViewById(view).setOnClickListener(this);
        }
        RecyclerView recyclerView = findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GuanliGjinListAdapter(this, list, 0);
        recyclerView.setAdapter(adapter);
        // The photo grid's adapter is given half the screen width.
        imgAdapter = new ProvinceAdapter(this, pictures, getScreenWidth(this) / 2);
        ((GridView) findViewById(R.id.gv_img)).setAdapter(imgAdapter);
    }

    /** The record, and its three latest follow-ups. */
    @Override
    protected void initData() {
        // One map serves both requests. getDetail is called before "page" and "page_size" are
        // added, and the follow-up list then asks for page 1 with three entries.
        HashMap<String, String> map = new HashMap<>();
        map.put("token", App.token);
        map.put("cus_id", id);
        mPresenter.getDetail(map);
        map.put("page", "1");
        map.put("page_size", "3");
        mPresenter.getDetailList(map);
    }

    @Override
    public void onCheShiSuccess(BaseModel<Object> model) {
        try {
            // The response data is an untyped object, so Gson turns it back into JSON text for
            // org.json. optString yields an empty string for a missing key, so absent fields show
            // as blank.
            JSONObject data = new JSONObject(gson.toJson(model.getData()));
            mobile = data.optString("mobile");
            belong_id = data.optString("user_id");
            text(R.id.tv_name, data.optString("surname"));
            // The number on screen goes through App.tuominmoblie. The unaltered number stays in
            // mobile and is passed on to the call and match screens.
            text(R.id.tv_mobile, App.tuominmoblie(mobile));
            // An empty amount stays blank instead of showing a bare "万". For example, "50" is
            // shown as "50万".
            text(R.id.tv_need, data.optString("need_money").isEmpty() ? "" : data.optString("need_money") + "万");
            // The customer-type text goes through remove_s, and then every double quote is
            // removed.
            text(R.id.tv_leixing, remove_s(data.optString("cus_type_arr")).replace("\"", ""));
            text(R.id.tv_time, data.optString("next_s_date"));
            text(R.id.tv_info, data.optString("cus_info"));
            pictures.clear();
            JSONArray picture_arr = data.optJSONArray("picture_arr");
            // If "picture_arr" is missing, the loop never runs and the grid is emptied.
            for (int i = 0; picture_arr != null && i < picture_arr.length(); i++) {
                pictures.add(picture_arr.optString(i));
            }
            imgAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void text(int view, String text) {
        ((TextView) findViewById(view)).setText(text);
    }

    @Override
    public void onTableListSuccess(BaseModel<Object> model) {
        // The old rows are removed first, so a reload after returning from a child screen replaces
        // the list instead of adding to it.
        adapter.remove();
        List<GualiDetailBean> follows = gson.fromJson(gson.toJson(model.getData()), new TypeToken<List<GualiDetailBean>>() {
        }.getType());
        adapter.updateList(follows, 0);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.fanhui:
                finish();
                return;
            case R.id.tv_edit:
                intent = new Intent(this, AddGuanliTwoActivity.class).putExtra("id", id).putExtra("jsonObject", String.valueOf(App.jsonObject));
                startActivityForResult(intent, EDIT);
                return;
            case R.id.rl_img:
                startActivityForResult(new Intent(this, GuanliDetailImgActivity.class).putExtra("id", id), EDIT);
                return;
            case R.id.btn_genjin:
                // Adding a follow-up passes the customer id and the adapter's copy value. A
                // RESULT_OK on return reloads the screen.
                startActivityForResult(new Intent(this, AddGenjinActivity.class).putExtra("cus_id", id).putExtra("copy", adapter.copy), ADD_FOLLOW);
                return;
            case R.id.rl_phone:
                // The call records are started without a result, so coming back from them does not
                // reload.
                startActivity(new Intent(this, PhonejiluActivity.class).putExtra("mobile", mobile).putExtra("id", id));
                return;
            // The three record lists share GenjinListActivity and differ in "type": 0 for
            // follow-ups, 1 for deals with belong_id, and 2 with the mobile. The default case
            // covers rl_pipei, the only remaining registered view.
            case R.id.rl_genjin:
                intent = new Intent(this, GenjinListActivity.class).putExtra("type", 0);
                break;
            case R.id.rl_chengjiao:
                intent = new Intent(this, GenjinListActivity.class).putExtra("type", 1).putExtra("belong_id", belong_id);
                break;
            default:
                intent = new Intent(this, GenjinListActivity.class).putExtra("type", 2).putExtra("mobile", mobile);
                break;
        }
        // Each record list gets the customer id and RECORDS, so any return from it reloads the
        // screen.
        startActivityForResult(intent.putExtra("id", id), RECORDS);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The 1001 check comes before the request code, so any child that returns 1001 with data
        // takes this branch. If that data has no "id" extra, id becomes null.
        if (resultCode == 1001 && data != null) {
            // An edit may give the customer a new id; the list that opened this screen takes it too.
            id = data.getStringExtra("id");
            setResult(1001, new Intent().putExtra("id", id).putExtra("position", position));
            initData();
        } else if (requestCode == EDIT_FOLLOW && resultCode == RESULT_OK && data != null) {
            adapter.gengxin((GualiDetailBean) data.getSerializableExtra("bean"));
        } else if (requestCode == ADD_FOLLOW && resultCode == RESULT_OK || requestCode == RECORDS) {
            initData();
        }
    }

    /**
     * These MainView callbacks are not used by this screen and stay empty.
     */
    @Override
    public void onTextSuccess(BaseModel<BaseCallBackBean> model) {
    }

    @Override
    public void onMainSuccess(BaseModel<List<MainBean>> model) {
    }

    @Override
    public void onSuccess(BaseModel<Object> model, int type) {
    }

    @Override
    public void onRestrictionsSuccess(BaseModel<Object> model) {
    }

    @Override
    public void onUpLoadImgSuccess(BaseModel<Object> model) {
    }
}
