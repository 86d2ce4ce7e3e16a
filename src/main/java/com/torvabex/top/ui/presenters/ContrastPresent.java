/*
 * Wraps four product-comparison requests; each sends fields(map) and routes its answer to one
 * ContrastView callback.
 */
package com.torvabex.top.ui.presenters;

import com.torvabex.top.activity.MainView;
import com.torvabex.top.base.mvp.BasePresenter;
import com.torvabex.top.ui.ContrastView;
import java.util.HashMap;
import java.util.Map;

/**
 * Product comparison: products, collections, the comparison cart and its detail.
 */
public class ContrastPresent extends BasePresenter<ContrastView> {
    public ContrastPresent(ContrastView baseView) {
        super(baseView);
    }

    public void getProductList(Map<String, ?> map) {
        // The product list and the collected products share onSuccess and are told apart by type 1
        // and 2.
        addDisposable(apiServer.getProductList(fields(map)), new ViewObserver(baseView, o -> baseView.onSuccess(o, 1)));
    }

    /** The collected products. */
    public void getProduct(Map<String, ?> map) {
        addDisposable(apiServer.getProduct(fields(map)), new ViewObserver(baseView, o -> baseView.onSuccess(o, 2)));
    }

    public void getDetail(Map<String, ?> map) {
        addDisposable(apiServer.getPkDetail(fields(map)), new ViewObserver(baseView, o -> baseView.onCheShiSuccess(o)));
    }

    public void SetPk(Map<String, ?> map, int position) {
        // position is not sent. It is only captured and handed back with the answer to onPk, so
        // the view knows which row changed.
        addDisposable(apiServer.SetPk(fields(map)), new ViewObserver(baseView, o -> baseView.onPk(o, position)));
    }
}
