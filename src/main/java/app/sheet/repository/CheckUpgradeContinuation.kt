/*
 * Calls the pianist API's checkUpgrade with no arguments and turns the response into a
 * Result<UpgradeBean> through UserRepository's handleResponse.
 */
package app.sheet.repository

import com.solsanix.hsinghaipiano.pojo.Result
import com.solsanix.hsinghaipiano.pojo.UpgradeBean
import network.ApiClient

internal class CheckUpgradeContinuation {

    suspend operator fun invoke(): Result<UpgradeBean> {
        return with(UserRepository) {
            val data = ApiClient.pianistApi().checkUpgrade()
            handleResponse(data)
        }
    }

}
