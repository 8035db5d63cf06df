/*
 * Starts a payment by wrapping did, subject, price and encrypt as request bodies for requestPay.
 */
package app.sheet.repository

import animation.toRequestBody
import network.ApiClient

/**
 * price is sent as text without parsing, and the argument order must match requestPay's.
 */
suspend fun UserRepository.requestPay(
        did: String, subject: String, price: String, encrypt: String
) = ApiClient.pianistApi().requestPay(
        did.toRequestBody(mediaType()),
        subject.toRequestBody(mediaType()),
        price.toRequestBody(mediaType()),
        encrypt.toRequestBody(mediaType())
).let { handleResponse(it) }
