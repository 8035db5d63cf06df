// Stand-in for the app's HTTP server (see StandInServer.kt): what that server keeps, in memory, and the
// shapes its replies take (field names as the app's beans read them).
package standin.server

import java.text.SimpleDateFormat
import java.util.Date
import kotlin.random.Random

fun now() = System.currentTimeMillis() / 1000
/** A figure as the server shows it, at one decimal. */
fun tenths(v: Double) = Math.round(v * 10) / 10.0
fun day(t: Long, pattern: String = "yyyy-MM-dd"): String = SimpleDateFormat(pattern).format(Date(t * 1000))

class Account(val id: Int, var phone: String, var password: String, var country: String = "86") {
    var nickname = "Pianist$id"
    var gender = "0"
    var birthday = ""
    var avatar = ""
    var avatarChanged = 0
    var nicknameChanged = 0
    val platforms = mutableMapOf<String, String>()
    var vipType = 0
    var vipExpire = 0L
    /** 1: an editor of fingering and phrase limits. */
    var internal = 0
    var point = 0
    var decoration = 0
    val decorations = mutableSetOf<Int>()
    val medals = linkedMapOf<Int, Long>()
    val unseenMedals = mutableListOf<Int>()
    val favourites = linkedSetOf<Int>()
    val recent = linkedSetOf<Int>()
    val searches = mutableListOf<String>()
    val edits = linkedSetOf<Int>()
    val progress = mutableMapOf<Int, Progress>()
    var guide = mapOf<String, String>()
    var pushToken = ""
    val created = now()
    val playDays = sortedSetOf<String>()
    var playSeconds = 0L
    val vip get() = vipExpire > now()
}

class Progress {
    var stage = 0
    var cursor = 0
    var done = false
    val stars = mutableMapOf<String, Int>()
    val scores = mutableMapOf<String, Double>()
    var staveScore = 0.0
    /** Whether the app last asked for a touch keyboard; a request that says nothing keeps it. */
    var touchable = false
}

class Sheet(val id: Int, val title: String, val author: String, val category: Int, val star: Int, right: String, left: String,
            bpm: Int = 100, val beats: Int = 4, val free: Boolean = true, val stave: Boolean = false, var online: Boolean = true) {
    val notes = (Music.notes(right, true) + Music.notes(left, false)).sortedBy { it.tick }
    val tempo = 60_000_000 / bpm
    val bars = right.split('|').size
    val barTicks = beats * Music.TIMEBASE
    val created = now() - 86400L * (30 - id)
    var editUser = 0
    var editBegin = 0L
    var lastEditUser = 0
    var marked = 0
    fun raw() = Music.raw(notes, tempo, 3 + id % 7)
    fun ms(tick: Int) = tick.toLong() * tempo / 1000 / Music.TIMEBASE
}

class PracticeLog(val id: Int, val user: Int, val sheet: Int, val hand: Int, val from: Int, val to: Int, val score: Double, val star: Int,
                  val events: List<Map<String, Any>>, val config: Map<String, Any?>, val staff: Boolean, val time: Long = now())

class Code(val phone: String, val type: String, val code: String, val t: String, val user: Int, val time: Long = now()) {
    var checked = false
}

class Medal(val id: Int, val title: String, val sheets: Int, val minScore: Double, val hand: Int, val difficulty: Int)
class Upload(val id: Int, val user: Int, val title: String, val author: String, val keywords: String, val files: List<String>, val time: Long = now()) {
    /** 0 under review, 1 approved, 2 rejected (for denySakes[deny]), 3 online. */
    var status = 0
    var deny = 0
}
class Feedback(val id: Int, val user: Int, val text: String, val image: String?, val scene: String, val sceneId: String, val device: String,
               val video: String? = null, val time: Long = now())
class Order(val id: String, val user: Int, val product: String, val way: String, val money: String, val paid: Boolean = false)

