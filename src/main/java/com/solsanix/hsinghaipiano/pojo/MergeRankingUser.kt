/*
 * Pairs a right-hand and a both-hands ranking entry, either possibly null, at one position.
 */
package com.solsanix.hsinghaipiano.pojo

data class MergeRankingUser(
    val rightHandUser: RankingUserInfo?,
    val bothHandsUser: RankingUserInfo?,
    val position: Int
)
