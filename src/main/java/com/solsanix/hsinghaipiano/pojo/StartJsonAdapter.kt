/*
 * Maps Start to and from a JSON object {"x":…, "y":…}. The x value goes through Moshi's Double
 * adapter and y through its Int adapter. Unknown keys are skipped, and null or absent values
 * throw.
 */
package com.solsanix.hsinghaipiano.pojo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class StartJsonAdapter(moshi: Moshi) : JsonAdapter<Start>() {
  /**
   * Index 0 selects x and index 1 selects y in fromJson's when.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("x", "y")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter<Double>(Double::class.java,
      emptySet(), "x")
  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "y")

  override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Start").append(')')
  }

  override fun fromJson(reader: JsonReader): Start {
    // Both locals stay null until their key is read, so {"y":2,"x":1.5} parses the same as the
    // reverse order.
    var x: Double? = null
    var y: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null such as {"x":null} throws immediately rather than falling back to a
        // default.
        0 -> x = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("x", "x", reader)
        1 -> y = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("y", "y", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys surface here; {"x":1.0} throws missingProperty for "y".
    return Start(
        x = x ?: throw Util.missingProperty("x", "x", reader),
        y = y ?: throw Util.missingProperty("y", "y", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Start?) {
    // Writing null needs the nullSafe() wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("x")
    doubleAdapter.toJson(writer, value_.x)
    writer.name("y")
    intAdapter.toJson(writer, value_.y)
    writer.endObject()
  }
}