class State {
    var base = ""
    /** The newest app version and whether it is a forced upgrade (1). */
    var latest = "1.0.0"
    var forceUpgrade = 0
    private var ids = 1000
    fun nextId() = ++ids
    val users = mutableListOf(Account(1, "13800000001", "123456").apply { nickname = "Demo" })
    val guest = Account(0, "", "")
    val tokens = mutableMapOf<String, Int>()
    val codes = mutableListOf<Code>()
    val categories = listOf(1 to "Children's songs", 2 to "Classical", 3 to "Exercises")
    val sheets = mutableListOf(
        Sheet(1, "C Major Scale", "Exercise", 3, 1, "C4/1 D4/1 E4/1 F4/1 | G4/1 A4/1 B4/1 C5/1 | C5/1 B4/1 A4/1 G4/1 | F4/1 E4/1 D4/1 C4/1", "C3/4 | G2/4 | C3/4 | G2+C3/4"),
        Sheet(2, "Twinkle, Twinkle, Little Star", "Traditional", 1, 1, "C4/1 C4/1 G4/1 G4/1 | A4/1 A4/1 G4/2 | F4/1 F4/1 E4/1 E4/1 | D4/1 D4/1 C4/2",
            "C3/4 | F3/2 C3/2 | F3/2 C3/2 | G2/2 C3/2", stave = true),
        Sheet(3, "Ode to Joy", "L. van Beethoven", 2, 2, "E4/1 E4/1 F4/1 G4/1 | G4/1 F4/1 E4/1 D4/1 | C4/1 C4/1 D4/1 E4/1 | E4/1.5 D4/.5 D4/2",
            "C3+G3/4 | G2+G3/4 | C3+G3/4 | G2+G3/4", bpm = 110, stave = true),
        Sheet(4, "Mary Had a Little Lamb", "Traditional", 1, 1, "E4/1 D4/1 C4/1 D4/1 | E4/1 E4/1 E4/2 | D4/1 D4/1 D4/2 | E4/1 G4/1 G4/2", "C3/4 | C3/4 | G2/4 | C3/4"),
        Sheet(5, "Minuet in G", "C. Petzold", 2, 3, "D5/1 G4/.5 A4/.5 B4/.5 C5/.5 | D5/1 G4/1 G4/1 | E5/1 C5/.5 D5/.5 E5/.5 F#5/.5 | G5/1 G4/1 G4/1",
            "G3+B3/2 A3/1 | B3/3 | C4/3 | B3/3", beats = 3, bpm = 120, free = false),
        Sheet(6, "Broken Chords", "Exercise", 3, 2, "C4/.5 E4/.5 G4/.5 C5/.5 G4/.5 E4/.5 C4/1 | F4/.5 A4/.5 C5/.5 F5/.5 C5/.5 A4/.5 F4/1",
            "C3/4 | F2/4", online = false))
    val logs = mutableListOf<PracticeLog>()
    val uploads = mutableListOf<Upload>()
    val feedback = mutableListOf<Feedback>()
    val orders = mutableListOf<Order>()
    val reports = mutableListOf<Map<String, String>>()
    val searchCounts = mutableMapOf<String, Int>()
    /** The serials of the maker's own pianos (the virtual ones in tests and the README among them): each carries one VIP gift. */
    val ownPianos = setOf("VP000123456789")
    /** Gifts received: serial to user. */
    val pianos = mutableMapOf<String, Int>()
    val files = mutableMapOf<String, Pair<String, ByteArray>>()
    val medals = listOf(Medal(1, "First Notes", 1, 0.0, 2, 1), Medal(2, "Right Hand", 1, 80.0, 2, 1), Medal(3, "Both Hands", 1, 60.0, 0, 1),
        Medal(4, "Repertoire", 3, 60.0, 0, 1), Medal(5, "Virtuoso", 1, 90.0, 0, 3))
    val decorations = listOf(1 to 0, 2 to 20, 3 to 50, 4 to 100)
    val products = listOf(Triple("01", 30, "25.00"), Triple("02", 90, "68.00"), Triple("03", 365, "198.00"))

