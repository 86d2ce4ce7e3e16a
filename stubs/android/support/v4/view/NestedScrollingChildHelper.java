package android.support.v4.view;

/** Stands in for the support library's NestedScrollingChildHelper, which the refresh layout kernel (built against the support library) calls: AndroidX does the work. */
public class NestedScrollingChildHelper extends androidx.core.view.NestedScrollingChildHelper {
    public NestedScrollingChildHelper(android.view.View view) {
        super(view);
    }
}
