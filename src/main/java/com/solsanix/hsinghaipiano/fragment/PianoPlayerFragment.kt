/*
 * Runs one piano practice session for a sheet: it loads a stage item into the sequence player
 * view, reacts to the player's callbacks and moves on to the next item when a unit is finished.
 * Arguments are copied into fields in onCreate. initData then registers the device listener, sets
 * the title and, in staff mode, sets up the notation WebView before the first item is shown.
 * Player results go through showPracticeResult, and onResetProgress leads to advanceLesson, which
 * picks what to load next. The loadState, pendingReload, lastStageItem and currentStageItem fields
 * are shared between advanceLesson and the upload observers, so an advance that arrives during an
 * upload waits for that upload's outcome.
 */
package com.solsanix.hsinghaipiano.fragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import app.dialog.PlayWayDialog
import app.dialog.SheetMenuDialog
import app.player.PracticeListener
import app.util.SettingsStore
import animation.dpToPx
import animation.runIfAttached
import animation.showFragmentToastResource
import animation.showFragmentToastText
import animation.tryRun
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.activity.SheetPlayerActivity
import com.solsanix.hsinghaipiano.base.App
import com.solsanix.hsinghaipiano.databinding.FragmentPianoPlayerBinding
import com.solsanix.hsinghaipiano.event.ViewEvent
import com.solsanix.hsinghaipiano.midi.device.DeviceManager
import com.solsanix.hsinghaipiano.midi.device.PPDevice
import com.solsanix.hsinghaipiano.midi.device.PPDeviceHolder
import com.solsanix.hsinghaipiano.midi.entity.PlayHand
import com.solsanix.hsinghaipiano.midi.listener.OnDeviceConnectStateListener
import com.solsanix.hsinghaipiano.model.SheetViewModel
import com.solsanix.hsinghaipiano.pojo.FetchedPoint
import com.solsanix.hsinghaipiano.pojo.LayoutStyle
import com.solsanix.hsinghaipiano.pojo.PlayProgressBean
import com.solsanix.hsinghaipiano.pojo.Result
import com.solsanix.hsinghaipiano.pojo.SheetProgress
import com.solsanix.hsinghaipiano.pojo.StageItem
import com.solsanix.hsinghaipiano.pp.entity.PlayNote
import com.solsanix.hsinghaipiano.pp.entity.PracticeEntry
import com.solsanix.hsinghaipiano.pp.entity.PracticeHint
import com.solsanix.hsinghaipiano.pp.entity.PracticeResult
import com.solsanix.hsinghaipiano.pp.entity.SequenceLayoutStyle
import com.solsanix.hsinghaipiano.pp.entity.Sheet
import com.solsanix.hsinghaipiano.pp.entity.UnitPlayedState
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * Arguments arrive in a Bundle, which the system keeps when it re-creates the fragment, and are
 * copied into fields at onCreate.
 */
class PianoPlayerFragment : BaseVMFragment<SheetViewModel, FragmentPianoPlayerBinding>() {
    /**
     * Progress for the whole sheet: the stage list, the current stage and cursor, the total and
     * the raw content. It is replaced when an upload succeeds with a non-null progress.
     */
    private var playProgress: PlayProgressBean? = null
    private var sheetProgress: SheetProgress? = null
    /**
     * Item being practised; it is updated only after showStageItem actually loads an entry.
     */
    private var currentStageItem: StageItem? = null
    private var layoutStyle: LayoutStyle? = null
    private var cursorTitle = ""
    private var stageTotal = ""
    /**
     * Sheet content given to the player; showStageItem does nothing while this is null or blank.
     * In staff mode initData replaces it with the stave content.
     */
    private var rawContent: String? = null
    /**
     * True in staff (notation) mode, which shows the WebView score, hides the listen button and
     * skips popping the fragment at the end of the lesson.
     */
    private var staffModel = false

