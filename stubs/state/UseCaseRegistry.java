// Stands in for CameraX's use-case registry: entries by key, notified under a lock.
package state;

import java.util.HashMap;

public class UseCaseRegistry {
    public final Object lock = new Object();
    public final HashMap<EntryKey, Entry> entries = new HashMap<>();

    public void notifyEntry(Entry entry) {
        entry.notifyCount++;
    }
}
