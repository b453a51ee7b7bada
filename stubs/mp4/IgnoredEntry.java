// Stands in for a Media3 muxer metadata entry the MP4 metadata collector skips.
package mp4;

public final class IgnoredEntry implements media.MetadataEntry {
}
