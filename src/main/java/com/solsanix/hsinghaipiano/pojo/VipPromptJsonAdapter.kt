/*
 * Converts VipPrompt to and from a JSON object keyed title, subTitle and scene, and sends each
 * value through one shared String adapter. fromJson gathers the keys in any order into locals and
 * builds the prompt only once the object closes.
 */
package com.solsanix.hsinghaipiano.pojo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VipPromptJsonAdapter(moshi: Moshi) : JsonAdapter<VipPrompt>() {
    /**
     * The indexes 0, 1 and 2 match the when branches in fromJson, so reordering these names
     * changes which field each key fills.
     */
    private val options = JsonReader.Options.of("title", "subTitle", "scene")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

    override fun fromJson(reader: JsonReader): VipPrompt {
        var title: String? = null
        var subTitle: String? = null
        var scene: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, so its last occurrence wins.
            when (reader.selectName(options)) {
                0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                1 -> subTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subTitle", "subTitle", reader)
                2 -> scene = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("scene", "scene", reader)
                // Unknown name: skip it and its value
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A field still null here means its key never appeared, which throws missingProperty,
        // whereas an explicit JSON null already threw unexpectedNull.
        return VipPrompt(
            title = title ?: throw Util.missingProperty("title", "title", reader),
            subTitle = subTitle ?: throw Util.missingProperty("subTitle", "subTitle", reader),
            scene = scene ?: throw Util.missingProperty("scene", "scene", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: VipPrompt?) {
        // A null prompt throws here instead of being written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("subTitle")
        stringAdapter.toJson(writer, value.subTitle)
        writer.name("scene")
        stringAdapter.toJson(writer, value.scene)
        writer.endObject()
    }

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("VipPrompt").append(')')
    }
}
