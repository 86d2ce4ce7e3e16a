package com.torvabex.top.ui.activity.ghactivity;

import static org.junit.Assert.assertEquals;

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

@RunWith(RobolectricTestRunner.class)
public class GonghaiListTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void signIn() {
        Pool.signIn(backend);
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
}
