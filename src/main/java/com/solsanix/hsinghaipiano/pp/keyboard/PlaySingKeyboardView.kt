/*
 * Shows a row of chord keys read from a JSON asset, lights each key whose chord notes under
 * fingers 6 to 11 are all among the current notes, and turns key touches into note-on and note-off
 * calls. setPlaySingChord parses the asset and adds one equal-width key per chord, tagging each
 * key with its PlaySingChord. updateKeys and showKeys pass a SparseArray of notes to refreshKeys,
 * which stores them in heldNotes (except in introduce mode) and sets each key's lit state. A
 * touch-down plays only when heldNotes covers the touched chord, and the output goes to the
 * listener from setKeyboardListener. Detaching resets the device from PPDeviceHolder.
 */
package com.solsanix.hsinghaipiano.pp.keyboard

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import animation.readStreamAsString
import animation.tryRun
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.databinding.PlaySingKeyboardLayoutBinding
import com.solsanix.hsinghaipiano.midi.MidiMessageReceiver
import com.solsanix.hsinghaipiano.midi.device.PPDeviceHolder
import com.solsanix.hsinghaipiano.midi.entity.PlayHand
import com.solsanix.hsinghaipiano.pojo.ChordValue
import com.solsanix.hsinghaipiano.pojo.PlaySingChord
import com.solsanix.hsinghaipiano.widget.WaveButton
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * 弹唱键盘控件的布局
 */
class PlaySingKeyboardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var binding: PlaySingKeyboardLayoutBinding

    private var keyboardListener: MidiMessageReceiver? = null

    /**
     * Set by refreshKeys to all notes of the matched chord; when several keys match, the last
     * matching child in the row wins.
     */
    private var chordNotes: List<Int>? = null

    /**
     * Notes from the latest non-introduce refresh; while null, a touch-down neither plays the wave
     * nor sends anything.
     */
    private var heldNotes: List<Int>? = null

    init {
        binding = PlaySingKeyboardLayoutBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
    }

    fun setKeyboardListener(keyboardListener: MidiMessageReceiver) {
        this.keyboardListener = keyboardListener
    }

    /**
     * 根据指定的和弦样式设置键盘
     */
    fun setPlaySingChord(chord: String?) {
        // A null or empty name loads nothing and leaves any existing keys as they are.
        if (chord.isNullOrEmpty()) {
            return
        }
        tryRun {
            // The asset path comes from the chord name, so chord "C" reads chord_mode/C.json.
            val open = context.assets.open("chord_mode/$chord.json")
            val jsonString = open.readStreamAsString()
            val listType = Types.newParameterizedType(
                MutableList::class.java,
                PlaySingChord::class.java
            )
            // fromJson may return null, which addKeys treats as an empty list.
            val keyList: List<PlaySingChord>? = Moshi.Builder().build().adapter<List<PlaySingChord>>(listType).fromJson(jsonString)
            // Keys are appended to rootLayout, and nothing is removed first, so loading twice adds
            // a second set after the first.
            addKeys(keyList)
        }
    }

    /**
     * 添加和弦键位
     */
    private fun addKeys(keyList: List<PlaySingChord>?) {
        // Zero width with weight 1 splits the row equally among keys; every key shares this one
        // params object.
        val params = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT).apply {
            weight = 1.0f
        }
        keyList?.forEachIndexed { index, item ->
            val layout = LayoutInflater
                .from(context)
                .inflate(R.layout.play_sing_keyboard_item_layout, null) as RelativeLayout
            // index selects both the colour and the "1"-based title, so it must stay below the
            // seven entries in chordViewColorList.
            setupKey(index, layout, item)
            layout.layoutParams = params
            binding.rootLayout.addView(layout)
        }
    }

    // 当前显示和弦对应的颜色
    private val chordViewColorList: ArrayList<Int> =
        arrayListOf(
            Color.parseColor("#FFF74242"),
            Color.parseColor("#FFF5971A"),
            Color.parseColor("#FF82C91E"),
            Color.parseColor("#FF24B6E0"),
            Color.parseColor("#FF2185FF"),
            Color.parseColor("#FF7950F2"),
            Color.parseColor("#FFCC43EE")
        )

    /**
     * 按键配置
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupKey(index: Int, layout: RelativeLayout, chord: PlaySingChord) {
        // The tag lets the touch handler and refreshKeys read the chord back; refreshKeys casts
        // the tag of every RelativeLayout child to PlaySingChord.
        layout.tag = chord
        // The item layout must hold the WaveButton as child 0 and the TextView as child 1, or the
        // key is left unconfigured.
        layout.getChildAt(0).also {
            (it as? WaveButton)?.let { waveButton ->
                waveButton.duration = 500L
                waveButton.initialRadius = 120f
                waveButton.style = Paint.Style.STROKE
                waveButton.normalColor = chordViewColorList[index]
                waveButton.title = "${index + 1}"
                waveButton.setLit(false)
                waveButton.interpolator = LinearOutSlowInInterpolator()

                waveButton.setOnTouchListener { _, event ->
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            // 按下时若当前音符包含该和弦的音符，则触发波纹动画并发送音符
                            layout.tag?.let { tag ->
                                if (tag is PlaySingChord) {
                                    // Uses the same test as matchesChord: chord notes {60 at
                                    // finger 6, 64 at finger 8, 48 at finger 2} need only 60 and
                                    // 64, so held [60, 64, 67] passes.
                                    val pair = heldNotes?.let { held ->
                                        held.containsAll(
                                            tag.value
                                                .filter { item -> item.finger in 6..11 }
                                                .map { cv -> cv.note }
                                        )
                                    } ?: false
                                    if (pair) {
                                        waveButton.playWave()
                                        // Press sends every held note, not the chord's notes.
                                        heldNotes?.let { notes -> sendNotes(notes, true) }
                                    }
                                }
                            }
                        }

                        MotionEvent.ACTION_UP -> {
                            // 按键被松开
                            layout.tag?.let { tag ->
                                if (tag is PlaySingChord) {
                                    // Release sends note-off for all chord notes, including those
                                    // outside fingers 6 to 11, so it can cover notes the press
                                    // never sent.
                                    sendNotes(tag.value.map { cv -> cv.note }, false)
                                }
                            }
                        }

                        MotionEvent.ACTION_CANCEL -> {
                            // 按键事件被取消
                            layout.tag?.let { tag ->
                                if (tag is PlaySingChord) {
                                    sendNotes(tag.value.map { cv -> cv.note }, false)
                                }
                            }
                        }
                    }
                    // Returning true consumes the gesture so that the later UP and CANCEL events
                    // reach this listener.
                    true
                }
            }
        }
        layout.getChildAt(1).also {
            if (it is TextView) {
                it.text = chord.key
            }
        }
    }

    /**
     * 根据当前音符更新键位的点亮状态，input 为 true 时匹配的键位播放波纹
     */
    fun updateKeys(
        localKeys: SparseArray<PlayHand>?,
        remoteKey: SparseArray<PlayHand>?,
        input: Boolean = false
    ) {
        // An empty array returns early, so heldNotes and the lit states keep their previous
        // values.
        if (localKeys == null || localKeys.size() == 0) {
            return
        }
        refreshKeys(localKeys, input = input)
    }

    fun showKeys(localKeys: SparseArray<PlayHand>?, isIntroduce: Boolean) {
        // Unlike updateKeys, an empty array still refreshes. It unlights every chord that has a
        // note under fingers 6 to 11, because containsAll of an empty list is true.
        if (localKeys == null) {
            return
        }
        // lit = true makes matches call showLit instead of setLit(true), and isIntroduce keeps
        // heldNotes unchanged.
        refreshKeys(localKeys, true, isIntroduce)
    }

    private fun refreshKeys(
        localKeys: SparseArray<PlayHand>,
        lit: Boolean = false, // 点亮
        isIntroduce: Boolean = false,
        input: Boolean = false
    ) {
        // Only the SparseArray keys are used as notes, in ascending key order; the PlayHand values
        // do not affect the result.
        val notes = ArrayList<Int>()
        for (i in 0 until localKeys.size()) {
            val note = localKeys.keyAt(i)
            // 取出每个键对应的 PlayHand 实体对象
            val playHand = localKeys.valueAt(i)
            notes.add(note)
        }
        if (!isIntroduce) {
            heldNotes = notes
        }
        val count = binding.rootLayout.childCount
        for (i in 0 until count) {
            val child = binding.rootLayout.getChildAt(i)
            if (child is RelativeLayout) {
                child.apply {
                    val chord = child.tag as PlaySingChord
                    val keyBtn = child.getChildAt(0)
                    if (keyBtn is WaveButton) {
                        // Every matching key is lit, so several keys can be lit at the same time.
                        if (matchesChord(notes, chord.value)) {
                            if (lit) keyBtn.showLit() else keyBtn.setLit(true)
                            if (input) keyBtn.playWave()
                            chordNotes = chord.value.map { cv -> cv.note }
                        } else {
                            keyBtn.setLit(false)
                        }
                    }
                }
            }
        }
    }

    /**
     * 判断 notes 是否包含和弦中指位 6~11 对应的全部音符
     */
    private fun matchesChord(notes: List<Int>, value: List<ChordValue>): Boolean {
        val filter = value
            .filter { item -> item.finger in 6..11 }
        val compareList: List<Int> = filter
            .map { cv -> cv.note }
        // A chord with no finger 6 to 11 entries yields an empty compareList and therefore always
        // matches.
        return notes.containsAll(compareList)
    }

    /**
     * 通过 keyboardListener 发送音符的按下或松开
     */
    private fun sendNotes(notes: List<Int>?, on: Boolean) {
        // A null list or a missing listener sends nothing; each note is converted to a byte and
        // sent in its own call.
        notes?.forEach { note ->
            if (on) {
                keyboardListener?.receiveNoteOn(
                    note.toByte(),
                    120.toByte(),
                    0
                )
            } else {
                keyboardListener?.receiveNoteOff(
                    note.toByte(),
                    0
                )
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Leaving the window resets the shared device so that no notes remain sounding from this
        // view.
        PPDeviceHolder.device().resetAll()
    }

}
