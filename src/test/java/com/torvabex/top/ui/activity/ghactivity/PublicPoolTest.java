package com.torvabex.top.ui.activity.ghactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.torvabex.top.App;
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

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PublicPoolTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void signIn() {
        backend.signIn();
    }

    @Test
    public void poolsPageRefreshAndLoadMore() {
        for (int i = 1; i <= 12; i++) {
            Pool.sea(backend, "公海" + i);
        }
        GonghaiList list = Robolectric.buildActivity(GonghaiList.class).setup().get();
        RecyclerView rows = Org.rows(list, 10);
        assertEquals("公海12(普通)", Org.text(rows.getChildAt(0), R.id.name_Tv));
        assertEquals("单人数量:", Org.text(rows.getChildAt(0), R.id.tv_drsl_name));
        assertEquals("5", Org.text(rows.getChildAt(0), R.id.danren_num_tv));

        Pool.pull(list, true);
        assertEquals("公海1(普通)", Org.text(Org.rows(list, 12).getChildAt(11), R.id.name_Tv));
        Pool.pull(list, true);
        Pool.toast("加载到底了！");

        Pool.sea(backend, "公海13");
        Pool.pull(list, false);
        assertEquals("公海13(普通)", Org.text(Org.rows(list, 10).getChildAt(0), R.id.name_Tv));
    }

    @Test
    public void createAPoolWithChosenMembersThenEditIt() {
        GonghaiList list = Robolectric.buildActivity(GonghaiList.class).setup().get();
        Pool.toast("加载到底了！");
        list.findViewById(R.id.iv_add).performClick();
        AddGhNewActivity add = Org.open(list, AddGhNewActivity.class);
        Backend.until(() -> add.dataBmBeanList_new.size() == 3);
        add.findViewById(R.id.btn_true).performClick();
        assertEquals("请输入公海名称", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_ghname)).setText("新公海");
        add.findViewById(R.id.btn_true).performClick();
        assertEquals("请选择公海类型", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.rl_type).performClick();
        Pool.pick(0);
        assertEquals("普通公海", Org.text(add.findViewById(R.id.rl_type), R.id.ghtype_tv));
        add.findViewById(R.id.btn_true).performClick();
        assertEquals("请选择人员范围", ShadowToast.getTextOfLatestToast());

        add.findViewById(R.id.rl_bm).performClick();
        GhPeopleListOneActivity people = Org.open(add, GhPeopleListOneActivity.class);
        ViewGroup departments = people.findViewById(R.id.ll_content);
        departments.getChildAt(0).performClick();
        GhDepartmentActivity sales = Org.open(people, GhDepartmentActivity.class);
        RecyclerView members = Org.rows(sales, 3);
        Backend.until(() -> Org.text(sales.getWindow().getDecorView(), R.id.iv_fanhuo).equals("销售部"));
        members.getChildAt(1).findViewById(R.id.rl_content).performClick();
        assertEquals(1, App.staff_id_str_arr.size());
        sales.findViewById(R.id.ll_check).performClick();
        assertEquals("已选(2)", Org.text(sales.getWindow().getDecorView(), R.id.tv_qx));
        Pool.back(people, sales);
        departments.getChildAt(1).performClick();
        GhDepartmentActivity service = Org.open(people, GhDepartmentActivity.class);
        Org.rows(service, 1).getChildAt(0).findViewById(R.id.checkbox).performClick();
        Pool.back(people, service);
        assertEquals("已选(3)人", Org.text(people.getWindow().getDecorView(), R.id.iv_fanhuo));
        Pool.back(add, people);
        assertEquals("已选(3)人", Org.text(add.getWindow().getDecorView(), R.id.newt_tv));

        add.findViewById(R.id.btn_true).performClick();
        assertEquals("请输入单人领取数量", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.edit_ghnumber)).setText("8");
        add.findViewById(R.id.btn_true).performClick();
        Pool.toast("保存成功");
        Map<String, Object> sea = Org.row(backend, "sea", "name", "新公海");
        assertEquals("1", sea.get("type"));
        assertEquals("8", sea.get("single_person_num"));
        assertEquals(new HashSet<>(Arrays.asList("1", "2", "4")), new HashSet<>(Arrays.asList(((String) sea.get("staff_id_str")).split(","))));
        Pool.returned(list, add);
        RecyclerView rows = Org.rows(list, 1);
        assertEquals("新公海(普通)", Org.text(rows.getChildAt(0), R.id.name_Tv));

        rows.getChildAt(0).findViewById(R.id.rl_content).performClick();
        GongHaiDetailTwoActivity detail = Org.open(list, GongHaiDetailTwoActivity.class);
        detail.findViewById(R.id.iv_more).performClick();
        Org.tapInDialog("公海设置");
        AddGhNewActivity edit = Org.open(detail, AddGhNewActivity.class);
        Backend.until(() -> Org.text(edit.getWindow().getDecorView(), R.id.et_ghname).equals("新公海"));
        assertEquals("已选(3)人", Org.text(edit.getWindow().getDecorView(), R.id.newt_tv));
        edit.findViewById(R.id.rl_type).performClick();
        assertEquals("公海类型不可更改", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.et_ghname)).setText("老客户公海");
        edit.findViewById(R.id.btn_true).performClick();
        Pool.toast("保存成功");
        assertEquals("老客户公海", sea.get("name"));
        Pool.returned(detail, edit);
        assertTrue(detail.isFinishing());
        Pool.returned(list, detail);
        Backend.until(() -> Org.text(Org.rows(list, 1).getChildAt(0), R.id.name_Tv).equals("老客户公海(普通)"));
    }

    @Test
    public void claimFilteredCustomersRemoveAllAndImportSome() {
        Object sea = Pool.sea(backend, "待开发").get("id");
        Map<String, Object> soon = Pool.customer(backend, "张三", sea, "1", Pool.day(2));
        Map<String, Object> kept = Pool.customer(backend, "李四", sea, "2", Pool.day(2));
        Map<String, Object> later = Pool.customer(backend, "王五", sea, "1", Pool.day(30));
        Map<String, Object> free = Pool.customer(backend, "赵六", null, "2", "");
        GonghaiList list = Robolectric.buildActivity(GonghaiList.class).setup().get();
        Org.rows(list, 1).getChildAt(0).findViewById(R.id.rl_content).performClick();
        GongHaiDetailTwoActivity claim = Org.open(list, GongHaiDetailTwoActivity.class);
        Org.rows(claim, 3);
        assertEquals("待开发", Org.text(claim.getWindow().getDecorView(), R.id.tv_name));
        Org.rows(claim, 3).getChildAt(1).performClick();
        claim.findViewById(R.id.ll_right).performClick();
        Backend.until(() -> Org.find(claim.findViewById(R.id.ll_saixuan), "重点客户") != null);
        Org.find(claim.findViewById(R.id.ll_saixuan), "重点客户").performClick();
        claim.findViewById(R.id.btn_true).performClick();
        Org.rows(claim, 2);
        assertEquals("0", Org.text(claim.getWindow().getDecorView(), R.id.number_check));
        claim.findViewById(R.id.rl_start_time).performClick();
        Pool.tapDay(Pool.day(0));
        Pool.tapDay(Pool.day(7));
        Org.tapInDialog("确定");
        RecyclerView rows = Org.rows(claim, 1);
        assertEquals("张三", Org.text(rows.getChildAt(0), R.id.name_tv));
        assertEquals("客户等级:重点客户", Org.text(rows.getChildAt(0), R.id.tv_dengji));
        rows.getChildAt(0).performClick();
        claim.findViewById(R.id.btn_lingqu).performClick();
        Pool.toast("领取成功");
        assertEquals("", soon.get("sea_id"));
        assertEquals(String.valueOf(sea), kept.get("sea_id"));
        assertEquals(1, soon.get("user_id"));

        Org.rows(list, 1).getChildAt(0).findViewById(R.id.rl_content).performClick();
        GongHaiDetailTwoActivity remove = Org.open(list, GongHaiDetailTwoActivity.class);
        Org.rows(remove, 2);
        remove.findViewById(R.id.tv_qb).performClick();
        Org.rows(remove, 2);
        remove.findViewById(R.id.ll_check).findViewById(R.id.checkbox).performClick();
        assertEquals("2", Org.text(remove.getWindow().getDecorView(), R.id.number_check));
        remove.findViewById(R.id.btn_lingqu).performClick();
        Pool.toast("移除成功");
        assertEquals("", later.get("sea_id"));

        Org.rows(list, 1).getChildAt(0).findViewById(R.id.rl_content).performClick();
        GongHaiDetailTwoActivity pooled = Org.open(list, GongHaiDetailTwoActivity.class);
        pooled.findViewById(R.id.iv_dr).performClick();
        GongHaiDetailTwoActivity pick = Org.open(pooled, GongHaiDetailTwoActivity.class);
        assertEquals("导入公海", Org.text(pick.getWindow().getDecorView(), R.id.tv_title));
        Org.rows(pick, 4).getChildAt(0).performClick();
        pick.findViewById(R.id.btn_lingqu).performClick();
        Pool.toast("导入成功");
        assertEquals(String.valueOf(sea), free.get("sea_id"));
        assertEquals("", later.get("sea_id"));
    }

    @Test
    public void noAfterYesKeepsThePoolsCustomersWithoutADeal() {
        Object sea = Pool.sea(backend, "成交公海").get("id");
        Map<String, Object> dealt = Pool.customer(backend, "张三", sea, "1", "");
        Pool.customer(backend, "李四", sea, "1", "");
        Map<String, Object> deal = new HashMap<>();
        deal.put("cus_id", String.valueOf(dealt.get("id")));
        backend.server.store.insert("deal", deal);
        GonghaiList list = Robolectric.buildActivity(GonghaiList.class).setup().get();
        Org.rows(list, 1).getChildAt(0).findViewById(R.id.rl_content).performClick();
        GongHaiDetailTwoActivity detail = Org.open(list, GongHaiDetailTwoActivity.class);
        Org.rows(detail, 2);
        detail.findViewById(R.id.ll_right).performClick();
        Backend.until(() -> Org.find(detail.findViewById(R.id.ll_saixuan), "重点客户") != null);
        Org.find(detail.findViewById(R.id.ll_saixuan), "是").performClick();
        Org.find(detail.findViewById(R.id.ll_saixuan), "否").performClick();
        detail.findViewById(R.id.btn_true).performClick();
        assertEquals("李四", Org.text(Org.rows(detail, 1).getChildAt(0), R.id.name_tv));
    }

    @Test
    public void deleteAPoolFromTheListAndFromItsMenu() {
        Object first = Pool.sea(backend, "甲公海").get("id");
        Pool.sea(backend, "乙公海");
        Map<String, Object> customer = Pool.customer(backend, "张三", first, "1", "");
        GonghaiList list = Robolectric.buildActivity(GonghaiList.class).setup().get();
        Org.rows(list, 2).getChildAt(1).findViewById(R.id.del_iv).performClick();
        Pool.toast("删除成功");
        assertEquals("乙公海(普通)", Org.text(Org.rows(list, 1).getChildAt(0), R.id.name_Tv));
        assertEquals("", customer.get("sea_id"));

        Org.rows(list, 1).getChildAt(0).findViewById(R.id.rl_content).performClick();
        GongHaiDetailTwoActivity detail = Org.open(list, GongHaiDetailTwoActivity.class);
        detail.findViewById(R.id.iv_more).performClick();
        Org.tapInDialog("删除公海");
        Org.tapInDialog("确定");
        Backend.until(detail::isFinishing);
        assertTrue(backend.server.store.table("sea").isEmpty());
        Pool.returned(list, detail);
        Pool.toast("加载到底了！");
        Org.rows(list, 0);
    }

    @Test
    public void aPoolsDetailShowsItsCountsAndRefusesAClaimPastTheLimit() {
        Map<String, Object> sea = Pool.sea(backend, "限领公海");
        sea.put("single_person_num", "1");
        Map<String, Object> customer = Pool.customer(backend, "张三", sea.get("id"), "1", "");
        Pool.customer(backend, "李四", sea.get("id"), "1", "");
        GonghaiList list = Robolectric.buildActivity(GonghaiList.class).setup().get();
        Org.rows(list, 1).getChildAt(0).findViewById(R.id.rl_content).performClick();
        GongHaiDetailTwoActivity detail = Org.open(list, GongHaiDetailTwoActivity.class);
        View screen = detail.getWindow().getDecorView();
        assertEquals("剩余数量:1 单人数量:1 客户总数:2", Org.text(screen, R.id.tv_sysl) + " " + Org.text(screen, R.id.tv_drsl) + " " + Org.text(screen, R.id.tv_kssl));
        Org.rows(detail, 2);
        detail.findViewById(R.id.ll_check).findViewById(R.id.checkbox).performClick();
        detail.findViewById(R.id.btn_lingqu).performClick();
        Backend.until(() -> ShadowToast.showedToast("超出单人领取数量，还可领取1个"));
        assertEquals(String.valueOf(sea.get("id")), customer.get("sea_id"));
    }

    @Test
    public void pushPoolNeedsReceiveAndSourcesAndAssignsWithoutLimits() {
        AddGhNewActivity add = Robolectric.buildActivity(AddGhNewActivity.class, new Intent().putExtra("id", "0")).setup().get();
        Backend.until(() -> !add.data_platform_list.isEmpty());
        ((EditText) add.findViewById(R.id.et_ghname)).setText("推广公海");
        ((EditText) add.findViewById(R.id.edit_ghnumber)).setText("8");
        ((EditText) add.findViewById(R.id.edit_drsl)).setText("3");
        App.staff_id_str_arr.add("2");
        add.findViewById(R.id.rl_type).performClick();
        Pool.pick(1);
        add.findViewById(R.id.btn_true).performClick();
        assertEquals("请选择领取方式", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.rl_lq).performClick();
        Pool.pick(1);
        assertEquals(View.GONE, add.findViewById(R.id.ll_drsl).getVisibility());
        add.findViewById(R.id.btn_true).performClick();
        assertEquals("请选择推送来源", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.rl_tgly).performClick();
        assertNull(Org.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "无"));
        Org.tapInDialog("推广");
        Org.tapInDialog("确定");
        assertEquals("已选(1)个", Org.text(add.getWindow().getDecorView(), R.id.tgly_tv));
        add.findViewById(R.id.btn_true).performClick();
        Pool.toast("保存成功");
        Map<String, Object> sea = Org.row(backend, "sea", "name", "推广公海");
        assertEquals(Arrays.asList("2", "2", "2", "", ""), Arrays.asList(sea.get("type"), sea.get("receive"),
                sea.get("data_platform_str"), sea.get("single_person_num"), sea.get("get_day_num")));
    }
}
