/*
 * Converts StageItem objects to and from JSON objects with Moshi, using one fixed key per
 * property. Reading stores each recognised key in a local variable and clears that key's bit in
 * one of two int masks. It then builds the object in one of two ways. If every key was seen, it
 * calls the primary constructor. Otherwise it calls Kotlin's synthetic defaults constructor, found
 * by reflection and cached, so absent keys take the class's declared defaults. Writing emits every
 * property in the same key order through a few shared per-type adapters.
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
 * Every delegate adapter is resolved once from the given Moshi instance when this adapter is
 * built. The same delegates are then reused for every read and write.
 */
class StageItemJsonAdapter(moshi: Moshi) : JsonAdapter<StageItem>() {
    /**
     * A name's position here is the number selectName returns and the when branch taken. Positions
     * 0-31 map to mask0 bits 0-31 and positions 32-48 to mask1 bits 0-16; for example, "topTitle"
     * at 32 clears mask1 bit 0. Inserting or reordering a name shifts every later branch and bit,
     * so the list, the branches and the masks must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("index", "cursor",
            "endTick", "endTime", "expectingUpdate", "finishedParts", "flashCard", "from",
            "hand", "icon", "needVip", "nextStep", "notify", "performCategory", "phase",
            "preNotify", "prompt", "promptKeyboard", "recommend88Keys", "remindDifficulty",
            "runningTitle", "score", "maxScore", "seqType", "stack", "stage", "star", "stars",
            "startTick", "startTime", "style", "title", "topTitle", "to", "toneExceeded",
            "isLastStageItem", "displayable",  "autoUserHead", "autoUser", "prelude",
            "times", "start", "end", "middleEnd", "displayConnectLine",
            "displayNextRowConnectLine", "displayStage", "subType", "placeholder")

    /**
     * Gives the fixed label "GeneratedJsonAdapter(StageItem)"; the char is turned into a string
     * before concatenation.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "StageItem" + ')'.toString()
    }

    /**
     * There is one delegate per JSON value type, shared by every property of that type. The string
     * argument names only the first property that uses it. The int, boolean and double delegates
     * use primitive types, and their results are still null-checked in fromJson.
     */
    private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType!!,
            emptySet(), "index")
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType!!,
            emptySet(), "expectingUpdate")
    /**
     * This is a nullable delegate, like the String, StageItemNotify and List ones below. A JSON
     * null for such a key is stored as null and still counts as the key being present.
     */
    private val nullableFlashCardAdapter = moshi.adapter<FlashCard?>(FlashCard::class.java,
            emptySet(), "flashCard")
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java,
            emptySet(), "icon")
    private val nullableStageItemNotifyAdapter = moshi.adapter<StageItemNotify?>(StageItemNotify::class.java,
            emptySet(), "notify")
    private val doubleAdapter = moshi.adapter<Double>(Double::class.javaPrimitiveType!!,
            emptySet(), "score")
    /**
     * Built as the parameterised type List<Stack>, so each array element is decoded by whatever
     * adapter Moshi supplies for Stack.
     */
    private val nullableListOfStackAdapter = moshi.adapter<List<Stack>?>(
            Types.newParameterizedType(List::class.java, Stack::class.java),
            emptySet(), "stack")

    /**
     * Holds the reflective defaults constructor, looked up on the first read that lacks a key and
     * reused afterwards. Volatile makes a stored value visible to other threads; two threads
     * racing here may both look it up, which only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<StageItem>? = null

    /**
     * The reader must be positioned at a JSON object. This consumes the whole object, unknown keys
     * included, and returns a new StageItem. A JSON null for any non-null property throws the
     * exception built by Util.unexpectedNull, which names the property and the reader's path.
     */
    override fun fromJson(reader: JsonReader): StageItem {
        // These locals start at 0, false, 0.0 or null only so that every slot holds a value. When
        // a key is absent, its mask bit stays set, the defaults constructor ignores that slot and
        // the class's own default applies.
        var index: Int? = 0
        var cursor: Int? = 0
        var endTick: Int? = 0
        var endTime: Int? = 0
        var expectingUpdate: Boolean? = false
        var finishedParts: Int? = 0
        var flashCard: FlashCard? = null
        var from: Int? = 0
        var hand: Int? = 0
        var icon: String? = null
        var needVip: Boolean? = false
        var nextStep: Int? = 0
        var notify: StageItemNotify? = null
        var performCategory: Int? = 0
        var phase: Int? = 0
        var preNotify: String? = null
        var prompt: String? = null
        var promptKeyboard: Boolean? = false
        var recommend88Keys: Boolean? = false
        var remindDifficulty: Boolean? = false
        var runningTitle: String? = null
        var score: Double? = 0.0
        var maxScore: Double? = 0.0
        var seqType: Int? = 0
        var stack: List<Stack>? = null
        var stage: Int? = 0
        var star: Int? = 0
        var stars: Int? = 0
        var startTick: Int? = 0
        var startTime: Int? = 0
        var style: String? = null
        var title: String? = null
        var topTitle: String? = null
        var to: Int? = 0
        var toneExceeded: Boolean? = false
        var isLastStageItem: Boolean? = false
        var displayable: Boolean? = false
        var autoUserHead: String? = null
        var autoUser: String? = null
        var prelude: Int? = 0
        var times: Int? = 0
        var start: Boolean? = false
        var end: Boolean? = false
        var middleEnd: Boolean? = false
        var displayConnectLine: Boolean? = false
        var displayNextRowConnectLine: Boolean? = false
        var displayStage: Boolean? = false
        var subType: Int? = 0
        var placeholder: Boolean? = false
        // Both masks start with all 32 bits set, meaning every property is absent. Each read
        // clears one bit: mask0 covers options 0-31 and mask1 covers options 32-48. The upper 15
        // bits of mask1 are never cleared.
        var mask0 = -1
        var mask1 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // The branch number is the key's index in options, so the branches must follow the
            // same order as the names in options.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // Duplicate keys are not rejected. A later occurrence overwrites the local and
                // clears the same bit again, so the last value wins.
                0 -> {
                    index = this.intAdapter.fromJson(reader)
                    if (index == null) {
                        throw Util.unexpectedNull("index", "index",
                                reader)
                    }
                    // -0x2 is the complement of 1, so it clears bit 0 for option 0. Each branch
                    // clears bit n with the complement of (1 shl n); for example, option 8 "hand"
                    // uses -0x101, the complement of 0x100.
                    mask0 = mask0 and -0x2
                }
                1 -> {
                    cursor = this.intAdapter.fromJson(reader)
                    if (cursor == null) {
                        throw Util.unexpectedNull("cursor",
                                "cursor", reader)
                    }
                    mask0 = mask0 and -0x3
                }
                2 -> {
                    endTick = this.intAdapter.fromJson(reader)
                    if (endTick == null) {
                        throw Util.unexpectedNull("endTick",
                                "endTick", reader)
                    }
                    mask0 = mask0 and -0x5
                }
                3 -> {
                    endTime = this.intAdapter.fromJson(reader)
                    if (endTime == null) {
                        throw Util.unexpectedNull("endTime", "endTime",
                                reader)
                    }
                    mask0 = mask0 and -0x9
                }
                4 -> {
                    expectingUpdate = this.booleanAdapter.fromJson(reader)
                    if (expectingUpdate == null) {
                        throw Util.unexpectedNull("expectingUpdate",
                                "expectingUpdate", reader)
                    }
                    mask0 = mask0 and -0x11
                }
                5 -> {
                    finishedParts = this.intAdapter.fromJson(reader)
                    if (finishedParts == null) {
                        throw Util.unexpectedNull("finishedParts",
                                "finishedParts", reader)
                    }
                    mask0 = mask0 and -0x21
                }
                // There is no null check because flashCard is nullable. A JSON null is kept and
                // the key is still marked present, so the defaults constructor will not replace it
                // with the declared default.
                6 -> {
                    flashCard = this.nullableFlashCardAdapter.fromJson(reader)
                    mask0 = mask0 and -0x41
                }
                7 -> {
                    from = this.intAdapter.fromJson(reader)
                    if (from == null) {
                        throw Util.unexpectedNull("from", "from",
                                reader)
                    }
                    mask0 = mask0 and -0x81
                }
                8 -> {
                    hand = this.intAdapter.fromJson(reader)
                    if (hand == null) {
                        throw Util.unexpectedNull("hand", "hand",
                                reader)
                    }
                    mask0 = mask0 and -0x101
                }
                9 -> {
                    icon = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and -0x201
                }
                10 -> {
                    needVip = this.booleanAdapter.fromJson(reader)
                    if (needVip == null) {
                        throw Util.unexpectedNull("needVip", "needVip",
                                reader)
                    }
                    mask0 = mask0 and -0x401
                }
                11 -> {
                    nextStep = this.intAdapter.fromJson(reader)
                    if (nextStep == null) {
                        throw Util.unexpectedNull("nextStep",
                                "nextStep", reader)
                    }
                    mask0 = mask0 and -0x801
                }
                12 -> {
                    notify = this.nullableStageItemNotifyAdapter.fromJson(reader)
                    mask0 = mask0 and -0x1001
                }
                13 -> {
                    performCategory = this.intAdapter.fromJson(reader)
                    if (performCategory == null) {
                        throw Util.unexpectedNull("performCategory",
                                "performCategory", reader)
                    }
                    mask0 = mask0 and -0x2001
                }
                14 -> {
                    phase = this.intAdapter.fromJson(reader)
                    if (phase == null) {
                        throw Util.unexpectedNull("phase", "phase",
                                reader)
                    }
                    mask0 = mask0 and -0x4001
                }
                15 -> {
                    preNotify = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and -0x8001
                }
                16 -> {
                    prompt = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and -0x10001
                }
                17 -> {
                    promptKeyboard = this.booleanAdapter.fromJson(reader)
                    if (promptKeyboard == null) {
                        throw Util.unexpectedNull("promptKeyboard",
                                "promptKeyboard", reader)
                    }
                    mask0 = mask0 and -0x20001
                }
                18 -> {
                    recommend88Keys = this.booleanAdapter.fromJson(reader)
                    if (recommend88Keys == null) {
                        throw Util.unexpectedNull("recommend88Keys",
                                "recommend88Keys", reader)
                    }
                    mask0 = mask0 and -0x40001
                }
                19 -> {
                    remindDifficulty = this.booleanAdapter.fromJson(reader)
                    if (remindDifficulty == null) {
                        throw Util.unexpectedNull("remindDifficulty",
                                "remindDifficulty", reader)
                    }
                    mask0 = mask0 and -0x80001
                }
                20 -> {
                    runningTitle = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and -0x100001
                }
                21 -> {
                    score = this.doubleAdapter.fromJson(reader)
                    if (score == null) {
                        throw Util.unexpectedNull("score", "score",
                                reader)
                    }
                    mask0 = mask0 and -0x200001
                }
                22 -> {
                    maxScore = this.doubleAdapter.fromJson(reader)
                    if (maxScore == null) {
                        throw Util.unexpectedNull("maxScore",
                                "maxScore", reader)
                    }
                    mask0 = mask0 and -0x400001
                }
                23 -> {
                    seqType = this.intAdapter.fromJson(reader)
                    if (seqType == null) {
                        throw Util.unexpectedNull("seqType", "seqType",
                                reader)
                    }
                    mask0 = mask0 and -0x800001
                }
                // The decoded list is stored as-is here. Only the primary-constructor path below
                // copies it with toMutableList.
                24 -> {
                    stack = this.nullableListOfStackAdapter.fromJson(reader)
                    mask0 = mask0 and -0x1000001
                }
                25 -> {
                    stage = this.intAdapter.fromJson(reader)
                    if (stage == null) {
                        throw Util.unexpectedNull("stage", "stage",
                                reader)
                    }
                    mask0 = mask0 and -0x2000001
                }
                26 -> {
                    star = this.intAdapter.fromJson(reader)
                    if (star == null) {
                        throw Util.unexpectedNull("star", "star",
                                reader)
                    }
                    mask0 = mask0 and -0x4000001
                }
                27 -> {
                    stars = this.intAdapter.fromJson(reader)
                    if (stars == null) {
                        throw Util.unexpectedNull("stars", "stars",
                                reader)
                    }
                    mask0 = mask0 and -0x8000001
                }
                28 -> {
                    startTick = this.intAdapter.fromJson(reader)
                    if (startTick == null) {
                        throw Util.unexpectedNull("startTick",
                                "startTick", reader)
                    }
                    mask0 = mask0 and -0x10000001
                }
                29 -> {
                    startTime = this.intAdapter.fromJson(reader)
                    if (startTime == null) {
                        throw Util.unexpectedNull("startTime",
                                "startTime", reader)
                    }
                    mask0 = mask0 and -0x20000001
                }
                30 -> {
                    style = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and -0x40000001
                }
                // Option 31 is the sign bit of mask0. Integer.MAX_VALUE has every bit set except
                // bit 31, so the AND clears that bit, just as the negative constants clear the
                // lower bits.
                31 -> {
                    title = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and Integer.MAX_VALUE
                }
                // From option 32 on, bits are counted in mask1 starting again at bit 0: topTitle
                // clears bit 0 with -0x2, and "to" clears bit 1 with -0x3.
                32 -> {
                    topTitle = this.nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and -0x2
                }
                33 -> {
                    to = this.intAdapter.fromJson(reader)
                    if (to == null) {
                        throw Util.unexpectedNull("to", "to", reader)
                    }
                    mask1 = mask1 and -0x3
                }
                34 -> {
                    toneExceeded = this.booleanAdapter.fromJson(reader)
                    if (toneExceeded == null) {
                        throw Util.unexpectedNull("toneExceeded",
                                "toneExceeded", reader)
                    }
                    mask1 = mask1 and -0x5
                }
                35 -> {
                    isLastStageItem = this.booleanAdapter.fromJson(reader)
                    if (isLastStageItem == null) {
                        throw Util.unexpectedNull("isLastStageItem",
                                "isLastStageItem", reader)
                    }
                    mask1 = mask1 and -0x9
                }
                36 -> {
                    displayable = this.booleanAdapter.fromJson(reader)
                    if (displayable == null) {
                        throw Util.unexpectedNull("displayable",
                                "displayable", reader)
                    }
                    mask1 = mask1 and -0x11
                }


                37 -> {
                    autoUserHead = this.nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and -0x21
                }
                38 -> {
                    autoUser = this.nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and -0x41
                }
                39 -> {
                    prelude = this.intAdapter.fromJson(reader)
                    if (prelude == null) {
                        throw Util.unexpectedNull("prelude", "prelude",
                                reader)
                    }
                    mask1 = mask1 and -0x81
                }
                40 -> {
                    times = this.intAdapter.fromJson(reader)
                    if (times == null) {
                        throw Util.unexpectedNull("times", "times",
                                reader)
                    }
                    mask1 = mask1 and -0x101
                }
                41 -> {
                    start = this.booleanAdapter.fromJson(reader)
                    if (start == null) {
                        throw Util.unexpectedNull("start", "start",
                                reader)
                    }
                    mask1 = mask1 and -0x201
                }
                42 -> {
                    end = this.booleanAdapter.fromJson(reader)
                    if (end == null) {
                        throw Util.unexpectedNull("end", "end",
                                reader)
                    }
                    mask1 = mask1 and -0x401
                }
                43 -> {
                    middleEnd = this.booleanAdapter.fromJson(reader)
                    if (middleEnd == null) {
                        throw Util.unexpectedNull("middleEnd",
                                "middleEnd", reader)
                    }
                    mask1 = mask1 and -0x801
                }
                44 -> {
                    displayConnectLine = this.booleanAdapter.fromJson(reader)
                    if (displayConnectLine == null) {
                        throw Util.unexpectedNull("displayConnectLine",
                                "displayConnectLine", reader)
                    }
                    mask1 = mask1 and -0x1001
                }
                45 -> {
                    displayNextRowConnectLine = this.booleanAdapter.fromJson(reader)
                    if (displayNextRowConnectLine == null) {
                        throw Util.unexpectedNull("displayNextRowConnectLine",
                                "displayNextRowConnectLine", reader)
                    }
                    mask1 = mask1 and -0x2001
                }
                46 -> {
                    displayStage = this.booleanAdapter.fromJson(reader)
                    if (displayStage == null) {
                        throw Util.unexpectedNull("displayStage",
                                "displayStage", reader)
                    }
                    mask1 = mask1 and -0x4001
                }
                47 -> {
                    subType = this.intAdapter.fromJson(reader)
                    if (subType == null) {
                        throw Util.unexpectedNull("subType", "subType",
                                reader)
                    }
                    mask1 = mask1 and -0x8001
                }
                // The last option, 48, clears mask1 bit 16, since -0x10001 is the complement of
                // 0x10000. A new property after it would take bit 17, and the all-present test
                // below would then have to compare mask1 with -0x40000.
                48 -> {
                    placeholder = this.booleanAdapter.fromJson(reader)
                    if (placeholder == null) {
                        throw Util.unexpectedNull("placeholder",
                                "placeholder", reader)
                    }
                    mask1 = mask1 and -0x10001
                }
            }
        }
        // Consumes the closing brace. The loop has run until hasNext returned false, so the reader
        // is at the end of this object.
        reader.endObject()
        // All fields present: call the primary constructor directly
        if (mask0 == 0 && mask1 == -0x20000) {
            // This runs only when mask0 is 0 and mask1 is -0x20000 (0xFFFE0000), meaning bits 0-16
            // are cleared and every key was seen. If only "stack" were absent, mask0 would be
            // 0x1000000 and the else branch would run. Each !! holds because every non-null local
            // starts non-null and every read of it is null-checked. A null stack stays null.
            return StageItem(index!!, cursor!!, endTick!!, endTime!!, expectingUpdate!!,
                    finishedParts!!, flashCard, from!!, hand!!, icon, needVip!!, nextStep!!,
                    notify, performCategory!!, phase!!, preNotify, prompt, promptKeyboard!!,
                    recommend88Keys!!, remindDifficulty!!, runningTitle, score!!, maxScore!!,
                    seqType!!, stack?.toMutableList(), stage!!, star!!, stars!!, startTick!!, startTime!!,
                    style, title, topTitle, to!!, toneExceeded!!, isLastStageItem!!, displayable!!,
                    autoUserHead, autoUser, prelude!!, times!!, start!!, end!!, middleEnd!!,
                    displayConnectLine!!, displayNextRowConnectLine!!, displayStage!!, subType!!, placeholder!!)
        } else {
            // Some fields missing: use the synthetic defaults constructor with the bit masks
            var localConstructor = this.constructorRef
            // The first time a key is missing, the exact constructor signature is resolved. It
            // lists all 49 property types in declaration order, then two Int masks and Moshi's
            // DEFAULT_CONSTRUCTOR_MARKER, which is how Kotlin compiles a constructor with default
            // arguments. Any change in StageItem's parameter order or types must be mirrored here,
            // or getDeclaredConstructor throws NoSuchMethodException.
            if (localConstructor == null) {
                localConstructor = StageItem::class.java.getDeclaredConstructor(Integer.TYPE,
                        Integer.TYPE, Integer.TYPE, Integer.TYPE, java.lang.Boolean.TYPE, Integer.TYPE,
                        FlashCard::class.java, Integer.TYPE, Integer.TYPE, String::class.java,
                        java.lang.Boolean.TYPE, Integer.TYPE, StageItemNotify::class.java,
                        Integer.TYPE, Integer.TYPE, String::class.java, String::class.java,
                        java.lang.Boolean.TYPE, java.lang.Boolean.TYPE, java.lang.Boolean.TYPE,
                        String::class.java, java.lang.Double.TYPE,  java.lang.Double.TYPE,
                        Integer.TYPE, List::class.java, Integer.TYPE, Integer.TYPE,
                        Integer.TYPE, Integer.TYPE, Integer.TYPE, String::class.java, String::class.java,
                        String::class.java, Integer.TYPE, java.lang.Boolean.TYPE, java.lang.Boolean.TYPE, java.lang.Boolean.TYPE,
                        String::class.java, String::class.java, Integer.TYPE, Integer.TYPE,
                        java.lang.Boolean.TYPE, java.lang.Boolean.TYPE, java.lang.Boolean.TYPE, java.lang.Boolean.TYPE, java.lang.Boolean.TYPE,
                        java.lang.Boolean.TYPE, Integer.TYPE, java.lang.Boolean.TYPE, Integer.TYPE,
                        Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
                // Cached in the volatile field so that later reads with missing keys skip the
                // reflective lookup.
                this.constructorRef = localConstructor
            }
            // newInstance boxes the locals into their primitive slots and passes both masks, so
            // each bit still set selects that parameter's default; null fills the marker
            // parameter. For example, JSON with only "index": 3 leaves mask0 at -2 and mask1 at
            // -1, so index becomes 3 and every other property takes its default. An exception
            // thrown by the constructor arrives wrapped in InvocationTargetException.
            return localConstructor!!.newInstance(index, cursor, endTick, endTime, expectingUpdate,
                    finishedParts, flashCard, from, hand, icon, needVip, nextStep, notify,
                    performCategory, phase, preNotify, prompt, promptKeyboard, recommend88Keys,
                    remindDifficulty, runningTitle, score, maxScore, seqType, stack, stage, star,
                    stars, startTick, startTime, style, title, topTitle, to, toneExceeded,
                    isLastStageItem, displayable, autoUserHead, autoUser, prelude, times, start, end,
                    middleEnd, displayConnectLine, displayNextRowConnectLine, displayStage, subType, placeholder,
                    mask0, mask1, null)
        }
    }

    /**
     * Writes one JSON object holding all 49 keys in the same order as options. Nullable properties
     * are handed to their nullable delegates, so a null title, notify or stack goes to those
     * adapters rather than being skipped here.
     */
    override fun toJson(writer: JsonWriter, value: StageItem?) {
        // A null StageItem is rejected instead of being written as a JSON null. As the message
        // says, callers that need null output wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            // The key strings written here must match the names in options exactly, so that a
            // written object reads back into the same properties.
            writer.beginObject()
            writer.name("index")
            this.intAdapter.toJson(writer, value.index)
            writer.name("cursor")
            this.intAdapter.toJson(writer, value.cursor)
            writer.name("endTick")
            this.intAdapter.toJson(writer, value.endTick)
            writer.name("endTime")
            this.intAdapter.toJson(writer, value.endTime)
            writer.name("expectingUpdate")
            this.booleanAdapter.toJson(writer, value.expectingUpdate)
            writer.name("finishedParts")
            this.intAdapter.toJson(writer, value.finishedParts)
            writer.name("flashCard")
            // Delegates the nested FlashCard object to its own adapter, which writes its complete
            // value before the next name is emitted.
            this.nullableFlashCardAdapter.toJson(writer, value.flashCard)
            writer.name("from")
            this.intAdapter.toJson(writer, value.from)
            writer.name("hand")
            this.intAdapter.toJson(writer, value.hand)
            writer.name("icon")
            this.nullableStringAdapter.toJson(writer, value.icon)
            writer.name("needVip")
            this.booleanAdapter.toJson(writer, value.needVip)
            writer.name("nextStep")
            this.intAdapter.toJson(writer, value.nextStep)
            writer.name("notify")
            this.nullableStageItemNotifyAdapter.toJson(writer, value.notify)
            writer.name("performCategory")
            this.intAdapter.toJson(writer, value.performCategory)
            writer.name("phase")
            this.intAdapter.toJson(writer, value.phase)
            writer.name("preNotify")
            this.nullableStringAdapter.toJson(writer, value.preNotify)
            writer.name("prompt")
            this.nullableStringAdapter.toJson(writer, value.prompt)
            writer.name("promptKeyboard")
            this.booleanAdapter.toJson(writer, value.promptKeyboard)
            writer.name("recommend88Keys")
            this.booleanAdapter.toJson(writer, value.recommend88Keys)
            writer.name("remindDifficulty")
            this.booleanAdapter.toJson(writer, value.remindDifficulty)
            writer.name("runningTitle")
            this.nullableStringAdapter.toJson(writer, value.runningTitle)
            writer.name("score")
            // score and maxScore are written through the double delegate, so they always appear as
            // JSON numbers, even when they hold whole values.
            this.doubleAdapter.toJson(writer, value.score)
            writer.name("maxScore")
            this.doubleAdapter.toJson(writer, value.maxScore)
            writer.name("seqType")
            this.intAdapter.toJson(writer, value.seqType)
            writer.name("stack")
            // The list is written through the List<Stack> delegate, so each element goes through
            // Stack's adapter and the array keeps the list's order.
            this.nullableListOfStackAdapter.toJson(writer, value.stack)
            writer.name("stage")
            this.intAdapter.toJson(writer, value.stage)
            writer.name("star")
            this.intAdapter.toJson(writer, value.star)
            writer.name("stars")
            this.intAdapter.toJson(writer, value.stars)
            writer.name("startTick")
            this.intAdapter.toJson(writer, value.startTick)
            writer.name("startTime")
            this.intAdapter.toJson(writer, value.startTime)
            writer.name("style")
            this.nullableStringAdapter.toJson(writer, value.style)
            writer.name("title")
            this.nullableStringAdapter.toJson(writer, value.title)
            writer.name("topTitle")
            this.nullableStringAdapter.toJson(writer, value.topTitle)
            writer.name("to")
            this.intAdapter.toJson(writer, value.to)
            writer.name("toneExceeded")
            this.booleanAdapter.toJson(writer, value.toneExceeded)
            writer.name("isLastStageItem")
            this.booleanAdapter.toJson(writer, value.isLastStageItem)
            writer.name("displayable")
            this.booleanAdapter.toJson(writer, value.displayable)
            writer.name("autoUserHead")
            this.nullableStringAdapter.toJson(writer, value.autoUserHead)
            writer.name("autoUser")
            this.nullableStringAdapter.toJson(writer, value.autoUser)
            writer.name("prelude")
            this.intAdapter.toJson(writer, value.prelude)
            writer.name("times")
            this.intAdapter.toJson(writer, value.times)
            writer.name("start")
            this.booleanAdapter.toJson(writer, value.start)
            writer.name("end")
            this.booleanAdapter.toJson(writer, value.end)
            writer.name("middleEnd")
            this.booleanAdapter.toJson(writer, value.middleEnd)
            writer.name("displayConnectLine")
            this.booleanAdapter.toJson(writer, value.displayConnectLine)
            writer.name("displayNextRowConnectLine")
            this.booleanAdapter.toJson(writer, value.displayNextRowConnectLine)
            writer.name("displayStage")
            this.booleanAdapter.toJson(writer, value.displayStage)
            writer.name("subType")
            this.intAdapter.toJson(writer, value.subType)
            writer.name("placeholder")
            this.booleanAdapter.toJson(writer, value.placeholder)
            // Closes the object. Each nested delegate has already finished its own value, so the
            // writer is back at this object's level.
            writer.endObject()
        }
    }

}
