/*
 * Converts StageItemPromotion to and from a six-field JSON object with Moshi's streaming reader
 * and writer. Reading sends each field to a delegate adapter, picked by the name's index in
 * options. It rejects an explicit null at once and a missing field only after the object closes.
 * Writing always emits all six names in a fixed order. The delegate adapters are built once from
 * the supplied Moshi in the constructor and reused by every call.
 */
package com.solsanix.hsinghaipiano.pojo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class StageItemPromotionJsonAdapter(moshi: Moshi) : JsonAdapter<StageItemPromotion>() {
  /**
   * The position of each name here is the branch number that selectName returns in fromJson, so
   * reordering these names means reordering the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "title", "image",
      "action", "coupon")

  /**
   * One Int adapter serves both id and type, and one String adapter serves both title and image;
   * the last argument only labels the field.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "id")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "title")
  private val promotionActionAdapter: JsonAdapter<PromotionAction> =
      moshi.adapter<PromotionAction>(PromotionAction::class.java, emptySet(), "action")
  private val promotionCouponAdapter: JsonAdapter<PromotionCoupon> =
      moshi.adapter<PromotionCoupon>(PromotionCoupon::class.java, emptySet(), "coupon")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("StageItemPromotion").append(')')
  }

  override fun fromJson(reader: JsonReader): StageItemPromotion {
    // Null locals mean "not seen yet", so the object can list its keys in any order; each one is
    // checked for presence after endObject.
    var id: Int? = null
    var type: Int? = null
    var title: String? = null
    var image: String? = null
    var action: PromotionAction? = null
    var coupon: PromotionCoupon? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null value throws here, while the reader is still inside the object; a repeated
        // key simply overwrites the earlier value.
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        2 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        3 -> image = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("image", "image",
            reader)
        4 -> action = promotionActionAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("action", "action", reader)
        5 -> coupon = promotionCouponAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("coupon", "coupon", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value leaves the reader at the next name or at the end
          // of the object.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Fields are checked in argument order, so {"id":1} with nothing else fails on "type" first.
    return StageItemPromotion(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        image = image ?: throw Util.missingProperty("image", "image", reader),
        action = action ?: throw Util.missingProperty("action", "action", reader),
        coupon = coupon ?: throw Util.missingProperty("coupon", "coupon", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: StageItemPromotion?) {
    // Null is refused outright; callers who need null output must go through nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("type")
    intAdapter.toJson(writer, value_.type)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("image")
    stringAdapter.toJson(writer, value_.image)
    writer.name("action")
    promotionActionAdapter.toJson(writer, value_.action)
    writer.name("coupon")
    promotionCouponAdapter.toJson(writer, value_.coupon)
    writer.endObject()
  }
}
