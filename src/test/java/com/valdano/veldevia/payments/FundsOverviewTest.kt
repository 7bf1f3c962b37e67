package com.valdano.veldevia.payments

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import analytics.AnalyticsManager
import app.callback.ToggleCallback
import app.killswitch.ui.model.OrderListUiState
import com.google.gson.Gson
import com.valdano.veldevia.payments.config.PaymentConfig
import com.valdano.veldevia.payments.fundsin.overview.viewmodel.FundsOverviewViewModel
import com.valdano.veldevia.payments.fundsin.repository.impl.FundsRepository
import com.valdano.veldevia.payments.fundsin.repository.impl.PaymentsRepository
import funds.BalanceType
import funds.analytics2.FundsAnalytics
import fundsin.balance.model.BalanceInfoDataList
import network.startSignedInBackendChain
import network.stopBackendChain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import resources.ResourceProvider

/**
 * Funds overview: the seeded account's balances come from sponsor/v1/funds/balance; the
 * breakup leaves out the summary figures and the derivative margins, and a transaction sync is asked for.
 * The seeded cash is the opening balance.
 */
@RunWith(RobolectricTestRunner::class)
class FundsOverviewTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private var syncs = 0
    private val transactions = object : ToggleCallback {
        override suspend fun onResult() {}
        override fun onEnabledChanged(flag: Boolean, enabled: Boolean) {}
        override fun onVisibilityChanged(flag: Boolean, visibility: Boolean) { syncs++ }
    }

    @After
    fun stop() = stopBackendChain()

    @Test
    fun balancesArriveFromTheBackend() {
        val sessionHelper = startSignedInBackendChain(context)
        val gson = Gson()
        val analytics = FundsAnalytics(AnalyticsManager())
        val model = FundsOverviewViewModel(
            SavedStateHandle(), PaymentConfig(context, gson), ResourceProvider(context), sessionHelper, analytics,
            transactions, PaymentsRepository(context, FundsRepository(context)), analytics
        )
        repeat(400) {
            if (model.loadingFlow.value.second !is OrderListUiState.LoadingState) return@repeat
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(25)
        }
        assertEquals(OrderListUiState.SuccessState(), model.loadingFlow.value.second)
        assertEquals(25_000_000L, model.availableFundsFlow.value)
        assertEquals(1, syncs)
        var breakup: BalanceInfoDataList? = null
        model.withTransactions { breakup = it }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(
            listOf(BalanceType.OPENING_BALANCE, BalanceType.MONEY_IN, BalanceType.USED_FOR_DELIVERY,
                BalanceType.USED_FOR_INTRADAY, BalanceType.REALIZED_LOSS, BalanceType.STOCK_MARGIN),
            breakup!!.list.map { it.balanceType }
        )
        // The seeded cash was carried in before today: it is all opening balance.
        assertEquals(25_000_000L, breakup!!.list.first().amount)
    }
}
