// Stand-in for the app's HTTP server (see StandInServer.kt): the sheets' music as that server would store it,
// written by hand as note lines and turned into the forms the app reads (raw, MusicXML stave, keyboard layout).
package standin.server

import app.player.PracticeRecorder
import java.io.ByteArrayOutputStream
import java.util.Base64

/** finger: 1..5 left hand, 6..10 right hand; limit: the level bits (logicEnd), 1 where a level closes. */
class Note(val note: Int, val tick: Int, val dur: Int, var finger: Int, var limit: Int = 0) {
    val right = finger in 6..11
}

object Music {
    const val TIMEBASE = 480
    private val steps = mapOf('C' to 0, 'D' to 2, 'E' to 4, 'F' to 5, 'G' to 7, 'A' to 9, 'B' to 11)

    /** A line is "E4/1 D4+G4/.5 R/1 | …": notes joined by '+' sound together, R rests, the number counts beats; '|' ends a bar. */
    fun notes(line: String, right: Boolean): List<Note> {
        val out = mutableListOf<Note>()
        var tick = 0
        for (bar in line.split('|')) {
            for (token in bar.trim().split(Regex("\\s+")).filter { it.isNotEmpty() }) {
                val (names, beats) = token.split('/')
                val dur = (beats.toDouble() * TIMEBASE).toInt()
                if (names != "R") for (name in names.split('+')) {
                    val p = pitch(name)
                    out += Note(p, tick, dur, if (right) 6 + (p % 12) * 5 / 12 else 5 - (p % 12) * 5 / 12)
                }
                tick += dur
            }
            if (right) out.lastOrNull()?.limit = 1
        }
        return out
    }

    fun pitch(name: String): Int {
        var p = steps.getValue(name[0]) + 12 * (name.last().digitToInt() + 1)
        if ('#' in name) p++
        if (name.length == 3 && name[1] == 'b') p--
        return p
    }

    fun isBlack(note: Int) = note % 12 in setOf(1, 3, 6, 8, 10)

    /** The raw as SheetParser.parseFromBase64 reads it: a tempo record, note records, a terminator; rail-fence, then Base64. */
    fun raw(notes: List<Note>, tempo: Int, rows: Int): String {
        val out = ByteArrayOutputStream()
        fun put(v: Int, n: Int) { for (i in n - 1 downTo 0) out.write(v shr (8 * i) and 255) }
        put(0, 4); put(tempo, 4)
        for (n in notes.sortedBy { it.tick }) { put(n.note, 1); put(n.tick, 3); put(80, 1); put(n.finger or (n.limit shl 4), 1); put(n.dur, 2) }
        out.write(0x7F)
        return Base64.getEncoder().encodeToString(PracticeRecorder.railFenceEncode(out.toByteArray(), rows))
    }

    /** The inverse of PracticeRecorder.railFenceEncode (depth in the last byte), found by encoding the positions. */
    fun railDecode(data: ByteArray): ByteArray {
        val n = data.size - 1
        val pos = IntArray(n)
        for (shift in 0..16 step 8) {
            val enc = PracticeRecorder.railFenceEncode(ByteArray(n) { (it shr shift).toByte() }, data[n].toInt())
            for (j in 0 until n) pos[j] = pos[j] or ((enc[j].toInt() and 255) shl shift)
        }
        return ByteArray(n).also { for (j in 0 until n) it[pos[j]] = data[j] }
    }

    private val types = mapOf(240 to "eighth", 480 to "quarter", 720 to "quarter.", 960 to "half", 1440 to "half.", 1920 to "whole")

