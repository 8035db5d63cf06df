/*
 * Converts between JSON objects and Bar values with Moshi; all five properties are required and
 * non-null. The constructor looks up a string, a float and an int adapter once. fromJson matches
 * each key against the options table, decodes known keys and skips the rest, then builds the Bar
 * only after the object ends. toJson writes all five names in a fixed order. height and width
 * share the float adapter, and x and y share the int adapter.
 */
package com.solsanix.hsinghaipiano.pojo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * A `JsonAdapter` for [Bar].
 */
class BarJsonAdapter : JsonAdapter<Bar> {
    /**
     * The properties are declared below without initializers, so the assignments in this
     * constructor body are what set them.
     */
    constructor(moshi: Moshi) : super() {
        options = JsonReader.Options.of("color", "height", "width", "x", "y")
        stringAdapter = moshi.adapter(String::class.java, emptySet(), "color")
        floatAdapter = moshi.adapter(Float::class.java, emptySet(), "height")
        intAdapter = moshi.adapter(Int::class.java, emptySet(), "x")
    }

    override fun toString(): String {
        // 25 is 21 for the prefix, 3 for "Bar" and 1 for the closing parenthesis.
        val sb = StringBuilder(25)
        sb.append("GeneratedJsonAdapter(").append("Bar").append(')')
        return sb.toString()
    }

    private val options: JsonReader.Options
    private val stringAdapter: JsonAdapter<String>
    private val floatAdapter: JsonAdapter<Float>
    private val intAdapter: JsonAdapter<Int>
    override fun fromJson(reader: JsonReader): Bar {
        var color: String? = null
        var height: Float? = null
        var width: Float? = null
        var x: Int? = null
        var y: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Indices 0 to 4 follow the options order color, height, width, x, y; an unknown key
            // gives -1, and both its name and its value are skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    color = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "color",
                        "color",
                        reader
                    )
                }
                1 -> {
                    // The elvis throw turns a null from the delegate into an error naming height,
                    // so a null never reaches the non-null constructor parameter.
                    height =
                        floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "height",
                            "height",
                            reader
                        )
                }
                2 -> {
                    width = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "width",
                        "width",
                        reader
                    )
                }
                3 -> {
                    x = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "x",
                        "x",
                        reader
                    )
                }
                4 -> {
                    y = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "y",
                        "y",
                        reader
                    )
                }
            }
        }
        reader.endObject()
        // A key that was never seen leaves its local null, so missingProperty throws; for
        // {"color":"red"} the first failure is height, since arguments are checked in order.
        return Bar(
            color = color ?: throw Util.missingProperty("color", "color", reader),
            height = height ?: throw Util.missingProperty("height", "height", reader),
            width = width ?: throw Util.missingProperty("width", "width", reader),
            x = x ?: throw Util.missingProperty("x", "x", reader),
            y = y ?: throw Util.missingProperty("y", "y", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Bar?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("color")
        stringAdapter.toJson(writer, value.color)
        writer.name("height")
        floatAdapter.toJson(writer, value.height)
        writer.name("width")
        floatAdapter.toJson(writer, value.width)
        writer.name("x")
        intAdapter.toJson(writer, value.x)
        writer.name("y")
        intAdapter.toJson(writer, value.y)
        writer.endObject()
    }
}
