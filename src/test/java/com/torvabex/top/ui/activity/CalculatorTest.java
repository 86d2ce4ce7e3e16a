/*
 * Drives the loan calculator, pre-approval form and image viewer under Robolectric by typing into
 * fields and clicking buttons. It then follows the intent the screen started, builds the result
 * screen from it and checks its text. Expected totals are worked out in the test with the annuity
 * formula and formatted to two decimals, as the screen shows them. pick is shared with
 * CallStatisticsTest to operate the picker dialogs.
 */
package com.torvabex.top.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvabex.top.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** The loan calculator, its schedules, the pre-approval form and the image viewer. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Takes the next intent the source screen started, asserts it targets the expected class, and
     * builds and sets up that activity from it; the intent is consumed, so a second call sees the
     * one after it.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    private static int rows(Activity a) {
        // Subtracts one from the adapter's item count, so a result of 12 means the adapter holds
        // 13 items.
        return ((RecyclerView) a.findViewById(R.id.recycleview)).getAdapter().getItemCount() - 1;
    }

    @Test
    public void creditLoanGivesMonthlySchedule() {
        JiSuanQiActivity calc = Robolectric.buildActivity(JiSuanQiActivity.class).setup().get();
        calc.findViewById(R.id.btn_login).performClick();
        // The first click with every field empty is checked only through the latest toast.
        assertEquals("请输入贷款金额", ShadowToast.getTextOfLatestToast());
        type(calc, R.id.xinyongdai_et, "12");
        type(calc, R.id.xindai_month, "12");
        type(calc, R.id.et_lilv_xyd, "12");
        calc.findViewById(R.id.btn_login).performClick();
        FangDaiTwoActivity result = follow(calc, FangDaiTwoActivity.class);
        assertEquals(12, rows(result));
        // The amount 12 is taken as 120000 and the yearly rate 12 as r = 0.01 a month; the payment
        // is about 10661.85, twelve of them about 127942.2, shown divided by 10000 as 12.79.
        double r = 0.01, pay = 120000 * r * Math.pow(1 + r, 12) / (Math.pow(1 + r, 12) - 1);
        assertEquals(String.format("%.2f", pay * 12 / 10000), text(result, R.id.zonge_tv));
        // The principal is shown back in the entered unit with two decimals.
        assertEquals("12.00", text(result, R.id.benjin_tv));
    }

    @Test
    public void mortgageGivesThirtyYearSchedule() {
        JiSuanQiActivity calc = Robolectric.buildActivity(JiSuanQiActivity.class).setup().get();
        // Clicking tv_two comes before fangdai_et and et_lilv are used; no term is typed, yet 360
        // rows are expected, so the term defaults to 360 months.
        calc.findViewById(R.id.tv_two).performClick();
        type(calc, R.id.fangdai_et, "100");
        calc.findViewById(R.id.btn_login).performClick();
        // With the amount filled but the rate empty, only the rate toast is raised.
        assertEquals("利率不能为空", ShadowToast.getTextOfLatestToast());
        type(calc, R.id.et_lilv, "4.9");
        calc.findViewById(R.id.btn_login).performClick();
        FangDaiActivity result = follow(calc, FangDaiActivity.class);
        assertEquals(360, rows(result));
        // 4.9 percent a year gives r ≈ 0.0040833 a month; on 1000000 over 360 months the payment
        // is about 5307.27, the total about 1910617, shown as 191.06.
        double r = 0.049 / 12, pay = 1000000 * r * Math.pow(1 + r, 360) / (Math.pow(1 + r, 360) - 1);
        assertEquals(String.format("%.2f", pay * 360 / 10000), text(result, R.id.zonge_tv));
    }

    @Test
    public void preApprovalRefusesEmptyNameAndShowsMaskedResult() {
        YuShenActivity form = Robolectric.buildActivity(YuShenActivity.class).setup().get();
        form.findViewById(R.id.btn_next).performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_name, "张三");
        type(form, R.id.et_phone, "13812345678");
        type(form, R.id.et_ed, "5");
        type(form, R.id.et_dkfa, "信用贷");
        type(form, R.id.et_lilv, "6");
        type(form, R.id.ed_qixian, "12");
        // rl_jiezhi and rl_type each open a picker dialog, and pick sets its wheel and confirms;
        // index 2 of the second picker is expected to fill tv_hkfs.
        form.findViewById(R.id.rl_jiezhi).performClick();
        pick(1, "确定");
        form.findViewById(R.id.rl_type).performClick();
        pick(2, "确定");
        assertEquals("先息后本", text(form, R.id.tv_hkfs));
        form.findViewById(R.id.btn_next).performClick();
        YuShenDetailActivity detail = follow(form, YuShenDetailActivity.class);
        // The detail screen keeps only the first character of the name, hides the phone's middle
        // four digits, and shows the amount 5 multiplied by 10000.
        assertEquals("张**", text(detail, R.id.tv_name));
        assertEquals("138****5678", text(detail, R.id.tv_phone));
        assertEquals("50000", text(detail, R.id.tv_ysed));
        assertEquals("先息后本", text(detail, R.id.tv_hkfs));
    }

    /** Turns the picker's first wheel to an index and presses a button of its title bar. */
    static void pick(int index, String button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Walks a fixed tree: the content root's first child holds the title bar at index 0 and
        // the wheels at index 1; any other dialog layout makes these casts fail.
        ViewGroup root = (ViewGroup) dialog.findViewById(android.R.id.content);
        ViewGroup content = (ViewGroup) root.getChildAt(0);
        ViewGroup wheels = (ViewGroup) content.getChildAt(1);
        ((NumberPicker) wheels.getChildAt(0)).setValue(index);
        ViewGroup bar = (ViewGroup) content.getChildAt(0);
        // Every bar child is cast to TextView, and each one whose text equals button is clicked.
        for (int i = 0; i < bar.getChildCount(); i++) {
            View v = bar.getChildAt(i);
            if (((TextView) v).getText().toString().equals(button)) {
                v.performClick();
            }
        }
    }

    @Test
    public void imageViewerPagesFromTappedImage() {
        // position 1 points at the second of two images, so the title is expected to read position
        // plus one over the list size, 2/2.
        Intent intent = new Intent().putExtra("position", 1)
                .putExtra("list", new ArrayList<>(Arrays.asList("http://localhost/a.png", "http://localhost/b.png")));
        ImageLookActivity look = Robolectric.buildActivity(ImageLookActivity.class, intent).setup().get();
        assertEquals("2/2", text(look, R.id.tv_title));
    }
}
