/*
 * Helpers shared by the organization tests and the call screens' tests. They grant every admin
 * right, open the screen an activity started last, read text, wait for a list to show a row count,
 * tap text in the latest dialog, search views by text and look rows up in the backend store. open
 * and tapInDialog act on the last started intent and the last shown dialog, so each must follow
 * its triggering tap directly.
 */
package com.torvabex.top.ui.activity.department;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvabex.top.App;
import com.torvabex.top.Backend;
import com.torvabex.top.R;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/** Steps the organization tests share (and the call screens' tests). */
public class Org {
    public static void admin() throws Exception {
        App.setAdmin(new JSONObject("{staff_show:1,depart_show:1,role_show:1,staff_edit_show:1,depart_edit_show:1,role_edit_show:1}"));
    }

    /** Starts the screen that the given one started last, with its intent. */
    public static <T extends Activity> T open(Activity from, Class<T> screen) {
        // getNextStartedActivity removes the intent from the queue, so a second open for one start
        // gets null. The assert fails clearly when a different screen was started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static String text(View view, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if the
        // id is absent.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The shown rows of a screen's list, once it has count of them. */
    public static RecyclerView rows(Activity activity, int count) {
        // The same full-height layout loop as Steps.rows, with the list looked up by id
        // recycleview on the activity.
        RecyclerView list = activity.findViewById(R.id.recycleview);
        Backend.until(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(50000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 50000);
            return list.getAdapter().getItemCount() == count && list.getChildCount() == count;
        });
        return list;
    }

    /** Taps the view showing the text in the dialog shown last. */
    public static void tapInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), text).performClick();
    }

    public static View find(View view, String text) {
        // Depth-first and pre-order, and the first match wins. It returns null when nothing
        // matches, and tapInDialog then throws NullPointerException.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static Map<String, Object> row(Backend backend, String table, String key, Object value) {
        List<Map<String, Object>> rows = backend.server.store.table(table);
        // Iteration runs under the store's monitor, which excludes only writers that lock the same
        // object.
        synchronized (backend.server.store) {
            for (Map<String, Object> row : rows) {
                // value must not be null, and its type has to equal the stored one: an Integer 1
                // does not equal a Long 1 or "1". The first matching row is returned.
                if (value.equals(row.get(key))) {
                    return row;
                }
            }
        }
        return null;
    }
}
