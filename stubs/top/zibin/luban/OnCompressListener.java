package top.zibin.luban;

import java.io.File;

/** Stand-in for Luban's OnCompressListener: told on the main thread how a compression went. */
public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
