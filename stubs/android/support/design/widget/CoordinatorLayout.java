package android.support.design.widget;

/** Stands in for the support library's CoordinatorLayout, which the refresh layout kernel (built against the support library) calls: AndroidX does the work. */
public class CoordinatorLayout extends androidx.coordinatorlayout.widget.CoordinatorLayout {
    /**
     * Only a Context constructor exists here, unlike the support class, which also has
     * AttributeSet ones.
     */
    public CoordinatorLayout(android.content.Context context) {
        super(context);
    }
}
