/*
 * Creates a pay order by handing goods type, id, title and channel to
 * UserRepository.createPayOrder, returning its Result<PayOrderBean>.
 */
package com.solsanix.hsinghaipiano.model

import com.solsanix.hsinghaipiano.pojo.PayOrderBean
import com.solsanix.hsinghaipiano.pojo.Result
import app.sheet.repository.UserRepository

suspend fun requestPayCoroutine(
    goodsType: String,
    goodsId: String,
    goodsTitle: String,
    channel: String
): Result<PayOrderBean> =
    UserRepository.createPayOrder(goodsType, goodsId, goodsTitle, channel)