    fun issueCode(phone: String, type: String, user: Int) = Code(phone, type, "%06d".format(Random.nextInt(1_000_000)),
        java.util.UUID.randomUUID().toString(), user).also { codes += it; println("[stand-in server] SMS to $phone: code ${it.code} ($type)") }

    /** The last code sent to this phone, as the phone would receive it. */
    fun lastCode(phone: String) = codes.lastOrNull { it.phone == phone }?.code

    fun signIn(a: Account): Map<String, Any?> {
        val token = java.util.UUID.randomUUID().toString().replace("-", "")
        tokens[token] = a.id
        return user(a, token)
    }

    fun user(a: Account, token: String? = tokens.entries.lastOrNull { it.value == a.id }?.key) = mapOf(
        "id" to a.id, "token" to (token ?: ""), "phone" to a.phone, "nickname" to a.nickname, "avatar" to a.avatar, "gender" to a.gender,
        "birthday" to a.birthday, "channel" to "qq", "command" to emptyMap<String, Any>(), "country" to a.country, "date_created" to a.created,
        "continuous_days" to streak(a), "continuous_days_max" to streak(a), "exp_value" to a.point, "feedbackUnread" to 0,
        "first_play" to if (a.playDays.isEmpty()) 0 else 1, "is_del" to 0, "is_internal" to a.internal, "is_vip" to a.vip, "vip_type" to a.vipType,
        "vip_expire" to a.vipExpire, "vip_level" to if (a.vip) 1 else 0, "last_play_time" to (logs.lastOrNull { it.user == a.id }?.time ?: 0),
        "last_read" to 0, "last_rest_check" to 0, "learned_count" to logs.filter { it.user == a.id }.map { it.sheet }.distinct().size,
        "level" to 1 + a.medals.size, "level_new" to 0, "mcc" to "", "pinyin" to "", "platform" to "android", "play_days" to a.playDays.size,
        "play_time" to a.playSeconds, "remark" to "", "sns_type" to if (a.phone.isEmpty()) 1 else 0, "email" to "", "address" to "",
        "server_id" to 0, "new_medal_remind" to a.unseenMedals.size, "showInvite" to false, "point" to a.point,
        "decoration_cover" to if (a.decoration > 0) file("decoration_${a.decoration}.png") else "",
        "avatar_changed_num" to a.avatarChanged, "nickname_changed_num" to a.nicknameChanged)

    private fun streak(a: Account): Int {
        var d = 0
        while (day(now() - 86400L * d) in a.playDays) d++
        return d
    }

    fun file(name: String) = "$base/files/$name"
    fun page(name: String) = "$base/page/$name"

    fun best(a: Account, sheet: Int, hand: Int) = logs.filter { it.user == a.id && it.sheet == sheet && it.hand == hand && !it.staff }.maxByOrNull { it.score }

    fun sheetItem(s: Sheet, a: Account?) = mapOf(
        "id" to s.id.toString(), "tmp_sheet_id" to s.id.toString(), "star" to s.star.toString(), "difficulty" to s.star.toString(), "title" to s.title,
        "author" to s.author, "uri" to "xhpiano://sheet?sheetId=${s.id}", "cover" to file("cover_${s.id}.png"), "avatar" to "", "isFree" to s.free,
        "begin_edit_at" to s.editBegin, "date_created" to s.created, "edit_status" to if (s.editUser > 0) 1 else 0, "edit_user_id" to s.editUser,
        "edit_user" to (users.find { it.id == s.editUser }?.nickname ?: ""), "marked_note" to s.marked, "total_note" to s.notes.size,
        "upload_staff_id" to 0, "category_id" to s.category.toString(), "category_title" to categories.first { it.first == s.category }.second,
        "bothHand" to (a?.let { best(it, s.id, 0) }?.score?.toInt()?.toString() ?: ""), "rightHand" to (a?.let { best(it, s.id, 2) }?.score?.toInt()?.toString() ?: ""),
        "edit_percent" to "${if (s.notes.isEmpty()) 0 else s.marked * 100 / s.notes.size}%", "process" to a?.let { process(s, it) },
        "isRecommend" to false, "isBottom" to false, "isLoadMore" to false)

