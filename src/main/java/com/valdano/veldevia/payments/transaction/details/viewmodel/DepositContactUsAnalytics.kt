/*
 * Sets the payload's cta entry to CONTACT_US, replacing any earlier value.
 */
package com.valdano.veldevia.payments.transaction.details.viewmodel

object DepositContactUsAnalytics : (HashMap<String, Any?>) -> Unit {
    override fun invoke(payload: HashMap<String, Any?>) {
        payload["cta"] = "CONTACT_US"
    }
}
