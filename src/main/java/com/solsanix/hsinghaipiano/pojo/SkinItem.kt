/*
 * Describes one skin with cover, image, title and nullable colors; selected and isLock (default
 * true) stay mutable.
 */
package com.solsanix.hsinghaipiano.pojo

data class SkinItem(
    val cover: String,
    val id: String,
    val image: String,
    var selected: Boolean,
    val title: String,
    val colors: List<String>?,
    var isLock: Boolean = true
)
