/*
 * Receives the return from an Alipay mini program payment, reads the errCode query parameter from
 * the launching URI, and broadcasts it on EventBus as a "refresh_state" PayEvent before closing.
 * codeMessages maps payment status codes to readable messages and is filled in initView before the
 * callback is handled.
 */
package com.solsanix.hsinghaipiano.activity

import android.text.TextUtils
import com.solsanix.hsinghaipiano.databinding.ActivityAlipayMiniProgramCallbackBinding
import com.solsanix.hsinghaipiano.event.PayEvent
import org.greenrobot.eventbus.EventBus

class AlipayMiniProgramCallbackActivity : BaseActivity<ActivityAlipayMiniProgramCallbackBinding>() {

    var codeMessages = java.util.HashMap<String, String>()

    override fun createBinding(): ActivityAlipayMiniProgramCallbackBinding {
        return ActivityAlipayMiniProgramCallbackBinding.inflate(layoutInflater)
    }

    override fun initView() {
        fillCodeMessages()
        handleCallback()
    }

    fun fillCodeMessages() {
        // 填充 codeMessages 映射
        codeMessages["0000"] = "支付请求发送成功。商户订单是否成功支付应该以商户后台收到支付结果。"
        codeMessages["1000"] = "用户取消支付"
        codeMessages["1001"] = "参数错误"
        codeMessages["1002"] = "网络连接错误"
        codeMessages["1003"] = "支付客户端未安装"
        codeMessages["2001"] = "订单处理中，支付结果未知(有可能已经支付成功)，请通过后台接口查询订单状态"
        codeMessages["2002"] = "订单号重复"
        codeMessages["2003"] = "订单支付失败"
        codeMessages["9999"] = "其他支付错误"
    }

    override fun initData() {

    }

    fun handleCallback() {
        if (intent != null) {
            try {
                val uri = intent.data
                val uriString = uri.toString()
                val errCode = uri?.getQueryParameter("errCode")
                val errStr = uri?.getQueryParameter("errStr")
                // 根据 errCode 获取状态消息
                val errCodeMessage = getStatusMessage(errCode)
                // errCode is null when the URI or the parameter is absent, and subscribers receive
                // it as is.
                EventBus.getDefault().post(PayEvent("refresh_state", errCode))
                finish()
            } catch (e: Exception) {
                val s = e.stackTrace
            }
        }
    }

    fun getStatusMessage(statusCode: String?): String {
        // Null becomes an empty string and characters up to space are trimmed, so " 1000\n" finds
        // the 1000 entry, while a code with no entry yields the fallback text.
        val trim = statusCode.orEmpty().trim({ it <= ' ' })
        val message = codeMessages[trim]
        return if (TextUtils.isEmpty(message)) {
            "状态不存在"
        } else {
            message ?: ""
        }
    }
}
