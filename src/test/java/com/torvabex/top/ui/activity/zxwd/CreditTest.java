/*
 * Runs the credit-outlet screens end to end under Robolectric against the server that the Backend
 * rule provides. It sets the app's position, builds CreditActivity and checks the nearest outlets.
 * It then clicks the first row into CreditDetailActivity and reaches BaoCuoActivity through the
 * report dialog's first option. Each screen is opened from the previous one, so the steps only
 * work in this order. The test ends by reading the row the server stored, to check what the form
 * sent.
 */
package com.torvabex.top.ui.activity.zxwd;

import static com.torvabex.top.ui.activity.ProductTest.find;
import static com.torvabex.top.ui.activity.ProductTest.open;
import static com.torvabex.top.ui.activity.ProductTest.rows;
import static com.torvabex.top.ui.activity.ProductTest.text;
import static com.torvabex.top.ui.activity.ProductTest.toast;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvabex.top.App;
import com.torvabex.top.Backend;
import com.torvabex.top.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CreditTest {
    @Rule
    public Backend backend = new Backend();

    /** Turns the shown picker's wheel to the item, once it lists it, and confirms. */
    private static void pick(String item) {
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        NumberPicker wheel = (NumberPicker) find(picker, view -> view instanceof NumberPicker);
        // The wheel's values can arrive after the dialog appears, so it waits until the item is
        // listed; otherwise indexOf below would give -1.
        Backend.until(() -> Arrays.asList(wheel.getDisplayedValues()).contains(item));
        // NumberPicker maps a value to displayedValues[value - minValue], so using the index as
        // the value holds only while the wheel's minimum is 0.
        wheel.setValue(Arrays.asList(wheel.getDisplayedValues()).indexOf(item));
        // The confirm button is found by its text, 确定, because it is looked up in the dialog's
        // views rather than by an id.
        find(picker, view -> view instanceof TextView && ((TextView) view).getText().toString().equals("确定")).performClick();
    }

    @Test
    public void nearestOutletsItsDetailAndANewOutletReportedWithItsArea() {
        // These are set before setup so the list is built from this position, which puts the first
        // outlet at 0.0km.
        App.getLongitude = "116.30";
        App.getLatitude = "39.96";
        CreditActivity list = Robolectric.buildActivity(CreditActivity.class).setup().get();
        RecyclerView outlets = rows(list, R.id.recycleview, 3);
        assertEquals("人民银行海淀征信查询点", text(outlets.getChildAt(0), R.id.name_tv));
        assertEquals("0.0km　|　北京市海淀区示例路2号", text(outlets.getChildAt(0), R.id.address_tv));
        assertEquals("人民银行浦东征信查询点", text(outlets.getChildAt(2), R.id.name_tv));
        outlets.getChildAt(0).performClick();

        CreditDetailActivity detail = open(list, CreditDetailActivity.class);
        assertEquals("09:00-16:30", text(detail.getWindow().getDecorView(), R.id.time_tv));
        detail.findViewById(R.id.phone_ll).performClick();
        // The clicked outlet has no phone number, so the phone row only shows this toast.
        toast("暂无电话");
        detail.findViewById(R.id.baocuo_ll).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_one).performClick();

        BaoCuoActivity report = open(detail, BaoCuoActivity.class);
        TextView city = report.findViewById(R.id.tv_p), district = report.findViewById(R.id.tv_c);
        // City and district are filled in after the form opens, so the test waits for them before
        // it picks a new city.
        Backend.until(() -> city.getText().toString().equals("北京市") && district.getText().toString().equals("海淀区"));
        ((EditText) report.findViewById(R.id.et_name)).setText("新开征信点");
        ((EditText) report.findViewById(R.id.et_address)).setText("示例路9号");
        report.findViewById(R.id.ll_address_p).performClick();
        pick("上海市");
        report.findViewById(R.id.btn).performClick();
        // Picking a new city alone makes submit refuse with the district prompt, so changing the
        // city leaves the district unchosen.
        toast("请选择市/区");
        report.findViewById(R.id.ll_address_c).performClick();
        pick("浦东新区");
        report.findViewById(R.id.btn).performClick();
        toast("提交成功");
        Map<String, Object> sent = backend.server.store.table("outlet_report").get(0);
        // outlet_id is compared as an int and the region ids as strings, following the types of
        // the stored row.
        assertEquals(2, sent.get("outlet_id"));
        assertEquals("新开征信点", sent.get("name"));
        assertEquals("2", sent.get("p_c_id"));
        assertEquals("5", sent.get("region_id"));
    }
}
