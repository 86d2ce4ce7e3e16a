/*
 * Base for the app's fragments that ties a presenter to the view and routes error and loading
 * signals. onCreateView builds the layout, the presenter and then the subclass's setup hooks.
 * onDestroyView detaches the presenter so its pending requests are disposed. Errors become toasts,
 * and loading signals go to the host activity when that activity is itself a BaseView.
 */
package com.torvabex.top.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.torvabex.top.base.mvp.BaseModel;
import com.torvabex.top.base.mvp.BasePresenter;
import com.torvabex.top.base.mvp.BaseView;

/**
 * Inflates the fragment's layout into view, makes its presenter, then calls initToolbar(),
 * initView() and initData().
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements BaseView {
    /**
     * Set before any setup hook runs, so initToolbar, initView and initData can all use it.
     */
    public P mPresenter;
    protected View view;
    protected Gson gson = new Gson();
    protected Context mContext;
    /**
     * Page number for paged requests, starting at 1.
     */
    protected int page = 1;
    protected String hint = "没有更多数据了";
    /** True from a load-more request until its reply; a second pull meanwhile is ignored. */
    protected boolean onLoadMore;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        // With attachToRoot false, the view is not added to container here; the fragment manager
        // adds the returned view itself.
        view = inflater.inflate(getLayoutId(), container, false);
        // The presenter must exist before initView and initData run, because those hooks may start
        // requests through it.
        mPresenter = createPresenter();
        initToolbar(savedInstanceState);
        initView();
        initData();
        return view;
    }

    protected abstract P createPresenter();

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initToolbar(Bundle savedInstanceState);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // detachView clears the view and disposes every subscription, so replies that arrive after
        // the view is gone are not delivered.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    @Override
    public void showError(String msg) {
        // getContext() is null once the fragment is detached, so a late error then shows nothing.
        if (getContext() != null) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onErrorCode(BaseModel model) {
        // An error reply is shown with the back end's errmsg as its text.
        showError(model.getErrmsg());
    }

    @Override
    public void showLoading() {
        // The fragment has no loading UI of its own, so a host that is not a BaseView shows no
        // loading indicator.
        if (getActivity() instanceof BaseView) {
            ((BaseView) getActivity()).showLoading();
        }
    }

    /** Every reply, page or failure, ends the pending load-more. */
    @Override
    public void hideLoading() {
        onLoadMore = false;
        if (getActivity() instanceof BaseView) {
            ((BaseView) getActivity()).hideLoading();
        }
    }

    /**
     * The host must be a BaseActivity, or the cast throws ClassCastException; the same holds for
     * remove_s.
     */
    public void fixTitlePadding(View view) {
        ((BaseActivity<?>) getActivity()).fixTitlePadding(view);
    }

    public String remove_s(String s) {
        return ((BaseActivity<?>) getActivity()).remove_s(s);
    }
}
