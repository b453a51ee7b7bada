// Stands in for Media3 muxer's Mp4TimestampData: creation and modification times, in seconds since 1904.
package mp4;

public final class TimestampData implements media.MetadataEntry {
    public final long creationTimestampSeconds;
    public final long modificationTimestampSeconds;

    public TimestampData(long creationTimestampSeconds, long modificationTimestampSeconds) {
        this.creationTimestampSeconds = creationTimestampSeconds;
        this.modificationTimestampSeconds = modificationTimestampSeconds;
    }
}
