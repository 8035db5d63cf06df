/*
 * Holds t as read-only, while verifyType can be reassigned later.
 */
package com.solsanix.hsinghaipiano.pojo

data class VerifyCodeBean(val t:String, var verifyType:String)
