// Stands in for Compose runtime's Snapshot (androidx.compose.runtime.snapshots), only passed through here.
package snapshots;

public abstract class Snapshot {
}
