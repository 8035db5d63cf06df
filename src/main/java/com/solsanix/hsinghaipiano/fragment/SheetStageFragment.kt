/*
 * Shows the practice stages of one sheet and opens a player for the item the user picks. initData
 * asks SheetViewModel for play progress, and the playProgress observer feeds applyPlayProgress.
 * That method fills the stage list and the vertical pager with at most the first two stages, then
 * restores the saved stage and may request stave progress, which applyStaveProgress merges back
 * into the stored progress. Event handlers and device connect or disconnect callbacks reload data,
 * but only while readyForPlay is set; that flag turns on after each progress result and off when
 * such a reload starts. openStageItem checks, in order, the keyboard prompt, the device connection
 * for notation items and the VIP flag before it replaces fragment_cv with a PianoPlayerFragment,
 * and reopenStageItem can open the remembered item again.
 */
package com.solsanix.hsinghaipiano.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import animation.dpToPx
import animation.runIfAttached
import animation.setRoundedBackground
import animation.showFragmentToastResource
import animation.showFragmentToastText
import com.alibaba.android.arouter.launcher.ARouter
import app.dialog.PianoPromptDialog
import app.dialog.SheetMenuDialog
import app.util.AesUtil
import app.util.SettingsStore
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.adapter.HandStageAdapter
import com.solsanix.hsinghaipiano.adapter.PlayerPagerStageAdapter
import com.solsanix.hsinghaipiano.databinding.FragmentSheetStageBinding
import com.solsanix.hsinghaipiano.event.SheetEvent
import com.solsanix.hsinghaipiano.event.ViewEvent
import com.solsanix.hsinghaipiano.midi.device.DeviceManager
import com.solsanix.hsinghaipiano.midi.device.PPDevice
import com.solsanix.hsinghaipiano.midi.device.PPDeviceHolder
import com.solsanix.hsinghaipiano.midi.entity.getDeviceInfo
import com.solsanix.hsinghaipiano.midi.listener.OnDeviceConnectStateListener
import com.solsanix.hsinghaipiano.model.SheetViewModel
import com.solsanix.hsinghaipiano.pojo.PlayProgressBean
import com.solsanix.hsinghaipiano.pojo.Result
import com.solsanix.hsinghaipiano.pojo.StageItem
import com.solsanix.hsinghaipiano.pojo.StaveProgressBean
import listener.OnStageListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.getViewModel
import app.router.ActivityResultCallback

/** 播放进度（阶段列表） */
class SheetStageFragment : BaseVMFragment<SheetViewModel, FragmentSheetStageBinding>(), OnStageListener {

    /**
     * The item last opened or reported by the pager, kept so reopenStageItem can open it again;
     * applyPlayProgress swaps it for the matching object from freshly loaded data.
     */
    @JvmField
    var currentStageItem: StageItem? = null

    /**
     * Set to true whenever a reload starts and back to false once applyStaveProgress has merged
     * stave data.
     */
    private var staveLoading: Boolean = false

    /**
     * Holds the last successful result that had at least one stage; empty results leave the
     * previous value in place.
     */
    private var playProgress: PlayProgressBean? = null

    /**
     * Set by STAGE_REFRESH_AND_REENTER and cleared by reopenStageItem on either of its branches.
     */
    @JvmField
    var reenterPending: Boolean = false

    // region Lifecycle Methods
    override fun initViews() {
        // Arguments are put by newInstance; a missing sheetId falls back to an empty string.
        sheetId = requireArguments()?.getString("sheetId","") ?: ""
        // This can stay null, because newInstance stores a nullable indicatorType.
        indicatorType = requireArguments()?.getString("indicatorType", "")
        // 初始化设备连接图标状态
        updateDeviceConnectionIcon()

        // 设置ViewPager引用并禁用用户滑动
        binding.stageViewpager.adapter = pagerStageAdapter
        // Swiping is disabled, so the page changes only in code, through a list click or
        // restoreStage; a limit of two keeps both displayed stages (at most two) alive.
        binding.stageViewpager.orientation = ViewPager2.ORIENTATION_VERTICAL
        binding.stageViewpager.isUserInputEnabled = false
        binding.stageViewpager.offscreenPageLimit = 2

        binding.stageViewpager.setRoundedBackground(
            floatArrayOf(
                20.dpToPx(),
                20.dpToPx(),
                0.dpToPx(),
                0.dpToPx(),
                0.dpToPx(),
                0.dpToPx(),
                0.dpToPx(),
                0.dpToPx()
            ),
            ContextCompat.getColor(requireContext(), R.color.infoBackground)
        )

        // 设置阶段列表适配器
        binding.handStageRecycler.adapter = handStageAdapter
        binding.handStageRecycler.layoutManager = LinearLayoutManager(requireContext())

        // The screen starts in its loading state until the first playProgress result switches
        // these visibilities.
        binding.emptyView.visibility = View.VISIBLE
        binding.playModeLayout.visibility = View.GONE
        binding.stageViewpager.visibility = View.GONE

        binding.emptyView.showLoading()

        // 添加设备连接状态监听器
        DeviceManager.addOnDeviceConnectStateListener(deviceStateListener)

        setupClickListeners()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing this keeps a recreated view from reopening an item from the previous view.
        currentStageItem = null
        PPDeviceHolder.device().resetAll()
        // 移除设备连接状态监听器
        DeviceManager.removeOnDeviceConnectStateListener(deviceStateListener)
    }

