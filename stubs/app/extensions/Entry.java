// Stands in for a CameraX entry collected by an ExtensionsHolder.
package app.extensions;

public class Entry {
}
