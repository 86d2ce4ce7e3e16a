package android.support.v4.view;

/** Stands in for the support library's ScrollingView, which the refresh layout kernel (built against the support library) calls: AndroidX does the work. */
public interface ScrollingView extends androidx.core.view.ScrollingView {
}
