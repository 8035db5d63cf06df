/*
 * Converts PromotionAction values to and from JSON objects with the string keys "uri" and "title".
 * fromJson collects each key into a nullable local and skips unknown keys. After the object
 * closes, it builds the result only if both keys were present with non-null values. toJson writes
 * uri and then title, and it refuses a null value.
 */
package com.solsanix.hsinghaipiano.pojo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PromotionActionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PromotionAction>() {
  /**
   * selectName maps "uri" to 0 and "title" to 1, and it returns -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("uri", "title")

  /**
   * One String adapter serves both keys, because both properties are non-null strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "uri")

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("PromotionAction").append(')') }

  override fun fromJson(reader: JsonReader): PromotionAction {
    var uri: String? = null
    var title: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key appears twice, the later value replaces the earlier one.
      when (reader.selectName(options)) {
        0 -> uri = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uri", "uri",
            reader)
        1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The unknown value is skipped along with its name, so an extra key such as "id" with a
          // nested object is ignored whole.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For an empty object {} both locals are still null here, so missingProperty is thrown for uri
    // before title is checked.
    return PromotionAction(
        uri = uri ?: throw Util.missingProperty("uri", "uri", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PromotionAction?) {
    // Callers that need JSON null must wrap this adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("uri")
    stringAdapter.toJson(writer, value_.uri)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.endObject()
  }
}
