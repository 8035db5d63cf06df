/*
 * Holds a list of entries and an optional user, as a subtype of CommandBean.
 */
package com.solsanix.hsinghaipiano.pojo

data class MineBean(
    val entries: List<MineEntry>,
    val user: MineUser?
) : CommandBean()
