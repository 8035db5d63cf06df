/*
 * Shows ToneItem entries as single-choice tiles. A tile counts as selected when its choiceTone is
 * above zero, and it then uses the active icon, the selected background and a white title. Tapping
 * a tile moves the selection to it, saves its tone under the "tone" key in SettingsStore, passes
 * the tone to DeviceManager and redraws the whole list.
 */
package com.solsanix.hsinghaipiano.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import app.util.SettingsStore
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.base.App
import com.solsanix.hsinghaipiano.databinding.ItemDeviceToneLayoutBinding
import com.solsanix.hsinghaipiano.midi.device.DeviceManager
import com.solsanix.hsinghaipiano.pojo.ToneItem

class DeviceToneAdapter() : BaseBindingAdapter<ToneItem, ItemDeviceToneLayoutBinding>() {

    override fun onBindViewHolder(
        holder: DataBindingViewHolder<out ItemDeviceToneLayoutBinding>,
        i: Int) {
        // super.onBindViewHolder is not called, so the base adapter's item click listeners never
        // fire here. This row's own listener handles taps instead.
        holder.binding.also {
            it.tone = items[i]
            // Captures the bind-time position i, not adapterPosition.
            it.rootRl.setOnClickListener {
                onToneClick(i)
            }
            if (items[i].choiceTone > 0) {
                loadToneIcon(it.toneIv,items[i].active_path)
                it.rootRl.setBackgroundResource(R.drawable.shape_tone_selected_bg)
                it.toneTitleTv.setTextColor(App.application.getColor(R.color.white))
            } else {
                loadToneIcon(it.toneIv,items[i].inactive_path)
                it.rootRl.setBackgroundResource(R.drawable.shape_tone_normal_bg)
                it.toneTitleTv.setTextColor(App.application.getColor(R.color.textColor9E))
            }
            it.executePendingBindings()
        }
    }

    /**
     * The placeholder, error and fallback images are the same default cover. Glide uses the
     * fallback when url is null, so a missing path still shows that image.
     */
    fun loadToneIcon(imageView: ImageView,url:String?){
        val options = RequestOptions()
            .placeholder(R.drawable.icon_cover_default_bg)
            .error(R.drawable.icon_cover_default_bg)
            .fallback(R.drawable.icon_cover_default_bg)
        Glide.with(imageView.context)
            .load(url)
            .apply(options)
            .into(imageView)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int): DataBindingViewHolder<ItemDeviceToneLayoutBinding> {
        return DataBindingViewHolder(ItemDeviceToneLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }
    private fun onToneClick(i:Int){
        // Resetting every item first leaves exactly one item selected after a tap.
        items.forEach {
            it.choiceTone=0
        }
        items[i].choiceTone=1
        SettingsStore.getInstance().put("tone",items[i].tone)
        DeviceManager.setTone(items[i].tone)
        notifyDataSetChanged()
    }
}
