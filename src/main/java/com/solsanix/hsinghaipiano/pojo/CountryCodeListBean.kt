/*
 * Holds a string key with its list of CountryBean entries for Moshi JSON binding.
 */
package com.solsanix.hsinghaipiano.pojo

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CountryCodeListBean(var key: String, var data: List<CountryBean>) {
}
