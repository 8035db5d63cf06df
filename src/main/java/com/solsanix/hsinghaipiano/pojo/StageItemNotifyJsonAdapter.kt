/*
 * Converts StageItemNotify objects to and from JSON objects with Moshi. The constructor looks up
 * one delegate adapter per value type, and fields of the same type share it. fromJson puts each
 * recognised key's value into a nullable local. After the object closes, it builds StageItemNotify
 * and rejects any missing non-null field. toJson writes the same 21 keys in one fixed order, so
 * the key strings here must stay in step with the options list.
 */
package com.solsanix.hsinghaipiano.pojo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StageItemNotifyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StageItemNotify>() {
    /**
     * Each name's position in this list is the number of its branch in fromJson's when, and
     * selectName returns -1 for any name not listed. Reordering or inserting a name without
     * renumbering those branches would put values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("notifyType", "text", "title",
        "bottomTitle", "stage", "stars", "sheet", "user", "score", "logId", "showClose",
        "onlySystem", "qrcode", "comment", "honor", "promotion", "beginSound", "endSound",
        "continueOnKeyUp", "showUnlockTips", "playStageAnimation")

    /**
     * The same adapter is used for notifyType, stage and stars. The last argument only names the
     * property for lookup errors. Being primitive, it rejects a JSON null, and fromJson turns that
     * into an error.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "notifyType")

    /**
     * This adapter is used for text, title, bottomTitle, logId and qrcode. A JSON null comes back
     * as a Kotlin null instead of failing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "text")

    private val nullableSheetProgressAdapter: JsonAdapter<SheetProgress?> =
        moshi.adapter(SheetProgress::class.java, emptySet(), "sheet")

    private val nullableUserAdapter: JsonAdapter<User?> = moshi.adapter(User::class.java,
        emptySet(), "user")

    /**
     * Used only for score. A JSON integer such as 5 reads as 5.0.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
        emptySet(), "score")

    /**
     * This adapter is used for the five flags showClose, onlySystem, continueOnKeyUp,
     * showUnlockTips and playStageAnimation, and all of them are required.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "showClose")

    private val nullableCommentAdapter: JsonAdapter<Comment?> = moshi.adapter(Comment::class.java,
        emptySet(), "comment")

    private val nullableStageItemHonorAdapter: JsonAdapter<StageItemHonor?> =
        moshi.adapter(StageItemHonor::class.java, emptySet(), "honor")

    private val nullableStageItemPromotionAdapter: JsonAdapter<StageItemPromotion?> =
        moshi.adapter(StageItemPromotion::class.java, emptySet(), "promotion")

    private val nullableStageItemBeginSoundAdapter: JsonAdapter<StageItemBeginSound?> =
        moshi.adapter(StageItemBeginSound::class.java, emptySet(), "beginSound")

    private val nullableStageItemEndSoundAdapter: JsonAdapter<StageItemEndSound?> =
        moshi.adapter(StageItemEndSound::class.java, emptySet(), "endSound")

    /**
     * The capacity 37 matches the result exactly: 21 characters for "GeneratedJsonAdapter(", 15
     * for the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("StageItemNotify").append(')')
    }

    override fun fromJson(reader: JsonReader): StageItemNotify {
        // Every holder starts as null. After the loop, a null in a required field means its key
        // never appeared, because an explicit JSON null for such a field already threw inside the
        // loop.
        var notifyType: Int? = null
        var text: String? = null
        var title: String? = null
        var bottomTitle: String? = null
        var stage: Int? = null
        var stars: Int? = null
        var sheet: SheetProgress? = null
        var user: User? = null
        var score: Double? = null
        var logId: String? = null
        var showClose: Boolean? = null
        var onlySystem: Boolean? = null
        var qrcode: String? = null
        var comment: Comment? = null
        var honor: StageItemHonor? = null
        var promotion: StageItemPromotion? = null
        var beginSound: StageItemBeginSound? = null
        var endSound: StageItemEndSound? = null
        var continueOnKeyUp: Boolean? = null
        var showUnlockTips: Boolean? = null
        var playStageAnimation: Boolean? = null

        reader.beginObject()
        // Keys may arrive in any order. If a key repeats, the later value overwrites the earlier
        // one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A present key whose value is JSON null throws JsonDataException with the field
                // and JSON path. This is reported separately from a missing key, which is caught
                // when the result is built.
                0 -> notifyType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "notifyType", "notifyType", reader)
                // Nullable fields accept an explicit null or a missing key, and both leave the
                // field null.
                1 -> text = nullableStringAdapter.fromJson(reader)
                2 -> title = nullableStringAdapter.fromJson(reader)
                3 -> bottomTitle = nullableStringAdapter.fromJson(reader)
                4 -> stage = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "stage", "stage", reader)
                5 -> stars = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "stars", "stars", reader)
                6 -> sheet = nullableSheetProgressAdapter.fromJson(reader)
                7 -> user = nullableUserAdapter.fromJson(reader)
                8 -> score = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "score", "score", reader)
                9 -> logId = nullableStringAdapter.fromJson(reader)
                10 -> showClose = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "showClose", "showClose", reader)
                11 -> onlySystem = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "onlySystem", "onlySystem", reader)
                12 -> qrcode = nullableStringAdapter.fromJson(reader)
                13 -> comment = nullableCommentAdapter.fromJson(reader)
                14 -> honor = nullableStageItemHonorAdapter.fromJson(reader)
                15 -> promotion = nullableStageItemPromotionAdapter.fromJson(reader)
                16 -> beginSound = nullableStageItemBeginSoundAdapter.fromJson(reader)
                17 -> endSound = nullableStageItemEndSoundAdapter.fromJson(reader)
                18 -> continueOnKeyUp = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "continueOnKeyUp", "continueOnKeyUp", reader)
                19 -> showUnlockTips = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "showUnlockTips", "showUnlockTips", reader)
                20 -> playStageAnimation = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "playStageAnimation", "playStageAnimation", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be consumed as well as the name, so that the next
                    // hasNext/selectName starts at the following key. A nested object or array is
                    // skipped as a whole.
                    reader.skipValue()
                }
            }
        }
        // endObject requires that every member has been read, which the loop guarantees by running
        // until hasNext is false.
        reader.endObject()
        // Named arguments are evaluated in the order written, so the first missing required key in
        // this list is the one reported. For example, {"notifyType":1,"stage":2} fails naming
        // stars, and score is never checked.
        return StageItemNotify(
            notifyType = notifyType ?: throw Util.missingProperty("notifyType",
                    "notifyType", reader),
            text = text,
            title = title,
            bottomTitle = bottomTitle,
            stage = stage ?: throw Util.missingProperty("stage", "stage", reader),
            stars = stars ?: throw Util.missingProperty("stars", "stars", reader),
            sheet = sheet,
            user = user,
            score = score ?: throw Util.missingProperty("score", "score", reader),
            logId = logId,
            showClose = showClose ?: throw Util.missingProperty("showClose", "showClose",
                    reader),
            onlySystem = onlySystem ?: throw Util.missingProperty("onlySystem", "onlySystem",
                    reader),
            qrcode = qrcode,
            comment = comment,
            honor = honor,
            promotion = promotion,
            beginSound = beginSound,
            endSound = endSound,
            continueOnKeyUp = continueOnKeyUp ?: throw Util.missingProperty("continueOnKeyUp",
                    "continueOnKeyUp", reader),
            showUnlockTips = showUnlockTips ?: throw Util.missingProperty("showUnlockTips",
                    "showUnlockTips", reader),
            playStageAnimation = playStageAnimation ?: throw Util.missingProperty(
                    "playStageAnimation", "playStageAnimation", reader)
        )
    }

    /**
     * Only a non-null value can be written. Callers with nullable values need the nullSafe()
     * wrapper mentioned in the message.
     */
    override fun toJson(writer: JsonWriter, value_: StageItemNotify?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Nullable fields are handed to their adapters even when null, so whether a key with a
        // null value appears is up to the writer's null-serialisation setting.
        writer.beginObject()
        writer.name("notifyType")
        intAdapter.toJson(writer, value_.notifyType)
        writer.name("text")
        nullableStringAdapter.toJson(writer, value_.text)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("bottomTitle")
        nullableStringAdapter.toJson(writer, value_.bottomTitle)
        writer.name("stage")
        intAdapter.toJson(writer, value_.stage)
        writer.name("stars")
        intAdapter.toJson(writer, value_.stars)
        writer.name("sheet")
        nullableSheetProgressAdapter.toJson(writer, value_.sheet)
        writer.name("user")
        nullableUserAdapter.toJson(writer, value_.user)
        writer.name("score")
        doubleAdapter.toJson(writer, value_.score)
        writer.name("logId")
        nullableStringAdapter.toJson(writer, value_.logId)
        writer.name("showClose")
        booleanAdapter.toJson(writer, value_.showClose)
        writer.name("onlySystem")
        booleanAdapter.toJson(writer, value_.onlySystem)
        writer.name("qrcode")
        nullableStringAdapter.toJson(writer, value_.qrcode)
        writer.name("comment")
        nullableCommentAdapter.toJson(writer, value_.comment)
        writer.name("honor")
        nullableStageItemHonorAdapter.toJson(writer, value_.honor)
        writer.name("promotion")
        nullableStageItemPromotionAdapter.toJson(writer, value_.promotion)
        writer.name("beginSound")
        nullableStageItemBeginSoundAdapter.toJson(writer, value_.beginSound)
        writer.name("endSound")
        nullableStageItemEndSoundAdapter.toJson(writer, value_.endSound)
        writer.name("continueOnKeyUp")
        booleanAdapter.toJson(writer, value_.continueOnKeyUp)
        writer.name("showUnlockTips")
        booleanAdapter.toJson(writer, value_.showUnlockTips)
        writer.name("playStageAnimation")
        booleanAdapter.toJson(writer, value_.playStageAnimation)
        writer.endObject()
    }
}
