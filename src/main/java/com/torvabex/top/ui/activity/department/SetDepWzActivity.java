/*
 * Shows the department tree as expandable rows and lets the user pick a department or one of its
 * children. initData asks the presenter for the tree, and onUpLoadImgSuccess turns the response
 * into rows, each with its children nested under it. When the intent carries a non-empty
 * "user_ids", a pick asks for confirmation and then moves those users through depygyd, and
 * onTableListSuccess returns result code 9 with the target's name. Otherwise a pick returns result
 * code 9 with the chosen name and id at once.
 */
package com.torvabex.top.ui.activity.department;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.torvabex.top.App;
import com.torvabex.top.R;
import com.torvabex.top.activity.MainBean;
import com.torvabex.top.activity.MainView;
import com.torvabex.top.base.BaseActivity;
import com.torvabex.top.base.mvp.BaseModel;
import com.torvabex.top.bean.BaseCallBackBean;
import com.torvabex.top.bean.DepDetailBean;
import com.torvabex.top.ui.presenters.OrganizationPresenter;
import com.torvabex.top.utils.BottomDialogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class SetDepWzActivity extends BaseActivity<OrganizationPresenter> implements MainView {
    /**
     * Replaced with each tree response; the click handlers read the picked entry from it by index.
     */
    List<DepDetailBean> list = new ArrayList<>();

    LinearLayout conent;
    /**
     * Users to move; null or empty means the screen only picks a department.
     */
    String user_ids;
    /**
     * Target name saved when a move is confirmed, so onTableListSuccess can return it.
     */
    String names;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_dep_wz;
    }

    @Override
    protected OrganizationPresenter createPresenter() {
        return new OrganizationPresenter(this);
    }

    @Override
    protected void initView() {
        user_ids = getIntent().getStringExtra("user_ids");
        findViewById(R.id.fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        fixTitlePadding(findViewById(R.id.rl_title));
        conent = findViewById(R.id.conent);
    }

    @Override
    protected void initData() {
        Map<String, String> m = new HashMap<>();
        m.put("token", App.token);
        mPresenter.depjg(m);
    }

    @Override
    public void onSuccess(BaseModel<Object> model, int type) {

    }

    @Override
    public void onCheShiSuccess(BaseModel<Object> model) {

    }

    @Override
    public void onRestrictionsSuccess(BaseModel<Object> model) {

    }

    @Override
    public void onTextSuccess(BaseModel<BaseCallBackBean> model) {

    }

    @Override
    public void onMainSuccess(BaseModel<List<MainBean>> model) {

    }

    @Override
    public void onUpLoadImgSuccess(BaseModel<Object> model) {
        try {
            // The data is turned back into JSON and parsed into DepDetailBean entries, each
            // carrying its child list.
            JSONArray jsonArray = new JSONArray(gson.toJson(model.getData()));
            list = gson.fromJson(jsonArray.toString(), new TypeToken<List<DepDetailBean>>() {
            }.getType());
            // Clearing first keeps a repeated response from adding its rows twice.
            conent.removeAllViews();
            for (int i = 0; i < list.size(); i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.dep_set_item, null);
                ((TextView) view.findViewById(R.id.tv_name)).setText(list.get(i).getName());
                LinearLayout ll_content = view.findViewById(R.id.ll_content);
                RelativeLayout rl_bm = view.findViewById(R.id.rl_bm);
                ImageView iv_zhankai = view.findViewById(R.id.iv_zhankai);
                ImageView iv_yd = view.findViewById(R.id.iv_yd);
                // The loop index is copied into effectively final locals so the click handlers can
                // use it to read the entry.
                int finalI = i;
                iv_yd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Move mode needs a confirmation and a request; pick mode returns the
                        // choice straight away.
                        if (user_ids != null && !user_ids.equals("")) {
                            setYd(list.get(finalI).getId(), list.get(finalI).getName());
                        } else {
                            Intent intent=new Intent();
                            intent.putExtra("name", list.get(finalI).getName());
                            intent.putExtra("id", list.get(finalI).getId());
                            setResult(9, intent);
                            finish();
                        }
                    }
                });
                rl_bm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a row shows or hides its children, turning the arrow to 90
                        // degrees when open and back to 0 when closed.
                        if (ll_content.getVisibility() == View.GONE) {
                            ll_content.setVisibility(View.VISIBLE);
                            iv_zhankai.setRotation(90);
                        } else {
                            ll_content.setVisibility(View.GONE);
                            iv_zhankai.setRotation(0);
                        }
                    }
                });
                // Each entry's child list must be non-null; an empty one leaves the row with
                // nothing to expand.
                for (int k = 0; k < list.get(i).child.size(); k++) {
                    View view1 = LayoutInflater.from(this).inflate(R.layout.dep_set_itemt_two, null);
                    ((TextView) view1.findViewById(R.id.tv_child_name)).setText(list.get(i).child.get(k).getName());
                    ImageView iv_child = view1.findViewById(R.id.iv_child);
                    int finalK = k;
                    iv_child.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (user_ids != null && !user_ids.equals("")) {
                                setYd(list.get(finalI).child.get(finalK).getId(), list.get(finalI).child.get(finalK).getName());
                            } else {
                                Intent intent=new Intent();
                                intent.putExtra("name", list.get(finalI).child.get(finalK).getName());
                                intent.putExtra("id", list.get(finalI).child.get(finalK).getId());
                                setResult(9, intent);
                                finish();
                            }
                        }
                    });
                    ll_content.addView(view1);
                }
                conent.addView(view);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTableListSuccess(BaseModel<Object> model) {
        // Only errcode 0 closes the screen; the result carries the name but, unlike pick mode, no
        // "id".
        if (model.getErrcode() == 0) {
            showError("移动成功");
            Intent intent=new Intent();
            intent.putExtra("name", names);
            setResult(9, intent);
            finish();
        }
    }

    /**
     * Asks whether to move the users to the named department; confirming stores the name and sends
     * the token, department id and user_ids to depygyd, while cancel only dismisses the dialog.
     */
    public void setYd(String department_id, String name) {
        Dialog dialog = new Dialog(this, R.style.DialogTheme);
        View viewd = LayoutInflater.from(this).inflate(R.layout.dialog_item, null);
        ((TextView) viewd.findViewById(R.id.title_tv)).setText("确定要移动到" + name + "?");
        viewd.findViewById(R.id.tv_false).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        viewd.findViewById(R.id.tv_true).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                names = name;
                Map<String, String> m = new HashMap<>();
                m.put("token", App.token);
                m.put("department_id", department_id);
                m.put("user_ids", user_ids);
                mPresenter.depygyd(m);
            }
        });
        BottomDialogUtil.DiaCenter(dialog, this, viewd);
    }
}
