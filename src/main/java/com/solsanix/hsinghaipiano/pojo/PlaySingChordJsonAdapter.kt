/*
 * Converts PlaySingChord to and from a JSON object with exactly the fields key and value. fromJson
 * matches names through the options table and skips unknown names. It then builds the object,
 * failing if either field is absent or null. toJson writes both fields in a fixed order.
 */
package com.solsanix.hsinghaipiano.pojo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PlaySingChordJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PlaySingChord>() {
  /**
   * selectName returns an index into this list, 0 for key and 1 for value, which the when branches
   * in fromJson rely on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("key", "value")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "key")

  /**
   * Requested as a parameterized List<ChordValue> type so Moshi supplies the ChordValue element
   * adapter.
   */
  private val listOfChordValueAdapter: JsonAdapter<List<ChordValue>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ChordValue::class.java), emptySet(),
      "value")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("PlaySingChord").append(')') }

  override fun fromJson(reader: JsonReader): PlaySingChord {
    var key: String? = null
    var value_: List<ChordValue>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key",
            reader)
        1 -> value_ = listOfChordValueAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "value__", "value", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If a name appears twice, the last value wins. A field that never appeared fails here with
    // missingProperty, while an explicit null was already rejected in the loop.
    return PlaySingChord(
        key = key ?: throw Util.missingProperty("key", "key", reader),
        value = value_ ?: throw Util.missingProperty("value__", "value", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PlaySingChord?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    stringAdapter.toJson(writer, value_.key)
    writer.name("value")
    listOfChordValueAdapter.toJson(writer, value_.value)
    writer.endObject()
  }
}
