/*
 * Moshi adapter for StageItemBeginSound in which id, timebase and raw are all required. fromJson
 * walks the object key by key, keeping the last value of a repeated key and skipping unknown ones.
 * It builds the record only after the object closes.
 */
package com.solsanix.hsinghaipiano.pojo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StageItemBeginSoundJsonAdapter(moshi: Moshi) : JsonAdapter<StageItemBeginSound>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "timebase", "raw")

    /**
     * One int adapter serves both id and timebase.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "raw")

    override fun toString(): String {
        return "GeneratedJsonAdapter(StageItemBeginSound)"
    }

    override fun fromJson(reader: JsonReader): StageItemBeginSound {
        reader.beginObject()
        var id: Int? = null
        var timebase: Int? = null
        var raw: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // An explicit null fails at once via unexpectedNull, before later keys are read.
                0 -> id = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> timebase = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("timebase", "timebase", reader)
                2 -> raw = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("raw", "raw", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key never seen fails here with missingProperty: {"id":1,"timebase":480} lacks raw, so
        // it throws naming raw.
        return StageItemBeginSound(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                timebase = timebase ?: throw Util.missingProperty("timebase", "timebase", reader),
                raw = raw ?: throw Util.missingProperty("raw", "raw", reader))
    }

    /**
     * Null values are refused; all three keys are written in the order id, timebase, raw.
     */
    override fun toJson(writer: JsonWriter, value_: StageItemBeginSound?) {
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
