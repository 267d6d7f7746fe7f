/*
 * Builds the string that gets signed from a parameter map.
 */
package com.garlador.common.Util;

import java.util.Map;
import java.util.TreeMap;

public class SdkUtils {

    /**
     * The string that gets signed: key=value pairs in key order joined by '&', for example
     * {b=2, a=1} gives "a=1&b=2". Null values are left out, as the JSON body leaves them out.
     */
    public static String sortMapByKey(Map<String, Object> map) {
        StringBuilder sorted = new StringBuilder();
        // Copying into a TreeMap sorts keys in String natural order, which is case-sensitive, so
        // "B" comes before "a". A null key makes the copy throw. The caller's map itself is not
        // reordered.
        for (Map.Entry<String, Object> entry : new TreeMap<String, Object>(map).entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            // The separator goes in only after something is written, so skipped nulls never leave
            // "&&" or a leading "&"; an empty or all-null map gives "".
            if (sorted.length() > 0) {
                sorted.append("&");
            }
            // Values go through their toString, so Integer 5 becomes "5".
            sorted.append(entry.getKey()).append("=").append(entry.getValue());
        }
        return sorted.toString();
    }
}
