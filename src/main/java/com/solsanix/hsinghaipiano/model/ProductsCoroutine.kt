/*
 * Fetches ProductBean data via UserRepository.loadProducts and returns the Result as is, without
 * caching.
 */
package com.solsanix.hsinghaipiano.model

import com.solsanix.hsinghaipiano.pojo.ProductBean
import com.solsanix.hsinghaipiano.pojo.Result
import app.sheet.repository.UserRepository

class ProductsCoroutine {
    suspend operator fun invoke(): Result<ProductBean> {
        return UserRepository.loadProducts()
    }

}
