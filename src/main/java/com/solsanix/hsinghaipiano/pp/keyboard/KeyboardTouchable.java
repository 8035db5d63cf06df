/*
 * Builds a touch-playable keyboard in which each key of the layout style becomes a
 * PianoKeyTouchable. All keys share one touch listener, the white and black key styles, and the
 * star and error icons. Touching a key sends a note-on to keyboardListener, while lifting or
 * cancelling sends a note-off to both PPDeviceHolder and the listener. In play mode 1 a
 * half-transparent black overlay view is added, and the overlay text is centred on a note and
 * shows its name.
 */
package com.solsanix.hsinghaipiano.pp.keyboard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.solsanix.hsinghaipiano.R;
import com.solsanix.hsinghaipiano.midi.device.PPDeviceHolder;
import com.solsanix.hsinghaipiano.pp.entity.KeyStyle;
import com.solsanix.hsinghaipiano.pp.entity.NotePosition;
import com.solsanix.hsinghaipiano.pp.entity.SequenceLayoutKey;
import com.solsanix.hsinghaipiano.pp.entity.SequenceLayoutStyle;

import app.util.DisplayUtils;

public class KeyboardTouchable extends Keyboard {
    public KeyStyle whiteKeyStyle2 = KeyStyle.whiteStyle();
    public KeyStyle blackKeyStyle2 = KeyStyle.blackStyle();

    public OnTouchListener keyTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent motionEvent) {
            // Returning false for other views lets the touch go elsewhere. Returning true for keys
            // keeps the gesture, so its UP or CANCEL arrives here.
            if (!(v instanceof PianoKey)) {
                return false;
            }
            PianoKey pk = (PianoKey) v;
            motionEvent.getY();

            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Every press passes the fixed value 120, so where the key is touched makes no
                    // difference.
                    if (keyboardListener != null) {
                        keyboardListener.receiveNoteOn(pk.getNote(), (byte)120, (byte)0);
                    }
                    break;
                // CANCEL is handled like UP, so a gesture taken over by a parent still ends the
                // note.
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // Both note-off calls, including the device one, happen only when a listener
                    // is set.
                    if (keyboardListener != null) {
                        PPDeviceHolder.INSTANCE.playNoteOff(pk.getNote(), (byte)0);
                        keyboardListener.receiveNoteOff(pk.getNote(), (byte)0);
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    };

    public KeyboardTouchable(Context context) {
        super(context);
    }

    @Override
    public void createOverlayView() {
        if (this.playModel == 1) {
            overlayView = new View(getContext());
            overlayView.setBackgroundColor(Color.BLACK);
            overlayView.setAlpha(0.5f);
            overlayView.setZ(2.5f);
            addView(overlayView);
        }
    }

    @Override
    public void createKeys(int startNote, int endNote) {
        SequenceLayoutStyle layoutStyle = getSequenceLayoutStyle();

        if (layoutStyle == null) {
            return;
        }
        Context context = getContext();
        Drawable starLight = context.getDrawable(R.drawable.icon_stage_star_light);
        Drawable starGray = context.getDrawable(R.drawable.icon_stage_star_gray);
        Drawable keyError = context.getDrawable(R.drawable.icon_hit_error);

        for (SequenceLayoutKey key : layoutStyle.keys) {

            PianoKeyTouchable pk = new PianoKeyTouchable(context);
            pk.setShowOctaveNote(true);
            pk.setKeyLayout(key);
            pk.setKbStarLight(starLight);
            pk.setKbStarGray(starGray);
            pk.setKeyError(keyError);

            // Black keys get a higher Z than white keys so they draw on top where they overlap;
            // the overlay's 2.5 sits above both.
            if (key.isBlackKey) {
                pk.setKeyStyle(blackKeyStyle2);
                pk.setZ(2.0f);
            } else {
                pk.setKeyStyle(whiteKeyStyle2);
                pk.setZ(1.0f);
            }

            // The cast keeps the low 8 bits, so a note number above 127 becomes negative.
            pk.setNote((byte) key.note);
            pk.setOnTouchListener(keyTouchListener);
            pk.updateLayers();

            addView(pk);
        }
    }

    @Override
    public void layoutOverlayText(NotePosition notePosition) {
        if (overlayText != null) {
            int width = getResources().getDimensionPixelSize(R.dimen.dimen_dp_60);
            int height = getHeight();
            int padding1 = getResources().getDimensionPixelSize(R.dimen.dimen_dp_20);
            // Example: a note spanning 100 to 140 px gives centerX 120, and the 60dp box is
            // centred there, from 10dp below the keyboard top down to the view's bottom.
            int centerX = (notePosition.getLeft() + notePosition.getRight()) / 2;
            overlayText.layout(centerX - (width / 2), height - keyboardHeight + (padding1 / 2), centerX + (width / 2), height);
            // The note modulo 12 picks the name, so every octave shows the same names.
            overlayText.setText(NOTE_NAMES[notePosition.getNote() % 12]);
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        int width = r - l;
        int height = b - t;

        if (overlayView != null) {
            // The overlay spans the full width, from the keyboard's top down to 120dp above the
            // view's bottom.
            overlayView.layout(0, height - keyboardHeight, width, (int) (height - DisplayUtils.dpToPxFloat(getContext(), 120.0f)));
        }
    }
}
