/*
 * Bundles intro text, a ProductTop, a UserBean and nullable card and link lists.
 */
package com.solsanix.hsinghaipiano.pojo

data class ProductBean(
  val cards: List<ProductCard>?,
  val introText: String,
  val links: List<ProductLink>?,
  val top: ProductTop,
  val user: UserBean
)
