/*
 * Holds an action's text plus page and alert strings, which may be null.
 */
package com.solsanix.hsinghaipiano.pojo

data class EmptyHeaderAction(var text: String, var page: String?, var alert: String?)
