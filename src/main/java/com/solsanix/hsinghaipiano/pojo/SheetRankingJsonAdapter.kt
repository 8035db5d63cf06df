/*
 * Converts SheetRanking to and from JSON for Moshi. fromJson reads the object key by key,
 * requiring the four strings and treating users as optional. A bit mask records whether users
 * appeared, and chooses between the plain constructor and a reflective call that fills in the
 * default empty list. toJson writes all five fields in a fixed order.
 */
package com.solsanix.hsinghaipiano.pojo

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SheetRankingJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SheetRanking>() {
  /**
   * selectName returns a name's position in this list, so the when branches 0 to 4 follow this
   * order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("icon", "title",
      "titlePlayedBy", "titleTime", "users")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "icon")

  private val listOfRankingUserInfoAdapter: JsonAdapter<List<RankingUserInfo>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RankingUserInfo::class.java),
      emptySet(), "users")

  /**
   * Cached after the first reflective lookup; volatile so other threads see it, and a race only
   * repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<SheetRanking>? = null

  /**
   * Capacity 34 is exactly the length of GeneratedJsonAdapter(SheetRanking).
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("SheetRanking").append(')') }

  override fun fromJson(reader: JsonReader): SheetRanking {
    reader.beginObject()
    var icon: String? = null
    var title: String? = null
    var titlePlayedBy: String? = null
    var titleTime: String? = null
    var users: List<RankingUserInfo>? = null
    // All bits start set. Bit 4 (0x10) stands for users, the fifth and only defaulted parameter,
    // and is cleared once users is read.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null throws unexpectedNull, while an absent key is caught after the
          // loop as missingProperty. A repeated key keeps its last value.
          icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "icon",
              reader)
        }
        1 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
        }
        2 -> {
          titlePlayedBy = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("titlePlayedBy",
              "titlePlayedBy", reader)
        }
        3 -> {
          titleTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("titleTime",
              "titleTime", reader)
        }
        4 -> {
          users = listOfRankingUserInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("users",
              "users", reader)
          mask0 = mask0 and 0x00000010.inv()
        }
      }
    }
    reader.endObject()
    // Example: with users present, -1 with bit 0x10 cleared gives 0xffffffef and the direct call;
    // without users, mask0 stays -1 and the reflective path runs.
    @Suppress("UNCHECKED_CAST") if (mask0 == 0xffffffef.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return SheetRanking(
        icon = icon ?: throw Util.missingProperty("icon", "icon", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        titlePlayedBy = titlePlayedBy ?: throw Util.missingProperty("titlePlayedBy", "titlePlayedBy", reader),
        titleTime = titleTime ?: throw Util.missingProperty("titleTime", "titleTime", reader),
        users = users as List<RankingUserInfo>
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    val localConstructor: Constructor<SheetRanking> = this.constructorRef ?:
        SheetRanking::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        String::class.java, String::class.java, List::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // users is null when absent, and the set bit 4 in mask0 makes the constructor use the default
    // empty list; the trailing null fills the marker parameter.
    return localConstructor.newInstance(
        icon ?: throw Util.missingProperty("icon", "icon", reader),
        title ?: throw Util.missingProperty("title", "title", reader),
        titlePlayedBy ?: throw Util.missingProperty("titlePlayedBy", "titlePlayedBy", reader),
        titleTime ?: throw Util.missingProperty("titleTime", "titleTime", reader),
        users,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: SheetRanking?) {
    if (value == null) {
      // Null is refused, so callers that want null output must wrap this adapter with nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("icon")
    stringAdapter.toJson(writer, value.icon)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("titlePlayedBy")
    stringAdapter.toJson(writer, value.titlePlayedBy)
    writer.name("titleTime")
    stringAdapter.toJson(writer, value.titleTime)
    writer.name("users")
    // users is always written, as an empty array when it has no entries.
    listOfRankingUserInfoAdapter.toJson(writer, value.users)
    writer.endObject()
  }
}
