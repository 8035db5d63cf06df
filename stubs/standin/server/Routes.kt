// Stand-in for the app's HTTP server (see StandInServer.kt): one handler per path the app calls
// (app.api.LibraryApi, PianistApi, PayApi and app.api.PianistApi2), each answering from State.
package standin.server

import app.util.AesUtil
import com.google.gson.JsonParser

const val SIGN_IN = -89898

fun routes(s: State): Map<String, (Call) -> Any> {
    val empty = emptyMap<String, Any>()
    fun maybe(c: Call) = s.tokens[c["token"]]?.let { id -> s.users.find { it.id == id } }
    fun me(c: Call) = maybe(c) ?: throw Fail(SIGN_IN, "Please sign in first")
    fun sheet(id: String) = s.sheets.find { it.id.toString() == id } ?: throw Fail(1009, "No such sheet")
    fun online() = s.sheets.filter { it.online }
    fun <T> page(list: List<T>, c: Call): List<T> {
        val size = c.int("page_size", 20).coerceAtLeast(1)
        return list.drop((c.int("page", 1) - 1).coerceAtLeast(0) * size).take(size)
    }
    fun sheets(list: List<Sheet>, c: Call, a: Account?, title: String? = null) = mapOf("count" to list.size,
        "items" to page(list, c).map { s.sheetItem(it, a) }, "recommend" to list.firstOrNull()?.let { s.sheetItem(it, a) },
        "background" to if (title == null) "" else s.file("category_${c["id"]}.png"), "recommend_title" to title,
        "recommend_sub_title" to title?.let { "${list.size} sheets" })
    fun played(sh: Sheet) = s.logs.count { it.sheet == sh.id }
    fun phone(p: String) = p.also { if (!it.matches(Regex("\\d{5,15}"))) throw Fail(1006, "Please enter a valid phone number") }
    fun password(p: String) = p.also { if (it.length < 6) throw Fail(1005, "The password needs at least 6 characters") }
    fun holder(phone: String) = s.users.find { it.phone == phone && phone.isNotEmpty() }
    fun checked(c: Call, type: String): Code = s.codes.lastOrNull { it.t == c["t"] }?.takeIf {
        it.type == type && it.code == c["code"] && now() - it.time < 600
    } ?: throw Fail(1003, "The verification code is wrong or has expired")
    fun platform(way: String, id: String): Map<String, Any?> {
        if (id.isEmpty()) throw Fail(1012, "The $way sign-in was not completed")
        val known = s.users.find { it.platforms[way] == id }
        val a = known ?: Account(s.nextId(), "", "").also { it.platforms[way] = id; it.nickname = "${way}_${it.id}"; s.users += it }
        return s.signIn(a) + ("is_new" to if (known == null) 1 else 0)
    }
    fun bind(c: Call, way: String, id: String): Map<String, Any?> {
        val a = me(c)
        if (s.users.any { it !== a && it.platforms[way] == id }) throw Fail(1010, "This $way account is bound to another user")
        a.platforms[way] = id
        return s.user(a)
    }
    fun progress(sh: Sheet, a: Account, c: Call): Map<String, Any?> {
        val p = a.progress.getOrPut(sh.id) { Progress() }
        if (c["touchable"].isNotEmpty()) p.touchable = c["touchable"] == "1"
        val stages = s.stages(sh, p, a.vip)
        return mapOf("cursor" to p.cursor, "stage" to p.stage, "total" to (stages[p.stage]["items"] as List<*>).size, "staveMaxScore" to p.staveScore,
            "duration" to sh.ms(sh.bars * sh.barTicks), "loadTick" to 0, "promptReview" to false, "experienceVip" to false,
            "layoutStyle" to Music.layout(c.int("sx", 360), c.int("sy", 640), c["pr"].toFloatOrNull() ?: 2f, p.touchable),
            "raw" to sh.raw(), "sheet" to s.sheetProgress(sh), "stages" to stages, "stave" to "", "staveRaw" to "", "singRaw" to "",
            "vipPrompt" to if (sh.free || a.vip) null else mapOf("title" to "VIP sheet", "subTitle" to "Become a member to play every lesson", "scene" to "sheet"))
    }
    fun ranking(sh: Sheet, hand: Int, title: String) = mapOf("icon" to "", "title" to title, "titleTime" to "Best score",
        "titlePlayedBy" to "Played by ${s.logs.filter { it.sheet == sh.id && it.hand == hand }.map { it.user }.distinct().size}",
        "users" to s.users.mapNotNull { u -> s.best(u, sh.id, hand)?.let { u to it } }.sortedByDescending { it.second.score }.take(10).map { (u, l) ->
            mapOf("userId" to u.id.toString(), "vipLevel" to if (u.vip) 1 else 0, "icon" to u.avatar, "title" to u.nickname, "subTitle" to "${l.score.toInt()}",
                "type" to "user", "uri" to "xhpiano://LearningLog?sheetId=${sh.id}&userId=${u.id}&logId=${l.id}", "nicknameColor" to null,
                "decoration_cover" to if (u.decoration > 0) s.file("decoration_${u.decoration}.png") else null) })
    fun honours(a: Account) = mapOf("all_honor_num" to a.medals.size, "this_month_num" to a.medals.values.count { day(it, "yyyyMM") == day(now(), "yyyyMM") },
        "this_month_honor_title" to (a.medals.keys.lastOrNull()?.let { id -> s.medals.first { it.id == id }.title } ?: ""),
        "total_days" to a.playDays.size, "total_hours" to tenths(a.playSeconds / 3600.0))
    fun store(p: Part): String {
        val name = "${s.nextId()}_${p.fileName.substringAfterLast('/')}"
        s.files[name] = p.type to p.bytes
        return s.file(name)
    }
    val denySakes = mapOf(1 to "The score can't be read", 2 to "The sheet is already in the library")
    fun upload(u: Upload) = mapOf("id" to u.id, "user_id" to u.user, "title" to u.title, "author" to u.author, "attribute_tags" to u.keywords,
        "audit_time" to 0, "date_created" to u.time, "deny_sake" to u.deny, "deny_tips" to (denySakes[u.deny] ?: ""), "sheet_status" to u.status,
        "sheet_status_title" to listOf("Under review", "Approved", "Rejected", "Online")[u.status],
        "cover" to u.files.first(), "cover_path" to u.files.first(), "staff_path" to u.files.last(), "staff_type" to 0, "can_withdraw" to true,
        "timebase" to Music.TIMEBASE, "events" to null)
    fun edits(sh: Sheet) = listOf(mapOf("type" to "tempo", "tick" to 0, "tempo" to sh.tempo, "duration" to 0, "ef" to 0, "note" to 0, "v" to 0, "velocity" to 0)) +
        sh.notes.map { mapOf("type" to "note", "tick" to it.tick, "note" to it.note, "duration" to it.dur, "velocity" to 80, "ef" to (it.finger or (it.limit shl 4)), "tempo" to 0, "v" to 0) }
    fun feedbackItem(f: Feedback, a: Account) = mapOf("_id" to f.id.toString(), "id" to f.id.toString(), "createdAt" to day(f.time, "yyyy-MM-dd HH:mm:ss"),
        "text" to f.text, "image" to f.image, "video" to f.video, "videoPreview" to null, "user" to mapOf("_id" to 1, "avatar" to a.avatar), "isShowTime" to true)
    fun order(c: Call): Map<String, Any?> {
        val a = me(c)
        val product = s.products.find { it.first == c["product_id"] } ?: throw Fail(1012, "No such product")
        val way = c["way"].ifEmpty { throw Fail(1012, "Choose a way to pay") }
        val o = Order("order${s.nextId()}", a.id, product.first, way, product.third).also { s.orders += it }
        return mapOf("id" to o.id, "way" to way, "money" to o.money, "appPayRequest" to mapOf("tn" to o.id, "miniuser" to "", "msgType" to way,
            "package" to "", "minipath" to "", "appScheme" to "hsinghaipiano://alipay", "sign" to "", "prepayid" to o.id, "noncestr" to o.id.hashCode().toString(), "timestamp" to now().toString()))
    }

    return mapOf(
        "/library/init" to { c ->
            val a = maybe(c)
            val latest = online().sortedByDescending { it.created }.take(3)
            val honours = a?.unseenMedals?.map { id -> s.medalItem(s.medals.first { it.id == id }, a) }.orEmpty().also { a?.unseenMedals?.clear() }
            mapOf("category" to s.categories.map { mapOf("id" to it.first.toString(), "title" to it.second, "selected" to false) },
                "new_sheet" to latest.map { s.sheetItem(it, a) }, "new_honors" to honours, "ads" to emptyList<Any>(), "new_sheet_tip" to latest.isNotEmpty(),
                "user" to a?.let { s.user(it) }, "contract" to s.page("User_agreement"), "privacy" to s.page("Privacy_policy"))
        },
        "/library/catHotSheets" to { c ->
            val a = maybe(c)
            val level = a?.guide?.get("pbasis")?.toIntOrNull() ?: 9
            mapOf("categorys" to s.categories.filter { (id, _) -> online().any { it.category == id } }.map { (id, title) -> mapOf("id" to id.toString(), "title" to title) },
                "items" to online().filter { it.star <= level + 1 }.sortedByDescending { played(it) }.map { s.sheetItem(it, a) })
        },
        "/library/hotSheets" to { c -> sheets(online().sortedByDescending { played(it) }, c, maybe(c)) },
        "/library/latestSheets" to { c -> sheets(online().sortedByDescending { it.created }, c, maybe(c)) },
        "/library/alls" to { c ->
            sheets(when (c["star"]) { "time" -> online().sortedByDescending { it.created }; "degree" -> online().sortedBy { it.star }
                "length" -> online().sortedBy { it.bars }; "", "99" -> online(); else -> online().filter { it.star.toString() == c["star"] } }, c, maybe(c))
        },
        "/library/recentPlay" to { c -> val a = maybe(c); sheets(a?.recent?.reversed()?.map { sheet(it.toString()) }.orEmpty(), c, a) },
        "/library/myCollect" to { c -> val a = maybe(c); sheets(a?.favourites?.reversed()?.map { sheet(it.toString()) }.orEmpty(), c, a) },
        "/library/categorySheets" to { c -> sheets(online().filter { it.category.toString() == c["id"] }, c, maybe(c)) },
        "/library/newSheets" to { c -> page(online().sortedByDescending { it.created }, c).map { s.sheetItem(it, maybe(c)) } },
        "/library/recommends" to { c ->
            val title = s.categories.find { it.first.toString() == c["id"] }?.second ?: throw Fail(1009, "No such category")
            sheets(online().filter { it.category.toString() == c["id"] }.sortedByDescending { played(it) }, c, maybe(c), title)
        },
        "/library/sheet" to { c ->
            val a = maybe(c)
            val sh = sheet(c["id"])
            mapOf("id" to sh.id, "title" to sh.title, "star" to sh.star.toString(), "author" to sh.author, "cover" to s.file("cover_${sh.id}.png"),
                "collected" to (a != null && sh.id in a.favourites), "actionUri" to "xhpiano://Player?id=${sh.id}&type=practice",
                "keyboardTag" to if (sh.notes.all { it.note in 36..96 }) "61 keys" else "88 keys", "uploadUser" to "",
                "rankings" to listOf(ranking(sh, 2, "Right hand"), ranking(sh, 0, "Both hands")))
        },
        "/pianist/collectSheet" to { c ->
            val a = me(c)
            val id = sheet(c["id"]).id
            mapOf("collected" to (!a.favourites.remove(id) && a.favourites.add(id)))
        },
        "/library/combinedSearch" to { c ->
            val a = maybe(c)
            val word = c["word"].trim()
            if (word.isNotEmpty()) {
                a?.searches?.apply { remove(word); add(0, word) }
                s.searchCounts.merge(word, 1, Int::plus)
            }
            val hits = s.sheets.filter { word.isNotEmpty() && (it.title.contains(word, true) || it.author.contains(word, true)) }
            val voting = s.uploads.filter { word.isNotEmpty() && it.title.contains(word, true) }
            mapOf("searchWord" to word, "sheetsTitle" to "Sheets", "waitingEditTitle" to "Waiting for fingering",
                "sheets" to page(hits.filter { it.online }, c).map { s.sheetItem(it, a) }, "waitingEditSheets" to hits.filter { !it.online }.map { s.sheetItem(it, a) },
                "votingSheets" to voting.map { u -> mapOf("id" to u.id, "title" to u.title, "subTitle" to u.author, "rightTitle" to mapOf("color" to "#F7AA1D", "text" to "Under review"),
                    "action" to mapOf("params" to mapOf("id" to u.id), "style" to "text", "text" to "Vote", "uri" to "")) },
                "emptyHeader" to if (hits.isEmpty()) mapOf("remark" to "No sheet matches \"$word\"", "action" to mapOf("text" to "Upload a sheet",
                    "page" to "xhpiano://UploadSheetActivity", "alert" to null)) else null,
                "filledHeader" to if (hits.isEmpty()) null else mapOf("title" to "${hits.size} sheets", "tip" to "", "suited" to ""),
                "bottomTitle" to "Not found?", "bottomTip" to "Upload the sheet you want", "uploadRule" to s.page("Upload_rules"), "uploadDemand" to s.page("Upload_demands"))
        },
        "/library/searchHis" to { c ->
            mapOf("history" to maybe(c)?.searches.orEmpty().take(10), "hot" to s.searchCounts.entries.sortedByDescending { it.value }.take(8).map { it.key })
        },
        "/library/clearSearchHistory" to { c -> me(c).searches.clear(); empty },
        "/practice/playProgress" to { c -> progress(sheet(c["id"]), maybe(c) ?: s.guest, c) },
        "/practice/stavePlay" to { c ->
            val a = maybe(c) ?: s.guest
            val sh = sheet(c["sheet_id"])
            if (!sh.stave) throw Fail(1009, "This sheet has no stave")
            val p = a.progress.getOrPut(sh.id) { Progress() }
            @Suppress("UNCHECKED_CAST") val item = (s.stages(sh, p, a.vip)[1]["items"] as List<Map<String, Any?>>).last()
            mapOf("score" to p.staveScore, "show_stave" to "1", "row" to sh.raw(), "stave" to AesUtil.encrypt(Music.musicXml(sh.title, sh.notes, sh.bars, sh.beats)),
                "yaya" to mapOf("isBought" to a.vip, "yayaUserNum" to s.logs.filter { it.staff }.map { it.user }.distinct().size.toString()),
                "progress" to mapOf("stage" to 0, "cursor" to 0, "total" to 1, "raw" to sh.raw(), "staveMaxScore" to p.staveScore,
                    "stages" to listOf(mapOf("title" to "Staff", "stage" to 0, "locked" to false, "stageType" to 1, "maxScore" to p.staveScore,
                        "items" to listOf(item + mapOf("title" to "Staff", "stage" to 0, "cursor" to 0, "prompt" to "Play", "needVip" to false))))))
        },
        "/practice/uploadLog" to { c ->
            val a = maybe(c) ?: s.guest
            val sh = sheet(c["id"])
            val log = Music.readLog(c["content"]) ?: throw Fail(1012, "The practice log can't be read")
            val p = a.progress.getOrPut(sh.id) { Progress() }
            val tips = mutableListOf<String>()
            var ok = 0
            val r = log.result
            if (r != null) {
                val hand = log.args[40] ?: 0
                val from = log.args[33] ?: 0
                val to = log.args[34] ?: 0
                val score = tenths(r[5] / (r[0] + (log.args[51] ?: 200) / 100.0 * r[4]).coerceAtLeast(1.0))
                val si = if (hand == 2) 0 else 1
                val i = s.spans(sh).indexOfFirst { it.first * sh.barTicks == from && (it.last + 1) * sh.barTicks == to }
                s.logs += PracticeLog(s.nextId(), a.id, sh.id, hand, from, to, score, r[6], log.events, s.config(hand, sh.id * 10 + si), false)
                a.recent.remove(sh.id); a.recent.add(sh.id)
                a.playDays += day(now())
                a.playSeconds += (sh.ms(to) - sh.ms(from)) / 1000
                val key = "$si:$i"
                if (i >= 0 && r[6] > 0) {
                    ok = 1
                    if ((p.stars[key] ?: 0) < r[6]) { tips += "+${r[6] - (p.stars[key] ?: 0)} points"; a.point += r[6] - (p.stars[key] ?: 0) }
                    p.stars[key] = maxOf(p.stars[key] ?: 0, r[6])
                    p.scores[key] = maxOf(p.scores[key] ?: 0.0, score)
                    if (!p.done && si == p.stage && i == p.cursor && ++p.cursor == s.spans(sh).size) {
                        if (p.stage == 0) p.stage = 1 else p.done = true
                        p.cursor = if (p.done) p.cursor - 1 else 0
                    }
                }
                if (a !== s.guest) tips += s.award(a)
            }
            mapOf("progress" to progress(sh, a, c), "ok" to ok, "isEnd" to p.done, "fetchedPoint" to mapOf("tips" to tips))
        },
        "/practice/uploadStavePlayLog" to { c ->
            val a = maybe(c) ?: s.guest
            val sh = sheet(c["id"])
            val score = c["score"].toDoubleOrNull() ?: 0.0
            s.logs += PracticeLog(s.nextId(), a.id, sh.id, 0, 0, sh.bars * sh.barTicks, score, 0, emptyList(), s.config(0, sh.id * 10 + 2), true)
            a.progress.getOrPut(sh.id) { Progress() }.apply { staveScore = maxOf(staveScore, score) }
            a.playSeconds += c.int("duration")
            empty
        },
        "/practice/learningLog" to { c ->
            val owner = s.users.find { it.id.toString() == c["user_id"] } ?: me(c)
            val sh = sheet(c["sheet_id"])
            val logs = s.logs.filter { it.user == owner.id && it.sheet == sh.id }.sortedByDescending { it.time }
            mapOf("liked" to false, "likedCount" to 0, "showPlayer" to logs.any { it.id.toString() == c["log_id"] }, "sheet" to s.sheetItem(sh, owner),
                "user" to mapOf("id" to owner.id, "nickname" to owner.nickname, "avatar" to owner.avatar, "brief" to "", "vip_level" to if (owner.vip) 1 else 0,
                    "decoration_cover" to if (owner.decoration > 0) s.file("decoration_${owner.decoration}.png") else ""),
                "logs" to logs.mapIndexed { n, l ->
                    mapOf("id" to l.id, "type" to if (l.staff) 1 else 0, "title" to sh.title, "subTitle" to "Score ${l.score.toInt()}",
                        "subTitleRight" to if (l.staff) "Staff" else if (l.hand == 2) "Right hand" else "Both hands", "icon" to "", "playable" to !l.staff,
                        "uri" to "xhpiano://LearningLog?sheetId=${sh.id}&userId=${owner.id}&logId=${l.id}", "date" to day(l.time), "dateNode" to day(l.time, "MM-dd"),
                        "year" to day(l.time, "yyyy"), "timeNode" to day(l.time, "HH:mm"), "displayDate" to (n == 0 || day(logs[n - 1].time) != day(l.time)),
                        "displayYear" to (n == 0 || day(logs[n - 1].time, "yyyy") != day(l.time, "yyyy")))
                })
        },
        "/practice/viewPracticeLog" to { c ->
            val l = (if (c["id"] != "latest") s.logs.find { it.id.toString() == c["id"] }
                else s.logs.lastOrNull { it.user == (maybe(c) ?: s.guest).id })
                ?: throw Fail(1009, "No such practice log")
            val u = s.users.find { it.id == l.user }
            val sh = sheet(l.sheet.toString())
            mapOf("config" to l.config, "events" to l.events, "play_events" to l.events, "from" to l.from, "to" to l.to, "hand" to l.hand, "score" to l.score,
                "sheet" to mapOf("raw" to sh.raw(), "timebase" to Music.TIMEBASE), "playBackground" to null, "background_sheet" to null, "rhythm" to null,
                "user" to mapOf("nickname" to (u?.nickname ?: ""), "avatar" to (u?.avatar ?: "")), "background_user" to null)
        },
        "/pianist/searchEditAndAll" to { c ->
            val a = me(c)
            val hits = s.sheets.filter { it.title.contains(c["word"].trim(), true) }
            mapOf("online" to hits.filter { it.online }.map { s.sheetItem(it, a) }, "willOnlines" to hits.filter { !it.online }.map { s.sheetItem(it, a) })
        },
        "/pianist/beginEditSheet" to { c ->
            val a = me(c)
            val sh = sheet(c["id"])
            if (c["type"] == "edit") {
                if (sh.editUser != 0 && sh.editUser != a.id) throw Fail(1013, "Someone else is editing this sheet")
                sh.editUser = a.id; sh.editBegin = now()
            }
            mapOf("events" to edits(sh), "sheet" to mapOf("id" to sh.id.toString(), "title" to sh.title, "author" to sh.author, "cover_url" to s.file("cover_${sh.id}.png"),
                "marked_note" to sh.marked, "note_count" to sh.notes.size, "note_high" to sh.notes.maxOf { it.note }, "note_low" to sh.notes.minOf { it.note },
                "tempo" to sh.tempo, "time_signature" to "${sh.beats}/4", "timebase" to Music.TIMEBASE, "finger_begin_edit_at" to sh.editBegin,
                "last_modify_user" to if (sh.lastEditUser == 0) "" else sh.lastEditUser.toString()))
        },
        "/pianist/showNodes" to { c ->
            val sh = sheet(c["id"])
            val groups = mutableListOf(mutableListOf<Map<String, Int>>())
            var start = 0
            sh.notes.forEachIndexed { i, n ->
                if (n.limit > 0 || i == sh.notes.lastIndex) {
                    groups.last() += mapOf("start" to start, "end" to i, "title" to i - start + 1)
                    start = i + 1
                    if (n.limit > 1) groups += mutableListOf<Map<String, Int>>()
                }
            }
            val all = mapOf("color" to "#999999", "nodes" to listOf(mapOf("start" to 0, "end" to sh.notes.lastIndex, "title" to sh.notes.size)))
            listOf(all) + groups.filter { it.isNotEmpty() }.mapIndexed { i, g -> mapOf("color" to if (i % 2 == 0) "#F7AA1D" else "#2078F7", "nodes" to g) } + listOf(all)
        },
        "/pianist/staffEditFig" to { c ->
            val a = me(c)
            val sh = sheet(c["id"])
            val json = try { JsonParser.parseString(AesUtil.decrypt(c["content"])).asJsonObject } catch (e: Exception) { throw Fail(1012, "The edit can't be read") }
            var marked = 0
            json.getAsJsonArray("raw")?.map { it.asJsonObject }?.filter { it["type"]?.asString == "note" }?.forEach { e ->
                sh.notes.find { it.tick == e["tick"].asInt && it.note == e["note"].asInt }?.let { n ->
                    val ef = e["ef"].asInt
                    if (c["type"] == "1") n.limit = ef shr 4 and 3 else n.finger = ef.coerceAtLeast(0) and 15
                    if (ef >= 0) marked++
                }
            }
            sh.marked = maxOf(sh.marked, marked)
            sh.lastEditUser = a.id
            a.edits += sh.id
            empty
        },
        "/pianist/syncEditState" to { c ->
            val a = me(c)
            val sh = sheet(c["id"])
            sh.marked = c.int("edited", sh.marked)
            if (sh.marked >= c.int("total", sh.notes.size) && sh.editUser == a.id) sh.editUser = 0
            empty
        },
        "/pianist/editLogs" to { c -> val a = me(c); page(a.edits.reversed().map { sheet(it.toString()) }, c).map { s.sheetItem(it, a) } },
        "/pianist/editingSheets" to { c -> val a = me(c); mapOf("list" to s.sheets.filter { it.editUser == a.id }.map { s.sheetItem(it, a) }) },
        "/pianist/userUploadSheets" to { c ->
            val a = me(c)
            mapOf("uploadLogs" to page(s.uploads.filter { it.user == a.id }.reversed(), c).map { upload(it) }, "uploadRule" to s.page("Upload_rules"),
                "uploadDemand" to s.page("Upload_demands"), "denySakes" to denySakes)
        },
        "/pianist/genSheetByUser" to { c ->
            val a = me(c)
            if (c["title"].isBlank()) throw Fail(1012, "Please enter the title")
            val files = c.files.filter { it.name == "file[]" }
            if (files.size < 2) throw Fail(1012, "Please choose a cover and a sheet file")
            val pending = s.uploads.count { it.user == a.id }
            if (pending >= 5) mapOf("isOverflow" to true, "noticeMsg" to "You can have at most 5 sheets under review", "id" to "")
            else Upload(s.nextId(), a.id, c["title"], c["author"], c["keywords"], files.map { store(it) }).let { u ->
                s.uploads += u
                mapOf("isOverflow" to false, "noticeMsg" to "Your sheet is under review", "id" to u.id.toString())
            }
        },
        "/learner/homePage" to { c -> honours(s.users.find { it.id.toString() == c["id"] } ?: throw Fail(1009, "No such user")) },
        "/learner/myHonor" to { c ->
            val a = me(c)
            val h = honours(a)
            mapOf("items" to s.medals.map { s.medalItem(it, a) }, "this_month_num" to h["this_month_num"]!!, "this_month_honor_title" to h["this_month_honor_title"]!!)
        },
        "/learner/reportIllegal" to { c ->
            me(c)
            if (c["content"].isBlank() && c["types"].isBlank()) throw Fail(1012, "Please describe the problem")
            s.reports += mapOf("types" to c["types"], "content" to c["content"], "uid" to c["uid"]); empty
        },

        "/auth/phone" to { c ->
            val p = phone(c["phone"])
            if (holder(p) != null) mapOf("phone" to p, "is_new" to 0, "t" to "")
            else mapOf("phone" to p, "is_new" to 1, "t" to s.issueCode(p, "register", 0).t)
        },
        "/auth/fetchCode" to { c ->
            val type = c["type"]
            val p = phone(c["phone"])
            val a = maybe(c)
            when (type) {
                "register", "bind", "reBind" -> if (holder(p) != null) throw Fail(1004, "This phone number is already registered")
                "reset" -> if (holder(p) == null) throw Fail(1001, "This phone number is not registered")
                "resetPhone", "logoff" -> if (a == null || a.phone != p) throw Fail(1001, "This is not your phone number")
                else -> throw Fail(1012, "Unknown verification type")
            }
            mapOf("t" to s.issueCode(p, type, a?.id ?: 0).t, "verifyType" to type)
        },
        "/auth/verifyAuthCode" to { c ->
            val e = s.codes.lastOrNull { it.phone == c["phone"] }?.takeIf { it.code == c["code"] && now() - it.time < 600 }
                ?: throw Fail(1003, "The verification code is wrong or has expired")
            e.checked = true; empty
        },
        "/pianist/verifyResetPhoneCode" to { c ->
            val a = me(c)
            val e = checked(c, if (c["type"] == "cn") "reBind" else "resetPhone")
            if (c["type"] == "cn") {
                if (s.codes.none { it.user == a.id && it.type == "resetPhone" && it.checked }) throw Fail(1003, "Please verify your current phone first")
                if (holder(e.phone) != null) throw Fail(1004, "This phone number is already registered")
                a.phone = e.phone
            }
            e.checked = true; empty
        },
        "/auth/phoneLogin" to { c ->
            val a = holder(c["phone"]) ?: throw Fail(1001, "This phone number is not registered")
            if (a.password != c["password"]) throw Fail(1002, "The password is wrong")
            s.signIn(a)
        },
        "/auth/phoneReg" to { c ->
            val e = checked(c, "register")
            if (e.phone != c["phone"]) throw Fail(1003, "The verification code is wrong or has expired")
            if (holder(e.phone) != null) throw Fail(1004, "This phone number is already registered")
            s.codes -= e
            s.signIn(Account(s.nextId(), e.phone, password(c["password"]), c["country_code"].ifEmpty { "86" }).also { s.users += it })
        },
        "/pianist/phoneBind" to { c ->
            val a = me(c)
            val e = checked(c, "bind")
            if (holder(e.phone) != null) throw Fail(1004, "This phone number is already registered")
            a.password = password(c["password"]); a.phone = e.phone; s.codes -= e; empty
        },
        "/auth/resetPassword" to { c ->
            val e = checked(c, "reset")
            val a = holder(e.phone) ?: throw Fail(1001, "This phone number is not registered")
            a.password = password(c["password"]); s.codes -= e; empty
        },
        "/auth/wechatLogin" to { c -> platform("wechat", c["code"]) },
        "/auth/qqLogin" to { c -> platform("qq", c["access_token"]) },
        "/pianist/bindWechat" to { c -> bind(c, "wechat", c["code"]) },
        "/pianist/bindQQ" to { c -> bind(c, "qq", c["access_token"]) },
        "/auth/unbind" to { c ->
            val a = me(c)
            if (a.phone.isEmpty() && a.platforms.size < 2) throw Fail(1014, "Bind a phone number before unbinding your last account")
            a.platforms.remove(c["way"]) ?: throw Fail(1012, "This account is not bound"); empty
        },
        "/auth/logout" to { c -> s.tokens.remove(c["token"]); empty },
        "/auth/logoff" to { c ->
            val a = me(c)
            val viaPhone = s.codes.any { it.user == a.id && it.type == "logoff" && it.checked }
            val viaPlatform = c["tToken"].isNotEmpty() && c["tToken"] in a.platforms.values
            if (!viaPhone && !viaPlatform) throw Fail(1003, "Please verify your account first")
            s.users -= a; s.tokens.values.removeAll { it == a.id }; empty
        },
        "/pianist/mine" to { c ->
            val a = me(c)
            fun entry(title: String, uri: String, sub: String = "") = mapOf("title" to title, "uri" to uri, "subTitle" to sub, "subTitleColor" to "#F7AA1D",
                "icon" to "", "badge" to 0, "all_honor_num" to 0, "this_month_num" to 0, "total_days" to 0, "total_hours" to 0f, "mines" to null, "type" to "")
            mapOf("user" to mapOf("nickname" to a.nickname, "avatar" to a.avatar, "is_vip" to a.vip, "vip_level" to if (a.vip) 1 else 0,
                "decoration_cover" to if (a.decoration > 0) s.file("decoration_${a.decoration}.png") else ""),
                "entries" to listOf(entry("VIP membership", "xhpiano://VipCenter", if (a.vip) "Until ${day(a.vipExpire)}" else "Not a member"),
                    entry("My study", "xhpiano://MyMedalActivity") + honours(a),
                    entry("Fingering records", "xhpiano://SheetEditRecordActivity"), entry("Account settings", "xhpiano://AccountSettingActivity"),
                    entry("Feedback", "xhpiano://FeedbackSettings"), entry("About", "xhpiano://AboutUs")))
        },
        "/pianist/accountSettings" to { c ->
            val a = me(c)
            fun avatars(g: String) = (1..4).map { i -> mapOf("index" to i, "cover" to s.file("default_${g}_$i.png"), "path" to "default_${g}_$i.png", "checked" to (a.avatar == s.file("default_${g}_$i.png"))) }
            mapOf("code" to a.country, "phone" to a.phone, "user" to s.user(a), "wechat" to (a.platforms["wechat"]?.let { "WeChat" } ?: ""),
                "qq" to (a.platforms["qq"]?.let { "QQ" } ?: ""), "weibo" to "", "default_avatar" to mapOf("male" to avatars("male"), "female" to avatars("female")))
        },
        "/pianist/updateUserInfo" to { c ->
            val a = me(c)
            val nickname = c["nickname"].trim()
            val avatar = c.files.firstOrNull()?.let { store(it) } ?: c["default_avatar"].takeIf { it.startsWith("default_") }?.let { s.file(it) }
            if (nickname.isNotEmpty() && nickname != a.nickname) {
                if (a.nicknameChanged >= 2) throw Fail(1007, "The nickname can be changed twice")
                a.nickname = nickname; a.nicknameChanged++
            }
            if (avatar != null && avatar != a.avatar) {
                if (a.avatarChanged >= 2) throw Fail(1007, "The avatar can be changed twice")
                a.avatar = avatar; a.avatarChanged++
            }
            if (c["gender"].isNotEmpty()) a.gender = c["gender"]
            if (c["birthday"].isNotEmpty()) a.birthday = c["birthday"]
            s.user(a)
        },
        "/pianist/userGuideSet" to { c -> me(c).guide = mapOf("pbasis" to c["pbasis"], "mstyle" to c["mstyle"], "pkind" to c["pkind"]); empty },
        "/pianist/checkUpgrade" to { c ->
            val newer = c["v"].isNotEmpty() && c["v"] < s.latest
            mapOf("version" to s.latest, "title" to if (newer) "Version ${s.latest} is out" else "You have the latest version", "content" to "", "isForce" to s.forceUpgrade,
                "downloadUrl" to if (newer) s.page("Download") else "", "action" to "", "uri" to "", "type" to "", "yes" to "Update", "no" to "Later", "congratulate" to "")
        },
        "/pianist/products" to { c ->
            val a = me(c)
            mapOf("cards" to s.products.mapIndexed { i, (id, days, price) -> mapOf("productId" to id, "title" to "$days days", "priceTitle" to "¥$price",
                "priceOriginTitle" to "", "priceSubTitle" to "", "promotionTitle" to "", "action" to "", "selected" to (i == 0)) },
                "introText" to "Members play every lesson of every sheet", "links" to listOf(mapOf("title" to "Membership agreement", "url" to s.page("Membership_agreement"))),
                "top" to mapOf("title" to if (a.vip) "Member until ${day(a.vipExpire)}" else "Not a member", "subTitle" to "", "tipColor" to "#F7AA1D"), "user" to s.user(a))
        },
        "/pianist/requestPay" to ::order,
        "/pianist/decorations" to { c ->
            val a = me(c)
            mapOf("point_rule_url" to s.page("Points_rules"), "items" to s.decorations.map { (id, cost) -> mapOf("id" to id, "cover" to s.file("decoration_$id.png"),
                "need_point_num" to cost, "is_mine" to (cost == 0 || id in a.decorations), "is_current" to if (a.decoration == id) 1 else 0, "date_created" to 0) })
        },
        "/pianist/decorate" to { c ->
            val a = me(c)
            val (id, cost) = s.decorations.find { it.first.toString() == c["id"] } ?: throw Fail(1009, "No such decoration")
            if (cost > 0 && id !in a.decorations) {
                if (a.point < cost) throw Fail(1008, "You need $cost points")
                a.point -= cost; a.decorations += id
            }
            a.decoration = id
            mapOf("point" to a.point)
        },
        "/pianist/feedbackList" to { c ->
            val a = me(c)
            val mine = s.feedback.filter { it.user == a.id && it.scene == c["scene"] && it.sceneId == c["scene_id"] }
            val older = c["offset_id"].toIntOrNull()?.takeIf { it > 0 }?.let { o -> mine.filter { it.id < o } } ?: mine
            mapOf("count" to mine.size, "items" to older.takeLast(c.int("page_size", 20)).map { feedbackItem(it, a) })
        },
        "/pianist/submitFeedback" to { c ->
            val a = me(c)
            val file = c.files.firstOrNull()
            val url = file?.let { store(it) }
            if (c["text"].isBlank() && url == null) throw Fail(1012, "Please write your message")
            val video = file?.type?.startsWith("video") == true
            s.feedback += Feedback(s.nextId(), a.id, c["text"], url.takeUnless { video }, c["scene"], c["scene_id"], c["device"], url.takeIf { video }); empty
        },
        "/pianist/updatePushToken" to { c -> me(c).pushToken = c["push_token"]; empty },
        "/pianist/skinList" to { c ->
            val a = me(c)
            mapOf("count" to 0, "items" to emptyList<Any>(), "nickname" to a.nickname, "nicknameColor" to "#FFFFFF", "vipLevel" to if (a.vip) 1 else 0,
                "userUploadSkinId" to null, "userUploadSkinUri" to null, "userUploadSkinSelected" to false, "skinBlur" to 0)
        },
        "/pianist/verifyPiano" to { c ->
            val seq = c["seq_no"].ifEmpty { throw Fail(1012, "No piano serial number") }
            val a = maybe(c)
            val free = seq in s.ownPianos && seq !in s.pianos
            mapOf("prompt" to free, "title" to if (free) "This piano comes with a VIP gift" else "", "subTitle" to if (free) "30 days of membership" else "",
                "connectId" to if (free) seq else null, "user" to a?.let { mapOf("nickname" to it.nickname, "avatar" to it.avatar) })
        },
        "/pianist/sendVip" to { c ->
            val a = me(c)
            val seq = c["id"].ifEmpty { throw Fail(1012, "No piano serial number") }
            if (seq !in s.ownPianos) throw Fail(1011, "This piano carries no gift")
            if (seq in s.pianos) throw Fail(1011, "This piano's gift has been received")
            s.pianos[seq] = a.id
            a.vipType = 1; a.vipExpire = maxOf(a.vipExpire, now()) + 30 * 86400L
            s.user(a) + mapOf("extra" to mapOf("title" to "VIP received", "subTitle" to "Member until ${day(a.vipExpire)}",
                "action" to mapOf("title" to "Start playing", "uri" to "xhpiano://VipCenter")))
        })
}
