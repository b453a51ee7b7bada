// Stands in for Compose's lazy-layout item spec: index, content type and key.
package compose;

public class LazyLayoutItem {
    public int index;
    public Object contentType;
    public Object key;
}
