/*
 * A generic RecyclerView adapter base that owns its item list and pairs each change to that list
 * with a matching notify call, so subclasses only inflate and fill rows. Subclasses that call
 * super.onBindViewHolder get row click and long-click handlers wired from the two optional
 * listener fields.
 */
package com.solsanix.hsinghaipiano.adapter

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import animation.tryRun

abstract class BaseBindingAdapter<T, B : ViewDataBinding> : RecyclerView.Adapter<DataBindingViewHolder<out B>>() {

    val items: ArrayList<T> = ArrayList()

    var itemClickListener: ((position: Int, item: T) -> Unit)? = null

    var itemLongClickListener: ((position: Int, item: T) -> Unit)? = null

    override fun getItemCount(): Int {
        return items.size
    }

    open fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    /**
     * Null items are ignored. The position is read before the add, so a non-null item added to a
     * list of 3 notifies an insert at index 3.
     */
    open fun addItem(item: T?) {
        val position = items.size
        if (null == item) {
            return
        }
        this.items.add(item)
        notifyItemRangeInserted(position, 1)
    }

    /**
     * A null list changes nothing. For example, 2 items appended to a list of 3 notify a range
     * that starts at 3 with a count of 2.
     */
    fun addItems(list: List<T>?) {
        val insertIndex = items.size
        if (null == list) {
            return
        }
        this.items.addAll(list)
        notifyItemRangeInserted(insertIndex, list.size)
    }

    fun insertItems(list: List<T>?) {
        val insertIndex = 0
        if (null == list) {
            return
        }
        this.items.addAll(insertIndex, list)
        notifyItemRangeInserted(insertIndex, list.size)
    }

    open fun insertItem(position: Int, item: T?) {
        if (null == item) {
            return
        }
        this.items.add(position, item)
        notifyItemRangeInserted(position, 1)
    }

    override fun onBindViewHolder(holder: DataBindingViewHolder<out B>, position: Int) {
        // The listener is read at bind time, but adapterPosition is read at click time. Rows that
        // moved after binding therefore still report their current index and item.
        itemClickListener?.let { listener ->
            holder.binding.root.setOnClickListener() {
                tryRun { listener.invoke(holder.adapterPosition, items[holder.adapterPosition]) }
            }
        }
        itemLongClickListener?.let { listener ->
            holder.binding.root.setOnLongClickListener() {
                tryRun { listener.invoke(holder.adapterPosition, items[holder.adapterPosition]) }
                true
            }
        }
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list. It redraws every row
     * instead of notifying a single removal.
     */
    fun removeItem(position: Int) {
        items.removeAt(position)
        notifyDataSetChanged()

    }

    fun setItemClickListenerStrict(listener: (Int, T) -> Unit) {
        itemClickListener = listener
    }

    fun setItemLongClickListenerStrict(listener: (Int, T) -> Unit) {
        itemLongClickListener = listener
    }

}
