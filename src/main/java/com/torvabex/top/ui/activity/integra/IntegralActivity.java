/*
 * Shows the user's point total and an optional notice, with links to the point history, the goods
 * exchange screen and a rules dialog. initData asks the presenter for page 1 of the point data,
 * and onSuccess writes total_num and content from extend into the views. Pull-to-refresh repeats
 * that request and load-more is disabled. Returning from any launched screen sends the request
 * again.
 */
package com.torvabex.top.ui.activity.integra;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.torvabex.top.R;
import com.torvabex.top.activity.MainBean;
import com.torvabex.top.activity.MainView;
import com.torvabex.top.base.BaseActivity;
import com.torvabex.top.base.mvp.BaseModel;
import com.torvabex.top.bean.BaseCallBackBean;
import com.torvabex.top.ui.presenters.IntegralCoinPresenter;
import com.torvabex.top.utils.BottomDialogUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IntegralActivity extends BaseActivity<IntegralCoinPresenter> implements MainView, View.OnClickListener {
	SmartRefreshLayout smartrefresh;
	TextView jifen_num;
	TextView content_tv;
	TextView guizhe;
	LinearLayout jifendetail;
	TextView coin_tv;

	@Override
	protected IntegralCoinPresenter createPresenter() {
		return new IntegralCoinPresenter(this);
	}

	@Override
	protected void initView() {
		fixTitlePadding(findViewById(R.id.rl_title));
		findViewById(R.id.fanhui).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		jifen_num = findViewById(R.id.jifen_num);
		content_tv = findViewById(R.id.content_tv);
		guizhe = findViewById(R.id.guizhe);
		guizhe.setOnClickListener(this);
		smartrefresh = findViewById(R.id.smartrefresh);
		// Only refresh is enabled, since this screen has no list to page.
		smartrefresh.setEnableLoadMore(false);
		smartrefresh.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				initData();
				// finishRefresh is called right after the request is issued, not when onSuccess
				// runs.
				smartrefresh.finishRefresh();
			}
		});
		jifendetail = findViewById(R.id.jifendetail);
		jifendetail.setOnClickListener(this);
		coin_tv = findViewById(R.id.coin_tv);
		coin_tv.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// Page is fixed at 1 because only the extend summary of the reply is read, not its list.
		mPresenter.getPoint("1");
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

	@Override
	public void onSuccess(BaseModel<Object> model, int id) {
		try {
			// An extend that is not a JSON object throws JSONException and leaves the views as
			// they were.
			JSONObject jsonObject = new JSONObject(gson.toJson(model.getExtend()));
			jifen_num.setText(jsonObject.optString("total_num"));
			// optString yields an empty string rather than null for a missing key, so a missing or
			// empty content hides content_tv.
			if (jsonObject.optString("content") == null || jsonObject.optString("content").equals("")) {
				content_tv.setVisibility(View.GONE);
			}
			content_tv.setText(jsonObject.optString("content"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_integral;
	}

	@Override
	public void onTableListSuccess(BaseModel<Object> model) {

	}

	@Override
	public void onRestrictionsSuccess(BaseModel<Object> model) {

	}

	@Override
	public void onMainSuccess(BaseModel<List<MainBean>> model) {

	}

	@Override
	public void onClick(View v) {
		// coin_tv opens the exchange screen with request code 2 and jifendetail opens the history
		// with code 1; guizhe builds the rules dialog from team_guize with its two fixed images.
		switch (v.getId()) {
			case R.id.coin_tv:
				startActivityForResult(new Intent(this, IntegralCoinActivity.class), 2);
				break;
			case R.id.guizhe:
				Dialog dialog = new Dialog(this, R.style.MyDialogStyle);
				View view = LayoutInflater.from(this).inflate(R.layout.team_guize, null);
				ImageView iv_title = view.findViewById(R.id.iv_title);
				iv_title.setImageDrawable(getResources().getDrawable(R.mipmap.tema_guize_titlle_bg_i));
				ImageView iv_content = view.findViewById(R.id.iv_content);
				iv_content.setImageDrawable(getResources().getDrawable(R.mipmap.integral_tex));
				view.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				BottomDialogUtil.AllCenter(dialog, this, view);

				break;
			case R.id.jifendetail:
				startActivityForResult(new Intent(this, IntegraDetailActivity.class), 1);
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode and resultCode are not checked, so coming back from either screen reloads
		// the summary.
		super.onActivityResult(requestCode, resultCode, data);
		initData();
	}
}
