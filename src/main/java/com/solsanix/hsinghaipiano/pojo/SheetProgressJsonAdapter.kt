/*
 * Converts SheetProgress objects to and from JSON objects with Moshi, mapping each of 62 JSON keys
 * to one constructor argument. Reading walks the object once and stores each recognized value in a
 * local variable. A bit mask records which of seven tracked arguments were supplied. When all
 * seven were seen, the primary constructor is called directly; otherwise a reflected constructor
 * receives the mask and fills each unsupplied argument from its default. That constructor is
 * looked up on first need and cached in a volatile field that later calls reuse. Writing emits
 * every key in a fixed order, using the same per-type adapters that reading uses.
 */
package com.solsanix.hsinghaipiano.pojo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

/**
 * Needs the Moshi instance only at construction, to obtain the String, Int, Double and Long
 * adapters it delegates to. It keeps no per-read state apart from the cached constructor, so one
 * instance serves repeated reads and writes.
 */
class SheetProgressJsonAdapter(moshi: Moshi) : JsonAdapter<SheetProgress>() {
    /**
     * Key table for selectName. Each key's position here is the number matched in fromJson's when,
     * so inserting, removing or reordering an entry shifts every later branch. Keys are matched
     * exactly as written, which is why snake_case keys such as category_id sit beside camelCase
     * keys such as downloadUri and maxNote. A key that differs only in case gets -1 and is
     * skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "attribute_tags",
        "author",
        "brief",
        "category_id",
        "collect_count",
        "comment_count",
        "cover",
        "cover_url",
        "date_created",
        "date_online",
        "deleted",
        "difficulty",
        "difficulty_new",
        "downloadUri",
        "expected_time_both",
        "expected_time_right",
        "finger_note_count",
        "first_letters",
        "id",
        "last_modify_at",
        "last_modify_user",
        "learned_by",
        "level1_sum",
        "level2_sum",
        "level3_sum",
        "note_count",
        "note_high",
        "note_low",
        "online",
        "path",
        "played_by",
        "remark",
        "reserved_grade",
        "right_note_high",
        "right_note_low",
        "slow_rate",
        "star",
        "sub_title",
        "tan8_id",
        "tempo",
        "the1_id",
        "time_signature",
        "timebase",
        "title",
        "total_points_both",
        "total_points_right",
        "total_stars_both",
        "total_stars_right",
        "total_tick",
        "uri",
        "url",
        "version",
        "show_stave",
        "can_sing",
        "can_vote",
        "did_vote",
        "vote_user_num",
        "play_sing_tone",
        "prelude",
        "playSingId",
        "maxNote",
        "minNote"
    )
    /**
     * One String adapter serves every text field. Its type is nullable, so text fields accept both
     * an absent key and JSON null and never reach an unexpectedNull check. The third argument
     * names a property for the lookup, although the instance is shared by all string fields.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "attribute_tags")
    /**
     * Shared by every Int field. Its result is typed non-null, but fromJson still tests each value
     * it returns and throws unexpectedNull if one is null. An Int field is therefore never left
     * null once its key has been read.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "category_id")
    /**
     * Used only for slow_rate, the one Double field, when reading and when writing.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(), "slow_rate")
    /**
     * Used only for tempo, the one Long field. Tempo may hold values beyond the Int range of
     * 2147483647, while every other numeric field must fit an Int.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "tempo")
    /**
     * Reflected constructor for the fallback path, filled on first use and reused afterwards.
     * Volatile makes a reference stored by one thread visible to the others. If two threads race
     * on the first lookup, each fetches the same constructor, and the later write just replaces an
     * equivalent reference.
     */
    @Volatile
    private var constructorRef: Constructor<SheetProgress>? = null

    /**
     * Describes the adapter rather than a value, so printing it shows no field contents.
     */
    override fun toString(): String = "GeneratedJsonAdapter(SheetProgress)"

