/*
 * Asks the payment repository for an order for a given way and product on the IO dispatcher, then
 * publishes the result to observers through payResult.
 */
package com.solsanix.hsinghaipiano.model

import androidx.lifecycle.MutableLiveData
import app.sheet.repository.PayRepository
import com.solsanix.hsinghaipiano.pojo.PayOrderBean
import com.solsanix.hsinghaipiano.pojo.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PayViewModel : BaseViewModel() {

    val payResult = MutableLiveData<Result<PayOrderBean>>()

    fun requestPay(way: String, productId: String) {
        launch {
            val result = withContext(Dispatchers.IO) {
                PayRepository.requestPay(way, productId)
            }
            // Runs only after the IO block returns, in the coroutine context that launch supplies.
            payResult.value = result
        }
    }
}
