/*
 * Pages a ViewPager through image paths, building one ZoomImageView per page and loading it with
 * Glide. A tap finishes the hosting activity. A long press asks ImageLookActivity, held through a
 * SoftReference, to show its bottom dialog for that page's path and view.
 */
package com.torvabex.top.ui.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.torvabex.top.ui.activity.ImageLookActivity;
import com.torvabex.top.utils.sunUi.circularImage.ZoomImageView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class ImageLookAdapter extends PagerAdapter {


    SoftReference<ImageLookActivity> softReference;
    Dialog dialog;
    int p;
    private Context mContext;
    private List<String> mPaths = new ArrayList<String>();


    /**
     * cx must be an Activity, because the tap handler casts it to close the screen.
     */
    public ImageLookAdapter(Context cx, List<String> paths,int posstiom , ImageLookActivity imageLookActivity) {
        this.mContext = cx;
        mPaths = paths;
        p = posstiom;
        softReference = new SoftReference<>(imageLookActivity);
    }

    @Override
    public int getCount() {
        return mPaths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key returned from instantiateItem is the view itself, so an identity comparison
        // suffices.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final ZoomImageView iv = new ZoomImageView(mContext);

        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                        Activity a = (Activity) mContext;
                        a.finish();
                        // finishAfterTransition exists only from API 21, hence the version check.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            a.finishAfterTransition();
                        }


            }
        });
        iv.setOnMyLongClickListener(new ZoomImageView.OnMyLongClickListener() {
            @Override
            public void onMyLongClickCoordinate() {
                Log.i("ZoomImageView---------", "true");
                softReference.get().showBottomDialog(mPaths.get(position),iv);
            }
        });
        // An OutOfMemoryError raised while starting the load is printed, and the page is still
        // added without an image.
        try {
            Glide.with(mContext)
                    .load(mPaths.get(position))
                    .into(iv);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        ((ViewPager) container).addView(iv, 0);
        // The same view is later passed to destroyItem, which removes it from the container.
        return iv;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


}
