/*
 * Converts FlashCard objects to and from JSON objects with six keys, using Moshi's streaming
 * reader and writer. Reading matches each key against a prebuilt options table, decodes the value
 * with a delegate adapter into a local, and builds the FlashCard only after the object closes.
 * Writing emits the same six keys in a fixed order. Every key is required and none may be null.
 */
package com.solsanix.hsinghaipiano.pojo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FlashCardJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FlashCard>() {
    /**
     * The position of each name here is the index selectName returns, so this order must match the
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "title", "subTitle",
            "iapProductId", "productId", "action")

    /**
     * One String adapter is shared by all five text fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "name")

    private val flashCardActionAdapter: JsonAdapter<FlashCardAction> =
            moshi.adapter<FlashCardAction>(FlashCardAction::class.java, emptySet(), "action")

    /**
     * Capacity 31 is the exact length of "GeneratedJsonAdapter(FlashCard)".
     */
    public override fun toString(): String = buildString(31) {
            append("GeneratedJsonAdapter(").append("FlashCard").append(')') }

    public override fun fromJson(reader: JsonReader): FlashCard = reader.run {
        var name: String? = null
        var title: String? = null
        var subTitle: String? = null
        var iapProductId: String? = null
        var productId: String? = null
        var action: FlashCardAction? = null
        beginObject()
        // Unknown keys are skipped, and a repeated key overwrites the earlier value.
        while (hasNext()) {
            when (selectName(options)) {
                -1 -> {
                    skipName()
                    skipValue()
                }
                // A JSON null fails here with unexpectedNull, while an absent key fails later with
                // missingProperty.
                0 -> name = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("name", "name", this)
                1 -> title = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("title", "title", this)
                2 -> subTitle = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("subTitle",
                        "subTitle", this)
                3 -> iapProductId = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("iapProductId",
                        "iapProductId", this)
                4 -> productId = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("productId",
                        "productId", this)
                5 -> action = flashCardActionAdapter.fromJson(this) ?: throw Util.unexpectedNull("action",
                        "action", this)
            }
        }
        endObject()
        // Any key never seen leaves its local null, so the first missing one throws before the
        // constructor runs.
        FlashCard(
            name = name ?: throw Util.missingProperty("name", "name", this),
            title = title ?: throw Util.missingProperty("title", "title", this),
            subTitle = subTitle ?: throw Util.missingProperty("subTitle", "subTitle", this),
            iapProductId = iapProductId ?: throw Util.missingProperty("iapProductId",
                    "iapProductId", this),
            productId = productId ?: throw Util.missingProperty("productId", "productId", this),
            action = action ?: throw Util.missingProperty("action", "action", this)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: FlashCard?): Unit = writer.run {
        // Null is rejected instead of being written as JSON null; callers that need JSON null wrap
        // this adapter with nullSafe(), as the message says.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        beginObject()
        name("name")
        stringAdapter.toJson(writer, value_.name)
        name("title")
        stringAdapter.toJson(writer, value_.title)
        name("subTitle")
        stringAdapter.toJson(writer, value_.subTitle)
        name("iapProductId")
        stringAdapter.toJson(writer, value_.iapProductId)
        name("productId")
        stringAdapter.toJson(writer, value_.productId)
        name("action")
        flashCardActionAdapter.toJson(writer, value_.action)
        endObject()
    }
}
