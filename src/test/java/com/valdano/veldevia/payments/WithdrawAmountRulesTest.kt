package com.valdano.veldevia.payments

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import analytics.AnalyticsManager
import app.banking.BankAccount
import app.banking.TradingSegment
import app.killswitch.ui.model.OrderListUiState
import app.withdraw.WithdrawalRequest
import com.google.gson.Gson
import com.valdano.veldevia.payments.brisatec.repository.WithdrawRepository
import com.valdano.veldevia.payments.brisatec.viewmodel.WithdrawMoneyViewModel
import com.valdano.veldevia.payments.config.PaymentConfig
import funds.analytics2.FundsAnalytics
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import resources.ResourceProvider
import withdrawal.WithdrawalOperation

/** A withdrawal amount must lie between ₹1 and the available funds, both ends included. */
@RunWith(RobolectricTestRunner::class)
class WithdrawAmountRulesTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun amountsOutsideOneRupeeToAvailableFundsAreRefused() {
        val model = WithdrawMoneyViewModel(PaymentConfig(context, Gson()), FundsAnalytics(AnalyticsManager()), WithdrawRepository(context))
        model.resourceProvider = ResourceProvider(context)
        val account = BankAccount("HDFC0000001", "HDFC", "HDFC Bank", "BA1", true, "XXXX1234")
        model.initialize(TradingSegment.EQUITY_AND_DERIVATIVES, 0, 5000, account, WithdrawalRequest(WithdrawalOperation.CREATE))

        model.updateAmount(99)
        assertEquals(OrderListUiState.ErrorState("Enter a valid amount"), model.uiState.value)
        model.updateAmount(5001)
        assertEquals(OrderListUiState.ErrorState("You can withdraw up to 50.00"), model.uiState.value)
        model.updateAmount(100)
        assertEquals(OrderListUiState.SuccessState(), model.uiState.value)
        model.withdrawAll(true)
        assertEquals(5000L, model.amount.value)
        assertEquals(OrderListUiState.SuccessState(), model.uiState.value)
    }
}
