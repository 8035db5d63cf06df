/*
 * Converts Forward objects to and from JSON using Moshi, with defaults for absent keys. fromJson
 * reads each known key through an Int or Float delegate and clears one bit in a mask for each key
 * it sees. After the object closes, a full mask calls the primary constructor directly. Otherwise
 * a defaults constructor, found by reflection, receives the mask so that Kotlin fills the unseen
 * properties with their declared defaults. That constructor is looked up once and cached in a
 * volatile field shared across calls, while toJson writes all eight keys.
 */
package com.solsanix.hsinghaipiano.pojo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ForwardJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Forward>() {
    /**
     * Index order here matches the when branches and the bit each branch clears: index n clears
     * bit n.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("avgScore", "continuousSuccess",
            "costTimeRate", "hitPercent", "missedOrNonsense", "passPercent", "star", "totalSuccess")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
            "avgScore")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter<Float>(Float::class.java,
            emptySet(), "costTimeRate")

    public override fun toString(): String = buildString(29) {
            append("GeneratedJsonAdapter(").append("Forward").append(')') }

    /**
     * Cached defaults constructor; concurrent first calls may each look it up, and either result
     * may be stored.
     */
    @Volatile
    private var constructorRef: Constructor<Forward>? = null

    public override fun fromJson(reader: JsonReader): Forward = reader.run {
        var avgScore: Int? = 0
        var continuousSuccess: Int? = 0
        var costTimeRate: Float? = 0.0f
        var hitPercent: Int? = 0
        var missedOrNonsense: Int? = 0
        var passPercent: Int? = 0
        var star: Int? = 0
        var totalSuccess: Int? = 0
        // Starts with all bits set, meaning every property still takes its default.
        var mask0 = -1
        beginObject()
        while (hasNext()) {
            when (selectName(options)) {
                -1 -> {
                    skipName()
                    skipValue()
                }
                0 -> {
                    avgScore = intAdapter.fromJson(this) ?: throw Util.unexpectedNull("avgScore", "avgScore",
                            this)
                    // Clearing bit 0 makes the constructor take the parsed avgScore instead of its
                    // default.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    continuousSuccess = intAdapter.fromJson(this) ?: throw Util.unexpectedNull("continuousSuccess",
                            "continuousSuccess", this)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    costTimeRate = floatAdapter.fromJson(this) ?: throw Util.unexpectedNull("costTimeRate",
                            "costTimeRate", this)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    hitPercent = intAdapter.fromJson(this) ?: throw Util.unexpectedNull("hitPercent",
                            "hitPercent", this)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    missedOrNonsense = intAdapter.fromJson(this) ?: throw Util.unexpectedNull("missedOrNonsense",
                            "missedOrNonsense", this)
                    // The hex values continue the powers of two, one bit per property, up to 0x80
                    // for totalSuccess.
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    passPercent = intAdapter.fromJson(this) ?: throw Util.unexpectedNull("passPercent",
                            "passPercent", this)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    star = intAdapter.fromJson(this) ?: throw Util.unexpectedNull("star", "star", this)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    totalSuccess = intAdapter.fromJson(this) ?: throw Util.unexpectedNull("totalSuccess",
                            "totalSuccess", this)
                    mask0 = mask0 and 0x80.inv()
                }
            }
        }
        endObject()
        // Once all eight low bits are cleared, mask0 is 0xffffff00. For example, JSON holding only
        // "star": 3 leaves mask0 at 0xffffffbf, so the else branch runs.
        when (mask0) {
            // every property was present, so no defaults are needed
            0xffffff00.toInt() -> Forward(
                avgScore = avgScore!!,
                continuousSuccess = continuousSuccess!!,
                costTimeRate = costTimeRate!!,
                hitPercent = hitPercent!!,
                missedOrNonsense = missedOrNonsense!!,
                passPercent = passPercent!!,
                star = star!!,
                totalSuccess = totalSuccess!!
            )
            else -> {
                // The parameter list is the eight property types, then one Int for the mask, then
                // the marker type, matching the constructor Kotlin generates for default
                // arguments.
                val localConstructor: Constructor<Forward>? = constructorRef
                    ?: Forward::class.java.getDeclaredConstructor(Int::class.java, Int::class.java,
                    Float::class.java, Int::class.java, Int::class.java, Int::class.java,
                    Int::class.java, Int::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this@ForwardJsonAdapter.constructorRef = it }
                // Absent properties pass their placeholder zeros, which the constructor ignores
                // because their mask bits are set, and the trailing null fills the marker slot. In
                // the star example only bit 6 is clear, so star becomes 3 and the rest take their
                // defaults.
                localConstructor!!.newInstance(
                    avgScore,
                    continuousSuccess,
                    costTimeRate,
                    hitPercent,
                    missedOrNonsense,
                    passPercent,
                    star,
                    totalSuccess,
                    mask0,
                    null
                )
            }
        }
    }

    public override fun toJson(writer: JsonWriter, forward: Forward?): Unit = writer.run {
        // Null input throws rather than being written as JSON null; wrap this adapter with
        // nullSafe() to allow null.
        if (forward == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        beginObject()
        name("avgScore")
        intAdapter.toJson(writer, forward.avgScore)
        name("continuousSuccess")
        intAdapter.toJson(writer, forward.continuousSuccess)
        name("costTimeRate")
        floatAdapter.toJson(writer, forward.costTimeRate)
        name("hitPercent")
        intAdapter.toJson(writer, forward.hitPercent)
        name("missedOrNonsense")
        intAdapter.toJson(writer, forward.missedOrNonsense)
        name("passPercent")
        intAdapter.toJson(writer, forward.passPercent)
        name("star")
        intAdapter.toJson(writer, forward.star)
        name("totalSuccess")
        intAdapter.toJson(writer, forward.totalSuccess)
        endObject()
    }
}
