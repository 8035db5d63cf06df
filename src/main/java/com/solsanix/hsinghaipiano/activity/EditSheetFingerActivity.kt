/*
 * Runs a full-screen editor for one sheet, chosen by staffId, in one of two modes. When editType
 * is 0 the user assigns a finger and hand to each note. Any other value lets the user tag notes
 * with one of three limit levels. initView builds the controls and wires the listeners, and
 * initData asks the view model for the sheet. The observers in observeData then feed events and
 * stored marks into editPlayerView and keep the progress bar current. Each mark updates noteCount
 * and fingerCount and may save to local storage or sync counts. Submitting sends an AES-encrypted
 * JSON of all events with their finger values, and a connected device enables practice playback.
 */
package com.solsanix.hsinghaipiano.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import animation.animateProperty
import animation.fadeView
import animation.runIfAttached
import animation.setAnimationCallbacks
import animation.setRoundedBackground
import animation.showToastResource
import animation.showToastText
import animation.slideView
import animation.dpToPx
import app.dialog.LoadingDialog
import app.dialog.NoteLimitDialog
import app.dialog.SheetMenuDialog
import app.util.AesUtil
import app.util.SettingsStore
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.databinding.ActivityEditSheetFingerBinding
import com.solsanix.hsinghaipiano.db.entity.EventNoteInfoEntity
import com.solsanix.hsinghaipiano.midi.device.DeviceManager
import com.solsanix.hsinghaipiano.midi.device.PPDevice
import com.solsanix.hsinghaipiano.midi.device.PPDeviceHolder
import com.solsanix.hsinghaipiano.midi.entity.PlayHand
import com.solsanix.hsinghaipiano.midi.listener.OnDeviceConnectStateListener
import com.solsanix.hsinghaipiano.model.SheetViewModel
import com.solsanix.hsinghaipiano.model.UserViewModel
import com.solsanix.hsinghaipiano.pojo.EditSheet
import com.solsanix.hsinghaipiano.pojo.EditSheetEvent
import com.solsanix.hsinghaipiano.pojo.NoteLimitNetBean
import com.solsanix.hsinghaipiano.pojo.Result
import com.solsanix.hsinghaipiano.pojo.UserBean
import com.solsanix.hsinghaipiano.pp.entity.NotePosition
import java.math.BigDecimal
import kotlin.math.max
import app.router.ActivityResultCallback
import org.koin.androidx.viewmodel.ext.android.getViewModel
import app.util.StatusBarUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.google.gson.JsonArray
import com.google.gson.JsonObject

@Route(
    path = "/xhpiano/EditSheetFingerActivity",
    extras = 16
)
/**
 * The view model and view binding come from the two create methods below. Most fields are shared
 * state that the LiveData observers, the click listeners and the editPlayerView callbacks all read
 * and write, so changing one handler often affects the others.
 */
class EditSheetFingerActivity : BaseVMActivity<SheetViewModel, ActivityEditSheetFingerBinding>() {
    /**
     * Sheet id passed to every view model call, and compared with the stored
     * "finger_editing_sheet_id" to decide whether edit mode starts at once.
     */
    @Autowired(name = "staffId")
    @JvmField
    var staffId: String = ""

    /**
     * 0 selects finger editing; any other value selects limit tagging. Only the value 1 also loads
     * the server's note limits and forces fingerCount to noteCount on submit.
     */
    @Autowired(name = "editType")
    @JvmField
    var editType: Int = 0

    /**
     * When true, marking a note does not save it to local storage, and the hand-play buttons
     * follow the zoom level.
     */
    @Autowired(name = "isInternal")
    @JvmField
    var isInternal: Boolean = false

    /**
     * Note last selected in finger mode. The left and right finger panels write their chosen
     * finger and hand into it.
     */
    private var previousTouchPoint: NotePosition? = null
    /**
     * True while zoomLevel is 0, so the play button fades only when the zoom crosses between 0 and
     * a larger level.
     */
    private var fullScreen: Boolean = true
    /**
     * Guards the one-time load of stored marks in the render-ready callback. beginEditStaff sets
     * it to true in advance when this user's sheet is already fully fingered, and that load is
     * then skipped.
     */
    private var isInSubmit: Boolean = false
    /**
     * Zoom step from 0 to 2, passed to editPlayerView.updateSpeed and shown as 100%, 200% or 300%.
     */
    private var zoomLevel = 0
    /**
     * Raw events from the last beginEditStaff result, reused by buildEditDataJson.
     */
    private var eventList: List<EditSheetEvent>? = null
    private var sheet: EditSheet? = null
    /**
     * Lowest and highest pitch over all "note" events, set by updateMinMaxNote and sent as
     * note_low and note_high.
     */
    private var maxNote: Int = 0
    private var minNote: Int = 0
    /**
     * Pitch range of right-hand marks, computed again on each submit.
     */
    private var rightMax: Int = 0
    private var rightMin: Int = 0
    /**
     * True while a practice run started by playFingerPractice is active.
     */
    private var isinPlaying: Boolean = false
    /**
     * Set when the user taps start, so the next beginEditStaff success stores this sheet id and
     * enters edit mode.
     */
    private var isEditing: Boolean = false
    /**
     * Tracks listen playback. Only the listen start and stop callbacks change it, and both listen
     * buttons read it.
     */
    private var isPlayingNote = false
    /**
     * Hand of the running practice, set only when startPractice reports success.
     */
    private var playHandType = PlayHand.all
    /**
     * Note last selected in limit mode, which the sentence, paragraph and piece buttons change.
     */
    private var limitNote: NotePosition? = null
    /**
     * Limits from the server, shown in the limit menu when no local note has a limit yet.
     */
    private var noteLimitData: List<NoteLimitNetBean>? = null
    /**
     * Total notes and notes counted as fingered. Both feed the progress math, the sync call and
     * the submitted JSON.
     */
    private var noteCount: Int = 0
    private var fingerCount: Int = 0
    /**
     * Auto-apply state: while a finger button is checked, each newly selected note gets
     * lastFingerValue and lastHandValue.
     */
    private var isAutoFingerChecked = false
    private var lastFingerValue = 0
    private var lastHandValue: PlayHand? = null
    /**
     * Stays null until UserViewModel delivers data, and "" then stands in for the user id in
     * local-storage calls.
     */
    private var user: UserBean? = null
    /**
     * True once progress reaches 85. The save button then submits the sheet instead of only
     * syncing counts.
     */
    private var canShowSaveMenu: Boolean = false
    /**
     * Set when setLimit clears a limit, so the next marked callback skips the local save once.
     * That callback always resets it.
     */
    private var isSetNoteLimit = false

