// Stands in for AndroidX core's ResourcesCompat.FontCallback: told when a font loads or fails.
package fonts;

import android.graphics.Typeface;

public abstract class TypefaceCallback {
    public abstract void onTypeface(Typeface typeface);

    public abstract void onFailed();
}
