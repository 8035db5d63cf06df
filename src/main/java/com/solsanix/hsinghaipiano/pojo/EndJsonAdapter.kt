/*
 * Converts End to and from a JSON object with fields x and y, handing each value to adapters taken
 * from the supplied Moshi. fromJson fills nullable locals as it scans the names, skips unknown
 * ones, and builds End only after the whole object is consumed. toJson writes x and then y.
 */
package com.solsanix.hsinghaipiano.pojo

class EndJsonAdapter(moshi: com.squareup.moshi.Moshi) : com.squareup.moshi.JsonAdapter<End>() {

    /**
     * selectName returns 0 for "x", 1 for "y" and -1 for any other name.
     */
    private val options: com.squareup.moshi.JsonReader.Options =
        com.squareup.moshi.JsonReader.Options.of(
            "x",
            "y"
        )

    private val doubleAdapter: com.squareup.moshi.JsonAdapter<Double> =
        moshi.adapter(
            Double::class.java,
            kotlin.collections.emptySet(),
            "x"
        )

    private val intAdapter: com.squareup.moshi.JsonAdapter<Int> =
        moshi.adapter(Int::class.java, kotlin.collections.emptySet(), "y")

    override fun fromJson(reader: com.squareup.moshi.JsonReader): End {
        var x: Double? = null
        var y: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // For example, {"y":3,"z":true,"x":1.5} sets y, skips z and sets x, so key order does
            // not matter. If a key repeats, the last value wins.
            when (reader.selectName(options)) {
                // An explicit JSON null throws at once instead of leaving x unset.
                0 -> x = doubleAdapter.fromJson(reader)
                    ?: throw com.squareup.moshi.internal.Util.unexpectedNull("x", "x", reader)
                1 -> y = intAdapter.fromJson(reader)
                    ?: throw com.squareup.moshi.internal.Util.unexpectedNull("y", "y", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A key that never appeared leaves its local null, so building End throws missingProperty.
        return End(
            x ?: throw com.squareup.moshi.internal.Util.missingProperty(
                "x",
                "x",
                reader
            ),
            y ?: throw com.squareup.moshi.internal.Util.missingProperty(
                "y",
                "y",
                reader
            )
        )
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter, value: End?) {
        // Null is rejected here, so nullable values need the nullSafe wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("x")
        doubleAdapter.toJson(writer, value.x)
        writer.name("y")
        intAdapter.toJson(writer, value.y)
        writer.endObject()
    }


    override fun toString(): String = buildString(25) {
        append("GeneratedJsonAdapter(").append("End").append(')')
    }
}
