package com.solsanix.hsinghaipiano.model

import androidx.lifecycle.MutableLiveData
import app.sheet.repository.DeviceRepository
import com.solsanix.hsinghaipiano.pojo.AcceptVipBean
import com.solsanix.hsinghaipiano.pojo.PianoVerifyBean
import com.solsanix.hsinghaipiano.pojo.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Exposes two device calls to the UI: each method runs its repository request on the IO
 * dispatcher, then publishes the result through its own LiveData for observers.
 */
class DeviceViewModel : BaseViewModel() {
    var pianoVerifyResult = MutableLiveData<Result<PianoVerifyBean>>()
    var acceptVipResult = MutableLiveData<Result<AcceptVipBean>>()

    /**
     * scene defaults to "popup" when the caller passes only the connection id.
     */
    fun acceptVip(connectId: String,scene:String = "popup") {
        launch {
            val result = withContext(Dispatchers.IO){
                DeviceRepository.acceptVip(connectId,scene)
            }
            // This assignment runs after withContext returns, back on viewModelScope's main
            // dispatcher, which setting LiveData.value requires.
            acceptVipResult.value = result
        }
    }

    fun pianoVerify(seqNo: String) {
        launch {
            val result = withContext(Dispatchers.IO) {
                DeviceRepository.pianoVerify(seqNo)
            }
            pianoVerifyResult.value = result
        }
    }

}
