package app.piano.render

/**
 * Told when a tab of a SlidingTabLayout is chosen, or chosen again while current.
 */
interface TabSelectListener {
    fun onTabSelect(position: Int)

    fun onTabReselect(position: Int)
}
