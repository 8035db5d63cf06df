/*
 * Pairs a command type with a value, both nullable and mutable.
 */
package com.solsanix.hsinghaipiano.pojo

data class ApiCommand(var type: String?, var value: String?)
