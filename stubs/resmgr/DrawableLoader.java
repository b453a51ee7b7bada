// Stands in for AppCompat's ResourceManagerInternal: loads a drawable resource.
package resmgr;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class DrawableLoader {
    private static final DrawableLoader INSTANCE = new DrawableLoader();

    public static DrawableLoader get() {
        return INSTANCE;
    }

    public Drawable load(Context context, int resId) {
        // Unlike AppCompat, nothing is tinted or cached here.
        return context.getDrawable(resId);
    }
}
