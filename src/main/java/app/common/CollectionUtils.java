/*
 * Sorts by first copying the input into a fresh ArrayList, so the caller's collection keeps its
 * order and a new list is returned.
 */
package app.common;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

// Collection helpers that return new lists and leave their input unchanged.
public final class CollectionUtils {

    public static List sortedWith(Collection items, Comparator comparator) {
        List sorted = new ArrayList(items);
        sorted.sort(comparator);
        return sorted;
    }
}
