// Stands in for AndroidX core's ResourcesCompat (font loading); MARK only names the class.
package fonts;

public final class FontResources {
    public static final int MARK = 0;
}
