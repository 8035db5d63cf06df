/*
 * Converts LayoutStyle values to and from JSON objects with Moshi, covering nineteen named
 * properties. The constructor asks the given Moshi for one delegate adapter per distinct property
 * type. fromJson and toJson then send each property through the matching delegate. fromJson
 * collects values in nullable locals and builds a LayoutStyle only after the closing brace, once
 * every property has been seen. toJson always writes all nineteen properties in the same fixed
 * order.
 */
package com.solsanix.hsinghaipiano.pojo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("unused", "SpellCheckingInspection", "VoidStarUsage")
class LayoutStyleJsonAdapter(moshi: Moshi) : JsonAdapter<LayoutStyle>() {
  /**
   * The position of each name here is the number selectName returns, so the when branches in
   * fromJson depend on this exact order; adding or reordering a name means renumbering those
   * branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
    "bars", "beginNote", "drawStyle", "endNote", "fullWidth", "keyWidthBlack", "keyWidthWhite",
        "keyboardHeight", "keyboardPixelHeight", "keyboardY", "keys", "sequenceY", "sideGap", "tickUnit",
        "touchable", "touchableNoteEnd", "touchableNoteStart", "width", "x")

  /**
   * Bar is passed as a parameterized List type so the element type survives erasure; the last
   * argument names the property in Moshi's error if no adapter can be built.
   */
  private val listOfBarAdapter: JsonAdapter<List<Bar>> =
    moshi.adapter(Types.newParameterizedType(List::class.java, Bar::class.java), emptySet(),
      "bars")

