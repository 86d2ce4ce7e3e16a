/*
 * Edits one entry's name and the set of permission ids it grants, shown as a two-level tree of
 * groups and child checkboxes. initView reads the optional "id" and "name" extras. initData sends
 * them to OrganizationPresenter.zw_qx_list, and onTableListSuccess rebuilds the tree from the
 * auth_tree and role_auth arrays in the data it receives. The shared idlist set holds the selected
 * ids: role_auth seeds it, each child checkbox listener keeps it current, and the save button
 * serializes it into rule_ids. When onUpLoadImgSuccess or onCheShiSuccess gets errcode 0, the
 * screen sets result code 11 and closes.
 */
package com.torvabex.top.ui.activity.department;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.torvabex.top.bean.EditZwBean;
import com.torvabex.top.ui.presenters.OrganizationPresenter;
import com.torvabex.top.utils.BottomDialogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditZwActivity extends BaseActivity<OrganizationPresenter> implements MainView, View.OnClickListener {

    LinearLayout mlinearLayout;
    /**
     * Groups parsed from auth_tree, replaced on each reload. Listeners reach into it at click time
     * through captured indexes, so it must stay in step with the views built from it.
     */
    List<EditZwBean> list = new ArrayList<>();
    /**
     * Ids of every checked child across all groups. It is seeded from role_auth, kept current by
     * the child listeners and sent as rule_ids on save.
     */
    Set<Integer> idlist = new HashSet<>();
    Button btn_clear;
    Button btn_set;
    EditText tv_user_name;
    /**
     * Entry id sent with the load, delete and save requests. It becomes "0" when the intent
     * carries no id.
     */
    String id;
    /**
     * Group id mapped to the set of that group's child CheckBoxes. A child row tap reads it to
     * find a sibling by its label.
     */
    HashMap<Integer, Set> hashMap = new HashMap<>();
    /**
     * Group id mapped to the set of that group's checked child ids. This is the same set instance
     * that the child listeners update.
     */
    HashMap<Integer, Set> hashMapid = new HashMap<>();

    @Override
    protected OrganizationPresenter createPresenter() {
        return new OrganizationPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_zw;
    }

    @Override
    protected void initView() {
        findViewById(R.id.iv_fanhuo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btn_clear = findViewById(R.id.btn_clear);
        btn_clear.setOnClickListener(this);
        btn_set = findViewById(R.id.btn_set);
        btn_set.setOnClickListener(this);
        id = getIntent().getStringExtra("id");
        TextView tv_title = findViewById(R.id.iv_fanhuo);
        // A missing or empty id extra switches to new-entry mode: id becomes "0", the new-entry
        // title is shown and the delete button is hidden. Otherwise the edit title is shown and
        // delete stays available.
        if (id == null || id.equals("")) {
            id = "0";
            tv_title.setText("新增职位");
            btn_clear.setVisibility(View.GONE);
        } else {
            tv_title.setText("修改职位");
            btn_clear.setVisibility(View.VISIBLE);
        }
        mlinearLayout = findViewById(R.id.ll_content);
        fixTitlePadding(findViewById(R.id.rl_title));
        tv_user_name = findViewById(R.id.tv_user_name);
        tv_user_name.setText(getIntent().getStringExtra("name"));
    }

    @Override
    protected void initData() {
        // This local map shadows the field of the same name. The request carries the token and the
        // id, which is "0" for a new entry.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", App.token);
        hashMap.put("id", id);
        mPresenter.zw_qx_list(hashMap);
    }


    @Override
    public void onTextSuccess(BaseModel<BaseCallBackBean> baseModel) {

    }

    @Override
    public void onSuccess(BaseModel<Object> liveBaseModel, int type) {

    }

    @Override
    public void onRestrictionsSuccess(BaseModel<Object> objectBaseModel) {

    }

    @Override
    public void onTableListSuccess(BaseModel<Object> objectBaseModel) {
        try {
            // The data goes through Gson into a JSONObject so the two arrays can be read by key.
            // auth_tree becomes the group list and role_auth the selected ids.
            JSONObject jsonObject = new JSONObject(gson.toJson(objectBaseModel.getData()));
            JSONArray jsonArray = jsonObject.optJSONArray("auth_tree");
            JSONArray jsonArray1 = jsonObject.optJSONArray("role_auth");
            list = gson.fromJson(jsonArray.toString(), new TypeToken<List<EditZwBean>>() {
            }.getType());
            // Clearing first keeps ids from an earlier response out of the new selection.
            idlist.clear();
            for (int i = 0; i < jsonArray1.length(); i++) {
                idlist.add(jsonArray1.optInt(i));
            }

            // Views are removed only after parsing succeeded, so a JSONException above leaves the
            // previous tree on screen.
            mlinearLayout.removeAllViews();
            for (int i = 0; i < list.size(); i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.edit_zw_item, null);
                final CheckBox checkbox = view.findViewById(R.id.checkbox);
                TextView tv_name = view.findViewById(R.id.tv_name);
                tv_name.setText(list.get(i).getName());
                final LinearLayout ll_content = view.findViewById(R.id.ll_content);
                final RelativeLayout rl_gl = view.findViewById(R.id.rl_gl);

                // set holds this group's child CheckBoxes and set1 the ids of its checked
                // children. Both are captured by the listeners below, so every group has its own
                // pair.
                final Set<CheckBox> set = new HashSet<>();
                final Set<Integer> set1 = new HashSet<>();
                for (int m = 0; m < list.get(i).getChildren().size(); m++) {
                    View view1 = LayoutInflater.from(this).inflate(R.layout.edit_zw_item_child, null);
                    final TextView tv_child_name = view1.findViewById(R.id.tv_child_name);
                    tv_child_name.setText(list.get(i).getChildren().get(m).getName());
                    final CheckBox checkboxchild = view1.findViewById(R.id.checkbox);
                    checkboxchild.setText(list.get(i).getChildren().get(m).getName());
                    final ImageView iv_wenhao = view1.findViewById(R.id.iv_wenhao);
                    TextView tv_tishi = view1.findViewById(R.id.tv_tishi);
                    // Only the child with id 19 shows the hint icon and text. Tapping the icon, or
                    // checking that child by any route, opens Dialog.
                    if (list.get(i).getChildren().get(m).getId() == 19) {
                        iv_wenhao.setVisibility(View.VISIBLE);
                        tv_tishi.setVisibility(View.VISIBLE);
                    } else {
                        iv_wenhao.setVisibility(View.GONE);
                        tv_tishi.setVisibility(View.GONE);
                    }
                    iv_wenhao.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Dialog();
                        }
                    });

                    final int finalI = i;
                    // This runs once per child but always stores the same set1 instance, so
                    // repeated puts change nothing.
                    hashMapid.put(list.get(finalI).getId(), set1);
                    // Initial state is applied before the listener is attached further down, so
                    // this setChecked neither touches idlist nor opens the dialog. The group box
                    // ends checked only when every child of the group is in role_auth. For
                    // example, 3 children with 2 of them listed leaves it unchecked.
                    if (idlist.contains(list.get(i).getChildren().get(m).getId())) {
                        checkboxchild.setChecked(true);
                        set1.add(list.get(finalI).getChildren().get(m).getId());
                        if (set1.size() == list.get(i).getChildren().size()) {
                            checkbox.setChecked(true);
                        } else {
                            checkbox.setChecked(false);
                        }
                    }
                    final int finalK = m;
                    checkboxchild.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                            // Keeps set1 and idlist in step with this box. It then recomputes the
                            // group box, which is checked only when set1 holds as many ids as the
                            // group has children.
                            if (b) {
                                set1.add(list.get(finalI).getChildren().get(finalK).getId());
                                idlist.add(list.get(finalI).getChildren().get(finalK).getId());
                                // This fires for a row tap, a group tap or the sibling rule alike,
                                // because each of them goes through setChecked.
                                if (list.get(finalI).getChildren().get(finalK).getId() == 19) {
                                    Dialog();
                                }
                                if (set1.size() == list.get(finalI).getChildren().size()) {
                                    checkbox.setChecked(true);
                                } else {
                                    checkbox.setChecked(false);
                                }
                            } else {
                                set1.remove(list.get(finalI).getChildren().get(finalK).getId());
                                idlist.remove(list.get(finalI).getChildren().get(finalK).getId());
                                if (set1.size() == list.get(finalI).getChildren().size()) {
                                    checkbox.setChecked(true);
                                } else {
                                    checkbox.setChecked(false);
                                }
                            }
                        }
                    });

                    set.add(checkboxchild);
                    ll_content.addView(view1);
                    // Updated on each child iteration with the same set, so after the loop the map
                    // holds all of the group's child boxes.
                    hashMap.put(list.get(finalI).getId(), set);
                    // A row tap toggles its child. Only the checking direction applies the sibling
                    // rule; unchecking a child never unchecks the sibling it pulled in.
                    view1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (checkboxchild.isChecked()) {
                                checkboxchild.setChecked(false);
                            } else {
                                checkboxchild.setChecked(true);
                                Set<CheckBox> hashSet = hashMap.get(list.get(finalI).getId());
                                LogUtils.e("" + list.get(finalI).getChildren().get(finalK).getId());
                                for (CheckBox s : hashSet) {
                                    LogUtils.e(s.getText().toString());
                                }
                                // Checking a permission also checks the matching list permission of its group
                                int id = list.get(finalI).getChildren().get(finalK).getId();
                                // The sibling is matched by its label, which was set from the
                                // child name when the row was built. If no child in the group
                                // carries that exact label, nothing else changes. A matched
                                // sibling's setChecked fires its own listener, so its id lands in
                                // idlist too. For example, tapping unchecked child 23 also checks
                                // the child labelled 客户列表.
                                switch (id) {
                                    case 19:
                                        for (CheckBox s : hashSet) {
                                            if (s.getText().toString().equals("职位列表")) {
                                                s.setChecked(true);
                                            }
                                        }
                                        break;
                                    case 23:
                                    case 24:
                                        for (CheckBox s : hashSet) {
                                            if (s.getText().toString().equals("客户列表")) {
                                                s.setChecked(true);
                                            }
                                        }
                                        break;
                                    case 15:
                                        for (CheckBox s : hashSet) {
                                            if (s.getText().toString().equals("部门列表")) {
                                                s.setChecked(true);
                                            }
                                        }
                                        break;
                                    case 10:
                                    case 11:
                                        for (CheckBox s : hashSet) {
                                            if (s.getText().toString().equals("提成方案列表")) {
                                                s.setChecked(true);
                                            }
                                        }

                                        break;
                                    case 7:
                                    case 8:
                                        for (CheckBox s : hashSet) {
                                            if (s.getText().toString().equals("底薪方案列表")) {
                                                s.setChecked(true);
                                            }
                                        }
                                        break;
                                    case 3:
                                    case 4:
                                        for (CheckBox s : hashSet) {
                                            if (s.getText().toString().equals("员工列表")) {
                                                s.setChecked(true);
                                            }
                                        }
                                        break;
                                }
                            }
                        }
                    });
                }
                // A group row tap flips the group box and pushes the same state to every child.
                // Each child that actually changes fires its listener and updates set1 and idlist,
                // while children already in the target state stay silent. Once all are checked,
                // the child listeners leave the group box checked.
                rl_gl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (checkbox.isChecked()) {
                            checkbox.setChecked(false);
                            for (CheckBox checkBox : set) {
                                checkBox.setChecked(false);
                            }
                        } else {
                            checkbox.setChecked(true);
                            for (CheckBox checkBox : set) {
                                checkBox.setChecked(true);
                            }
                        }
                    }
                });
                mlinearLayout.addView(view);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMainSuccess(BaseModel<List<MainBean>> listBaseModel) {

    }

    @Override
    public void onUpLoadImgSuccess(BaseModel<Object> object) {
        // Only errcode 0 acts: it shows the server message, returns result code 11 to the caller
        // and closes. Any other code leaves the screen as it is.
        if (object.getErrcode() == 0) {
            showError(object.getErrmsg());
            Intent intent = new Intent();
            setResult(11, intent);
            finish();
        }
    }

    @Override
    public void onCheShiSuccess(BaseModel<Object> object) {

        // Same handling as onUpLoadImgSuccess: on errcode 0, show the message, return result 11
        // and finish.
        if (object.getErrcode() == 0) {
            showError(object.getErrmsg());
            Intent intent = new Intent();
            setResult(11, intent);
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Sends the delete request for the current id. The button is hidden when id is "0", so
            // this path needs an existing entry.
            case R.id.btn_clear:
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("token", App.token);
                hashMap.put("id", id);
                mPresenter.zw_detele(hashMap);
                break;
            case R.id.btn_set:
                // The name is trimmed, and a blank name stops the save with a prompt before any
                // request is built.
                String s = tv_user_name.getText().toString().trim();
                if (s == null || s.equals("")) {
                    showError("请输入职位名称");
                    return;
                }
                HashMap<String, String> hashMap1 = new HashMap<>();
                hashMap1.put("token", App.token);
                hashMap1.put("id", id);
                hashMap1.put("role_name", s);
                // The brackets of Set.toString are stripped to form the id list. For example, {3,
                // 7} becomes "[3, 7]" and then "3, 7". Order follows HashSet iteration, and an
                // empty selection sends "".
                hashMap1.put("rule_ids", idlist.toString().replace("[", "").replace("]", ""));
                mPresenter.edit_zw(hashMap1);
                break;
        }
    }

    /**
     * Builds a dialog with DialogTheme from the mingan_dia layout, makes its btn_true dismiss it,
     * and hands both to BottomDialogUtil.DiaCenter for display.
     */
    private void Dialog() {
        final Dialog dialog = new Dialog(this, R.style.DialogTheme);
        final View shareView = LayoutInflater.from(this).inflate(R.layout.mingan_dia, null);
        Button btn_true = shareView.findViewById(R.id.btn_true);
        btn_true.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        BottomDialogUtil.DiaCenter(dialog, this, shareView);
    }
}
