// Stands in for Compose's lazy-layout measure scope (shrunk name).
package t;

public class b1_2 {
    public Object b;
    public d1_2 a = new d1_2();
}