    /**
     * Swaps the option bar background between connected and disconnected drawables as the device
     * opens or closes. It is registered in initData and removed in onDestroy.
     */
    private val deviceListener = object : OnDeviceConnectStateListener {
        override fun onConnecting() {
        }

        override fun onDeviceOpen(device: PPDevice?) {
            this@EditSheetFingerActivity.runIfAttached { binding.optionLl.background = getDrawable(R.drawable.icon_play_setting_connected_bg) }
        }

        override fun onDeviceClosed(device: PPDevice?) {
            this@EditSheetFingerActivity.runIfAttached {
                binding.optionLl.background = getDrawable(R.drawable.icon_play_setting_bg)
            }
        }

    }

    /**
     * The dialogs are created on first use. The loading dialog is dismissed in onDestroy, which
     * builds it at that point if it was never shown.
     */
    private val pickMenu by lazy {
        SheetMenuDialog(this)
    }

    private val loadingDialog by lazy {
        LoadingDialog(this)
    }

    private val limitMenu by lazy {
        NoteLimitDialog(this)
    }

    override fun createBinding(): ActivityEditSheetFingerBinding {
        return ActivityEditSheetFingerBinding.inflate(layoutInflater)
    }

    override fun createViewModel(): SheetViewModel {
        return getViewModel(SheetViewModel::class, null, null)
    }

    /**
     * Wires five LiveData streams. Each server-call observer dismisses the loading dialog whatever
     * the outcome, so the dialog shown before a call always closes when the result arrives.
     */
    @SuppressLint("SetTextI18n")
    override fun observeData() {
        // A non-empty list goes to editPlayerView. An empty list falls back to counting the marks
        // the view already holds.
        viewModel.eventNotes.observe(this) { eventDbList ->
            if (!eventDbList.isNullOrEmpty()) {
                // The finger mode and the limit mode hand the stored entries to different setters
                // on the view.
                if (editType == 0) {
                    binding.editPlayerView.setEditedNoteList(eventDbList)
                } else {
                    binding.editPlayerView.setEditLimitNoteList(eventDbList)
                }
                // Here fingerCount is the number of delivered entries, not the entries with a
                // finger. For example, 30 entries against 120 notes gives 0.25, shown as 25.
                fingerCount = eventDbList.size
                updateProgress(
                    (BigDecimal(fingerCount).divide(BigDecimal(max(1, noteCount)), 2, BigDecimal.ROUND_HALF_DOWN)
                        .toFloat() * 100).toInt()
                )
            } else {
                // If the view holds no marks, progress shows 0 and fingerCount keeps its previous
                // value.
                var markedCount = 0
                val markedNotes = binding.editPlayerView.markedNoteList
                if (markedNotes.isNotEmpty()) {
                    markedCount = markedNotes.count { it.finger > 0 }
                    // Progress is rounded to two decimals before scaling, with half-down rounding.
                    // For example, 7 of 9 gives 0.78, shown as 78, and 1 of 8 gives 0.12, shown as
                    // 12. A noteCount of 0 divides by 1.
                    fingerCount = markedCount
                }
                updateProgress(
                    (BigDecimal(markedCount).divide(BigDecimal(max(1, noteCount)), 2, BigDecimal.ROUND_HALF_DOWN)
                        .toFloat() * 100).toInt()
                )
            }
        }
        // A successful commit shows a toast and closes the screen. An error shows the exception
        // message and the screen stays open.
        viewModel.staffEditCommit.observe(this) { result ->
            when (result) {
                is Result.Success -> {
                    showToastResource(R.string.save_success)
                    finish()
                }

                is Result.Error -> {
                    showToastText(result.exception.message)
                }
            }
            loadingDialog.dismiss()
        }
        // Count syncs report only errors; a success changes nothing.
        viewModel.syncState.observe(this) { result ->
            when (result) {
                is Result.Success -> {
                }

                is Result.Error -> {
                    showToastText(result.exception.message)
                }
            }
            loadingDialog.dismiss()
        }
        // This runs for both loads, the plain one from initData and the "edit" one from the start
        // button. Each success reloads the events with the sheet's timebase, or 0 without a sheet,
        // and recomputes the note range and noteCount.
        viewModel.beginEditStaff.observe(this) { result ->
            when (result) {
                is Result.Success -> {
                    sheet = result.data.sheet
                    binding.editPlayerView.loadEvents(
                        result.data.events,
                        result.data.sheet?.timebase ?: 0
                    )
                    eventList = result.data.events
                    updateMinMaxNote(eventList)
                    binding.editPlayerView.visibility = View.VISIBLE
                    // Storing the id means that when this sheet is reopened, initData puts it
                    // straight into edit mode.
                    if (isEditing) {
                        SettingsStore.getInstance().put("finger_editing_sheet_id", staffId)
                        setEditMode(true)
                    }
                    result.data.sheet?.also {
                        // Restore the saved progress only when this user edited the sheet last
                        if (it.last_modify_user == user?.id) {
                            // In finger mode, a sheet with marked_note equal to note_count, such
                            // as 120 of 120, sets isInSubmit, which stops the render-ready
                            // callback from loading stored marks.
                            isInSubmit =
                                it.marked_note == it.note_count && editType == 0
                            fingerCount = it.marked_note
                            // For example, 45 marked of 60 gives 0.75, shown as 75. Because 75 is
                            // a multiple of 5, updateProgress may also sync the counts.
                            updateProgress(
                                (BigDecimal(it.marked_note)
                                    .divide(BigDecimal(max(1, it.note_count)), 2, BigDecimal.ROUND_HALF_DOWN)
                                    .toFloat() * 100).toInt()
                            )
                            setEditMode(true)
                        }
                    }

                    // Save and start stay disabled until a sheet has loaded successfully.
                    binding.editSaveTv.isEnabled = true
                    binding.startEditTv.isEnabled = true
                }

                is Result.Error -> {
                    showToastText(result.exception.message)
                }
            }
            loadingDialog.dismiss()
        }
        // Errors are ignored, and noteLimitData then stays null.
        viewModel.noteLimits.observe(this) { limitList ->
            if (limitList is Result.Success) {
                noteLimitData = limitList.data
            }
        }
    }

