/*
 * Converts Key to and from a JSON object with Moshi. The constructor gets one delegate adapter for
 * each value type from the given Moshi instance. fromJson matches each incoming name against the
 * fixed options list and sends its value to the matching delegate. It builds the Key only after
 * the object closes, so missing fields are found at the end. toJson writes the names back in
 * declaration order through the same delegates.
 */
package com.solsanix.hsinghaipiano.pojo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class KeyJsonAdapter(moshi: Moshi) : JsonAdapter<Key>() {

    /**
     * Each name's index here is the case number that selectName returns in fromJson. Reordering
     * this list means renumbering those cases.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("height",
            "highlight",
            "isBlackKey",
            "normal",
            "note",
            "text",
            "width",
            "x",
            "y")

    /**
     * One float adapter is shared by height, width, x and y.
     */
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java,
            emptySet<Annotation>(), "height")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet<Annotation>(), "highlight")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet<Annotation>(), "isBlackKey")

    /**
     * This adapter has the same String type as stringAdapter. The two differ only in how fromJson
     * treats a null result: here null is kept rather than rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet<Annotation>(), "normal")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet<Annotation>(),
            "note")

    override fun toString(): String {
        // 25 is exactly the length of GeneratedJsonAdapter(Key), so the builder never has to grow.
        return buildString(25) {
            append("GeneratedJsonAdapter(").append("Key").append(')')
        }
    }

    /**
     * Each value waits in a nullable local until the object ends, because names can arrive in any
     * order.
     */
    override fun fromJson(reader: JsonReader): Key {
        reader.beginObject()
        var height: Float? = null
        var highlight: String? = null
        var isBlackKey: Boolean? = null
        var normal: String? = null
        var note: Int? = null
        var text: String? = null
        var width: Float? = null
        var x: Float? = null
        var y: Float? = null
        // If a name appears twice, the later value overwrites the earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null in a required field throws here at once, while an absent
                // field is reported later as missing. For example, {"height":null} fails on height
                // before any other field is checked.
                0 -> height = floatAdapter.fromJson(reader) ?: throw unexpectedNull("height",
                        "height", reader)
                1 -> highlight = stringAdapter.fromJson(reader) ?: throw unexpectedNull("highlight",
                        "highlight", reader)
                2 -> isBlackKey = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("isBlackKey",
                        "isBlackKey", reader)
                // normal and text accept null and may be absent; in both cases they stay null.
                3 -> normal = nullableStringAdapter.fromJson(reader)
                4 -> note = intAdapter.fromJson(reader) ?: throw unexpectedNull("note", "note",
                        reader)
                5 -> text = nullableStringAdapter.fromJson(reader)
                6 -> width = floatAdapter.fromJson(reader) ?: throw unexpectedNull("width", "width",
                        reader)
                7 -> x = floatAdapter.fromJson(reader) ?: throw unexpectedNull("x", "x", reader)
                8 -> y = floatAdapter.fromJson(reader) ?: throw unexpectedNull("y", "y", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value too leaves the reader at the next name, whatever type the
                    // value had.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any required local still null here never appeared in the object. Arguments are evaluated
        // left to right, so the first missing one in this order is the one reported.
        return Key(
                height = height ?: throw missingProperty("height", "height", reader),
                highlight = highlight ?: throw missingProperty("highlight", "highlight", reader),
                isBlackKey = isBlackKey ?: throw missingProperty("isBlackKey", "isBlackKey",
                        reader),
                normal = normal,
                note = note ?: throw missingProperty("note", "note", reader),
                text = text,
                width = width ?: throw missingProperty("width", "width", reader),
                x = x ?: throw missingProperty("x", "x", reader),
                y = y ?: throw missingProperty("y", "y", reader)
        )
    }

    /**
     * A null Key is refused instead of being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: Key?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Names follow the same order as the options list, each followed by its value from the
        // matching delegate adapter.
        writer.beginObject()
        writer.name("height")
        floatAdapter.toJson(writer, value_.height)
        writer.name("highlight")
        stringAdapter.toJson(writer, value_.highlight)
        writer.name("isBlackKey")
        booleanAdapter.toJson(writer, value_.isBlackKey)
        writer.name("normal")
        nullableStringAdapter.toJson(writer, value_.normal)
        writer.name("note")
        intAdapter.toJson(writer, value_.note)
        writer.name("text")
        nullableStringAdapter.toJson(writer, value_.text)
        writer.name("width")
        floatAdapter.toJson(writer, value_.width)
        writer.name("x")
        floatAdapter.toJson(writer, value_.x)
        writer.name("y")
        floatAdapter.toJson(writer, value_.y)
        writer.endObject()
    }
}
