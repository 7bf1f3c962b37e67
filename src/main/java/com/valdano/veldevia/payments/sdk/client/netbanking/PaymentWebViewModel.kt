/*
 * Backs the payment web view. On creation it reads the encoded config from saved state, decodes it
 * back into PaymentWebViewParams and publishes the URL and optional form as page state. The screen
 * then reports URL changes, back presses and load errors. Reaching the trap URL yields a success
 * Outcome and cancelling yields a failure with a cancelled message, and either is emitted as JSON
 * through result. onUrlChanged reads paymentConfig, so it must not run before the init coroutine
 * has set it.
 */
package com.valdano.veldevia.payments.sdk.client.netbanking

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import androidx.lifecycle.SavedStateHandle
import funds.analytics2.FundsAnalytics
import com.google.gson.Gson
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import encoding.DbSamplingConfig
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.resources3.ResourceIdTable
import usecase.handler.Outcome
import app.ui.util.empty
import app.ui.util.launchInLifecycleScope

class PaymentWebViewModel(private val gson: Gson,
                          private val paymentsAnalyticsLogger: FundsAnalytics,
                          private val savedStateHandle: SavedStateHandle) : BaseViewModel() {

   private lateinit var paymentConfig: PaymentWebViewParams

   /**
    * Starts as an empty URL with no form until the config is decoded.
    */
   private val mutablePageState = MutableStateFlow<Pair<String, PaymentForm?>>(String.empty() to null)
   val pageState = mutablePageState.asStateFlow()

   /**
    * Holds the Outcome as JSON; an empty string means no result yet.
    */
   private val mutableResult = MutableStateFlow(String.empty())
   val result = mutableResult.asStateFlow()

   init {
      launchInLifecycleScope {
         val base64EncodedConfig = savedStateHandle.get<String>("config") ?: String.empty()
         paymentConfig = DbSamplingConfig.decodeUrlSafe(base64EncodedConfig).toString(Charsets.UTF_8).let {
            gson.fromJson(it, PaymentWebViewParams::class.java)
         }
         publishPage(paymentConfig)
      }
   }

   private fun publishPage(paymentInfo: PaymentWebViewParams) {
      val redirectionUrl = paymentInfo.redirectionUrl
      val paymentForm = paymentInfo.paymentForm

      mutablePageState.value = redirectionUrl to paymentForm

      launchInLifecycleScope {
         paymentsAnalyticsLogger.trackPaymentWebviewInit(redirectionUrl, paymentForm?.method)
      }
   }

   private fun publishResult(userCancelled: Boolean) =
      launchInLifecycleScope {
         val message = if (userCancelled) resourceProvider.getString(ResourceIdTable.paymentCancelled) else null
         // The first Outcome argument is true for a trap-URL hit and false for a cancel, and only
         // a cancel carries a message.
         val paymentResult = Outcome(!userCancelled, message, null)
         mutableResult.value = gson.toJson(paymentResult)
      }

   fun cancelPayment() {
      publishResult(true)

      launchInLifecycleScope {
         paymentsAnalyticsLogger.trackPaymentBackPress()
      }
   }

   fun onUrlChanged(url: String) {
      with(paymentConfig.trapUrl) {
         // This is a substring match, so a URL that contains the trap URL plus extra query
         // parameters also counts. Each matching change publishes a result again.
         if (url.contains(this)) {
            publishResult(false)

            launchInLifecycleScope {
               paymentsAnalyticsLogger.trackPaymentTerminalState(this@with)
            }
         }
      }
   }

   /**
    * Request and error may be null, and any missing parts reach the logger as null.
    */
   fun onReceivedError(request: WebResourceRequest?, error: WebResourceError?) =
      paymentsAnalyticsLogger.trackPaymentError(request?.url?.toString(), error?.errorCode, error?.description?.toString())

   fun onReceivedHttpError(request: WebResourceRequest?, errorResponse: WebResourceResponse?) =
      paymentsAnalyticsLogger.trackPaymentHttpError(request?.url?.toString(), errorResponse?.statusCode)
}