    /**
     * Order: register the device listener, request user info and the sheet, then set the initial
     * edit mode. The results arrive later through the observers.
     */
    @SuppressLint("SetTextI18n")
    override fun initData() {
        DeviceManager.addOnDeviceConnectStateListener(deviceListener)
        val userModel: UserViewModel = getViewModel(UserViewModel::class, null, null)
        userModel.loadUserInfo()
        // Until this observer fires, user stays null and user-based calls use "" for the id.
        userModel.userInfo.observe(this) { data ->
            if (data != null) user = data
        }
        viewModel.loadBeginEditStaff(staffId)

        // Edit mode starts only when the stored id equals this sheet's id; the stored default is
        // "".
        setEditMode(
            staffId == SettingsStore.getInstance().get("finger_editing_sheet_id", "").toString()
        )
        if (editType == 1) {
            viewModel.loadNoteLimits(staffId)
        }
    }

    /**
     * Styles the controls, shows one control set per editType, and covers the player with a
     * loading view until onRenderReady fires. It then calls setupListeners.
     */
    override fun initView() {
        StatusBarUtils.setTransparent(this)
        // Immersive full-screen system UI flags
        getWindow().getDecorView().systemUiVisibility = 5894
        binding.fingerLeft.setHand(PlayHand.left)
        binding.fingerRight.setHand(PlayHand.right)
        binding.startEditTv.setRoundedBackground(
            floatArrayOf(
                6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx(),
                6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx()
            ),
            ContextCompat.getColor(this, R.color.blue)
        )
        binding.editSaveTv.setRoundedBackground(
            floatArrayOf(
                0.dpToPx(), 0.dpToPx(), 6.dpToPx(), 6.dpToPx(),
                6.dpToPx(), 6.dpToPx(), 0.dpToPx(), 0.dpToPx()
            ),
            ContextCompat.getColor(this, R.color.blue)
        )
        binding.limitCommitTv.setRoundedBackground(
            floatArrayOf(
                6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx(),
                6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx()
            ),
            ContextCompat.getColor(this, R.color.blue)
        )
        binding.connectDeviceTv.setRoundedBackground(
            floatArrayOf(
                4.dpToPx(), 4.dpToPx(), 4.dpToPx(), 4.dpToPx(),
                4.dpToPx(), 4.dpToPx(), 4.dpToPx(), 4.dpToPx()
            ),
            Color.parseColor("#CC000000")
        )
        binding.sequenceZoomLl.setRoundedBackground(
            floatArrayOf(
                6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx(),
                6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx()
            ),
            Color.parseColor("#6695A1C9")
        )
        binding.playSheetIv.setRoundedBackground(
            floatArrayOf(
                6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx(),
                6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx()
            ),
            ContextCompat.getColor(this, R.color.yellow)
        )
        // Shows the connection state at creation; deviceListener keeps it current after that.
        binding.optionLl.background =
            ContextCompat.getDrawable(
                this,
                if (DeviceManager.isDeviceConnected) R.drawable.icon_play_setting_connected_bg else R.drawable.icon_play_setting_bg
            )
        // Finger mode shows the hand panels, the progress bar and the practice button. Limit mode
        // shows the limit buttons, listen playback and the commit button.
        if (editType == 0) {
            binding.sheetLimitLl.visibility = View.GONE
            binding.listenFl.visibility = View.GONE
            binding.limitCommitTv.visibility = View.INVISIBLE
            binding.optionLl.visibility = View.VISIBLE
            binding.progressRl.visibility = View.VISIBLE
            binding.fingerLeft.visibility = View.VISIBLE
            binding.fingerRight.visibility = View.VISIBLE

            binding.playSheetIv.visibility = View.VISIBLE
        } else {
            binding.sheetLimitLl.visibility = View.VISIBLE
            binding.listenFl.visibility = View.VISIBLE
            binding.limitCommitTv.visibility = View.VISIBLE
            binding.optionLl.visibility = View.GONE
            binding.progressRl.visibility = View.GONE
            binding.fingerLeft.visibility = View.GONE
            binding.fingerRight.visibility = View.GONE
            binding.playSheetIv.visibility = View.GONE

            binding.sentenceTv.setRoundedBackground(
                floatArrayOf(
                    6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx(),
                    6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx()
                ),
                ContextCompat.getColor(this, R.color.itemBackground)
            )
            binding.paragraphTv.setRoundedBackground(
                floatArrayOf(
                    6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx(),
                    6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx()
                ),
                ContextCompat.getColor(this, R.color.itemBackground)
            )
            binding.pieceTv.setRoundedBackground(
                floatArrayOf(
                    6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx(),
                    6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx()
                ),
                ContextCompat.getColor(this, R.color.itemBackground)
            )
            // The limit buttons start dimmed and disabled until a note is selected.
            setNoteStyle(false);
        }

        // The onRenderReady callback in setupListeners hides this loading cover.
        binding.emptyView.visibility = View.VISIBLE
        binding.emptyView.showLoading()
        binding.emptyView.setLoadingText("")
        binding.editPlayerView.visibility = View.GONE
        // Both listen progress views take ticks from setOnListeningTick on a scale of 100.
        binding.listenPv.setMax(100)
        binding.fingerEditListenPv.setMax(100)

        setupListeners()
    }


