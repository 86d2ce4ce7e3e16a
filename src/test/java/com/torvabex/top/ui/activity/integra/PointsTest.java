package com.torvabex.top.ui.activity.integra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.torvabex.top.Backend;
import com.torvabex.top.R;
import com.torvabex.top.ui.activity.department.Org;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** The points overview and log, the shop, exchanges and their records, for the starting admin (200 points). */
@RunWith(RobolectricTestRunner.class)
public class PointsTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void signIn() {
        backend.signIn();
    }

    private IntegralCoinActivity shop() {
        return Robolectric.buildActivity(IntegralCoinActivity.class).setup().get();
    }

    @Test
    public void overviewAndHistory() {
        IntegralActivity overview = Robolectric.buildActivity(IntegralActivity.class).setup().get();
        Backend.until(() -> Org.text(overview.getWindow().getDecorView(), R.id.jifen_num).equals("200"));
        assertEquals("积分可在商城兑换礼品", Org.text(overview.getWindow().getDecorView(), R.id.content_tv));
        overview.findViewById(R.id.jifendetail).performClick();
        RecyclerView rows = Org.rows(Org.open(overview, IntegraDetailActivity.class), 2);
        assertEquals("+200", Org.text(rows.getChildAt(0), R.id.add_tv));
        assertEquals("注册赠送", Org.text(rows.getChildAt(1), R.id.log_tv));
        assertEquals("200", Org.text(rows.getChildAt(1), R.id.nums_tv));
    }

    @Test
    public void historyLoadsItsNextPage() {
        for (int i = 0; i < 24; i++) {
            backend.server.store.insert("point", Map.of("user_id", 1, "nums", 1, "log", "签到" + i, "date", "2024-05-01 10:00:00"));
        }
        IntegraDetailActivity history = Robolectric.buildActivity(IntegraDetailActivity.class).setup().get();
        Org.rows(history, 21);
        history.initData();
        assertEquals("注册赠送", Org.text(Org.rows(history, 26).getChildAt(25), R.id.log_tv));
    }

    @Test
    public void shopGridShowsWhatThePointsBuy() {
        IntegralCoinActivity shop = shop();
        RecyclerView rows = Org.rows(shop, 3);
        // The balance comes in its own reply.
        Backend.until(() -> Org.text(rows.getChildAt(0), R.id.num_tv).equals("200"));
        assertEquals("保温杯", Org.text(rows.getChildAt(1), R.id.name_tv));
        assertEquals("立即兑换", Org.text(rows.getChildAt(1), R.id.btn_tv));
        assertEquals("积分不足", Org.text(rows.getChildAt(2), R.id.btn_tv));
        rows.getChildAt(2).performClick();
        assertNull(shadowOf(shop).getNextStartedActivity());
        rows.getChildAt(1).performClick();
        assertEquals("1", shadowOf(shop).peekNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void exchangeWithAddress() {
        IntegralCoinActivity shop = shop();
        Org.rows(shop, 3).getChildAt(1).performClick();
        ShopActivity item = Org.open(shop, ShopActivity.class);
        Backend.until(() -> Org.text(item.getWindow().getDecorView(), R.id.jifen_num).equals("100积分"));
        item.findViewById(R.id.btn_next).performClick();
        View form = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        form.findViewById(R.id.newt_btn).performClick();
        assertEquals("请输入您的姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_name)).setText("王五");
        ((EditText) form.findViewById(R.id.et_phone)).setText("13900000001");
        ((EditText) form.findViewById(R.id.et_address)).setText("示例路3号");
        form.findViewById(R.id.newt_btn).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("示例路3号", Org.text(confirm.getWindow().getDecorView(), R.id.tv_address));
        confirm.findViewById(R.id.btn_true).performClick();
        Backend.until(() -> ShadowToast.showedToast("兑换成功"));
        Map<String, Object> exchange = backend.server.store.table("exchange").get(0);
        assertEquals("保温杯", exchange.get("name"));
        assertEquals("示例路3号", exchange.get("rec_address"));
        assertEquals(false, confirm.isShowing());
        assertEquals(-100, backend.server.store.table("point").get(1).get("nums"));
    }

    @Test
    public void tooFewPointsAreRefused() {
        ShopActivity item = Robolectric.buildActivity(ShopActivity.class,
                new android.content.Intent().putExtra("id", "2")).setup().get();
        Backend.until(() -> Org.text(item.getWindow().getDecorView(), R.id.btn_next).equals("积分不足，快去赚钱积分"));
        item.findViewById(R.id.btn_next).performClick();
        Org.tapInDialog("确定");
        Backend.until(() -> ShadowToast.showedToast("积分不足"));
        assertEquals(0, backend.server.store.table("exchange").size());
    }

    @Test
    public void exchangeOfGoodsThatDidNotLoadDoesNothing() {
        ShopActivity item = Robolectric.buildActivity(ShopActivity.class,
                new android.content.Intent().putExtra("id", "99")).setup().get();
        Backend.until(() -> ShadowToast.showedToast("商品不存在"));
        Dialog loading = ShadowDialog.getLatestDialog();
        item.findViewById(R.id.btn_next).performClick();
        assertSame(loading, ShadowDialog.getLatestDialog());
        assertNull(shadowOf(item).getNextStartedActivity());
    }

    @Test
    public void exchangeRecords() {
        backend.server.store.insert("exchange", Map.of("user_id", 1, "name", "保温杯", "pic", "", "consume_points", "100",
                "courier_number", "暂无单号", "date", "2024-05-01 10:00:00", "status", "待发货"));
        backend.server.store.insert("exchange", Map.of("user_id", 2, "name", "别人的", "pic", "", "consume_points", "1",
                "courier_number", "", "date", "", "status", ""));
        IntegralCoinActivity shop = shop();
        Org.rows(shop, 3).getChildAt(0).findViewById(R.id.jilu_tv).performClick();
        RecyclerView rows = Org.rows(Org.open(shop, CoinListctivity.class), 1);
        assertEquals("100积分", Org.text(rows.getChildAt(0), R.id.consume_points_tv));
        assertEquals("待发货", Org.text(rows.getChildAt(0), R.id.staus));
        rows.getChildAt(0).findViewById(R.id.copy_tv).performClick();
        assertEquals("暂无单号", ShadowToast.getTextOfLatestToast());
    }
}
