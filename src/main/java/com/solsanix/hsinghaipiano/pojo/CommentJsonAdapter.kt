/*
 * Moshi adapter that reads and writes a Comment as a JSON object with the single key text.
 */
package com.solsanix.hsinghaipiano.pojo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CommentJsonAdapter(moshi: Moshi) : JsonAdapter<Comment>() {
  private val options: JsonReader.Options = JsonReader.Options.of("text")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "text")

  override fun toString(): String = "GeneratedJsonAdapter(Comment)"

  override fun fromJson(reader: JsonReader): Comment {
    var text: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A missing or null text leaves the field null, unknown keys are skipped, and a repeated
      // text key keeps its last value.
      when (reader.selectName(options)) {
        0 -> text = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Comment(text = text)
  }

  /**
   * Only a non-null Comment is accepted; the message points callers to nullSafe() for nullable
   * values.
   */
  override fun toJson(writer: JsonWriter, value_: Comment?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("text")
    nullableStringAdapter.toJson(writer, value_.text)
    writer.endObject()
  }
}
