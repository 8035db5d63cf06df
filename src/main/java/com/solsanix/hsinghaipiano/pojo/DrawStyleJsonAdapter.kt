/*
 * Converts DrawStyle to and from JSON objects through Moshi, handing each field's value to a
 * delegate adapter chosen by its type. fromJson accepts the keys in any order: it matches each
 * name against the options table, keeps each value in a nullable local, and builds DrawStyle only
 * after the object has closed. toJson writes all eighteen fields in the same alphabetical order as
 * the table. The index that selectName returns is the position of a name in options, so adding or
 * reordering a field means changing the table, the when branches, the constructor call and toJson
 * together. Both a JSON null and a missing key throw JsonDataException.
 */
package com.solsanix.hsinghaipiano.pojo

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DrawStyleJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DrawStyle>() {
  /**
   * The branch taken in fromJson is a name's position in this list, counted from zero. For
   * example, "hps" is sixth, so it returns 5 and is read as a Float in branch 5.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("backgroundStyle", "blackWidth",
      "cornerRadiusNote", "doReMiFontSize", "fingerFontSize", "hps", "leftHand", "leftHandMarked",
      "levelFontSize", "levelLine", "levelLineHeight", "marginNote", "progressBarHeight",
      "rightHand", "rightHandMarked", "separator", "separatorHeight", "whiteWidth")

  /**
   * Every delegate is looked up once, when the adapter is built, and is reused for every read and
   * write. The third argument gives Moshi a name to use in its error message if the lookup fails.
   */
  private val backgroundStyleAdapter: JsonAdapter<BackgroundStyle> =
      moshi.adapter(BackgroundStyle::class.java, emptySet(), "backgroundStyle")

  /**
   * This one adapter serves all six Float fields, not just blackWidth. In the same way, the Int
   * and String adapters below serve five and six fields.
   */
  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java,
      emptySet(), "blackWidth")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "cornerRadiusNote")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "leftHand")

  /**
   * The capacity of 31 is the exact length of "GeneratedJsonAdapter(DrawStyle)": 21 characters,
   * then 9, then 1.
   */
  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("DrawStyle").append(')') }

  override fun fromJson(reader: JsonReader): DrawStyle {
    // Null here means the key has not appeared yet. If a key appears more than once, each branch
    // overwrites its local, so the last value wins.
    var backgroundStyle: BackgroundStyle? = null
    var blackWidth: Float? = null
    var cornerRadiusNote: Int? = null
    var doReMiFontSize: Int? = null
    var fingerFontSize: Int? = null
    var hps: Float? = null
    var leftHand: String? = null
    var leftHandMarked: String? = null
    var levelFontSize: Int? = null
    var levelLine: String? = null
    var levelLineHeight: Float? = null
    var marginNote: Int? = null
    var progressBarHeight: Float? = null
    var rightHand: String? = null
    var rightHandMarked: String? = null
    var separator: String? = null
    var separatorHeight: Float? = null
    var whiteWidth: Float? = null
    // This throws if the next token is not the start of an object, so a top-level array or
    // primitive is rejected before any field is read.
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName consumes the name only when it matches. On -1 the name is still pending, which
      // is why the unknown branch must skip it before skipping the value.
      when (reader.selectName(options)) {
        0 -> {
            // An explicit JSON null is rejected here, as soon as it is read, with an
            // unexpected-null error. An absent key is only caught after endObject, with a
            // missing-property error.
            backgroundStyle = backgroundStyleAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("backgroundStyle", "backgroundStyle", reader)
        }
        1 -> {
            blackWidth = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("blackWidth",
                "blackWidth", reader)
        }
        2 -> {
            cornerRadiusNote = intAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("cornerRadiusNote", "cornerRadiusNote", reader)
        }
        3 -> {
            doReMiFontSize = intAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("doReMiFontSize", "doReMiFontSize", reader)
        }
        4 -> {
            fingerFontSize = intAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("fingerFontSize", "fingerFontSize", reader)
        }
        5 -> {
            hps = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hps", "hps", reader)
        }
        6 -> {
            leftHand = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("leftHand",
                "leftHand", reader)
        }
        7 -> {
            leftHandMarked = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("leftHandMarked", "leftHandMarked", reader)
        }
        8 -> {
            levelFontSize = intAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("levelFontSize", "levelFontSize", reader)
        }
        9 -> {
            levelLine = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("levelLine",
                "levelLine", reader)
        }
        10 -> {
            levelLineHeight = floatAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("levelLineHeight", "levelLineHeight", reader)
        }
        11 -> {
            marginNote = intAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("marginNote", "marginNote", reader)
        }
        12 -> {
            progressBarHeight = floatAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("progressBarHeight", "progressBarHeight", reader)
        }
        13 -> {
            rightHand = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rightHand",
                "rightHand", reader)
        }
        14 -> {
            rightHandMarked = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("rightHandMarked", "rightHandMarked", reader)
        }
        15 -> {
            separator = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("separator",
                "separator", reader)
        }
        16 -> {
            separatorHeight = floatAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("separatorHeight", "separatorHeight", reader)
        }
        17 -> {
            whiteWidth = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("whiteWidth",
                "whiteWidth", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, including nested objects or arrays, so extra keys
          // of any shape are ignored.
          reader.skipValue()
        }
      }
    }
    // The closing brace is consumed before validation, so any missing-property error is raised
    // with the reader already past this object.
    reader.endObject()
    // Keys that never appeared are checked in constructor-argument order, and only the first one
    // is reported. For example, {"hps": 1.5} fails on backgroundStyle, even though sixteen other
    // keys are also absent.
    return DrawStyle(
        backgroundStyle = backgroundStyle ?: throw Util.missingProperty("backgroundStyle",
            "backgroundStyle", reader),
        blackWidth = blackWidth ?: throw Util.missingProperty("blackWidth", "blackWidth", reader),
        cornerRadiusNote = cornerRadiusNote ?:
            throw Util.missingProperty("cornerRadiusNote", "cornerRadiusNote", reader),
        doReMiFontSize = doReMiFontSize ?:
            throw Util.missingProperty("doReMiFontSize", "doReMiFontSize", reader),
        fingerFontSize = fingerFontSize ?:
            throw Util.missingProperty("fingerFontSize", "fingerFontSize", reader),
        hps = hps ?: throw Util.missingProperty("hps", "hps", reader),
        leftHand = leftHand ?: throw Util.missingProperty("leftHand", "leftHand", reader),
        leftHandMarked = leftHandMarked ?:
            throw Util.missingProperty("leftHandMarked", "leftHandMarked", reader),
        levelFontSize = levelFontSize ?:
            throw Util.missingProperty("levelFontSize", "levelFontSize", reader),
        levelLine = levelLine ?: throw Util.missingProperty("levelLine", "levelLine", reader),
        levelLineHeight = levelLineHeight ?:
            throw Util.missingProperty("levelLineHeight", "levelLineHeight", reader),
        marginNote = marginNote ?: throw Util.missingProperty("marginNote", "marginNote", reader),
        progressBarHeight = progressBarHeight ?:
            throw Util.missingProperty("progressBarHeight", "progressBarHeight", reader),
        rightHand = rightHand ?: throw Util.missingProperty("rightHand", "rightHand", reader),
        rightHandMarked = rightHandMarked ?:
            throw Util.missingProperty("rightHandMarked", "rightHandMarked", reader),
        separator = separator ?: throw Util.missingProperty("separator", "separator", reader),
        separatorHeight = separatorHeight ?:
            throw Util.missingProperty("separatorHeight", "separatorHeight", reader),
        whiteWidth = whiteWidth ?: throw Util.missingProperty("whiteWidth", "whiteWidth", reader)
    )
  }

  /**
   * A null DrawStyle cannot be written as JSON null by this adapter itself; a caller that needs
   * that must go through nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: DrawStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Each of the eighteen names is written on every call, with none skipped for default values,
    // so the output always contains every key that fromJson requires.
    writer.beginObject()
    writer.name("backgroundStyle")
    // BackgroundStyle is written by its own adapter, which produces whatever JSON structure that
    // type maps to.
    backgroundStyleAdapter.toJson(writer, value_.backgroundStyle)
    writer.name("blackWidth")
    floatAdapter.toJson(writer, value_.blackWidth)
    writer.name("cornerRadiusNote")
    intAdapter.toJson(writer, value_.cornerRadiusNote)
    writer.name("doReMiFontSize")
    intAdapter.toJson(writer, value_.doReMiFontSize)
    writer.name("fingerFontSize")
    intAdapter.toJson(writer, value_.fingerFontSize)
    writer.name("hps")
    floatAdapter.toJson(writer, value_.hps)
    writer.name("leftHand")
    stringAdapter.toJson(writer, value_.leftHand)
    writer.name("leftHandMarked")
    stringAdapter.toJson(writer, value_.leftHandMarked)
    writer.name("levelFontSize")
    intAdapter.toJson(writer, value_.levelFontSize)
    writer.name("levelLine")
    stringAdapter.toJson(writer, value_.levelLine)
    writer.name("levelLineHeight")
    floatAdapter.toJson(writer, value_.levelLineHeight)
    writer.name("marginNote")
    intAdapter.toJson(writer, value_.marginNote)
    writer.name("progressBarHeight")
    floatAdapter.toJson(writer, value_.progressBarHeight)
    writer.name("rightHand")
    stringAdapter.toJson(writer, value_.rightHand)
    writer.name("rightHandMarked")
    stringAdapter.toJson(writer, value_.rightHandMarked)
    writer.name("separator")
    stringAdapter.toJson(writer, value_.separator)
    writer.name("separatorHeight")
    floatAdapter.toJson(writer, value_.separatorHeight)
    writer.name("whiteWidth")
    floatAdapter.toJson(writer, value_.whiteWidth)
    writer.endObject()
  }
}
