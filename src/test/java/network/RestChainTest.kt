package network

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.valdano.veldevia.core.network.response.BaseResponse
import com.valdano.veldevia.core.network.service.interceptor.token.refresh.repository.TokenRefreshRepository
import com.valdano.veldevia.core.network.service.interceptor.token.refresh.repository.TokenRefreshRepositoryImpl
import com.google.gson.JsonParser
import app.ipc.messages.CallbackRegistry
import app.ipc.messages.RequestType
import app.ipc.messages.ResponseDispatcher
import app.network5.RestRequestBuilder
import app.response2.HurdleManager
import backend.Backend
import java.util.HashMap
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import auth.SessionData
import auth3.AuthToken
import kotlinx.coroutines.runBlocking
import network.request.HttpMethod
import network.request.NetworkRequest
import okhttp3.ResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Response

/**
 * A request goes through the request engine, the REST client and the real OkHttp stack
 * (checksum, fingerprint, TLS) to the backend stand-in and back to the dispatcher.
 */
@RunWith(RobolectricTestRunner::class)
class RestChainTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val outcomes = LinkedBlockingQueue<String>()
    private val dispatcher = object : ResponseDispatcher {
        override fun dispatchRequest(type: RequestType?, code: Int, status: Int, body: String?, headers: HashMap<*, *>?, error: String?, priority: Int) {
            outcomes.add("failure $status $error")
        }

        override fun dispatchBatch(response: Response<*>?, count: Int, code: Int, headers: HashMap<*, *>?, thread: Int) {
            outcomes.add("success ${(response?.body() as ResponseBody).string()}")
        }
    }

    /** The token refresh answers with a fresh second-factor token of the seeded account, or fails. */
    private var signedIn = false
    private val refresh = object : TokenRefreshRepository {
        override suspend fun refreshToken(token: String?, refreshToken: String?) =
            if (signedIn) {
                BaseResponse.Outcome(true, SessionData(AuthToken(Backend.state().signIn("9000000001"), 3600L, "refresh"), null, null))
            } else {
                BaseResponse.Outcome<SessionData>(false)
            }
    }

    @Before
    fun start() {
        startBackendChain(context, refresh)
    }

    @After
    fun stop() = stopBackendChain()

    private fun send(subUrl: String, method: HttpMethod = HttpMethod.GET, tokenRequired: Boolean = false): String {
        val request = NetworkRequest().apply {
            this.subUrl = subUrl
            httpMethod = method.value
            isTokenRequired = tokenRequired
        }
        HurdleManager.getInstance().execute(context, request, 1, HashMap(), CallbackRegistry(), dispatcher)
        return outcomes.poll(20, TimeUnit.SECONDS)!!
    }

    @Test
    fun signedResponsesArriveAndTokenCallsNeedARefreshedSession() {
        val epoch = send("apis/meta/system/v1/epoch")
        assertTrue(epoch, epoch.startsWith("success {\"success\":true"))
        // Without a refreshed session token the call is held back and answered 103.
        assertEquals("failure 103 null", send("apis/oms/v1/positions/fetch", HttpMethod.POST, tokenRequired = true))
        signedIn = true
        val positions = send("apis/oms/v1/positions/fetch", HttpMethod.POST, tokenRequired = true)
        assertTrue(positions, positions.startsWith("success {\"success\":true"))
    }

    @Test
    fun builtRequestCarriesItsBodyAsAPostAndReturnsTheParsedReply() {
        // Built requests carry the session token, so they wait for a refreshed session.
        signedIn = true
        // The path answers POST only (405 otherwise): setting a body makes the request a POST.
        val response = runBlocking {
            RestRequestBuilder(context).setSubUrl("apis/keystore/v2/keys/client/ANDROID/latest")
                .setBody(listOf("backend-payload")).build().executeRequest()
        }
        assertTrue("${response.statusCode} ${response.body}", response.isSuccess)
        assertTrue(response.body, response.body!!.contains("backend-payload"))
        assertEquals("apis/keystore/v2/keys/client/ANDROID/latest", response.requestSubUrl)
    }

    @Test
    fun aRefreshTokenBuysOneNewSessionAndIsThenRefused() {
        val token = Backend.state().signIn("9000000001")
        val login = runBlocking {
            RestRequestBuilder(context).setSubUrl("apis/meta/v3/login").setRetryEnabled(false)
                .setBody(mapOf("token" to token)).build().executeRequest()
        }
        val refreshToken = JsonParser.parseString(login.body).asJsonObject["data"].asJsonObject["tokenResponse"]
            .asJsonObject["refreshToken"].asString
        val repository = TokenRefreshRepositoryImpl(context)
        val fresh = runBlocking { repository.refreshToken(token, refreshToken) }
        assertTrue(fresh.isSuccess)
        assertNotEquals(token, fresh.data!!.tokenResponse.token)
        val again = runBlocking { repository.refreshToken(token, refreshToken) }
        assertFalse(again.isSuccess)
        assertEquals("REFRESH_TOKEN_INVALID", again.error?.code)
    }
}
