/*
 * Profile screen that shows the signed-in user's details from static fields on App and lets the
 * user change the avatar, password or name, or log out. initView fills the views and wires row
 * clicks, switching on App.usertype. Type 1 sees a nickname it can edit, while other types see a
 * name plus company-managed rows whose clicks only show a contact-your-admin message. An avatar
 * change runs requestPhotoListPermission, then the ImageSelectorU picker, then onActivityResult,
 * then pressPhotoAndUpload. That method compresses with Luban while the file is over its size
 * threshold and then hands it to GuanLiPresent, and onUpLoadImgSuccess receives the uploaded URL.
 * The crop helpers build system crop intents and grant URI access to the crop activity.
 */
package com.torvabex.top.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.torvabex.top.App;
import com.torvabex.top.R;
import com.torvabex.top.activity.MainBean;
import com.torvabex.top.activity.MainView;
import com.torvabex.top.base.BaseActivity;
import com.torvabex.top.base.mvp.BaseModel;
import com.torvabex.top.bean.BaseCallBackBean;
import com.torvabex.top.ui.presenters.GuanLiPresent;
import com.torvabex.top.utils.BottomDialogUtil;
import com.torvabex.top.utils.PictureUtil;
import com.torvabex.top.utils.SharePerferenceUtil;
import com.torvabex.top.utils.ShareUtil;
import com.torvabex.top.utils.image.ImageSelectorU;
import com.torvabex.top.utils.imageUploadUtils.FileSizeUtil;
import com.torvabex.top.utils.imageUploadUtils.RealPathFromUriUtils;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

//个人信息
public class InfoDetailActivity extends BaseActivity<GuanLiPresent> implements MainView {


