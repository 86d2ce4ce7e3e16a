package android.support.v4.widget;

/** Stands in for the support library's NestedScrollView, which the refresh layout kernel (built against the support library) calls: AndroidX does the work. */
public class NestedScrollView extends androidx.core.widget.NestedScrollView {
    /**
     * Only a Context constructor exists here, unlike the support NestedScrollView, which also
     * takes an AttributeSet.
     */
    public NestedScrollView(android.content.Context context) {
        super(context);
    }
}
