package com.evnotec.cn.fielddefender.uc;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
