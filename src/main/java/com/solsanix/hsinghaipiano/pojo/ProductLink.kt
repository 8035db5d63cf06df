/*
 * Pairs a title with a url; both are mutable and url may be null.
 */
package com.solsanix.hsinghaipiano.pojo

data class ProductLink(
  var title: String,
  var url: String?
)
