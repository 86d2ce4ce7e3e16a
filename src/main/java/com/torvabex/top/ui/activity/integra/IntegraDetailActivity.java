/*
 * Shows the point balance and a paged history of point records. initView places an inflated header
 * (today's gain, total and notice text) above IntegraAdapter through HeaderAndFooterWrapper, hooks
 * up refresh and load-more, and makes guizhe open a rules dialog. initData requests the current
 * page via getPoint. onSuccess fills the header from the reply's extend object and hands the data
 * array to the adapter, advancing page. Of the MainView and click callbacks, only onSuccess and
 * onClick do any work.
 */
package com.torvabex.top.ui.activity.integra;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.torvabex.top.R;
import com.torvabex.top.activity.MainBean;
import com.torvabex.top.activity.MainView;
import com.torvabex.top.base.BaseActivity;
import com.torvabex.top.base.mvp.BaseModel;
import com.torvabex.top.bean.BaseCallBackBean;
import com.torvabex.top.bean.IntegraBean;
import com.torvabex.top.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.torvabex.top.ui.adapter.IntegraAdapter;
import com.torvabex.top.ui.presenters.IntegralCoinPresenter;
import com.torvabex.top.utils.BottomDialogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IntegraDetailActivity extends BaseActivity<IntegralCoinPresenter> implements MainView, View.OnClickListener {

	SmartRefreshLayout smartrefresh;

	TextView guizhe;
	TextView add_tv;
	TextView content_tv;
	TextView jifen_num;
	RecyclerView recycleview;
	List<IntegraBean> list = new ArrayList<>();
	IntegraAdapter adapter;
	/**
	 * Next history page to fetch; reset to 1 on refresh and raised by one after each non-empty
	 * reply.
	 */
	int page = 1;
	HeaderAndFooterWrapper andFooterWrapper;
	View titleview;

	@Override
	protected IntegralCoinPresenter createPresenter() {
		return new IntegralCoinPresenter(this);
	}

	@Override
	protected void initView() {
		findViewById(R.id.fanhui).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		fixTitlePadding(findViewById(R.id.rl_title));
		recycleview = findViewById(R.id.recycleview);
		guizhe = findViewById(R.id.guizhe);
		guizhe.setOnClickListener(this);
		// Inflated without a parent so the wrapper can place it as the list's first row; the
		// header TextViews are looked up inside it, not in the activity layout.
		titleview = LayoutInflater.from(this).inflate(R.layout.integra_detail_title, null);
		add_tv = titleview.findViewById(R.id.add_tv);
		jifen_num = titleview.findViewById(R.id.jifen_num);
		content_tv = titleview.findViewById(R.id.content_tv);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		recycleview.setLayoutManager(linearLayoutManager);
		adapter = new IntegraAdapter(this, list);
		// The RecyclerView is given the wrapper, not IntegraAdapter itself, while list updates
		// still go through adapter.
		andFooterWrapper = new HeaderAndFooterWrapper<>(adapter);
		andFooterWrapper.addHeaderView(titleview);
		recycleview.setAdapter(andFooterWrapper);
		smartrefresh = findViewById(R.id.smartrefresh);
		smartrefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				// A request is sent only while the inherited onLoadMore flag is clear, and the
				// flag is set before sending; finishLoadMore runs immediately either way.
				if (!onLoadMore) {
					onLoadMore = true;
					initData();
				}
				smartrefresh.finishLoadMore();
			}

			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				page = 1;
				adapter.remove();
				initData();
				smartrefresh.finishRefresh();
			}
		});
	}

	@Override
	protected void initData() {
		mPresenter.getPoint("" + page);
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
			// extend carries the summary fields. It is serialised with gson and re-read as a
			// JSONObject; if it is not a JSON object, the catch skips the whole reply, list
			// included.
			JSONObject jsonObject = new JSONObject(gson.toJson(model.getExtend()));
			jifen_num.setText(jsonObject.optString("total_num"));
			// optString returns an empty string for a missing key, so a missing or empty content
			// hides content_tv; the text is set afterwards either way.
			if (jsonObject.optString("content") == null || jsonObject.optString("content").equals("")) {
				content_tv.setVisibility(View.GONE);
			}
			// today_num is shown with a leading plus, so 5 becomes +5.
			add_tv.setText("+" + jsonObject.optString("today_num"));
			content_tv.setText(jsonObject.optString("content"));
			JSONArray jsonArray = new JSONArray(gson.toJson(model.getData()));
			list = gson.fromJson(jsonArray.toString(), new TypeToken<List<IntegraBean>>() {
			}.getType());
			// Pages hold 20 records here. 20 items at page 1 move page to 2, and 8 items at page 2
			// move it to 3. An empty reply keeps page as it is and shows the first-page message
			// when page is 1, or the no-more message otherwise.
			if (jsonArray.length() < 20) {
				if (jsonArray.length() > 0) {
					page += 1;
					adapter.updateList(list, true);
				} else {
					adapter.updateList(list, true);
					if (page == 1) {
						showError("暂无积分记录！");
					} else {
						showError("没有更多了！");
					}
				}
			} else {
				page += 1;
				adapter.updateList(list, true);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_integra_detail;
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
		// The rules dialog uses the shared team_guize layout with two fixed images; close_iv
		// dismisses it, and the dialog and view are handed to BottomDialogUtil.AllCenter.
		if (v.getId() == R.id.guizhe) {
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
		}
	}
}
