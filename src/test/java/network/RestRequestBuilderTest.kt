package network

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.network5.RestRequestBuilder
import network.request.HttpMethod
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The builder refuses requests it cannot send: empty URLs, null or empty params, a GET with a body. */
@RunWith(RobolectricTestRunner::class)
class RestRequestBuilderTest {
    private val builder = RestRequestBuilder(ApplicationProvider.getApplicationContext<Application>())

    @Test
    fun invalidPartsAreRefused() {
        assertThrows(IllegalArgumentException::class.java) { builder.setSubUrl("") }
        assertThrows(IllegalArgumentException::class.java) { builder.setBaseUrl("") }
        assertThrows(IllegalArgumentException::class.java) { builder.addQueryParam("q", null) }
        assertThrows(IllegalArgumentException::class.java) { builder.setPathParams(HashMap()) }
        // Empty headers are simply nothing to add.
        builder.addHeaders(emptyMap())
    }

    @Test
    fun aBodyRulesOutGetOnlyWhenSetFirst() {
        builder.setRequestType(HttpMethod.GET).setBody(mapOf("a" to 1))
        assertThrows(IllegalArgumentException::class.java) { builder.setRequestType(HttpMethod.GET) }
        builder.setRequestType(HttpMethod.PUT)
    }
}
