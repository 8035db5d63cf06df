/*
 * Binds Java to the native "tsf" library and gives the same load, note and stop flow as the
 * "other-tsf" binding. It adds two loaders: one for a fixed asset name and one for any file. All
 * loaders share the public loaded flag, so once any of them succeeds the others do nothing until
 * stop clears it.
 */
package com.solsanix.hsinghaipiano.pp;

import android.content.res.AssetManager;

import mc.BaseRepository;

public final class TsfGlue implements BaseRepository {
    private static final String LIB_NAME = "tsf";

    static {
        // Runs once, when the class is first initialized; a missing library makes
        // System.loadLibrary throw UnsatisfiedLinkError.
        System.loadLibrary(LIB_NAME);
    }

    /** 音色库是否已加载 */
    public boolean loaded = false;

    @Override
    public native boolean init(AssetManager am, String filePath);

    @Override
    public void loadAsset(AssetManager am, String file) {
        // Once any load has succeeded, this returns without reading the new file, even if that
        // file is different.
        if (loaded) {
            return;
        }
        loaded = init(am, file);
    }

    @Override
    public native boolean loadFileName(String file);

    @Override
    public void loadFile(String file) {
        if (loaded) {
            return;
        }
        loaded = loadFileName(file);
    }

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

    public void loadGrandPiano(AssetManager am) {
        if (loaded) {
            return;
        }
        // Same path as loadAsset, with the asset name fixed to "Grandpiano.sf2".
        loaded = init(am, "Grandpiano.sf2");
    }

    public void loadSoundFont(String sf) {
        if (loaded) {
            return;
        }
        // Same as loadFile: the native result is kept, so a failure allows a retry.
        loaded = loadFileName(sf);
    }

    @Override
    public void stop() {
        // reset runs before shutdown, and both are skipped when nothing is loaded.
        if (loaded) {
            reset();
            shutdown();
            loaded = false;
        }
    }


}
