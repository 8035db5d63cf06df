/*
 * Describes one medal: its cover and icon images with gray variants, its requirement fields
 * (difficulty, hand, minimum score, sheet number) and its is_mine flag.
 */
package com.solsanix.hsinghaipiano.pojo

data class MedalItem(
    val cover: String,
    val cover_gray_url: String,
    val cover_url: String,
    val honor_level: Int,
    val icon: String,
    val icon_gray: String,
    val id: Int,
    val is_mine: Boolean,
    val need_difficulty: Int,
    val need_hand: Int,
    val need_min_score: Double,
    val need_sheet_num: Int,
    val title: String
)
