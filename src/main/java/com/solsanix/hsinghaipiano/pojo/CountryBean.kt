package com.solsanix.hsinghaipiano.pojo

import com.squareup.moshi.JsonClass

/**
 * One country of the bundled country lists (zh_/en_country_list.json): its name and dialling code.
 */
@JsonClass(generateAdapter = true)
data class CountryBean(var name: String, var code: String)
