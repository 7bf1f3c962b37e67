/*
 * Checks payment instruments and their groups against a funds account through the injected
 * resolver. The account id is mutable state set by updateFundsAccountId. Until it is set, the
 * validation methods skip the resolver and return false with an empty string, while the limit and
 * eligibility lookups pass 0 in its place. isGroupEligible combines a group-level duration with
 * each instrument's limit from getInstrumentLimit.
 */
package com.valdano.veldevia.payments.fundsin.addmoney.viewmodel

import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import payment.instrument.PaymentInstrument
import payment.instrument.PaymentCategory
import app.upi.broking.PaymentInstrumentResolver
import app.banking.InstrumentRule
import app.ui.util.empty

class InstrumentSelectionViewModel(private val instrumentStateHelper: PaymentInstrumentResolver) :
    BaseViewModel() {

    /**
     * Null until updateFundsAccountId is called; each later call replaces the previous id.
     */
    private var fundsAccountId: Long? = null

    fun updateFundsAccountId(accountId: Long) {
        fundsAccountId = accountId
    }

    private fun showInvalidInstrument(instrumentsGroup: InstrumentRule): Pair<Boolean, String> {
        // Without an account id the resolver is never called for the group check.
        return fundsAccountId?.let { accountId ->
            instrumentStateHelper.validateGroupRange(accountId, instrumentsGroup)
        } ?: Pair(false, String.empty())
    }

    private fun showInvalidInstrument(
        instrument: PaymentInstrument,
        instrumentsGroup: InstrumentRule
    ): Pair<Boolean, String> {
        return fundsAccountId?.let { accountId ->
            instrumentStateHelper.validateInstrumentRange(
                accountId,
                instrumentsGroup,
                instrument
            )
        } ?: Pair(false, String.empty())
    }

    fun getInstrumentState(instrumentGroup: InstrumentRule): Pair<Boolean, String> {
        return showInvalidInstrument(instrumentGroup)
    }

    fun getInstrumentLimit(
        instrument: PaymentInstrument,
        instrumentGroup: InstrumentRule
    ): Long? {
        return instrumentStateHelper.resolveInstrumentDuration(
            fundsAccountId ?: 0,
            instrumentGroup,
            instrument
        )
    }

    fun getInstrumentDetails(
        instrumentGroup: InstrumentRule,
        instrument: PaymentInstrument
    ): Pair<Boolean, String> {
        return showInvalidInstrument(instrument, instrumentGroup)
    }

    fun clearCategory(category: PaymentCategory) {
        // Only reads the category's type; nothing is cleared
        when (category.label) {
        }
    }

    fun isGroupEligible(instrumentGroup: InstrumentRule): Boolean {
        val groupDuration =
            instrumentStateHelper.resolveDuration(fundsAccountId ?: 0, instrumentGroup.charges)
        // A non-null group duration decides on its own: the group is eligible only when that
        // duration is exactly 0. Only a null result falls through to checking the instruments one
        // by one.
        return groupDuration?.let { it == 0L } ?: run {
            val instruments = instrumentGroup.instruments
            val hasInvalidInstruments = instruments.any {
                // A null limit counts as 0, so it never makes the group ineligible. For example,
                // limits [null, 0] leave the group eligible, while [0, 5] do not, because 5 > 0.
                val instrumentDuration = getInstrumentLimit(it, instrumentGroup) ?: 0L
                instrumentDuration > 0L
            }
            !hasInvalidInstruments
        }
    }
}
