/*
 * Holds a list of decoration items plus a point rule URL string.
 */
package com.solsanix.hsinghaipiano.pojo

data class DecorationBean(var items: List<DecorationItem>, var point_rule_url: String)
