/*
 * Converts PracticeLogBean to and from JSON with Moshi, mapping each of the 13 JSON keys to the
 * constructor parameter of the same name. The constructor builds one delegate adapter per distinct
 * property type, and fromJson and toJson route every property through those delegates. fromJson
 * records in a bit mask which of the four defaulted number fields actually appeared. If all four
 * appeared, it calls the plain constructor. Otherwise it looks up and caches Kotlin's defaults
 * constructor and passes it the mask, so the absent fields take their declared defaults.
 */
package com.solsanix.hsinghaipiano.pojo

import com.solsanix.hsinghaipiano.midi.entity.LogReplayEvent
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PracticeLogBeanJsonAdapter(moshi: Moshi) : JsonAdapter<PracticeLogBean>() {
    /**
     * selectName returns the position of a matched key in this list, so this order must match the
     * numbered branches in fromJson; a key that is not listed yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "config",
        "events",
        "from",
        "hand",
        "sheet",
        "to",
        "playBackground",
        "score",
        "play_events",
        "background_sheet",
        "rhythm",
        "user",
        "background_user"
    );

    private val nullableConfigAdapter: JsonAdapter<Config?> = moshi.adapter(
        Config::class.java,
        emptySet(),
        "config"
    );

    /**
     * Types.newParameterizedType keeps the element type, so list elements are decoded as
     * AutoEventsEvent instead of generic maps.
     */
    private val nullableListOfAutoEventsEventAdapter:
            JsonAdapter<List<AutoEventsEvent>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java, AutoEventsEvent::class.java
            ), emptySet(), "events"
        );

    /**
     * Built from the primitive int type and reused for from, hand and to; fromJson turns a null
     * result into an error rather than a default.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "from"
    );

    /**
     * One adapter shared by sheet, background_sheet and rhythm.
     */
    private val nullablePracticeLogSheetAdapter: JsonAdapter<PracticeLogSheet?> =
        moshi.adapter(
            PracticeLogSheet::class.java,
            emptySet(), "sheet"
        );

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "playBackground"
    );

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(
        Double::class.javaPrimitiveType!!,
        emptySet(), "score"
    );

    /**
     * Types.arrayOf supplies the array type, so Moshi builds an array adapter whose elements are
     * LogReplayEvent.
     */
    private val nullableArrayOfLogReplayEventAdapter:
            JsonAdapter<Array<LogReplayEvent>?> = moshi.adapter(
        Types.arrayOf(LogReplayEvent::class.java),
        emptySet(), "play_events"
    );

    /**
     * One adapter shared by user and background_user.
     */
    private val nullableLogUserAdapter: JsonAdapter<LogUser?> = moshi.adapter(
        LogUser::class.java,
        emptySet(), "user"
    );

    /**
     * Caches the reflective defaults constructor after the first fromJson call that needs it.
     * Volatile publishes the reference to other threads, and concurrent first calls may each look
     * it up and store an equal constructor.
     */
    @Volatile
    private var constructorRef: Constructor<PracticeLogBean>? =
        null;
    override fun toString(): String {
        // Capacity 37 is exactly the result length: 21 for the prefix, 15 for the class name and 1
        // for the closing parenthesis.
        val s = java.lang.StringBuilder(37).append("GeneratedJsonAdapter(")
            .append("PracticeLogBean").append(')').toString();
        return s;
    };

    override fun fromJson(reader: JsonReader): PracticeLogBean {
        var config: Config? = null;
        var events: List<AutoEventsEvent>? = null;
        // The defaulted fields start at their declared defaults; the defaults constructor ignores
        // these values wherever their mask bit stays set.
        var from: Int? = 0;
        var hand: Int? = 0;
        var sheet: PracticeLogSheet? = null;
        var to: Int? = 0;
        var playBackground: String? = null;
        var score: Double? = 0.0;
        var play_events: Array<LogReplayEvent>? = null;
        var background_sheet: PracticeLogSheet? = null;
        var rhythm: PracticeLogSheet? = null;
        var user: LogUser? = null;
        var background_user: LogUser? = null;
        // A cleared bit marks a defaulted parameter that was present in the JSON
        var mask0 = -1;
        reader.beginObject();
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped, skipping the name and its whole value, nested
                    // content included.
                    reader.skipName();
                    reader.skipValue();
                };
                // Nullable properties accept JSON null, and a repeated key overwrites the earlier
                // value.
                0 -> config = nullableConfigAdapter.fromJson(reader);
                1 ->
                    events =
                        nullableListOfAutoEventsEventAdapter.fromJson(reader);
                2 -> {
                    from = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "from", "from", reader
                        );
                    // 4 is bit 2, matching parameter index 2 (from); likewise 8, 0x20 and 0x80
                    // mark indices 3, 5 and 7 (hand, to, score).
                    mask0 = mask0 and 4.inv();
                };
                3 -> {
                    hand = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "hand", "hand", reader
                        );
                    mask0 = mask0 and 8.inv();
                };
                4 ->
                    sheet =
                        nullablePracticeLogSheetAdapter.fromJson(reader);
                5 -> {
                    to = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("to", "to", reader);
                    mask0 = mask0 and 0x20.inv();
                };
                6 ->
                    playBackground =
                        nullableStringAdapter.fromJson(reader);
                7 -> {
                    score = doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("score", "score", reader);
                    mask0 = mask0 and 0x80.inv();
                };
                8 ->
                    play_events =
                        nullableArrayOfLogReplayEventAdapter.fromJson(reader);
                9 ->
                    background_sheet =
                        nullablePracticeLogSheetAdapter.fromJson(reader);
                10 ->
                    rhythm = nullablePracticeLogSheetAdapter.fromJson(reader);
                11 -> user = nullableLogUserAdapter.fromJson(reader);
                12 ->
                    background_user =
                        nullableLogUserAdapter.fromJson(reader);
            };
        };
        reader.endObject();
        // -173 is -1 with bits 4, 8, 0x20 and 0x80 cleared (-1 - 172), so from, hand, to and score
        // were all present and no reflection is needed.
        if (mask0 == -173) {
            return PracticeLogBean(
                config,
                events,
                from!!,
                hand!!,
                sheet,
                to!!,
                playBackground,
                score!!,
                play_events,
                background_sheet,
                rhythm,
                user,
                background_user
            );
        };
        var localConstructor = this.constructorRef;
        if (localConstructor == null) {
            // Parameter types of the defaults constructor: the 13 property types in declaration
            // order, then the Int mask and the default-constructor marker.
            val cs = arrayOf<Class<*>>(
                Config::class.java,
                List::class.java,
                Int::class.javaPrimitiveType!!,
                Int::class.javaPrimitiveType!!,
                PracticeLogSheet::class.java,
                Int::class.javaPrimitiveType!!,
                String::class.java,
                Double::class.javaPrimitiveType!!,
                Array<LogReplayEvent>::class.java,
                PracticeLogSheet::class.java,
                PracticeLogSheet::class.java,
                LogUser::class.java,
                LogUser::class.java,
                Int::class.javaPrimitiveType!!,
                Util.DEFAULT_CONSTRUCTOR_MARKER!!,
            );
            localConstructor =
                PracticeLogBean::class.java.getDeclaredConstructor(
                    *cs
                );
            constructorRef = localConstructor;
        };

        // Each bit still set in mask0 makes the constructor substitute the declared default for
        // that parameter, and the marker argument is null. For example, JSON containing only score
        // leaves mask0 = -129, so from, hand and to take their defaults.
        val instance = localConstructor!!.newInstance(
            config,
            events,
            from,
            hand,
            sheet,
            to,
            playBackground,
            score,
            play_events,
            background_sheet,
            rhythm,
            user,
            background_user,
            mask0,
            null
        );
        return instance;
    };

    override fun toJson(writer: JsonWriter, bean: PracticeLogBean?) {
        // A null bean is rejected outright rather than written as JSON null.
        if (bean == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        };
        writer.beginObject();
        // Every property is written under the same key fromJson reads, so reading this output back
        // marks all four defaulted fields as present.
        writer.name("config");
        // Null values are passed unchanged to the nullable adapters, leaving the writer's own null
        // handling to decide how they appear.
        nullableConfigAdapter.toJson(writer, bean.config);
        writer.name("events");
        nullableListOfAutoEventsEventAdapter.toJson(writer, bean.events);
        writer.name("from");
        intAdapter.toJson(writer, bean.from);
        writer.name("hand");
        intAdapter.toJson(writer, bean.hand);
        writer.name("sheet");
        nullablePracticeLogSheetAdapter.toJson(writer, bean.sheet);
        writer.name("to");
        intAdapter.toJson(writer, bean.to);
        writer.name("playBackground");
        nullableStringAdapter.toJson(writer, bean.playBackground);
        writer.name("score");
        doubleAdapter.toJson(writer, bean.score);
        writer.name("play_events");
        nullableArrayOfLogReplayEventAdapter.toJson(writer, bean.play_events);
        writer.name("background_sheet");
        nullablePracticeLogSheetAdapter.toJson(writer, bean.background_sheet);
        writer.name("rhythm");
        nullablePracticeLogSheetAdapter.toJson(writer, bean.rhythm);
        writer.name("user");
        nullableLogUserAdapter.toJson(writer, bean.user);
        writer.name("background_user");
        nullableLogUserAdapter.toJson(writer, bean.background_user);
        writer.endObject();
    };
}
