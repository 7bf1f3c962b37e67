package com.valdano.veldevia.payments.sdk.client.netbanking

import java.net.URLEncoder
import app.ui.util.empty

class PaymentForm(val method: String, val headers: HashMap<String, String>?, private val queryParams: HashMap<String, String>?) {

   //this method returns query string based on the values specified in the queryParams map
   fun toQueryString() = queryParams?.toList()?.joinToString(separator = "&") {
      // Only values are encoded; keys go in as-is. HashMap gives no fixed parameter order. A null
      // map yields an empty string.
      it.first + "=" + URLEncoder.encode(
         it.second,
         "UTF-8"
      )
   } ?: String.empty()
}