    /**
     * Reads exactly one JSON object into a SheetProgress. Every required numeric key must appear
     * with a non-null value, otherwise a Moshi exception names the key; text keys may be missing
     * or null. Unknown keys are skipped. If a key repeats, the last value wins, because each
     * branch simply overwrites its local.
     */
    override fun fromJson(reader: JsonReader): SheetProgress {
        // Bit mask for constructor parameters 32 to 63. A set bit tells the reflected constructor
        // to use that parameter's default; a cleared bit tells it to use the passed value.
        // Parameter p maps to bit p - 32, so show_stave, parameter 52, is bit 20 and is cleared
        // with 0xffefffff. Starting at -1 sets every bit, meaning nothing has been supplied yet.
        var mask = -1
        reader.beginObject()
        // These five start at 0 rather than null. If their keys are absent, the fallback still
        // passes a non-null value to the constructor's primitive int parameters, since reflection
        // cannot unbox null into an int. The still-set mask bit then makes the constructor ignore
        // that 0.
        var showStave: Int? = 0
        var canSing: Int? = 0
        var canVote: Int? = 0
        var didVote: Int? = 0
        var voteUserNum: Int? = 0
        // Every other local starts null. After the loop, null means the key never appeared or, for
        // text fields only, appeared as JSON null.
        var attributeTags: String? = null
        var author: String? = null
        var brief: String? = null
        var categoryId: Int? = null
        var collectCount: Int? = null
        var commentCount: Int? = null
        var cover: String? = null
        var coverUrl: String? = null
        var dateCreated: Int? = null
        var dateOnline: Int? = null
        var deleted: Int? = null
        var difficulty: Int? = null
        var difficultyNew: Int? = null
        var downloadUri: String? = null
        var expectedTimeBoth: Int? = null
        var expectedTimeRight: Int? = null
        var fingerNoteCount: Int? = null
        var firstLetters: String? = null
        var id: Int? = null
        var lastModifyAt: Int? = null
        var lastModifyUser: String? = null
        var learnedBy: Int? = null
        var level1Sum: Int? = null
        var level2Sum: Int? = null
        var level3Sum: Int? = null
        var noteCount: Int? = null
        var noteHigh: Int? = null
        var noteLow: Int? = null
        var online: Int? = null
        var path: String? = null
        var playedBy: Int? = null
        var remark: String? = null
        var reservedGrade: Int? = null
        var rightNoteHigh: Int? = null
        var rightNoteLow: Int? = null
        // Boxed Double so that null can mean "not seen", the same way as the Int locals.
        var slowRate: Double? = null
        var star: Int? = null
        var subTitle: String? = null
        var tan8Id: Int? = null
        // Boxed Long for the same reason; tempo is the only field read as a Long.
        var tempo: Long? = null
        var the1Id: Int? = null
        var timeSignature: String? = null
        var timebase: Int? = null
        var title: String? = null
        var totalPointsBoth: Int? = null
        var totalPointsRight: Int? = null
        var totalStarsBoth: Int? = null
        var totalStarsRight: Int? = null
        var totalTick: Int? = null
        var uri: String? = null
        var url: String? = null
        var version: Int? = null
        // If play_sing_tone never appears, this stays null and bit 25 stays set, so the
        // constructor uses its own default rather than this null.
        var playSingTone: String? = null
        var prelude: Int? = null
        // Same arrangement as playSingTone, using bit 27.
        var playSingId: String? = null
        var maxNote: Int? = null
        var minNote: Int? = null
        // Consumes one name/value pair per pass. hasNext turns false at the closing brace, which
        // endObject then consumes.
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 when it matches none. In the -1
            // case the name has not been consumed yet.
            when (reader.selectName(options)) {
                -1 -> {
                    // Both skips are needed: the unread name must be consumed before its value can
                    // be skipped. skipValue discards a whole nested object or array, not just one
                    // token, so unknown structured values are tolerated.
                    reader.skipName()
                    reader.skipValue()
                }
                // Text branches store whatever the nullable adapter returns, including null for a
                // JSON null, and do no further checks.
                0 -> attributeTags = nullableStringAdapter.fromJson(reader)
                1 -> author = nullableStringAdapter.fromJson(reader)
                2 -> brief = nullableStringAdapter.fromJson(reader)
                // Pattern for every required numeric key: read the value, then fail at once if it
                // is null, passing the JSON key as both property name and JSON name. This reports
                // an explicit JSON null as unexpectedNull, which stays distinct from an absent key
                // reported later by missingProperty.
                3 -> {
                    categoryId = intAdapter.fromJson(reader)
                    if (categoryId == null) {
                        throw Util.unexpectedNull("category_id", "category_id", reader)
                    }
                }
                4 -> {
                    collectCount = intAdapter.fromJson(reader)
                    if (collectCount == null) {
                        throw Util.unexpectedNull("collect_count", "collect_count", reader)
                    }
                }
                5 -> {
                    commentCount = intAdapter.fromJson(reader)
                    if (commentCount == null) {
                        throw Util.unexpectedNull("comment_count", "comment_count", reader)
                    }
                }
                6 -> cover = nullableStringAdapter.fromJson(reader)
                7 -> coverUrl = nullableStringAdapter.fromJson(reader)
                8 -> {
                    dateCreated = intAdapter.fromJson(reader)
                    if (dateCreated == null) {
                        throw Util.unexpectedNull("date_created", "date_created", reader)
                    }
                }
                9 -> {
                    dateOnline = intAdapter.fromJson(reader)
                    if (dateOnline == null) {
                        throw Util.unexpectedNull("date_online", "date_online", reader)
                    }
                }
                10 -> {
                    deleted = intAdapter.fromJson(reader)
                    if (deleted == null) {
                        throw Util.unexpectedNull("deleted", "deleted", reader)
                    }
                }
                11 -> {
                    difficulty = intAdapter.fromJson(reader)
                    if (difficulty == null) {
                        throw Util.unexpectedNull("difficulty", "difficulty", reader)
                    }
                }
                12 -> {
                    difficultyNew = intAdapter.fromJson(reader)
                    if (difficultyNew == null) {
                        throw Util.unexpectedNull("difficulty_new", "difficulty_new", reader)
                    }
                }
                // downloadUri is one of the camelCase keys and is matched only in that exact
                // spelling.
                13 -> downloadUri = nullableStringAdapter.fromJson(reader)
                14 -> {
                    expectedTimeBoth = intAdapter.fromJson(reader)
                    if (expectedTimeBoth == null) {
                        throw Util.unexpectedNull(
                            "expected_time_both",
                            "expected_time_both",
                            reader
                        )
                    }
                }
                15 -> {
                    expectedTimeRight = intAdapter.fromJson(reader)
                    if (expectedTimeRight == null) {
                        throw Util.unexpectedNull(
                            "expected_time_right",
                            "expected_time_right",
                            reader
                        )
                    }
                }
                16 -> {
                    fingerNoteCount = intAdapter.fromJson(reader)
                    if (fingerNoteCount == null) {
                        throw Util.unexpectedNull(
                            "finger_note_count",
                            "finger_note_count",
                            reader
                        )
                    }
                }
                // first_letters is text and may be null or missing without error.
                17 -> firstLetters = nullableStringAdapter.fromJson(reader)
                18 -> {
                    id = intAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                19 -> {
                    lastModifyAt = intAdapter.fromJson(reader)
                    if (lastModifyAt == null) {
                        throw Util.unexpectedNull("last_modify_at", "last_modify_at", reader)
                    }
                }
                // last_modify_user is text, unlike the numeric last_modify_at just above it.
                20 -> lastModifyUser = nullableStringAdapter.fromJson(reader)
                21 -> {
                    learnedBy = intAdapter.fromJson(reader)
                    if (learnedBy == null) {
                        throw Util.unexpectedNull("learned_by", "learned_by", reader)
                    }
                }
                22 -> {
                    level1Sum = intAdapter.fromJson(reader)
                    if (level1Sum == null) {
                        throw Util.unexpectedNull("level1_sum", "level1_sum", reader)
                    }
                }
                23 -> {
                    level2Sum = intAdapter.fromJson(reader)
                    if (level2Sum == null) {
                        throw Util.unexpectedNull("level2_sum", "level2_sum", reader)
                    }
                }
                24 -> {
                    level3Sum = intAdapter.fromJson(reader)
                    if (level3Sum == null) {
                        throw Util.unexpectedNull("level3_sum", "level3_sum", reader)
                    }
                }
                25 -> {
                    noteCount = intAdapter.fromJson(reader)
                    if (noteCount == null) {
                        throw Util.unexpectedNull("note_count", "note_count", reader)
                    }
                }
                26 -> {
                    noteHigh = intAdapter.fromJson(reader)
                    if (noteHigh == null) {
                        throw Util.unexpectedNull("note_high", "note_high", reader)
                    }
                }
                27 -> {
                    noteLow = intAdapter.fromJson(reader)
                    if (noteLow == null) {
                        throw Util.unexpectedNull("note_low", "note_low", reader)
                    }
                }
                28 -> {
                    online = intAdapter.fromJson(reader)
                    if (online == null) {
                        throw Util.unexpectedNull("online", "online", reader)
                    }
                }
                // path is text; a missing path leaves null in the result.
                29 -> path = nullableStringAdapter.fromJson(reader)
                30 -> {
                    playedBy = intAdapter.fromJson(reader)
                    if (playedBy == null) {
                        throw Util.unexpectedNull("played_by", "played_by", reader)
                    }
                }
                31 -> remark = nullableStringAdapter.fromJson(reader)
                32 -> {
                    reservedGrade = intAdapter.fromJson(reader)
                    if (reservedGrade == null) {
                        throw Util.unexpectedNull(
                            "reserved_grade",
                            "reserved_grade",
                            reader
                        )
                    }
                }
                33 -> {
                    rightNoteHigh = intAdapter.fromJson(reader)
                    if (rightNoteHigh == null) {
                        throw Util.unexpectedNull(
                            "right_note_high",
                            "right_note_high",
                            reader
                        )
                    }
                }
                34 -> {
                    rightNoteLow = intAdapter.fromJson(reader)
                    if (rightNoteLow == null) {
                        throw Util.unexpectedNull("right_note_low", "right_note_low", reader)
                    }
                }
                35 -> {
                    // Read as a Double, so a JSON integer such as 1 is accepted and stored as 1.0.
                    slowRate = doubleAdapter.fromJson(reader)
                    if (slowRate == null) {
                        throw Util.unexpectedNull("slow_rate", "slow_rate", reader)
                    }
                }
                36 -> {
                    star = intAdapter.fromJson(reader)
                    if (star == null) {
                        throw Util.unexpectedNull("star", "star", reader)
                    }
                }
                37 -> subTitle = nullableStringAdapter.fromJson(reader)
                38 -> {
                    tan8Id = intAdapter.fromJson(reader)
                    if (tan8Id == null) {
                        throw Util.unexpectedNull("tan8_id", "tan8_id", reader)
                    }
                }
                39 -> {
                    // Read as a Long. A value such as 500000 would fit either type, but only this
                    // field accepts numbers above 2147483647.
                    tempo = longAdapter.fromJson(reader)
                    if (tempo == null) {
                        throw Util.unexpectedNull("tempo", "tempo", reader)
                    }
                }
                40 -> {
                    the1Id = intAdapter.fromJson(reader)
                    if (the1Id == null) {
                        throw Util.unexpectedNull("the1_id", "the1_id", reader)
                    }
                }
                // time_signature is kept as text, with no parsing here.
                41 -> timeSignature = nullableStringAdapter.fromJson(reader)
                42 -> {
                    timebase = intAdapter.fromJson(reader)
                    if (timebase == null) {
                        throw Util.unexpectedNull("timebase", "timebase", reader)
                    }
                }
                43 -> title = nullableStringAdapter.fromJson(reader)
                44 -> {
                    totalPointsBoth = intAdapter.fromJson(reader)
                    if (totalPointsBoth == null) {
                        throw Util.unexpectedNull(
                            "total_points_both",
                            "total_points_both",
                            reader
                        )
                    }
                }
                45 -> {
                    totalPointsRight = intAdapter.fromJson(reader)
                    if (totalPointsRight == null) {
                        throw Util.unexpectedNull(
                            "total_points_right",
                            "total_points_right",
                            reader
                        )
                    }
                }
                46 -> {
                    totalStarsBoth = intAdapter.fromJson(reader)
                    if (totalStarsBoth == null) {
                        throw Util.unexpectedNull(
                            "total_stars_both",
                            "total_stars_both",
                            reader
                        )
                    }
                }
                47 -> {
                    totalStarsRight = intAdapter.fromJson(reader)
                    if (totalStarsRight == null) {
                        throw Util.unexpectedNull(
                            "total_stars_right",
                            "total_stars_right",
                            reader
                        )
                    }
                }
                48 -> {
                    totalTick = intAdapter.fromJson(reader)
                    if (totalTick == null) {
                        throw Util.unexpectedNull("total_tick", "total_tick", reader)
                    }
                }
                // uri and url are separate keys with separate fields; neither is derived from the
                // other.
                49 -> uri = nullableStringAdapter.fromJson(reader)
                50 -> url = nullableStringAdapter.fromJson(reader)
                51 -> {
                    version = intAdapter.fromJson(reader)
                    if (version == null) {
                        throw Util.unexpectedNull("version", "version", reader)
                    }
                }
                52 -> {
                    // show_stave through vote_user_num are the Int fields whose presence the mask
                    // tracks. After a non-null read, each branch clears that parameter's bit, here
                    // bit 20. The bit is cleared only after the null check, so a JSON null throws
                    // before the mask changes.
                    showStave = intAdapter.fromJson(reader)
                    if (showStave == null) {
                        throw Util.unexpectedNull("show_stave", "show_stave", reader)
                    }
                    mask = mask and 0xffefffffu.toInt()
                }
                53 -> {
                    // can_sing is parameter 53, so 0xffdfffff clears bit 21.
                    canSing = intAdapter.fromJson(reader)
                    if (canSing == null) {
                        throw Util.unexpectedNull("can_sing", "can_sing", reader)
                    }
                    mask = mask and 0xffdfffffu.toInt()
                }
                54 -> {
                    // can_vote is parameter 54; 0xffbfffff clears bit 22.
                    canVote = intAdapter.fromJson(reader)
                    if (canVote == null) {
                        throw Util.unexpectedNull("can_vote", "can_vote", reader)
                    }
                    mask = mask and 0xffbfffffu.toInt()
                }
                55 -> {
                    // did_vote is parameter 55; 0xff7fffff clears bit 23.
                    didVote = intAdapter.fromJson(reader)
                    if (didVote == null) {
                        throw Util.unexpectedNull("did_vote", "did_vote", reader)
                    }
                    mask = mask and 0xff7fffffu.toInt()
                }
                56 -> {
                    // vote_user_num is parameter 56; 0xfeffffff clears bit 24.
                    voteUserNum = intAdapter.fromJson(reader)
                    if (voteUserNum == null) {
                        throw Util.unexpectedNull("vote_user_num", "vote_user_num", reader)
                    }
                    mask = mask and 0xfeffffffu.toInt()
                }
                57 -> {
                    // play_sing_tone is text, so JSON null is accepted and still clears bit 25. An
                    // explicit null is then passed to the constructor and kept, instead of being
                    // replaced by the default.
                    playSingTone = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfdffffffu.toInt()
                }
                58 -> {
                    prelude = intAdapter.fromJson(reader)
                    if (prelude == null) {
                        throw Util.unexpectedNull("prelude", "prelude", reader)
                    }
                }
                59 -> {
                    // playSingId is parameter 59, cleared with 0xf7ffffff as bit 27. As with
                    // play_sing_tone, an explicit null is kept rather than replaced by the
                    // default.
                    playSingId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xf7ffffffu.toInt()
                }
                60 -> {
                    // maxNote and minNote use camelCase keys; a max_note or min_note key would be
                    // skipped as unknown.
                    maxNote = intAdapter.fromJson(reader)
                    if (maxNote == null) {
                        throw Util.unexpectedNull("maxNote", "maxNote", reader)
                    }
                }
                61 -> {
                    minNote = intAdapter.fromJson(reader)
                    if (minNote == null) {
                        throw Util.unexpectedNull("minNote", "minNote", reader)
                    }
                }
            }
        }
        // Runs after the loop and before either return, so the reader ends up just past this
        // object for whatever reads next.
        reader.endObject()
        // 0xf40fffff is -1 with bits 20 to 25 and bit 27 cleared, meaning all seven tracked keys
        // were seen. Example: a document holding every key except can_vote leaves bit 22 set. The
        // mask is then 0xf44fffff, and control falls through to the reflection path so the
        // constructor can supply can_vote's default.
        if (mask == 0xf40fffff.toInt()) {
            // All parameters present, can execute now without reflection.
            if (categoryId == null) {
                // Each required key is still checked on this path, because the mask says nothing
                // about them. A missing key throws missingProperty, distinct from the
                // unexpectedNull thrown for an explicit null.
                throw Util.missingProperty("category_id", "category_id", reader)
            }
            if (collectCount == null) {
                throw Util.missingProperty("collect_count", "collect_count", reader)
            }
            if (commentCount == null) {
                throw Util.missingProperty("comment_count", "comment_count", reader)
            }
            if (dateCreated == null) {
                throw Util.missingProperty("date_created", "date_created", reader)
            }
            if (dateOnline == null) {
                throw Util.missingProperty("date_online", "date_online", reader)
            }
            if (deleted == null) {
                throw Util.missingProperty("deleted", "deleted", reader)
            }
            if (difficulty == null) {
                throw Util.missingProperty("difficulty", "difficulty", reader)
            }
            if (difficultyNew == null) {
                throw Util.missingProperty("difficulty_new", "difficulty_new", reader)
            }
            if (expectedTimeBoth == null) {
                throw Util.missingProperty("expected_time_both", "expected_time_both", reader)
            }
            if (expectedTimeRight == null) {
                throw Util.missingProperty("expected_time_right", "expected_time_right", reader)
            }
            if (fingerNoteCount == null) {
                throw Util.missingProperty("finger_note_count", "finger_note_count", reader)
            }
            if (id == null) {
                throw Util.missingProperty("id", "id", reader)
            }
            if (lastModifyAt == null) {
                throw Util.missingProperty("last_modify_at", "last_modify_at", reader)
            }
            if (learnedBy == null) {
                throw Util.missingProperty("learned_by", "learned_by", reader)
            }
            if (level1Sum == null) {
                throw Util.missingProperty("level1_sum", "level1_sum", reader)
            }
            if (level2Sum == null) {
                throw Util.missingProperty("level2_sum", "level2_sum", reader)
            }
            if (level3Sum == null) {
                throw Util.missingProperty("level3_sum", "level3_sum", reader)
            }
            if (noteCount == null) {
                throw Util.missingProperty("note_count", "note_count", reader)
            }
            if (noteHigh == null) {
                throw Util.missingProperty("note_high", "note_high", reader)
            }
            if (noteLow == null) {
                throw Util.missingProperty("note_low", "note_low", reader)
            }
            if (online == null) {
                throw Util.missingProperty("online", "online", reader)
            }
            if (playedBy == null) {
                throw Util.missingProperty("played_by", "played_by", reader)
            }
            if (reservedGrade == null) {
                throw Util.missingProperty("reserved_grade", "reserved_grade", reader)
            }
            if (rightNoteHigh == null) {
                throw Util.missingProperty("right_note_high", "right_note_high", reader)
            }
            if (rightNoteLow == null) {
                throw Util.missingProperty("right_note_low", "right_note_low", reader)
            }
            if (slowRate == null) {
                throw Util.missingProperty("slow_rate", "slow_rate", reader)
            }
            if (star == null) {
                throw Util.missingProperty("star", "star", reader)
            }
            if (tan8Id == null) {
                throw Util.missingProperty("tan8_id", "tan8_id", reader)
            }
            if (tempo == null) {
                throw Util.missingProperty("tempo", "tempo", reader)
            }
            if (the1Id == null) {
                throw Util.missingProperty("the1_id", "the1_id", reader)
            }
            if (timebase == null) {
                throw Util.missingProperty("timebase", "timebase", reader)
            }
            if (totalPointsBoth == null) {
                throw Util.missingProperty("total_points_both", "total_points_both", reader)
            }
            if (totalPointsRight == null) {
                throw Util.missingProperty("total_points_right", "total_points_right", reader)
            }
            if (totalStarsBoth == null) {
                throw Util.missingProperty("total_stars_both", "total_stars_both", reader)
            }
            if (totalStarsRight == null) {
                throw Util.missingProperty("total_stars_right", "total_stars_right", reader)
            }
            if (totalTick == null) {
                throw Util.missingProperty("total_tick", "total_tick", reader)
            }
            if (version == null) {
                throw Util.missingProperty("version", "version", reader)
            }
            if (prelude == null) {
                throw Util.missingProperty("prelude", "prelude", reader)
            }
            if (maxNote == null) {
                throw Util.missingProperty("maxNote", "maxNote", reader)
            }
            if (minNote == null) {
                throw Util.missingProperty("minNote", "minNote", reader)
            }
            // Direct constructor call with every argument given explicitly, so no reflection and
            // no defaults are involved. The !! on the five tracked ints cannot fail: their bits
            // are cleared only after a non-null value was stored, and this branch requires all of
            // those bits cleared.
            return SheetProgress(
                attribute_tags = attributeTags,
                author = author,
                brief = brief,
                category_id = categoryId,
                collect_count = collectCount,
                comment_count = commentCount,
                cover = cover,
                cover_url = coverUrl,
                date_created = dateCreated,
                date_online = dateOnline,
                deleted = deleted,
                difficulty = difficulty,
                difficulty_new = difficultyNew,
                downloadUri = downloadUri,
                expected_time_both = expectedTimeBoth,
                expected_time_right = expectedTimeRight,
                finger_note_count = fingerNoteCount,
                first_letters = firstLetters,
                id = id,
                last_modify_at = lastModifyAt,
                last_modify_user = lastModifyUser,
                learned_by = learnedBy,
                level1_sum = level1Sum,
                level2_sum = level2Sum,
                level3_sum = level3Sum,
                note_count = noteCount,
                note_high = noteHigh,
                note_low = noteLow,
                online = online,
                path = path,
                played_by = playedBy,
                remark = remark,
                reserved_grade = reservedGrade,
                right_note_high = rightNoteHigh,
                right_note_low = rightNoteLow,
                slow_rate = slowRate,
                star = star,
                sub_title = subTitle,
                tan8_id = tan8Id,
                tempo = tempo,
                the1_id = the1Id,
                time_signature = timeSignature,
                timebase = timebase,
                title = title,
                total_points_both = totalPointsBoth,
                total_points_right = totalPointsRight,
                total_stars_both = totalStarsBoth,
                total_stars_right = totalStarsRight,
                total_tick = totalTick,
                uri = uri,
                url = url,
                version = version,
                show_stave = showStave!!,
                can_sing = canSing!!,
                can_vote = canVote!!,
                did_vote = didVote!!,
                vote_user_num = voteUserNum!!,
                play_sing_tone = playSingTone,
                prelude = prelude,
                playSingId = playSingId,
                maxNote = maxNote,
                minNote = minNote
            )
        }
        // Reflection fallback starts here.
        var localConstructor: Constructor<SheetProgress>? = this.constructorRef
        // The cached value was copied into a local first, so this check and the later newInstance
        // call use the same reference, even if another thread writes the field in between.
        if (localConstructor == null) {
            // Kotlin's synthetic default-argument constructor. It takes the 62 property types in
            // declaration order, with primitive classes for Int, Double and Long, followed by two
            // int masks and DefaultConstructorMarker. This list must line up one to one with
            // SheetProgress's parameters and with the arguments below. Any mismatch makes
            // getDeclaredConstructor throw NoSuchMethodException.
            localConstructor = SheetProgress::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Double::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            // Stored only after a successful lookup. A failed lookup leaves the cache empty, and
            // the next call tries again.
            this.constructorRef = localConstructor
        }
        // Arguments follow the constructor's order. Required values are checked here with elvis
        // throws, in argument order, so the first missing key in that order is the one reported.
        // The five zero-initialised ints and the two nullable strings are passed as held. The
        // trailing -1 is the mask word for parameters 0 to 31, where this adapter clears no bit,
        // and the final null fills the marker slot.
        val result: SheetProgress = localConstructor!!.newInstance(
            attributeTags,
            author,
            brief,
            categoryId ?: throw Util.missingProperty("category_id", "category_id", reader),
            collectCount ?: throw Util.missingProperty("collect_count", "collect_count", reader),
            commentCount ?: throw Util.missingProperty("comment_count", "comment_count", reader),
            cover,
            coverUrl,
            dateCreated ?: throw Util.missingProperty("date_created", "date_created", reader),
            dateOnline ?: throw Util.missingProperty("date_online", "date_online", reader),
            deleted ?: throw Util.missingProperty("deleted", "deleted", reader),
            difficulty ?: throw Util.missingProperty("difficulty", "difficulty", reader),
            difficultyNew ?: throw Util.missingProperty("difficulty_new", "difficulty_new", reader),
            downloadUri,
            expectedTimeBoth ?: throw Util.missingProperty("expected_time_both", "expected_time_both", reader),
            expectedTimeRight ?: throw Util.missingProperty("expected_time_right", "expected_time_right", reader),
            fingerNoteCount ?: throw Util.missingProperty("finger_note_count", "finger_note_count", reader),
            firstLetters,
            id ?: throw Util.missingProperty("id", "id", reader),
            lastModifyAt ?: throw Util.missingProperty("last_modify_at", "last_modify_at", reader),
            lastModifyUser,
            learnedBy ?: throw Util.missingProperty("learned_by", "learned_by", reader),
            level1Sum ?: throw Util.missingProperty("level1_sum", "level1_sum", reader),
            level2Sum ?: throw Util.missingProperty("level2_sum", "level2_sum", reader),
            level3Sum ?: throw Util.missingProperty("level3_sum", "level3_sum", reader),
            noteCount ?: throw Util.missingProperty("note_count", "note_count", reader),
            noteHigh ?: throw Util.missingProperty("note_high", "note_high", reader),
            noteLow ?: throw Util.missingProperty("note_low", "note_low", reader),
            online ?: throw Util.missingProperty("online", "online", reader),
            path,
            playedBy ?: throw Util.missingProperty("played_by", "played_by", reader),
            remark,
            reservedGrade ?: throw Util.missingProperty("reserved_grade", "reserved_grade", reader),
            rightNoteHigh ?: throw Util.missingProperty("right_note_high", "right_note_high", reader),
            rightNoteLow ?: throw Util.missingProperty("right_note_low", "right_note_low", reader),
            slowRate ?: throw Util.missingProperty("slow_rate", "slow_rate", reader),
            star ?: throw Util.missingProperty("star", "star", reader),
            subTitle,
            tan8Id ?: throw Util.missingProperty("tan8_id", "tan8_id", reader),
            tempo ?: throw Util.missingProperty("tempo", "tempo", reader),
            the1Id ?: throw Util.missingProperty("the1_id", "the1_id", reader),
            timeSignature,
            timebase ?: throw Util.missingProperty("timebase", "timebase", reader),
            title,
            totalPointsBoth ?: throw Util.missingProperty("total_points_both", "total_points_both", reader),
            totalPointsRight ?: throw Util.missingProperty("total_points_right", "total_points_right", reader),
            totalStarsBoth ?: throw Util.missingProperty("total_stars_both", "total_stars_both", reader),
            totalStarsRight ?: throw Util.missingProperty("total_stars_right", "total_stars_right", reader),
            totalTick ?: throw Util.missingProperty("total_tick", "total_tick", reader),
            uri,
            url,
            version ?: throw Util.missingProperty("version", "version", reader),
            showStave,
            canSing,
            canVote,
            didVote,
            voteUserNum,
            playSingTone,
            prelude ?: throw Util.missingProperty("prelude", "prelude", reader),
            playSingId,
            maxNote ?: throw Util.missingProperty("maxNote", "maxNote", reader),
            minNote ?: throw Util.missingProperty("minNote", "minNote", reader),
            -1,
            mask,
            null
        )
        // Any exception thrown inside the constructor reaches the caller wrapped by reflection in
        // InvocationTargetException, not thrown directly.
        return result
    }

