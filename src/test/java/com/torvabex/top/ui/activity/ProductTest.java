package com.torvabex.top.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
public class ProductTest {
    @Rule
    public Backend backend = new Backend();

    /** A personal product like the first kept one, under another name and quota. */
    private void product(String name, String quota) {
        Map<String, Object> product = new LinkedHashMap<>(backend.server.store.find("product", 1));
        product.put("name", name);
        product.put("quota", quota);
        backend.server.store.insert("product", product);
    }

    /** The screen that was started last (by the activity or through the application), started with its intent. */
    public static <T extends Activity> T open(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        intent = intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The list's rows once it shows count of them. */
    public static RecyclerView rows(Activity activity, int id, int count) {
        RecyclerView list = activity.findViewById(id);
        Backend.until(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(50000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 50000);
            return list.getAdapter() != null && list.getAdapter().getItemCount() == count && list.getChildCount() == count;
        });
        return list;
    }

    /** The first view at or under view that matches. */
    public static View find(View view, Predicate<View> match) {
        for (int i = 0; !match.test(view) && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return match.test(view) ? view : null;
    }

    public static void toast(String text) {
        Backend.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void productsFilteredPagedCollectedAndCompared() {
        App.usertype = 1;
        for (int i = 0; i < 12; i++) {
            product("小额贷" + i, "15.00");
        }
        ContrastActivity list = Robolectric.buildActivity(ContrastActivity.class).setup().get();
        rows(list, R.id.recycleview, 10);
        list.initData();
        RecyclerView products = rows(list, R.id.recycleview, 14);
        assertEquals("30万元", text(products.getChildAt(0), R.id.edu_tv));
        list.initData();
        toast("加载到底了！");

        list.findViewById(R.id.ll_saixuan_btn).performClick();
        list.findViewById(R.id.edu_checkboxtwo).performClick();
        list.findViewById(R.id.rb_two).performClick();
        list.findViewById(R.id.btn_true).performClick();
        rows(list, R.id.recycleview, 10);
        assertEquals("10-20万", text(list.getWindow().getDecorView(), R.id.tv_two));
        list.findViewById(R.id.rb_three).performClick();
        list.findViewById(R.id.btn_true).performClick();
        toast("暂无产品！");
        list.findViewById(R.id.edu_checkboxsex).performClick();
        list.findViewById(R.id.btn_true).performClick();
        rows(list, R.id.recycleview, 1);

        list.findViewById(R.id.btn_del).performClick();
        rows(list, R.id.recycleview, 10).getChildAt(0).performClick();
        ProductDetailActivity detail = open(list, ProductDetailActivity.class);
        rows(detail, R.id.recycle_id, 0);
        assertEquals("信用贷", text(detail.getWindow().getDecorView(), R.id.name_tv));
        assertEquals("开通会员可查看银行办理地址", text(detail.getWindow().getDecorView(), R.id.address_tv));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_kthy).getVisibility());
        detail.findViewById(R.id.iv_shoucang).performClick();
        toast("收藏成功");
        detail.findViewById(R.id.add_pk_iv).performClick();
        Backend.until(() -> backend.server.store.table("pk").size() == 1);
        assertEquals("1", backend.server.store.table("pk").get(0).get("product_id"));

        list.findViewById(R.id.shoucang_ll).performClick();
        RecyclerView collected = rows(list, R.id.recycleview, 1);
        assertEquals("信用贷", text(collected.getChildAt(0), R.id.name_id));
        assertEquals("1人收藏", text(collected.getChildAt(0), R.id.liulanxiang_tv));
    }

