/*
 * Shows a paged list of exchange records using a pull-to-refresh layout and a RecyclerView backed
 * by CoinListAdapter. initData asks IntegralCoinPresenter for the current page. The reply arrives
 * in onSuccess, which parses the data field into CoinLisBean items, passes them to the adapter and
 * moves the page counter forward. The other MainView callbacks are left empty.
 */
package com.torvabex.top.ui.activity.integra;

import android.view.View;
import android.widget.ImageView;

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
import com.torvabex.top.bean.CoinLisBean;
import com.torvabex.top.ui.adapter.CoinListAdapter;
import com.torvabex.top.ui.presenters.IntegralCoinPresenter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class CoinListctivity extends BaseActivity<IntegralCoinPresenter> implements MainView {

	SmartRefreshLayout smartrefresh;
	RecyclerView recycleview;
	CoinListAdapter adapter;
	/**
	 * The adapter gets this list at construction; onSuccess later reassigns the field to each
	 * parsed page, which does not change the reference the adapter already holds.
	 */
	List<CoinLisBean> lisBeans = new ArrayList<>();
	/**
	 * Next page to request, starting at 1; onRefresh resets it and onSuccess advances it after a
	 * non-empty reply.
	 */
	int page = 1;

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

		smartrefresh=findViewById(R.id.smartrefresh);
		smartrefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				// A request is sent only while the inherited onLoadMore flag is clear, and the
				// flag is set first so repeated pulls do not send it again; the loading indicator
				// is finished right away either way.
				if (!onLoadMore) {
					onLoadMore = true;
					initData();
				}
				smartrefresh.finishLoadMore();
			}

			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				// page goes back to 1 and adapter.remove() runs before the request, so the
				// first-page reply is what follows a refresh.
				page=1;
				adapter.remove();
				initData();
				smartrefresh.finishRefresh();
			}
		});
		recycleview=findViewById(R.id.recycleview);
		LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
		recycleview.setLayoutManager(linearLayoutManager);
		adapter=new CoinListAdapter(this,lisBeans);
		recycleview.setAdapter(adapter);
	}

	@Override
	protected void initData() {
		mPresenter.getExchangerecord(page+"");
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
			// model.getData() is serialised with the inherited gson and re-parsed as a JSONArray;
			// data that is not a JSON array throws JSONException, and the reply is dropped after
			// the stack trace is printed.
			JSONArray jsonArray=new JSONArray(gson.toJson(model.getData()));
			lisBeans=gson.fromJson(jsonArray.toString(), new TypeToken<List<CoinLisBean>>() {
			}.getType());
			// Ten items count as a full page. A reply of 10 items at page 1 moves page to 2, and a
			// reply of 3 items also advances it. Only an empty reply leaves page unchanged; it
			// then shows the first-page message if page is still 1, or the no-more message
			// otherwise.
			if (jsonArray.length()<10){
				if (jsonArray.length()>0){
					page+=1;
					adapter.updateList(lisBeans,true);
				}else {
					adapter.updateList(lisBeans,true);
					if (page==1){
						showError("暂无兑换记录！");
					}else {
						showError("没有更多了！");
					}
				}
			}else {
				page+=1;
				adapter.updateList(lisBeans,true);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_coin_listctivity;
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
}
