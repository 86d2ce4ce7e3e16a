/*
 * Walks a weekly report from the work list through its form and back. The list's popup starts the
 * form for a result. The test checks the required-date refusal and the shown date range. It feeds
 * a real JPEG through the picker result, sends the report, checks the stored row, and then hands
 * the form's result back to the list to see the new row.
 */
package com.torvabex.top.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvabex.top.Backend;
import com.torvabex.top.R;
import com.torvabex.top.ui.activity.department.Org;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AddWordTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void weeklyReportWithAPhotoIsSentAndListed() throws Exception {
        Calls.signIn("13800000000");
        // Grants storage permissions beforehand so that picking a photo needs no prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        WorkListActivity list = Robolectric.buildActivity(WorkListActivity.class).setup().get();
        list.findViewById(R.id.add_iv).performClick();
        // This popup option starts the report form for a result. Its intent is taken from the list
        // and launched by hand.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_zou).performClick();
        Intent write = shadowOf(list).getNextStartedActivityForResult().intent;
        AddWordActivity form = Robolectric.buildActivity(AddWordActivity.class, write).setup().get();

        form.findViewById(R.id.btn_next).performClick();
        // The date is checked before anything else.
        assertEquals("请选择周报日期", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.rl_time).performClick();
        // Confirms the date dialog with its default choice.
        Org.tapInDialog("确定");
        // DAY_OF_WEEK runs from Sunday 1 to Saturday 7, so (d + 5) % 7 counts days since Monday.
        // Monday 2 gives 0, Wednesday 4 gives 2 and Sunday 1 gives 6, so the range always runs
        // Monday to Sunday.
        int back = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
        String week = Steps.day(-back) + "," + Steps.day(6 - back);
        // The form shows the two dates joined by 至 instead of the stored comma.
        assertEquals(week.replace(",", "至"), Org.text(form.getWindow().getDecorView(), R.id.tv_time));
        ((EditText) form.findViewById(R.id.et_view)).setText("拜访三家客户");

        GridView photos = form.findViewById(R.id.gradview);
        // Measured and laid out so the grid creates child views; until then getChildAt returns
        // null.
        photos.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        photos.layout(0, 0, 480, 1000);
        // The first cell's image opens the picker as an activity for result.
        photos.getChildAt(0).findViewById(R.id.iv).performClick();
        File photo = new File(form.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Writes a real 40 by 40 JPEG so the upload has a file to read.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        // Returns the picker's result under select_result as a one-path list.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList(photo.getPath()))));
        // The picked photo adds a cell, giving two.
        assertEquals(2, photos.getAdapter().getCount());

        form.findViewById(R.id.btn_next).performClick();
        Backend.until(form::isFinishing);
        Map<String, Object> kept = backend.server.store.table("work").get(0);
        // from is stored as the string "2".
        assertEquals("2", kept.get("from"));
        assertEquals(week, kept.get("date"));
        assertEquals("拜访三家客户", kept.get("content"));
        // The picture field holds the path the server gave the uploaded file.
        assertTrue(String.valueOf(kept.get("picture")).contains("/files/"));

        // Passes the form's result code and intent to the list, which reloads its first fragment.
        shadowOf(list).receiveResult(write, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        RecyclerView rows = Steps.rows(list.fragemtn1.getView().findViewById(R.id.recyclerView), 1);
        // With two ten-character dates joined by a comma, characters 5 to 10 are the first date's
        // month and day, and 16 onward the second's.
        assertEquals("周报(" + week.substring(5, 10) + "-" + week.substring(16) + ")", Org.text(rows.getChildAt(0), R.id.tiem_tv));
        // The row's grid shows the one uploaded picture.
        assertEquals(1, ((GridView) rows.getChildAt(0).findViewById(R.id.grid_view)).getAdapter().getCount());
    }
}
