/*
 * Carries a count and a list of FeedbackMessageItem, and extends CommandBean.
 */
package com.solsanix.hsinghaipiano.pojo

data class FeedbackMessageBean(val count: Int, val items: List<FeedbackMessageItem>) : CommandBean()
