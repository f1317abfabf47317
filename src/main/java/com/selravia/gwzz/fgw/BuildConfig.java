package com.selravia.gwzz.fgw;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
