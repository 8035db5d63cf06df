/*
 * Converts AutoEventsEvent to and from JSON objects with Moshi, using long, int and
 * nullable-string adapters obtained from the Moshi instance. fromJson matches each key against the
 * fixed options list, stores the value in a local, and clears that parameter's bit in mask0.
 * toJson always writes all eleven keys in declaration order. If every defaulted parameter was
 * read, the normal constructor is called. Otherwise the Kotlin synthetic defaults constructor is
 * looked up once, cached in constructorRef, and given the mask so it fills in the missing values.
 */
package com.solsanix.hsinghaipiano.pojo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

import kotlin.jvm.internal.DefaultConstructorMarker

class AutoEventsEventJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AutoEventsEvent>() {
    /**
     * The position of each name here is the index selectName returns, so this order must match the
     * when branches in fromJson (0 is at, 10 is velocity).
     */
    private val options: JsonReader.Options = JsonReader.Options.of("at",
			"duration", "hand", "hit", "mt", "note", "reason", "sequenceTime", "star",
			"type", "velocity")

    /**
     * One long adapter serves both at and duration.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "at")

    /**
     * Shared by the seven Int properties: hand, hit, mt, note, sequenceTime, star and velocity.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "hand")

    /**
     * Shared by reason and type, which accept JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
			emptySet(), "reason")

    /**
     * Volatile makes a constructor found on one thread visible to the others; a race only costs a
     * duplicate lookup.
     */
    @Volatile
    private var constructorRef: Constructor<AutoEventsEvent>? = null

    /**
     * The capacity of 37 is the exact length of "GeneratedJsonAdapter(AutoEventsEvent)": 21 + 15 +
     * 1.
     */
    override fun toString(): String = buildString(37) {
			append("GeneratedJsonAdapter(").append("AutoEventsEvent").append(')') }

    override fun fromJson(reader: JsonReader): AutoEventsEvent {
        // All bits start set; bit i is cleared once constructor parameter i has been read from the
        // JSON.
        var mask0 = -1
        // Locals are nullable so that an explicit JSON null can be detected and rejected for the
        // non-null properties.
        var at: Long? = 0L
        var duration: Long? = 0L
        var hand: Int? = 0
        var hit: Int? = 0
        var mt: Int? = 0
        var note: Int? = 0
        var reason: String? = null
        var sequenceTime: Int? = 0
        var star: Int? = 0
        var type: String? = null
        var velocity: Int? = 0

        reader.run {
            beginObject()
            while (hasNext()) {
                // selectName returns the index into options, or -1 for a key not in the list.
                when (selectName(options)) {
                    0 -> {
                        at = longAdapter.fromJson(this)
                        // A JSON null for a non-null property throws the exception built by
                        // Util.unexpectedNull, which names the property and the reader's position.
                        if (at == null) {
                            throw Util.unexpectedNull("at", "at", this)
                        }
                        // Marks at as supplied, so its default is not applied.
                        mask0 = mask0 and 0x00000001.inv()
                    }
                    1 -> {
                        duration = longAdapter.fromJson(this)
                        if (duration == null) {
                            throw Util.unexpectedNull("duration", "duration", this)
                        }
                        mask0 = mask0 and 0x00000002.inv()
                    }
                    2 -> {
                        hand = intAdapter.fromJson(this)
                        if (hand == null) {
                            throw Util.unexpectedNull("hand", "hand", this)
                        }
                        mask0 = mask0 and 0x00000004.inv()
                    }
                    3 -> {
                        hit = intAdapter.fromJson(this)
                        if (hit == null) {
                            throw Util.unexpectedNull("hit", "hit", this)
                        }
                        mask0 = mask0 and 0x00000008.inv()
                    }
                    4 -> {
                        mt = intAdapter.fromJson(this)
                        if (mt == null) {
                            throw Util.unexpectedNull("mt", "mt", this)
                        }
                        mask0 = mask0 and 0x00000010.inv()
                    }
                    5 -> {
                        note = intAdapter.fromJson(this)
                        if (note == null) {
                            throw Util.unexpectedNull("note", "note", this)
                        }
                        mask0 = mask0 and 0x00000020.inv()
                    }
                    // reason has no default and may be null, so it gets no null check and no mask
                    // bit.
                    6 -> reason = nullableStringAdapter.fromJson(this)
                    7 -> {
                        sequenceTime = intAdapter.fromJson(this)
                        if (sequenceTime == null) {
                            throw Util.unexpectedNull("sequenceTime", "sequenceTime", this)
                        }
                        mask0 = mask0 and 0x00000080.inv()
                    }
                    8 -> {
                        star = intAdapter.fromJson(this)
                        if (star == null) {
                            throw Util.unexpectedNull("star", "star", this)
                        }
                        mask0 = mask0 and 0x00000100.inv()
                    }
                    9 -> type = nullableStringAdapter.fromJson(this)
                    10 -> {
                        velocity = intAdapter.fromJson(this)
                        if (velocity == null) {
                            throw Util.unexpectedNull("velocity", "velocity", this)
                        }
                        mask0 = mask0 and 0x00000400.inv()
                    }
                    -1 -> {
                        // Unknown name, skip it.
                        skipName()
                        // skipValue discards the whole value, including nested objects or arrays,
                        // so parsing resumes at the next key.
                        skipValue()
                    }
                }
            }
            endObject()
        }
        // 0xFFFFFA40 leaves only bits 6, 9 and 11 up set, meaning all nine defaulted parameters
        // were read. For example, JSON without "duration" leaves bit 1 set, giving 0xFFFFFA42, so
        // the reflective path is taken.
        return if (mask0 == 0xFFFFFA40.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            AutoEventsEvent(
                at = at!!,
                duration = duration!!,
                hand = hand!!,
                hit = hit!!,
                mt = mt!!,
                note = note!!,
                reason = reason,
                sequenceTime = sequenceTime!!,
                star = star!!,
                type = type,
                velocity = velocity!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<AutoEventsEvent> = this.constructorRef ?:
                AutoEventsEvent::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java).also { this.constructorRef = it }
            // The synthetic constructor takes the eleven values, then the mask, then a null
            // marker. For each set bit it uses the declared default instead of the passed value,
            // so the placeholder locals for missing keys are ignored. A missing reason or type is
            // passed as null.
            localConstructor.newInstance(
                at,
                duration,
                hand,
                hit,
                mt,
                note,
                reason,
                sequenceTime,
                star,
                type,
                velocity,
                mask0,
                null
            )
        }
    }

    /**
     * A null value is rejected here rather than written. Every property is emitted, in the same
     * order as options.
     */
    override fun toJson(writer: JsonWriter, value_: AutoEventsEvent?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.run {
            beginObject()
            name("at")
            longAdapter.toJson(writer, value_.at)
            name("duration")
            longAdapter.toJson(writer, value_.duration)
            name("hand")
            intAdapter.toJson(writer, value_.hand)
            name("hit")
            intAdapter.toJson(writer, value_.hit)
            name("mt")
            intAdapter.toJson(writer, value_.mt)
            name("note")
            intAdapter.toJson(writer, value_.note)
            name("reason")
            nullableStringAdapter.toJson(writer, value_.reason)
            name("sequenceTime")
            intAdapter.toJson(writer, value_.sequenceTime)
            name("star")
            intAdapter.toJson(writer, value_.star)
            name("type")
            nullableStringAdapter.toJson(writer, value_.type)
            name("velocity")
            intAdapter.toJson(writer, value_.velocity)
            endObject()
        }
    }
}
