/*
 * Reads and writes PromotionCoupon as a JSON object for Moshi. fromJson matches each key against
 * the options table, reads values with the shared String adapter, and builds the coupon only after
 * endObject, once all three fields have been seen. toJson writes the same three keys in a fixed
 * order and rejects a null coupon.
 */
package com.solsanix.hsinghaipiano.pojo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PromotionCouponJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PromotionCoupon>() {
    /**
     * selectName returns a key's index in this list, so this order fixes the 0, 1 and 2 branches
     * in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("priceTitle",
    "title",
    "tag")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
    "priceTitle")

    override fun toString(): String {
        return StringBuilder(37).append("GeneratedJsonAdapter(").append("PromotionCoupon").append(')')
            .toString()
    }

    override fun fromJson(reader: JsonReader): PromotionCoupon {
        reader.beginObject()
        var priceTitle: String? = null
        var title: String? = null
        var tag: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A field given as JSON null fails here at once, while a field that never appears
                // fails later, when the coupon is built.
                0 -> priceTitle = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("priceTitle", "priceTitle", reader)
                1 -> title = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("title", "title", reader)
                2 -> tag = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("tag", "tag", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both calls are needed so the reader moves past the whole unknown entry and
                    // not just its key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If a key appears twice, the last value wins, since each branch just reassigns its
        // variable.
        return PromotionCoupon(
            priceTitle = priceTitle ?: throw Util.missingProperty("priceTitle", "priceTitle", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            tag = tag ?: throw Util.missingProperty("tag", "tag", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PromotionCoupon?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("priceTitle")
        stringAdapter.toJson(writer, value_.priceTitle)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("tag")
        stringAdapter.toJson(writer, value_.tag)
        writer.endObject()
    }
}
