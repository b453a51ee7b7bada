/*
 * Both concat forms build on builderOf, which appends prefix, the int's decimal text and suffix in
 * that order.
 */
package app.base;

// String building for messages made of text around a number.
public final class StringConcat {

    public static String concat(String prefix, int value, String suffix) {
        return builderOf(prefix, value, suffix).toString();
    }

    /**
     * For example concat("page ", 3, " of ", 9) builds "page 3 of " and then appends 9, giving
     * "page 3 of 9".
     */
    public static String concat(String prefix, int value, String middle, int value2) {
        return builderOf(prefix, value, middle).append(value2).toString();
    }

    public static StringBuilder builderOf(String prefix, int value, String suffix) {
        StringBuilder sb = new StringBuilder();
        sb.append(prefix);
        sb.append(value);
        sb.append(suffix);
        return sb;
    }
}
