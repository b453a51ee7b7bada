// Stand-in for camera-pipe's StreamFormat: an image format value and its name.
package app.pipe;

public final class StreamFormat {
    public final int value;

    public StreamFormat(int value) {
        this.value = value;
    }

    public static String nameOf(int value) {
        switch (value) {
            case 0: return "UNKNOWN";
            case 0x22: return "PRIVATE";
            case 0x23: return "YUV_420_888";
            case 0x100: return "JPEG";
            case 0x20: return "RAW_SENSOR";
            case 0x25: return "RAW10";
            case 0x1002: return "HEIC";
            case 0x44363159: return "DEPTH16";
            // Only eight formats named here; camera-pipe names more, such as NV21.
            default: return "UNKNOWN-" + Integer.toHexString(value);
        }
    }

    @Override
    public String toString() {
        return nameOf(value);
    }
}
