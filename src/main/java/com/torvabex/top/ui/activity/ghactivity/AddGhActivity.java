/*
 * Form screen that adds or edits one record with a name, a per-person claim count ("单人领取数量") and a
 * list of department ids. The intent extra "id" picks the mode. initData asks the presenter for
 * the record's detail, and onCheShiSuccess fills the fields, the department lists and dep_ids from
 * that response. The confirm button checks dep_ids and the count, then sends editGh. The delete
 * button asks for confirmation, then sends delGh. onRestrictionsSuccess shows the server message,
 * and on errcode 0 it sets result 100 and finishes. SetDialogDuoXuan is a bottom-sheet
 * multi-select that writes the chosen ids back into a list the caller passes in.
 */
package com.torvabex.top.ui.activity.ghactivity;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.reflect.TypeToken;
import com.torvabex.top.App;
import com.torvabex.top.R;
import com.torvabex.top.activity.MainBean;
import com.torvabex.top.activity.MainView;
import com.torvabex.top.base.BaseActivity;
import com.torvabex.top.base.mvp.BaseModel;
import com.torvabex.top.bean.BaseCallBackBean;
import com.torvabex.top.bean.DataBmBean;
import com.torvabex.top.ui.presenters.GonghaiListPresenter;
import com.torvabex.top.utils.BottomDialogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddGhActivity extends BaseActivity<GonghaiListPresenter> implements MainView, View.OnClickListener {
    Dialog dialog;
    Button btn_clear, btn_true;
    EditText et_ghname, edit_ghnumber;
    TextView newt_tv;
    LinearLayout ll_clear;
    /**
     * Record id from the intent; "0" or an empty string means add mode, and it is sent as "id" in
     * the detail, edit and delete requests.
     */
    String id;
    List<DataBmBean> dataBmBeanList = new ArrayList<>();
    /**
     * Filled from "new_department_list" in the detail response and handed whole to
     * GhPeopleListOneActivity when the department row is tapped.
     */
    List<DataBmBean> dataBmBeanList_new = new ArrayList<>();
    List<CheckBox> checkBoxList = new ArrayList<>();
    /**
     * Selected department ids as strings; at least one is required before saving, and they are
     * sent as a JSON array.
     */
    List<String> dep_ids = new ArrayList<>();

    @Override
    protected GonghaiListPresenter createPresenter() {
        return new GonghaiListPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_gh;
    }

    @Override
    protected void initView() {
        ll_clear = findViewById(R.id.ll_clear);
        edit_ghnumber = findViewById(R.id.edit_ghnumber);
        newt_tv = findViewById(R.id.newt_tv);
        TextView iv_fanhuo = findViewById(R.id.iv_fanhuo);
        id = getIntent().getStringExtra("id");
        // Add mode hides the delete row, so delGh is only reachable when editing an existing id.
        if (id.equals("0") || id.equals("")) {//添加
            ll_clear.setVisibility(View.GONE);
            iv_fanhuo.setText("添加公海");
        } else {
            iv_fanhuo.setText("编辑公海");
        }
        fixTitlePadding(findViewById(R.id.rl_title));
        findViewById(R.id.fanhui).setOnClickListener(v -> finish());

        btn_clear = findViewById(R.id.btn_clear);
        et_ghname = findViewById(R.id.et_ghname);
        et_ghname = findViewById(R.id.et_ghname);
        btn_true = findViewById(R.id.btn_true);
        // Deletion needs a second tap on the dialog's confirm text; cancel only dismisses, and no
        // request is sent.
        btn_clear.setOnClickListener(v -> {
            Dialog dialog = new Dialog(AddGhActivity.this, R.style.DialogTheme);
            View outerView = LayoutInflater.from(AddGhActivity.this).inflate(R.layout.dialog_item, null);
            TextView title_tv = outerView.findViewById(R.id.title_tv);
            title_tv.setText("您确定要删除吗？");
            TextView tv_false = outerView.findViewById(R.id.tv_false);
            tv_false.setOnClickListener(v12 -> dialog.dismiss());
            TextView tv_true = outerView.findViewById(R.id.tv_true);
            tv_true.setOnClickListener(v1 -> {
                dialog.dismiss();
                HashMap<String, String> delmMap = new HashMap<>();
                delmMap.put("token", App.token);
                delmMap.put("id", id);
                mPresenter.delGh(delmMap);
            });
            BottomDialogUtil.DiaCenter(dialog, AddGhActivity.this, outerView);

        });
        // Checks run in order and stop at the first failure: no departments gives "请选择人员范围", and
        // an empty trimmed count gives "请输入单人领取数量". The name is not checked and may be sent empty.
        btn_true.setOnClickListener(v -> {

            String name = et_ghname.getText().toString().trim();
            String number = edit_ghnumber.getText().toString().trim();

            if (dep_ids.size() < 1) {
                showError("请选择人员范围");
                return;
            }
            if (number == null || number.equals("")) {
                showError("请输入单人领取数量");
                return;
            }


            HashMap<String, String> map = new HashMap<>();
            map.put("id", id);
            map.put("token", App.token);
            map.put("name", name);
            // The list is sent as one JSON string field, for example ids "3" and "7" become
            // ["3","7"].
            map.put("department_id_arr", gson.toJson(dep_ids));
            map.put("single_person_num", number);
            LogUtils.e(map.toString());
            mPresenter.editGh(map);


        });
        findViewById(R.id.rl_bm).setOnClickListener(v -> {
            Intent intent = new Intent(AddGhActivity.this, GhPeopleListOneActivity.class);
            intent.putExtra("list", (Serializable) dataBmBeanList_new);
            startActivity(intent);

        });


    }

    @Override
    protected void initData() {
        // Runs in both modes, so in add mode the detail request is sent with id "0" or "".
        HashMap<String, String> map = new HashMap<>();
        map.put("token", App.token);
        map.put("id", id);
        mPresenter.getGhDetail(map);
    }

    @Override
    public void onMainSuccess(BaseModel<List<MainBean>> baseModel) {

    }

    @Override
    public void onTableListSuccess(BaseModel<Object> list) {

    }

    @Override
    public void onSuccess(BaseModel<Object> list, int code) {

    }

    @Override
    public void onCheShiSuccess(BaseModel<Object> list) {
        try {
            // The response is turned back into JSON with gson so org.json can read it; getExtend
            // supplies both department lists and getData supplies the record's own fields.
            JSONObject jsonObject = new JSONObject(gson.toJson(list.getExtend()));
            JSONArray jsonArray = jsonObject.optJSONArray("department_list");
            JSONArray jsonArray_new = jsonObject.optJSONArray("new_department_list");

            dataBmBeanList = gson.fromJson(jsonArray.toString(), new TypeToken<List<DataBmBean>>() {
            }.getType());
            dataBmBeanList_new = gson.fromJson(jsonArray_new.toString(), new TypeToken<List<DataBmBean>>() {
            }.getType());


            JSONObject jsonObject_one = new JSONObject(gson.toJson(list.getData()));
            String name = jsonObject_one.optString("name");
            et_ghname.setText(name);
            String single_person_num = jsonObject_one.optString("single_person_num");
            edit_ghnumber.setText(single_person_num);
            String department = jsonObject_one.optString("department");
            newt_tv.setText(department);
            JSONArray jsonArray1 = jsonObject_one.optJSONArray("department_id_arr");
            // Cleared before refilling so a repeated detail response replaces the selection
            // instead of adding to it; opt(i).toString turns a numeric id such as 5 into "5".
            dep_ids.clear();
            for (int i = 0; i < jsonArray1.length(); i++) {
                dep_ids.add(jsonArray1.opt(i).toString());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRestrictionsSuccess(BaseModel<Object> list) {
        // errcode 0 is success; the message is shown either way, but only success returns result
        // 100 to the caller and closes the screen.
        if (list.getErrcode() == 0) {
            showError(list.getErrmsg());
            setResult(100);
            finish();
        } else {
            showError(list.getErrmsg());
        }

    }

    @Override
    public void onUpLoadImgSuccess(BaseModel<Object> list) {

    }

    @Override
    public void onTextSuccess(BaseModel<BaseCallBackBean> list) {

    }

    /**
     * Works on newList_id, a copy of list_id, so ticking boxes changes nothing until the confirm
     * button copies the copy back into list_id and writes the joined names into tv.
     */
    public void SetDialogDuoXuan(List<DataBmBean> list, TextView tv, List list_id) {

        View outerView = View.inflate(this, R.layout.guanli_bottom_dialog, null);
        // One Dialog is kept in the field and reused on later calls, with fresh content inflated
        // each time.
        if (dialog == null) {
            dialog = new Dialog(this, R.style.BottomDialogStyle);
        }

        outerView.findViewById(R.id.iv_cloes).setOnClickListener(v -> {
            dialog.dismiss();
        });
        List newList_id = new ArrayList();

        List<String> newName = new ArrayList();
//给newName赋值
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < list_id.size(); j++) {
                if (list.get(i).getId().equals(list_id.get(j))) {
                    newName.add(list.get(i).getName());
                }
            }
        }

        Button button = outerView.findViewById(R.id.btn_true);
        button.setVisibility(View.VISIBLE);
        // list_id is cleared and refilled in place, so the caller's own list object holds the new
        // selection.
        button.setOnClickListener(v -> {
            if (list_id != null) {
                list_id.clear();
            }
            list_id.addAll(newList_id);
            String s = null;
            // Names are joined with commas, for example "Sales" then "Ops" gives "Sales,Ops"; an
            // empty selection shows grey "请选择" instead.
            if (list_id.size() > 0) {
                for (int i = 0; i < newName.size(); i++) {
                    if (s == null || s.equals("")) {
                        s = newName.get(i);
                    } else {
                        s = s + "," + newName.get(i);
                    }
                }
                tv.setTextColor(getResources().getColor(R.color.text_1b1b1b));
                tv.setText(s);
            } else {
                tv.setTextColor(getResources().getColor(R.color.ffc9c9c9));
                tv.setText("请选择");
            }
            dialog.dismiss();

        });

        TextView tv_name = outerView.findViewById(R.id.tv_name);
        if (list_id != null) {
            newList_id.addAll(list_id);
        }

        tv_name.setText("人员范围");

        LinearLayout linearLayout = outerView.findViewById(R.id.ll_content);
        if (linearLayout != null)
            linearLayout.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            View view = View.inflate(this, R.layout.guanli_dialog_item, null);
            CheckBox checkBox = view.findViewById(R.id.checkbox);
            checkBox.setText(list.get(i).getName());
            // The box is checked before its listener is attached, so pre-selected items do not
            // fire onCheckedChanged and are not added a second time.
            if (newList_id.contains(list.get(i).getId())) {
                checkBox.setChecked(true);
            }
            int finalI = i;
            checkBox.setOnCheckedChangeListener(
                    new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Checking appends the item's id and name; unchecking removes every
                            // entry equal to that id and every name equal to that name, so two
                            // items sharing a name both lose it from newName.
                            if (isChecked) {
                                newList_id.add(list.get(finalI).getId());
                                newName.add(list.get(finalI).getName());

                            } else {
                                //使用迭代器去遍历集合，这样remove就不会报错
                                Iterator iter = newList_id.iterator();
                                // Iterator.remove avoids ConcurrentModificationException while
                                // deleting during the loop.
                                while (iter.hasNext()) {
                                    //然后判断是否包含删除字段
                                    if (((String) iter.next()).equals(list.get(finalI).getId())) {
                                        //存在则删除
                                        iter.remove();  //使用迭代器删除
                                    }

                                }
                                Iterator iter_name = newName.iterator();
                                while (iter_name.hasNext()) {
                                    //然后判断是否包含删除字段
                                    if (((String) iter_name.next()).equals(list.get(finalI).getName())) {
                                        //存在则删除
                                        iter_name.remove();  //使用迭代器删除
                                    }

                                }
                            }
                            LogUtils.e();
                        }
                    });
            // checkBoxList gains every box built on each call and is never cleared.
            checkBoxList.add(checkBox);
            linearLayout.addView(view);
        }
        // The dialog is shown with the freshly built content view.
        BottomDialogUtil.Dia(dialog, this, outerView);

    }

    @Override
    public void onClick(View v) {
        // No ids are handled, so clicks routed here do nothing.
        switch (v.getId()) {
            default:

        }
    }
}