    /**
     * Set by startPhotoZoom to crop.jpg under PictureUtil.getMyPetRootDirectory().
     */
    File cropFile;
    TextView qydm_tv;
    ImageView touxiang_iv;
    /**
     * Request code for the photo picker; onActivityResult matches it, and both crop intents below
     * are also started with 100.
     */
    int REQUEST_CODE_CHOOSE = 100;
    TextView tv_name;
    @Override
    protected GuanLiPresent createPresenter() {
        return new GuanLiPresent(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_info_detail;
    }

    @Override
    protected void initView() {
        TextView title_tv = findViewById(R.id.tv_name_ttle);
        TextView qydm_tv = findViewById(R.id.qydm_tv);
        // Shows App.service_code; the copy icon below puts the same value on the clipboard.
        qydm_tv.setText(App.service_code);
        ImageView copy_iv = findViewById(R.id.iv_copy);
        copy_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setPrimaryClip(ClipData.newPlainText("Label",App.service_code));
                showError("复制成功");
            }
        });
        touxiang_iv = findViewById(R.id.touxiang_iv);


        fixTitlePadding(findViewById(R.id.rl_title));

        ImageView fh_iv = findViewById(R.id.fanhui);
        fh_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        //头像
        Glide.with(InfoDetailActivity.this).load(App.avatar).into(touxiang_iv);
        //名字
        tv_name = findViewById(R.id.name_tv);

        // Type 1 users are shown a nickname from App.user_name; all other types see
        // App.staff_user_name.
        if (App.usertype == 1){
            title_tv.setText("昵称");
            tv_name.setText(App.user_name);
        }else {
            title_tv.setText("姓名");
            tv_name.setText(App.staff_user_name);
        }
        //服务台
        TextView fuwutai_tv = findViewById(R.id.service_tv);
        //服务台  入职时间 类型

        fuwutai_tv.setText(App.service_name);
        //入职
        TextView data_tv = findViewById(R.id.data_tv);
        data_tv.setText(App.entry_date);
        //类型
        TextView type_tv = findViewById(R.id.type_tv);
        type_tv.setText(App.job_status);
        //点击头像用户头像
        RelativeLayout touxiang_rl = findViewById(R.id.touxiang_rl);
        touxiang_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //相册照片权限
                requestPhotoListPermission();
            }
        });
        //手机号
        TextView phone_num_tv = findViewById(R.id.phone_num_tv);
        phone_num_tv.setText(App.phone);
        //密码修改
        RelativeLayout password_rl = findViewById(R.id.password_rl);
        password_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //设置密码
                Intent intent = new Intent(InfoDetailActivity.this,SetPasswordActivity.class);
                startActivity(intent);
            }
        });
        //修改名字
        RelativeLayout name_rl = findViewById(R.id.name_rl);
        name_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only type 1 may rename: NameActivity is started with request code 99, and
                // onActivityResult reloads the name from App.user_name when that code comes back,
                // whatever the result code.
                if (App.usertype == 1){
                    Intent intent = new Intent(InfoDetailActivity.this,NameActivity.class);
                    startActivityForResult(intent,99);
                }else {
                    showError("请联系公司管理员修改");
                }

            }
        });
        //服务台
        RelativeLayout ll_fws = findViewById(R.id.ll_fws);
        ll_fws.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showError("请联系公司管理员修改");
            }
        });
        //入职时间
        RelativeLayout rl_rzsj = findViewById(R.id.rl_rzsj);
        rl_rzsj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showError("请联系公司管理员修改");
            }
        });
        //在职状态
        RelativeLayout ll_zzzt = findViewById(R.id.ll_zzzt);
        ll_zzzt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showError("请联系公司管理员修改");
            }
        });
        //企业代码
        RelativeLayout ll_qydm = findViewById(R.id.ll_qydm);
        qydm_tv = findViewById(R.id.qydm_tv);
        // The service desk, company code, entry date and employment status rows are hidden for
        // type 1 and shown for others, matching the admin-only messages wired above.
        if (App.usertype == 1){
            ll_fws.setVisibility(View.GONE);
            ll_qydm.setVisibility(View.GONE);
            rl_rzsj.setVisibility(View.GONE);
            ll_zzzt.setVisibility(View.GONE);
        }else {
            ll_fws.setVisibility(View.VISIBLE);
            ll_qydm.setVisibility(View.VISIBLE);
            rl_rzsj.setVisibility(View.VISIBLE);
            ll_zzzt.setVisibility(View.VISIBLE);
        }

        //注销
        RelativeLayout zx_rl = findViewById(R.id.zx_rl);
        zx_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog dialog = new Dialog(InfoDetailActivity.this, R.style.DialogTheme);
                View view = LayoutInflater.from(InfoDetailActivity.this).inflate(R.layout.dialog_item, null);
                TextView title_tv = view.findViewById(R.id.title_tv);
                title_tv.setText("您确定要注销账号吗？");
                TextView tv_false = view.findViewById(R.id.tv_false);
                tv_false.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                TextView tv_true = view.findViewById(R.id.tv_true);
                tv_true.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Logout clears the in-memory token and SIP credentials, blanks the saved
                        // token in the "userdata" preferences, closes activities via App.finishAll
                        // and opens LoginActivity.
                        App.token = "";
                        App.sipusername = "";
                        App.sippassword = "";
                        App.sipdomain = "";
                        SharePerferenceUtil.saveValue(App.getContext(), "userdata", "token", "");
                        App.finishAll();
                        dialog.dismiss();
                        Intent intent = new Intent(InfoDetailActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                });
                BottomDialogUtil.DiaCenter(dialog,InfoDetailActivity.this,view);
            }
        });

    }

    @Override
    protected void initData() {

    }



    /*****
     * 头像相册权限
     */
    public void requestPhotoListPermission() {
        //版本判断
        if (Build.VERSION.SDK_INT >= 23) {
            // On API 23 and above both storage permissions are checked at runtime; if either is
            // missing, both are requested with code 100 and the picker is not opened in this call.
            boolean hasReadAccessPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            boolean hasWriteAccessPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            if (!hasReadAccessPermission || !hasWriteAccessPermission)
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
            else {
                if (Build.VERSION.SDK_INT >= 29) {
                    // The picker is opened with REQUEST_CODE_CHOOSE, so its result lands in the
                    // onActivityResult branch that reads "select_result".
                    ImageSelectorU.openPhoto(this, REQUEST_CODE_CHOOSE, false, 1);
                } else {
                    ImageSelectorU.openPhoto(this, REQUEST_CODE_CHOOSE, false, 1);
                }

            }

        } else {
            if (Build.VERSION.SDK_INT >= 29) {
                ImageSelectorU.openPhoto(this, REQUEST_CODE_CHOOSE, false, 1);
            } else {
                ImageSelectorU.openPhoto(this, REQUEST_CODE_CHOOSE, false, 1);
            }
        }
    }


    //页面返回结果
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 99){
            //刷新名字
            tv_name.setText(App.user_name);
        }
        // Picked paths arrive in the "select_result" string list; each path is turned into a
        // content Uri and back into a file path before upload, and this only runs on API 24 and
        // above.
        if (requestCode == REQUEST_CODE_CHOOSE && data != null) {
            //返回的多选图片路径
            for (int i = 0; i < data.getStringArrayListExtra("select_result").size(); i++) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        pressPhotoAndUpload(RealPathFromUriUtils.getRealPathFromUri(InfoDetailActivity.this,ShareUtil.getImageContentUri(InfoDetailActivity.this,data.getStringArrayListExtra("select_result").get(i))));
                }
            }
        }
    }

    public void pressPhotoAndUpload(String photoPath) {
        // FileSizeUtil measures the file in the unit chosen by its second argument 3; a result
        // above 2 sends the image through Luban compression first.
        double size = FileSizeUtil.getFileOrFilesSize(photoPath, 3);
        Log.i("size-----", "" + size);
        if (size > 2) {
            Luban.with(InfoDetailActivity.this)
                    .load(new File(photoPath))
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            //压缩成功后调用，返回压缩后的图片文件

                            pressPhotoAndUpload(file.getPath());
                        }

                        @Override
                        public void onError(Throwable e) {
                            // 当压缩过程出现问题时调用

                        }
                    }).launch();
        } else {
            // Files at or below the threshold go straight to the presenter for upload.
            mPresenter.upLoadVideoApi(photoPath);
        }
    }
    //上传图片
    public void pressPhotoAndUploadtwo(File photoPath) {
        // The threshold here is compared with File.length(), a byte count; the compressed result
        // is passed on to pressPhotoAndUpload, which re-measures it with FileSizeUtil.
        double size = photoPath.length();
        Log.i("size-----", "" + size);
        if (size > 2) {
            Luban.with(InfoDetailActivity.this)
                    .load(photoPath)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            //压缩成功后调用，返回压缩后的图片文件

                            pressPhotoAndUpload(file.getPath());
                        }

                        @Override
                        public void onError(Throwable e) {
                            // 当压缩过程出现问题时调用

                        }
                    }).launch();
        } else {
            mPresenter.upLoadVideoApi(photoPath);
        }
    }
    /****
     * 选择照片
     */
    public void choose_photos_core() {
        // Below API 19 a generic GET_CONTENT pick is used; newer versions use the document picker,
        // limited to openable image documents. Both return with request code 300.
        if (Build.VERSION.SDK_INT < 19) {
            Intent loadAlbum = new Intent(Intent.ACTION_GET_CONTENT);
            loadAlbum.setType("image/*");
            startActivityForResult(loadAlbum, 300);
        } else {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            startActivityForResult(intent, 300);
        }
    }
    @Override
    public void onTextSuccess(BaseModel<BaseCallBackBean> user) {

    }

    @Override
    public void onCheShiSuccess(BaseModel<Object> object) {

    }

    @Override
    public void onRestrictionsSuccess(BaseModel<Object> user) {

    }
    @Override
    public void onMainSuccess(BaseModel<List<MainBean>> listBaseModel) {

    }

    @Override
    public void onUpLoadImgSuccess(BaseModel<Object> user) {
        closeLoadingDialog();
        try {
            // The response data object is serialised back with gson and parsed as JSON to read its
            // "url" field.
            JSONObject jsonObject = new JSONObject(gson.toJson(user.getData()));
            String url = jsonObject.optString("url");
            if (url != null){
                // Storing the URL in App.avatar keeps initView's avatar load in step the next time
                // this screen opens, while the image view is refreshed now.
                App.avatar = url;
                //头像
                Glide.with(InfoDetailActivity.this).load(url).into(touxiang_iv);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onSuccess(BaseModel<Object> user, int type) {
        try {
            JSONObject jsonObject = new JSONObject(gson.toJson(user.getData()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTableListSuccess(BaseModel<Object> home) {

    }
    private void startPhotoZoom(Uri uri) {
        Log.d(TAG, "Uri = " + uri.toString());
        // The crop output target is a file under external Pictures whose name includes the current
        // token; it is passed as a file Uri in EXTRA_OUTPUT.
        File picture = new File(Environment.getExternalStorageDirectory().getPath() + "/Pictures/icon" + App.token + ".jpg");
        cropFile = new File(PictureUtil.getMyPetRootDirectory(), "crop.jpg");
        try {
            if (picture.exists()) {
                cropFile.delete();
                Log.e(TAG, "delete");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Uri imageUri = null;
        imageUri = Uri.fromFile(picture);
        Intent intent = new Intent("com.android.camera.action.CROP");
        // On API 24 and above the crop app gets temporary read access to the input uri through
        // FLAG_GRANT_READ_URI_PERMISSION.
        if (Build.VERSION.SDK_INT >= 24) {
            //7.0及以上
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);// 添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.setDataAndType(uri, "image/*");
        } else {
            intent.setDataAndType(uri, "image/*");
        }
        //aspectX aspectY 是宽高的比例
        intent.putExtra("crop", "true");
        // Asks for a 1:1 crop scaled to 300x300 and saved as JPEG; with "return-data" false the
        // image is written to imageUri instead of returned in the result.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        //outputX,outputY是剪切的宽高像素
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        //imageUri就是裁剪后的图片位置
        Log.e(TAG, "cropUri = " + imageUri.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        // Started with request code 100, the same value as REQUEST_CODE_CHOOSE.
        startActivityForResult(intent, 100);
    }
    private void cropPhoto(Uri inputUri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(inputUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // A 100x100 square crop, written to a file named "<millis>_crop_temp.png" in the app's
        // external DCIM folder.
        intent.putExtra("outputX", 100);
        intent.putExtra("outputY", 100);
        intent.putExtra("return-data", false);
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_DCIM);
        //裁剪后的图片文件
        File file = new File(storageDir, System.currentTimeMillis() + "_crop_temp.png");
        Log.e("getPath", file.getAbsolutePath());
        // getUriForFile throws if "com.torvabex.top.fileProvider" is not an authority configured
        // for a FileProvider in the app, so this string must match that declaration.
        Uri cropUri = FileProvider.getUriForFile(this, "com.torvabex.top.fileProvider", file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        grantPermissionFix(intent, cropUri);
        startActivityForResult(intent, 100);
    }
    private void grantPermissionFix(Intent intent, Uri uri) {
        // Both read and write grants are needed: the crop app reads the input image and writes
        // into cropUri.
        int flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
        intent.addFlags(flags);
        List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        Iterator<ResolveInfo> iterator = resInfoList.iterator();
        // Only the first matching activity gets the grant. The intent is then pinned to that exact
        // component, with the action cleared, so the app granted access is the one that receives
        // it. If nothing matches, the intent stays implicit.
        if (iterator.hasNext()) {
            ResolveInfo resolveInfo = iterator.next();
            String packageName = resolveInfo.activityInfo.packageName;
            grantUriPermission(packageName, uri, flags);
            intent.setAction(null);
            intent.setComponent(new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name));
        }
    }
}
