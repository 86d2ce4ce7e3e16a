package android.support.v4.view;

/** Stands in for the support library's NestedScrollingParentHelper, which the refresh layout kernel (built against the support library) calls: AndroidX does the work. */
public class NestedScrollingParentHelper extends androidx.core.view.NestedScrollingParentHelper {
    public NestedScrollingParentHelper(android.view.ViewGroup viewGroup) {
        super(viewGroup);
    }
}
