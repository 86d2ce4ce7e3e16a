/*
 * The base of every screen: onCreate sets the layout, creates the presenter, registers the screen
 * in App.activities, then calls initView and initData in that order. The screen also acts as the
 * presenter's BaseView, and showLoading and hideLoading manage one reusable loading dialog. The
 * rest are formatting helpers shared by subclasses: dates, version code, and text cleanup.
 */
package com.torvabex.top.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.torvabex.top.App;
import com.torvabex.top.base.mvp.BaseModel;
import com.torvabex.top.base.mvp.BasePresenter;
import com.torvabex.top.base.mvp.BaseView;
import com.torvabex.top.view.LoadingDialog;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Sets the screen's layout, makes its presenter, then calls initView() and initData().
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements BaseView {
    public P mPresenter;
    protected Gson gson;
    protected Context mContext;
    /** Shown when a further page comes back empty. */
    protected String hint = "没有更多数据了";
    /** True from a load-more request until its reply; a second pull meanwhile is ignored. */
    protected boolean onLoadMore;
    /**
     * US symbols keep the decimal point as "." in any locale, so 3.14159 formats as "3.14".
     */
    protected DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
    /**
     * getClass gives the runtime subclass, so each screen tags with its own name.
     */
    protected String TAG = getClass().getSimpleName();
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is made translucent, so content draws under it; fixTitlePadding pushes a
        // title bar back down.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The layout is set before initView so the views exist when initView looks them up.
        setContentView(getLayoutId());
        mContext = this;
        gson = new Gson();
        // The presenter exists before initView and initData run, so both can use mPresenter.
        mPresenter = createPresenter();
        App.activities.add(this);
        initView();
        initData();
    }

    protected abstract P createPresenter();

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed before the screen goes away, so it is not left attached to a
        // destroyed window.
        hideLoading();
        App.activities.remove(this);
        // createPresenter may return null for a screen without a presenter, and the null check
        // covers that.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    /** Moves a title bar below the translucent status bar. */
    public void fixTitlePadding(View view) {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is absent, and the padding then grows by 0.
        int height = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
        // The height is added to the current top padding, so calling this twice on one view adds
        // it twice.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height,
                view.getPaddingRight(), view.getPaddingBottom());
    }

    public int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    @Override
    public void showError(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onErrorCode(BaseModel model) {
        showError(model.getErrmsg());
    }

    @Override
    public void showLoading() {
        // Calls made off the main thread (the object-storage callback, the call-end worker) show it there.
        if (android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) {
            runOnUiThread(this::showLoading);
            return;
        }
        // A finishing screen cannot show a dialog, so the request is dropped.
        if (isFinishing()) {
            return;
        }
        // Created on the first request and reused after that; a second showLoading while the
        // dialog is visible does nothing.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setMessage("加载中...");
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /** Every reply, page or failure, ends the pending load-more. */
    @Override
    public void hideLoading() {
        onLoadMore = false;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void onProgress(int i) {
    }

    public void showToast(String msg) {
        showError(msg);
    }

    public void showLoadingDialog(String msg) {
        if (android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) {
            runOnUiThread(() -> showLoadingDialog(msg));
            return;
        }
        // The message is set after showLoading, so it replaces the default text. If the screen is
        // finishing, the dialog may still be null, and nothing shows.
        showLoading();
        if (loadingDialog != null) {
            loadingDialog.setMessage(msg);
        }
    }

    public void closeLoadingDialog() {
        hideLoading();
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /** A list's toString() as "a,b": brackets and spaces dropped. */
    public String remove_s(String s) {
        return s.replace("[", "").replace("]", "").replace(" ", "");
    }

    public String getTimes(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
    }

    /** "yyyy-MM-dd HH:mm" to Unix seconds; "" when it does not parse. */
    public String dateToStamp(String time) {
        try {
            // Parsed in the device's time zone, and milliseconds are divided down to seconds; text
            // such as "abc" gives "".
            return String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(time).getTime() / 1000);
        } catch (ParseException e) {
            return "";
        }
    }

    /** Unix seconds to a date in the given pattern. */
    public String stampToDateS(String stamp, String pattern) {
        // The seconds are multiplied back to milliseconds, so "60" means one minute after the
        // epoch; non-numeric text throws NumberFormatException.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(Long.parseLong(stamp) * 1000));
    }

    /** The JSON text without a leading byte-order mark. */
    public String JSONTokener(String json) {
        // Some servers prefix JSON with U+FEFF, which JSON parsers reject, and this drops that one
        // leading character.
        return json != null && json.startsWith("\ufeff") ? json.substring(1) : json;
    }

    /** The installed version code; 0 when it cannot be read. */
    public int getAppVersionCode(Context context) {
        try {
            // Returns 0 only when the package cannot be found, which for the app's own package
            // name does not happen.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** Hands the new version's download link to the system, which downloads and installs it. */
    public void upapk(android.widget.TextView button, String url) {
        // The label changes before the handoff, and nothing here changes it back.
        button.setText("正在下载");
        startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)));
    }
}
