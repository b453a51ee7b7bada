// Stands in for Compose's lazy-layout item spec: index, content type and key.
package compose;

public class LazyLayoutItem {
    public int i;
    public Object o;
    public Object a;
}