    /**
     * Runs inside binding.run, so bare view names here mean binding views.
     */
    private fun setupListeners() = binding.run {
        backIv.setOnClickListener {
            finish()
        }
        // Picking a left finger clears the right panel and writes the finger to the selected note,
        // even when the button is unchecked. Only a checked button updates the values that are
        // auto-applied. Unchecking turns auto-apply off but keeps the last values.
        this.fingerLeft.setOnFingerItemClickListener { value, hand, checked ->
            binding.fingerRight.resetFinger()
            if (checked) {
                lastFingerValue = value
                lastHandValue = hand
            }
            isAutoFingerChecked = checked;

            previousTouchPoint?.let {
                it.finger = value
                it.hand = hand
                binding.editPlayerView.updateNote(it)
            }
        }
        fingerRight.setOnFingerItemClickListener { value, hand, checked ->
            fingerLeft.resetFinger()
            // Right-hand fingers are numbered after the five left-hand ones
            if (checked) {
                // For example, right-hand value 2 is stored and written to the note as 7.
                lastFingerValue = value + 5
                lastHandValue = hand
            }

            isAutoFingerChecked = checked;
            previousTouchPoint?.let {
                it.finger = value + 5
                it.hand = hand
                binding.editPlayerView.updateNote(it)
            }
        }
        settingIv.setOnClickListener {
            pickMenu.show()
        }
        // Opens piano settings when a device is connected and the connection screen otherwise.
        // Both use slide transitions.
        pianoConnectIv.setOnClickListener {

            val arouterPath =
                if (DeviceManager.isDeviceConnected) "/xhpiano/PianoSetting" else "/xhpiano/ConnectInstant"
            ARouter.getInstance().build(arouterPath)
                .withTransition(R.anim.slide_bottom_up, R.anim.slide_up_bottom)
                .navigation(
                    this@EditSheetFingerActivity,
                    ActivityResultCallback()
                )
        }
        // Loads the sheet again with the "edit" flag. isEditing makes the success handler store
        // this sheet id and enter edit mode.
        startEditTv.setOnClickListener {
            loadingDialog.show()
            viewModel.loadBeginEditStaff(staffId, "edit")
            isEditing = true
        }
        // Narrow lowers zoomLevel toward 0 and enlarge raises it toward 2.
        narrowIv.setOnClickListener {
            changeSpeed(false)
        }
        enlargeIv.setOnClickListener {
            changeSpeed(true)
        }
        // Stored marks load at most once. After that, isInSubmit stays true for the life of the
        // activity.
        editPlayerView.setOnRenderReady {
            if (!isInSubmit) {
                viewModel.loadDbEditEvents(staffId, user?.id ?: "")
                isInSubmit = true
            }

            emptyView.visibility = View.GONE
            emptyView.hideLoading()
        }
        // In finger mode, selecting a note enables both panels and applies the remembered finger
        // if auto-apply is on. During practice it calls playFingerPractice with the running hand,
        // which ends the practice because isinPlaying is true.
        editPlayerView.setOnNoteSelectedListener {
            if (editType == 0) {
                fingerLeft.setEditEnable(true)
                fingerRight.setEditEnable(true)
                previousTouchPoint = it
                if (isAutoFingerChecked) {
                    it.finger = lastFingerValue
                    it.hand = lastHandValue
                    binding.editPlayerView.updateNote(it)
                }
                if (isinPlaying) {
                    playFingerPractice(playHandType)
                }
            } else {
                // In limit mode, selecting a note highlights the button that matches its current
                // limit.
                setNoteStyle(true, it)
                limitNote = it
            }
        }
        // Runs for each marking change. Progress is the share of marked notes in the list; for
        // example, 3 of 4 gives 0.75, shown as 75.
        editPlayerView.setOnNoteMarkedListener { list, noteItem ->
            if (!isInternal && !isSetNoteLimit) {
                saveNoteToDb(noteItem)
                binding.editPlayerView.setFingerForEvent(noteItem.eventIndex, noteItem.finger)
            }
            isSetNoteLimit = false
            val total = list.size
            val marked = list.count { it.marked }
            noteCount = total
            fingerCount = marked
            updateProgress(
                (BigDecimal(marked).divide(BigDecimal(total), 2, BigDecimal.ROUND_HALF_DOWN)
                    .toFloat() * 100).toInt()
            )
        }
        // Does nothing while noteCount is 0. At 85% or more it submits the encrypted JSON; below
        // that it only syncs the counts.
        editSaveTv.setOnClickListener {
            if (noteCount > 0) {
                if (canShowSaveMenu) {
                    loadingDialog.show()
                    viewModel.staffEditCommit(staffId, buildEditDataJson(), editType)
                } else {
                    loadingDialog.show()
                    viewModel.syncEditState(staffId, noteCount, fingerCount)
                }
            }
        }
        // Both listen buttons toggle the same playback. isPlayingNote changes only through the
        // listen start and stop callbacks below.
        listenFl.setOnClickListener {
            if (isPlayingNote) {
                binding.editPlayerView.stopPlayback()
            } else {
                binding.editPlayerView.startPlayback()
            }
        }
        fingerEditListenFl.setOnClickListener {
            if (isPlayingNote) {
                binding.editPlayerView.stopPlayback()
            } else {
                binding.editPlayerView.startPlayback()
            }
        }
        // While listening, the progress views replace the listen icons and the practice button is
        // disabled.
        editPlayerView.setOnListenStart {
            listenIv.visibility = View.GONE
            listenPv.visibility = View.VISIBLE
            fingerEditListenIv.visibility = View.GONE
            fingerEditListenPv.visibility = View.VISIBLE
            stateTitleTv.visibility = View.VISIBLE
            isPlayingNote = true
            binding.playSheetIv.setEnabled(false)
        }
        editPlayerView.setOnListenStop {
            listenIv.visibility = View.VISIBLE
            listenPv.visibility = View.GONE
            fingerEditListenIv.visibility = View.VISIBLE
            fingerEditListenPv.visibility = View.GONE
            stateTitleTv.visibility = View.GONE
            isPlayingNote = false
            binding.playSheetIv.setEnabled(true)
        }

        playSheetIv.setOnClickListener {
            playFingerPractice(PlayHand.all)
        }
        // When playback stops, practice starts again for the hand of the last successful practice.
        editPlayerView.setOnPlayStop {
            editPlayerView.startPractice(playHandType)
        }
        editPlayerView.setOnListeningTick { tickTime ->
            listenPv.setProgress(tickTime)
            fingerEditListenPv.setProgress(tickTime)
        }
        // Each hand's play button starts or stops practice for that hand alone.
        fingerLeft.setOnFilterHandPlayClickListener {
            playFingerPractice(PlayHand.left)
        }
        fingerRight.setOnFilterHandPlayClickListener {
            playFingerPractice(PlayHand.right)
        }
        // Sentence, paragraph and piece map to limit levels 1, 2 and 3.
        sentenceTv.setOnClickListener {
            setLimit(1)
        }
        paragraphTv.setOnClickListener {
            setLimit(2)
        }
        pieceTv.setOnClickListener {
            setLimit(3)
        }
        // If any note in the view has a limit, the menu computes from those notes. Otherwise it
        // loads the server limits if they have arrived, and with neither it shows whatever it
        // already holds.
        showSheetLimitIv.setOnClickListener {
            limitMenu.show()
            val notes = binding.editPlayerView.markedNoteList
            if (notes.any { it.limit > 0 }) {
                limitMenu.computeLimits(notes)
            } else {
                noteLimitData?.let { limits ->
                    limitMenu.loadNoteLimits(limits)
                }
            }
        }
        limitCommitTv.setOnClickListener {
            loadingDialog.show()
            viewModel.staffEditCommit(staffId, buildEditDataJson(), editType)
        }
    }

