/*
 * Measures and empties the app's internal and external cache directories by walking them
 * recursively. Both public methods start from cacheDirs, and a directory that is absent (null)
 * adds nothing and is skipped.
 */
package com.obviro.ejiaxiu.common;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of the app's cache folders (internal and external).
 */
public class DataCleanManager {

    /** Deletes the contents of the cache folders. */
    public static void clearAllCache(Context context) {
        // The cache folders themselves are kept; only their contents are deleted.
        for (File dir : cacheDirs(context)) {
            if (dir != null) {
                File[] files = dir.listFiles();
                if (files != null) {
                    for (File f : files) {
                        delete(f);
                    }
                }
            }
        }
    }

    /** Total size of the cache folders, e.g. "0.0Byte", "1.2KB", "3.4MB". */
    public static String getTotalCacheSize(Context context) {
        double size = 0;
        for (File dir : cacheDirs(context)) {
            size += sizeOf(dir);
        }
        String[] units = {"Byte", "KB", "MB", "GB"};
        int i = 0;
        // Divides by 1024 until the value is below 1024 or the unit is GB; e.g. 1,572,864 bytes
        // become 1536 KB, then 1.5, giving "1.5MB".
        while (size >= 1024 && i < units.length - 1) {
            size /= 1024;
            i++;
        }
        // Locale.US keeps the decimal separator a dot whatever the device language.
        return String.format(Locale.US, "%.1f%s", size, units[i]);
    }

    private static File[] cacheDirs(Context context) {
        return new File[]{context.getCacheDir(), context.getExternalCacheDir()};
    }

    private static long sizeOf(File file) {
        if (file == null) {
            return 0;
        }
        File[] files = file.listFiles();
        // listFiles returns null for a plain file or an unreadable directory, so that entry counts
        // by its own length.
        if (files == null) {
            return file.length();
        }
        long size = 0;
        for (File f : files) {
            size += sizeOf(f);
        }
        return size;
    }

    private static void delete(File file) {
        // Children go first, since File.delete cannot remove a non-empty directory; failed deletes
        // are ignored.
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                delete(f);
            }
        }
        file.delete();
    }
}
