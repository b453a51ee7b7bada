// Stands in for a CameraX use-case registry entry; counts the notifications it received.
package state;

public class Entry {
    public int notifyCount;
}
