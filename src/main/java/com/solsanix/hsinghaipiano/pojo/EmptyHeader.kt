/*
 * Pairs a mutable remark text with a mutable EmptyHeaderAction.
 */
package com.solsanix.hsinghaipiano.pojo

data class EmptyHeader(var remark: String, var action: EmptyHeaderAction)