    private fun process(s: Sheet, a: Account): Map<String, Any> {
        val stages = stages(s, a.progress[s.id] ?: Progress(), a.vip)
        fun part(i: Int) = (stages[i]["items"] as List<*>).count { (it as Map<*, *>)["star"] != 0 } * 100 / (stages[i]["items"] as List<*>).size
        return mapOf("right_hand_process" to part(0), "both_hand_process" to part(1), "right_hand_score" to (best(a, s.id, 2)?.score ?: 0.0),
            "both_hand_score" to (best(a, s.id, 0)?.score ?: 0.0), "right_hand_log_id" to (best(a, s.id, 2)?.id?.toString() ?: ""))
    }

    fun sheetProgress(s: Sheet): Map<String, Any?> {
        val right = s.notes.filter { it.right }.map { it.note }
        val all = s.notes.map { it.note }
        return mapOf("id" to s.id, "title" to s.title, "author" to s.author, "sub_title" to s.author, "brief" to "", "attribute_tags" to "",
            "category_id" to s.category, "cover" to file("cover_${s.id}.png"), "cover_url" to file("cover_${s.id}.png"), "date_created" to s.created,
            "date_online" to s.created, "difficulty" to s.star, "difficulty_new" to s.star, "star" to s.star, "timebase" to Music.TIMEBASE,
            "tempo" to s.tempo, "time_signature" to "${s.beats}/4", "note_count" to s.notes.size, "finger_note_count" to s.marked,
            "note_high" to all.max(), "note_low" to all.min(), "right_note_high" to right.max(), "right_note_low" to right.min(),
            "maxNote" to all.max(), "minNote" to all.min(), "total_tick" to s.bars * s.barTicks, "online" to if (s.online) 1 else 0,
            "show_stave" to if (s.stave) 1 else 0, "learned_by" to logs.filter { it.sheet == s.id }.map { it.user }.distinct().size,
            "played_by" to logs.count { it.sheet == s.id }, "collect_count" to users.count { s.id in it.favourites }, "version" to 1,
            "uri" to "xhpiano://sheet?sheetId=${s.id}", "prelude" to 0, "level1_sum" to s.bars, "level2_sum" to (s.bars + 1) / 2, "level3_sum" to 1)
    }

    fun config(hand: Int, id: Int) = mapOf("id" to id, "version" to 11, "mode" to 1, "hand" to hand, "fingeringHand" to 0, "lightHint" to true,
        "showFinger" to true, "localNotePlay" to 2, "showHitNote" to 2, "showNoteDistance" to 1, "metronome" to false, "speed" to 1.0,
        "passScore" to 60, "lowestScore" to 50, "diffGrade" to listOf(0.1, 0.2, 0.3, 0.5), "scoreGrade" to listOf(100, 90, 75, 60),
        "starGrade" to listOf(60, 75, 90), "nonsenseFactor" to 2.0, "nonsenseEdge" to 2, "noteCheckLimit" to 3000.0, "waitingBeforeLightOn" to 100,
        "paddingInterval" to 0, "correctionLimit" to 3, "backAllowed" to false, "blockKeyboard" to false, "showPlayStar" to true,
        "resultStyle" to "normal", "hints" to emptyList<Any>(), "forward" to mapOf("totalSuccess" to 1, "avgScore" to 60, "costTimeRate" to 5.0,
            "missedOrNonsense" to 26, "hitPercent" to 0, "passPercent" to 0, "star" to 1, "continuousSuccess" to 1),
        "langGoodLevel1" to "Good", "langGoodLevel2" to "Great", "langGoodLevel3" to "Excellent", "langGoodLevel4" to "Perfect",
        "langSlowdown" to "Slow down", "langTooFast" to "Too fast", "langTooSlow" to "Too slow", "langWrongHits" to "Wrong notes",
        "langWrongRhythm" to "Mind the rhythm")

