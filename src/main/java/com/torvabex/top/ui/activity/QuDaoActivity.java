/*
 * Lists the customer channels and offers rename and delete through the public edit and Delete
 * methods. Both go through confirm, which builds a centred dialog and runs the given action after
 * closing it. The presenter's answers come back to onTableListSuccess, which replaces the rows,
 * and to onSuccess. onSuccess shows the server message and then either drops one row or reloads
 * the list.
 */
package com.torvabex.top.ui.activity;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.torvabex.top.R;
import com.torvabex.top.activity.MainBean;
import com.torvabex.top.activity.MainView;
import com.torvabex.top.base.BaseActivity;
import com.torvabex.top.base.mvp.BaseModel;
import com.torvabex.top.bean.BaseCallBackBean;
import com.torvabex.top.bean.QuDaoBean;
import com.torvabex.top.ui.adapter.QudaoAdapterListAdater;
import com.torvabex.top.ui.presenters.GuanLiPresent;
import com.torvabex.top.utils.BottomDialogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The customer channels (QudaoAdapterListAdater's screen): listed, a name edited, a channel deleted. */
public class QuDaoActivity extends BaseActivity<GuanLiPresent> implements MainView {
    QudaoAdapterListAdater adapter;

    @Override
    protected GuanLiPresent createPresenter() {
        return new GuanLiPresent(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qudao;
    }

    @Override
    protected void initView() {
        fixTitlePadding(findViewById(R.id.rl_title));
        findViewById(R.id.fanhui).setOnClickListener(v -> finish());
        RecyclerView recycleview = findViewById(R.id.recycleview);
        recycleview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new QudaoAdapterListAdater(this, new ArrayList<>());
        recycleview.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // The list request is sent with an empty parameter map.
        mPresenter.get_qudao_list(new HashMap<String, String>());
    }

    /** Asks, then deletes the channel; the row goes once the server has confirmed. */
    public void Delete(String id, int position) {
        // This only sends the request. The row is dropped later in onSuccess, once the answer
        // arrives.
        confirm("确定删除该渠道？", null, () -> mPresenter.qudao_del(params(id, null)));
    }

    /** A dialog with the name filled in; the new name is sent, an empty one refused. */
    public void edit(String id, String name) {
        // A new field is made for each call and filled with the current name, then placed into the
        // dialog by confirm.
        EditText editview = new EditText(this);
        editview.setText(name);
        confirm("修改渠道名称", editview, () -> {
            // The name is trimmed, so whitespace alone counts as empty. Because confirm has
            // already closed the dialog, an empty name closes it with only the error shown. A name
            // such as " A " is sent as "A".
            if (editview.getText().toString().trim().isEmpty()) {
                showError("请输入渠道名称");
            } else {
                mPresenter.qudao_edit(params(id, editview.getText().toString().trim()));
            }
        });
    }

    /**
     * Delete passes null as the name, so its map still contains "name", mapped to null. HashMap
     * accepts null values.
     */
    private static Map<String, String> params(String id, String name) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("name", name);
        return map;
    }

    /** The confirm dialog (dialog_item) with the title, an optional field under it, and what 确定 does. */
    private void confirm(String title, View field, Runnable ok) {
        Dialog dialog = new Dialog(this, R.style.DialogTheme);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_item, null);
        ((TextView) view.findViewById(R.id.title_tv)).setText(title);
        // The field is inserted at index 1 of the dialog layout's root, which is cast to ViewGroup
        // for this.
        if (field != null) {
            ((ViewGroup) view).addView(field, 1);
        }
        view.findViewById(R.id.tv_false).setOnClickListener(v -> dialog.dismiss());
        view.findViewById(R.id.tv_true).setOnClickListener(v -> {
            // The dialog is closed before the action runs, whatever the action then does.
            dialog.dismiss();
            ok.run();
        });
        BottomDialogUtil.DiaCenter(dialog, this, view);
    }

    @Override
    public void onTableListSuccess(BaseModel<Object> model) {
        List<QuDaoBean> list = gson.fromJson(gson.toJson(model.getData()), new TypeToken<List<QuDaoBean>>() {
        }.getType());
        // Old rows are removed first, so each reload replaces the list.
        adapter.remove();
        adapter.updateList(list);
    }

    @Override
    public void onSuccess(BaseModel<Object> model, int code) {
        // The server's message is shown for every answer.
        showError(model.getErrmsg());
        // Code 2 removes a row locally through removegx without fetching the list again. Any other
        // code reloads the whole list.
        if (code == 2) {
            adapter.removegx();
        } else {
            initData();
        }
    }

    /**
     * These MainView callbacks are not used by this screen.
     */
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
    public void onCheShiSuccess(BaseModel<Object> model) {
    }
}
