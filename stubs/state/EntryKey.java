// Stands in for CameraX's use-case registry key (lifecycle owner + camera id).
package state;

import java.util.Objects;

public class EntryKey {
    public Object owner;
    public String cameraId;

    @Override
    public boolean equals(Object o) {
        return o instanceof EntryKey && ((EntryKey) o).owner == owner && Objects.equals(((EntryKey) o).cameraId, cameraId);
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(owner) * 31 + Objects.hashCode(cameraId);
    }
}
