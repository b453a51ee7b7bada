// Stands in for Compose's lazy-layout measure scope.
package compose;

public class LazyLayoutMeasureScope {
    public Object b;
    public ModeTable modeTable = new ModeTable();
}
