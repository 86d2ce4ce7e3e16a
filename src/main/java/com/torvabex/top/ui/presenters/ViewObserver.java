/*
 * Bridges apiServer replies to views. Each presenter builds one ViewObserver per request with a
 * Delivery lambda that names the view callback, and the BaseObserverFlowable superclass calls
 * onSuccess or onError. The static helpers build multipart bodies, with text parts from a field
 * map and file parts named "file". download streams a response body to disk and reports
 * percentages on the main thread.
 */
package com.torvabex.top.ui.presenters;

import com.torvabex.top.api.ApiServer;
import com.torvabex.top.base.mvp.BaseModel;
import com.torvabex.top.base.mvp.BaseObserverFlowable;
import com.torvabex.top.base.mvp.BaseView;
import com.torvabex.top.utils.RetrofitUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Hands a reply to the one callback of the view that reads it; errors go to showError.
 */
class ViewObserver extends BaseObserverFlowable<Object> {
    /**
     * The only step that differs between requests. Presenters pass it as a lambda, so one observer
     * class serves every view callback.
     */
    interface Delivery {
        void deliver(BaseModel<Object> model);
    }

    private final Delivery delivery;

    ViewObserver(BaseView view, Delivery delivery) {
        super(view);
        this.delivery = delivery;
    }

    @Override
    public void onSuccess(BaseModel<Object> baseModel) {
        delivery.deliver(baseModel);
    }

    @Override
    public void onError(String msg) {
        // The message is dropped when the superclass holds no view.
        if (view != null) {
            view.showError(msg);
        }
    }

    /** Form fields as the text parts of a multipart call. */
    static Map<String, RequestBody> parts(Map<String, String> fields) {
        // Each value is converted separately, and an empty field map gives an empty part map.
        Map<String, RequestBody> parts = new HashMap<>();
        for (Map.Entry<String, String> entry : fields.entrySet()) {
            parts.put(entry.getKey(), RetrofitUtil.convertToRequestBody(entry.getValue()));
        }
        return parts;
    }

    /** The files of a multipart call, each under the field name "file". */
    static List<MultipartBody.Part> files(List<File> files) {
        return RetrofitUtil.filesToMultipartBodyParts(files, "file");
    }

    /**
     * Wraps the single file in a list so it gets the same "file" field name as files().
     */
    static List<MultipartBody.Part> file(File file) {
        List<File> files = new ArrayList<>();
        files.add(file);
        return files(files);
    }

    /** Saves the file at url as target: showProgress, onProgress(percent) as it arrives, hideProgress. */
    static void download(ApiServer apiServer, BaseView view, String url, File target) {
        // Called on the caller's thread before the request starts.
        view.showProgress();
        // The request and the disk writes run on the io scheduler, away from the main thread.
        apiServer.downFile(url).subscribeOn(Schedulers.io())
                .flatMap(body -> Flowable.<Integer>create(emitter -> {
                    // Creates the missing folders so FileOutputStream can open the target.
                    target.getParentFile().mkdirs();
                    // contentLength is -1 when the size is unknown.
                    long total = body.contentLength(), done = 0;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            // For example, 8192 of 32768 bytes gives 25. Multiplying in long
                            // avoids overflow for large files, and an unknown total reports 0
                            // until the end.
                            emitter.onNext(total > 0 ? (int) (done * 100 / total) : 0);
                        }
                    }
                    // Ensures the view sees 100 even when the length was unknown.
                    emitter.onNext(100);
                    emitter.onComplete();
                }, BackpressureStrategy.LATEST))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::onProgress, e -> {
                    // On failure the progress is hidden before a fixed error message is shown. On
                    // success, onComplete hides it.
                    view.hideProgress();
                    view.showError("下载失败");
                }, view::hideProgress);
    }
}