    /** Each sheet has two stages, right hand then both hands: a lesson per two bars and one for the whole piece. */
    fun spans(s: Sheet) = (0 until s.bars step 2).map { it until minOf(it + 2, s.bars) } + listOf(0 until s.bars)

    fun stages(s: Sheet, p: Progress, vip: Boolean) = listOf("Right hand" to 2, "Both hands" to 0).mapIndexed { si, (title, hand) ->
        val spans = spans(s)
        val items = spans.mapIndexed { i, bars ->
            val key = "$si:$i"
            val reached = p.done || si < p.stage || (si == p.stage && i <= p.cursor)
            val star = p.stars[key] ?: 0
            val start = bars.first * s.barTicks
            val end = (bars.last + 1) * s.barTicks
            mapOf("index" to i, "cursor" to i, "stage" to si, "hand" to hand, "from" to bars.first, "to" to bars.last + 1, "startTick" to start,
                "endTick" to end, "startTime" to s.ms(start), "endTime" to s.ms(end), "star" to star, "stars" to 3,
                "title" to if (i == spans.lastIndex) "Whole piece" else "Bars ${bars.first + 1}-${bars.last + 1}", "topTitle" to title,
                "runningTitle" to title, "score" to (p.scores[key] ?: 0.0), "maxScore" to (p.scores[key] ?: 0.0),
                "prompt" to if (reached && star == 0) "Play" else "", "needVip" to (!s.free && !vip && key != "0:0"), "times" to 1,
                "finishedParts" to if (star > 0) 1 else 0, "expectingUpdate" to true, "nextStep" to 0, "performCategory" to 0, "phase" to if (star > 0) 1 else 0,
                "style" to if (si == p.stage && i == p.cursor && !p.done) "currentLarge" else "normal", "stack" to listOf(config(hand, s.id * 10 + si)),
                "icon" to "", "preNotify" to "", "seqType" to 0, "displayable" to true, "displayStage" to true)
        }
        mapOf("title" to title, "items" to items, "locked" to (!p.done && si > p.stage), "stage" to si, "stageType" to 0,
            "maxScore" to (items.maxOf { it["score"] as Double }))
    }

    fun medalItem(m: Medal, a: Account?) = mapOf("id" to m.id, "title" to m.title, "cover" to file("medal_${m.id}.png"),
        "cover_url" to file("medal_${m.id}.png"), "cover_gray_url" to file("medal_${m.id}_gray.png"), "icon" to file("medal_${m.id}.png"),
        "icon_gray" to file("medal_${m.id}_gray.png"), "honor_level" to m.id, "is_mine" to (a != null && m.id in a.medals),
        "need_difficulty" to m.difficulty, "need_hand" to m.hand, "need_min_score" to m.minScore, "need_sheet_num" to m.sheets)

    /** Medals the user's logs now meet: awarded with 10 points each; their titles are returned. */
    fun award(a: Account): List<String> = medals.filter { m ->
        m.id !in a.medals && logs.filter { it.user == a.id && !it.staff && it.score >= m.minScore && it.hand == m.hand &&
                (sheets.find { s -> s.id == it.sheet }?.star ?: 0) >= m.difficulty }.map { it.sheet }.distinct().size >= m.sheets
    }.map { a.medals[it.id] = now(); a.unseenMedals += it.id; a.point += 10; "Medal: ${it.title} (+10 points)" }
}
