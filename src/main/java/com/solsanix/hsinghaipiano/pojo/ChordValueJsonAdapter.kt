/*
 * Converts between JSON objects and ChordValue values with Moshi; note and finger are both
 * required, non-null integers. The init block sets up the two-key table and one int adapter shared
 * by both properties. fromJson accepts the keys in any order and skips unknown ones, and toJson
 * writes note and then finger.
 */
package com.solsanix.hsinghaipiano.pojo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * A `JsonAdapter` for [ChordValue].
 */
class ChordValueJsonAdapter(moshi: Moshi) : JsonAdapter<ChordValue>() {
    private val options: JsonReader.Options
    private val intAdapter: JsonAdapter<Int>
    override fun toString(): String {
        // 32 is 21 for the prefix, 10 for "ChordValue" and 1 for the closing parenthesis.
        val sb = StringBuilder(32)
        sb.append("GeneratedJsonAdapter(").append("ChordValue").append(')')
        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): ChordValue {
        var note: Int? = null
        var finger: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is note and 1 is finger, matching the options order; a repeated key
            // overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    note = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "note",
                        "note",
                        reader
                    )
                }
                1 -> {
                    finger = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "finger",
                        "finger",
                        reader
                    )
                }
            }
        }
        reader.endObject()
        // For {"note":60} the loop leaves finger null, so missingProperty throws instead of
        // building a ChordValue.
        return ChordValue(
            note = note ?: throw Util.missingProperty("note", "note", reader),
            finger = finger ?: throw Util.missingProperty("finger", "finger", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ChordValue?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("note")
        intAdapter.toJson(writer, value.note)
        writer.name("finger")
        intAdapter.toJson(writer, value.finger)
        writer.endObject()
    }

    init {
        options = JsonReader.Options.of("note", "finger")
        // The "note" label is only passed along with the lookup; the same adapter also reads and
        // writes finger.
        intAdapter = moshi.adapter(Int::class.java, emptySet(), "note")
    }
}
