/*
 * Holds one search result as mutable data: matching sheets, sheets awaiting edits, voting sheets,
 * optional empty or filled headers, and surrounding texts, on top of CommandBean.
 */
package com.solsanix.hsinghaipiano.pojo

data class SearchResultBean(
    var sheets: MutableList<SheetItem>?,
    var waitingEditTitle: String,
    var sheetsTitle: String,
    var waitingEditSheets: MutableList<SheetItem>?,
    var bottomTip: String,
    var bottomTitle: String,
    var searchWord: String,
    var votingSheets: MutableList<VotingSheet>?,
    var emptyHeader: EmptyHeader?,
    var filledHeader: FilledHeader?,
    var uploadRule: String,
    var uploadDemand: String
) : CommandBean()
