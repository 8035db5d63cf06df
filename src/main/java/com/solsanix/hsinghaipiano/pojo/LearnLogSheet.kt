/*
 * Holds one sheet's details as read-only values, compared and copied by value.
 */
package com.solsanix.hsinghaipiano.pojo

/**
 * All twelve fields are required non-null vals with no defaults.
 */
data class LearnLogSheet(
    val actionUri: String,
    val cover: String,
    val difficultyAllowed: Boolean,
    val downloadUri: String,
    val id: Int,
    val showPlay: Boolean,
    val star: Int,
    val subTitle: String,
    val timebase: Int,
    val title: String,
    val uri: String,
    val version: Int
)
