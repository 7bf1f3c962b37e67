package com.valdano.veldevia.orders.cdsl

import android.app.Application
import android.net.Uri
import android.os.Looper
import android.webkit.WebResourceRequest
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import analytics.AnalyticsManager
import app.di.providers.CoreServiceProvider
import app.killswitch.ui.model.OrderListUiState
import app.request.ApiRequester
import app.veldevia.analytics.CdslAnalyticsManager
import auth.SessionData
import auth3.AuthToken
import backend.Backend
import com.google.gson.Gson
import com.valdano.veldevia.core.network.response.BaseResponse
import com.valdano.veldevia.core.network.service.interceptor.token.refresh.repository.TokenRefreshRepository
import com.valdano.veldevia.orders.cdsl.network.NetworkRepositoryImpl
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import network.startBackendChain
import network.stopBackendChain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Selling holdings asks CDSL to authorise them. The view model's calls reach the backend
 * stand-in through the app's request chain; the depository page's verdict comes back through the
 * URL that CDSLWebViewClient watches.
 */
@RunWith(RobolectricTestRunner::class)
class CdslAuthorisationTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var viewModel: CDSLViewModel

    @Before
    fun start() {
        startBackendChain(context, object : TokenRefreshRepository {
            override suspend fun refreshToken(token: String?, refreshToken: String?) = BaseResponse.Outcome(
                true, SessionData(AuthToken(Backend.state().signIn("9000000001"), 3600L, "refresh"), null, null)
            )
        })
        val gson = Gson()
        viewModel = CDSLViewModel(
            NetworkRepositoryImpl(ApiRequester(context, gson), Dispatchers.IO),
            SavedStateHandle(mapOf("ppRefId" to "[\"ELTR-NSE\"]", "source" to "holdings")),
            gson,
            CdslAnalyticsManager(AnalyticsManager()),
        )
    }

    @After
    fun stop() = stopBackendChain()

    private fun <T> awaitChange(read: () -> T, from: (T) -> Boolean): T {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            val value = read()
            if (!from(value)) return value
            Thread.sleep(50)
        }
        return read()
    }

    /** What CDSLWebViewClient reports for a URL the page navigates to, or null when it lets it load. */
    private fun verdictFor(url: String): AuthStatus? {
        var verdict: AuthStatus? = null
        val client = CDSLWebViewClient({}, mutableStateOf(false)) { verdict = it }
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        client.shouldOverrideUrlLoading(null, request)
        return verdict
    }

    @Test
    fun authorisingHoldingsOpensTheDepositoryPageWhoseConfirmationReportsAuthorised() {
        viewModel.submitScrips()
        val status = awaitChange({ viewModel.submitState.value }) { it is AuthStatus.Idle || it is AuthStatus.Loading }
        val response = (status as AuthStatus.Success).authorizeScripsResponse
        assertEquals("ELTR-NSE", response.redirectionData.tnxDetails)

        // The page's Authorise link confirms the request and hands back to the app's status URL.
        val confirm = URL(response.redirectionURL + "/confirm").openConnection() as HttpURLConnection
        confirm.instanceFollowRedirects = false
        val location = confirm.getHeaderField("Location")
        assertEquals(AuthStatus.Authorised("Authorised"), verdictFor(Backend.baseUrl() + location))
        // The request is used up: a second confirmation fails with its error code.
        val again = URL(response.redirectionURL + "/confirm").openConnection() as HttpURLConnection
        again.instanceFollowRedirects = false
        assertEquals(AuthStatus.Failed("Expired", "REQUEST_EXPIRED"), verdictFor(Backend.baseUrl() + again.getHeaderField("Location")))
    }

    @Test
    fun forgottenTpinIsRequestedAndItsStatusShown() {
        viewModel.fetchTpinStatus()
        val state = awaitChange({ viewModel.resultState.value }) { it !is OrderListUiState.SuccessState && it !is OrderListUiState.ErrorState }
        assertEquals("SENT", (state as OrderListUiState.SuccessState).message)
    }

    @Test
    fun onlyTheStatusUrlIsInterceptedAndAnythingButAuthorisedIsAFailure() {
        assertEquals(null, verdictFor("https://depository.example/authorise/AUTH1"))
        assertEquals(AuthStatus.Failed("", ""), verdictFor("https://x.example/holding/auth/status?authStatus=PENDING"))
        assertTrue(verdictFor("https://x.example/holding/auth/status?authStatus=AUTHORISED&message=ok") == AuthStatus.Authorised("ok"))
    }

    @Test
    fun theComponentsRepositoryGetsTheIoDispatcherFromTheCoreServiceProvider() {
        // The component builds NetworkRepositoryImpl with what CoreServiceProvider gives as its dispatcher.
        val dispatcher: Any = CoreServiceProvider.provideCoreService()
        assertSame(Dispatchers.IO, dispatcher)
    }
}
