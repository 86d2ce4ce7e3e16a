package android.support.v4.content;

/** Stands in for the support library's ContextCompat, which the refresh layout kernel (built against the support library) calls: AndroidX does the work. */
public class ContextCompat {
    /**
     * Only getColor is offered here, while the support ContextCompat has many more static helpers.
     */
    public static int getColor(android.content.Context context, int id) {
        return androidx.core.content.ContextCompat.getColor(context, id);
    }
}
