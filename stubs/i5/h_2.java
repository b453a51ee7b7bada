// Stands in for kotlin's ArrayDeque under its shrunk name; `j` is its size.
package i5;

import java.util.ArrayDeque;

public class h_2 extends ArrayDeque<Object> {
    public int getJ() {
        return size();
    }
}
