/*
 * Pairs an integer imgRes with a details string; both fields are mutable.
 */
package com.solsanix.hsinghaipiano.pojo

data class RightsInfoBean(
    var imgRes:Int,
    var details:String
)
