package android.support.v4.view;

/** Stands in for the support library's NestedScrollingParent, which the refresh layout kernel (built against the support library) calls: AndroidX does the work. */
public interface NestedScrollingParent extends androidx.core.view.NestedScrollingParent {
}
