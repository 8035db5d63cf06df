/*
 * Lets the user pick one or more music styles during the guide flow and passes them on to the next
 * step. The styles come from the categories in App.guideRecommend and are shown in a three-column
 * grid. Tapping an item toggles its checked flag, and the confirm button's colour and enabled
 * state follow whether anything is checked. Confirming joins the checked ids and opens
 * GuideThreeFragment with them and the pianoBasis argument. A raw sound starts when the data
 * loads, and the player is released in onDestroy.
 */
package com.solsanix.hsinghaipiano.fragment

import android.media.MediaPlayer
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import animation.dpToPx
import animation.setRoundedBackground
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.adapter.MusicStyleAdapter
import com.solsanix.hsinghaipiano.base.App
import com.solsanix.hsinghaipiano.databinding.FragmentGuideTwoBinding
import com.solsanix.hsinghaipiano.pojo.MusicStyleBean

class GuideTwoFragment() : BaseFragment<FragmentGuideTwoBinding>() {
    /**
     * Stores pianoBasis in the arguments bundle so the value survives fragment recreation, which
     * needs the no-arg constructor.
     */
    constructor(pianoBasis: Int) : this() {
        arguments = bundleOf("pianoBasis" to pianoBasis)
    }
    /**
     * The getter reads the bundle on each access, so requireArguments throws if the fragment was
     * built with the no-arg constructor and never given arguments.
     */
    private val pianoBasis get() = requireArguments().getInt("pianoBasis")
    private var mediaPlayer: MediaPlayer?=null
    private var styles = ArrayList<MusicStyleBean>()
    private val adapter = MusicStyleAdapter()
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentGuideTwoBinding {
        return FragmentGuideTwoBinding.inflate(inflater,container,false)
    }

    override fun initViews() {
        // Starts with the disabled colour before anything is checked, but isEnabled is not set
        // here, so the click handler checks for an empty selection itself.
        binding.okTv.setRoundedBackground(
            floatArrayOf(dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6)),
            ContextCompat.getColor(requireContext(), R.color.infoBackground)
        )
        binding.musicStyleRv.layoutManager = GridLayoutManager(requireContext(), 3)
        binding.musicStyleRv.adapter = adapter
        binding.okTv.setOnClickListener {
            // Checked ids are joined in adapter order; for example, checked ids "3" and "7" give
            // "3-7".
            val selectCategories=adapter.items.filter { it.checked }.joinToString("-") { it.id }
            // An empty string means nothing is checked, so the tap does nothing.
            if(!TextUtils.isEmpty(selectCategories)){
                showFragment(R.id.fragment_cv, GuideThreeFragment(pianoBasis,selectCategories))
            }
        }
        adapter.setItemClickListenerStrict { position, data ->
            data.checked = !data.checked
            adapter.notifyItemChanged(position)
            // Rechecks every item after each toggle, so unchecking the last item disables the
            // button again.
            if(adapter.items.any { it.checked}){
                binding.okTv.setRoundedBackground(
                    floatArrayOf(dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6)),
                    ContextCompat.getColor(requireContext(), R.color.blue)
                )
                binding.okTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                binding.okTv.isEnabled=true
            }else{
                binding.okTv.setRoundedBackground(
                    floatArrayOf(dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6)),
                    ContextCompat.getColor(requireContext(), R.color.infoBackground)
                )
                binding.okTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.itemBackground))
                binding.okTv.isEnabled=false
            }
        }
    }

    override fun initData() {
        // If guideRecommend or its categorys is null, styles stays empty and the grid shows
        // nothing.
        App.guideRecommend?.categorys?.forEach {
            styles.add(MusicStyleBean(it.id, it.title))
        }
        adapter.addItems(styles)
       // MediaPlayer.create returns null on failure, which is why the following calls use safe
       // calls.
       mediaPlayer = MediaPlayer.create(requireContext(),R.raw.yd2);
        mediaPlayer?.start()
    }

    override fun initListeners() {

    }

    override fun onDestroy() {
        super.onDestroy()
        mediaPlayer?.stop()
        mediaPlayer?.release()
    }

    override fun shouldInterceptKey(): Boolean {
        return true
    }

}
