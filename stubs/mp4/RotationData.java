// Stands in for Media3 muxer's Mp4OrientationData: the video's rotation in degrees.
package mp4;

public final class RotationData implements media.MetadataEntry {
    public final int orientation;

    public RotationData(int orientation) {
        // Any value is kept here; Media3 accepts only 0, 90, 180 or 270.
        this.orientation = orientation;
    }
}
