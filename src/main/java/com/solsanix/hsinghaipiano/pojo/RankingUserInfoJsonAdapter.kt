/*
 * Converts RankingUserInfo objects to and from JSON objects for Moshi. fromJson reads nine known
 * keys through shared per-type adapters and rejects required strings that are null or missing. It
 * records in a bit mask whether vipLevel appeared, and that mask decides whether the constructor
 * is called directly or through a cached reflective defaults constructor. toJson writes the same
 * nine keys back in a fixed order.
 */
package com.solsanix.hsinghaipiano.pojo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RankingUserInfoJsonAdapter(moshi: Moshi) : JsonAdapter<RankingUserInfo>() {
  /**
   * Key order fixes the index that selectName returns, so each branch in fromJson must keep the
   * same position as its key; unmatched names give -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("userId", "vipLevel", "icon", "subTitle",
      "title", "type", "uri", "nicknameColor", "decoration_cover")

  /**
   * Shared by the six required string properties: userId, icon, subTitle, title, type and uri.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "userId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "vipLevel")

  /**
   * Serves nicknameColor and decoration_cover, the only properties where a JSON null or a missing
   * key leaves the value null instead of failing.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "nicknameColor")

  @Volatile
  private var constructorRef: Constructor<RankingUserInfo>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("RankingUserInfo").append(')')
    }

  override fun fromJson(reader: JsonReader): RankingUserInfo {
    var userId: String? = null
    // Placeholder only: when vipLevel is absent its mask bit stays set, so the constructor's
    // default replaces this 0.
    var vipLevel: Int? = 0
    var icon: String? = null
    var subTitle: String? = null
    var title: String? = null
    var type: String? = null
    var uri: String? = null
    var nicknameColor: String? = null
    var decoration_cover: String? = null
    // All bits start set, and reading vipLevel clears bit 1 (value 2), which turns -1 into -3, the
    // only mask value that takes the direct path.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // A repeated key overwrites the earlier value, and a JSON null for a required string
        // throws here at once.
        0 -> userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "userId",
            reader)
        1 -> {
          vipLevel = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vipLevel", "vipLevel",
              reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "icon",
            reader)
        3 -> subTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subTitle",
            "subTitle", reader)
        4 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        5 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        6 -> uri = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uri", "uri", reader)
        7 -> nicknameColor = nullableStringAdapter.fromJson(reader)
        8 -> decoration_cover = nullableStringAdapter.fromJson(reader)
        else -> {
        }
      }
    }
    reader.endObject()
    // Example: with vipLevel present the mask is -3 and this direct call runs; without it the mask
    // stays -1 and the reflective path lets the class default apply.
    if (mask == 0xfffffffd.toInt()) {
      // All parameters with reflection-default values are present, so we can invoke the constructor
      // directly
      return RankingUserInfo(
          userId = userId ?: throw Util.missingProperty("userId", "userId", reader),
          vipLevel = vipLevel!!,
          icon = icon ?: throw Util.missingProperty("icon", "icon", reader),
          subTitle = subTitle ?: throw Util.missingProperty("subTitle", "subTitle", reader),
          title = title ?: throw Util.missingProperty("title", "title", reader),
          type = type ?: throw Util.missingProperty("type", "type", reader),
          uri = uri ?: throw Util.missingProperty("uri", "uri", reader),
          nicknameColor = nicknameColor,
          decoration_cover = decoration_cover
      )
    }
    // Reflectively invoke the synthetic defaults constructor, which takes an additional mask and a
    // DefaultConstructorMarker
    val localConstructor: Constructor<RankingUserInfo> = this.constructorRef ?:
        RankingUserInfo::class.java.getDeclaredConstructor(
        String::class.java,
        Int::class.javaPrimitiveType,
        String::class.java,
        String::class.java,
        String::class.java,
        String::class.java,
        String::class.java,
        String::class.java,
        String::class.java,
        Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The set bit 1 in mask makes the synthetic constructor ignore the placeholder vipLevel, and
    // the trailing null fills the DefaultConstructorMarker slot.
    val result = localConstructor.newInstance(
        userId ?: throw Util.missingProperty("userId", "userId", reader),
        vipLevel,
        icon ?: throw Util.missingProperty("icon", "icon", reader),
        subTitle ?: throw Util.missingProperty("subTitle", "subTitle", reader),
        title ?: throw Util.missingProperty("title", "title", reader),
        type ?: throw Util.missingProperty("type", "type", reader),
        uri ?: throw Util.missingProperty("uri", "uri", reader),
        nicknameColor,
        decoration_cover,
        mask,
        null
    )
    return result
  }

  override fun toJson(writer: JsonWriter, value_: RankingUserInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys go out in the same order as the options list, and the two nullable fields go through
    // nullableStringAdapter so a null value is accepted.
    writer.beginObject()
    writer.name("userId")
    stringAdapter.toJson(writer, value_.userId)
    writer.name("vipLevel")
    intAdapter.toJson(writer, value_.vipLevel)
    writer.name("icon")
    stringAdapter.toJson(writer, value_.icon)
    writer.name("subTitle")
    stringAdapter.toJson(writer, value_.subTitle)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("uri")
    stringAdapter.toJson(writer, value_.uri)
    writer.name("nicknameColor")
    nullableStringAdapter.toJson(writer, value_.nicknameColor)
    writer.name("decoration_cover")
    nullableStringAdapter.toJson(writer, value_.decoration_cover)
    writer.endObject()
  }
}
