package com.valmeria.pizza;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