    /**
     * Toggles practice. When connected and idle, it starts practice, and only the success callback
     * opens the tools and sets playHandType and isinPlaying. When connected and playing, it closes
     * the tools, resets playback and resets the device. When not connected and playing, it closes
     * without a device reset. When not connected and idle, it flashes the connect tip.
     */
    private fun playFingerPractice(hand: PlayHand = PlayHand.all) {
        if (DeviceManager.isDeviceConnected) {
            if (!isinPlaying) {
                binding.editPlayerView.startPractice(hand, {
                    setEditTools(open = true, lastType = hand)
                    playHandType = hand
                    isinPlaying = true
                }, {
                    // Runs when startPractice calls its second callback, and shows this fixed
                    // message as a toast.
                    showToastText("试弹错误，请先标记相应指法")
                })
            } else {
                setEditTools(open = false, lastType = hand)
                binding.editPlayerView.resetPlayback()
                isinPlaying = false
                PPDeviceHolder.device().resetAll()
            }
        } else {
            if (isinPlaying) {
                setEditTools(open = false, lastType = hand)
                binding.editPlayerView.resetPlayback()
                isinPlaying = false
            } else {
                // The tip hides 500 ms after its animation ends.
                binding.connectDeviceTv.visibility = View.VISIBLE
                val anim =
                    AnimationUtils.loadAnimation(this, R.anim.anim_connection_device_tip)
                anim.setAnimationCallbacks(onEnd = {
                    binding.connectDeviceTv.postDelayed({
                        binding.connectDeviceTv.visibility =
                            View.GONE
                    }, 500)
                })
                binding.connectDeviceTv.startAnimation(anim)
            }

        }
    }

    /**
     * Choosing the level a note already has clears it: limit 0, removal from the view, an update
     * to the stored row, and a flag that stops the next marked callback from saving. For example,
     * a note at level 2 is cleared by paragraph and moved to level 3 by piece. With no note
     * selected, it does nothing.
     */
    private fun setLimit(limit: Int) {
        val note = this.limitNote ?: return
        if (limit != note.limit) {
            note.limit = limit
            binding.editPlayerView.insertNote(note)
            setNoteStyle(true, note)
        } else {
            note.limit = 0
            binding.editPlayerView.deleteNote(note)
            updateNoteInDb(note)
            setNoteStyle(true, note)
            isSetNoteLimit = true
        }
    }

    /**
     * Asks the view model to delete the stored edit events for this sheet.
     */
    fun updateEditTimes() {
        viewModel.deleteEditEvents(staffId)
    }

    /**
     * Builds a local row from the note. A missing user or sheet gives "", and a missing hand gives
     * ordinal 0. The row is passed to updateEventNote, while saveNoteToDb passes the same kind of
     * row to saveEventNote.
     */
    private fun updateNoteInDb(position: NotePosition) {
        val entity = EventNoteInfoEntity(
            user?.id ?: "",
            staffId,
            sheet?.id ?: "",
            position.eventIndex,
            position.note,
            position.finger,
            position.hand?.ordinal ?: 0,
            position.limit
        )
        viewModel.updateEventNote(entity)
    }

    /**
     * Builds the same row as updateNoteInDb and sends it to saveEventNote, which runs for each new
     * mark outside internal mode.
     */
    private fun saveNoteToDb(position: NotePosition) {
        val entity = EventNoteInfoEntity(
            user?.id ?: "",
            staffId,
            sheet?.id ?: "",
            position.eventIndex,
            position.note,
            position.finger,
            position.hand?.ordinal ?: 0,
            position.limit
        )
        viewModel.saveEventNote(entity)
    }


