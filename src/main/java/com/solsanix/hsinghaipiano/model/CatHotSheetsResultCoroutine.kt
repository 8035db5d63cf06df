/*
 * Takes no input; invoking it from a coroutine returns SheetRepository.catHotSheets's guide
 * recommendation result unchanged.
 */
package com.solsanix.hsinghaipiano.model

import com.solsanix.hsinghaipiano.pojo.GuideRecommendBean
import com.solsanix.hsinghaipiano.pojo.Result
import app.sheet.repository.SheetRepository

class CatHotSheetsResultCoroutine {

    suspend operator fun invoke(): Result<GuideRecommendBean> {
        return SheetRepository.catHotSheets()
    }
}
