/*
 * Records one practice session twice: as a compact binary log in an in-memory byte buffer and as a
 * JSON summary with an event list. Most binary records hold a one-byte code from EventType or
 * ArgumentType, a four-byte big-endian count of milliseconds since the session began, and a
 * three-byte big-endian value. Note records append note and hand or velocity bytes, and the result
 * record carries counters instead of a time. The first record that needs a timestamp writes the
 * start header and configuration. exportEncoded hands the buffer out once, scrambled by a
 * rail-fence permutation and Base64-encoded.
 */
package app.player;

import android.os.SystemClock;
import android.util.Base64;

import com.solsanix.hsinghaipiano.pp.entity.PracticeConfig;
import com.solsanix.hsinghaipiano.pp.entity.PracticePhase;
import com.solsanix.hsinghaipiano.pp.entity.PracticeResult;

import java.io.ByteArrayOutputStream;
import java.util.Date;
import java.util.Random;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public final class PracticeRecorder {

    public int sheetId;
    public PracticePhase phase;
    public int planStart;
    public int planEnd;
    public PracticeConfig config;
    /**
     * writeStart fills this with sheet, range and factor fields only in rhythm mode, while
     * writeResult adds the result counters whenever it is non-null.
     */
    public JsonObject summary;
    /**
     * JSON event list that starts with the begin entry added by the constructor and grows through
     * addNoteEvent; exportEncoded empties it.
     */
    public JsonArray events;
    /**
     * Zero means the header has not been written yet, which timestampBytes checks so it can write
     * the header on first use. After that it holds SystemClock.uptimeMillis() at the start, the
     * base for every four-byte timestamp.
     */
    public long startTimeMillis;
    /**
     * Set only after a non-empty buffer has been exported; every later exportEncoded call then
     * returns null.
     */
    public boolean exported;
    public ByteArrayOutputStream buffer;
    /**
     * Must be set through setRhythmMode before the header is written, because writeStart reads it
     * only at that moment.
     */
    public boolean rhythmMode;

    public PracticeRecorder(int sheetId, PracticePhase phase, int startTick, int endTick, PracticeConfig config) {
        startTimeMillis = 0;
        exported = false;
        buffer = new ByteArrayOutputStream();
        rhythmMode = false;
        this.sheetId = sheetId;
        this.phase = phase;
        this.planStart = startTick;
        this.planEnd = endTick;
        this.config = config;
        summary = new JsonObject();
        events = new JsonArray();
        JsonObject info = new JsonObject();
        info.addProperty("type", "begin");
        // sequenceTime evaluates to -2000 and at is 0, while note events added later store their
        // at plus 1996.
        info.addProperty("sequenceTime", -1000 + -1000);
        info.addProperty("at", 0);
        events.add(info);
    }

    /**
     * ByteArrayOutputStream.write(byte[]) declares IOException, so the call needs a catch; any
     * exception is dropped and the record is lost.
     */
    public final void writeBytes(byte[] bytes) {
        try {
            buffer.write(bytes);
        } catch (Exception ignored) {
        }
    }

    /**
     * Builds an eight-byte record: code, four-byte elapsed time, then the value cut to its low 24
     * bits. If no header exists yet, timestampBytes writes it before this record is appended, so
     * the header always comes first in the buffer.
     */
    public void writeArgument(ArgumentType argumentType, int value) {
        byte[] values = new byte[8];
        values[0] = (byte) ArgumentType.codeOf(argumentType);
        copyInto(values, 1, timestampBytes());
        copyInto(values, 5, encodeBigEndian(value, 3));
        writeBytes(values);
    }

    /**
     * Overwrites bytes in place starting at from; originBytes must have room for from plus
     * appendBytes.length, or ArrayIndexOutOfBoundsException is thrown.
     */
    public final void copyInto(byte[] originBytes, int from, byte[] appendBytes) {
        for (int i = 0; i < appendBytes.length; i++) {
            originBytes[i + from] = appendBytes[i];
        }
    }

    public final void writeEvent(EventType eventType) {
        writeEventWithValue(eventType, 0);
    }

    public final void writeEventWithValue(EventType eventType, int value) {
        byte[] values = new byte[8];
        values[0] = (byte) EventType.codeOf(eventType);
        copyInto(values, 1, timestampBytes());
        copyInto(values, 5, encodeBigEndian(value, 3));
        writeBytes(values);
    }

    /**
     * Writes the header: the start code, wall-clock seconds since the epoch in four bytes, and
     * three zero bytes. startTimeMillis is first set to the wall clock and then replaced by uptime
     * before the argument records are written. Because it is non-zero by then, their
     * timestampBytes calls do not re-enter writeStart.
     */
    public final void writeStart() {
        startTimeMillis = new Date().getTime();
        byte[] bytes = new byte[8];
        bytes[0] = (byte) EventType.codeOf(EventType.start);
        // Dividing by 1000 turns milliseconds into seconds so the count fits in an int and in four
        // bytes.
        copyInto(bytes, 1, encodeBigEndian((int) (startTimeMillis / 1000), 4));
        bytes[7] = 0;
        bytes[6] = 0;
        bytes[5] = 0;
        writeBytes(bytes);
        // From here on, timestamps count uptime milliseconds, which are monotonic and unaffected
        // by wall-clock changes.
        startTimeMillis = SystemClock.uptimeMillis();
        writeArgument(ArgumentType.sheetId, sheetId);
        writeArgument(ArgumentType.phase, phase.ordinal());
        writeArgument(ArgumentType.hand, config.hand.ordinal());
        writeArgument(ArgumentType.mode, config.mode.ordinal());
        writeArgument(ArgumentType.metronome, config.metronome ? 1 : 0);
        writeArgument(ArgumentType.lightHint, config.lightHint ? 1 : 0);
        writeArgument(ArgumentType.blockKeyboard, config.blockKeyboard ? 1 : 0);
        // Fractions are stored as hundredths, so a speed of 0.75 becomes 75; the cast truncates
        // toward zero.
        writeArgument(ArgumentType.speed, (int) (config.speed * 100F));
        writeArgument(ArgumentType.showHitNote, config.showHitNote.ordinal());
        writeArgument(ArgumentType.planStart, planStart);
        writeArgument(ArgumentType.planEnd, planEnd);
        writeArgument(ArgumentType.localNotePlay, config.localNotePlay.ordinal());
        writeArgument(ArgumentType.platform, 1);
        writeArgument(ArgumentType.nonsenseFactor, (int) (config.nonsenseFactor * 100F));
        writeArgument(ArgumentType.configId, config.id);
        writeArgument(ArgumentType.configVersion, config.version);
        // The summary fields are copied only when rhythm mode was set beforehand. play_time uses
        // integer division, so a planEnd of 95500 gives 95.
        if (rhythmMode) {
            summary.addProperty("sheet_id", sheetId);
            summary.addProperty("start_tick", planStart);
            summary.addProperty("end_tick", planEnd);
            summary.addProperty("play_time", planEnd / 1000);
            summary.addProperty("factor", (int) (config.nonsenseFactor * 100F));
            summary.add("events", events);
        }
    }

    /**
     * A finished record with value 3 marks an abandoned session; markCompleted writes 0 and
     * markFinishedAuto writes 1.
     */
    public void markAbandoned() {
        writeEventWithValue(EventType.finished, 3);
    }

    public void markCompleted() {
        writeEventWithValue(EventType.finished, 0);
    }

    /**
     * Emits the low len bytes of value, most significant first, and drops the higher bits.
     * Example: 70000 (0x011170) with len 3 gives 0x01, 0x11, 0x70, and with len 2 it gives 0x11,
     * 0x70. A negative value keeps its two's-complement low bytes.
     */
    public final byte[] encodeBigEndian(int value, int len) {
        int bits = 8 * (len - 1);
        byte[] output = new byte[len];
        int index = 0;
        while (bits >= 0) {
            output[index] = (byte) (value >> bits & 255);
            bits -= 8;
            index++;
        }
        return output;
    }

    public void setRhythmMode(boolean isRhythmMode) {
        rhythmMode = isRhythmMode;
    }

    public void writeLightTurnedOn() {
        writeEvent(EventType.lightTurnedOn);
    }

    /**
     * Ten-byte record: code, timestamp, tick cast to int and kept to 24 bits, note, then hand.
     * Ticks of 16,777,216 or more wrap around.
     */
    public void writeNoteMiss(byte note, long tick, byte hand) {
        byte[] bytes = new byte[10];
        bytes[0] = (byte) EventType.codeOf(EventType.noteMiss);
        copyInto(bytes, 1, timestampBytes());
        copyInto(bytes, 5, encodeBigEndian((int) tick, 3));
        bytes[8] = note;
        bytes[9] = hand;
        writeBytes(bytes);
    }

    /**
     * Nine-byte record with the same layout as a note-on but without a velocity byte.
     */
    public void writeNoteOff(byte note, long tick) {
        byte[] bytes = new byte[9];
        bytes[0] = (byte) EventType.codeOf(EventType.noteOff);
        copyInto(bytes, 1, timestampBytes());
        copyInto(bytes, 5, encodeBigEndian((int) tick, 3));
        bytes[8] = note;
        writeBytes(bytes);
    }

    public void writeNoteOn(byte note, byte velocity, long tick) {
        byte[] bytes = new byte[10];
        bytes[0] = (byte) EventType.codeOf(EventType.noteOn);
        copyInto(bytes, 1, timestampBytes());
        copyInto(bytes, 5, encodeBigEndian((int) tick, 3));
        bytes[8] = note;
        bytes[9] = velocity;
        writeBytes(bytes);
    }

    public void writePause() {
        writeEvent(EventType.pause);
    }

    /**
     * Eighteen-byte record with no timestamp: the playResult code, five two-byte counters, a
     * three-byte total score, a two-byte star count and a two-byte cost percentage. Counters above
     * 65,535 and scores above 16,777,215 lose their high bits. Because it never calls
     * timestampBytes, it does not write the header on its own.
     */
    public void writeResult(PracticeResult result, long duration) {
        byte[] bytes = new byte[18];
        bytes[0] = (byte) ArgumentType.codeOf(ArgumentType.playResult);
        copyInto(bytes, 1, encodeBigEndian(result.total, 2));
        copyInto(bytes, 3, encodeBigEndian(result.hit, 2));
        copyInto(bytes, 5, encodeBigEndian(result.hitPassed, 2));
        copyInto(bytes, 7, encodeBigEndian(result.missed, 2));
        copyInto(bytes, 9, encodeBigEndian(result.nonsense, 2));
        copyInto(bytes, 11, encodeBigEndian(result.totalScore, 3));
        copyInto(bytes, 14, encodeBigEndian(result.star, 2));
        // costTime as a percentage of duration, using integer division: 4500 over 6000 gives 75. A
        // duration of zero throws ArithmeticException before anything is written or added to the
        // summary.
        copyInto(bytes, 16, encodeBigEndian((int) ((result.costTime * 100L) / duration), 2));
        JsonObject info = summary;
        if (info != null) {
            info.addProperty("result_total", result.total);
            info.addProperty("result_hit", result.hit);
            info.addProperty("result_hit_passed", result.hitPassed);
            info.addProperty("result_missed", result.missed);
            info.addProperty("result_nonsense", result.nonsense);
            info.addProperty("result_star", result.star);
            info.addProperty("result_score", result.totalScore);
        }
        writeBytes(bytes);
    }

    /**
     * Returns null when the buffer was already exported or is empty. An empty buffer leaves
     * exported false, so a later call can still export.
     */
    public String exportEncoded() {
        if (exported) {
            return null;
        }
        byte[] bytes = buffer.toByteArray();
        if (bytes != null && bytes.length != 0) {
            // Clears the JSON events from last to first before handing out the binary log.
            for (int i = events.size() - 1; i >= 0; i--) {
                events.remove(i);
            }
            exported = true;
            // The row count is random from 2 to 9 and travels as the last byte of the permuted
            // data; flag 0 is Base64.DEFAULT.
            return Base64.encodeToString(railFenceEncode(bytes, new Random().nextInt(8) + 2), 0);
        }
        return null;
    }

    public JsonObject getSummary() {
        return summary;
    }

    public void writeResume() {
        writeEvent(EventType.resume);
    }

    /**
     * A hit value of 2 is recorded as a miss and any other value as a noteOn. The null check
     * covers the public events field, which the constructor sets but callers may reassign.
     */
    public void addNoteEvent(int note, int index, long at, int finger, int hit, int score) {
        JsonArray array = events;
        if (array != null) {
            JsonObject info = new JsonObject();
            if (hit == 2) {
                info.addProperty("type", "miss");
            } else {
                info.addProperty("type", "noteOn");
            }
            info.addProperty("note", note);
            info.addProperty("index", index);
            info.addProperty("at", at + 1996);
            info.addProperty("finger", finger);
            info.addProperty("hit", hit);
            info.addProperty("score", score);
            array.add(info);
        }
    }

    public void markFinishedAuto() {
        writeEventWithValue(EventType.finished, 1);
    }

    /**
     * Returns the elapsed uptime since the header, in four bytes. The first call writes the
     * header, so the first record's time is close to zero.
     */
    public final byte[] timestampBytes() {
        if (startTimeMillis == 0) {
            writeStart();
        }
        return encodeBigEndian((int) (SystemClock.uptimeMillis() - startTimeMillis), 4);
    }

    public void writeUseTouchKeyboard() {
        writeEvent(EventType.useTouchKeyboard);
    }

    public void writeWait() {
        writeEvent(EventType.wait);
    }

    /**
     * Event codes run from 80 to 127 and ArgumentType codes from 32 to 79, so the two sets never
     * share a first byte.
     */
    public enum EventType {
        start(80),
        pause(81),
        resume(82),
        wait(83),
        noteOn(84),
        noteOff(85),
        noteMiss(91),
        lightTurnedOn(86),
        correctionTriggered(87),
        restart(88),
        resetProgress(89),
        useTouchKeyboard(90),
        finished(126),
        end(127);

        public final int code;

        EventType(int value) {
            code = value;
        }

        /**
         * Builds a new array in declaration order on every call.
         */
        public static EventType[] all() {
            return new EventType[]{start, pause, resume, wait, noteOn, noteOff, noteMiss, lightTurnedOn, correctionTriggered, restart, resetProgress, useTouchKeyboard, finished, end};
        }

        public static int codeOf(EventType type) {
            return type.code;
        }
    }

    public enum ArgumentType {
        sheetId(32),
        planStart(33),
        planEnd(34),
        unitStart(35),
        unitEnd(36),
        unitLevel(37),
        phase(38),
        mode(39),
        hand(40),
        speed(41),
        lightHint(42),
        metronome(43),
        showHitNote(44),
        localNotePlay(45),
        isPartial(46),
        isCorrection(47),
        needResponse(48),
        manualGoBack(49),
        platform(50),
        nonsenseFactor(51),
        configId(52),
        configVersion(53),
        blockKeyboard(54),
        playResult(79);

        public final int code;

        ArgumentType(int value) {
            code = value;
        }

        public static ArgumentType[] all() {
            return new ArgumentType[]{sheetId, planStart, planEnd, unitStart, unitEnd, unitLevel, phase, mode, hand, speed, lightHint, metronome, showHitNote, localNotePlay, isPartial, isCorrection, needResponse, manualGoBack, platform, nonsenseFactor, configId, configVersion, blockKeyboard, playResult};
        }

        public static int codeOf(ArgumentType argumentType) {
            return argumentType.code;
        }

    }

    // Zigzag (rail-fence) permutation over the given number of rows; the row count is appended as the last byte.
    public static byte[] railFenceEncode(byte[] bytes, int rows) {
        // Example with two rows and five bytes b0 to b4: the output is b0 b2 b4 b1 b3 followed by
        // the byte 2. rows must be at least 2, because with 1 the cycle length is 0 and the modulo
        // below divides by zero.
        byte[] result = new byte[bytes.length + 1];
        // Length of one zigzag cycle down and back up, for example 4 for three rows.
        int offset = (rows - 1) * 2;
        // Number of cycles rounded up, which is also how many bytes the top row receives.
        int width = (bytes.length / offset) + (bytes.length % offset > 0 ? 1 : 0);
        int a;
        int shift;
        if (((bytes.length - 1) % offset) >= rows) {
            a = offset - ((bytes.length - 1) % offset);
        } else {
            a = 0;
        }
        int b;
        for (int i = 0; i < bytes.length; i++) {
            int t;
            // t is the zigzag row of byte i; positions past the bottom row fold back up, so with
            // three rows cycle positions 0, 1, 2 and 3 map to rows 0, 1, 2 and 1.
            if (i % offset >= rows) {
                t = offset - (i % offset);
            } else {
                t = i % offset;
            }

            int offset2;
            // offset2 is where row t starts in the output: row 0 at 0, row 1 after the width
            // top-row bytes, and deeper rows after the earlier rows, corrected for a shorter last
            // cycle.
            if (t > 0) {
                shift = (t - 1) * 2 * width;
                offset2 = width + shift;
                if (t > 1) {
                    if (((bytes.length - 1) % offset) < rows) {
                        offset2 -= t - 1;
                        if (t - 1 > (bytes.length - 1) % offset) {
                            offset2 -= (t - 1) - ((bytes.length - 1) % offset);
                        }
                    } else {
                        if (t - 1 < a) {
                            offset2 -= t - 1;
                        } else {
                            b = a;
                            if (t - 1 >= a) {
                                offset2 -= b - 1;
                            }
                        }
                    }
                }
            } else {
                offset2 = 0;
            }
            byte value = bytes[i];
            // Within a row, middle rows take two bytes per cycle and the top and bottom rows take
            // one. With three rows, byte 3 on the upward half lands one slot after byte 1 from the
            // same cycle.
            shift = t != 0 && t != rows + -1 ? (i / offset) * 2 : i / offset;
            int target = offset2 + shift;
            if (i % offset >= rows) {
                target++;
            }
            result[target] = value;
        }
        b = bytes.length;
        result[b] = (byte) rows;
        return result;
    }
}
