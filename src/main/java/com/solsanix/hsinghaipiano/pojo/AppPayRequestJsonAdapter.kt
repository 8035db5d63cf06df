/*
 * Converts AppPayRequest to and from a JSON object with Moshi. fromJson collects keys into ten
 * nullable locals, matched by index through the options table, and builds the object only after
 * the closing brace, once every field has been seen. toJson writes the same ten keys in a fixed
 * order. A single String adapter serves both directions, so the key spellings in options, in the
 * error calls and in toJson must stay in step.
 */
package com.solsanix.hsinghaipiano.pojo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class AppPayRequestJsonAdapter(moshi: Moshi) : JsonAdapter<AppPayRequest>() {
  /**
   * selectName returns a name's position in this list, so this order fixes the numbers in
   * fromJson's when branches; an unlisted name yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("tn",
      "miniuser",
      "msgType",
      "package",
      "minipath",
      "appScheme",
      "sign",
      "prepayid",
      "noncestr",
      "timestamp")

  /**
   * Shared by all ten fields, since each is a String.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "tn")

  public override fun toString(): String = "GeneratedJsonAdapter(" + "AppPayRequest" + ")"

  public override fun fromJson(reader: JsonReader): AppPayRequest {
    var tn: String? = null
    var miniuser: String? = null
    var msgType: String? = null
    // Named package_ because package is a Kotlin keyword; the error calls report both this name
    // and the JSON key "package".
    var package_: String? = null
    var minipath: String? = null
    var appScheme: String? = null
    var sign: String? = null
    var prepayid: String? = null
    var noncestr: String? = null
    var timestamp: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, so the last occurrence wins.
      when (reader.selectName(options)) {
        // An explicit JSON null is rejected at once instead of being treated as an absent key.
        0 -> tn = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("tn", "tn", reader)
        1 -> miniuser = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("miniuser", "miniuser", reader)
        2 -> msgType = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("msgType", "msgType", reader)
        3 -> package_ = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("package_", "package", reader)
        4 -> minipath = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("minipath", "minipath", reader)
        5 -> appScheme = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("appScheme", "appScheme", reader)
        6 -> sign = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("sign", "sign", reader)
        7 -> prepayid = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("prepayid", "prepayid", reader)
        8 -> noncestr = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("noncestr", "noncestr", reader)
        9 -> timestamp = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("timestamp", "timestamp", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key never seen leaves its local null and throws missingProperty, so all ten keys are
    // required; for example, an object without sign fails even if the other nine are valid.
    return AppPayRequest(
        tn = tn ?: throw Util.missingProperty("tn", "tn", reader),
        miniuser = miniuser ?: throw Util.missingProperty("miniuser", "miniuser", reader),
        msgType = msgType ?: throw Util.missingProperty("msgType", "msgType", reader),
        `package` = package_ ?: throw Util.missingProperty("package_", "package", reader),
        minipath = minipath ?: throw Util.missingProperty("minipath", "minipath", reader),
        appScheme = appScheme ?: throw Util.missingProperty("appScheme", "appScheme", reader),
        sign = sign ?: throw Util.missingProperty("sign", "sign", reader),
        prepayid = prepayid ?: throw Util.missingProperty("prepayid", "prepayid", reader),
        noncestr = noncestr ?: throw Util.missingProperty("noncestr", "noncestr", reader),
        timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: AppPayRequest?) {
    // This adapter does not accept null; callers that need it must wrap the adapter with
    // nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every field is written as a JSON string under its options name, so fromJson can read this
    // output back.
    writer.beginObject()
    writer.name("tn")
    stringAdapter.toJson(writer, value.tn)
    writer.name("miniuser")
    stringAdapter.toJson(writer, value.miniuser)
    writer.name("msgType")
    stringAdapter.toJson(writer, value.msgType)
    writer.name("package")
    stringAdapter.toJson(writer, value.`package`)
    writer.name("minipath")
    stringAdapter.toJson(writer, value.minipath)
    writer.name("appScheme")
    stringAdapter.toJson(writer, value.appScheme)
    writer.name("sign")
    stringAdapter.toJson(writer, value.sign)
    writer.name("prepayid")
    stringAdapter.toJson(writer, value.prepayid)
    writer.name("noncestr")
    stringAdapter.toJson(writer, value.noncestr)
    writer.name("timestamp")
    stringAdapter.toJson(writer, value.timestamp)
    writer.endObject()
  }
}
