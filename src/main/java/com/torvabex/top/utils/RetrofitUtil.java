/*
 * Wraps strings and local files into OkHttp request bodies and multipart parts for upload calls.
 */
package com.torvabex.top.utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RetrofitUtil {
    /**
     * Sends the string as a text/plain body.
     */
    public static RequestBody convertToRequestBody(String param) {
        return RequestBody.create(MediaType.parse("text/plain"), param);
    }

    public static List<MultipartBody.Part> filesToMultipartBodyParts(List<File> files, String filesName) {
        List<MultipartBody.Part> parts =new ArrayList<>(files.size());
        for(File item:files){
            // Produces one part per file, in input order, all under the same form field name.
            parts.add(filesToMultipartBodyParts(item, filesName));
        }
        return parts;
    }

    public static MultipartBody.Part filesToMultipartBodyParts(File file, String filesName) {
        // Each file is sent as image/png, with its own file name as the part's file name.
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
        MultipartBody.Part part=MultipartBody.Part.createFormData(filesName, file.getName(),  requestBody);
        return part;
    }

    public static List<File> initImages(List<String> mImages) {
        List<File> list = new ArrayList<>();
        list.clear();
       for (String path : mImages) {
           // One File per path, in order, whether or not the file exists.
           list.add(new File(path));
       }
        return list;
    }
}
