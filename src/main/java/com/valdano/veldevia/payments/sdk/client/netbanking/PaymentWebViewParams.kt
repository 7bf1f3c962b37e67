/*
 * Carries the redirect URL, trap URL and optional form through JSON.
 */
package com.valdano.veldevia.payments.sdk.client.netbanking

class PaymentWebViewParams(val redirectionUrl: String, val trapUrl: String, val paymentForm: PaymentForm?)
