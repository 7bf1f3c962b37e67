/*
 * Sets the payload's cta entry to FAQ, replacing any earlier value.
 */
package com.valdano.veldevia.payments.transaction.details.viewmodel

object OnboardingFaqAnalytics : (HashMap<String, Any?>) -> Unit {
    override fun invoke(payload: HashMap<String, Any?>) {
        payload["cta"] = "FAQ"
    }
}
