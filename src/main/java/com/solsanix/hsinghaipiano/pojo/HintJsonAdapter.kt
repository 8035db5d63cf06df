/*
 * Converts Hint to and from JSON objects for Moshi. fromJson walks the object's names and matches
 * each one by index against a fixed table. It keeps the latest value per field in locals and
 * builds the Hint only after endObject. toJson writes all six fields in the table's order.
 */
package com.solsanix.hsinghaipiano.pojo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter that reads and writes [Hint] as a JSON object.
 */
class HintJsonAdapter(moshi: Moshi) : JsonAdapter<Hint>() {
  /**
   * Each name's position here is the branch number in fromJson's when, so this order and those
   * branches must change together.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("type", "id", "content", "uri", "showOnce", "scene")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "type")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "showOnce")

  override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("Hint").append(')') }

  override fun fromJson(reader: JsonReader): Hint {
    var type: String? = null
    var id: String? = null
    var content: String? = null
    var uri: String? = null
    var showOnce: Boolean? = null
    var scene: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the matching option index, or -1 for a name not in the table. A
      // repeated key simply overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> {
          type = nullableStringAdapter.fromJson(reader)

        }
        1 -> {
          id = nullableStringAdapter.fromJson(reader)

        }
        2 -> {
          content = nullableStringAdapter.fromJson(reader)

        }
        3 -> {
          uri = nullableStringAdapter.fromJson(reader)

        }
        4 -> {
          // A null from the boolean adapter fails the read, naming showOnce. The string fields
          // instead keep null.
          showOnce = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showOnce",
              "showOnce", reader)

        }
        5 -> {
          scene = nullableStringAdapter.fromJson(reader)

        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are dropped together with their values, so extra fields do not stop
          // parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // A missing showOnce key fails here, while absent string keys stay null. For example,
    // {"id":"a"} throws, but {"showOnce":true} yields a Hint whose strings are all null.
    return Hint(
        type = type,
        id = id,
        content = content,
        uri = uri,
        showOnce = showOnce ?: throw Util.missingProperty("showOnce", "showOnce", reader),
        scene = scene
    )
  }

  override fun toJson(writer: JsonWriter, value_: Hint?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // Every name is written before its value. Whether a null string field shows up in the output
    // depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)

    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)

    writer.name("content")
    nullableStringAdapter.toJson(writer, value_.content)

    writer.name("uri")
    nullableStringAdapter.toJson(writer, value_.uri)

    writer.name("showOnce")
    booleanAdapter.toJson(writer, value_.showOnce)

    writer.name("scene")
    nullableStringAdapter.toJson(writer, value_.scene)

    writer.endObject()
  }
}
