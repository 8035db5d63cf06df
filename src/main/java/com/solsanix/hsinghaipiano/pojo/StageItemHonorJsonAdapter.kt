/*
 * Converts StageItemHonor to and from a JSON object with five string keys. fromJson walks the keys
 * once, storing each value decoded by the single nullable string adapter in a local, then builds
 * the object from those locals. toJson writes all five keys in a fixed order. No field is
 * required, so an absent key and an explicit null both yield null.
 */
package com.solsanix.hsinghaipiano.pojo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class StageItemHonorJsonAdapter(moshi: Moshi) : JsonAdapter<StageItemHonor>() {
    /**
     * Each name's position matches its case number in fromJson's when; reordering this list
     * without the cases would swap fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("avatar", "nickname", "subTitle",
            "icon", "title")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "avatar")

    override fun toString(): String {
        return "GeneratedJsonAdapter(StageItemHonor)"
    }

    override fun fromJson(reader: JsonReader): StageItemHonor {
        reader.beginObject()
        var avatar: String? = null
        var nickname: String? = null
        var subTitle: String? = null
        var icon: String? = null
        var title: String? = null
        while (reader.hasNext()) {
            // selectName returns -1 for names not in options, and their values are skipped. For
            // example, {"title":"A","extra":5} sets only title and leaves the rest null.
            when (reader.selectName(this.options)) {
                0 ->
                    avatar = this.nullableStringAdapter.fromJson(reader)
                1 ->
                    nickname = this.nullableStringAdapter.fromJson(reader)
                2 ->
                    subTitle = this.nullableStringAdapter.fromJson(reader)
                3 ->
                    icon = this.nullableStringAdapter.fromJson(reader)
                4 ->
                    title = this.nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return StageItemHonor(
                avatar = avatar,
                nickname = nickname,
                subTitle = subTitle,
                icon = icon,
                title = title)
    }

    override fun toJson(writer: JsonWriter, value_: StageItemHonor?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("avatar")
        // Null properties are written through the nullable adapter, so whether the key appears
        // depends on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.avatar)
        writer.name("nickname")
        nullableStringAdapter.toJson(writer, value_.nickname)
        writer.name("subTitle")
        nullableStringAdapter.toJson(writer, value_.subTitle)
        writer.name("icon")
        nullableStringAdapter.toJson(writer, value_.icon)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.endObject()
    }
}
