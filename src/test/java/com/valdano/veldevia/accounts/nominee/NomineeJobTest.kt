package com.valdano.veldevia.accounts.nominee

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import analytics.AccountsAnalyticsLogger
import analytics.AnalyticsManager
import com.google.gson.Gson
import com.valdano.veldevia.accounts.nominee.data.NomineeRepository
import com.valdano.veldevia.accounts.nominee.viewModel.NomineeViewModel
import network.startSignedInBackendChain
import network.stopBackendChain
import nominee.NomineeDataProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The nominee screen's view model loads the account's nominees from the backend stand-in
 * through the app's request chain.
 */
@RunWith(RobolectricTestRunner::class)
class NomineeJobTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun start() {
        startSignedInBackendChain(context)
    }

    @After
    fun stop() = stopBackendChain()

    @Test
    fun nomineesOfTheAccountAreShown() {
        val viewModel = NomineeViewModel(
            NomineeRepository(NomineeDataProvider(context, Gson()), context),
            AccountsAnalyticsLogger(AnalyticsManager())
        )
        for (attempt in 1..200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (viewModel.uiState.value.nominees.isNotEmpty()) break
            Thread.sleep(50)
        }
        val state = viewModel.uiState.value
        assertEquals(false, state.isLoading)
        assertEquals(listOf("Ravi Verma" to 60.0, "Meera Verma" to 40.0), state.nominees.map { it.name to it.share })
    }
}