    @Test
    public void aRowReusedForAnotherCategoryKeepsNothingOfTheProductBefore() {
        product("车贷", "15.00");
        backend.server.store.find("product", 3).put("category_id", "2");
        ContrastActivity list = Robolectric.buildActivity(ContrastActivity.class).setup().get();
        rows(list, R.id.recycleview, 3);
        list.findViewById(R.id.ll_saixuan_btn).performClick();
        list.findViewById(R.id.edu_checkboxtwo).performClick();
        list.findViewById(R.id.rb_two).performClick();
        list.findViewById(R.id.btn_true).performClick();
        View row = rows(list, R.id.recycleview, 1).getChildAt(0);
        assertEquals("", text(row, R.id.name_id));
        row.performClick();
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void pickTwoOfTheCartAndCompareThemSideBySide() {
        product("信用贷B", "20.00");
        ContrastActivity list = Robolectric.buildActivity(ContrastActivity.class).setup().get();
        for (int i = 0; i < 3; i++) {
            rows(list, R.id.recycleview, 3).getChildAt(i).findViewById(R.id.iv_pk).performClick();
            int added = i + 1;
            Backend.until(() -> backend.server.store.table("pk").size() == added);
        }
        list.findViewById(R.id.iv_pk).performClick();
        PkListActivity cart = open(list, PkListActivity.class);
        RecyclerView rows = rows(cart, R.id.recycleview, 3);
        assertEquals("信用贷B", text(rows.getChildAt(0), R.id.name_id));
        rows.getChildAt(1).findViewById(R.id.del_iv).performClick();
        rows(cart, R.id.recycleview, 2);
        assertEquals(2, backend.server.store.table("pk").size());
        cart.findViewById(R.id.btn_pk).performClick();
        toast("请选择两个产品");
        rows(cart, R.id.recycleview, 2).getChildAt(0).findViewById(R.id.checkbox_ll).performClick();
        rows(cart, R.id.recycleview, 2).getChildAt(1).findViewById(R.id.checkbox_ll).performClick();
        cart.findViewById(R.id.btn_pk).performClick();

        PkDetailActivity detail = open(cart, PkDetailActivity.class);
        ViewGroup basics = detail.findViewById(R.id.ll_one), terms = detail.findViewById(R.id.ll_two);
        Backend.until(() -> basics.getChildCount() == 5 && terms.getChildCount() == 3);
        assertEquals("信用贷B", text(detail.getWindow().getDecorView(), R.id.title_name_one));
        assertEquals("30.00", text(detail.getWindow().getDecorView(), R.id.money_two));
        detail.findViewById(R.id.ll_btn_one).performClick();
        Backend.until(() -> basics.getChildCount() == 2 && terms.getChildCount() == 0);
        TextView quota = basics.getChildAt(1).findViewById(R.id.tv_one);
        assertEquals(detail.getColor(R.color.bg_535353), quota.getCurrentTextColor());
        detail.findViewById(R.id.ll_btn_two).performClick();
        Backend.until(() -> basics.getChildCount() == 2 && ((TextView) basics.getChildAt(1).findViewById(R.id.tv_one)).getCurrentTextColor() == detail.getColor(R.color.bg_85736));
    }

    @Test
    public void aMemberSeesTheBankAddress() {
        backend.signIn().putAll(Map.of("user_type", 1, "personal_vip", 1));
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, new Intent().putExtra("id", "2")).setup().get();
        rows(detail, R.id.recycle_id, 0);
        assertEquals("示例路2号", text(detail.getWindow().getDecorView(), R.id.address_tv));
        assertEquals(View.GONE, detail.findViewById(R.id.rl_kthy).getVisibility());
    }

    @Test
    public void thePhoneButtonDialsTheProductsNumber() {
        backend.signIn();
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, new Intent().putExtra("id", "2")).setup().get();
        Backend.until(() -> detail.product_mobile != null);
        detail.findViewById(R.id.ll_phone).performClick();
        Backend.until(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent dialled = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:4000000002", dialled.getAction() + " " + dialled.getData());
    }

    @Test
    public void aCompanysPartnersComeFromTheStore() {
        backend.signIn();
        backend.server.store.insert("partner", Map.of("scope", "c1", "user_name", "赵顾问", "user_avatar", ""));
        backend.server.store.insert("partner", Map.of("scope", "c2", "user_name", "钱顾问", "user_avatar", ""));
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, new Intent().putExtra("id", "2")).setup().get();
        RecyclerView partners = rows(detail, R.id.recycle_id, 3);
        assertEquals("赵顾问", text(partners.getChildAt(0), R.id.name_id));
        assertEquals("距离:", text(partners.getChildAt(0), R.id.distance_tv));
    }
}