    /**
     * open = true runs when practice starts. It slides the practising hand's panel sideways by its
     * width, slides the other panel away, hides zoom and the practice button, and disables save
     * and both listen buttons. open = false runs the reverse and resets the device.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private fun setEditTools(open: Boolean, lastType: PlayHand = PlayHand.all) {
        if (open) {
            when (lastType) {
                PlayHand.left -> {
                    binding.fingerLeft.animateProperty(
                        binding.fingerLeft,
                        "translationX",
                        floatArrayOf(0f, -binding.fingerLeft.fingerViewWidth),
                        500L
                    )
                    binding.fingerRight.slideView(0f, 1f, 500L) {
                        binding.fingerRight.visibility = View.GONE
                    }
                    binding.playSheetIv.fadeView(1f, 0f, 300L) {
                        binding.playSheetIv.visibility = View.GONE
                    }
                    // toggleEdit runs for a single hand on both open and close, so each start has
                    // a matching end for the same panel.
                    binding.fingerLeft.toggleEdit()
                }

                PlayHand.right -> {
                    binding.fingerRight.animateProperty(
                        binding.fingerRight,
                        "translationX",
                        floatArrayOf(0f, binding.fingerRight.fingerViewWidth),
                        500L
                    )
                    binding.fingerLeft.slideView(0f, -1f, 500L) {
                        binding.fingerLeft.visibility = View.GONE
                    }
                    binding.playSheetIv.fadeView(1f, 0f, 300L) {
                        binding.playSheetIv.visibility = View.GONE
                    }
                    binding.fingerRight.toggleEdit()
                }

                else -> {
                    // For both hands, both panels slide away and the practice button is not faded.
                    binding.fingerLeft.slideView(0f, -1f, 500L) {
                        binding.fingerLeft.visibility = View.GONE
                    }
                    binding.fingerRight.slideView(0f, 1f, 500L) {
                        binding.fingerRight.visibility = View.GONE
                    }

                }
            }

            binding.sequenceZoomLl.slideView(0f, 1f, 500L) {
                binding.sequenceZoomLl.visibility = View.GONE
            }
            binding.startStateIv.setImageResource(R.drawable.icon_edit_stop)
            binding.editSaveTv.setRoundedBackground(
                floatArrayOf(
                    0.dpToPx(), 0.dpToPx(), 6.dpToPx(), 6.dpToPx(),
                    6.dpToPx(), 6.dpToPx(), 0.dpToPx(), 0.dpToPx()
                ),
                ContextCompat.getColor(this, R.color.blue_disable)
            )
            binding.editSaveTv.setTextColor(ContextCompat.getColor(this, R.color.white_disable))
            binding.editProgressTv.setTextColor(ContextCompat.getColor(this, R.color.white_disable))

            binding.editSaveTv.isEnabled = false
            binding.listenFl.isEnabled = false
            binding.fingerEditListenFl.isEnabled = false

        } else {
            when (lastType) {
                PlayHand.left -> {
                    binding.fingerLeft.animateProperty(
                        binding.fingerLeft,
                        "translationX",
                        floatArrayOf(-binding.fingerLeft.fingerViewWidth, 0f),
                        500L
                    )
                    binding.fingerRight.visibility = View.VISIBLE
                    binding.fingerRight.slideView(1f, 0f, 500L)
                    binding.playSheetIv.fadeView(0f, 1f, 300L) {
                        // The practice button comes back only in finger mode.
                        if (editType == 0)
                            binding.playSheetIv.visibility = View.VISIBLE
                    }
                    binding.fingerLeft.toggleEdit()
                }

                PlayHand.right -> {
                    binding.fingerRight.animateProperty(
                        binding.fingerRight,
                        "translationX",
                        floatArrayOf(binding.fingerRight.fingerViewWidth, 0f),
                        500L
                    )
                    binding.fingerLeft.visibility = View.VISIBLE
                    binding.fingerLeft.slideView(-1f, 0f, 500L)
                    binding.playSheetIv.fadeView(0f, 1f, 300L) {
                        if (editType == 0)
                            binding.playSheetIv.visibility = View.VISIBLE
                    }
                    binding.fingerRight.toggleEdit()
                }

                else -> {
                    binding.fingerLeft.visibility = View.VISIBLE
                    binding.fingerLeft.slideView(-1f, 0f, 500L)
                    binding.fingerRight.visibility = View.VISIBLE
                    binding.fingerRight.slideView(1f, 0f, 500L)
                }
            }

            binding.sequenceZoomLl.visibility = View.VISIBLE
            binding.sequenceZoomLl.slideView(1f, 0f, 500L)
            binding.startStateIv.setImageResource(R.drawable.icon_edit_start)
            binding.editSaveTv.setRoundedBackground(
                floatArrayOf(
                    0.dpToPx(), 0.dpToPx(), 6.dpToPx(), 6.dpToPx(),
                    6.dpToPx(), 6.dpToPx(), 0.dpToPx(), 0.dpToPx()
                ),
                ContextCompat.getColor(this, R.color.blue)
            )
            binding.editSaveTv.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.editProgressTv.setTextColor(ContextCompat.getColor(this, R.color.white))

            // Restores the progress bar drawable when practice ends.
            binding.editPb.progressDrawable =
                getDrawable(R.drawable.layer_sheet_edit_progress_bar)
            binding.editSaveTv.isEnabled = true
            binding.listenFl.isEnabled = true
            binding.fingerEditListenFl.isEnabled = true
            PPDeviceHolder.device().resetAll()
        }
    }

    /**
     * Returns "" when the view has no marks. Otherwise it serializes sheet data and every tempo
     * and metronome event, plus each note event that has a matching mark, then encrypts the JSON
     * with AesUtil.
     */
    private fun buildEditDataJson(): String {
        val marks = binding.editPlayerView.markedNoteList
        if (marks.isNullOrEmpty()) {
            return ""
        }
        val rightMarks = marks.asSequence()
            .filter { mark -> mark.hand == PlayHand.right }
            .toList()

        // Right-hand range example: marks at 60, 72 and 65 give 60 to 72. With no right-hand
        // marks, both bounds are 0.
        var maxNote = rightMarks.firstOrNull()?.note ?: 0
        var minNote = maxNote
        for (i in rightMarks) {
            if (maxNote < i.note) maxNote = i.note
        }
        for (i in rightMarks) {
            if (minNote > i.note) minNote = i.note
        }
        rightMin = minNote
        rightMax = maxNote
        // Limit mode reports every note as counted.
        if (editType == 1) {
            fingerCount = noteCount
        }

        val pe = JsonObject()
        pe.addProperty("sheet_id", sheet?.id)
        // note_low and note_high come from updateMinMaxNote over all note events, not from the
        // marks.
        pe.addProperty("note_low", this.minNote)
        pe.addProperty("note_high", this.maxNote)
        pe.addProperty("right_note_low", rightMin)
        pe.addProperty("right_note_high", rightMax)
        pe.addProperty("note_count", noteCount)
        pe.addProperty("finger_note_count", fingerCount)
        pe.addProperty("level1_sum", 1)
        pe.addProperty("level2_sum", 1)
        pe.addProperty("level3_sum", 1)
        pe.addProperty("tempo", sheet?.tempo)
        pe.addProperty("timebase", sheet?.timebase)
        val ports = JsonArray()
        // The last event's tick; with no events the property is added as JSON null.
        pe.addProperty("total_tick", eventList?.lastOrNull()?.tick)

        // Note events take their index in the full list as their id, and other events take -1. For
        // example, [tempo, note, note] gives -1, 1, 2. Matching a mark relies on the mark carrying
        // the same index.
        eventList?.forEachIndexed { i, e ->
            if (e.type == "note") e.eventId = i else e.eventId = -1
        }
        eventList?.forEach {
            val rs = JsonObject()
            when (it.type) {

                "tempo" -> {
                    rs.addProperty("type", it.type)
                    rs.addProperty("tick", it.tick)
                    rs.addProperty("tempo", it.tempo)
                    ports.add(rs)
                }

                "metronome" -> {
                    rs.addProperty("type", it.type)
                    rs.addProperty("tick", it.tick)
                    rs.addProperty("v", it.v)
                    ports.add(rs)
                }

                "note" -> {
                    // A note event with no matching mark is skipped; return@forEach moves on to
                    // the next event.
                    val point =
                        marks.find { points -> points.eventId == it.eventId }
                            ?: return@forEach
                    rs.addProperty("velocity", it.velocity)
                    rs.addProperty("duration", it.duration)
                    // Limit-mode example: finger 3 with limit 2 is sent as 3 + 32 = 35.
                    if (editType == 0) rs.addProperty("ef", point.finger) else rs.addProperty(
                        "ef",
                        point.finger + getLimitOffset(point.limit)
                    )
                    rs.addProperty("type", it.type)
                    rs.addProperty("note", it.note)
                    rs.addProperty("tick", it.tick)
                    ports.add(rs)
                }
            }
        }
        // raw is added only when an event list exists.
        if (eventList != null) {
            pe.add("raw", ports)
        }
        return AesUtil.encrypt(pe.toString())
    }

