/*
 * Declares a class with no properties or behavior of its own.
 */
package com.solsanix.hsinghaipiano.pojo

class EmptyDataBean
