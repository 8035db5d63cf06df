/*
 * Converts a User to and from a JSON object with Moshi, mapping 37 snake_case keys (plus
 * showInvite) to the constructor parameters of the same name. fromJson matches each incoming key
 * against a prebuilt options table and reads its value with one of four shared delegate adapters,
 * keeping it in a nullable local. Only after the whole object is consumed does it build the User,
 * so every key must appear exactly once or later, with a non-null value. toJson walks the same 37
 * properties in the same order and writes every one.
 */
package com.solsanix.hsinghaipiano.pojo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * The Moshi instance is used only in the field initialisers below to look up delegate adapters, so
 * each lookup happens once per adapter instance, not once per read.
 */
class UserJsonAdapter(moshi: Moshi) : JsonAdapter<User>() {
  /**
   * selectName returns the position of a key in this list, and the when branches in fromJson are
   * numbered to match, so inserting or reordering a name here shifts every later index. For
   * example, "id" is at index 12 and lands in branch 12; adding a key before it without
   * renumbering would route id into is_del's branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("address", "avatar",
      "birthday", "channel", "continuous_days", "continuous_days_max", "country",
      "date_created", "email", "exp_value", "first_play", "gender", "id", "is_del",
      "is_internal", "is_vip", "last_play_time", "last_read", "last_rest_check",
      "learned_count", "level", "level_new", "mcc", "new_medal_remind", "nickname",
      "phone", "pinyin", "platform", "play_days", "play_time", "remark", "server_id",
      "sns_type", "vip_expire", "vip_type", "vip_level", "showInvite")

  /**
   * One String adapter serves all 14 String properties, from address through vip_expire; the name
   * argument is only what is passed to the lookup.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "address")

  /**
   * Shared by the 20 Int properties, including flag-like ones such as is_del and is_internal,
   * which are read as numbers rather than booleans.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "continuous_days")

  /**
   * Used only for date_created, the one 64-bit number in User.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "date_created")

  /**
   * Used for is_vip and showInvite, so those two keys must carry JSON true or false.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "is_vip")

  /**
   * The capacity 26 equals the output length: "GeneratedJsonAdapter(" is 21 characters, "User" 4
   * and ")" 1.
   */
  override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("User").append(')') }

  /**
   * Every local starts as null, meaning "key not seen yet"; a JSON null is rejected inside the
   * loop by unexpectedNull, while a key that never appears is reported after the loop by
   * missingProperty, so the two errors stay distinct. If a key occurs twice, the later value
   * overwrites the earlier one.
   */
  override fun fromJson(reader: JsonReader): User {
    var address: String? = null
    var avatar: String? = null
    var birthday: String? = null
    var channel: String? = null
    var continuous_days: Int? = null
    var continuous_days_max: Int? = null
    var country: String? = null
    var date_created: Long? = null
    var email: String? = null
    var exp_value: Int? = null
    var first_play: Int? = null
    var gender: String? = null
    var id: Int? = null
    var is_del: Int? = null
    var is_internal: Int? = null
    var is_vip: Boolean? = null
    var last_play_time: Int? = null
    var last_read: Int? = null
    var last_rest_check: Int? = null
    var learned_count: Int? = null
    var level: Int? = null
    var level_new: Int? = null
    var mcc: String? = null
    var new_medal_remind: Int? = null
    var nickname: String? = null
    var phone: String? = null
    var pinyin: String? = null
    var platform: String? = null
    var play_days: Int? = null
    var play_time: Int? = null
    var remark: String? = null
    var server_id: Int? = null
    var sns_type: Int? = null
    var vip_expire: String? = null
    var vip_type: Int? = null
    var vip_level: Int? = null
    var showInvite: Boolean? = null
    // The input must be a JSON object; beginObject fails on any other token before any field is
    // read.
    reader.beginObject()
    while (reader.hasNext()) {
      // Each branch both consumes the value and stores it, so the reader advances exactly one
      // name-value pair per iteration and hasNext ends the loop at the closing brace.
      when (reader.selectName(options)) {
        // This pattern repeats for every key: the delegate reads the value, and a null result
        // throws immediately with the property and JSON name, instead of leaving the local null to
        // be reported as missing.
        0 -> address = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("address", "address", reader)
        1 -> avatar = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("avatar", "avatar", reader)
        2 -> birthday = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("birthday", "birthday", reader)
        3 -> channel = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("channel", "channel", reader)
        4 -> continuous_days = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("continuous_days", "continuous_days", reader)
        5 -> continuous_days_max = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("continuous_days_max", "continuous_days_max", reader)
        6 -> country = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("country", "country", reader)
        // Read as Long, so a value beyond the Int range is accepted here but would not be in the
        // Int branches.
        7 -> date_created = longAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("date_created", "date_created", reader)
        8 -> email = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("email", "email", reader)
        9 -> exp_value = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("exp_value", "exp_value", reader)
        10 -> first_play = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("first_play", "first_play", reader)
        11 -> gender = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("gender", "gender", reader)
        12 -> id = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("id", "id", reader)
        13 -> is_del = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("is_del", "is_del", reader)
        14 -> is_internal = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("is_internal", "is_internal", reader)
        // Unlike is_del and is_internal above, which are numbers, is_vip goes through the Boolean
        // adapter, so a payload sending 0 or 1 here fails.
        15 -> is_vip = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("is_vip", "is_vip", reader)
        16 -> last_play_time = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("last_play_time", "last_play_time", reader)
        17 -> last_read = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("last_read", "last_read", reader)
        18 -> last_rest_check = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("last_rest_check", "last_rest_check", reader)
        19 -> learned_count = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("learned_count", "learned_count", reader)
        20 -> level = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("level", "level", reader)
        21 -> level_new = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("level_new", "level_new", reader)
        22 -> mcc = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("mcc", "mcc", reader)
        23 -> new_medal_remind = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("new_medal_remind", "new_medal_remind", reader)
        24 -> nickname = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("nickname", "nickname", reader)
        25 -> phone = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("phone", "phone", reader)
        26 -> pinyin = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("pinyin", "pinyin", reader)
        27 -> platform = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("platform", "platform", reader)
        28 -> play_days = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("play_days", "play_days", reader)
        29 -> play_time = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("play_time", "play_time", reader)
        30 -> remark = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("remark", "remark", reader)
        31 -> server_id = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("server_id", "server_id", reader)
        32 -> sns_type = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("sns_type", "sns_type", reader)
        33 -> vip_expire = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("vip_expire", "vip_expire", reader)
        34 -> vip_type = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("vip_type", "vip_type", reader)
        35 -> vip_level = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("vip_level", "vip_level", reader)
        // showInvite is the only camelCase key in the table; the match is exact, so a snake_case
        // "show_invite" falls to the -1 branch and is skipped, and the property is then reported
        // missing.
        36 -> showInvite = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("showInvite", "showInvite", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the name and then the whole value, including any nested object or array,
          // leaves the reader on the next key, so unexpected keys never break parsing.
          reader.skipValue()
        }
      }
    }
    // endObject consumes the closing brace before construction, so a reader reused for an
    // enclosing structure continues after this object.
    reader.endObject()
    // All 37 parameters are required; arguments are evaluated in order, so when several keys are
    // absent, the first one in this list is reported. For example, a payload lacking both phone
    // and remark fails naming phone.
    return User(
        address = address ?: throw Util.missingProperty("address", "address", reader),
        avatar = avatar ?: throw Util.missingProperty("avatar", "avatar", reader),
        birthday = birthday ?: throw Util.missingProperty("birthday", "birthday", reader),
        channel = channel ?: throw Util.missingProperty("channel", "channel", reader),
        continuous_days = continuous_days ?: throw
            Util.missingProperty("continuous_days", "continuous_days", reader),
        continuous_days_max = continuous_days_max ?: throw
            Util.missingProperty("continuous_days_max", "continuous_days_max", reader),
        country = country ?: throw Util.missingProperty("country", "country", reader),
        date_created = date_created ?: throw Util.missingProperty("date_created", "date_created",
            reader),
        email = email ?: throw Util.missingProperty("email", "email", reader),
        exp_value = exp_value ?: throw Util.missingProperty("exp_value", "exp_value", reader),
        first_play = first_play ?: throw Util.missingProperty("first_play", "first_play", reader),
        gender = gender ?: throw Util.missingProperty("gender", "gender", reader),
        id = id ?: throw Util.missingProperty("id", "id", reader),
        is_del = is_del ?: throw Util.missingProperty("is_del", "is_del", reader),
        is_internal = is_internal ?: throw Util.missingProperty("is_internal", "is_internal",
            reader),
        is_vip = is_vip ?: throw Util.missingProperty("is_vip", "is_vip", reader),
        last_play_time = last_play_time ?: throw Util.missingProperty("last_play_time",
            "last_play_time", reader),
        last_read = last_read ?: throw Util.missingProperty("last_read", "last_read", reader),
        last_rest_check = last_rest_check ?: throw Util.missingProperty("last_rest_check",
            "last_rest_check", reader),
        learned_count = learned_count ?: throw Util.missingProperty("learned_count",
            "learned_count", reader),
        level = level ?: throw Util.missingProperty("level", "level", reader),
        level_new = level_new ?: throw Util.missingProperty("level_new", "level_new", reader),
        mcc = mcc ?: throw Util.missingProperty("mcc", "mcc", reader),
        new_medal_remind = new_medal_remind ?: throw
            Util.missingProperty("new_medal_remind", "new_medal_remind", reader),
        nickname = nickname ?: throw Util.missingProperty("nickname", "nickname", reader),
        phone = phone ?: throw Util.missingProperty("phone", "phone", reader),
        pinyin = pinyin ?: throw Util.missingProperty("pinyin", "pinyin", reader),
        platform = platform ?: throw Util.missingProperty("platform", "platform", reader),
        play_days = play_days ?: throw Util.missingProperty("play_days", "play_days", reader),
        play_time = play_time ?: throw Util.missingProperty("play_time", "play_time", reader),
        remark = remark ?: throw Util.missingProperty("remark", "remark", reader),
        server_id = server_id ?: throw Util.missingProperty("server_id", "server_id", reader),
        sns_type = sns_type ?: throw Util.missingProperty("sns_type", "sns_type", reader),
        vip_expire = vip_expire ?: throw Util.missingProperty("vip_expire", "vip_expire",
            reader),
        vip_type = vip_type ?: throw Util.missingProperty("vip_type", "vip_type", reader),
        vip_level = vip_level ?: throw Util.missingProperty("vip_level", "vip_level", reader),
        showInvite = showInvite ?: throw Util.missingProperty("showInvite", "showInvite",
            reader)
    )
  }

  /**
   * Nullable values are refused outright; callers that need to write null must wrap this adapter
   * with nullSafe as the message says.
   */
  override fun toJson(writer: JsonWriter, value_: User?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The writer needs each name call to be followed by exactly one value before the next name,
    // which is why every property is written as a name and value pair.
    writer.beginObject()
    writer.name("address")
    // Properties go out in the same order as the options table, so output written here and read
    // back by fromJson hits the branches in ascending order.
    stringAdapter.toJson(writer, value_.address)
    writer.name("avatar")
    stringAdapter.toJson(writer, value_.avatar)
    writer.name("birthday")
    stringAdapter.toJson(writer, value_.birthday)
    writer.name("channel")
    stringAdapter.toJson(writer, value_.channel)
    writer.name("continuous_days")
    intAdapter.toJson(writer, value_.continuous_days)
    writer.name("continuous_days_max")
    intAdapter.toJson(writer, value_.continuous_days_max)
    writer.name("country")
    stringAdapter.toJson(writer, value_.country)
    writer.name("date_created")
    // date_created is written through the Long adapter, keeping its full 64-bit value as it was
    // read.
    longAdapter.toJson(writer, value_.date_created)
    writer.name("email")
    stringAdapter.toJson(writer, value_.email)
    writer.name("exp_value")
    intAdapter.toJson(writer, value_.exp_value)
    writer.name("first_play")
    intAdapter.toJson(writer, value_.first_play)
    writer.name("gender")
    stringAdapter.toJson(writer, value_.gender)
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("is_del")
    intAdapter.toJson(writer, value_.is_del)
    writer.name("is_internal")
    intAdapter.toJson(writer, value_.is_internal)
    writer.name("is_vip")
    // is_vip is emitted as a JSON boolean, matching the Boolean adapter fromJson uses for this
    // key.
    booleanAdapter.toJson(writer, value_.is_vip)
    writer.name("last_play_time")
    intAdapter.toJson(writer, value_.last_play_time)
    writer.name("last_read")
    intAdapter.toJson(writer, value_.last_read)
    writer.name("last_rest_check")
    intAdapter.toJson(writer, value_.last_rest_check)
    writer.name("learned_count")
    intAdapter.toJson(writer, value_.learned_count)
    writer.name("level")
    intAdapter.toJson(writer, value_.level)
    writer.name("level_new")
    intAdapter.toJson(writer, value_.level_new)
    writer.name("mcc")
    stringAdapter.toJson(writer, value_.mcc)
    writer.name("new_medal_remind")
    intAdapter.toJson(writer, value_.new_medal_remind)
    writer.name("nickname")
    stringAdapter.toJson(writer, value_.nickname)
    writer.name("phone")
    stringAdapter.toJson(writer, value_.phone)
    writer.name("pinyin")
    stringAdapter.toJson(writer, value_.pinyin)
    writer.name("platform")
    stringAdapter.toJson(writer, value_.platform)
    writer.name("play_days")
    intAdapter.toJson(writer, value_.play_days)
    writer.name("play_time")
    intAdapter.toJson(writer, value_.play_time)
    writer.name("remark")
    stringAdapter.toJson(writer, value_.remark)
    writer.name("server_id")
    intAdapter.toJson(writer, value_.server_id)
    writer.name("sns_type")
    intAdapter.toJson(writer, value_.sns_type)
    writer.name("vip_expire")
    stringAdapter.toJson(writer, value_.vip_expire)
    writer.name("vip_type")
    intAdapter.toJson(writer, value_.vip_type)
    writer.name("vip_level")
    intAdapter.toJson(writer, value_.vip_level)
    writer.name("showInvite")
    // showInvite keeps its camelCase key on output, so the JSON written here uses the same key
    // fromJson expects.
    booleanAdapter.toJson(writer, value_.showInvite)
    // Closes the object opened above; leaving it out would leave the writer inside an unfinished
    // object.
    writer.endObject()
  }
}
