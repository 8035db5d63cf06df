package com.solsanix.hsinghaipiano.model

import com.solsanix.hsinghaipiano.pojo.Result
import app.sheet.repository.SheetRepository

class ClearSearchHistoryResultCoroutine {
    /**
     * Returns what requestClearSearchHistory yields, typed only as Result<*>.
     */
    suspend operator fun invoke(): Result<*> {
        return SheetRepository.requestClearSearchHistory()
    }
}
