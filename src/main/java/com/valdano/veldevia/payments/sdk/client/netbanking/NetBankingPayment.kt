/*
 * Turns a net-banking init response into web view parameters, serializes them to JSON, encodes
 * them into a route config and hands that route to the caller's deeplink block. The callback
 * stored by initiate later gets the Outcome that handleResult parses from JSON.
 */
package com.valdano.veldevia.payments.sdk.client.netbanking

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import encoding.DbSamplingConfig
import app.navigation.route.Route
import app.payment.PaymentHandler
import app.payment.UseCase
import init.NetBankingInitResponse
import usecase.handler.Outcome

class NetBankingPayment(private val gson: Gson) : UseCase {
   /**
    * Set in initiate, so calling handleResult first fails on this lateinit.
    */
   private lateinit var callback: (Outcome) -> Unit

   override suspend fun execute(handler: PaymentHandler) { handler.payNetBanking(this) }

   fun initiate(response: NetBankingInitResponse, deeplinkBlock: (String) -> Unit, callback: (Outcome) -> Unit) {
      this.callback = callback
      val redirectionUrl = response.redirectionUrl
      val trapUrl = response.trapUrl
      // No method in the response means no form, so paymentForm stays null.
      val paymentForm = response.method?.let { method ->
         PaymentForm(
            method,
            response.headers,
            gson.fromJson(response.queryParams, object : TypeToken<HashMap<String, String>>() {}.type)
         )
      }
      val paymentWebViewParams = PaymentWebViewParams(redirectionUrl, trapUrl, paymentForm)
      val base64EncodedConfig = DbSamplingConfig.encodeUrlSafe(gson.toJson(paymentWebViewParams).toByteArray())
      deeplinkBlock(Route.PaymentsRoute.PaymentWebViewRoute.withConfig(base64EncodedConfig))
   }

   fun handleResult(data: String) {
      val paymentResult = gson.fromJson(data, Outcome::class.java)
      callback(paymentResult)
   }
}
