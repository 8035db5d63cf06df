package mc;

import android.content.res.AssetManager;

/**
 * A synthesizer behind JNI (TsfGlue, OtherTsfGlue): sound fonts load from the assets or a file, notes
 * play on channels, stop() unloads.
 */
public interface BaseRepository {
    boolean init(AssetManager am, String filePath);

    void loadAsset(AssetManager am, String file);

    boolean loadFileName(String file);

    void loadFile(String file);

    boolean reset();

    boolean noteOn(int chnNo, int note, int velocity);

    boolean noteOff(int chnNo, int note);

    boolean shutdown();

    void stop();
}
