// Stands in for AndroidX core's TypefaceCompat: typefaces from font resources, and their cache.
package fontload;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import fonts.FontFamilyEntry;
import fonts.TypefaceCallback;

public final class TypefaceHelper {
    public static final LruCache cache = new LruCache(16);
    public static final TypefaceHelper impl = new TypefaceHelper();

    public static String createCacheKey(Resources resources, int id, String path, int cookie, int style) {
        return resources.getResourcePackageName(id) + '-' + path + '-' + cookie + '-' + id + '-' + style;
    }

    // Copies the font resource to a cache file and loads the typeface from it; null if that fails.
    public Typeface createFromFile(Context context, Resources resources, int id, String path, int style) {
        File file = new File(context.getCacheDir(), ".font" + android.os.Process.myPid() + "-" + id);
        try (InputStream in = resources.openRawResource(id); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            out.close();
            return Typeface.createFromFile(file);
        } catch (IOException | RuntimeException e) {
            return null;
        } finally {
            file.delete();
        }
    }

    // Loads the family's font nearest to style (bold = weight 700), caches it and tells the callback on the main looper.
    public static Typeface createFromResources(Context context, FontFamilyEntry family, Resources resources, int id,
            String path, int cookie, int style, TypefaceCallback callback) {
        int weight = (style & Typeface.BOLD) != 0 ? 700 : 400;
        int italic = (style & Typeface.ITALIC) != 0 ? 1 : 0;
        int[] best = null;
        for (int[] font : family.fonts) {
            if (best == null || Math.abs(font[1] - weight) * 2 + (font[2] != italic ? 1 : 0)
                    < Math.abs(best[1] - weight) * 2 + (best[2] != italic ? 1 : 0)) {
                best = font;
            }
        }
        Typeface typeface = best == null ? null : impl.createFromFile(context, resources, best[0], path, style);
        if (typeface == null) {
            // Failure is reported at once on the calling thread and success is posted to the main
            // looper; AndroidX's TypefaceCompat posts both to its handler.
            callback.onFailed();
            return null;
        }
        cache.put(createCacheKey(resources, id, path, cookie, style), typeface);
        new Handler(Looper.getMainLooper()).post(() -> callback.onTypeface(typeface));
        return typeface;
    }
}
