/*
 * Calls the library API's fetchMyHonor and turns its response into a Result<MedalBean> through
 * SheetRepository.handleResponse.
 */
package app.sheet.repository

import com.solsanix.hsinghaipiano.pojo.MedalBean
import com.solsanix.hsinghaipiano.pojo.Result
import network.ApiClient

class MyHonorFetcher {

    suspend fun invoke(): Result<MedalBean> {
        return SheetRepository.handleResponse(ApiClient.libraryApi().fetchMyHonor())
    }

}
