/*
 * Checks the call-statistics screens against data seeded by Calls.company before each test: the
 * list for one statistic, the ranking with its top three, one entry's figures and the totals from
 * an uploaded call log. Every screen gets today's date as both ends of its range, joined by a
 * comma. Rows are read only after Org.rows has waited for the expected count. App.token is cleared
 * after each test so the next test does not inherit a signed-in state.
 */
package com.torvabex.top.ui.activity;

import static com.torvabex.top.ui.activity.department.Org.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvabex.top.App;
import com.torvabex.top.Backend;
import com.torvabex.top.R;
import com.torvabex.top.ui.activity.department.Org;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The call statistics: lists per statistic, the ranking, one entry's figures, the uploaded call log. */
@RunWith(RobolectricTestRunner.class)
public class CallStatisticsTest {
    @Rule
    public Backend backend = new Backend();
    /**
     * yyyy-MM-dd in the default time zone, matching the date extra the screens are given.
     */
    private final String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    @Before
    public void company() {
        Calls.company(backend);
    }

    @After
    public void signOut() {
        App.token = "";
    }

    /** name, figure and difference of each shown row. */
    private static String rows(TelPhoneListActivity list, int count) {
        // Waiting for count rows first makes sure getChildAt below finds them; each row becomes
        // name, figure and difference separated by spaces and ended by a semicolon.
        RecyclerView rows = Org.rows(list, count);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < count; i++) {
            View row = rows.getChildAt(i);
            shown.append(text(row, R.id.tv_name)).append(' ').append(text(row, R.id.tv_one)).append(' ').append(text(row, R.id.tv_cz)).append(';');
        }
        return shown.toString();
    }

    @Test
    public void listOfAStatisticFollowsTheSwitchAndThePicker() {
        Intent intent = new Intent().putExtra("date", today + "," + today).putExtra("s_title", "总通话数量").putExtra("type", 1);
        TelPhoneListActivity list = Robolectric.buildActivity(TelPhoneListActivity.class, intent).setup().get();
        // Highest figures come first and the difference is the figure minus the average 2 of the
        // four figures 4, 3, 1, 0, so 4 - 2 gives +2 and 3 - 2 gives +1.
        assertEquals("李娜 4 目标差值+2;管理员 3 目标差值+1;", rows(list, 2));
        assertEquals("目标平均值:2", text(list.getWindow().getDecorView(), R.id.tv_pjz));
        assertEquals("1", text(Org.rows(list, 2).getChildAt(0), R.id.tv_num));
        assertEquals("销售部", text(Org.rows(list, 2).getChildAt(0), R.id.tv_fenzu));

        // rl_kaiguan flips the order to the lowest figures first: 1 - 2 = -1 and 0 - 2 = -2.
        list.findViewById(R.id.rl_kaiguan).performClick();
        assertEquals("张伟 1 目标差值-1;王芳 0 目标差值-2;", rows(list, 2));

        list.findViewById(R.id.tv_title).performClick();
        // Index 2 of the picker selects the duration statistic, where a single row is shown with
        // figure 0 against an average of 105, giving -105.
        CalculatorTest.pick(2, "确定");
        assertEquals("总通话时长", text(list.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("王芳 0 目标差值-105;", rows(list, 1));
        assertEquals("目标平均值:105", text(list.getWindow().getDecorView(), R.id.tv_pjz));
    }

    /** name and figure of the top three, in the order shown, once the list holds them and one row more. */
    private static String podium(PaihangbangActivity ranking) {
        // Waiting for two list rows is what ensures ll_content has been filled with the top three.
        Org.rows(ranking, 2);
        ViewGroup top = ranking.findViewById(R.id.ll_content);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < top.getChildCount(); i++) {
            shown.append(text(top.getChildAt(i), R.id.tv_name)).append(' ').append(text(top.getChildAt(i), R.id.tv_num)).append(';');
        }
        return shown.toString();
    }

    @Test
    public void rankingShowsTheTopThreeAboveTheRest() {
        Intent intent = new Intent().putExtra("date", today + "," + today).putExtra("title", "总通话量");
        PaihangbangActivity ranking = Robolectric.buildActivity(PaihangbangActivity.class, intent).setup().get();
        // The cards put the first place in the middle, second on the left and third on the right:
        // 4 in the centre, 3 left, 1 right.
        assertEquals("管理员 3;李娜 4;张伟 1;", podium(ranking));
        // The fourth place is child 1 of the list, its tv_num holding the rank 4.
        View fourth = Org.rows(ranking, 2).getChildAt(1);
        assertEquals("4 王芳 0", text(fourth, R.id.tv_num) + " " + text(fourth, R.id.tv_name) + " " + text(fourth, R.id.tv_thnum));

        ranking.findViewById(R.id.tv_xz).performClick();
        CalculatorTest.pick(1, "确定");
        assertEquals("总通话时长", ((TextView) ranking.findViewById(R.id.tv_xz)).getText().toString());
        // By duration the same layout holds: 200 in the centre, 116 on the left, 105 on the right.
        assertEquals("李娜 116;张伟 200;管理员 105;", podium(ranking));
    }

    @Test
    public void entryOfTheRankingShowsItsCallStatistics() {
        Intent intent = new Intent().putExtra("date", today + "," + today).putExtra("title", "总通话量");
        PaihangbangActivity ranking = Robolectric.buildActivity(PaihangbangActivity.class, intent).setup().get();
        // Called only to wait until the ranking has loaded.
        podium(ranking);
        ((ViewGroup) ranking.findViewById(R.id.ll_content)).getChildAt(1).performClick();
        View detail = Org.open(ranking, TelPhoneDetailActivity.class).getWindow().getDecorView();
        assertEquals("排名:1 李娜 销售部", text(detail, R.id.tv_pm) + " " + text(detail, R.id.tv_name) + " " + text(detail, R.id.tv_fenzu));
        // The rate is effective calls over total calls, 1 of 4 giving 25%.
        assertEquals("4 1 25%", text(detail, R.id.tv_zthl) + " " + text(detail, R.id.tv_zyxthl) + " " + text(detail, R.id.tv_yxthl));
        // The average duration is 116 over 4 calls, 29; the effective figures are one call of 60,
        // so total and average are both 60.
        assertEquals("116 29 60 60", text(detail, R.id.tv_zthsc) + " " + text(detail, R.id.tvpjsc) + " "
                + text(detail, R.id.tv_zyxthsc) + " " + text(detail, R.id.tv_pjyxzsc));
    }

    @Test
    public void rankingEntryOpensItsOwnStatisticsAfterAnotherPageLoaded() {
        Intent intent = new Intent().putExtra("date", today + "," + today).putExtra("title", "总通话量");
        PaihangbangActivity ranking = Robolectric.buildActivity(PaihangbangActivity.class, intent).setup().get();
        podium(ranking);
        // After another page loads and the list is empty, the podium click below must still open
        // the entry it shows.
        Steps.loadMore(ranking.getWindow().getDecorView());
        Backend.until(() -> ranking.list.isEmpty());
        ((ViewGroup) ranking.findViewById(R.id.ll_content)).getChildAt(1).performClick();
        View detail = Org.open(ranking, TelPhoneDetailActivity.class).getWindow().getDecorView();
        assertEquals("李娜", text(detail, R.id.tv_name));
    }

    @Test
    public void callStatisticsCountTheUploadedCallLogOnce() {
        // Three entries of type 2, 1 and 3, lasting 61, 30 and 0 seconds.
        String log = "[{\"number\":\"13900000001\",\"date\":\"1700000000000\",\"duration\":\"61\",\"type\":\"2\"}, "
                + "{\"number\":\"13900000002\",\"date\":\"1700000100000\",\"duration\":\"30\",\"type\":\"1\"}, "
                + "{\"number\":\"13900000003\",\"date\":\"1700000200000\",\"duration\":\"0\",\"type\":\"3\"}]";
        Calls.api().upTonghuaJilu(Calls.fields("tel_data", log)).blockingFirst();
        // The same log is uploaded twice, and the counts below must still cover it only once.
        Calls.api().upTonghuaJilu(Calls.fields("tel_data", log)).blockingFirst();
        TongDetailActivity statistics = Robolectric.buildActivity(TongDetailActivity.class).setup().get();
        View screen = statistics.getWindow().getDecorView();
        // The screen fills in after its request completes, so the test waits until zthcs is no
        // longer empty.
        Backend.until(() -> !text(screen, R.id.zthcs).isEmpty());
        // 3 calls in total, one counted in ldcs and one in qdcs.
        assertEquals("3 1 1", text(screen, R.id.zthcs) + " " + text(screen, R.id.ldcs) + " " + text(screen, R.id.qdcs));
        // The figures agree with seconds rounded up to whole minutes: 91 in total gives 2, and 30
        // and 61 give 1 and 2.
        assertEquals("2 1 2", text(screen, R.id.zthsc) + " " + text(screen, R.id.ldsc) + " " + text(screen, R.id.qdsc));
    }
}
