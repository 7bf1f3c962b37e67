package network

import android.app.Application
import androidx.core.util.Consumer
import androidx.test.core.app.ApplicationProvider
import app.analytics7.NoOpAnalyticsTracker
import app.ipc.messages.SessionDataSource
import app.network3.NetworkPreferences
import app.network4.ChecksumInterceptor
import com.google.gson.Gson
import exceptions.ErrorInfo
import failures.NetworkFailure
import network.hurdle.CommonHeaderInterceptor
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.security.MessageDigest

/** Header and checksum rules of the interceptors every API call passes. */
@RunWith(RobolectricTestRunner::class)
class NetworkInterceptorsTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private var sent: Request? = null

    private fun source(userId: String?, channel: String?) = object : SessionDataSource {
        override fun getSessionToken() = "fingerprint"
        override fun getUserId() = userId
        override fun getDeviceId() = ""
        override fun getLabelFor(labelResource: Request) = null
        override fun getChannel() = channel
    }

    /** Answers like the server: the reply token is made from the uuid the request checksum carries. */
    private fun client(interceptor: Interceptor, signReply: Boolean = true) = OkHttpClient.Builder()
        .addInterceptor(interceptor)
        .addInterceptor { chain ->
            sent = chain.request()
            val body = "{\"success\":true}"
            val checksum = chain.request().header("X-REQUEST-CHECKMATE")
            val builder = Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(body.toResponseBody("application/json".toMediaType()))
            if (signReply && checksum != null) {
                val uuid = String(java.util.Base64.getDecoder().decode(checksum.substringBefore('.')))
                val token = MessageDigest.getInstance("SHA-256").digest("$uuid|0200|$body".toByteArray())
                    .joinToString("") { "%02x".format(it) }
                builder.header("X-RESPONSE-TOKEN", token)
            }
            builder.build()
        }
        .build()

    private fun call(client: OkHttpClient, vararg headers: Pair<String, String>): Response {
        val request = Request.Builder().url("https://api.test/apis/oms/v1/orders")
        headers.forEach { request.header(it.first, it.second) }
        return client.newCall(request.build()).execute()
    }

    @Test
    fun commonHeadersSkipEmptyValuesAndSendLocationsOnlyWithBoth() {
        val prefs = NetworkPreferences(context)
        call(client(CommonHeaderInterceptor(source("user-1", "branch-9"), NoOpAnalyticsTracker(), prefs)))
        assertEquals("fingerprint", sent!!.header("X-Device-Fingerprint"))
        assertEquals("user-1", sent!!.header("X-LOCATION-ID"))
        assertEquals("branch-9", sent!!.header("X-SET-LOCATION-ID"))
        assertNull(sent!!.header("X-APP-ID"))

        call(client(CommonHeaderInterceptor(source("user-1", "user-1"), NoOpAnalyticsTracker(), prefs)))
        assertNull(sent!!.header("X-SET-LOCATION-ID"))
        call(client(CommonHeaderInterceptor(source("user-1", null), NoOpAnalyticsTracker(), prefs)))
        assertNull(sent!!.header("X-LOCATION-ID"))
    }

    @Test
    fun checksumIsAddedAndTheReplyMustMatchIt() {
        val checksum = ChecksumInterceptor(context, Gson(), source(null, null), NoOpAnalyticsTracker(), Consumer<Exception> { })
        val response = call(client(checksum), "Authorization" to "Bearer t", "X-Device-Fingerprint" to "f")
        assertEquals(200, response.code)
        assertTrue(sent!!.header("X-REQUEST-CHECKMATE")!!.contains('.'))
        // A call that carries a token goes without the device fingerprint.
        assertNull(sent!!.header("X-Device-Fingerprint"))
        assertEquals("200", response.header("statusCode"))

        // A reply whose token does not match fails the call, wrapped as a network failure.
        val failure = assertThrows(NetworkFailure::class.java) { call(client(checksum, signReply = false), "Authorization" to "Bearer t") }
        assertTrue(failure.cause is ErrorInfo)

        call(client(checksum, signReply = false), "should_disable_checksum" to "true", "Authorization" to "Bearer t")
        assertNull(sent!!.header("X-REQUEST-CHECKMATE"))
    }
}
