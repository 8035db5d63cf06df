/*
 * Binds feedback chat rows. Each FeedbackMessageItem becomes either a right-side bubble with the
 * user's avatar or a left-side bubble with the launcher icon, holding trimmed text or a rounded
 * thumbnail. onCreateViewHolder inflates the row binding, and onBindViewHolder sets the date
 * header, bubble backgrounds, side and content on every call, because rows are recycled. Tapping a
 * thumbnail opens previewImage for pictures or routes to the video player screen for videos.
 * formatDate builds the header text from createdAt through toCalendar.
 */
package com.solsanix.hsinghaipiano.adapter

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import animation.dpToPx
import animation.loadCircleUrl
import animation.loadUrlRounded
import animation.setRoundedBackground
import animation.toCalendar
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.base.App
import com.solsanix.hsinghaipiano.databinding.ItemFeedbackMessageLayoutBinding
import com.solsanix.hsinghaipiano.pojo.FeedbackMessageItem
import java.util.Calendar
import app.router.ActivityResultCallback
import com.alibaba.android.arouter.launcher.ARouter

//反馈消息
class FeedbackMessageAdapter : BaseBindingAdapter<FeedbackMessageItem, ItemFeedbackMessageLayoutBinding>() {
    override fun onBindViewHolder(holder: DataBindingViewHolder<out ItemFeedbackMessageLayoutBinding>, position: Int) {
        super.onBindViewHolder(holder, position)
        val message = items[position]
        holder.binding.message = message
        // The header text is always filled, but whether it shows depends on isShowTime further
        // down.
        holder.binding.dayTv.text = formatDate(message.createdAt)

        // Both bubbles get eight radii of 6 dp each: gray_white for the left bubble and
        // itemBackground for the right.
        holder.binding.messageLeftTv.setRoundedBackground(
            floatArrayOf(
                dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6),
                dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6)
            ), ContextCompat.getColor(holder.binding.messageLeftTv.context, R.color.gray_white)
        )

        holder.binding.messageRightTv.setRoundedBackground(
            floatArrayOf(
                dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6),
                dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6)
            ), ContextCompat.getColor(holder.binding.messageLeftTv.context, R.color.itemBackground)
        )

        if (message.isShowTime) {
            holder.binding.dayTv.visibility = View.VISIBLE
        } else {
            holder.binding.dayTv.visibility = View.GONE
        }
        // A user _id of 1 puts the message on the right with the avatar, and any other id puts it
        // on the left with the launcher icon. Every view toggled here is set in both branches,
        // because a recycled row may still carry the other side's visibility.
        if (1 == message.user._id) {
            //user
            holder.binding.messageRight.visibility = View.VISIBLE
            holder.binding.messageLeft.visibility = View.GONE
            holder.binding.logoIv.visibility = View.GONE
            holder.binding.userCoverIv.visibility = View.VISIBLE

            // The avatar comes from App.user, with icon_avatar_default as the placeholder when
            // no avatar is available.
            holder.binding.userCoverIv.loadCircleUrl(App.user?.avatar, R.drawable.icon_avatar_default)
            // A message with neither image nor video shows only its trimmed text. Having either
            // one switches to the thumbnail card and hides the text.
            if (TextUtils.isEmpty(message.image) && TextUtils.isEmpty(message.video)) {
                holder.binding.rightIvCv.visibility = View.GONE
                holder.binding.messageRightTv.visibility = View.VISIBLE

                holder.binding.messageRightTv.text = message.text?.trim()
            } else {
                holder.binding.rightIvCv.visibility = View.VISIBLE
                holder.binding.messageRightTv.visibility = View.GONE

                // An image takes precedence over a video. With image set, the play overlay is
                // hidden and the image is the thumbnail; otherwise the overlay shows over
                // videoPreview.
                val image = if (!TextUtils.isEmpty(message.image)) {
                    holder.binding.rightVideoPlayIv.visibility = View.GONE
                    message.image
                } else {
                    holder.binding.rightVideoPlayIv.visibility = View.VISIBLE
                    message.videoPreview
                }
                holder.binding.messageRightIv.loadUrlRounded(image, R.drawable.icon_cover_default_bg, radius = 6)

                // The listener checks image again when tapped. Pictures open in previewImage, and
                // anything else routes to /xhpiano/VideoPlayer with the URL under the key video,
                // using the card's own context.
                holder.binding.rightIvCv.setOnClickListener {
                    if (!TextUtils.isEmpty(message.image)) {
                        previewImage(holder.binding.root.context, message.image?:"")
                    } else {
                        ARouter.getInstance().build("/xhpiano/VideoPlayer")
                                .with(Bundle().apply {
                                    putString("video", message.video)
                                })
                                .navigation(holder.binding.rightIvCv.context, ActivityResultCallback())
                    }
                }
            }
        } else {
            //小助手
            holder.binding.messageRight.visibility = View.GONE
            holder.binding.messageLeft.visibility = View.VISIBLE
            holder.binding.logoIv.visibility = View.VISIBLE
            holder.binding.userCoverIv.visibility = View.GONE

            // The assistant side always uses the app launcher icon instead of a loaded avatar.
            holder.binding.logoIv.setImageResource(R.mipmap.ic_launcher)
            // The same text-or-media rules as the user side apply here, to the left-hand views.
            if (TextUtils.isEmpty(message.image) && TextUtils.isEmpty(message.video)) {
                holder.binding.leftIvCv.visibility = View.GONE
                holder.binding.messageLeftTv.visibility = View.VISIBLE

                holder.binding.messageLeftTv.text = message.text?.trim()
            } else {
                holder.binding.leftIvCv.visibility = View.VISIBLE
                holder.binding.messageLeftTv.visibility = View.GONE

                val image = if (!TextUtils.isEmpty(message.image)) {
                    holder.binding.leftVideoPlayIv.visibility = View.GONE
                    message.image
                } else {
                    holder.binding.leftVideoPlayIv.visibility = View.VISIBLE
                    message.videoPreview
                }
                holder.binding.messageLeftIv.loadUrlRounded(image, R.drawable.icon_cover_default_bg, radius = 6)
                holder.binding.leftIvCv.setOnClickListener {
                    if (!TextUtils.isEmpty(message.image)) {
                        previewImage(holder.binding.root.context, message.image?:"")
                    } else {
                        ARouter.getInstance().build("/xhpiano/VideoPlayer")
                                .with(Bundle().apply {
                                    putString("video", message.video)
                                })
                                .navigation(holder.binding.leftIvCv.context, ActivityResultCallback())
                    }
                }
            }
        }
        // Applies the new binding values now instead of on the next frame, so a recycled row is
        // not drawn with the previous item's data.
        holder.binding.executePendingBindings()
    }

    /**
     * Builds year-month-day from the parsed calendar, adding 1 because Calendar.MONTH counts from
     * 0. Fields are not zero-padded, so a month index of 2 and a day of 5 give text ending in
     * -3-5. If toCalendar returns null, each append receives null and writes the text null.
     */
    fun formatDate(createdAt: String): String {
        val c: Calendar? = createdAt.toCalendar()
        return StringBuilder().apply {
            append(c?.get(Calendar.YEAR))
            append("-")
            append(c?.get(Calendar.MONTH)?.plus(1))
            append("-")
            append(c?.get(Calendar.DAY_OF_MONTH))
        }.toString()
    }

    /**
     * Follows the same pattern for hour and minute, without padding, so hour 9 and minute 5 become
     * 9:5.
     */
    fun formatTime(createdAt: String): String {
        val c: Calendar? = createdAt.toCalendar()
        return StringBuilder().apply {
            append(c?.get(Calendar.HOUR_OF_DAY))
            append(":")
            append(c?.get(Calendar.MINUTE))
        }.toString()
    }

    /**
     * Inflates the row without attaching it; RecyclerView adds it to parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataBindingViewHolder<ItemFeedbackMessageLayoutBinding> {
        return DataBindingViewHolder(
            ItemFeedbackMessageLayoutBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    /**
     * Opens the image URL in the ImagePreview viewer with the download button hidden.
     */
    fun previewImage(context: Context, image: String) {
        cc.shinichi.library.ImagePreview.getInstance().setContext(context /*上下文context*/).setImage(image /*图片url*/).setShowDownButton(false).start()
    }
}
