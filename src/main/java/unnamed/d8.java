package unnamed;

import android.view.View;

import butterknife.internal.Utils;

/**
 * Short-named view lookups some _ViewBinding classes use: c finds a view, d finds and casts it.
 */
public class d8 {
    public static View c(View source, int id, String who) {
        return Utils.findRequiredView(source, id, who);
    }

    public static <T> T d(View source, int id, String who, Class<T> type) {
        return Utils.findRequiredViewAsType(source, id, who, type);
    }

    @SafeVarargs
    public static <T> T[] a(T... views) {
        return Utils.arrayFilteringNull(views);
    }
}
