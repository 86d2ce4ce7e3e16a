package android.support.v4.view;

/** Stands in for the support library's ViewCompat, which the refresh layout kernel (built against the support library) calls: AndroidX does the work. */
public class ViewCompat {
    /**
     * Only this method is offered here, while the support ViewCompat has many more static helpers.
     */
    public static boolean isNestedScrollingEnabled(android.view.View view) {
        return androidx.core.view.ViewCompat.isNestedScrollingEnabled(view);
    }
}
