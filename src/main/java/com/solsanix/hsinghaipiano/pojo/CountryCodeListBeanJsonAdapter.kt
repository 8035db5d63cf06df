/*
 * Converts CountryCodeListBean to and from a JSON object with "key" and "data" fields. Each
 * field's value goes through a Moshi adapter fetched once in the constructor. Reading fails on a
 * null or missing field, and writing emits both fields.
 */
package com.solsanix.hsinghaipiano.pojo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CountryCodeListBeanJsonAdapter(moshi: Moshi) : JsonAdapter<CountryCodeListBean>() {
  /**
   * The index order here sets the 0 and 1 branches in fromJson; selectName returns -1 for any
   * other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("key",
      "data")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "key")

  private val listOfCountryBeanAdapter: JsonAdapter<List<CountryBean>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CountryBean::class.java),
      emptySet(), "data")

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("CountryCodeListBean").append(')') }

  override fun fromJson(reader: JsonReader): CountryCodeListBean {
    var key: String? = null
    var data_: List<CountryBean>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for either required field throws at once rather than being stored.
        0 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key",
            reader)
        1 -> data_ = listOfCountryBeanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("data_", "data", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // A field absent from the input leaves its local null, so construction throws missingProperty;
    // a repeated name keeps the last value read.
    reader.endObject()
    return CountryCodeListBean(
        key = key ?: throw Util.missingProperty("key", "key", reader),
        data = data_ ?: throw Util.missingProperty("data_", "data", reader)
        )
  }

  override fun toJson(writer: JsonWriter, value_: CountryCodeListBean?) {
    // Nullable values must go through nullSafe() wrapping this adapter.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    stringAdapter.toJson(writer, value_.key)
    writer.name("data")
    listOfCountryBeanAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