    /**
     * Null reports are ignored, so the last known item is kept.
     */
    override fun onCurrentItemChanged(item: StageItem?) {
        if (item != null) {
            currentStageItem = item
        }
    }

    /**
     * The bundle is not read; any refresh request performs a full reload.
     */
    override fun onRefreshRequested(data: Bundle?) {
        staveLoading = true
        initData()
    }

    override fun initData() {
        // The flag is written true only in onDeviceOpen, so the second argument is true until a
        // device has opened at least once.
        val alreadyConnected = SettingsStore.getInstance().get("already_Connected", false) as Boolean
        viewModel.loadPlayProgress(sheetId, !alreadyConnected, indicatorType)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentSheetStageBinding {
        return FragmentSheetStageBinding.inflate(inflater, container, false)
    }

    override fun createViewModel(): SheetViewModel {
        return getViewModel()
    }

    override fun initListeners() {
        // Success with an empty stage list still reveals the content views, but the stored
        // progress and the UI keep their old data. Either outcome sets readyForPlay, which allows
        // the next screen_play or device-triggered reload.
        viewModel.playProgress.observe(this) { result ->
            when (result) {
                is Result.Success -> {
                    if (result.data.stages?.isNotEmpty() == true) {
                        playProgress = result.data
                        binding.closeText.text = result.data.sheet?.title
                        applyPlayProgress(result.data)
                    }
                    binding.emptyView.visibility = View.GONE
                    binding.playModeLayout.visibility = View.VISIBLE
                    binding.stageViewpager.visibility = View.VISIBLE
                }
                is Result.Error -> {
                    binding.emptyView.visibility = View.VISIBLE
                    binding.playModeLayout.visibility = View.GONE
                    binding.stageViewpager.visibility = View.GONE
                    binding.emptyView.showError()
                }
            }
            readyForPlay = true
        }
        // Stave failures show the exception message as a toast and leave the rest of the screen
        // unchanged.
        viewModel.staveProgress.observe(this) { result ->
            when (result) {
                is Result.Success -> applyStaveProgress(result.data)
                is Result.Error -> showFragmentToastText(result.exception.message)
            }
        }
    }
    // endregion

    // region Event Handling
    // 事件处理方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(messageEvent: SheetEvent) {
        when (messageEvent.type) {
            SheetEvent.STAGE_REFRESH -> {
                // 接收到刷新事件时重新加载数据
                staveLoading = true
                initData()
            }
            // No new data is requested here; reopenStageItem reopens currentStageItem using the
            // progress already loaded.
            SheetEvent.STAGE_REFRESH_AND_REENTER -> {
                reenterPending = true
                staveLoading = true
                reopenStageItem()
            }
            // Forgetting the item means the next load does not rematch it and a later reenter has
            // nothing to reopen.
            SheetEvent.STAGE_NORMAL -> {
                currentStageItem = null
            }
            SheetEvent.CONTINUE_PLAY -> {
                currentStageItem = null
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(messageEvent: ViewEvent) {
        // The readyForPlay guard lets at most one such reload start per received result, so
        // repeated events do not stack requests.
        if ("screen_play" == messageEvent.msg && readyForPlay) {
            staveLoading = true
            initData()
            resumeOnConnect = true
            readyForPlay = false
        }
    }
    // endregion

    // region Setup Methods
    // 设置点击监听
    private fun setupClickListeners() {
        // 返回按钮点击事件
        binding.closeText.setOnClickListener {
            onBackClick(it)
        }
        binding.emptyView.setOnErrorReloadClick{
            onErrorRetry()
        }

        // 阶段列表项点击事件
        handStageAdapter.setItemClickListenerStrict { position, stageItem ->
            if(!stageItem.locked){
                // Locked items are ignored. Moving the pager lets the page callback, once
                // registered, sync the list through selectStage.
                binding.stageViewpager.currentItem = position
            }
        }

        // 页面适配器阶段点击事件
        pagerStageAdapter.setOnStageClickListener { item: StageItem ->
            openStageItem(item)
        }

        // 设备连接图标点击事件
        binding.pianoConnectIcon.setOnClickListener {
            onConnectClick(it)
        }

        // 设置图标点击事件
        binding.settingIcon.setOnClickListener {
            onConnectHintClick(it)
        }
    }
    // endregion

    // region Helper Methods
    // 处理返回按钮点击
    private fun onBackClick(view: View) {
        requireActivity().finish()
    }

    /**
     * Puts the screen back into the same loading state initViews sets before it reloads.
     */
    private fun onErrorRetry() {
        binding.emptyView.visibility = View.VISIBLE
        binding.playModeLayout.visibility = View.GONE
        binding.stageViewpager.visibility = View.GONE

        binding.emptyView.showLoading()

        initData()
    }

    // 处理连接按钮点击
    private fun onConnectClick(view: View) {
        // 根据设备连接状态执行不同操作
        val connectState = DeviceManager.isDeviceConnected
        // A connected device leads to the settings route, otherwise to the connect route; both use
        // the same slide transition.
        if (connectState) {
          ARouter.getInstance().build("/xhpiano/PianoSetting")
            .withTransition(
              R.anim.slide_bottom_up, R.anim.slide_up_bottom
            )
            .navigation(requireContext(), ActivityResultCallback())
        } else {
            // 跳转到连接页面
          ARouter.getInstance().build("/xhpiano/ConnectInstant")
            .withTransition(
              R.anim.slide_bottom_up, R.anim.slide_up_bottom
            )
            .navigation(requireContext(), ActivityResultCallback())
        }
    }

    // 处理设置图标点击
    private fun onConnectHintClick(view: View) {
      connectDialog.show()
    }

    // 处理五线谱点击
    private fun onNotationClick(item: StageItem, view: View) {
        openStageItem(item)
    }

    // 从节点恢复
    private fun restoreStage(progress: PlayProgressBean) {
        // ViewPager2 clamps an out-of-range index to its last page. Unregistering before
        // registering keeps repeated restores from adding the callback twice. On the first restore
        // the callback is not yet attached, so this jump does not call selectStage.
        binding.stageViewpager.currentItem = progress.stage
        binding.stageViewpager.unregisterOnPageChangeCallback(stagePageCallback)
        binding.stageViewpager.registerOnPageChangeCallback(stagePageCallback)
    }

    // 应用播放进度数据到UI
    private fun applyPlayProgress(data: PlayProgressBean){
        // 检查数据是否有效
        if (data.stages?.isNotEmpty() != true){
            return
        }

        // 设置stage和每条Item是否最后一条
        for (stageItem in data.stages) {
          if (stageItem.items != null) {
            for (itemsIndex in 0 until stageItem.items!!.size) {
              stageItem.items[itemsIndex].isLastStageItem =  (itemsIndex == stageItem.items.size - 1)
            }
          }
        }

        // The old item is matched by stage, cursor, title and topTitle. If several items match,
        // the last one wins; if none match, the old instance is kept.
        if (currentStageItem != null) {
          for (stageItem in data.stages) {
            // 检查 stageItem 是否有有效的 items 列表
            if (stageItem.items != null) {
              for (stageItemChild in stageItem.items) {
                if (stageItemChild.stage == currentStageItem?.stage
                  && stageItemChild.cursor == currentStageItem?.cursor
                  && stageItemChild.title == currentStageItem?.title
                  && stageItemChild.topTitle == currentStageItem?.topTitle
                ) {
                  currentStageItem = stageItemChild
                }
              }
            }
          }
        }

        // 更新五线谱分数
        if (data.staveMaxScore <= 0) {
            binding.staffScoreText.text = getString(R.string.notation_title)
        } else {
            binding.staffScoreText.text = data.staveMaxScore.toString()
        }
        // 处理阶段数据
        val list = data.stages.take(2)
        if (data.stage <= list.size - 1) {
            list[data.stage].checked = true
        } else {
            list[list.size - 1].checked = true
        }

        // 刷新阶段列表
        if (currentStage != data.stage) {
            handStageAdapter.clearItems()
            handStageAdapter.addItems(list)
            currentStage = data.stage
        }

        // 刷新阶段页面
        pagerStageAdapter.clearStages()
        pagerStageAdapter.addStages(list)

        // Posting delays the restore until the pager has taken the new pages.
        binding.stageViewpager.post{
            restoreStage(data)
        }

        // 更新五线谱显示
        if (data.sheet != null && data.sheet?.show_stave == 1) {
            binding.staffLayout.visibility = View.VISIBLE
            updateSheetState(data)
        } else {
            binding.staffLayout.visibility = View.GONE
        }
    }

    // 更新乐谱状态
    private fun updateSheetState(data: PlayProgressBean) {
        // The manufacturer id is null when no device info is available.
        val device = DeviceManager.getDeviceInfo()?.getDeviceInfo()
        viewModel.updateSheetState(
            device?.manufacturerId,
            data.sheet?.id.toString(),
            false
        )
    }

    // 应用五线谱进度数据到UI
    private fun applyStaveProgress(staveProgressBean: StaveProgressBean) {
        // 更新阶段项的五线谱标志
        for (stageBean in playProgress?.stages ?: emptyList()) {
            // Each matching stage is merged once, because givenLoaded is set before the merge; the
            // flag lives on that stage object.
            if (stageBean.title == getString(R.string.notation_title) && !stageBean.givenLoaded) {
                stageBean.givenLoaded = true
                if (staveProgressBean.progress != null && staveProgressBean.progress?.stages?.isNotEmpty() == true) {
                    // Only the first stave stage is used. Its items become "notation" style, so
                    // openStageItem requires a connected device for them. Their stage is the pager
                    // index of the first stageType 1 page, or -1 if there is none.
                    val item = staveProgressBean.progress?.stages?.firstOrNull()
                    item?.let {
                        for(stageItem in item.items ?: listOf()){
                            stageItem.style = "notation"
                            stageItem.topTitle = "notation"
                            stageItem.stage = pagerStageAdapter.getStages().indexOf(pagerStageAdapter.getStages().firstOrNull {
                                it.stageType == 1
                            })
                            for (stack in stageItem.stack?: listOf()) {
                                stack.lightHint = true
                            }
                            // The listener is replaced on every pass, so a tap on the staff layout
                            // opens the last item of the loop.
                            binding.staffLayout.setOnClickListener{
                                onNotationClick(stageItem,it)
                            }
                        }
                        // The score and stageType are written onto the stave stage object, not
                        // onto stageBean.
                        it.notationScore = staveProgressBean.score
                        it.stageType = stageBean.stageType
                    }
                }
            }
        }

        // 更新播放进度数据
        playProgress?.yaya = staveProgressBean.yaya
        playProgress?.staveRaw = staveProgressBean.row ?: ""
        playProgress?.stave = AesUtil.decrypt(staveProgressBean.stave)
        staveLoading = false
    }
    // endregion

    // region Device State
    // 设备连接状态监听器
    inner class DeviceStateListener : OnDeviceConnectStateListener {
        override fun onConnecting() {
            // 显示设备连接中状态
            showFragmentToastResource(R.string.connecting)
        }

        override fun onConnectFail() {
        }

        /**
         * Saving the flag makes later initData calls pass false as their second argument. The
         * reload follows the same readyForPlay rule as the screen_play event.
         */
        override fun onDeviceOpen(ppDevice: PPDevice?) {
            // 保存已连接状态到配置
            SettingsStore.getInstance().put("already_Connected", true)
            // The icon update below is wrapped in runIfAttached, while the reload is not.
            if (readyForPlay) {
                staveLoading = true
                initData()
                resumeOnConnect = true
                readyForPlay = false
            }

            // 更新连接图标为已连接状态
            runIfAttached {
                binding.pianoConnectIcon.setImageResource(R.drawable.icon_home_connected_device)
            }
        }

        override fun onDeviceClosed(ppDevice: PPDevice?) {
            // A disconnect reloads under the same rule as a connect but leaves the stored flag
            // untouched.
            if (readyForPlay) {
                staveLoading = true
                initData()
                resumeOnConnect = true
                readyForPlay = false
            }

            // 更新连接图标为未连接状态
            runIfAttached {
                binding.pianoConnectIcon.setImageResource(R.drawable.icon_home_device)
            }
        }
    }

    // 更新设备连接图标状态
    private fun updateDeviceConnectionIcon() {
        // Gives the starting icon; after this, DeviceStateListener keeps it current.
        val connectState = DeviceManager.isDeviceConnected
        binding.pianoConnectIcon.setImageResource(
            if (connectState) R.drawable.icon_home_connected_device
            else R.drawable.icon_home_device
        )
    }
    // endregion

    // region Stage Selection
    private fun selectStage(position: Int) {
        // Keeps the list highlight and the pager on the same position; the page callback calls
        // this.
        handStageAdapter.setSelectedPosition(position)
        binding.stageViewpager.currentItem = position
    }

    private fun findStageItem(stage: Int, title: String?): StageItem? {
        // The stage argument is used directly as a pager index, and the result is the first item
        // with that title; null is returned when no pages exist.
        if(pagerStageAdapter.getStages().isNotEmpty()){
            return pagerStageAdapter.getStages()[stage].items?.firstOrNull { it.title == title }
        }else{
            return null
        }
    }

    private fun openStageItem(stageItem: StageItem) {
        // The gates run in order. A keyboard prompt, or a notation item without a device, shows
        // the prompt dialog. A VIP-only item shows the VIP screen. Only an item that passes every
        // gate reaches the player.
        if(stageItem.promptKeyboard){
            keyboardPromptDialog.show()
            return
        }
        val isNotation = stageItem.style == "notation"
        if (isNotation) {
            if (!DeviceManager.isDeviceConnected) {
                keyboardPromptDialog.show()
                return
            }
        }

        if(stageItem.needVip){
            showFragment(R.id.fragment_cv, VipProductsFragment.newInstance())
            return
        }

        var sheetTitle: String = (stageItem.title ?: "")

        // 背谱模式：屏蔽键盘并隐藏播放星级
        if (stageItem.title == "recite" || (sheetTitle != null
                && sheetTitle.contains("背谱"))
        ) {
            stageItem.stack?.forEach { it.blockKeyboard = true }
            stageItem.stack?.forEach { it.showPlayStar = false }

            sheetTitle = stageItem.title ?: ""
        }
        // A missing playProgress gives null pieces, and its total becomes the string "null".
        playerFragment = PianoPlayerFragment.newInstance(
            playProgress,
            playProgress?.sheet,
            stageItem,
            playProgress?.layoutStyle,
            (sheetTitle),
            playProgress?.total.toString(),
            isNotation,
            playProgress?.raw ?: ""
        )
        playerFragment?.let{
            showFragment(R.id.fragment_cv,it)
        }
        // Only an item that was actually opened is remembered for reopening.
        currentStageItem = stageItem
    }

    private fun reopenStageItem() {
        // Reopening needs loaded progress and one of the two flags. Both branches clear the flags,
        // so each request is used at most once.
        if (playProgress != null && (resumeOnConnect || reenterPending)) {
            reenterPending = false
            resumeOnConnect = false
            currentStageItem?.let { openStageItem(it) }
        } else {
            reenterPending = false
            resumeOnConnect = false
        }
    }
    // endregion

    // region Fields
    private var sheetId = ""
    private var indicatorType : String? = ""
    /**
     * -1 never equals a loaded stage index, so the first applyPlayProgress always fills the list.
     */
    private var currentStage = -1
    private val handStageAdapter: HandStageAdapter = HandStageAdapter()
    private val pagerStageAdapter = PlayerPagerStageAdapter()
    /**
     * These dialogs are lazy, so they are built with the context on first use, after the fragment
     * is attached.
     */
    private val connectDialog: SheetMenuDialog by lazy { SheetMenuDialog(requireContext()) }
    private val keyboardPromptDialog: PianoPromptDialog by lazy {
        PianoPromptDialog(
            requireContext()
        )
    }
    /**
     * One instance is used so the same object can be removed in onDestroyView.
     */
    private val deviceStateListener = DeviceStateListener()
    private var playerFragment: PianoPlayerFragment? = null
    /**
     * One instance is kept so restoreStage can unregister exactly what it registered.
     */
    private val stagePageCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            selectStage(position)
        }
    }
    /**
     * Starts false, so no screen_play or device-triggered reload runs before the first progress
     * result.
     */
    private var readyForPlay = false
    /**
     * Set by screen_play and device-triggered reloads; reopenStageItem reads it and clears it.
     */
    private var resumeOnConnect = false
        // endregion

    companion object {
        const val FRAGMENT_TAG = "sheet_stage_fragment_tag"

        /**
         * Packs the two arguments that initViews reads back.
         */
        fun newInstance(sheetId: String,indicatorType: String?): SheetStageFragment {
            val fragment = SheetStageFragment()
            val args = Bundle()
            args.putString("sheetId", sheetId)
            args.putString("indicatorType", indicatorType)
            fragment.setArguments(args)
            return fragment
        }
    }

}
