/*
 * The builder is changed in place, so join(new StringBuilder("a"), ",", "b") returns "a,b" and
 * leaves that text in the builder.
 */
package helpers;

// Appends a separator and a value to a builder and returns the whole text.
public final class Concat {

    public static String join(StringBuilder builder, String separator, String value) {
        builder.append(separator);
        builder.append(value);
        return builder.toString();
    }
}
