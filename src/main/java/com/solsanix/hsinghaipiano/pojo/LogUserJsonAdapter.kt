/*
 * Converts LogUser to and from a JSON object with avatar and nickname keys. Both fields use one
 * nullable-string adapter taken from the Moshi instance. Reading matches each key against a
 * prebuilt options table, and writing emits the keys in a fixed order.
 */
package com.solsanix.hsinghaipiano.pojo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LogUserJsonAdapter(moshi: Moshi) : JsonAdapter<LogUser>() {
  /**
   * The order of these names sets the selectName results: avatar is 0 and nickname is 1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("avatar", "nickname")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "avatar")

  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("LogUser").append(')') }

  override fun fromJson(reader: JsonReader): LogUser {
    // A missing key leaves its field null, so {} yields LogUser(null, null), and a repeated key
    // keeps its last value.
    var avatar: String? = null
    var nickname: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> avatar = nullableStringAdapter.fromJson(reader)
        1 -> nickname = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return LogUser(
        avatar = avatar,
        nickname = nickname
    )
  }

  /**
   * Writes avatar and then nickname with the same adapter used for reading, and rejects a null
   * LogUser.
   */
  override fun toJson(writer: JsonWriter, user: LogUser?) {
    if (user == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("avatar")
    nullableStringAdapter.toJson(writer, user.avatar)
    writer.name("nickname")
    nullableStringAdapter.toJson(writer, user.nickname)
    writer.endObject()
  }
}
