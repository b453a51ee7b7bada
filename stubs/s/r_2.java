// Stands in for Compose's placement-mode helper (shrunk name): a mode is active when one is set.
package s;

public class r_2 {
    public static final r_2 e = new r_2();

    public boolean c(Object mode) {
        return mode != null;
    }
}
