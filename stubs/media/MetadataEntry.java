// Stands in for Media3 muxer's Metadata.Entry: one piece of metadata for the MP4 muxer.
package media;

public interface MetadataEntry {
}
