/*
 * Compares the first fields of two Pairs, and identical references, including two nulls, are
 * equal. For example, (null, x) sorts before (1, y), and 1 sorts before 2 through compareTo.
 */
package app.format;

import app.core.Pair;

import java.util.Comparator;

// Orders pairs by their first value; null sorts first.
public final class EntryComparator implements Comparator<Object> {

    @Override
    public int compare(Object a, Object b) {
        Comparable first = (Comparable) ((Pair) a).first;
        Comparable other = (Comparable) ((Pair) b).first;
        if (first == other) {
            return 0;
        }
        if (first == null) {
            return -1;
        }
        if (other == null) {
            return 1;
        }
        return first.compareTo(other);
    }
}
