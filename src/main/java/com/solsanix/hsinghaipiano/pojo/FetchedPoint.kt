/*
 * Serializable holder for a list of tip strings, which is null by default rather than empty.
 */
package com.solsanix.hsinghaipiano.pojo

import java.util.ArrayList

data class FetchedPoint(
    var tips: ArrayList<String>? = null
) : java.io.Serializable
