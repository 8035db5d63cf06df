/*
 * Open, mutable response holder whose data stays null until assigned.
 */
package com.solsanix.hsinghaipiano.pojo

open class ResponseData2<T> {
    // 请求结果状态码
    var code: Int = 0
    // 返回错误原因
    var desc: String = ""
    // 请求请求获取的数据
    var data: T? = null
}