    /**
     * Writes all 62 keys in options order, so every key written is one fromJson recognizes. A null
     * SheetProgress is rejected; wrapping this adapter with nullSafe() writes JSON null instead.
     */
    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: SheetProgress?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every name call below is followed by exactly one value write, supplied by the delegate
        // adapter; a skipped value would leave the writer expecting one and fail at the next name.
        writer.beginObject()
        writer.name("attribute_tags")
        // Null text values pass through the nullable adapter. Whether the name/value pair then
        // appears in the output depends on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.attribute_tags)
        writer.name("author")
        nullableStringAdapter.toJson(writer, value_.author)
        writer.name("brief")
        nullableStringAdapter.toJson(writer, value_.brief)
        writer.name("category_id")
        // Int fields go through the shared Int adapter and are written as plain JSON numbers.
        intAdapter.toJson(writer, value_.category_id)
        writer.name("collect_count")
        intAdapter.toJson(writer, value_.collect_count)
        writer.name("comment_count")
        intAdapter.toJson(writer, value_.comment_count)
        writer.name("cover")
        nullableStringAdapter.toJson(writer, value_.cover)
        writer.name("cover_url")
        nullableStringAdapter.toJson(writer, value_.cover_url)
        writer.name("date_created")
        intAdapter.toJson(writer, value_.date_created)
        writer.name("date_online")
        intAdapter.toJson(writer, value_.date_online)
        writer.name("deleted")
        intAdapter.toJson(writer, value_.deleted)
        writer.name("difficulty")
        intAdapter.toJson(writer, value_.difficulty)
        writer.name("difficulty_new")
        intAdapter.toJson(writer, value_.difficulty_new)
        writer.name("downloadUri")
        nullableStringAdapter.toJson(writer, value_.downloadUri)
        writer.name("expected_time_both")
        intAdapter.toJson(writer, value_.expected_time_both)
        writer.name("expected_time_right")
        intAdapter.toJson(writer, value_.expected_time_right)
        writer.name("finger_note_count")
        intAdapter.toJson(writer, value_.finger_note_count)
        writer.name("first_letters")
        nullableStringAdapter.toJson(writer, value_.first_letters)
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("last_modify_at")
        intAdapter.toJson(writer, value_.last_modify_at)
        writer.name("last_modify_user")
        nullableStringAdapter.toJson(writer, value_.last_modify_user)
        writer.name("learned_by")
        intAdapter.toJson(writer, value_.learned_by)
        writer.name("level1_sum")
        intAdapter.toJson(writer, value_.level1_sum)
        writer.name("level2_sum")
        intAdapter.toJson(writer, value_.level2_sum)
        writer.name("level3_sum")
        intAdapter.toJson(writer, value_.level3_sum)
        writer.name("note_count")
        intAdapter.toJson(writer, value_.note_count)
        writer.name("note_high")
        intAdapter.toJson(writer, value_.note_high)
        writer.name("note_low")
        intAdapter.toJson(writer, value_.note_low)
        writer.name("online")
        intAdapter.toJson(writer, value_.online)
        writer.name("path")
        nullableStringAdapter.toJson(writer, value_.path)
        writer.name("played_by")
        intAdapter.toJson(writer, value_.played_by)
        writer.name("remark")
        nullableStringAdapter.toJson(writer, value_.remark)
        writer.name("reserved_grade")
        intAdapter.toJson(writer, value_.reserved_grade)
        writer.name("right_note_high")
        intAdapter.toJson(writer, value_.right_note_high)
        writer.name("right_note_low")
        intAdapter.toJson(writer, value_.right_note_low)
        writer.name("slow_rate")
        // Written from a Double, so a rate of 1 appears as 1.0.
        doubleAdapter.toJson(writer, value_.slow_rate)
        writer.name("star")
        intAdapter.toJson(writer, value_.star)
        writer.name("sub_title")
        nullableStringAdapter.toJson(writer, value_.sub_title)
        writer.name("tan8_id")
        intAdapter.toJson(writer, value_.tan8_id)
        writer.name("tempo")
        // Written through the Long adapter, matching how fromJson reads tempo back.
        longAdapter.toJson(writer, value_.tempo)
        writer.name("the1_id")
        intAdapter.toJson(writer, value_.the1_id)
        writer.name("time_signature")
        nullableStringAdapter.toJson(writer, value_.time_signature)
        writer.name("timebase")
        intAdapter.toJson(writer, value_.timebase)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("total_points_both")
        intAdapter.toJson(writer, value_.total_points_both)
        writer.name("total_points_right")
        intAdapter.toJson(writer, value_.total_points_right)
        writer.name("total_stars_both")
        intAdapter.toJson(writer, value_.total_stars_both)
        writer.name("total_stars_right")
        intAdapter.toJson(writer, value_.total_stars_right)
        writer.name("total_tick")
        intAdapter.toJson(writer, value_.total_tick)
        writer.name("uri")
        nullableStringAdapter.toJson(writer, value_.uri)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.name("version")
        intAdapter.toJson(writer, value_.version)
        writer.name("show_stave")
        // The tracked fields are written like any other. Reading this output back therefore takes
        // fromJson's direct constructor path, provided the required keys are present too.
        intAdapter.toJson(writer, value_.show_stave)
        writer.name("can_sing")
        intAdapter.toJson(writer, value_.can_sing)
        writer.name("can_vote")
        intAdapter.toJson(writer, value_.can_vote)
        writer.name("did_vote")
        intAdapter.toJson(writer, value_.did_vote)
        writer.name("vote_user_num")
        intAdapter.toJson(writer, value_.vote_user_num)
        writer.name("play_sing_tone")
        // If play_sing_tone or playSingId is null and the writer drops null pairs, that key is
        // missing when read back. Its bit stays set, and the constructor's default replaces the
        // null.
        nullableStringAdapter.toJson(writer, value_.play_sing_tone)
        writer.name("prelude")
        intAdapter.toJson(writer, value_.prelude)
        writer.name("playSingId")
        nullableStringAdapter.toJson(writer, value_.playSingId)
        writer.name("maxNote")
        intAdapter.toJson(writer, value_.maxNote)
        writer.name("minNote")
        intAdapter.toJson(writer, value_.minNote)
        // Closes the object, leaving the writer ready for the next value in any enclosing
        // structure.
        writer.endObject()
    }
}
