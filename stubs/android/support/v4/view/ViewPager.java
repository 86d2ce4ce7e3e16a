package android.support.v4.view;

/** Stands in for the support library's ViewPager, which the refresh layout kernel (built against the support library) calls: AndroidX does the work. */
public class ViewPager extends androidx.viewpager.widget.ViewPager {
    /**
     * Only a Context constructor exists here, unlike the support ViewPager, which also takes an
     * AttributeSet.
     */
    public ViewPager(android.content.Context context) {
        super(context);
    }
}
