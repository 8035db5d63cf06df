/*
 * Holds a title, subtitle and tipColor as non-null strings.
 */
package com.solsanix.hsinghaipiano.pojo

data class ProductTop(
  val subTitle: String,
  val tipColor: String,
  val title: String
)
