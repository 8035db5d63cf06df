/*
 * Converts Config objects to and from JSON objects whose 37 keys match the Config property names
 * one to one. A single JsonReader.Options table maps each key to an index, and fromJson dispatches
 * on that index to one of seven shared value adapters. Each value is held in a nullable local
 * until the closing brace, and only then is Config built, so a missing key is found only after the
 * whole object has been read. toJson reverses the process and writes every property, in the same
 * key order that the options table uses.
 */
package com.solsanix.hsinghaipiano.pojo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Built once from a Moshi instance, which resolves every nested adapter in the constructor, so a
 * lookup failure for a property type such as Hint shows up when the adapter is created, not on the
 * first parse. The adapter keeps no state between calls.
 */
class ConfigJsonAdapter(moshi: Moshi) : JsonAdapter<Config>() {
  /**
   * The position of each name in this table is the index that selectName returns, and that index
   * picks a branch in fromJson. To add or reorder a key, change both this table and the when
   * branches: for example, "hints" is at index 6 and must stay tied to branch 6.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("backAllowed", "blockKeyboard",
      "correctionLimit", "diffGrade", "fingeringHand", "hand", "hints", "id", "langGoodLevel1",
      "langGoodLevel2", "langGoodLevel3", "langGoodLevel4", "langSlowdown", "langTooFast",
      "langTooSlow", "langWrongHits", "langWrongRhythm", "lightHint", "localNotePlay",
      "lowestScore", "metronome", "mode", "nonsenseEdge", "nonsenseFactor", "noteCheckLimit",
      "paddingInterval", "passScore", "resultStyle", "scoreGrade", "showFinger", "showHitNote",
      "showNoteDistance", "showPlayStar", "speed", "starGrade", "version", "waitingBeforeLightOn")

  /**
   * One Boolean adapter serves all seven flag properties. The third argument is the field name
   * that Moshi puts in an error message if it cannot create the adapter, so only the first
   * property that uses it is named there.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "backAllowed")

  /**
   * Shared by every Int property, sixteen in all, from correctionLimit through
   * waitingBeforeLightOn. Moshi reads each value with nextInt, so a fractional number such as 1.5
   * fails with a JsonDataException instead of being truncated.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "correctionLimit")

  /**
   * The element type uses javaObjectType (java.lang.Double) because a generic type argument must
   * be a boxed class. Double::class.java would name the primitive double.
   */
  private val listOfDoubleAdapter: JsonAdapter<List<Double>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Double::class.javaObjectType),
      emptySet(), "diffGrade")

  /**
   * Element decoding is delegated to whatever adapter Moshi holds for Hint, so the rules for each
   * hint live there, not here.
   */
  private val listOfHintAdapter: JsonAdapter<List<Hint>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Hint::class.java), emptySet(),
      "hints")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "langGoodLevel1")

  /**
   * Shared by nonsenseFactor, noteCheckLimit and speed. An integral JSON number such as 2 is
   * accepted and read as 2.0.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "nonsenseFactor")

  /**
   * Shared by scoreGrade and starGrade, and boxed for the same reason as the Double list above.
   */
  private val listOfIntAdapter: JsonAdapter<List<Int>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
      emptySet(), "scoreGrade")

  /**
   * The capacity of 28 is the exact length of the result: "GeneratedJsonAdapter(" is 21
   * characters, "Config" is 6 and ")" is 1.
   */
  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Config").append(')') }

  /**
   * Reads one JSON object and returns a fully populated Config, throwing a JsonDataException if
   * any key holds a null or if any of the 37 keys is absent. Keys may appear in any order.
   */
  override fun fromJson(reader: JsonReader): Config {
    reader.beginObject()
    // Each local stays null until its key is read. Null therefore means "not seen yet", and the
    // constructor call at the end checks for it.
    var backAllowed: Boolean? = null
    var blockKeyboard: Boolean? = null
    var correctionLimit: Int? = null
    var diffGrade: List<Double>? = null
    var fingeringHand: Int? = null
    var hand: Int? = null
    var hints: List<Hint>? = null
    var id: Int? = null
    var langGoodLevel1: String? = null
    var langGoodLevel2: String? = null
    var langGoodLevel3: String? = null
    var langGoodLevel4: String? = null
    var langSlowdown: String? = null
    var langTooFast: String? = null
    var langTooSlow: String? = null
    var langWrongHits: String? = null
    var langWrongRhythm: String? = null
    var lightHint: Boolean? = null
    var localNotePlay: Int? = null
    var lowestScore: Int? = null
    var metronome: Boolean? = null
    var mode: Int? = null
    var nonsenseEdge: Int? = null
    var nonsenseFactor: Double? = null
    var noteCheckLimit: Double? = null
    var paddingInterval: Int? = null
    var passScore: Int? = null
    var resultStyle: String? = null
    var scoreGrade: List<Int>? = null
    var showFinger: Boolean? = null
    var showHitNote: Int? = null
    var showNoteDistance: Int? = null
    var showPlayStar: Boolean? = null
    var speed: Double? = null
    var starGrade: List<Int>? = null
    var version: Int? = null
    var waitingBeforeLightOn: Int? = null
    // Each pass consumes exactly one name-value pair. If a key appears twice, the later value
    // overwrites the earlier one without an error.
    while (reader.hasNext()) {
      // selectName matches the next name against the prebuilt options table and returns its index,
      // or -1 for any name that is not in the table. A matched name has already been consumed, so
      // the branch only needs to read the value.
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null fails here at once with unexpectedNull, which reports the reader's path.
          // This is a different error from the missingProperty error thrown later for an absent
          // key.
          backAllowed = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("backAllowed", "backAllowed", reader)
        }
        1 -> {
          blockKeyboard = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("blockKeyboard", "blockKeyboard", reader)
        }
        2 -> {
          correctionLimit = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("correctionLimit", "correctionLimit", reader)
        }
        // An empty array is accepted and gives an empty list. Only a null in place of the array is
        // rejected.
        3 -> {
          diffGrade = listOfDoubleAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("diffGrade", "diffGrade", reader)
        }
        4 -> {
          fingeringHand = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("fingeringHand", "fingeringHand", reader)
        }
        5 -> {
          hand = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hand", "hand", reader)
        }
        6 -> {
          hints = listOfHintAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("hints", "hints", reader)
        }
        7 -> {
          // The id key is parsed like any other Int. Nothing here checks it for uniqueness or
          // range.
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        8 -> {
          langGoodLevel1 = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("langGoodLevel1", "langGoodLevel1", reader)
        }
        9 -> {
          langGoodLevel2 = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("langGoodLevel2", "langGoodLevel2", reader)
        }
        10 -> {
          langGoodLevel3 = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("langGoodLevel3", "langGoodLevel3", reader)
        }
        11 -> {
          langGoodLevel4 = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("langGoodLevel4", "langGoodLevel4", reader)
        }
        12 -> {
          langSlowdown = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("langSlowdown", "langSlowdown", reader)
        }
        13 -> {
          langTooFast = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("langTooFast", "langTooFast", reader)
        }
        14 -> {
          langTooSlow = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("langTooSlow", "langTooSlow", reader)
        }
        15 -> {
          langWrongHits = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("langWrongHits", "langWrongHits", reader)
        }
        16 -> {
          langWrongRhythm = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("langWrongRhythm", "langWrongRhythm", reader)
        }
        17 -> {
          lightHint = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("lightHint", "lightHint", reader)
        }
        18 -> {
          localNotePlay = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("localNotePlay", "localNotePlay", reader)
        }
        19 -> {
          lowestScore = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("lowestScore", "lowestScore", reader)
        }
        20 -> {
          metronome = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("metronome", "metronome", reader)
        }
        21 -> {
          mode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mode", "mode", reader)
        }
        22 -> {
          nonsenseEdge = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("nonsenseEdge", "nonsenseEdge", reader)
        }
        23 -> {
          // Numbers are stored exactly as decoded. The adapter applies no range check to any
          // factor, limit or score.
          nonsenseFactor = doubleAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("nonsenseFactor", "nonsenseFactor", reader)
        }
        24 -> {
          noteCheckLimit = doubleAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("noteCheckLimit", "noteCheckLimit", reader)
        }
        25 -> {
          paddingInterval = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("paddingInterval", "paddingInterval", reader)
        }
        26 -> {
          passScore = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("passScore", "passScore", reader)
        }
        27 -> {
          resultStyle = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("resultStyle", "resultStyle", reader)
        }
        28 -> {
          scoreGrade = listOfIntAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("scoreGrade", "scoreGrade", reader)
        }
        29 -> {
          showFinger = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("showFinger", "showFinger", reader)
        }
        30 -> {
          showHitNote = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("showHitNote", "showHitNote", reader)
        }
        31 -> {
          showNoteDistance = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("showNoteDistance", "showNoteDistance", reader)
        }
        32 -> {
          showPlayStar = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("showPlayStar", "showPlayStar", reader)
        }
        33 -> {
          // Speed is read as a Double. Zero and negative values pass through unchanged, since
          // validation, if any, happens outside this adapter.
          speed = doubleAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("speed", "speed", reader)
        }
        34 -> {
          starGrade = listOfIntAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("starGrade", "starGrade", reader)
        }
        35 -> {
          version = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("version", "version", reader)
        }
        36 -> {
          waitingBeforeLightOn = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("waitingBeforeLightOn", "waitingBeforeLightOn", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // On a -1 match the name has not been consumed yet, so skipName must run first.
          // skipValue then discards the whole value, including any nested object or array, and
          // leaves the reader at the next name. Unknown keys are ignored rather than rejected.
          reader.skipValue()
        }
      }
    }
    // endObject checks that the closing brace comes next and steps out of the object, so the
    // caller's reader is left just after this value.
    reader.endObject()
    // Checks run in argument order, so when several keys are missing, only the first in this list,
    // starting with backAllowed, is reported. For example, JSON that has every key except hand and
    // speed fails on hand.
    return Config(
        backAllowed = backAllowed ?: throw Util.missingProperty("backAllowed", "backAllowed",
            reader),
        blockKeyboard = blockKeyboard ?: throw Util.missingProperty("blockKeyboard",
            "blockKeyboard", reader),
        correctionLimit = correctionLimit ?: throw Util.missingProperty("correctionLimit",
            "correctionLimit", reader),
        diffGrade = diffGrade ?: throw Util.missingProperty("diffGrade", "diffGrade", reader),
        fingeringHand = fingeringHand ?: throw Util.missingProperty("fingeringHand",
            "fingeringHand", reader),
        hand = hand ?: throw Util.missingProperty("hand", "hand", reader),
        hints = hints ?: throw Util.missingProperty("hints", "hints", reader),
        id = id ?: throw Util.missingProperty("id", "id", reader),
        langGoodLevel1 = langGoodLevel1 ?: throw Util.missingProperty("langGoodLevel1",
            "langGoodLevel1", reader),
        langGoodLevel2 = langGoodLevel2 ?: throw Util.missingProperty("langGoodLevel2",
            "langGoodLevel2", reader),
        langGoodLevel3 = langGoodLevel3 ?: throw Util.missingProperty("langGoodLevel3",
            "langGoodLevel3", reader),
        langGoodLevel4 = langGoodLevel4 ?: throw Util.missingProperty("langGoodLevel4",
            "langGoodLevel4", reader),
        langSlowdown = langSlowdown ?: throw Util.missingProperty("langSlowdown", "langSlowdown",
            reader),
        langTooFast = langTooFast ?: throw Util.missingProperty("langTooFast", "langTooFast",
            reader),
        langTooSlow = langTooSlow ?: throw Util.missingProperty("langTooSlow", "langTooSlow",
            reader),
        langWrongHits = langWrongHits ?: throw Util.missingProperty("langWrongHits",
            "langWrongHits", reader),
        langWrongRhythm = langWrongRhythm ?: throw Util.missingProperty("langWrongRhythm",
            "langWrongRhythm", reader),
        lightHint = lightHint ?: throw Util.missingProperty("lightHint", "lightHint", reader),
        localNotePlay = localNotePlay ?: throw Util.missingProperty("localNotePlay",
            "localNotePlay", reader),
        lowestScore = lowestScore ?: throw Util.missingProperty("lowestScore", "lowestScore",
            reader),
        metronome = metronome ?: throw Util.missingProperty("metronome", "metronome", reader),
        mode = mode ?: throw Util.missingProperty("mode", "mode", reader),
        nonsenseEdge = nonsenseEdge ?: throw Util.missingProperty("nonsenseEdge", "nonsenseEdge",
            reader),
        nonsenseFactor = nonsenseFactor ?: throw Util.missingProperty("nonsenseFactor",
            "nonsenseFactor", reader),
        noteCheckLimit = noteCheckLimit ?: throw Util.missingProperty("noteCheckLimit",
            "noteCheckLimit", reader),
        paddingInterval = paddingInterval ?: throw Util.missingProperty("paddingInterval",
            "paddingInterval", reader),
        passScore = passScore ?: throw Util.missingProperty("passScore", "passScore", reader),
        resultStyle = resultStyle ?: throw Util.missingProperty("resultStyle", "resultStyle",
            reader),
        scoreGrade = scoreGrade ?: throw Util.missingProperty("scoreGrade", "scoreGrade", reader),
        showFinger = showFinger ?: throw Util.missingProperty("showFinger", "showFinger", reader),
        showHitNote = showHitNote ?: throw Util.missingProperty("showHitNote", "showHitNote",
            reader),
        showNoteDistance = showNoteDistance ?: throw Util.missingProperty("showNoteDistance",
            "showNoteDistance", reader),
        showPlayStar = showPlayStar ?: throw Util.missingProperty("showPlayStar", "showPlayStar",
            reader),
        speed = speed ?: throw Util.missingProperty("speed", "speed", reader),
        starGrade = starGrade ?: throw Util.missingProperty("starGrade", "starGrade", reader),
        version = version ?: throw Util.missingProperty("version", "version", reader),
        waitingBeforeLightOn = waitingBeforeLightOn ?: throw Util.missingProperty("waitingBeforeLightOn", "waitingBeforeLightOn", reader)
    )
  }

  /**
   * Writes the object in a single pass. Because every property is non-null, each of the 37 keys is
   * always emitted, so the output can be read back by fromJson without tripping missingProperty.
   */
  override fun toJson(writer: JsonWriter, value_: Config?) {
    // A null Config is refused instead of being written as JSON null. A caller that needs null
    // output must wrap this adapter with nullSafe(), as the message says.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Names are written in the same order as the options table. Keeping the two in step makes the
    // order of keys in stored JSON predictable across writes.
    writer.beginObject()
    writer.name("backAllowed")
    booleanAdapter.toJson(writer, value_.backAllowed)
    writer.name("blockKeyboard")
    booleanAdapter.toJson(writer, value_.blockKeyboard)
    writer.name("correctionLimit")
    intAdapter.toJson(writer, value_.correctionLimit)
    writer.name("diffGrade")
    listOfDoubleAdapter.toJson(writer, value_.diffGrade)
    writer.name("fingeringHand")
    intAdapter.toJson(writer, value_.fingeringHand)
    writer.name("hand")
    intAdapter.toJson(writer, value_.hand)
    writer.name("hints")
    // The list is written through the Hint adapter element by element. An empty list comes out as
    // an empty JSON array, not an omitted key.
    listOfHintAdapter.toJson(writer, value_.hints)
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("langGoodLevel1")
    stringAdapter.toJson(writer, value_.langGoodLevel1)
    writer.name("langGoodLevel2")
    stringAdapter.toJson(writer, value_.langGoodLevel2)
    writer.name("langGoodLevel3")
    stringAdapter.toJson(writer, value_.langGoodLevel3)
    writer.name("langGoodLevel4")
    stringAdapter.toJson(writer, value_.langGoodLevel4)
    writer.name("langSlowdown")
    stringAdapter.toJson(writer, value_.langSlowdown)
    writer.name("langTooFast")
    stringAdapter.toJson(writer, value_.langTooFast)
    writer.name("langTooSlow")
    stringAdapter.toJson(writer, value_.langTooSlow)
    writer.name("langWrongHits")
    stringAdapter.toJson(writer, value_.langWrongHits)
    writer.name("langWrongRhythm")
    stringAdapter.toJson(writer, value_.langWrongRhythm)
    writer.name("lightHint")
    booleanAdapter.toJson(writer, value_.lightHint)
    writer.name("localNotePlay")
    intAdapter.toJson(writer, value_.localNotePlay)
    writer.name("lowestScore")
    intAdapter.toJson(writer, value_.lowestScore)
    writer.name("metronome")
    booleanAdapter.toJson(writer, value_.metronome)
    writer.name("mode")
    intAdapter.toJson(writer, value_.mode)
    writer.name("nonsenseEdge")
    intAdapter.toJson(writer, value_.nonsenseEdge)
    writer.name("nonsenseFactor")
    doubleAdapter.toJson(writer, value_.nonsenseFactor)
    writer.name("noteCheckLimit")
    doubleAdapter.toJson(writer, value_.noteCheckLimit)
    writer.name("paddingInterval")
    intAdapter.toJson(writer, value_.paddingInterval)
    writer.name("passScore")
    intAdapter.toJson(writer, value_.passScore)
    writer.name("resultStyle")
    stringAdapter.toJson(writer, value_.resultStyle)
    writer.name("scoreGrade")
    // scoreGrade and starGrade share listOfIntAdapter here, just as they share it when read.
    listOfIntAdapter.toJson(writer, value_.scoreGrade)
    writer.name("showFinger")
    booleanAdapter.toJson(writer, value_.showFinger)
    writer.name("showHitNote")
    intAdapter.toJson(writer, value_.showHitNote)
    writer.name("showNoteDistance")
    intAdapter.toJson(writer, value_.showNoteDistance)
    writer.name("showPlayStar")
    booleanAdapter.toJson(writer, value_.showPlayStar)
    writer.name("speed")
    doubleAdapter.toJson(writer, value_.speed)
    writer.name("starGrade")
    listOfIntAdapter.toJson(writer, value_.starGrade)
    writer.name("version")
    intAdapter.toJson(writer, value_.version)
    writer.name("waitingBeforeLightOn")
    // waitingBeforeLightOn is the last key in both the options table and this write order. A new
    // property should be added to both, and to the constructor call in fromJson, to keep a round
    // trip intact.
    intAdapter.toJson(writer, value_.waitingBeforeLightOn)
    // Closes the object opened by beginObject. Leaving it out would leave the writer inside an
    // unterminated object.
    writer.endObject()
  }
}