  /**
   * This one Int adapter serves beginNote, endNote, sideGap, tickUnit, touchableNoteEnd,
   * touchableNoteStart and x; the name argument only records the first of them.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "beginNote")

  private val drawStyleAdapter: JsonAdapter<DrawStyle> =
    moshi.adapter(DrawStyle::class.java, emptySet(), "drawStyle")

  /**
   * Shared by fullWidth, keyWidthWhite, keyboardHeight, keyboardPixelHeight, keyboardY, sequenceY
   * and width.
   */
  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(),
      "fullWidth")

  /**
   * Used only for keyWidthBlack, the single Double property.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "keyWidthBlack")

  private val listOfKeyAdapter: JsonAdapter<List<Key>> =
    moshi.adapter(Types.newParameterizedType(List::class.java, Key::class.java), emptySet(), "keys")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "touchable")

  /**
   * The capacity of 33 equals the length of the assembled text (20 + 1 + 11 + 1), so the builder
   * never has to grow.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("LayoutStyle").append(')') }

  /**
   * Each local stays null until its key is read, which is how a missing key is detected after the
   * loop; if a key appears twice, the later value overwrites the earlier one.
   */
  override fun fromJson(reader: JsonReader): LayoutStyle {
    var bars: List<Bar>? = null
    var beginNote: Int? = null
    var drawStyle: DrawStyle? = null
    var endNote: Int? = null
    var fullWidth: Float? = null
    var keyWidthBlack: Double? = null
    var keyWidthWhite: Float? = null
    var keyboardHeight: Float? = null
    var keyboardPixelHeight: Float? = null
    var keyboardY: Float? = null
    var keys: List<Key>? = null
    var sequenceY: Float? = null
    var sideGap: Int? = null
    var tickUnit: Int? = null
    var touchable: Boolean? = null
    var touchableNoteEnd: Int? = null
    var touchableNoteStart: Int? = null
    var width: Float? = null
    var x: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName matches the next key against options and yields its index, or -1 when the key
      // is not in the list.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are dropped together with their values, so input such as {"color":1, ...}
          // is still accepted.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null is rejected here as unexpected, rather than being treated like an
        // absent key; the two name arguments are the property and its JSON key, which are the same
        // for every property in this adapter.
        0 -> bars = listOfBarAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("bars", "bars", reader)
        1 -> beginNote = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("beginNote", "beginNote", reader)
        2 -> drawStyle = drawStyleAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("drawStyle", "drawStyle", reader)
        3 -> endNote = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("endNote", "endNote", reader)
        4 -> fullWidth = floatAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("fullWidth", "fullWidth", reader)
        5 -> keyWidthBlack = doubleAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("keyWidthBlack", "keyWidthBlack", reader)
        6 -> keyWidthWhite = floatAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("keyWidthWhite", "keyWidthWhite", reader)
        7 -> keyboardHeight = floatAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("keyboardHeight", "keyboardHeight", reader)
        8 -> keyboardPixelHeight = floatAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("keyboardPixelHeight", "keyboardPixelHeight", reader)
        9 -> keyboardY = floatAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("keyboardY", "keyboardY", reader)
        10 -> keys = listOfKeyAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("keys", "keys", reader)
        11 -> sequenceY = floatAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("sequenceY", "sequenceY", reader)
        12 -> sideGap = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("sideGap", "sideGap", reader)
        13 -> tickUnit = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("tickUnit", "tickUnit", reader)
        14 -> touchable = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("touchable", "touchable", reader)
        15 -> touchableNoteEnd = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("touchableNoteEnd", "touchableNoteEnd", reader)
        16 -> touchableNoteStart = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("touchableNoteStart", "touchableNoteStart", reader)
        17 -> width = floatAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("width", "width", reader)
        18 -> x = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("x", "x", reader)
      }
    }
    // This consumes the closing brace, so the reader sits after the object before any
    // missing-property check can throw.
    reader.endObject()
    // Named arguments are evaluated in the written order, so when several keys are absent, only
    // the first one in this list (for example bars before x) is reported by missingProperty.
    return LayoutStyle(
        bars = bars ?: throw Util.missingProperty("bars", "bars", reader),
        beginNote = beginNote ?: throw Util.missingProperty("beginNote", "beginNote", reader),
        drawStyle = drawStyle ?: throw Util.missingProperty("drawStyle", "drawStyle", reader),
        endNote = endNote ?: throw Util.missingProperty("endNote", "endNote", reader),
        fullWidth = fullWidth ?: throw Util.missingProperty("fullWidth", "fullWidth", reader),
        keyWidthBlack = keyWidthBlack ?: throw Util.missingProperty("keyWidthBlack", "keyWidthBlack", reader),
        keyWidthWhite = keyWidthWhite ?: throw Util.missingProperty("keyWidthWhite", "keyWidthWhite", reader),
        keyboardHeight = keyboardHeight ?: throw Util.missingProperty("keyboardHeight", "keyboardHeight", reader),
        keyboardPixelHeight = keyboardPixelHeight ?: throw Util.missingProperty("keyboardPixelHeight",
          "keyboardPixelHeight", reader),
        keyboardY = keyboardY ?: throw Util.missingProperty("keyboardY", "keyboardY", reader),
        keys = keys ?: throw Util.missingProperty("keys", "keys", reader),
        sequenceY = sequenceY ?: throw Util.missingProperty("sequenceY", "sequenceY", reader),
        sideGap = sideGap ?: throw Util.missingProperty("sideGap", "sideGap", reader),
        tickUnit = tickUnit ?: throw Util.missingProperty("tickUnit", "tickUnit", reader),
        touchable = touchable ?: throw Util.missingProperty("touchable", "touchable", reader),
        touchableNoteEnd = touchableNoteEnd ?: throw Util.missingProperty("touchableNoteEnd",
          "touchableNoteEnd", reader),
        touchableNoteStart = touchableNoteStart ?: throw Util.missingProperty("touchableNoteStart",
          "touchableNoteStart", reader),
        width = width ?: throw Util.missingProperty("width", "width", reader),
        x = x ?: throw Util.missingProperty("x", "x", reader)
    )
  }

  /**
   * Writes one JSON object whose keys match the options names, so the output can be read back by
   * fromJson.
   */
  override fun toJson(writer: JsonWriter, value: LayoutStyle?) {
    // A null value is refused instead of being written as JSON null; callers that need nulls must
    // use the nullSafe wrapper of this adapter.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property is written on every call, with no skipping of defaults, using the same
    // alphabetical key order that options uses.
    writer.beginObject()
    writer.name("bars")
    listOfBarAdapter.toJson(writer, value.bars)
    writer.name("beginNote")
    intAdapter.toJson(writer, value.beginNote)
    writer.name("drawStyle")
    drawStyleAdapter.toJson(writer, value.drawStyle)
    writer.name("endNote")
    intAdapter.toJson(writer, value.endNote)
    writer.name("fullWidth")
    floatAdapter.toJson(writer, value.fullWidth)
    writer.name("keyWidthBlack")
    // Unlike the other widths, keyWidthBlack goes through the Double adapter, mirroring its type
    // in fromJson.
    doubleAdapter.toJson(writer, value.keyWidthBlack)
    writer.name("keyWidthWhite")
    floatAdapter.toJson(writer, value.keyWidthWhite)
    writer.name("keyboardHeight")
    floatAdapter.toJson(writer, value.keyboardHeight)
    writer.name("keyboardPixelHeight")
    floatAdapter.toJson(writer, value.keyboardPixelHeight)
    writer.name("keyboardY")
    floatAdapter.toJson(writer, value.keyboardY)
    writer.name("keys")
    listOfKeyAdapter.toJson(writer, value.keys)
    writer.name("sequenceY")
    floatAdapter.toJson(writer, value.sequenceY)
    writer.name("sideGap")
    intAdapter.toJson(writer, value.sideGap)
    writer.name("tickUnit")
    intAdapter.toJson(writer, value.tickUnit)
    writer.name("touchable")
    booleanAdapter.toJson(writer, value.touchable)
    writer.name("touchableNoteEnd")
    intAdapter.toJson(writer, value.touchableNoteEnd)
    writer.name("touchableNoteStart")
    intAdapter.toJson(writer, value.touchableNoteStart)
    writer.name("width")
    floatAdapter.toJson(writer, value.width)
    writer.name("x")
    intAdapter.toJson(writer, value.x)
    // Closes the object that beginObject opened; the writer's nesting stays unbalanced if a
    // delegate throws before this point.
    writer.endObject()
  }
}
