/*
 * Holds one compile-time flag, ENABLED, fixed at false.
 */
package com.umeng.onlineconfig.proguard;

public final class ProguardConstants {
    public static final boolean ENABLED = false;
}