    // The limit level is encoded into the submitted finger value
    private fun getLimitOffset(limit: Int): Int {
        // Levels 1, 2 and 3 map to 16, 32 and 48, and any other level, including 0, adds nothing.
        when (limit) {
            1 -> return 16
            2 -> return 32
            3 -> return 48
        }
        return 0
    }


    /**
     * toSlow = true raises zoomLevel and false lowers it, clamped to 0 to 2; the label follows the
     * level. For example, enlarging from 0 to 1 fades out the practice button, going to 2 fades
     * nothing, and returning to 0 fades it back in finger mode.
     */
    @SuppressLint("SetTextI18n")
    private fun changeSpeed(toSlow: Boolean) {
        if (!toSlow) {
            if (zoomLevel > 0) {
                zoomLevel--
                binding.editPlayerView.updateSpeed(zoomLevel)
            }
        } else {
            if (zoomLevel < 2) {
                zoomLevel++
                binding.editPlayerView.updateSpeed(zoomLevel)
            }
        }
        when (zoomLevel) {
            0 -> {
                binding.proportionTv.text = "100%"
            }

            1 -> {
                binding.proportionTv.text = "200%"
            }

            2 -> {
                binding.proportionTv.text = "300%"
            }

        }
        if (fullScreen != (zoomLevel == 0)) {
            fullScreen = zoomLevel == 0
            if (zoomLevel > 0) {
                binding.playSheetIv.fadeView(1f, 0f, 300L) {
                    binding.playSheetIv.visibility = View.GONE
                }
            } else {
                binding.playSheetIv.fadeView(0f, 1f, 300L) {
                    if (editType == 0) binding.playSheetIv.visibility = View.VISIBLE
                }
            }
        }
        // In internal mode, the hand-play buttons work only at zoom 0.
        if (isInternal) {
            binding.fingerLeft.setEnablePlay(zoomLevel == 0)
            binding.fingerRight.setEnablePlay(zoomLevel == 0)
        }
    }

    /**
     * Stops playback, resets the device and removes the listener that initData registered.
     */
    override fun onDestroy() {
        super.onDestroy()
        loadingDialog.dismiss()
        binding.editPlayerView.stopPlayback()
        PPDeviceHolder.device().resetAll()
        DeviceManager.removeOnDeviceConnectStateListener(deviceListener)
    }


    /**
     * Only "note" events count. A null or empty list leaves the previous range and noteCount
     * unchanged. For example, notes 48, 72 and 60 give min 48, max 72 and count 3.
     */
    private fun updateMinMaxNote(notes: List<EditSheetEvent>?) {
        if (notes.isNullOrEmpty()) return
        val validNotes = notes.filter { event -> event.type == "note" }
        var maxNote = validNotes[0].note
        for (i in validNotes) {
            if (maxNote < i.note) {
                maxNote = i.note
            }
        }
        var minNote = validNotes[0].note
        for (i in validNotes) {
            if (minNote > i.note) {
                minNote = i.note
            }
        }
        this.maxNote = maxNote
        this.minNote = minNote
        noteCount = validNotes.size
    }

    /**
     * The label shows the raw value. Once the value reaches 85, the button text switches to
     * submit, and nothing here switches it back. In finger mode, counts sync on multiples of 5
     * from 5 to 95, but not twice in a row for the same value; 45 syncs, 47 does not, and a second
     * 45 does not.
     */
    @SuppressLint("SetTextI18n")
    private fun updateProgress(progress: Int) {
        // Any non-zero progress is shown as at least 10 on the bar
        binding.editPb.progress = if (progress == 0) progress else max(10, progress)
        binding.editProgressTv.text = "${getString(R.string.edit_progress).format(progress)}%"
        canShowSaveMenu = progress >= 85
        if (canShowSaveMenu) {
            binding.editSaveTv.setText(R.string.edit_submit)
        }
        if (progress > 0 && progress % 5 == 0 && lastProgress != progress && editType == 0 && progress < 100) {
            viewModel.syncEditState(staffId, noteCount, fingerCount)
            lastProgress = progress
        }
    }

    /**
     * Last progress value that triggered a sync. It starts at 0, which the sync check excludes
     * anyway.
     */
    private var lastProgress = 0

