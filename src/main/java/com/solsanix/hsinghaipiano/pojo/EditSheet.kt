/*
 * Holds one sheet's metadata as immutable properties, with equality, hashing and copy provided by
 * the data class.
 */
package com.solsanix.hsinghaipiano.pojo

data class EditSheet(
  val author: String,
  val cover_url: String,
  val id: String,
  val marked_note: Int,
  val last_modify_user: String,
  val note_count: Int,
  val note_high: Int,
  val note_low: Int,
  val tempo: Int,
  val time_signature: String,
  val timebase: Int,
  val title: String,
  val finger_begin_edit_at: Long
)
