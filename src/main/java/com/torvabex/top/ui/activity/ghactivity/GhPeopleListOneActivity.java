/*
 * Lists the departments passed in the serializable "list" extra, inflating one gh_department_item
 * row per DataBmBean into ll_content. Tapping a row opens GhDepartmentActivity with that row's id.
 * The header shows the size of the shared App.staff_id_str_arr and is re-read whenever a started
 * activity returns. No presenter is created, and initData does nothing.
 */
package com.torvabex.top.ui.activity.ghactivity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.LogUtils;
import com.torvabex.top.App;
import com.torvabex.top.R;
import com.torvabex.top.base.BaseActivity;
import com.torvabex.top.base.mvp.BasePresenter;
import com.torvabex.top.bean.DataBmBean;

import java.util.List;

public class GhPeopleListOneActivity extends BaseActivity {
    List<DataBmBean> dataBmBeanList_new;
    LinearLayout linearLayout;
    TextView iv_fanhuo;
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gh_people_list_one;
    }

    @Override
    protected void initView() {
        iv_fanhuo = findViewById(R.id.iv_fanhuo);
        // The count comes from static application state, not from this screen's list.
        iv_fanhuo.setText("已选("+App.staff_id_str_arr.size()+")人");
        fixTitlePadding(findViewById(R.id.rl_title));
        findViewById(R.id.fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        linearLayout = findViewById(R.id.ll_content);
        // The extra must be a List of DataBmBean. If it is absent the cast gives null and the
        // size() call below throws.
        dataBmBeanList_new =(List<DataBmBean>) getIntent().getSerializableExtra("list");
        for (int i = 0; i < dataBmBeanList_new.size(); i++) {
            View view = LayoutInflater.from(GhPeopleListOneActivity.this).inflate(R.layout.gh_department_item,null);
            RelativeLayout rl_content = view.findViewById(R.id.rl_content);
            // rl_content and tv_num are hidden so the shared item layout shows only the department
            // name.
            rl_content.setVisibility(View.GONE);
            TextView textView = view.findViewById(R.id.tv_name);
            LogUtils.e(dataBmBeanList_new.get(i).getName());
            textView.setText(dataBmBeanList_new.get(i).getName());
            TextView tv_num = view.findViewById(R.id.tv_num);
            tv_num.setVisibility(View.INVISIBLE);
            // The id is parsed once per row, before the listener is built, so each click handler
            // captures its own row's value. A non-numeric id throws NumberFormatException and
            // stops the loop.
            int id =Integer.parseInt( dataBmBeanList_new.get(i).getId());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(GhPeopleListOneActivity.this, GhDepartmentActivity.class);
                    intent.putExtra("id",id);
                    // Request code 0 is not checked on return; onActivityResult refreshes the
                    // count for any result.
                    startActivityForResult(intent,0);
                }
            });
            linearLayout.addView(view);

        }
    }

    @Override
    protected void initData() {

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Re-reads the shared set so any change made while the department screen was open shows in
        // the header.
        iv_fanhuo.setText("已选("+App.staff_id_str_arr.size()+")人");
    }
}
