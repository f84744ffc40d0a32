package com.lordenor.zhushou;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
