// Stands in for Compose's lazy-layout item spec (shrunk name): index, content type and key.
package s;

public class j_2 {
    public int i;
    public Object o;
    public Object a;
}
