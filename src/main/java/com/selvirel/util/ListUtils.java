/*
 * Null-tolerant list checks: null counts as empty, and a null list has no valid index.
 */
package com.selvirel.util;

import java.util.Collection;
import java.util.List;

public class ListUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isValidIndex(int index, List<?> list) {
        return list != null && index >= 0 && index < list.size();
    }

    /**
     * The same items in the same order; null equals only null.
     */
    public static boolean isEqual(List<?> first, List<?> second) {
        // List.equals compares items pairwise in order, so [a, b] and [b, a] differ.
        return first == null ? second == null : first.equals(second);
    }
}
