/*
 * Converts between JSON objects and BackgroundStyle values with Moshi. The init block builds a
 * name table and fetches one delegate adapter per value type from the given Moshi. fromJson walks
 * the object's keys, maps each key to a slot by its index in that table and decodes it with the
 * matching delegate, then builds the result once the object closes. toJson writes the nine
 * properties back in a fixed order. colors, end, id, locations, selected and start are required
 * and non-null, while cover, image and blurImage may be null or absent.
 */
package com.solsanix.hsinghaipiano.pojo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * A `JsonAdapter` for [BackgroundStyle].
 */
class BackgroundStyleJsonAdapter(moshi: Moshi) : JsonAdapter<BackgroundStyle>() {
    /**
     * Key table for selectName; its order fixes the indices 0 to 8 that the when branches in
     * fromJson rely on, so reordering it would send values to the wrong properties.
     */
    private val options: JsonReader.Options
    private val listOfStringAdapter: JsonAdapter<List<String>>
    private val nullableStringAdapter: JsonAdapter<String?>
    private val endAdapter: JsonAdapter<End>
    private val intAdapter: JsonAdapter<Int>
    private val listOfIntAdapter: JsonAdapter<List<Int>>
    private val booleanAdapter: JsonAdapter<Boolean>
    private val startAdapter: JsonAdapter<Start>
    override fun toString(): String {
        // Capacity 37 is the exact length of the result: 21 characters for
        // "GeneratedJsonAdapter(", 15 for "BackgroundStyle" and 1 for the closing parenthesis.
        val sb = StringBuilder(37)
        sb.append("GeneratedJsonAdapter(").append("BackgroundStyle").append(')')
        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): BackgroundStyle {
        // Each property starts as null, so after the loop a null means the key never appeared; a
        // key seen twice keeps its last value.
        var colors: List<String>? = null
        var cover: String? = null
        var end: End? = null
        var id: Int? = null
        var image: String? = null
        var blurImage: String? = null
        var locations: List<Int>? = null
        var selected: Boolean? = null
        var start: Start? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 when the key is not listed.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A null from the delegate for a non-null property is rejected here with the
                    // JSON path, instead of surfacing later as a missing property.
                    colors =
                        listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "colors",
                            "colors",
                            reader
                        )
                }
                1 -> {
                    // For the nullable strings, an explicit null and an absent key both leave the
                    // value null and cannot be told apart afterwards.
                    cover = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    end =
                        endAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("end", "end", reader)
                }
                3 -> {
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id",
                        "id",
                        reader
                    )
                }
                4 -> {
                    image = nullableStringAdapter.fromJson(reader)
                }
                5 -> {
                    blurImage = nullableStringAdapter.fromJson(reader)
                }
                6 -> {
                    locations = listOfIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "locations",
                        "locations",
                        reader
                    )
                }
                7 -> {
                    selected = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("selected", "selected", reader)
                }
                8 -> {
                    start =
                        startAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("start", "start", reader)
                }
            }
        }
        reader.endObject()
        // Any required property still null here never appeared in the object, so missingProperty
        // throws; arguments are checked in the order written, so for {"id":1} the failure names
        // colors.
        return BackgroundStyle(
            colors = colors ?: throw Util.missingProperty("colors", "colors", reader),
            cover = cover,
            end = end ?: throw Util.missingProperty("end", "end", reader),
            id = id ?: throw Util.missingProperty("id", "id", reader),
            image = image,
            blurImage = blurImage,
            locations = locations ?: throw Util.missingProperty(
                "locations",
                "locations",
                reader
            ),
            selected = selected ?: throw Util.missingProperty("selected", "selected", reader),
            start = start ?: throw Util.missingProperty("start", "start", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: BackgroundStyle?) {
        // A null BackgroundStyle is rejected here, so null handling is left to a wrapping adapter.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Names are written in the same order as the options table, and the nullable strings are
        // passed to their adapter unchanged.
        writer.name("colors")
        listOfStringAdapter.toJson(writer, value.colors)
        writer.name("cover")
        nullableStringAdapter.toJson(writer, value.cover)
        writer.name("end")
        endAdapter.toJson(writer, value.end)
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("image")
        nullableStringAdapter.toJson(writer, value.image)
        writer.name("blurImage")
        nullableStringAdapter.toJson(writer, value.blurImage)
        writer.name("locations")
        listOfIntAdapter.toJson(writer, value.locations)
        writer.name("selected")
        booleanAdapter.toJson(writer, value.selected)
        writer.name("start")
        startAdapter.toJson(writer, value.start)
        writer.endObject()
    }

    init {
        options = JsonReader.Options.of(
            "colors",
            "cover",
            "end",
            "id",
            "image",
            "blurImage",
            "locations",
            "selected",
            "start"
        )
        val listOfStringType =
            Types.newParameterizedType(List::class.java, String::class.java)
        listOfStringAdapter = moshi.adapter(listOfStringType, emptySet(), "colors")
        // One String adapter serves cover, image and blurImage; the field name argument is only
        // passed along with the lookup.
        nullableStringAdapter = moshi.adapter(String::class.java, emptySet(), "cover")
        endAdapter = moshi.adapter(End::class.java, emptySet(), "end")
        intAdapter = moshi.adapter(Int::class.java, emptySet(), "id")
        // A generic type argument cannot be the primitive int that Int::class.java names, so the
        // list element uses the boxed class from javaObjectType.
        val listOfIntType =
            Types.newParameterizedType(List::class.java, Int::class.javaObjectType)
        listOfIntAdapter = moshi.adapter(listOfIntType, emptySet(), "locations")
        booleanAdapter = moshi.adapter(Boolean::class.java, emptySet(), "selected")
        startAdapter = moshi.adapter(Start::class.java, emptySet(), "start")
    }
}
