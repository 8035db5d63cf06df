/*
 * Binds Java to the native "other-tsf" library and passes sound font loading, note on and off,
 * sustain and volume calls through to it. The public loaded flag gates loadFile and loadAsset, so
 * only the first successful load takes effect. stop resets and shuts down the native side, then
 * clears the flag so a new load can run.
 */
package com.solsanix.hsinghaipiano.pp;

import android.content.res.AssetManager;

import mc.BaseRepository;

public final class OtherTsfGlue implements BaseRepository {
    private static final String LIB_NAME = "other-tsf";

    static {
        // Runs once, when the class is first initialized; if the library cannot be found,
        // System.loadLibrary throws UnsatisfiedLinkError.
        System.loadLibrary(LIB_NAME);
    }

    /** 音色库是否已加载 */
    public boolean loaded = false;

    @Override
    public native boolean init(AssetManager am, String filePath);

    @Override
    public void loadFile(String file) {
        if (loaded) {
            return;
        }
        // loaded takes the native result, so a failed load (false) leaves the next call free to
        // try again.
        loaded = loadFileName(file);
    }

    @Override
    public void loadAsset(AssetManager am, String file) {
        if (loaded) {
            return;
        }
        loaded = init(am, file);
    }

    @Override
    public native boolean loadFileName(String file);

    @Override
    public native boolean reset();

    @Override
    public native boolean noteOn(int chnNo, int note, int velocity);

    @Override
    public native boolean noteOff(int chnNo, int note);

    public native boolean setSustain(int value);

    public native boolean setVolume(int value);

    @Override
    public native boolean shutdown();

    @Override
    public void stop() {
        // Both native calls are skipped when nothing is loaded, and their results are ignored, so
        // loaded becomes false even if they report failure.
        if (loaded) {
            reset();
            shutdown();
            loaded = false;
        }
    }


}
