/*
 * Loads the MineBean from UserRepository.loadMine and hands back its Result without changes.
 */
package com.solsanix.hsinghaipiano.model

import com.solsanix.hsinghaipiano.pojo.MineBean
import com.solsanix.hsinghaipiano.pojo.Result
import app.sheet.repository.UserRepository

class MineDataCoroutine {
    suspend operator fun invoke(): Result<MineBean> {
        return UserRepository.loadMine()
    }

}