    /** The stave for staff mode: a two-staff MusicXML score of the same notes. */
    fun musicXml(title: String, notes: List<Note>, bars: Int, beats: Int): String {
        val bar = beats * TIMEBASE
        val sb = StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><score-partwise version=\"3.1\"><work><work-title>$title</work-title></work>")
        sb.append("<part-list><score-part id=\"P1\"><part-name>Piano</part-name></score-part></part-list><part id=\"P1\">")
        for (m in 0 until bars) {
            sb.append("<measure number=\"${m + 1}\">")
            if (m == 0) sb.append("<attributes><divisions>$TIMEBASE</divisions><key><fifths>0</fifths></key><time><beats>$beats</beats><beat-type>4</beat-type></time>" +
                    "<staves>2</staves><clef number=\"1\"><sign>G</sign><line>2</line></clef><clef number=\"2\"><sign>F</sign><line>4</line></clef></attributes>")
            for (staff in 1..2) {
                if (staff == 2) sb.append("<backup><duration>$bar</duration></backup>")
                var at = m * bar
                var last = -1
                for (n in notes.filter { it.right == (staff == 1) && it.tick / bar == m }.sortedBy { it.tick }) {
                    if (n.tick > at) sb.append(note(null, n.tick - at, staff, false)).also { at = n.tick }
                    sb.append(note(n.note, n.dur, staff, n.tick == last))
                    if (n.tick != last) at = n.tick + n.dur
                    last = n.tick
                }
                if (at < (m + 1) * bar) sb.append(note(null, (m + 1) * bar - at, staff, false))
            }
            sb.append("</measure>")
        }
        return sb.append("</part></score-partwise>").toString()
    }

    private fun note(p: Int?, dur: Int, staff: Int, chord: Boolean): String {
        val type = types[dur] ?: "quarter"
        val pitch = if (p == null) "<rest/>" else {
            val names = "C C D D E F F G G A A B"
            val step = names[(p % 12) * 2]
            "<pitch><step>$step</step>${if (isBlack(p)) "<alter>1</alter>" else ""}<octave>${p / 12 - 1}</octave></pitch>"
        }
        return "<note>${if (chord) "<chord/>" else ""}$pitch<duration>$dur</duration><type>${type.trimEnd('.')}</type>" +
                "${if (type.endsWith('.')) "<dot/>" else ""}<staff>$staff</staff></note>"
    }

    /** The keyboard and falling-note area for a screen of sx × sy dp at pixel ratio pr: 61 keys, C2 to C7; whole pixels, as the player reads them. */
    fun layout(sx: Int, sy: Int, pr: Float, touchable: Boolean): Map<String, Any?> {
        val width = (sx * pr).toInt()
        val height = (sy * pr).toInt()
        val begin = 36
        val end = 96
        val whites = (begin..end).count { !isBlack(it) }
        val ww = width / whites
        val bw = ww * 3 / 5
        val kh = height * 3 / 10
        var white = 0
        val keys = (begin..end).map { n ->
            val black = isBlack(n)
            val x = if (black) white * ww - bw / 2 else (white++) * ww
            mapOf("note" to n, "x" to x, "y" to 0, "width" to if (black) bw else ww, "height" to if (black) kh * 5 / 8 else kh,
                "isBlackKey" to black, "normal" to if (black) "#222222" else "#FFFFFF", "highlight" to "#F7AA1D",
                "text" to if (n % 12 == 0) "C${n / 12 - 1}" else "")
        }
        val point = { x: Double, y: Int -> mapOf("x" to x, "y" to y) }
        val background = mapOf("colors" to listOf("#1B1D2B", "#2A2D44"), "cover" to "", "end" to point(0.0, 1), "id" to 1, "image" to "",
            "blurImage" to "", "locations" to listOf(0, 1), "selected" to true, "start" to point(0.0, 0))
        val draw = mapOf("backgroundStyle" to background, "blackWidth" to bw, "whiteWidth" to ww, "cornerRadiusNote" to 6, "doReMiFontSize" to 12,
            "fingerFontSize" to 14, "hps" to 200, "leftHand" to "#2078F7", "leftHandMarked" to "#0E4FB0", "rightHand" to "#F7AA1D",
            "rightHandMarked" to "#C47F00", "levelFontSize" to 12, "levelLine" to "#33FFFFFF", "levelLineHeight" to 1, "marginNote" to 1,
            "progressBarHeight" to 4, "separator" to "#2078F7", "separatorHeight" to 6)
        return mapOf("bars" to listOf(mapOf("color" to "#2078F7", "height" to 6, "width" to width, "x" to 0, "y" to 0)),
            "beginNote" to begin, "endNote" to end, "drawStyle" to draw, "fullWidth" to whites * ww, "keyWidthBlack" to bw,
            "keyWidthWhite" to ww, "keyboardHeight" to kh, "keyboardPixelHeight" to kh, "keyboardY" to height - kh, "keys" to keys,
            "sequenceY" to 0, "sideGap" to 0, "tickUnit" to TIMEBASE, "touchable" to touchable, "touchableNoteStart" to begin,
            "touchableNoteEnd" to end, "width" to width, "x" to 0)
    }

    /** A practice log as PracticeRecorder.exportEncoded writes it: its arguments, its result and its note events. */
    class Log(val args: Map<Int, Int>, val result: IntArray?, val events: List<Map<String, Any>>)

    fun readLog(content: String): Log? {
        val b = try { railDecode(Base64.getMimeDecoder().decode(content)) } catch (e: Exception) { return null }
        fun num(at: Int, n: Int) = (0 until n).fold(0) { v, k -> (v shl 8) or (b[at + k].toInt() and 255) }
        val args = mutableMapOf<Int, Int>()
        var result: IntArray? = null
        val events = mutableListOf<Map<String, Any>>()
        var i = 0
        while (i < b.size) {
            val code = b[i].toInt() and 255
            val size = when (code) { 79 -> 18; 84, 91 -> 10; 85 -> 9; in 32..54, in 80..90, 126, 127 -> 8; else -> break }
            if (i + size > b.size) break
            when (code) {
                in 32..54 -> args[code] = num(i + 5, 3)
                79 -> result = intArrayOf(num(i + 1, 2), num(i + 3, 2), num(i + 5, 2), num(i + 7, 2), num(i + 9, 2), num(i + 11, 3), num(i + 14, 2), num(i + 16, 2))
                84, 85, 91 -> events += mapOf("type" to when (code) { 84 -> "noteOn"; 85 -> "noteOff"; else -> "miss" }, "at" to num(i + 1, 4).toLong(),
                    "sequenceTime" to num(i + 5, 3), "note" to b[i + 8].toInt(), "velocity" to if (code == 84) b[i + 9].toInt() else 0,
                    "hand" to if (code == 91) b[i + 9].toInt() else 0, "hit" to if (code == 91) -1 else 1, "duration" to 0L, "mt" to 0, "star" to 0, "reason" to "")
            }
            i += size
        }
        return if (args.isEmpty() && result == null) null else Log(args, result, events)
    }
}
