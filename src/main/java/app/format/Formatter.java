/*
 * Picks how an element becomes text: a transform wins first, then text and null are appended as
 * they are, then characters, and anything else uses toString.
 */
package app.format;

import app.camera.ResultMapper;

// Appends one element of a joined list, as kotlin's joinTo does.
public final class Formatter {

    public static void appendElement(StringBuilder sb, Object element, ResultMapper transform) {
        if (transform != null) {
            sb.append((CharSequence) transform.invoke(element));
        } else if (element == null || element instanceof CharSequence) {
            // StringBuilder appends a null CharSequence as the four letters null.
            sb.append((CharSequence) element);
        } else if (element instanceof Character) {
            sb.append(((Character) element).charValue());
        } else {
            sb.append(element.toString());
        }
    }
}
