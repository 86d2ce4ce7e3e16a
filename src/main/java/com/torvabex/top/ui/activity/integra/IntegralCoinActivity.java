/*
 * Shows exchangeable goods in a two-column grid under a header that holds the point balance and a
 * link to the exchange records. initData sends two requests, one for the point summary and one for
 * the current goods page. Both replies come back through onSuccess, which tells them apart by id.
 * Refresh resets page and reloads both, while load-more fetches the next goods page behind the
 * inherited onLoadMore flag. guizhe opens the rules dialog, and returning from the records screen
 * reloads only the balance.
 */
package com.torvabex.top.ui.activity.integra;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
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
import com.torvabex.top.bean.IntegralCoinBean;
import com.torvabex.top.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.torvabex.top.ui.adapter.IntegralCoinAdapter;
import com.torvabex.top.ui.presenters.IntegralCoinPresenter;
import com.torvabex.top.utils.BottomDialogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IntegralCoinActivity extends BaseActivity<IntegralCoinPresenter> implements MainView, View.OnClickListener {
	RecyclerView recycleview;
	List<IntegralCoinBean> list = new ArrayList<>();
	IntegralCoinAdapter adapter;
	HeaderAndFooterWrapper headerAndFooterWrapper;
	View titleview;
	TextView guizhe;
	ImageView fanhui;
	TextView jilu_tv;
	TextView num_tv;
	SmartRefreshLayout smartrefresh;
	/**
	 * Next goods page; only the getshoplist request uses it, while the point request always asks
	 * for page 1.
	 */
	int page = 1;

	@Override
	protected IntegralCoinPresenter createPresenter() {
		return new IntegralCoinPresenter(this);
	}

	@Override
	protected void initView() {
		guizhe = findViewById(R.id.guizhe);
		guizhe.setOnClickListener(this);
		fixTitlePadding(findViewById(R.id.rl_title));
		fanhui = findViewById(R.id.fanhui);
		fanhui.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		recycleview = findViewById(R.id.recycleview);
		GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
		recycleview.setLayoutManager(gridLayoutManager);
		adapter = new IntegralCoinAdapter(this, list);
		headerAndFooterWrapper = new HeaderAndFooterWrapper<>(adapter);
		// The header is inflated without a parent and added to the wrapper, so num_tv and jilu_tv
		// live in the first grid row rather than in the activity layout.
		titleview = LayoutInflater.from(this).inflate(R.layout.integralcoin_title, null);
		jilu_tv = titleview.findViewById(R.id.jilu_tv);
		jilu_tv.setOnClickListener(this);
		num_tv = titleview.findViewById(R.id.num_tv);
		headerAndFooterWrapper.addHeaderView(titleview);
		recycleview.setAdapter(headerAndFooterWrapper);
		smartrefresh = findViewById(R.id.smartrefresh);
		smartrefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				// A load-more pull sends both requests again, the balance along with the next
				// goods page, and does so only when the onLoadMore flag is clear.
				if (!onLoadMore) {
					onLoadMore = true;
					initData();
				}
				smartrefresh.finishLoadMore();
			}

			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				// page goes back to 1 before initData builds the request string, so the refresh
				// asks for the first goods page.
				page = 1;
				initData();
				adapter.remove();
				smartrefresh.finishRefresh();
			}
		});
	}

	@Override
	protected void initData() {
		mPresenter.getPoint("1");
		mPresenter.getshoplist(page + "");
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
		// A reply with id 1 is treated as the point summary, and only total_num from extend is
		// used; every other id is treated as a goods page read from data.
		if (id == 1) {
			try {
				JSONObject jsonObject = new JSONObject(gson.toJson(model.getExtend()));
				num_tv.setText(jsonObject.optString("total_num"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			try {
				JSONArray jsonArray = new JSONArray(gson.toJson(model.getData()));
				list = gson.fromJson(jsonArray.toString(), new TypeToken<List<IntegralCoinBean>>() {
				}.getType());
				// Ten goods make a page. 10 items at page 1 move page to 2, and 6 items also
				// advance it. An empty reply leaves both page and the adapter untouched and shows
				// the first-page message when page is 1, or the no-more message otherwise.
				if (jsonArray.length() < 10) {
					if (jsonArray.length() > 0) {
						page += 1;
						adapter.updateList(list, true);
					} else {
						if (page == 1) {
							showError("没有可兑换的商品！");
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
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_integral_coin;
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
		switch (v.getId()) {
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
			// Opens the exchange records list with request code 1.
			case R.id.jilu_tv:
				startActivityForResult(new Intent(this, CoinListctivity.class), 1);
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the balance is requested again after returning; the goods list and page are kept.
		mPresenter.getPoint("1");
	}
}