    /**
     * true enables the zoom controls and editor mode in the player, and in finger mode shows the
     * practice button. false hides that button, dims and disables zoom, and turns off hand play,
     * without calling setEditorMode(false).
     */
    @SuppressLint("SetTextI18n")
    private fun setEditMode(start: Boolean) {
        if (start) {
            binding.editProgressLl.visibility = View.VISIBLE
            binding.startEditTv.visibility = View.GONE
            if (editType == 0) {
                binding.playSheetIv.visibility = View.VISIBLE
            }
            binding.sequenceZoomLl.setRoundedBackground(
                floatArrayOf(
                    6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx(),
                    6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx()
                ),
                Color.parseColor("#6695A1C9")
            )
            binding.narrowIv.setImageResource(R.drawable.icon_edit_narrow)
            binding.enlargeIv.setImageResource(R.drawable.icon_edit_enlarge)
            binding.proportionTv.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.narrowIv.setEnabled(true)
            binding.enlargeIv.setEnabled(true)
            binding.editPlayerView.setEditorMode(true)
            if (isInternal) {
                binding.fingerLeft.setEnablePlay(zoomLevel == 0)
                binding.fingerRight.setEnablePlay(zoomLevel == 0)
            }
        } else {
            binding.editProgressLl.visibility = View.GONE
            binding.startEditTv.visibility = View.VISIBLE
            binding.playSheetIv.visibility = View.GONE
            binding.sequenceZoomLl.setRoundedBackground(
                floatArrayOf(
                    6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx(),
                    6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx()
                ),
                Color.parseColor("#2995A1C9")
            )
            binding.narrowIv.setImageResource(R.drawable.icon_edit_narrow_disable)
            binding.enlargeIv.setImageResource(R.drawable.icon_edit_enlarge_disable)
            binding.proportionTv.setTextColor(ContextCompat.getColor(this, R.color.white_disable))
            binding.narrowIv.setEnabled(false)
            binding.enlargeIv.setEnabled(false)
            binding.fingerLeft.setEnablePlay(false)
            binding.fingerRight.setEnablePlay(false)
        }
    }

    /**
     * exported sets whether the three limit buttons are enabled, at alpha 1 versus 0.4. With a
     * note, the button for its limit (1, 2 or 3) gets a highlight fill and text color, and any
     * other limit resets all three. With no note, colors are left as they were.
     */
    private fun setNoteStyle(
        exported: Boolean,
        previousTouchPoint: NotePosition? = null
    ) {
        binding.sentenceTv.alpha = if (exported) 1f else 0.4f
        binding.paragraphTv.alpha = if (exported) 1f else 0.4f
        binding.pieceTv.alpha = if (exported) 1f else 0.4f

        binding.sentenceTv.isEnabled = exported
        binding.paragraphTv.isEnabled = exported
        binding.pieceTv.isEnabled = exported
        previousTouchPoint?.let {
            when (it.limit) {
                1 -> {
                    binding.sentenceTv.setRoundedBackground(
                        floatArrayOf(
                            6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx(),
                            6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx()
                        ),
                        Color.parseColor("#FFE758")
                    )
                    binding.paragraphTv.setRoundedBackground(
                        floatArrayOf(
                            6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx(),
                            6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx()
                        ),
                        Color.parseColor("#364871")
                    )
                    binding.pieceTv.setRoundedBackground(
                        floatArrayOf(
                            6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx(),
                            6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx()
                        ),
                        Color.parseColor("#364871")
                    )
                    binding.sentenceTv.setTextColor(ContextCompat.getColor(this, R.color.infoBackground))
                    binding.paragraphTv.setTextColor(ContextCompat.getColor(this, R.color.textColorC9))
                    binding.pieceTv.setTextColor(ContextCompat.getColor(this, R.color.textColorC9))
                }

                2 -> {
                    binding.sentenceTv.setRoundedBackground(
                        floatArrayOf(
                            6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx(),
                            6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx()
                        ),
                        Color.parseColor("#364871")
                    )
                    binding.paragraphTv.setRoundedBackground(
                        floatArrayOf(
                            6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx(),
                            6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx()
                        ),
                        Color.parseColor("#7EE756")
                    )
                    binding.pieceTv.setRoundedBackground(
                        floatArrayOf(
                            6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx(),
                            6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx()
                        ),
                        Color.parseColor("#364871")
                    )
                    binding.sentenceTv.setTextColor(ContextCompat.getColor(this, R.color.textColorC9))
                    binding.paragraphTv.setTextColor(ContextCompat.getColor(this, R.color.infoBackground))
                    binding.pieceTv.setTextColor(ContextCompat.getColor(this, R.color.textColorC9))
                }

                3 -> {
                    binding.sentenceTv.setRoundedBackground(
                        floatArrayOf(
                            6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx(),
                            6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx()
                        ),
                        Color.parseColor("#364871")
                    )
                    binding.paragraphTv.setRoundedBackground(
                        floatArrayOf(
                            6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx(),
                            6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx()
                        ),
                        Color.parseColor("#364871")
                    )
                    binding.pieceTv.setRoundedBackground(
                        floatArrayOf(
                            6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx(),
                            6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx()
                        ),
                        Color.parseColor("#D7DDEF")
                    )
                    binding.sentenceTv.setTextColor(ContextCompat.getColor(this, R.color.textColorC9))
                    binding.paragraphTv.setTextColor(ContextCompat.getColor(this, R.color.textColorC9))
                    binding.pieceTv.setTextColor(ContextCompat.getColor(this, R.color.infoBackground))
                }

                else -> {
                    binding.sentenceTv.setRoundedBackground(
                        floatArrayOf(
                            6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx(),
                            6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx()
                        ),
                        Color.parseColor("#364871")
                    )
                    binding.paragraphTv.setRoundedBackground(
                        floatArrayOf(
                            6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx(),
                            6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx()
                        ),
                        Color.parseColor("#364871")
                    )
                    binding.pieceTv.setRoundedBackground(
                        floatArrayOf(
                            6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx(),
                            6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx()
                        ),
                        Color.parseColor("#364871")
                    )
                    binding.sentenceTv.setTextColor(ContextCompat.getColor(this, R.color.textColorC9))
                    binding.paragraphTv.setTextColor(ContextCompat.getColor(this, R.color.textColorC9))
                    binding.pieceTv.setTextColor(ContextCompat.getColor(this, R.color.textColorC9))
                }
            }
        }
    }

}
