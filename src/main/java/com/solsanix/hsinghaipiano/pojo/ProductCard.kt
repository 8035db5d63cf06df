/*
 * Describes one product offer; only selected is mutable, and it defaults to false.
 */
package com.solsanix.hsinghaipiano.pojo

data class ProductCard(
  val action: String,
  val priceOriginTitle: String,
  val priceSubTitle: String,
  val priceTitle: String,
  val productId: String,
  val promotionTitle: String,
  val title: String,
  var selected: Boolean = false
)
