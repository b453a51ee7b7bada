/*
 * Resolves a MIME type to a clipboard format: "text/plain" yields PLAIN_TEXT, and anything else,
 * null included, throws NoSuchFieldException.
 */
package platform.services;

public enum ClipboardContentFormat {
    PLAIN_TEXT;

    public static ClipboardContentFormat parseMimeType(String mimeType) throws NoSuchFieldException {
        for (ClipboardContentFormat clipboardContentFormat : values()) {
            clipboardContentFormat.getClass();
            if ("text/plain".equals(mimeType)) {
                return clipboardContentFormat;
            }
        }
        throw new NoSuchFieldException(PlatformUtils.concat("No such ClipboardContentFormat: ", mimeType));
    }
}
