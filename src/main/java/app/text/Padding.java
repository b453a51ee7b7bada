/*
 * For example padEnd("ab", 4) returns "ab" followed by two spaces, padEnd("abc", 2) returns "abc",
 * and a negative length throws IllegalArgumentException.
 */
package app.text;

// Pads text with spaces up to a length; longer text is returned unchanged.
public final class Padding {

    public static String padEnd(String text, int length) {
        if (length < 0) {
            throw new IllegalArgumentException("Desired length " + length + " is less than zero.");
        }
        StringBuilder sb = new StringBuilder(text);
        while (sb.length() < length) {
            sb.append(' ');
        }
        return sb.toString();
    }
}
