package com.solsanix.hsinghaipiano.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class UploadEditFragmentAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(fragmentManager, lifecycle) {

    private val fragmentList = ArrayList<() -> Fragment>()

    override fun createFragment(position: Int): Fragment {
        // Each call builds a new fragment, as the pager asks again for a page it has destroyed.
        return fragmentList[position]()
    }

    override fun getItemCount(): Int {
        return fragmentList.size
    }

    /**
     * Appends at the end, so the new page's index equals the previous count.
     */
    fun addFragment(fragment: () -> Fragment){
        fragmentList.add(fragment)
        notifyDataSetChanged()
    }
}
