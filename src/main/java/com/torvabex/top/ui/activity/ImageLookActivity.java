/*
 * Shows a swipeable gallery of image URLs handed in through the launching Intent, opened at a
 * chosen index, with a "current/total" counter in the title. initView reads the "list" and
 * "position" extras and builds an ImageLookAdapter around them and this activity. A page-change
 * listener keeps the counter in step as the user swipes. showBottomDialog opens a bottom sheet
 * whose one live action saves a given URL through ShareUtil.
 */
package com.torvabex.top.ui.activity;

import android.app.Dialog;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.torvabex.top.R;
import com.torvabex.top.base.BaseActivity;
import com.torvabex.top.base.mvp.BasePresenter;
import com.torvabex.top.ui.adapter.ImageLookAdapter;
import com.torvabex.top.utils.ShareUtil;

import java.util.ArrayList;
import java.util.List;

public class ImageLookActivity extends BaseActivity {

    ImageLookAdapter adapter;
    boolean isScrolled;

    ViewPager viewpager;
    TextView tv_title;
    List<String> list = new ArrayList<>();
    boolean isLongClick;
    Dialog dialog;
    long timeDown;
    long timeMove;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_look;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        fixTitlePadding(findViewById(R.id.tv_title));
        tv_title = findViewById(R.id.tv_title);
        //图片位置
        int int_position = getIntent().getIntExtra("position", 0);
        // The launcher must put a serializable List<String> under "list"; without it list stays
        // null and the size() call below throws.
        list = (List<String>) getIntent().getSerializableExtra("list");
        Log.i("list----" , "" + list);
        // The counter is one-based: position 0 of a 5-item list reads "1/5".
        tv_title.setText(int_position + 1 + "/" + list.size());


        viewpager = findViewById(R.id.viewpager);


        adapter = new ImageLookAdapter(this, list, int_position,this);
        viewpager.setAdapter(adapter);
        //滚到图片位置
        viewpager.setCurrentItem(int_position);
        // The listener is attached after setCurrentItem, so the first counter text comes from the
        // setText above rather than from onPageSelected.
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tv_title.setText(position + 1 + "/" + list.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    protected void initData() {

    }

    /***
     * 底部弹窗，可保存图片
     */
    public void showBottomDialog(final String url, final View iv) {
        // The dialog is kept in a field so the click handlers below dismiss this instance; a later
        // call replaces it.
        dialog = new Dialog(this, R.style.DialogTheme);
        View inflate = View.inflate(this, R.layout.dialog_photo_layout, null);
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);  //dialog显示在底部
        dialogWindow.setWindowAnimations(R.style.main_menu_animStyle);  //添加动画
        android.view.WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;  // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        // Width fills the screen and height wraps the layout, so the sheet spans the bottom edge.
        dialogWindow.setLayout(lp.width, lp.height);
        dialog.show();
        TextView takePic = inflate.findViewById(R .id.dl_photo_take_pic);
        // The layout's take-photo row is relabelled as the save action; tapping it hands url to
        // ShareUtil.donwloadImg and closes the sheet.
        takePic.setText("保存图片");
        takePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtil.donwloadImg(ImageLookActivity.this,url);
                dialog.dismiss();
            }
        });
        // The second option is hidden, leaving only save and cancel.
        dialog.findViewById(R.id.dl_photo_take_photo).setVisibility(View.GONE);

        dialog.findViewById(R.id.dl_photo_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


}
