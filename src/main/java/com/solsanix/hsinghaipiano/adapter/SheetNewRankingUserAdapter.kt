/*
 * Shows a ranking list in which each entry has a right-hand user slot and a both-hands user slot.
 * Callers append pages with addItems and reset with clearItems, and the list is owned here.
 * getItemViewType sends entries ranked below 4 to the podium layout, which shows a medal image,
 * and all others to the common layout, which shows the rank as text. In both layouts a filled slot
 * routes through Router with the user's subTitle under "score". An empty slot shows a rank label
 * built from the adapter position.
 */
package com.solsanix.hsinghaipiano.adapter

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import animation.loadUrl
import app.router.Router
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.databinding.ItemSheetNewsCommonRankingUserLayoutBinding
import com.solsanix.hsinghaipiano.databinding.ItemSheetNewsRankingUserLayoutBinding
import com.solsanix.hsinghaipiano.pojo.MergeRankingUser

class SheetNewRankingUserAdapter : RecyclerView.Adapter<SheetNewRankingUserAdapter.AbsRankingUserVH>() {
    companion object {
        /**
         * These two distinct values let onCreateViewHolder pick a layout; only VIEW_TYPE_RANKING
         * is tested there, so any other value gets the common layout.
         */
        private const val VIEW_TYPE_RANKING = 0x101
        private const val VIEW_TYPE_COMMON = 0x202
    }

    /**
     * Only addItems and clearItems change this list, and each of them notifies RecyclerView of the
     * change.
     */
    private val items = ArrayList<MergeRankingUser>()

    fun addItems(data: List<MergeRankingUser>?) {
        // The start index is the old size, so with 5 existing items and 3 new ones the insert
        // covers positions 5 to 7; a null list returns before anything changes.
        val start = items.size
        data ?: return
        items.addAll(data)
        notifyItemRangeInserted(start, data.size)
    }

    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: AbsRankingUserVH, position: Int) {
        // Passes the adapter position as well as the item, because the empty-slot labels are built
        // from that position rather than from the item's position field.
        holder.bind(items[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsRankingUserVH {
        return if (viewType == VIEW_TYPE_RANKING) {
            val bind = ItemSheetNewsRankingUserLayoutBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            RankingUserVH(bind)
        } else {
            val bind = ItemSheetNewsCommonRankingUserLayoutBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            CommonRankingUserVH(bind)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        val mergeRankingUser = items[position]
        // Ranks 1, 2 and 3 take the podium layout and rank 4 onward takes the common one, which
        // pairs with the medal cases handled in RankingUserVH.bind.
        return if (mergeRankingUser.position < 4) {
            VIEW_TYPE_RANKING
        } else {
            VIEW_TYPE_COMMON
        }
    }

    /**
     * Keeps the binding as the base type, so each subclass checks the concrete binding type before
     * it touches any views.
     */
    abstract class AbsRankingUserVH(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {
        abstract fun bind(item: MergeRankingUser?, position: Int)
    }

    inner class RankingUserVH(binding: ItemSheetNewsRankingUserLayoutBinding) : AbsRankingUserVH(binding) {

        @SuppressLint("SetTextI18n")
        override fun bind(item: MergeRankingUser?, position: Int) {
            val bind = binding
            // On a mismatched binding or a null item the method returns early and leaves the row
            // as it was last bound.
            if (bind !is ItemSheetNewsRankingUserLayoutBinding || item == null) {
                return
            }

            bind.user = item
            when (item.position) {
                1 -> bind.rankingTagIv.setImageResource(R.drawable.icon_ranking_gold)
                2 -> bind.rankingTagIv.setImageResource(R.drawable.icon_ranking_silver)
                3 -> bind.rankingTagIv.setImageResource(R.drawable.icon_ranking_copper)
            }
            // A missing user passes a null URL to loadUrl for that decoration.
            bind.decorationIv.loadUrl(item.rightHandUser?.decoration_cover)
            bind.bothHandsDecorationIv.loadUrl(item.bothHandsUser?.decoration_cover)
            if (item.rightHandUser != null) {
                bind.rightUserLl.visibility = View.VISIBLE
                bind.rightUserEmptyLl.visibility = View.GONE
                // The listener reads the user's uri and subTitle at tap time and sends subTitle
                // under the "score" key.
                bind.rightUserLl.setOnClickListener {
                    Router.navigateWithBundle(item.rightHandUser.uri, Bundle().apply {
                        putString("score", item.rightHandUser.subTitle)
                    })
                }
            } else {
                bind.rightUserLl.visibility = View.GONE
                bind.rightUserEmptyLl.visibility = View.VISIBLE
                // The label uses position + 1, so adapter position 0 shows rank 1 plus an extra
                // suffix that only the first row gets.
                bind.rightUserEmptyNumTv.text = "第${position + 1}名 ${if (position == 0) "等你来拿" else ""}"
            }

            if (item.bothHandsUser != null) {
                bind.bothUserLl.visibility = View.VISIBLE
                bind.bothUserEmptyLl.visibility = View.GONE
                bind.bothUserLl.setOnClickListener {
                    Router.navigateWithBundle(item.bothHandsUser.uri, Bundle().apply {
                        putString("score", item.bothHandsUser.subTitle)
                    })
                }
            } else {
                bind.bothUserLl.visibility = View.GONE
                bind.bothUserEmptyLl.visibility = View.VISIBLE
                bind.bothUserEmptyNumTv.text = "第${position + 1}名 ${if (position == 0) "等你来拿" else ""}"
            }

            // Applies the new user variable to the views right away rather than on the next frame,
            // so a reused row never shows old data.
            bind.executePendingBindings()
        }

    }

    inner class CommonRankingUserVH(binding: ItemSheetNewsCommonRankingUserLayoutBinding) : AbsRankingUserVH(binding) {
        @SuppressLint("SetTextI18n")
        override fun bind(item: MergeRankingUser?, position: Int) {
            val bind = binding
            if (bind !is ItemSheetNewsCommonRankingUserLayoutBinding || item == null) {
                return
            }
            bind.user = item
            // Common rows show the rank number as text where podium rows show a medal image.
            bind.rankingNumIv.text = item.position.toString()
            bind.decorationIv.loadUrl(item.rightHandUser?.decoration_cover)
            bind.bothHandsDecorationIv.loadUrl(item.bothHandsUser?.decoration_cover)
            if (item.rightHandUser != null) {
                bind.rightUserLl.visibility = View.VISIBLE
                bind.rightUserEmptyLl.visibility = View.GONE
                bind.rightUserLl.setOnClickListener {
                    Router.navigateWithBundle(item.rightHandUser.uri, Bundle().apply {
                        putString("score", item.rightHandUser.subTitle)
                    })
                }
            } else {
                bind.rightUserLl.visibility = View.GONE
                bind.rightUserEmptyLl.visibility = View.VISIBLE
                // This is the same rank label as the podium rows, but without the first-row
                // suffix.
                bind.rightUserEmptyNumTv.text = "第${position + 1}名"
            }

            if (item.bothHandsUser != null) {
                bind.bothUserLl.visibility = View.VISIBLE
                bind.bothUserEmptyLl.visibility = View.GONE
                bind.bothUserLl.setOnClickListener {
                    Router.navigateWithBundle(item.bothHandsUser.uri, Bundle().apply {
                        putString("score", item.bothHandsUser.subTitle)
                    })
                }
            } else {
                bind.bothUserLl.visibility = View.GONE
                bind.bothUserEmptyLl.visibility = View.VISIBLE
                bind.bothUserEmptyNumTv.text = "第${position + 1}名"
            }

            bind.executePendingBindings()
        }

    }
}
