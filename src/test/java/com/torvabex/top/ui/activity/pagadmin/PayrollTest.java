/*
 * Robolectric tests of the payroll screens. These are the menu, the base-salary and commission
 * plan lists with their add and edit screens, the salary list and a single salary sheet. Before
 * each test the admin flags and service_admin are set on App to allow every entry. A test that
 * needs fewer entries overrides those flags. Child screens hand their results back through result,
 * so the lists reload.
 */
package com.torvabex.top.ui.activity.pagadmin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.torvabex.top.App;
import com.torvabex.top.Backend;
import com.torvabex.top.R;
import com.torvabex.top.ui.activity.department.Org;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import backend.Store;

/** The payroll menu, base-salary and commission plans, and the salaries worked out from them. */
@RunWith(RobolectricTestRunner.class)
public class PayrollTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void admin() throws Exception {
        backend.signIn();
        App.setAdmin(new JSONObject("{base_salary_show:1,base_salary_edit_show:1,commission_show:1,commission_edit_show:1,salary_show:1}"));
        // The admin JSON sets both the show and the edit flags of each plan, and each test can
        // narrow them again.
        App.service_admin = 1;
    }

    /** Hands the finished screen's result to the one that started it. */
    private static void result(Activity parent, Activity child) {
        // Waits for the child to finish, so that the result it set is the one delivered.
        Backend.until(child::isFinishing);
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void menuShowsTheEntriesTheFlagsAllow() throws Exception {
        // commission_show 0 hides the commission entry, while the base-salary and salary entries
        // stay visible.
        App.setAdmin(new JSONObject("{base_salary_show:1,commission_show:0,salary_show:1}"));
        App.service_name = "示例企业";
        PayAdaminMainActivity menu = Robolectric.buildActivity(PayAdaminMainActivity.class).setup().get();
        assertEquals("示例企业", Org.text(menu.getWindow().getDecorView(), R.id.tv_gs_name));
        assertEquals(View.VISIBLE, menu.findViewById(R.id.ll_dxfa).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.ll_tcfa).getVisibility());
        menu.findViewById(R.id.ll_dxfa).performClick();
        // Only the class of the started screen is checked here, so the base-salary list is not
        // built.
        assertEquals(BasicListActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        menu.findViewById(R.id.ll_xclb).performClick();
        SalaryListActivity salaries = Org.open(menu, SalaryListActivity.class);
        assertEquals("薪酬列表", Org.text(salaries.getWindow().getDecorView(), R.id.tv_title));
        // The salary list loads five staff rows, with 张伟 first.
        assertEquals("张伟", Org.text(Org.rows(salaries, 5).getChildAt(0), R.id.tv_name));
    }

    @Test
    public void baseSalariesAddedEditedDeleted() {
        BasicListActivity list = Robolectric.buildActivity(BasicListActivity.class).setup().get();
        list.findViewById(R.id.iv_add).performClick();
        AddBasicActivity add = Org.open(list, AddBasicActivity.class);
        // Saving an empty form is refused at the name field first.
        add.findViewById(R.id.btn_next).performClick();
        assertEquals("请输入底薪名称", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_dx_name, "销售底薪");
        type(add, R.id.et_dx, "5000");
        type(add, R.id.et_sb, "500");
        type(add, R.id.et_cd, "100");
        add.findViewById(R.id.btn_next).performClick();
        result(list, add);
        RecyclerView rows = Org.rows(list, 1);
        assertEquals("5000", Org.text(rows.getChildAt(0), R.id.tv_dx));

        rows.getChildAt(0).findViewById(R.id.ll_view).performClick();
        AddBasicActivity edit = Org.open(list, AddBasicActivity.class);
        assertEquals("编辑底薪", Org.text(edit.getWindow().getDecorView(), R.id.iv_fanhuo));
        type(edit, R.id.et_dx, "6000");
        edit.findViewById(R.id.btn_next).performClick();
        result(list, edit);
        assertEquals("6000", Org.text(Org.rows(list, 1).getChildAt(0), R.id.tv_dx));
        // The edit changes the stored row with id 1 rather than adding a second one.
        assertEquals("6000", backend.server.store.find("base_salary", 1).get("base_salary"));

        Org.rows(list, 1).getChildAt(0).findViewById(R.id.del_iv).performClick();
        // Deleting from the row leaves the list empty and the table with no rows.
        Org.rows(list, 0);
        assertEquals(0, backend.server.store.table("base_salary").size());
    }

    @Test
    public void commissionSchemesAddedEditedDeleted() {
        DeductActivity list = Robolectric.buildActivity(DeductActivity.class).setup().get();
        list.findViewById(R.id.iv_add).performClick();
        AddDeductActivity add = Org.open(list, AddDeductActivity.class);
        add.findViewById(R.id.btn_next).performClick();
        // The first bracket row starts empty, so saving is refused at item 1.
        assertEquals("第1项不正确", ShadowToast.getTextOfLatestToast());
        LinearLayout brackets = add.findViewById(R.id.ll_content);
        ((EditText) brackets.getChildAt(0).findViewById(R.id.et_one)).setText("10");
        ((EditText) brackets.getChildAt(0).findViewById(R.id.et_three)).setText("1");
        add.findViewById(R.id.ll_add).performClick();
        ((EditText) brackets.getChildAt(1).findViewById(R.id.et_one)).setText("100");
        ((EditText) brackets.getChildAt(1).findViewById(R.id.et_three)).setText("2");
        type(add, R.id.et_dx_name, "销售提成");
        add.findViewById(R.id.btn_next).performClick();
        result(list, add);
        RecyclerView rows = Org.rows(list, 1);
        assertEquals("固定比例", Org.text(rows.getChildAt(0), R.id.tv_yjjs));
        // Brackets are entered in units of 万, shown with their rates and joined by "；".
        // Calculation "1" is shown as 固定比例.
        assertEquals("≤10万 1%；≤100万 2%", Org.text(rows.getChildAt(0), R.id.tv_bl));

        rows.getChildAt(0).findViewById(R.id.ll_view).performClick();
        AddDeductActivity edit = Org.open(list, AddDeductActivity.class);
        LinearLayout loaded = edit.findViewById(R.id.ll_content);
        // The edit screen fills its bracket rows from the loaded plan, so it waits for both rows
        // before typing in the second.
        Backend.until(() -> loaded.getChildCount() == 2);
        ((EditText) loaded.getChildAt(1).findViewById(R.id.et_three)).setText("3");
        edit.findViewById(R.id.btn_next).performClick();
        result(list, edit);
        rows = Org.rows(list, 1);
        assertEquals("≤10万 1%；≤100万 3%", Org.text(rows.getChildAt(0), R.id.tv_bl));

        rows.getChildAt(0).findViewById(R.id.del_iv).performClick();
        Org.rows(list, 0);
        assertEquals(0, backend.server.store.table("commission").size());
    }

    @Test
    public void editedCustomSchemeNamesItsMethod() {
        // A plan stored with calculation "2" is shown as 自定义比例 in the edit screen.
        backend.server.store.insert("commission", Map.of("name", "阶梯提成", "commission_calculation", "2",
                "proportion", "[{\"low\":\"0\",\"high\":\"10\",\"rate\":\"1\"}]"));
        DeductActivity list = Robolectric.buildActivity(DeductActivity.class).setup().get();
        Org.rows(list, 1).getChildAt(0).findViewById(R.id.ll_view).performClick();
        AddDeductActivity edit = Org.open(list, AddDeductActivity.class);
        Backend.until(() -> ((LinearLayout) edit.findViewById(R.id.ll_content)).getChildCount() == 1);
        assertEquals("自定义比例", Org.text(edit.getWindow().getDecorView(), R.id.tv_jsfs));
    }

    @Test
    public void commissionsAndPaySheetFromPlansAndDeals() {
        Store store = backend.server.store;
        Object base = store.insert("base_salary", Map.of("name", "销售底薪", "base_salary", "5000", "social_insurance", "500", "late_amount", "100")).get("id");
        Object plan = store.insert("commission", Map.of("name", "销售提成", "commission_calculation", "1",
                "proportion", "[{\"high\":\"10\",\"rate\":\"1\"},{\"high\":\"100\",\"rate\":\"2\"}]")).get("id");
        // Staff 1 is assigned both seeded plans, with ids stored as strings.
        store.find("staff", 1).putAll(Map.of("base_salary", String.valueOf(base), "commission", String.valueOf(plan)));
        Object account = store.insert("user", Map.of("user_mobile", "13800000001")).get("id");
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        // The sale is dated now so it falls in the current month's calculation.
        store.insert("customer", Map.of("user_id", account, "follow_status", "3", "transaction_amount", "50", "add_date", now));

        SalaryListActivity list = Robolectric.buildActivity(SalaryListActivity.class, new Intent().putExtra("type", 2)).setup().get();
        View zhang = Org.rows(list, 5).getChildAt(0);
        assertEquals("业绩 50.00万", Org.text(zhang, R.id.tv_detail));
        // A total of 50万 falls in the ≤100万 bracket at 2%, so 500000 × 2% = 10000.00.
        assertEquals("10000.00元", Org.text(zhang, R.id.tv_money));
        zhang.performClick();
        SalaryActivity sheet = Org.open(list, SalaryActivity.class);
        // The sheet total is 5000 base + 10000 commission − 500 social insurance − 100 late amount
        // = 14400.00.
        Backend.until(() -> Org.text(sheet.getWindow().getDecorView(), R.id.tv_total).equals("14400.00"));
        assertEquals("张伟", Org.text(sheet.getWindow().getDecorView(), R.id.tv_name));
        // The sheet date is the month part of now, for example "2024-05".
        assertEquals(now.substring(0, 7), Org.text(sheet.getWindow().getDecorView(), R.id.tv_date));
    }

    @Test
    public void ownSheetWhenNotAStaffMember() {
        // With an empty staff id and an empty date, the sheet shows the signed-in admin with a
        // total of 0.00.
        SalaryActivity sheet = Robolectric.buildActivity(SalaryActivity.class,
                new Intent().putExtra("service_user_id", "").putExtra("calculation_date", "")).setup().get();
        Backend.until(() -> Org.text(sheet.getWindow().getDecorView(), R.id.tv_name).equals("管理员"));
        assertEquals("0.00", Org.text(sheet.getWindow().getDecorView(), R.id.tv_total));
    }
}
