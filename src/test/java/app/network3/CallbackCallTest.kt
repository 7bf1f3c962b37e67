package app.network3

import com.google.gson.Gson
import com.sun.net.httpserver.HttpServer
import com.valdano.network.base.rest.request.generic.GenericRestServiceJava
import exceptions.ErrorDetail
import exceptions.ErrorInfo
import java.io.IOException
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import model.Request
import app.errors.Progress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Each HTTP status reaches exactly one GranularCallback method, through the real Retrofit service. */
class CallbackCallTest {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val status = exchange.requestURI.path.substringAfterLast('/').toInt()
            val body = """{"code":"ORDER_REJECTED","message":"Insufficient funds"}""".toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(status, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        start()
    }
    private val service = Retrofit.Builder()
        .baseUrl("http://127.0.0.1:${server.address.port}/")
        .addConverterFactory(GsonConverterFactory.create(Gson()))
        .addCallAdapterFactory(GranularCallAdapterFactory())
        .build()
        .create(GenericRestServiceJava::class.java)

    @After
    fun stop() = server.stop(0)

    private fun outcomeOf(status: Int): String {
        val outcomes = LinkedBlockingQueue<String>()
        service.makeGetRequest("status/$status", emptyMap(), emptyMap()).enqueue(object : GranularCallback {
            override fun onSuccess(data: Request?, response: Response<*>?, code: Int) { outcomes.add("server ${data?.code}") }
            override fun onPreconditionRequired(response: Response<*>?, code: Int) { outcomes.add("hurdle") }
            override fun onUnauthorized(response: Response<*>?, code: Int) { outcomes.add("unauthorized") }
            override fun onRateLimited(errorInfo: ErrorInfo?) { outcomes.add("rate limited") }
            override fun onCanceled() { outcomes.add("canceled") }
            override fun onForbidden(response: Response<*>?, code: Int) { outcomes.add("forbidden") }
            override fun onOk(response: Response<*>?, code: Int) { outcomes.add("ok $code") }
            override fun onNetworkError(e: IOException?) { outcomes.add("network") }
            override fun onExpectationFailed(response: Request?, response1: Response<*>?, code: Int) { outcomes.add("client ${response?.message}") }
            override fun onParseError(progress: Progress?) { outcomes.add("parse") }
            override fun onFailure(t: Throwable?) { outcomes.add("failure") }
            override fun onPreconditionFailed(response: Response<*>?, code: Int) { outcomes.add("precondition failed") }
            override fun onUnprocessable(response: Response<*>?, code: Int) { outcomes.add("unprocessable") }
            override fun onAuthError(errorDetail: ErrorDetail?) { outcomes.add("auth") }
            override fun onExpectationFailedWithBody(request: Request?, response: Response<*>?, code: Int) { outcomes.add("expectation ${request?.code}") }
        })
        return outcomes.poll(10, TimeUnit.SECONDS)!!
    }

    @Test
    fun statusCodesPickTheirCallback() {
        assertEquals("ok 201", outcomeOf(201))
        assertEquals("unauthorized", outcomeOf(401))
        assertEquals("forbidden", outcomeOf(403))
        assertEquals("precondition failed", outcomeOf(412))
        assertEquals("unprocessable", outcomeOf(422))
        assertEquals("hurdle", outcomeOf(428))
        assertEquals("expectation ORDER_REJECTED", outcomeOf(417))
        assertEquals("client Insufficient funds", outcomeOf(409))
        assertEquals("server ORDER_REJECTED", outcomeOf(503))
        assertEquals("server ORDER_REJECTED", outcomeOf(404))
    }
}
