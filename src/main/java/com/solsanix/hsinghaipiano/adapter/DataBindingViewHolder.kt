/*
 * Holds a row's data binding so that adapters can reach its views.
 */
package com.solsanix.hsinghaipiano.adapter

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class DataBindingViewHolder<T : ViewDataBinding>(val binding:T):
    RecyclerView.ViewHolder(binding.root)
