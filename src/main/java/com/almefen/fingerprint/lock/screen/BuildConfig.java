package com.almefen.fingerprint.lock.screen;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