    companion object {
        fun newInstance(
            playProgress: PlayProgressBean?,
            sheet: SheetProgress?,
            stageItem: StageItem,
            layoutStyle: LayoutStyle?,
            cursorTitle: String,
            stageTotal: String,
            staffModel: Boolean,
            rawContent: String
        ): PianoPlayerFragment {
            return PianoPlayerFragment().apply {
                // bundleOf stores each value by its runtime type, so the progress, sheet, stage
                // item and layout style must be Parcelable for getParcelable in onCreate to read
                // them back.
                arguments = bundleOf(
                    "playProgress" to playProgress,
                    "sheet" to sheet,
                    "stageItem" to stageItem,
                    "layoutStyle" to layoutStyle,
                    "cursorTitle" to cursorTitle,
                    "stageTotal" to stageTotal,
                    "rawContent" to rawContent,
                    "staffModel" to staffModel
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        with(requireArguments()) {
            playProgress = getParcelable("playProgress")
            sheetProgress = getParcelable("sheet")
            currentStageItem = getParcelable("stageItem")
            layoutStyle = getParcelable("layoutStyle")
            // The two titles always come from non-null String parameters of newInstance, so the
            // non-null assertions hold for fragments built there.
            cursorTitle = getString("cursorTitle")!!
            stageTotal = getString("stageTotal")!!
            rawContent = getString("rawContent")
            staffModel = getBoolean("staffModel")
        }
    }
    /**
     * Set to true by the player's onProgress callback and cleared when practice restarts;
     * onPauseToggleClick reads it to choose auto play or practice.
     */
    private var isPaused = false
    /**
     * Most recent unit result; advanceLesson does nothing until its finishedParts reaches
     * totalParts.
     */
    private var practiceResult: PracticeResult? = null
    /**
     * Points from the last successful upload, passed on to the result screen.
     */
    private var fetchedPoint: FetchedPoint? = null
    /**
     * Set when advanceLesson runs while an upload is in flight; the uploadLog observer clears it
     * and then applies the new progress or replays the last item.
     */
    private var pendingReload = false
    /**
     * Upload state: 0 before any upload, 1 while one is in flight (set in onMessage), 2 after
     * success and -1 after failure.
     */
    private var loadState = 0
    private val playCallback = PracticePlayerCallback()
    private val deviceStateListener = DeviceStateListener()
    /**
     * Last item that was loaded successfully; replayed after a failed upload or a refreshed play
     * progress.
     */
    private var lastStageItem: StageItem? = null
    /**
     * When true, dismissing a score overlay opens the result screen. It is set by the upload
     * response and always set in staff mode.
     */
    private var ended = false
    /**
     * Ensures that a staff-mode end is scored and uploaded only once until showResultScreen clears
     * it.
     */
    private var endReported = false
    /**
     * These lazy members are created on first access and reused after that; the dialogs call
     * requireContext, so they must first be touched while the fragment is attached.
     */
    private val sheetMenuDialog by lazy { SheetMenuDialog(requireContext()) }
    private val deviceConnectFragment by lazy { DeviceConnectFragment() }
    private val pianoSettingFragment by lazy { PianoSettingFragment() }
    private val connectDialog by lazy { PlayWayDialog(requireContext()) }


    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): FragmentPianoPlayerBinding = FragmentPianoPlayerBinding.inflate(inflater, parent, false)

    override fun createViewModel(): SheetViewModel = getViewModel(SheetViewModel::class, null, null)

    override fun initData() {
        // Paired with the removal in onDestroyView, so the listener only updates views while they
        // exist.
        DeviceManager.addOnDeviceConnectStateListener(deviceStateListener)
        updateTitle()
        if (staffModel){
            rawContent = playProgress?.staveRaw
            setupStaffWebView()
            // In staff mode the first dismissed score goes straight to the result screen.
            ended = true
        }
        currentStageItem?.let { showStageItem(it) }
    }

    override fun initViews() {
        binding.stateBar.layoutParams.height =
            dpToPx(16).toInt()
        // The background and icon show the connection state at creation; DeviceStateListener keeps
        // them current afterwards.
        val drawableId =
            if (DeviceManager.isDeviceConnected) R.drawable.icon_play_setting_connected_bg else R.drawable.icon_play_setting_bg
        binding.optionLl.background =
            ContextCompat.getDrawable(requireContext(), drawableId)
        binding.pianoConnectIv.setImageResource(
            if (DeviceManager.isDeviceConnected) R.drawable.icon_home_connected_device else R.drawable.icon_home_device
        )
        binding.listenPv.setMax(100)
        if (staffModel){
            binding.listenFl.visibility =  View.GONE
        }else{
            binding.listenFl.visibility =  View.VISIBLE
        }
        binding.closeTv.text = sheetProgress?.title
        bindClickListeners()
        // Reconnects only when the stored flag says a connection was made before.
        connectIfAlreadyConnected()
    }

    override fun initListeners() {
        // Every emission of uploadLog ends with exitSheet, whatever its result, because that call
        // comes after the when block.
        viewModel.uploadLog.observe(this) {
            when (it) {
                is Result.Success -> {
                    // A response without progress keeps the current progress and content but still
                    // updates ended and fetchedPoint.
                    if (it.data.progress != null) {
                        playProgress = it.data.progress
                        sheetProgress = playProgress?.sheet
                        rawContent = playProgress?.raw
                    }
                    ended = it.data.isEnd
                    fetchedPoint = it.data.fetchedPoint
                    if (pendingReload) {
                        pendingReload = false
                        playProgress?.let(::applyPlayProgress)
                    }
                    loadState = 2
                    // The keyboard transposition is cleared after each successful upload.
                    PPDeviceHolder.kbTransposition = 0
                }

                is Result.Error -> {
                    loadState = -1
                    // An advance that waited for this upload replays the last item instead.
                    if (pendingReload) {
                        pendingReload = false
                        lastStageItem?.let(::showStageItem)
                    }
                    showFragmentToastText(this, it.exception.message)
                }

                else -> Unit
            }
            exitSheet()
        }
        viewModel.uploadStaveLog.observe(this) {
            when (it) {
                is Result.Success -> {
                    exitSheet()
                }

                else -> Unit
            }
        }
        // A refreshed play progress may bring a new layout style; the last item is then loaded
        // again so that the style is applied.
        viewModel.playProgress.observe(this) {
            when (it) {
                is Result.Success -> {
                    it.data.layoutStyle?.let { style ->
                        layoutStyle = style
                    }
                    lastStageItem?.let { showStageItem(it) }
                }

                is Result.Error -> {
                    showFragmentToastText(this, it.exception.message)
                }

                else -> Unit
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Device state is reset only when the fragment itself is destroyed, not when only its view
        // is destroyed.
        PPDeviceHolder.device().resetAll()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Playback is stopped along with the view, so no player callbacks reach a binding that is
        // gone.
        binding.sequencePlayerView.stopPlayback()
        DeviceManager.removeOnDeviceConnectStateListener(deviceStateListener)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ViewEvent) {
        // Only the "screen_play" message has an effect; any other message is ignored.
        when (event.msg) {
            "screen_play" -> requestSheetLoad()
        }
    }

    private fun updateTitle() {
        binding.stageTv.text = cursorTitle
        // For titles containing any of these three substrings the " / total" counter is hidden;
        // otherwise it shows, for example " / 5" when stageTotal is "5".
        if (cursorTitle.contains("全曲") || cursorTitle.contains("背谱") || cursorTitle.contains("盲弹")) {
            binding.stageCountTv.visibility = View.GONE
        } else {
            binding.stageCountTv.text = " / $stageTotal"
            binding.stageCountTv.visibility = View.VISIBLE
        }
    }

    /**
     * Returns the item at data.cursor in stage data.stage, for example the third item when cursor
     * is 2. It returns null when there is no progress or that stage has no items.
     */
    private fun findStageItem(progress: PlayProgressBean?): StageItem? {
        var target: StageItem? = null
        progress?.let { data ->
            val total = data.stages?.get(data.stage)?.items?.size ?: 0
            if (total > 0) {
                target = data.stages?.get(data.stage)?.items?.get(data.cursor)
            }
        }
        return target
    }

    /**
     * Returns the next item in the same stage when one exists; for example, cursor 1 in a stage of
     * four items gives the item at cursor 2.
     */
    private fun findNextStageItem(
        data: PlayProgressBean?,
        stageItem: StageItem?,
    ): StageItem? {
        var next: StageItem? = null
        if (data == null || stageItem == null) return null
        // A stage index at or past the number of stages has no successor.
        if (stageItem.stage >= (data.stages?.size ?: 0)) {
            return null
        }
        if (stageItem.cursor + 1 < (data.stages?.get(stageItem.stage)?.items?.size ?: 0)) {
            next = data.stages?.get(stageItem.stage)?.items?.get(stageItem.cursor + 1)
        } else {
            val stage = stageItem.stage + 1
            // The following stage is only used when its index does not pass data.stage and it has
            // items, and then only if it exists in the stage list; the result is that stage's
            // first item. For example, from the end of stage 0 with data.stage 1 and four items in
            // stage 1, this returns stage 1's first item.
            if (stage <= data.stage && !data.stages?.get(stage)?.items.isNullOrEmpty()){
                if (stage < (data.stages?.size ?: 0)) {
                    next = data.stages?.get(stage)?.items?.first()
                }
            }
        }
        return next
    }

    /**
     * Called from onResetProgress. It picks the next item by the current item's nextStep and shows
     * it, pops the fragment or reloads from playProgress, depending on expectingUpdate and
     * loadState.
     */
    @SuppressLint("SetTextI18n")
    private fun advanceLesson() {
        val progress = practiceResult ?: return

        // For example, with two of three parts finished, nothing happens yet.
        if (progress.finishedParts < progress.totalParts){
            return
        }

        // The next and openNext locals are set inside runIfAttached, so nothing changes when the
        // fragment is not attached.
        val data = playProgress ?: return
        var next: StageItem? = null
        var openNext = false
        runIfAttached {
            // nextStep 3 reloads the current position, 1 and 2 repeat this item, anything else moves on
            if (currentStageItem?.nextStep == 3) {
                next = findStageItem(data)
            } else if (currentStageItem?.nextStep == 2 || currentStageItem?.nextStep == 1) {
                // With nextStep 2 the item is repeated only when the star count earned is below
                // the item's required stars. With nextStep 1 it is always repeated. With nextStep
                // 2 and enough stars, next stays null and control falls through to the
                // playProgress reload below.
                if (currentStageItem?.nextStep == 2 && (practiceResult?.star ?: 0) < (currentStageItem?.stars ?: 0)) {
                    openNext = true
                    next = currentStageItem
                }else if (currentStageItem?.nextStep == 1) {
                    openNext = true
                    next = currentStageItem
                }
            } else {
                next = findNextStageItem(data, currentStageItem)
                // With no following item and no update expected the lesson is over; in staff mode
                // the fragment stays open.
                if (next == null && currentStageItem?.expectingUpdate == false) {
                    if (!staffModel){
                        popFragment()
                    }
                    return@runIfAttached
                }
            }
            if (openNext && next != null){
                next?.let { showStageItem(it) }
                return@runIfAttached
            }
            // An item found in the local progress is shown at once only when no server update is
            // expected; otherwise the code below reloads from playProgress or waits for the
            // upload.
            if (next != null && currentStageItem?.expectingUpdate == false){
                binding.stageTv.text = next?.title
                binding.stageCountTv.text = "/${playProgress?.total}"
                next?.let { showStageItem(it) }
                return@runIfAttached
            }
            playProgress?.let {
                // With no upload pending or failed, the current position is reloaded from
                // playProgress. applyPlayProgress always returns true, so this path returns here.
                if (loadState != 1 && loadState != -1 && applyPlayProgress(it)) {
                    return@runIfAttached
                } else {
                    when (loadState) {
                        1  -> {
                            // The uploadLog observer applies the progress once this upload
                            // finishes.
                            pendingReload = true
                        }
                        -1 -> {
                            // After a failed upload the item that was last loaded is played again.
                            lastStageItem?.let(::showStageItem)
                        }
                    }
                    return@runIfAttached
                }
            }
        }
    }

    /**
     * Takes the layout style and title from the given progress and shows the item at its stage and
     * cursor; the count label uses progress.total. It returns true in every case.
     */
    fun applyPlayProgress(progress: PlayProgressBean): Boolean {
        val stageItem = findStageItem(progress)
        progress.layoutStyle?.let {
            layoutStyle = it
        }
        binding.stageTv.text = stageItem?.title
        binding.stageCountTv.text = "/${progress.total}"
        stageItem?.let { showStageItem(it) }
        return true
    }


    @SuppressLint("SetTextI18n")
    private fun showStageItem(item: StageItem) {
        // Without sheet content nothing is loaded and currentStageItem keeps its value.
        if (rawContent.isNullOrBlank()) return
        // A VIP item closes this player and opens the VIP products screen in fragment_cv.
        if (item.needVip) {//VIP
            popFragment()
            showFragment(R.id.fragment_cv, VipProductsFragment.newInstance())
            return
        }
        binding.sequencePlayerView.setOnPlayPracticeCallback(playCallback)

        val sheet = Sheet()
        sheet.id = sheetProgress?.id ?: 0
        sheet.raw = rawContent!!
        sheet.timebase = sheetProgress?.timebase ?: 0
        binding.sequencePlayerView.setSheetInfo(sheet)
        binding.sequencePlayerView.resetProgress()
        binding.sequencePlayerView.setStaffModel(staffModel )
        // The stacked bar gets the finished parts and the number of times for this item, on a 0 to
        // 100 scale.
        binding.stackPb.setupParts(item.finishedParts, item.times,0,100, Color.parseColor("#F7AA1D"))
        if ("背谱模式" == item.title) {
            // Play model 1 is set only for an item with exactly this title; other titles keep the
            // current model.
            binding.sequencePlayerView.setPlayModel(1)
        }
        binding.sequencePlayerView.setHandType(item.hand)
        // The item's promptKeyboard flag is what is passed to setIsPaused.
        binding.sequencePlayerView.setIsPaused(item.promptKeyboard)
        binding.sequencePlayerView.setSequenceLayoutStyle(SequenceLayoutStyle.create(layoutStyle))

        // The note range of the whole sheet is copied onto the entry, with 0 when there is no
        // sheet progress.
        val entry = PracticeEntry.create(item)
        entry.mpMaxNote = sheetProgress?.maxNote ?: 0
        entry.mpMinNote = sheetProgress?.minNote ?: 0
        // Only entries with a non-empty stack are loaded and remembered as lastStageItem and
        // currentStageItem; otherwise playback stops.
        if (entry.stack != null && entry.stack.isNotEmpty()) {

            // Play-and-sing items switch the entry's event model and pass their prelude index.
            if (item.style == "playSing") {
                entry.eventModel = PracticeEntry.EVENT_MODEL_PLAY_AND_SING
                entry.preludeIndex = item.prelude
            }
            binding.sequencePlayerView.resetProgress()
            binding.sequencePlayerView.loadEntry(entry, false)
            // The host activity is told about the new item before the item is stored as current.
            openStageFragment(item)
            lastStageItem = item
            currentStageItem = item
        } else {
            binding.sequencePlayerView.stopPlayback()
        }
        // This is set whether or not an entry was loaded.
        binding.sequencePlayerView.setIntelligencePlayable(true)
    }

    /**
     * The second argument is true when the stored "already_Connected" flag is false. A missing
     * sheet id is sent as an empty string.
     */
    private fun requestSheetLoad() {
        val alreadyConnected = SettingsStore.getInstance().get("already_Connected", false) as Boolean
        viewModel.loadPlayProgress(sheetProgress?.id?.toString() ?: "", !alreadyConnected, null)
    }

    private fun connectIfAlreadyConnected() {
        val clicked = SettingsStore.getInstance().get("already_Connected", false) as Boolean
        if (clicked && !DeviceManager.isDeviceConnected) {
            // A scan is started only when the flag is set and no device is connected.
            DeviceManager.scanAndConnect()
        }
    }

    /**
     * The "sheet_stage_fragment_tag" bundle goes to the host only when the host is a
     * SheetPlayerActivity that is not finishing; requireActivity throws when the fragment is
     * detached.
     */
    private fun exitSheet() {
        tryRun {
            val activity = requireActivity()
            if (!activity.isFinishing && activity is SheetPlayerActivity) {
                activity.dispatchBundle("sheet_stage_fragment_tag")
            }
        }
    }

    /**
     * Tells the host activity which stage item is now loaded, under the same tag and with the same
     * host checks as exitSheet.
     */
    private fun openStageFragment(b: StageItem) {
        if (!isAdded) return
        tryRun {
            val activity = requireActivity()
            if (!activity.isFinishing && activity is SheetPlayerActivity) {
                activity.dispatchStage("sheet_stage_fragment_tag", b)
            }
        }
    }

    private fun bindClickListeners() {
        binding.closeTv.setOnClickListener(::onBackClick)
        binding.listenFl.setOnClickListener(::onPauseToggleClick)
        binding.pianoConnectIv.setOnClickListener(::onDeviceClick)
        binding.settingIv.setOnClickListener(::onMenuClick)
    }

    private fun onBackClick(view: View) {
        popFragment()
    }

    /**
     * When not paused this starts auto play and shows the listen progress view. When paused it
     * returns to practice and clears the flag. The flag itself is set by the onProgress callback,
     * not here.
     */
    private fun onPauseToggleClick(view: View) {
        if (!isPaused) {
            binding.sequencePlayerView.restartAsAutoPlay()
            binding.listenIv.visibility = View.GONE
            binding.listenPv.visibility = View.VISIBLE
        } else {
            binding.sequencePlayerView.restartAsPractice()
            binding.listenIv.visibility = View.VISIBLE
            binding.listenPv.visibility = View.GONE
            isPaused = false
        }
    }

    /**
     * With a device connected the piano settings open; otherwise the connect screen opens, both in
     * fragment_cv.
     */
    private fun onDeviceClick(view: View) {
        if (DeviceManager.isDeviceConnected) {
            showFragment(R.id.fragment_cv, pianoSettingFragment)
        } else {
            showFragment(R.id.fragment_cv, deviceConnectFragment)
        }
    }

    private fun onMenuClick(view: View) {
        // The callback is set again on each click before the dialog is shown.
        sheetMenuDialog.setOnAccompanimentChanged {
            binding.sequencePlayerView.setAutoAccompaniment(it)
        }
        sheetMenuDialog.show()
    }

    private inner class DeviceStateListener : OnDeviceConnectStateListener {
        override fun onConnecting() = Unit

        /**
         * The views change only while the fragment is attached, but requestSheetLoad runs on every
         * device open.
         */
        override fun onDeviceOpen(device: PPDevice?) {
            runIfAttached {
                binding.optionLl.background = ContextCompat.getDrawable(
                    requireContext(), R.drawable.icon_play_setting_connected_bg
                )
                binding.pianoConnectIv.setImageResource(R.drawable.icon_home_connected_device)
            }
            requestSheetLoad()
        }

        override fun onDeviceClosed(device: PPDevice?) {
            runIfAttached {
                binding.optionLl.background = ContextCompat.getDrawable(
                    requireContext(), R.drawable.icon_play_setting_bg
                )
                binding.pianoConnectIv.setImageResource(R.drawable.icon_home_device)
                // The disconnect toast is shown only while attached, together with the icon reset.
                showFragmentToastResource(this@PianoPlayerFragment, R.string.piano_disconnect, Toast.LENGTH_LONG)
            }
        }

        override fun onConnectFail() = Unit
    }

    private inner class PracticePlayerCallback : PracticeListener {
        override fun onStarted() = Unit

        override fun onSegmentUpdated(segmentIndex: Int, limit: Int, beats: Long, progress: Long, degreeProgress: Int) = Unit

        override fun onNotePlayed(note: PlayNote?) = Unit

        override fun onNoteReleased(note: PlayNote?) = Unit

        override fun onHintShown(hint: PracticeHint?) {
            runIfAttached {
                binding.hintLayout.playHint(hint)
            }
        }

        /**
         * The notation page is reset each time the player waits.
         */
        override fun onWaiting() {
            runIfAttached {
                binding.staffWv.callJs("reset", arrayOf("reset"))
            }
        }

        /**
         * Each new unit clears the listen progress. Without a device the bar marks the segment
         * done here; with a device, marking happens in showPracticeResult when the score reaches
         * 60.
         */
        override fun onUnitChanged(segmentIndex: Int) {
            runIfAttached {
                binding.listenPv.setProgress(0)
                if (!DeviceManager.isDeviceConnected) {
                    binding.stackPb.markPartDone(segmentIndex)
                }
            }
        }

        override fun onMessage(message: String, segmentIndex: Int) {
            // Setting loadState to 1 before the upload makes an advanceLesson call in this time
            // defer to the upload's result.
            loadState = 1
            viewModel.uploadSheetContent((sheetProgress?.id ?: 0).toString(), null, segmentIndex, message)
        }

        override fun onUnitResult(result: PracticeResult?, segmentIndex: Int, state: UnitPlayedState) {
            runIfAttached {
                // The result is stored even when it is null, and advanceLesson then stops at its
                // first check.
                practiceResult = result
                if (result != null) {
                    showPracticeResult(result, segmentIndex)
                }
            }
        }

        override fun onFinished() = Unit

        override fun onPaused() {
            runIfAttached {
                binding.listenPv.setProgress(0)
            }
        }

        /**
         * Besides resetting the notation page, this marks the player as paused, so the next
         * onRestart or toggle click returns to practice.
         */
        override fun onProgress(percentage: Int) {
            runIfAttached {
                binding.staffWv.callJs("reset", arrayOf("reset"))
                isPaused = true
            }
        }

        override fun onHandsUpdated(ppDevice: SparseArray<PlayHand>?, sequencer: SparseArray<PlayHand>?, sequenceResources: Boolean) = Unit

        /**
         * The same progress value drives the listen view, the notation bar and the stacked bar;
         * toInt keeps only the low 32 bits of the Long.
         */
        override fun onTimeUpdated(millisecond: Long, progress: Long) {
            runIfAttached {
                binding.listenPv.setProgress(progress.toInt())
                binding.notationPb.progress = progress.toInt()
                binding.stackPb.updateProgress(progress)
            }
        }

        override fun onNextLights(right: SparseArray<PlayHand>?, player: Boolean) = Unit

        override fun onResumed() = Unit

        override fun onReset() = Unit

        override fun onRestart() {
            runIfAttached {
                // Restarting practice happens only when a pause was recorded, and the flag is
                // cleared first.
                if (isPaused) {
                    isPaused = false
                    binding.sequencePlayerView.restartAsPractice()
                    binding.listenIv.visibility = View.VISIBLE
                    binding.listenPv.visibility = View.GONE
                }
            }
        }

        /**
         * The end of a unit's progress is the point at which the lesson advances.
         */
        override fun onResetProgress() {
            advanceLesson()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupStaffWebView() {
        // The score is captured once here and used when the page finishes loading.
        val score = playProgress?.stave
        binding.notationPb.visibility = View.VISIBLE
        binding.stackPb.visibility = View.GONE
        binding.stateBar.setBackgroundColor(Color.WHITE)
        binding.titleBarRl.setBackgroundColor(Color.WHITE)
        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.icon_play_black_arrow)
        drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        binding.closeTv.setCompoundDrawables(drawable, null, null, null)
        binding.closeTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.textFontColorGray))
        val keyboardLayoutParams = binding.staffWv.layoutParams as RelativeLayout.LayoutParams
        // keep the staff above the keyboard and its bar
        layoutStyle?.let {
            // For example, a keyboard height of 300.0 and a last bar 48.0 high give a bottom
            // margin of 348 px; with no bars only the keyboard height is used.
            keyboardLayoutParams.bottomMargin = it.keyboardPixelHeight.toInt() +
                    (if (it.bars.isNotEmpty()) it.bars.last().height.toInt() else 0)
        }
        binding.staffWv.settings.javaScriptEnabled = true
        binding.staffWv.settings.allowFileAccess = true

        binding.staffWv.visibility = View.VISIBLE
        // The page is read from the app's assets, which is why file access is enabled above.
        binding.staffWv.loadUrl("file:///android_asset/notation/index.html")
        binding.staffWv.setWebChromeClient(object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // The score is sent only when the page reports full progress and there is a score.
                // The notes under the page cursor are then read and given to the player.
                if (newProgress == 100 && !TextUtils.isEmpty(score)) {
                    binding.staffWv.callJsWithResult("loadMusicXml", arrayOf(score)) { }
                    binding.staffWv.callJsWithResult("notesUnderCursorData", arrayOf("notesUnderCursorData")) {
                        applyNotesUnderCursor(it)
                    }
                }
            }
        })
        binding.sequencePlayerView.setNotationModel(true)

        // When the player wants its next notes, the page cursor moves forward and the notes under
        // it are applied.
        binding.sequencePlayerView.setOnNextPlayNotesCallback {
            binding.staffWv.callJsWithResult("next", arrayOf("next")) {
                applyNotesUnderCursor(it)
            }
        }
        binding.sequencePlayerView.setOnPlayCompeted { result, total ->
            binding.staffWv.callJsWithResult("endReached", arrayOf("endReached")) {
                // Only the string "true" counts as the end; the result is then shown and uploaded
                // with the average score and the total.
                if ("true" == it) {
                    binding.sequencePlayerView.stopPlayback()
                    if (!endReported) {
                        showPracticeResult(result, 0)
                        viewModel.uploadStavePlayLog((sheetProgress?.id ?: 0).toString(), null, 0, result.avgScore, total)
                        endReported = true
                    }
                }
            }
        }
    }

    /**
     * Uses the page's notes only when the player has a list that is empty, so a list that is
     * already filled is never replaced. For example, "60,64,67" becomes [60, 64, 67].
     */
    private fun applyNotesUnderCursor(notesValue: String) {
        val requiredNotes = binding.sequencePlayerView.getNeedPlayNoteList()
        if (requiredNotes != null && !TextUtils.isEmpty(notesValue) && requiredNotes.size == 0) {
            val parsed = notesValue.split(",").map { it.toInt() }
            if (parsed.isNotEmpty()) {
                binding.sequencePlayerView.setNeedPlayNotes(parsed)
            }
        }
    }

    private fun showPracticeResult(result: PracticeResult, index: Int) {
        // Nothing is shown once the fragment is detached.
        if (isDetached) return
        // A score of 60 or more marks the segment done and uses the great background. For example,
        // 59.9 shows "59" on the wrong background, because toInt truncates.
        if (result.avgScore >= 60f) {
            binding.stackPb.markPartDone(index)
        }

        if (result.avgScore >= 60f) {
            binding.scoreRl.background = ResourcesCompat.getDrawable(App.application.resources, R.drawable.play_score_great_bg, null)
        } else {
            binding.scoreRl.background = ResourcesCompat.getDrawable(App.application.resources, R.drawable.play_score_wrong_bg, null)
        }
        binding.scoreTv.text = result.avgScore.toInt().toString()
        binding.scoreHitTv.text = result.reason
        binding.scoreRl.visibility = View.VISIBLE
        // The overlay stays for 1300 ms, and after that onResultDismissed decides whether the
        // result screen follows.
        binding.scoreRl.postDelayed({
            onResultDismissed(result)
        }, 1300)
    }

    private fun onResultDismissed(result: PracticeResult) {
        // The overlay is hidden either way, but the result screen opens only once the sheet has
        // ended.
        if (ended) {
            showResultScreen(result.avgScore, fetchedPoint)
        }
        binding.scoreRl.visibility = View.GONE
    }

    private fun showResultScreen(score: Float, point: FetchedPoint? = null) {
        // The keyboard lights are reset before any result screen.
        PPDeviceHolder.device().resetLightsIfPossible()
        if (staffModel) {
            binding.staffWv.callJs("reset", arrayOf("reset"))
            // Clearing this lets the next staff run report its end again.
            endReported = false
            val fragment = PlayStaveResultFragment.create(score, point)
            // Continuing restarts practice and asks the page again for the notes under its cursor.
            fragment.setOnContinueCallback {
                binding.sequencePlayerView.restartAsPractice()
                setupNotesUnderCursorListener()
            }
            // This player is popped before the result fragment is shown in fragment_cv, in both
            // branches.
            popFragment()
            showFragment(R.id.fragment_cv, fragment)
        } else {
            popFragment()
            showFragment(R.id.fragment_cv, PlayScoreResultFragment.create(score, point))
        }
    }

    /**
     * Asks the page for the notes under its cursor and gives them to applyNotesUnderCursor, as the
     * page-load handler does.
     */
    private fun setupNotesUnderCursorListener(){
        binding.staffWv.callJsWithResult("notesUnderCursorData", arrayOf("notesUnderCursorData")) {
            applyNotesUnderCursor(it)
        }
    }


}
