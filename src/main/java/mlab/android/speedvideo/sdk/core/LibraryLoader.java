package mlab.android.speedvideo.sdk.core;

import mlab.android.speedvideo.sdk.lib.VmosEngine;

/**
 * Loads the vMOS engine library once; SpeedSDKAgent loads it before the first event.
 */
public final class LibraryLoader {

    private static volatile boolean loaded = false;

    private LibraryLoader() {
    }

    public static synchronized boolean load() {
        if (!loaded) {
            loaded = VmosEngine.load();
        }
        return loaded;
    }

    public static boolean isLoaded() {
        return loaded;
    }

    /**
     * True when the engine can score, i.e. the library is loaded.
     */
    public static boolean check() {
        return loaded;
    }
}
