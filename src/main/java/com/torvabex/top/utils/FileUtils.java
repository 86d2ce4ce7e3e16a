package com.torvabex.top.utils;

import com.torvabex.top.App;

import java.io.File;

/**
 * File helpers.
 */
public class FileUtils {

    /** Makes the folder if it is missing; false when the path is a file or cannot be made. */
    public static boolean createOrExistsDir(String dir) {
        File file = new File(dir);
        return file.exists() ? file.isDirectory() : file.mkdirs();
    }

    /** Where the phone's own recorder keeps call recordings (it differs by maker); "" when none is there. */
    public static String getFilePath() {
        File root = android.os.Environment.getExternalStorageDirectory();
        for (String dir : new String[]{"Sounds/CallRecord", "MIUI/sound_recorder/call_rec", "Recordings/Call", "Record/Call"}) {
            if (new File(root, dir).isDirectory()) {
                return new File(root, dir).getPath();
            }
        }
        return "";
    }

    /** Finds this call's recording under dir (named with the mobile, written after the call began) and uploads it. */
    public static void traversal(File dir, String mobile, String startMillis) {
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            if (files[i].isDirectory()) {
                traversal(files[i], mobile, startMillis);
            } else if (files[i].getName().contains(mobile) && files[i].lastModified() >= Long.parseLong(startMillis)) {
                App.bottomActivity.mPresenter.upLoadFile_sip(files[i], App.telephone_records_id);
                return;
            }
        }
    }
}
