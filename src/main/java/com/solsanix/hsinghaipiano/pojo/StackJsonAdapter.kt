/*
 * Converts a Stack to and from a JSON object through Moshi, with one named property for each
 * constructor parameter. fromJson reads the names in any order and matches each one to its index
 * in options. It decodes the value with the shared adapter for that type and clears the property's
 * bit in one of two Int masks. When the object ends, the masks decide between calling the primary
 * constructor directly and calling Kotlin's default-argument constructor, which is found by
 * reflection and cached in constructorRef. toJson writes every property back in one fixed order,
 * using the same adapters.
 */
package com.solsanix.hsinghaipiano.pojo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter for [Stack]. Properties missing from the JSON are left to the
 * constructor's default values, tracked through the two bit masks in [fromJson].
 */
class StackJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Stack>() {
    /**
     * Caches the default-argument constructor so the reflective lookup normally runs once per
     * adapter instance, not on every partial object. Volatile makes a reference stored by one
     * thread visible to others. If two threads race, both may look it up, and the later write
     * simply replaces the earlier one.
     */
    @Volatile
    private var constructorRef: Constructor<Stack>? = null

    /**
     * selectName returns the position of the matched name in this list. So the order here must
     * match the branch numbers in fromJson, the bit assigned to each property, and the argument
     * order of both constructor calls. Inserting a name in the middle shifts every later index and
     * bit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("backAllowed", "backward",
        "blockKeyboard", "correctionLimit", "diffGrade", "fingeringHand", "forward", "hand",
        "hints", "id", "langGoodLevel1", "langGoodLevel2", "langGoodLevel3", "langGoodLevel4",
        "langSlowdown", "langTooFast", "langTooSlow", "langWrongHits", "langWrongRhythm",
        "lightHint", "localNotePlay",
        "lowestScore", "metronome", "mode", "nonsenseEdge", "nonsenseFactor", "noteCheckLimit",
        "paddingInterval", "passScore",  "resultStyle",
        "scoreGrade", "showFinger", "showHitNote", "showNoteDistance", "showPlayStar", "speed",
        "starGrade", "version", "waitingBeforeLightOn")
    /**
     * Serves every Boolean property, not only backAllowed. The property name passed here only
     * labels the lookup.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
        "backAllowed")
    /**
     * Shared by backward, the nine lang* properties and resultStyle, all of which may legitimately
     * be null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "backward")
    /**
     * Serves every Int property, which is why all Int branches use it and guard against a null
     * result.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "correctionLimit")
    private val nullableDoubleArrayAdapter: JsonAdapter<DoubleArray?> =
        moshi.adapter(DoubleArray::class.java, emptySet(), "diffGrade")
    private val nullableForwardAdapter: JsonAdapter<Forward?> =
        moshi.adapter(Forward::class.java, emptySet(), "forward")
    /**
     * Built from a parameterized List<Hint> type so Moshi picks a collection adapter that decodes
     * each element as a Hint. The declared element type also admits null entries.
     */
    private val nullableListOfHintAdapter: JsonAdapter<List<Hint?>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Hint::class.java), emptySet(), "hints")
    /**
     * Shared by nonsenseFactor and noteCheckLimit.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
        "nonsenseFactor")
    /**
     * Shared by scoreGrade and starGrade.
     */
    private val nullableIntArrayAdapter: JsonAdapter<IntArray?> =
        moshi.adapter(IntArray::class.java, emptySet(), "scoreGrade")
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(),
        "speed")

    override fun toString(): String = "GeneratedJsonAdapter(Stack)"

    /**
     * Builds a Stack from the next JSON object. An absent property takes the constructor's
     * declared default, a present one takes the decoded value, and a property given twice keeps
     * the last value read. Unknown names are consumed and ignored. An explicit null for a
     * non-nullable property stops parsing by throwing the exception that Util.unexpectedNull
     * builds.
     */
    override fun fromJson(reader: JsonReader): Stack {
        // Both masks start with every bit set, which means every property is missing. Bit n of
        // mask0 belongs to option index n (0 to 31), and bit n of mask1 belongs to index 32 + n
        // (32 to 38).
        var mask0 = -1
        var mask1 = -1
        reader.beginObject()
        // These starting values are what gets passed for a missing property. The default-argument
        // constructor ignores an argument whose mask bit is still set, so these values never reach
        // a built Stack.
        var backAllowed: Boolean? = false
        var backward: String? = null
        var blockKeyboard: Boolean? = false
        var correctionLimit: Int? = 0
        var diffGrade: DoubleArray? = null
        var fingeringHand: Int? = 0
        var forward: Forward? = null
        var hand: Int? = 0
        var hints: List<Hint?>? = null
        var id: Int? = 0
        var langGoodLevel1: String? = null
        var langGoodLevel2: String? = null
        var langGoodLevel3: String? = null
        var langGoodLevel4: String? = null
        var langSlowdown: String? = null
        var langTooFast: String? = null
        var langTooSlow: String? = null
        var langWrongHits: String? = null
        var langWrongRhythm: String? = null
        var lightHint: Boolean? = false
        var localNotePlay: Int? = 0
        var lowestScore: Int? = 0
        var metronome: Boolean? = false
        var mode: Int? = 0
        var nonsenseEdge: Int? = 0
        var nonsenseFactor: Double? = 0.0
        var noteCheckLimit: Double? = 0.0
        var paddingInterval: Int? = 0
        var passScore: Int? = 0
        var resultStyle: String? = null
        var scoreGrade: IntArray? = null
        var showFinger: Boolean? = false
        var showHitNote: Int? = 0
        var showNoteDistance: Int? = 0
        var showPlayStar: Boolean? = false
        var speed: Float? = 0f
        var starGrade: IntArray? = null
        var version: Int? = 0
        var waitingBeforeLightOn: Int? = 0
        // Consumes name/value pairs until the object's closing brace. A repeated key runs its
        // branch again, overwriting the value and clearing a bit that is already clear.
        while (reader.hasNext()) {
            // selectName compares the next name against the prepared options without decoding it
            // into a String. It yields -1 for any name not in the list.
            when (reader.selectName(options)) {
                0 -> {
                    // Non-nullable properties reject JSON null here instead of storing null, so
                    // the casts to Boolean, Int, Double and Float in the direct constructor call
                    // cannot fail. Clearing bit 0 afterwards marks backAllowed as supplied.
                    backAllowed = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "backAllowed", "backAllowed", reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    // Nullable properties accept null as a real value. Clearing the bit means an
                    // explicit null overrides the constructor default rather than falling back to
                    // it.
                    backward = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    blockKeyboard =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("blockKeyboard",
                            "blockKeyboard", reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    correctionLimit = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "correctionLimit", "correctionLimit", reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    diffGrade = nullableDoubleArrayAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    fingeringHand = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "fingeringHand", "fingeringHand", reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> {
                    forward = nullableForwardAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000040.inv()
                }
                7 -> {
                    hand = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hand", "hand",
                        reader)
                    mask0 = mask0 and 0x00000080.inv()
                }
                8 -> {
                    hints = nullableListOfHintAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000100.inv()
                }
                9 -> {
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and 0x00000200.inv()
                }
                10 -> {
                    langGoodLevel1 = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000400.inv()
                }
                11 -> {
                    langGoodLevel2 = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000800.inv()
                }
                12 -> {
                    langGoodLevel3 = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00001000.inv()
                }
                13 -> {
                    langGoodLevel4 = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00002000.inv()
                }
                14 -> {
                    langSlowdown = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00004000.inv()
                }
                15 -> {
                    langTooFast = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00008000.inv()
                }
                16 -> {
                    langTooSlow = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00010000.inv()
                }
                17 -> {
                    langWrongHits = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00020000.inv()
                }
                18 -> {
                    langWrongRhythm = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00040000.inv()
                }
                19 -> {
                    lightHint = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "lightHint", "lightHint", reader)
                    mask0 = mask0 and 0x00080000.inv()
                }
                20 -> {
                    localNotePlay = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "localNotePlay", "localNotePlay", reader)
                    mask0 = mask0 and 0x00100000.inv()
                }
                21 -> {
                    lowestScore = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "lowestScore", "lowestScore", reader)
                    mask0 = mask0 and 0x00200000.inv()
                }
                22 -> {
                    metronome = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "metronome", "metronome", reader)
                    mask0 = mask0 and 0x00400000.inv()
                }
                23 -> {
                    mode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mode", "mode",
                        reader)
                    mask0 = mask0 and 0x00800000.inv()
                }
                24 -> {
                    nonsenseEdge = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "nonsenseEdge", "nonsenseEdge", reader)
                    mask0 = mask0 and 0x01000000.inv()
                }
                25 -> {
                    nonsenseFactor = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "nonsenseFactor", "nonsenseFactor", reader)
                    mask0 = mask0 and 0x02000000.inv()
                }
                26 -> {
                    noteCheckLimit = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "noteCheckLimit", "noteCheckLimit", reader)
                    mask0 = mask0 and 0x04000000.inv()
                }
                27 -> {
                    paddingInterval = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "paddingInterval", "paddingInterval", reader)
                    mask0 = mask0 and 0x08000000.inv()
                }
                28 -> {
                    passScore = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("passScore",
                        "passScore", reader)
                    mask0 = mask0 and 0x10000000.inv()
                }
                29 -> {
                    resultStyle = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20000000.inv()
                }
                30 -> {
                    scoreGrade = nullableIntArrayAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40000000.inv()
                }
                31 -> {
                    showFinger = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "showFinger", "showFinger", reader)
                    // Index 31 owns the sign bit of mask0. In Kotlin the literal 0x80000000 is a
                    // Long, so the Int that has only bit 31 cleared is written directly as
                    // 0x7fffffff.
                    mask0 = mask0 and 0x7fffffff
                }
                32 -> {
                    showHitNote = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "showHitNote", "showHitNote", reader)
                    // From index 32 onward the bits move to mask1, starting again at bit 0,
                    // because one Int holds only 32 property bits.
                    mask1 = mask1 and 0x00000001.inv()
                }
                33 -> {
                    showNoteDistance = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "showNoteDistance", "showNoteDistance", reader)
                    mask1 = mask1 and 0x00000002.inv()
                }
                34 -> {
                    showPlayStar = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "showPlayStar", "showPlayStar", reader)
                    mask1 = mask1 and 0x00000004.inv()
                }
                35 -> {
                    speed = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("speed",
                        "speed", reader)
                    mask1 = mask1 and 0x00000008.inv()
                }
                36 -> {
                    starGrade = nullableIntArrayAdapter.fromJson(reader)
                    mask1 = mask1 and 0x00000010.inv()
                }
                37 -> {
                    version = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version",
                        "version", reader)
                    mask1 = mask1 and 0x00000020.inv()
                }
                38 -> {
                    waitingBeforeLightOn = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "waitingBeforeLightOn", "waitingBeforeLightOn", reader)
                    mask1 = mask1 and 0x00000040.inv()
                }
                -1 -> {
                    // selectName leaves an unmatched name unread, so the name must be skipped
                    // before its value. skipValue also skips a whole nested object or array.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace so the reader is positioned after this object for whatever
        // follows, such as the next element of an enclosing array.
        reader.endObject()
        // All properties present: call the primary constructor directly
        return if (mask0 == 0 && mask1 == 0xffffff80.toInt()) {
            // Taken only when all 39 properties were read. In that case mask0 is 0, and mask1 has
            // exactly its low 7 bits cleared, giving 0xffffff80, since its upper 25 bits never
            // belong to a property. Every value is then known, so the primary constructor runs
            // without reflection.
            Stack(
                backAllowed as Boolean,
                backward,
                blockKeyboard as Boolean,
                correctionLimit as Int,
                diffGrade,
                fingeringHand as Int,
                forward,
                hand as Int,
                hints,
                id as Int,
                langGoodLevel1,
                langGoodLevel2,
                langGoodLevel3,
                langGoodLevel4,
                langSlowdown,
                langTooFast,
                langTooSlow,
                langWrongHits,
                langWrongRhythm,
                lightHint as Boolean,
                localNotePlay as Int,
                lowestScore as Int,
                metronome as Boolean,
                mode as Int,
                nonsenseEdge as Int,
                nonsenseFactor as Double,
                noteCheckLimit as Double,
                paddingInterval as Int,
                passScore as Int,
                resultStyle,
                scoreGrade,
                showFinger as Boolean,
                showHitNote as Int,
                showNoteDistance as Int,
                showPlayStar as Boolean,
                speed as Float,
                starGrade,
                version as Int,
                waitingBeforeLightOn as Int
            )
        } else {
            // Kotlin compiles default arguments into an extra constructor that takes every
            // parameter, then one Int mask per 32 parameters, then a marker. That is 39 property
            // types here, two Ints and DEFAULT_CONSTRUCTOR_MARKER. The types must match the
            // primary constructor's parameters exactly, or the lookup throws
            // NoSuchMethodException.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Stack> = this.constructorRef ?: Stack::class.java.
                getDeclaredConstructor( Boolean::class.javaPrimitiveType,
                    String::class.java, Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, DoubleArray::class.java,
                    Int::class.javaPrimitiveType,
                    Forward::class.java, Int::class.javaPrimitiveType, List::class.java,
                    Int::class.javaPrimitiveType, String::class.java,
                    String::class.java,
                    String::class.java, String::class.java, String::class.java,
                    String::class.java,
                    String::class.java, String::class.java, String::class.java,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Double::class.javaPrimitiveType, Double::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, String::class.java, IntArray::class.java,
                    Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType, Float::class.javaPrimitiveType,
                    IntArray::class.java,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).
                also { this.constructorRef = it }
            // Passes all values plus both masks. A set bit tells the constructor to compute that
            // parameter's default and discard the argument given. For example, JSON holding only
            // id and speed leaves mask0 = 0xfffffdff (bit 9 cleared) and mask1 = 0xfffffff7 (bit 3
            // cleared), so only id and speed take the parsed values. The trailing null fills the
            // marker parameter.
            localConstructor.newInstance(
                backAllowed,
                backward,
                blockKeyboard,
                correctionLimit,
                diffGrade,
                fingeringHand,
                forward,
                hand,
                hints,
                id,
                langGoodLevel1,
                langGoodLevel2,
                langGoodLevel3,
                langGoodLevel4,
                langSlowdown,
                langTooFast,
                langTooSlow,
                langWrongHits,
                langWrongRhythm,
                lightHint,
                localNotePlay,
                lowestScore,
                metronome,
                mode,
                nonsenseEdge,
                nonsenseFactor,
                noteCheckLimit,
                paddingInterval, passScore,
                resultStyle, scoreGrade, showFinger, showHitNote, showNoteDistance, showPlayStar,
                speed, starGrade,
                version, waitingBeforeLightOn,
                mask0, mask1, null
            )
        }
    }

    /**
     * Writes the Stack as one JSON object with all 39 properties, in the same order as options. It
     * does not consult the masks or defaults, so every property is written whether or not it
     * equals its default.
     */
    override fun toJson(writer: JsonWriter, stack: Stack?) {
        // This adapter handles only non-null Stacks. Callers that may hold null must go through
        // nullSafe(), which handles null itself before this method is reached.
        if (stack == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            }
        // Each name is followed at once by its value through the same typed adapter that fromJson
        // uses, so the output can be read back by fromJson, including null for nullable properties
        // when the writer emits nulls.
        writer.beginObject()
        writer.name("backAllowed")
        booleanAdapter.toJson(writer, stack.backAllowed)
        writer.name("backward")
        nullableStringAdapter.toJson(writer, stack.backward)
        writer.name("blockKeyboard")
        booleanAdapter.toJson(writer, stack.blockKeyboard)
        writer.name("correctionLimit")
        intAdapter.toJson(writer, stack.correctionLimit)
        writer.name("diffGrade")
        nullableDoubleArrayAdapter.toJson(writer, stack.diffGrade)
        writer.name("fingeringHand")
        intAdapter.toJson(writer, stack.fingeringHand)
        writer.name("forward")
        nullableForwardAdapter.toJson(writer, stack.forward)
        writer.name("hand")
        intAdapter.toJson(writer, stack.hand)
        writer.name("hints")
        nullableListOfHintAdapter.toJson(writer, stack.hints)
        writer.name("id")
        intAdapter.toJson(writer, stack.id)
        writer.name("langGoodLevel1")
        nullableStringAdapter.toJson(writer, stack.langGoodLevel1)
        writer.name("langGoodLevel2")
        nullableStringAdapter.toJson(writer, stack.langGoodLevel2)
        writer.name("langGoodLevel3")
        nullableStringAdapter.toJson(writer, stack.langGoodLevel3)
        writer.name("langGoodLevel4")
        nullableStringAdapter.toJson(writer, stack.langGoodLevel4)
        writer.name("langSlowdown")
        nullableStringAdapter.toJson(writer, stack.langSlowdown)
        writer.name("langTooFast")
        nullableStringAdapter.toJson(writer, stack.langTooFast)
        writer.name("langTooSlow")
        nullableStringAdapter.toJson(writer, stack.langTooSlow)
        writer.name("langWrongHits")
        nullableStringAdapter.toJson(writer, stack.langWrongHits)
        writer.name("langWrongRhythm")
        nullableStringAdapter.toJson(writer, stack.langWrongRhythm)
        writer.name("lightHint")
        booleanAdapter.toJson(writer, stack.lightHint)
        writer.name("localNotePlay")
        intAdapter.toJson(writer, stack.localNotePlay)
        writer.name("lowestScore")
        intAdapter.toJson(writer, stack.lowestScore)
        writer.name("metronome")
        booleanAdapter.toJson(writer, stack.metronome)
        writer.name("mode")
        intAdapter.toJson(writer, stack.mode)
        writer.name("nonsenseEdge")
        intAdapter.toJson(writer, stack.nonsenseEdge)
        writer.name("nonsenseFactor")
        doubleAdapter.toJson(writer, stack.nonsenseFactor)
        writer.name("noteCheckLimit")
        doubleAdapter.toJson(writer, stack.noteCheckLimit)
        writer.name("paddingInterval")
        intAdapter.toJson(writer, stack.paddingInterval)
        writer.name("passScore")
        intAdapter.toJson(writer, stack.passScore)
        writer.name("resultStyle")
        nullableStringAdapter.toJson(writer, stack.resultStyle)
        writer.name("scoreGrade")
        nullableIntArrayAdapter.toJson(writer, stack.scoreGrade)
        writer.name("showFinger")
        booleanAdapter.toJson(writer, stack.showFinger)
        writer.name("showHitNote")
        intAdapter.toJson(writer, stack.showHitNote)
        writer.name("showNoteDistance")
        intAdapter.toJson(writer, stack.showNoteDistance)
        writer.name("showPlayStar")
        booleanAdapter.toJson(writer, stack.showPlayStar)
        writer.name("speed")
        floatAdapter.toJson(writer, stack.speed)
        writer.name("starGrade")
        nullableIntArrayAdapter.toJson(writer, stack.starGrade)
        writer.name("version")
        intAdapter.toJson(writer, stack.version)
        writer.name("waitingBeforeLightOn")
        intAdapter.toJson(writer, stack.waitingBeforeLightOn)
        // Closes the object opened above. An exception thrown by any property adapter before this
        // point leaves the writer inside an unfinished object.
        writer.endObject()
    }
}
