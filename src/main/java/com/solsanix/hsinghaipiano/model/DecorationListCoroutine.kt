/*
 * Loads decoration data via UserRepository.loadDecoration and returns its Result as is, adding no
 * caching, mapping or error handling.
 */
package com.solsanix.hsinghaipiano.model

import com.solsanix.hsinghaipiano.pojo.DecorationBean
import com.solsanix.hsinghaipiano.pojo.Result
import app.sheet.repository.UserRepository

class DecorationListCoroutine {
    suspend operator fun invoke(): Result<DecorationBean> {
        return UserRepository.loadDecoration()
    }
}
