package android.support.v7.widget;

/** Stands in for the support library's RecyclerView, which the refresh layout kernel (built against the support library) calls: AndroidX does the work. */
public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {
    /**
     * Only a Context constructor exists here, unlike the support RecyclerView, which also takes an
     * AttributeSet.
     */
    public RecyclerView(android.content.Context context) {
        super(context);
    }
}
