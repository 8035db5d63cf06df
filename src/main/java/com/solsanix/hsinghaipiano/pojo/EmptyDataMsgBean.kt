/*
 * Wraps a single read-only message string in a data class.
 */
package com.solsanix.hsinghaipiano.pojo

data class EmptyDataMsgBean(val msg: String)
