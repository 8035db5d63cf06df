/*
 * Converts PracticeLogSheet values to and from JSON objects with the keys "raw" and "timebase".
 * Moshi's String and Int adapters handle the values. fromJson accepts the keys in any order and
 * skips unknown ones. It throws if either key is missing or holds null. toJson always writes both
 * keys, raw first.
 */
package com.solsanix.hsinghaipiano.pojo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PracticeLogSheetJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PracticeLogSheet>() {
  /**
   * selectName returns the index of a matching name in this list (0 for raw, 1 for timebase) or -1
   * for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("raw", "timebase")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "raw")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "timebase")

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("PracticeLogSheet").append(')') }

  override fun fromJson(reader: JsonReader): PracticeLogSheet {
    var raw: String? = null
    var timebase: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, so for {"raw":"a","raw":"b"} raw ends up as
      // "b".
      when (reader.selectName(options)) {
        0 -> raw = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("raw", "raw",
            reader)
        1 -> timebase = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timebase",
            "timebase", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value must be consumed as well as the name, or the next hasNext call would sit on
          // the unread value.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are checked only after endObject, so an object with just "raw" is fully read
    // before missingProperty is thrown for timebase.
    return PracticeLogSheet(
        raw = raw ?: throw Util.missingProperty("raw", "raw", reader),
        timebase = timebase ?: throw Util.missingProperty("timebase", "timebase", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PracticeLogSheet?) {
    if (value_ == null) {
      // A nullSafe wrapper writes JSON null instead of reaching this check.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("raw")
    stringAdapter.toJson(writer, value_.raw)
    writer.name("timebase")
    intAdapter.toJson(writer, value_.timebase)
    writer.endObject()
  }
}
