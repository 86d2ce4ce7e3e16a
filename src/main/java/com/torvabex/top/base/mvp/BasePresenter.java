/*
 * Base presenter that owns one screen's view reference and all of its live request subscriptions.
 * Subclasses build form fields with fields() and pass each request with its observer to
 * addDisposable. detachView then ends every subscription at once when the view goes away.
 */
package com.torvabex.top.base.mvp;

import com.torvabex.top.App;
import com.torvabex.top.api.ApiRetrofit;
import com.torvabex.top.api.ApiServer;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs a request on a worker and hands its reply to the observer on the main thread.
 */
public class BasePresenter<V extends BaseView> {
    protected V baseView;
    protected ApiServer apiServer = ApiRetrofit.getInstance().getApiService();
    /**
     * Created lazily on the first request; once detachView has disposed it, any later add is
     * disposed immediately.
     */
    private CompositeDisposable compositeDisposable;

    public BasePresenter(V baseView) {
        this.baseView = baseView;
    }

    public void detachView() {
        baseView = null;
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
    }

    /** The form fields of a call: the caller's values as text, without nulls, with App.token unless given. */
    protected Map<String, String> fields(Map<String, ?> map) {
        Map<String, String> fields = new HashMap<>();
        if (map != null) {
            for (Map.Entry<String, ?> entry : map.entrySet()) {
                if (entry.getValue() != null) {
                    // String.valueOf turns numbers and booleans into text, so 2 becomes "2".
                    fields.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        // Null values were already dropped, so a token given as null is also replaced. For
        // example, with App.token set, {page=2, name=null} becomes {page="2", token=App.token}.
        if (!fields.containsKey("token") && App.token != null) {
            fields.put("token", App.token);
        }
        return fields;
    }

    public <T> void addDisposable(Flowable<BaseModel<T>> flowable, BaseObserverFlowable<T> observer) {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        // subscribeOn(io) runs the call off the main thread, and observeOn delivers the results on
        // the main thread, where views may be touched.
        compositeDisposable.add(flowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer));
    }
}
