/*
 * Converts StageItemEndSound to and from a JSON object with the keys id, timebase and raw.
 * fromJson matches each key against the options table, decodes its value with the int or string
 * adapter, and builds the object only once the whole JSON object is read. toJson writes the three
 * keys in a fixed order. In both directions every field is required and must not be null.
 */
package com.solsanix.hsinghaipiano.pojo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StageItemEndSoundJsonAdapter(moshi: Moshi) : JsonAdapter<StageItemEndSound>() {

    /**
     * Each name's position here is the case number tested in fromJson; selectName returns -1 for
     * any name not listed.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "timebase", "raw")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "raw")

    override fun toString(): String {
        return "GeneratedJsonAdapter(StageItemEndSound)"
    }

    override fun fromJson(reader: JsonReader): StageItemEndSound {
        reader.beginObject()
        var id: Int? = null
        var timeBase: Int? = null
        var raw: String? = null
        while (reader.hasNext()) {
            // An explicit null throws unexpectedNull at once, while an absent key is caught only
            // after endObject by missingProperty. For example, {"id":1,"raw":"x"} fails on
            // timebase, and a repeated key keeps its last value.
            when (reader.selectName(this.options)) {
                0 ->
                    id = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 ->
                    timeBase = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("timebase", "timebase", reader)
                2 ->
                    raw = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("raw", "raw", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return StageItemEndSound(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                timebase = timeBase ?: throw Util.missingProperty("timebase", "timebase", reader),
                raw = raw ?: throw Util.missingProperty("raw", "raw", reader))
    }

    override fun toJson(writer: JsonWriter, value_: StageItemEndSound?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("timebase")
        intAdapter.toJson(writer, value_.timebase)
        writer.name("raw")
        stringAdapter.toJson(writer, value_.raw)
        writer.endObject()
    }
}
