/*
 * Nickname edit screen. initView prefills the field from App.user_name. The button sends the token
 * and the trimmed name to NamePresent.setName. onTableListSuccess copies the field back into
 * App.user_name, shows the reply's errmsg and closes the screen. The other MainView callbacks do
 * nothing here.
 */
package com.torvabex.top.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.torvabex.top.App;
import com.torvabex.top.R;
import com.torvabex.top.activity.MainBean;
import com.torvabex.top.activity.MainView;
import com.torvabex.top.base.BaseActivity;
import com.torvabex.top.base.mvp.BaseModel;
import com.torvabex.top.bean.BaseCallBackBean;
import com.torvabex.top.ui.presenters.NamePresent;

import java.util.HashMap;
import java.util.List;

public class NameActivity extends BaseActivity<NamePresent> implements MainView {
    EditText name_et;

    @Override
    protected NamePresent createPresenter() {
        return new NamePresent(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_name;
    }

    /**
     * Holds the prefilled App.user_name only; later edits are read straight from name_et.
     */
    String name;
    @Override
    protected void initView() {
        fixTitlePadding(findViewById(R.id.rl_title));
        ImageView fanhui = findViewById(R.id.fanhui);
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        name_et = findViewById(R.id.name_et);
        // Prefills only when App.user_name is non-empty; setSelection places the cursor after the
        // last character.
        if (App.user_name != null && !App.user_name.equals("")) {
            name = App.user_name;
            name_et.setText(name);
            name_et.setSelection(name.length());
        }
        Button btn_next = findViewById(R.id.btn_next);
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String user_name = name_et.getText().toString().trim();
                // After trimming, input that is empty or only whitespace shows an error and sends
                // no request.
                if (user_name != null && !user_name.equals("")) {
                    HashMap<String, String> Maps = new HashMap<>();
                    Maps.put("token", App.token);
                    Maps.put("user_name", user_name);
                    mPresenter.setName(Maps);
                } else {
                    showError("昵称不能为空");
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onMainSuccess(BaseModel<List<MainBean>> mainBeanBaseModel) {

    }

    /**
     * Reads the field again when the reply arrives and stores it as App.user_name. It then shows
     * errmsg through showError and finishes, which returns to the previous screen.
     */
    @Override
    public void onTableListSuccess(BaseModel<Object> stringBaseModel) {
        App.user_name = name_et.getText().toString().trim();
        showError(stringBaseModel.getErrmsg());
        finish();
    }

    @Override
    public void onRestrictionsSuccess(BaseModel<Object> objects) {

    }

    @Override
    public void onUpLoadImgSuccess(BaseModel<Object> urlBaseModel) {

    }

    @Override
    public void onTextSuccess(BaseModel<BaseCallBackBean> Bean) {

    }

    @Override
    public void onCheShiSuccess(BaseModel<Object> objects) {

    }

    @Override
    public void onSuccess(BaseModel<Object> object, int code) {

    }
}
