/*
 * Shared helpers for the public pool tests. They seed pool rows and customer rows into the fake
 * backend's store and work the screens as a user would: pulling the list, returning results to the
 * opening screen, turning picker wheels and tapping calendar days. The main looper is paused, so
 * pull advances its clock itself. A screen result reaches its parent only when returned or back is
 * called.
 */
package com.torvabex.top.ui.activity.ghactivity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torvabex.top.Backend;
import com.torvabex.top.R;
import com.torvabex.top.ui.activity.department.Org;
import com.torvabex.top.utils.Calendar.CalendarList;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/** Steps the public pool tests share. */
class Pool {
    /** An ordinary pool of the company whose counts staff may see. */
    static Map<String, Object> sea(Backend backend, String name) {
        // Seeds a pool with type "1", receive "1" and a per-person limit of "5", shared with staff
        // "1" and "2". The map that insert gives back is returned, and tests read its "id" from
        // it.
        return backend.server.store.insert("sea", kept("scope", "c1", "name", name, "type", "1", "receive", "1", "show_num", "1",
                "single_person_num", "5", "user_name", "管理员", "staff_id_str", "1,2"));
    }

    /**
     * A null seaId is stored as the empty string, which is how a customer outside every pool is
     * seeded. The key category and the next date feed the detail screen's filters.
     */
    static Map<String, Object> customer(Backend backend, String name, Object seaId, String key, String nextDate) {
        return backend.server.store.insert("customer", kept("scope", "c1", "surname", name, "mobile", "13912345678",
                "sea_id", seaId == null ? "" : String.valueOf(seaId), "deleted", 0, "key_categories", key, "next_s_date", nextDate));
    }

    /**
     * Pairs are read as key, value, key, value. An odd count throws ArrayIndexOutOfBoundsException
     * when it reaches i + 1. A non-String key throws ClassCastException. LinkedHashMap keeps the
     * columns in the order given.
     */
    private static Map<String, Object> kept(Object... keysAndValues) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            row.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return row;
    }

    /** Today moved by days, as the screens write dates. */
    static String day(int days) {
        // Uses the default time zone, and adding days rolls over month and year. For example,
        // day(2) on 30 January gives "…-02-01".
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(day.getTime());
    }

    static void toast(String text) {
        // Hands Backend.until the check, so a toast that is shown after a reply arrives still
        // matches.
        Backend.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Pulls the screen's list down to refresh it, or up to load more. */
    static void pull(Activity activity, boolean more) {
        SmartRefreshLayout refresh = activity.findViewById(R.id.smartrefresh);
        if (more) {
            refresh.autoLoadMore();
        } else {
            refresh.autoRefresh();
        }
        // The refresh callbacks are posted with a delay, so the main looper's clock is moved two
        // seconds ahead to run them before the caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Hands the closed screen's result to the screen that opened it. */
    static void returned(Activity from, Activity child) {
        // child.getIntent() is the intent the parent started, which lets Robolectric match it to
        // its request code. The parent then gets onActivityResult with whatever result the child
        // set.
        shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    static void back(Activity from, Activity child) {
        // The back button is clicked first so that the child has set its result and finished
        // before that result is handed over.
        child.findViewById(R.id.fanhui).performClick();
        returned(from, child);
    }

    /** Turns the shown picker's wheel to the index and confirms. */
    static void pick(int index) {
        // Descends from the dialog's content frame through the last child of each level until it
        // meets the NumberPicker. A leaf that is not a ViewGroup on that path throws
        // ClassCastException.
        ViewGroup wheels = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        while (!(wheels instanceof NumberPicker)) {
            wheels = (ViewGroup) wheels.getChildAt(wheels.getChildCount() - 1);
        }
        ((NumberPicker) wheels).setValue(index);
        Org.tapInDialog("确定");
    }

    /** Taps the day in the shown date range calendar. */
    static void tapDay(String date) {
        CalendarList calendar = ShadowDialog.getLatestDialog().findViewById(R.id.calendarList);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // Entries with a null date are skipped. If no entry matches, nothing is tapped and the
        // method returns silently.
        for (int i = 0; i < calendar.adapter.data.size(); i++) {
            if (calendar.adapter.data.get(i).getDate() != null && format.format(calendar.adapter.data.get(i).getDate()).equals(date)) {
                calendar.recyclerView.scrollToPosition(i);
                // The list is measured and laid out at a fixed 700×1200 so that the RecyclerView
                // binds a holder at position i. Without that layout pass,
                // findViewHolderForAdapterPosition would return null.
                calendar.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
                calendar.layout(0, 0, 700, 1200);
                calendar.recyclerView.findViewHolderForAdapterPosition(i).itemView.performClick();
                return;
            }
        }
    }
}
