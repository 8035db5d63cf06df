/*
 * Gathers the string keys used to store and look up saved values as constants in one companion
 * object, so every reader and writer of a value uses the same literal.
 */
package app.util

class PrefKeys {
    companion object {
        /**
         * Keys match by exact string, so changing any value here, including its case or
         * underscores, loses access to anything already saved under the old value.
         */
        const val uniqueDeviceIdKey = "uniqueDeviceId"
        const val tone = "tone"
        const val touchableKeyboardChosenKey = "touchableKeyboardChosen"
        const val selectedManufacturerKey = "selectedManufacturer"
        const val lastConnectedUsbIdKey = "last_connected_usb_id"
        const val lastConnectDeviceKey = "last_connect_device"
        const val acceptPrivacyKey = "accept_privacy"
        const val apiHostKey = "api_host"
        const val rhythmTone = "rhythm_tone"
        const val rhythmDrumRecorderKey = "rhythm_drum_recorder"
        const val phoneTone = "phone_tone"
        const val phoneSound = "phone_sound"
        const val autoAccompanimentKey = "auto_accompaniment"
        const val pianoNoLightGuideKey = "piano_no_light_guide"//钢琴灯上取消引导标签
        const val notationTipKey = "notation_tip"//音符对应的提示语
        const val displayKeyboardColorKey = "display_keyboard_color"
        const val choicePianoLightKey = "choice_piano_light"
        const val choiceLightPianoIdKey = "choice_light_piano_id"
        const val playSingUseAccompanyKey = "play_sing_use_accompany"

        const val betaLogDateKey = "beta_log_date" //软件最迭日期
        const val betaLogVersionKey = "beta_log_version" //软件最新版本

        /**
         * Unlike the keys around it, this value has an underscore and a capital C; it must keep
         * that spelling to keep reading entries saved earlier.
         */
        const val alreadyConnectedKey = "already_Connected" //是否授权设备

        //广告闪屏
        const val splashAdMaterialKey = "splash_ad_material"

        //指法保存起始时间key
        const val fingerEditBeginTimeKey = "finger_edit_begin_time"

        //指法编辑歌呗id
        const val fingerEditingSheetIdKey = "finger_editing_sheet_id"

        const val newRechargeVipKey = "new_recharge_vip"
        const val newRecommendSheetsTimeKey = "new_recommend_sheets_time"
    }
}
