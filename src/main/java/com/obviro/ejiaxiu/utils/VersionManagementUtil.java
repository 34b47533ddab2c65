/*
 * Decides whether one dotted version string is newer than another by comparing numeric parts from
 * the left.
 */
package com.obviro.ejiaxiu.utils;

public class VersionManagementUtil {

    /** Compares dotted versions part by part: 1 if a is newer, -1 if it is not (older or equal: no update). */
    public static int VersionComparison(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        // The loop runs to the longer array, so "1.2" against "1.2.0" compares 0 with 0 at the end
        // and falls through to -1, while "1.10" against "1.9" returns 1 because 10 > 9.
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int diff = part(pa, i) - part(pb, i);
            if (diff != 0) {
                return diff > 0 ? 1 : -1;
            }
        }
        return -1;
    }

    // A missing or non-numeric part counts as 0.
    private static int part(String[] parts, int i) {
        try {
            return Integer.parseInt(parts[i].trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
