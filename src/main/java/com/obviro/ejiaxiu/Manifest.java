/*
 * Holds the custom permission name used for JPush messages.
 */
package com.obviro.ejiaxiu;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.obviro.ejiaxiu.permission.JPUSH_MESSAGE";
    }
}
