/*
 * Requests a page of recommended sheets for one category; the category, page and size are fixed
 * when the object is built and reused on every call.
 */
package com.solsanix.hsinghaipiano.model

import com.solsanix.hsinghaipiano.pojo.Result
import com.solsanix.hsinghaipiano.pojo.SheetListBean
import app.sheet.repository.SheetRepository

class HomeRecommendsFetch(
    private val category: String,
    private val page: Int,
    private val size: Int
) {
    suspend operator fun invoke(): Result<SheetListBean> {
        return SheetRepository.fetchRecommends(category, page, size)
    }
}
