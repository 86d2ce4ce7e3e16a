/*
 * Collects a daily report (when the "from" extra is 1) or a weekly report (any other value) with a
 * date, text and up to nine photos, and submits it through WorkPresenter. The date comes from a
 * year/month/day wheel or a WeekPickerDialog and is kept in next_s_date, while picked photos are
 * stored as file paths in list. On submit each photo is compressed if needed and the whole set is
 * uploaded once every position is ready. onUpLoadImgSuccess then turns the returned URLs into one
 * comma-separated string and calls report. When report succeeds, the activity returns result code
 * 1001 and closes.
 */
package com.torvabex.top.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.OptionsPickerView;
import com.blankj.utilcode.util.LogUtils;
import com.torvabex.top.App;
import com.torvabex.top.R;
import com.torvabex.top.activity.MainBean;
import com.torvabex.top.activity.MainView;
import com.torvabex.top.base.BaseActivity;
import com.torvabex.top.base.mvp.BaseModel;
import com.torvabex.top.bean.BaseCallBackBean;
import com.torvabex.top.entity.Week;
import com.torvabex.top.ui.adapter.ImageGridViewAdapter;
import com.torvabex.top.ui.presenters.WorkPresenter;
import com.torvabex.top.utils.ShareUtil;
import com.torvabex.top.utils.TimeUtils;
import com.torvabex.top.utils.WeekPickerDialog;
import com.torvabex.top.utils.image.ImageSelectorU;
import com.torvabex.top.utils.imageUploadUtils.FileSizeUtil;
import com.torvabex.top.utils.imageUploadUtils.RealPathFromUriUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class AddWordActivity extends BaseActivity<WorkPresenter>implements MainView, View.OnClickListener {
    /**
     * Local paths of the chosen photos in pick order. Its size caps further picks at nine in
     * total, and every position must have a ready path before the upload starts.
     */
    public List<String> list = new ArrayList<>();
    ImageGridViewAdapter mAdapter;
    /**
     * onActivityResult matches this same code to pick up the gallery result.
     */
    int REQUEST_CODE_CHOOSE = 100;
    GridView gradview;
    OptionsPickerView timeTypePickerView;
    /**
     * Filled by TimeUtils.getStartToEnd for the years from 20 before to 20 after the current one.
     * month_list is indexed by year index, and data_list by year index and then month index.
     */
    List<String> yser_list = new ArrayList<>();
    List<List<String>> month_list = new ArrayList<>();
    List<List<List<String>>> data_list = new ArrayList<>();
    RelativeLayout rl_time;
    TextView tv_time;
    Button btn_next;
    /**
     * Text sent as "date". It is year-month-day from the wheel, or two year-week pairs joined by a
     * comma from the week dialog. Null or empty means no date was chosen, which blocks submission.
     */
    String next_s_date;
    /**
     * 1 selects daily-report labels and the date wheel; any other value selects weekly labels and
     * the week dialog. The value is also sent to the server as "from".
     */
    int from;
    EditText et_view;
    String content;
    /**
     * Ready paths keyed by their position in list, filled as each asynchronous compression
     * finishes and cleared at each submit.
     */
    HashMap<Integer, String> hashMap = new HashMap<>();
    /**
     * Rebuilt from hashMap in position order each time a photo becomes ready. It is what gets
     * uploaded once its size matches list.
     */
    List<String> l = new ArrayList<>();
    List<String> picture = new ArrayList<>();
    int year, month, day;
    /**
     * Set false when any photo fails to compress or stays too large, so photos that finish later
     * in the same submit do not start an upload.
     */
    boolean isup = true;

    @Override
    protected WorkPresenter createPresenter() {
        return new WorkPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_word;
    }

    @Override
    protected void initView() {

        //返回
        findViewById(R.id.fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Defaults to 0, which leads to the weekly-report path.
        from = getIntent().getIntExtra("from", 0);
        et_view = findViewById(R.id.et_view);
        fixTitlePadding(findViewById(R.id.rl_title));
        gradview = findViewById(R.id.gradview);
        mAdapter = new ImageGridViewAdapter(this, list);
        gradview.setAdapter(mAdapter);
        rl_time = findViewById(R.id.rl_time);
        rl_time.setOnClickListener(this);
        // The later call finds the picker already built and does nothing. The picker's callback
        // reads tv_time only when a choice is made, so it is fine to build it before tv_time is
        // assigned.
        setTimeTypePickerView();
        tv_time = findViewById(R.id.tv_time);
        final Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar months are 0-based, so 1 is added to get 1..12; onClick subtracts it again to
        // get a wheel index.
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        setTimeTypePickerView();
        TimeUtils.getStartToEnd(year - 20, year + 20, yser_list, month_list, data_list);
        btn_next = findViewById(R.id.btn_next);
        btn_next.setOnClickListener(this);
        TextView time_name_tv = findViewById(R.id.time_name_tv);
        TextView context_tv = findViewById(R.id.context_tv);
        if (from == 1) {
            time_name_tv.setText("日报日期");
            context_tv.setText("日报内容");
        } else {
            time_name_tv.setText("周报日期");
            context_tv.setText("周报内容");
        }
    }

    /**
     * 图片上传成功后回调，提交报告
     */
    @Override
    public void onUpLoadImgSuccess(BaseModel<Object> o) {

        try {
            JSONArray picArray = new JSONObject(gson.toJson(o.getData())).optJSONArray("url");
            picture.clear();
            for (int i = 0; i < picArray.length(); i++) {
                picture.add(picArray.getString(i));
            }

            // List.toString gives "[a, b]"; removing the brackets and spaces leaves "a,b", which
            // is sent as "picture".
            String pictire = String.valueOf(picture);
            pictire = pictire.replace("[", "").replace("]", "");
            pictire = pictire.replaceAll(" ", "");
            HashMap<String, String> map = new HashMap<>();
            map.put("token", App.token);
            map.put("from", from + "");
            map.put("date", next_s_date);
            map.put("content", content);
            map.put("picture", pictire);
            // Sends the same fields as the no-photo branch of onClick, but picture holds the
            // uploaded URLs.
            mPresenter.report(map);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交成功回调
     */
    @Override
    public void onTableListSuccess(BaseModel<Object> o) {
        hideLoading();
        showError("提交成功");
        Intent intent = new Intent();
        // Result code 1001 with an empty Intent tells the caller the report was submitted.
        setResult(1001, intent);
        finish();
    }


    /**
     * 动态获取读写权限
     */
    public void requestPhotoListPermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 0 is PackageManager.PERMISSION_GRANTED; both read and write access must be granted
            // before the gallery opens.
            boolean hasReadPermission = ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == 0;
            boolean hasWritePermission = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == 0;
            if (hasReadPermission && hasWritePermission) {
                // Limits picks so the total stays at nine; for example, with 3 photos already
                // chosen, 6 more are allowed.
                ImageSelectorU.openPhoto(this, REQUEST_CODE_CHOOSE, false, 9 - list.size());
            } else {
                requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 100);
            }
        } else {
            ImageSelectorU.openPhoto(this, REQUEST_CODE_CHOOSE, false, 9 - list.size());
        }
    }

    /**
     * 图片
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CHOOSE && data != null) {
            // Selected paths arrive in the "select_result" extra. The result code is not checked,
            // so any result that carries data is used.
            for (int i = 0; i < data.getStringArrayListExtra("select_result").size(); i++) {
                // On API 24 and later, each path is mapped to a content Uri and resolved back to a
                // file path before it is stored. Older versions store the path as given.
                if (Build.VERSION.SDK_INT >= 24) {
                    Uri photoURI = ShareUtil.getImageContentUri(this, data.getStringArrayListExtra("select_result").get(i));
                    String filePathFromUri = RealPathFromUriUtils.getRealPathFromUri(this, photoURI);
                    list.add(filePathFromUri);
                } else {
                    list.add(data.getStringArrayListExtra("select_result").get(i));
                }
            }
            mAdapter.gengxin(list);
            Log.d("Matisse", "mSelected: " + list);

        }
    }


    @Override
    protected void initData() {

    }


    @Override
    public void onMainSuccess(BaseModel<List<MainBean>> o) {

    }

    @Override
    public void onRestrictionsSuccess(BaseModel<Object> o) {

    }

    @Override
    public void onCheShiSuccess(BaseModel<Object> o) {

    }

    @Override
    public void onSuccess(BaseModel<Object> o, int i) {

    }

    @Override
    public void onTextSuccess(BaseModel<BaseCallBackBean> o) {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_time:
                if (from == 1) {
                    timeTypePickerView.setPicker(yser_list, month_list, data_list);
                    // Index 20 is the current year because the year list starts 20 years back.
                    // Month and day are turned back into 0-based indexes.
                    timeTypePickerView.setSelectOptions(20, month - 1, day - 1);
                    timeTypePickerView.show();
                } else {
                    Calendar ca = Calendar.getInstance();
                    WeekPickerDialog weekPickerDialog = new WeekPickerDialog(this, ca, new WeekPickerDialog.OnWeekSelectListener() {
                        @Override
                        public void onWeekSelect(Week week) {
                            if (week == null) {
                                tv_time.setText("请选择");
                                next_s_date = null;
                            } else {
                                // Each half carries its own year, so a week that crosses into a
                                // new year keeps both years.
                                next_s_date = week.getBeginYear() + "-" + week.getWeekBegin() + "," + week.getEndYear() + "-" + week.getWeekEnd();
                                LogUtils.e(next_s_date);
                                tv_time.setText(week.getSelectWeekBeginAndEnd());
                            }
                        }
                    });
                    weekPickerDialog.show();
                }

                break;
            case R.id.btn_next:{

                // Resets state so failures and stale paths from an earlier attempt do not carry
                // over into this submit.
                isup=true;
                //点击提交时重新清空map和l
                hashMap.clear();
                l.clear();
                if (next_s_date == null || next_s_date.equals("")) {
                    if (from == 1) {
                        showError("请选择日报日期");
                    } else {
                        showError("请选择周报日期");

                    }
                    return;
                }
                // Because of trim, whitespace-only text counts as empty. content is kept in a
                // field because onUpLoadImgSuccess sends it later.
                content = et_view.getText().toString().trim();
                if (content == null || content.equals("")) {
                    if (from == 1) {
                        showError("请输入日报内容");
                    } else {
                        showError("请输入周报内容");
                    }
                    return;
                }

                showLoading();
                // Each photo is processed on its own and asynchronously. The upload is started
                // inside pressPhotoAndUpload when the last position is ready, not here.
                if (list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        pressPhotoAndUpload(list.get(i),i);
                    }
                } else {
                    // With no photos, the report is sent right away with an empty picture value.
                    if (isup) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("token", App.token);
                        map.put("from", from + "");
                        map.put("date", next_s_date);
                        map.put("content", content);
                        map.put("picture", "");
                        mPresenter.report(map);
                    }
                }

            }
            break;


        }
    }




    /**
     * 时间 滚轮
     */
    public void setTimeTypePickerView() {
        if (timeTypePickerView == null) {

            // 选项选择器
            timeTypePickerView = new OptionsPickerView.Builder(this, (options1, option2, options3, v) -> {
                // options1 picks the year, option2 the month within that year, and options3 the
                // day within that month. The same text is shown and stored.
                tv_time.setText(yser_list.get(options1) + "-" + month_list.get(options1).get(option2) + "-" + data_list.get(options1).get(option2).get(options3));
                next_s_date = yser_list.get(options1) + "-" + month_list.get(options1).get(option2) + "-" + data_list.get(options1).get(option2).get(options3);
            })

                    .setSubmitColor(getResources().getColor(R.color.bg_85736))
                    .setCancelColor(getResources().getColor(R.color.text_959595))
                    .setTitleBgColor(getResources().getColor(R.color.colorWhite))
                    .setContentTextSize(15)
                    .setSubCalSize(14)
                    .setTitleSize(17)
                    .setTitleText("时间")
                    .setLineSpacingMultiplier(2)
                    .setTitleColor(getResources().getColor(R.color.text_1b1b1b))//设置标题文字颜色
                    .setLabels("", "", "")
                    .build();
        }
    }


    /**
     * 压缩图片，递归调用直到足够小，全部就绪后上传
     *
     * @param i        图片路径
     * @param position 图片序号
     */
    public void pressPhotoAndUpload(String i, int position) {

        // Size in the measure FileSizeUtil uses for argument 3. Files at or below 0.2 skip
        // compression and go straight to the ready branch.
        double size = FileSizeUtil.getFileOrFilesSize(i, 3);
        LogUtils.e("size-----" + size);
        if (size > 0.2) {
            // Luban writes a compressed copy. If the copy is still above 0.2 the submit is
            // aborted; otherwise it is fed back into this method, which then takes the ready
            // branch.
            Luban.with(this)
                    .load(new File(i))
                    .ignoreBy(100)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            double file_size = FileSizeUtil.getFileOrFilesSize(file.getPath(), 3);
                            Log.i("file-size-----", "" + file_size);
                            if (file_size > 0.2) {
                                // Positions are shown 1-based, so the first photo is reported as
                                // number 1.
                                showError("第" + (position + 1) + "张图片过大！");
                                hideLoading();
                                isup = false;
                                l.clear();
                                return;
                            }
                            pressPhotoAndUpload(file.getPath(), position);

                        }

                        @Override
                        public void onError(Throwable e) {
                            showError("第" + (position + 1) + "张图片压缩失败！");
                            hideLoading();
                            // Clearing l and setting isup false stops photos that are still
                            // compressing from starting an upload. hideLoading ends the spinner
                            // for the whole submit.
                            isup = false;
                            l.clear();
                        }
                    }).launch();

        } else {
            // For example, with three photos where positions 0 and 2 finish first, hashMap has two
            // entries. The loop then reads keys 0 and 1, giving [path0, null], whose size 2
            // differs from 3, so l is cleared. When position 1 arrives, keys 0..2 exist and l
            // holds all three paths in pick order.
            hashMap.put(position, i);
            for (int j = 0; j < hashMap.size(); j++) {
                l.add(hashMap.get(j));
            }
            if (l.size() == list.size()) {
                // Uploads only if no photo of this submit has failed; otherwise the collected
                // paths are discarded.
                if (isup){
                    mPresenter.upLoadimg(l);
                }else{
                    l.clear();
                }
            } else {
                l.clear();
            }
        }
        LogUtils.e(hashMap.toString());
        LogUtils.e(l.toString());
        LogUtils.e(list.toString());
    }
}
