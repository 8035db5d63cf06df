package com.solsanix.hsinghaipiano.pojo

/**
 * All three fields are mutable, and is_new holds an Int rather than a Boolean.
 */
data class PhoneUserStateBean(
    var phone: String,
    var is_new: Int,
    var t: String
)
