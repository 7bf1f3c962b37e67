package com.valdano.veldevia.orders.viewmodel

import app.orderform.MarketSession
import ape.network.ApiException
import kotlin.jvm.internal.Ref

public final class ErrorCheck(
    private val ref: Ref.BooleanRef
) {

    // On a trading status change error the shared flag is flipped and true is returned
    public suspend fun invokeErrorCheck(e: Throwable): Boolean {
        // Errors that are not API errors never count as a trading status change.
        if (e !is ApiException) {
            return false
        }
        val apiError = e.error
        // A missing error body gives a null code, which is passed on to isTradingStatusChange.
        val code: String? = apiError?.code

        val isTradingStatusChange: Boolean = MarketSession.isTradingStatusChange(code)
        if (isTradingStatusChange) {
            val current = ref.element
            // The flag is toggled, not set, so two such errors restore its earlier value.
            ref.element = !current
            return true
        }

        return false
    }
}
