package com.torvabex.top.base.mvp;

import com.google.gson.JsonParseException;
import com.torvabex.top.base.BaseContent;

import io.reactivex.subscribers.DisposableSubscriber;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * Maps a BaseModel stream onto BaseView loading callbacks and a single onError(String) channel;
 * subclasses only implement onSuccess and onError(String).
 */
public abstract class BaseObserverFlowable<T> extends DisposableSubscriber<BaseModel<T>> {
    /**
     * 未知网络错误
     */
    public static final int NETWORK_ERROR = 100000;
    /**
     * 解析数据失败
     */
    public static final int PARSE_ERROR = 1008;
    /**
     * HTTP错误
     */
    public static final int BAD_NETWORK = 1007;
    /**
     * 连接错误
     */
    public static final int CONNECT_ERROR = 1006;
    /**
     * 连接超时
     */
    public static final int CONNECT_TIMEOUT = 1005;
    /**
     * Only this code passes msg through unchanged in onException; nothing in this class sends it.
     */
    public static final int NOT_TRUE_OVER = 1004;

    /**
     * May be null; showLoading and hideLoading are skipped when it is.
     */
    protected com.torvabex.top.base.mvp.BaseView view;


    public BaseObserverFlowable(BaseView view) {
        this.view = view;
    }

    @Override
    protected void onStart() {
        if (view != null) {
            view.showLoading();
        }
        super.onStart();
    }

    /**
     * Exceptions thrown by onSuccess are caught here and reach onError(String) as e.toString(),
     * not onError(Throwable).
     */
    @Override
    public void onNext(BaseModel<T> tBaseModel) {
        try {
            if (view != null) {
                view.hideLoading();
            }
            // Only an errcode equal to BaseContent.basecode counts as success.
            if (tBaseModel.getErrcode() == BaseContent.basecode) {
                onSuccess(tBaseModel);
            } else {
                // For PARSE_ERROR, onException drops errmsg, so subclasses receive the fixed
                // parse-failure text.
                view.onErrorCode(tBaseModel);
                onException(PARSE_ERROR, tBaseModel.getErrmsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
            onError(e.toString());
        }
    }


    @Override
    public void onError(Throwable e) {
        if (view != null) {
            view.hideLoading();
        }
        if (e instanceof HttpException) {//   HTTP错误
            onException(BAD_NETWORK, "");
        } else if (e instanceof ConnectException
                || e instanceof UnknownHostException) {   //   连接错误
            onException(CONNECT_ERROR, "");
        } else if (e instanceof InterruptedIOException) {   //  连接超时
            onException(CONNECT_TIMEOUT, "");
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {   //  解析错误
            onException(PARSE_ERROR, "");
            e.printStackTrace();
        } else {
            // Unmatched throwables pass their toString() text through.
            if (e != null) {
                onError(e.toString());
            } else {
                onError("未知错误");
            }
        }
    }


    /**
     * Turns a code into a fixed user message; codes without a case, such as NETWORK_ERROR, produce
     * no callback.
     */
    private void onException(int unknownError, String msg) {
        switch (unknownError) {
            case CONNECT_ERROR:
                onError("连接错误");
                break;

            case CONNECT_TIMEOUT:
                onError("连接超时");
                break;

            // HTTP status errors are reported with the timeout wording.
            case BAD_NETWORK:
                onError("网络超时");
                break;

            case PARSE_ERROR:
                onError("数据解析失败");
                break;

            case NOT_TRUE_OVER:
                onError(msg);
                break;

            default:
                break;
        }
    }

    @Override
    public void onComplete() {

    }

    public abstract void onSuccess(BaseModel<T> baseModel);


    public abstract void onError(String msg);
}
