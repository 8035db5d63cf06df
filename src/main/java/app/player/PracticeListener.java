/*
 * Declares the callbacks through which a practice session reports its state: lifecycle changes
 * (start, pause, resume, wait, reset, restart, finish), progress and time updates, hand and light
 * hints, single notes played or released, messages, and per-unit results and segment state. The
 * interface holds only signatures and fixes no call order or thread.
 */
package app.player;

import android.util.SparseArray;

import com.solsanix.hsinghaipiano.midi.entity.PlayHand;
import com.solsanix.hsinghaipiano.pp.entity.PlayNote;
import com.solsanix.hsinghaipiano.pp.entity.PracticeHint;
import com.solsanix.hsinghaipiano.pp.entity.PracticeResult;
import com.solsanix.hsinghaipiano.pp.entity.UnitPlayedState;

public interface PracticeListener {
    void onStarted();

    void onFinished();

    void onPaused();

    void onResumed();

    void onWaiting();

    void onReset();

    void onRestart();

    void onHintShown(PracticeHint hint);

    void onProgress(int track);

    void onTimeUpdated(long millis, long totalMillis);

    void onResetProgress();

    void onHandsUpdated(SparseArray<PlayHand> leftHand, SparseArray<PlayHand> rightHand, boolean show);

    void onNextLights(SparseArray<PlayHand> nextHands, boolean showRight);

    void onNoteReleased(PlayNote note);

    void onNotePlayed(PlayNote note);

    void onMessage(String message, int level);

    void onUnitChanged(int unitLevel);

    void onUnitResult(PracticeResult unitResult, int pointAt, UnitPlayedState status);

    void onSegmentUpdated(int unitLevel, int currentIndex, long current, long max, int status);

}
