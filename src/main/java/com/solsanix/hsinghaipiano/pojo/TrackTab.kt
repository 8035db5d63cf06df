/*
 * Pairs two mutable strings, text and star, in a data class compared by value.
 */
package com.solsanix.hsinghaipiano.pojo

data class TrackTab(var text: String, var star: String)
