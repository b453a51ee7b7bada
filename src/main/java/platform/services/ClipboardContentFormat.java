package platform.services;

public enum ClipboardContentFormat {
    PLAIN_TEXT;

    /**
     * Only "text/plain" matches; any other value, including null, throws NoSuchFieldException.
     */
    public static ClipboardContentFormat parseMimeType(String str) throws NoSuchFieldException {
        for (ClipboardContentFormat clipboardContentFormat : values()) {
            clipboardContentFormat.getClass();
            if ("text/plain".equals(str)) {
                return clipboardContentFormat;
            }
        }
        throw new NoSuchFieldException(PlatformUtils.concat("No such ClipboardContentFormat: ", str));
    }
}
