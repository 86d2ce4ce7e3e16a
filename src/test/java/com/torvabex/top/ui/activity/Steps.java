/*
 * Helpers that the work, log and dashboard screen tests share on top of Robolectric. They seed a
 * user row into the backend store, fire a refresh layout's load-more listener, and force a
 * RecyclerView through measure and layout until it shows an expected row count. They also tap a
 * day in the calendar, turn the wheels of a number-picker dialog and find views by type. Lists are
 * laid out by hand at fixed sizes so that their row views exist to read and click. The dialog
 * helpers always act on the dialog shown last, so each must run right after the tap that opened
 * that dialog.
 */
package com.torvabex.top.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torvabex.top.Backend;
import com.torvabex.top.R;
import com.torvabex.top.ui.activity.department.Org;
import com.torvabex.top.utils.Calendar.CalendarList;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.Map;

/** Steps the work, log and dashboard tests share: colleagues, lists, pickers and the calendar. */
class Steps {
    /** Adds a member of the starting account's company and answers its row. */
    static Map<String, Object> colleague(Backend backend, String name, String mobile) {
        Map<String, Object> user = new LinkedHashMap<>();
        // Flat key, value pairs that the loop reads two at a time, so the array must keep an even
        // length. LinkedHashMap keeps the columns in this order for the insert.
        String[] values = {"user_mobile", mobile, "user_password", "123456", "user_name", name, "user_avatar", "",
                "user_type", "2", "service_id", "1", "job_status", "1"};
        for (int i = 0; i < values.length; i += 2) {
            user.put(values[i], values[i + 1]);
        }
        return backend.server.store.insert("user", user);
    }

    /** What the refresh layout does when the list is pulled up: asks the screen for its next page. */
    static void loadMore(View screen) {
        SmartRefreshLayout layout = screen.findViewById(R.id.smartrefresh);
        // The listener the screen registered is only reachable through the layout's private field,
        // read by reflection. If the library renames the field, getField throws and every paging
        // test fails here.
        OnLoadMoreListener listener = ReflectionHelpers.getField(layout, "mLoadMoreListener");
        listener.onLoadMore(layout);
    }

    /** The list, laid out once it shows count rows. */
    static RecyclerView rows(RecyclerView list, int count) {
        // Each retry measures the list 480 wide and 50000 tall, so RecyclerView lays out every row
        // at once and its child count can equal the adapter count. At a screen-sized height only
        // the visible rows would be children, and a long list would never pass. Requiring both
        // counts waits for the data to arrive and for the layout to catch up with it.
        Backend.until(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(50000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 50000);
            return list.getAdapter().getItemCount() == count && list.getChildCount() == count;
        });
        return list;
    }

    /** Taps the day ("yyyy-MM-dd") in the calendar. */
    static void tapDay(CalendarList calendar, String day) {
        // Scans every calendar entry and skips those with a null date. The loop does not stop at a
        // match, so two entries that format to the same day would both be tapped.
        for (int i = 0; i < calendar.adapter.data.size(); i++) {
            java.util.Date date = calendar.adapter.data.get(i).getDate();
            if (date != null && new SimpleDateFormat("yyyy-MM-dd").format(date).equals(day)) {
                RecyclerView days = calendar.recyclerView;
                days.scrollToPosition(i);
                // After scrollToPosition, a manual measure and layout is needed before
                // findViewHolderForAdapterPosition can return the holder. Without them it returns
                // null and the click throws.
                days.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
                days.layout(0, 0, 480, 2000);
                days.findViewHolderForAdapterPosition(i).itemView.performClick();
            }
        }
    }

    /** The day so many days from today, "yyyy-MM-dd". */
    static String day(int fromToday) {
        java.util.Calendar day = java.util.Calendar.getInstance();
        // A negative count goes back in time, and Calendar.add rolls month and year over. For
        // example, day(-20) early in a month lands in the previous month.
        day.add(java.util.Calendar.DAY_OF_MONTH, fromToday);
        return new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
    }

    /** Turns the wheels of the dialog shown last to the given indexes and taps the text. */
    static void pick(String tap, int... indexes) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        for (int i = 0; i < indexes.length; i++) {
            // Wheel i is the i-th NumberPicker in depth-first order. Passing more indexes than the
            // dialog has wheels makes find throw.
            NumberPicker wheel = find(root, NumberPicker.class, i);
            wheel.setValue(indexes[i]);
            // What the wheel does when turned by hand: the next wheels follow it.
            ReflectionHelpers.callInstanceMethod(wheel, "notifyChange",
                    ReflectionHelpers.ClassParameter.from(int.class, 0), ReflectionHelpers.ClassParameter.from(int.class, indexes[i]));
        }
        // The confirm text is tapped only after every wheel is set, so it reads the final values
        // of all wheels.
        Org.tapInDialog(tap);
    }

    /** The index-th view of the type under root, depth first. */
    static <T extends View> T find(View root, Class<T> type, int index) {
        // Collects every match first and then indexes into them. An index past the number of
        // matches throws IndexOutOfBoundsException.
        java.util.List<View> found = new java.util.ArrayList<>();
        collect(root, type, found);
        return type.cast(found.get(index));
    }

    /**
     * Pre-order walk: a matching group is added before its matching descendants. The loop
     * condition re-checks ViewGroup, so a plain view adds no children.
     */
    private static void collect(View view, Class<?> type, java.util.List<View> into) {
        if (type.isInstance(view)) {
            into.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), type, into);
        }
    }
}
