/*
 * Shows the pictures attached to one customer record in a grid, lets the user pick more, uploads
 * them and saves the record with its picture list. initData asks the presenter for the record;
 * onCheShiSuccess fills hashMap with the fields to resubmit and fills picture. Picked files go
 * through onActivityResult into pressPhotoAndUpload, which compresses them and sends them once all
 * are ready. The returned URLs come back through onUpLoadImgSuccess. The confirm button sends
 * hashMap with the joined picture list, and onTableListSuccess returns the new id to the caller.
 */
package com.torvabex.top.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.LogUtils;
import com.torvabex.top.App;
import com.torvabex.top.R;
import com.torvabex.top.activity.MainBean;
import com.torvabex.top.activity.MainView;
import com.torvabex.top.base.BaseActivity;
import com.torvabex.top.base.mvp.BaseModel;
import com.torvabex.top.bean.BaseCallBackBean;
import com.torvabex.top.ui.adapter.ImageGridViewThreeAdapter;
import com.torvabex.top.ui.presenters.GuanLiPresent;
import com.torvabex.top.utils.ShareUtil;
import com.torvabex.top.utils.image.ImageSelectorU;
import com.torvabex.top.utils.imageUploadUtils.FileSizeUtil;
import com.torvabex.top.utils.imageUploadUtils.RealPathFromUriUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class GuanliDetailImgActivity extends BaseActivity<GuanLiPresent> implements MainView {
    GridView gridView;
    ImageGridViewThreeAdapter mAdapter;
    /**
     * Local file paths from the latest pick, in pick order; pressPhotoAndUpload compares its size
     * against the ready count.
     */
    List<String> list = new ArrayList<>();
    HashMap<String, String> hashMap = new HashMap<>();
    /**
     * Server URLs shown by the grid adapter and joined into the saved "picture" field.
     */
    public List<String> picture = new ArrayList<>();
    /**
     * Cleared when any picked file fails to compress or stays too large, which stops the batch
     * upload; reset on each new pick.
     */
    boolean isup = true;
    List<String> uploadPaths = new ArrayList<>();
    /**
     * Maps a pick index to its ready-to-upload path, so uploads keep pick order even when
     * compression callbacks arrive out of order.
     */
    HashMap<Integer, String> imgHashMap = new HashMap<>();

    @Override
    protected GuanLiPresent createPresenter() {
        return new GuanLiPresent(this);
    }

    @Override
    public void onSuccess(BaseModel<Object> objectBaseModel, int flag) {

    }

    @Override
    public void onMainSuccess(BaseModel<List<MainBean>> listBaseModel) {

    }

    @Override
    public void onRestrictionsSuccess(BaseModel<Object> objectBaseModel) {

    }

    @Override
    public void onTextSuccess(BaseModel<BaseCallBackBean> objectBaseModel) {

    }

    @Override
    public void onUpLoadImgSuccess(BaseModel<Object> objectBaseModel) {
        try {
            // The response data is turned back into JSON through gson to read its "url" array; the
            // new URLs are appended after the ones already shown.
            JSONArray jsonArray = new JSONObject(gson.toJson(objectBaseModel.getData())).optJSONArray("url");

            for (int i = 0; i < jsonArray.length(); i++) {
                picture.add(jsonArray.getString(i));
            }
            mAdapter.gengxin(picture);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTableListSuccess(BaseModel<Object> objectBaseModel) {
        // Reached after add_info; shows the server message, hands back "new_id" as extra "id" with
        // result code 1001 and closes.
        showError(objectBaseModel.getErrmsg());
        String id = null;
        try {
            JSONObject jsonObject = new JSONObject(gson.toJson(objectBaseModel.getData()));
            id = jsonObject.optString("new_id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent();
        intent.putExtra("id", id);
        setResult(1001, intent);
        finish();
    }

    @Override
    public void onCheShiSuccess(BaseModel<Object> objectBaseModel) {
        // Loads the detail response into hashMap so the confirm button resubmits the same id,
        // mobile, surname and follow_status along with the token.
        try {
            JSONObject jsonObject = new JSONObject(gson.toJson(objectBaseModel.getData()));
            hashMap.put("token", App.token);
            hashMap.put("id", jsonObject.optString("id"));
            hashMap.put("mobile", jsonObject.optString("mobile"));
            hashMap.put("surname", jsonObject.optString("surname"));

            hashMap.put("follow_status", jsonObject.optString("follow_status"));

            JSONArray jsonArray = jsonObject.optJSONArray("picture_arr");

            for (int i = 0; i < jsonArray.length(); i++) {
                picture.add(jsonArray.optString(i));
            }
            mAdapter.gengxin(picture);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initView() {
        fixTitlePadding(findViewById(R.id.rl_title));
        gridView = findViewById(R.id.gradview);
        mAdapter = new ImageGridViewThreeAdapter(this, picture);
        gridView.setAdapter(mAdapter);
        findViewById(R.id.tv_true).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins URLs with commas, so ["a","b"] becomes "a,b"; with no pictures the field
                // is sent as "".
                String path = "";
                for (int i = 0; i < picture.size(); i++) {
                    if (i == 0) {
                        path = picture.get(0);
                    } else {
                        path += "," + picture.get(i);
                    }

                }
                hashMap.put("picture", path);
                mPresenter.add_info(hashMap);
            }
        });
    }

    @Override
    protected void initData() {
        HashMap<String, String> stringMap = new HashMap<>();
        stringMap.put("token", App.token);
        stringMap.put("version", "1");
        // The customer id comes from the "id" extra of the starting intent.
        stringMap.put("cus_id", getIntent().getStringExtra("id"));
        mPresenter.getDetail(stringMap);
    }


    int REQUEST_CODE_CHOOSE = 100;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guanli_detail_img;
    }


    /**
     * Compresses a picked file while its measured size is above 0.2, then stores it under its pick
     * index and uploads the whole batch once every picked file is ready.
     */
    public void pressPhotoAndUpload(final String path, final int index) {
        double fileSize = FileSizeUtil.getFileOrFilesSize(path, 3);
        LogUtils.e("size-----" + fileSize);
        if (fileSize > 0.2) {
            // Luban leaves files below the ignoreBy threshold uncompressed; a successful result is
            // fed back into this method, so it is measured again.
            Luban.with(GuanliDetailImgActivity.this).load(new File(path)).ignoreBy(100).setCompressListener(new OnCompressListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(File file) {
                    double fileSize = FileSizeUtil.getFileOrFilesSize(file.getPath(), 3);
                    Log.i("file-size-----", "" + fileSize);
                    // A compressed file still above the limit cancels the batch: isup goes false
                    // and collected paths are dropped.
                    if (fileSize > 0.2) {
                        showError("第" + (index + 1) + "张图片过大！");
                        hideLoading();
                        isup = false;
                        uploadPaths.clear();
                        return;
                    }
                    // The compressed file now passes the size check, so this recursive call takes
                    // the storing branch.
                    pressPhotoAndUpload(file.getPath(), index);
                }

                @Override
                public void onError(Throwable e) {
                    showError("第" + (index + 1) + "张图片压缩失败！");
                    hideLoading();
                    isup = false;
                    uploadPaths.clear();
                }
            }).launch();
        } else {
            imgHashMap.put(index, path);
            // Rebuilds uploadPaths from indices 0 to size-1 of imgHashMap on each call, then
            // either uploads or clears it, so it never builds up across calls.
            for (int i = 0; i < imgHashMap.size(); i++) {
                uploadPaths.add(imgHashMap.get(i));
            }
            // Only the call that completes the batch uploads: with 3 picks, the third ready file
            // makes both sizes 3.
            if (uploadPaths.size() == list.size()) {
                if (isup) {
                    mPresenter.upLoadimg(uploadPaths);
                } else {
                    uploadPaths.clear();
                }
            } else {
                uploadPaths.clear();
            }


        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // State from any earlier pick is reset on every result, before requestCode is checked.
        list.clear();
        isup = true;
        imgHashMap.clear();
        uploadPaths.clear();
        if (requestCode == REQUEST_CODE_CHOOSE && data != null) {
            for (int i = 0; i < data.getStringArrayListExtra("select_result").size(); i++) {
                // On Android 7.0 and later each selected path is turned into a content Uri and
                // resolved back to a real file path before use.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    //如果大于7.0使用此方法
                    String path = RealPathFromUriUtils.getRealPathFromUri(GuanliDetailImgActivity.this, ShareUtil.getImageContentUri(GuanliDetailImgActivity.this, data.getStringArrayListExtra("select_result").get(i)));
                    list.add(path);
                } else {
                    //否则，使用原来的方法添加
                    list.add(data.getStringArrayListExtra("select_result").get(i));
                }

            }
            if (list.size() > 0) {
                showLoading();
                for (int i = 0; i < list.size(); i++) {
                    // The loop index becomes the pick index used for ordering and for the "picture
                    // N" error messages.
                    pressPhotoAndUpload(list.get(i), i);
                }
            }
            // Refreshes the grid with the current URLs; the new uploads appear later through
            // onUpLoadImgSuccess.
            mAdapter.gengxin(picture);
            Log.d("Matisse", "mSelected: " + list);
        }
    }

    /**
     * 请求读取媒体文件权限
     */
    public void requestPhotoListPermission() {
        // From Android 6.0 both storage permissions are checked at runtime; if either is missing
        // the picker is not opened here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean permission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            boolean permission_write = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            if (!permission || !permission_write) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
            } else {
                // The picker limit keeps the total at three, e.g. one existing picture allows two
                // more.
                ImageSelectorU.openPhoto(this, REQUEST_CODE_CHOOSE, false, 3 - picture.size());
            }
        } else {
            ImageSelectorU.openPhoto(this, REQUEST_CODE_CHOOSE, false, 3 - picture.size());
        }
    }

}
