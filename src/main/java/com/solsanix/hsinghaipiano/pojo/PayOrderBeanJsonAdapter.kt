/*
 * Converts PayOrderBean to and from a JSON object keyed id, appPayRequest, way and money. fromJson
 * matches keys through options, reads the three strings with one shared adapter and builds the
 * bean only once the object closes. toJson writes the four keys in fixed order.
 */
package com.solsanix.hsinghaipiano.pojo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PayOrderBeanJsonAdapter(moshi: Moshi) : JsonAdapter<PayOrderBean>() {
    /**
     * Key positions 0 to 3 here are the indexes the when branches in fromJson test.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "appPayRequest", "way", "money")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "id")
    private val appPayRequestAdapter: JsonAdapter<AppPayRequest> = moshi.adapter<AppPayRequest>(AppPayRequest::class.java, emptySet(), "appPayRequest")

    override fun toString(): String {
        // Capacity 34 is the exact result length: 21 for the prefix, 12 for the class name and 1
        // for the closing parenthesis.
        return buildString(34) { append("GeneratedJsonAdapter(").append("PayOrderBean").append(')') }
    }

    override fun fromJson(reader: JsonReader): PayOrderBean {
        reader.beginObject()
        var id: String? = null
        var appPayRequest: AppPayRequest? = null
        var way: String? = null
        var money: String? = null
        while (reader.hasNext()) {
            // Returns the key's index in options, or -1 for any other key.
            val _name = reader.selectName(options)
            when (_name) {
                // An explicit JSON null throws at once; a repeated key keeps its last value.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> appPayRequest = appPayRequestAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("appPayRequest", "appPayRequest", reader)
                2 -> way = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("way", "way", reader)
                3 -> money = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("money", "money", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys are checked in argument order, so for {"id":"7","way":"w"} the error names
        // appPayRequest, not money.
        return PayOrderBean(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                appPayRequest = appPayRequest ?: throw Util.missingProperty("appPayRequest", "appPayRequest", reader),
                way = way ?: throw Util.missingProperty("way", "way", reader),
                money = money ?: throw Util.missingProperty("money", "money", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PayOrderBean?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order the constructor call in fromJson lists them, with id
        // first.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("appPayRequest")
        appPayRequestAdapter.toJson(writer, value_.appPayRequest)
        writer.name("way")
        stringAdapter.toJson(writer, value_.way)
        writer.name("money")
        stringAdapter.toJson(writer, value_.money)
        writer.endObject()
    }
}
