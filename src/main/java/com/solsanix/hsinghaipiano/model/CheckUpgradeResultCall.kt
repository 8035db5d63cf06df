/*
 * Invoking an instance runs UserRepository.checkUpgrade with no arguments and returns its result.
 */
package com.solsanix.hsinghaipiano.model

import app.sheet.repository.UserRepository

class CheckUpgradeResultCall {

    suspend operator fun invoke() = UserRepository.checkUpgrade()
}
