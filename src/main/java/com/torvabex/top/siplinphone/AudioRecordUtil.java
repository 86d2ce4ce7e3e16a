/*
 * Builds the storage path for a per-number audio file, releases a MediaRecorder, and reads a
 * little-endian int from a byte buffer. getInstance lazily creates one shared object and returns
 * it on later calls. getFilename picks a directory based on the Android version, creates it on
 * first use along with a .nomedia marker, and joins it with the number and the suffix. read
 * returns the 24 bytes that follow a 12-byte header, and toInt decodes the bytes at offsets 12 to
 * 15 of a buffer.
 */
package com.torvabex.top.siplinphone;

import android.media.MediaRecorder;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.torvabex.top.App;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class AudioRecordUtil {
    private MediaRecorder recorder;
    private static final String TAG = "通话状态监听";

    public static AudioRecordUtil getInstance() {
        if (mInstance == null) {
            mInstance = new AudioRecordUtil();
        }
        return mInstance;
    }
    private static AudioRecordUtil mInstance;

    public String getFilename(String phone, String type) {
        String filepath;
        String filename;
        //注意Android Q的变化
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From Android 10 on, the app-specific external directory is used, which needs no
            // broad storage permission. Older versions use a linphone folder at the root of
            // external storage.
            filepath = App.getContext().getExternalFilesDir("linphone").getPath();
            LogUtils.e("系统版本大于11"+filepath);
        } else {
            Log.d(TAG, "-->startService--录音服务--呼叫的电话号码--：" + phone);
            filepath = Environment.getExternalStorageDirectory().getPath() + "/linphone/";
        }
        LogUtils.e(filepath);
        File file = new File(filepath);
        // The .nomedia marker is written only when the directory is newly created, so media
        // scanners skip the files placed in it.
        if (!file.exists()) {
            file.mkdirs();
            createNomedia(file.getAbsolutePath());

        }
        long time = System.currentTimeMillis();
        String name = phone;
        // A null or empty number gives an empty name, so the path ends in "/" followed by the type
        // alone.
        if (TextUtils.isEmpty(phone)) {
            name = "";
        }
        // File drops the trailing slash of the older path, so only one separator appears. For
        // example, phone "123" and type ".amr" give <dir>/123.amr.
        filename = file.getAbsolutePath() + "/" + name + type;
        return filename;
    }

    private void createNomedia(String sdcardPath) {
        File nomedia = new File(sdcardPath + "/.nomedia");
        try {
            nomedia.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public void stopRecording() {
        Log.d(TAG, "-->startService--录音服务--停止录音");
        if (recorder != null) {
            // stop throws if nothing was recorded. Catching that lets reset and release still run,
            // and setting the field to null makes a repeat call do nothing.
            try {
                recorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            recorder.reset();
            recorder.release();
            recorder = null;
        }
    }

    // 字节 12..15 按小端序组成 int
    public static int toInt(byte[] bytes) {
        // The array needs at least 16 bytes. bytes[12]=1 with the rest zero gives 1. A bytes[15]
        // of 0x80 or more overflows int: 0xFF there with the rest zero gives -16777216.
        int addr = toUnsignedByte(bytes[15]) * 16777216 + toUnsignedByte(bytes[14]) * 65536 + toUnsignedByte(bytes[13]) * 256 + toUnsignedByte(bytes[12]);
        return addr;
    }

    public static byte[] read(RandomAccessFile rdf) throws IOException {
        // The first 12 bytes are read and discarded. read may fill fewer bytes than asked, which
        // leaves the tail of flag zero. The file is closed here, so the caller must not use it
        // again.
        int skip = rdf.read(new byte[12]);
        byte[] flag = new byte[24];
        rdf.read(flag);
        rdf.close();
        return flag;
    }

    private static int toUnsignedByte(int intVal) {
        // Undoes sign extension: the byte 0xF0 arrives as -16 and becomes 240.
        return intVal & 0xFF;
    }
}
