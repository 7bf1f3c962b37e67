package app.response2

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.ipc.messages.CallbackRegistry
import app.ipc.messages.RequestType
import app.ipc.messages.ResponseDispatcher
import app.network3.GranularCallback
import app.network3.RequestExecutorFactory
import app.transfer.DownloadItem
import com.google.gson.Gson
import java.util.HashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import network.hurdle.HurdleHandler
import network.request.NetworkRequest
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Response

/** The request engine: hurdle handlers may hold a request back or take over its outcome. */
@RunWith(RobolectricTestRunner::class)
class HurdleManagerTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val sent = LinkedBlockingQueue<Pair<DownloadItem, GranularCallback>>()
    private val outcomes = LinkedBlockingQueue<String>()

    private val executor = RequestExecutorFactory { request, callback, _ -> sent.add((request as DownloadItem) to callback) }

    private val dispatcher = object : ResponseDispatcher {
        override fun dispatchRequest(type: RequestType?, code: Int, status: Int, body: String?, headers: HashMap<*, *>?, error: String?, priority: Int) {
            outcomes.add("failure $code $status $error")
        }

        override fun dispatchBatch(response: Response<*>?, count: Int, code: Int, headers: HashMap<*, *>?, thread: Int) {
            outcomes.add("success $code")
        }
    }

    private fun send(vararg handlers: HurdleHandler) {
        HurdleManager.getInstance().init(executor, Gson(), handlers.toList())
        val request = NetworkRequest().apply { subUrl = "apis/oms/v1/orders" }
        HurdleManager.getInstance().execute(context, request, 7, HashMap(), CallbackRegistry(), dispatcher)
    }

    @Test
    fun responsesReachTheDispatcherWithTheClientId() {
        send()
        val (request, callback) = sent.poll(5, TimeUnit.SECONDS)!!
        assertEquals(7, request.progress)
        callback.onOk(Response.success("{}"), 200)
        assertEquals("success 7", outcomes.poll(5, TimeUnit.SECONDS))
        callback.onUnauthorized(Response.error<Any>(401, "{}".toResponseBody("application/json".toMediaType())), 401)
        assertEquals("failure 7 1000 {}", outcomes.poll(5, TimeUnit.SECONDS))
    }

    @Test
    fun aHandlerCanHoldBackARequestOrTakeOverItsFailure() {
        val checked = CountDownLatch(1)
        send(object : HurdleHandler {
            override suspend fun needsHurdle(request: DownloadItem) = true
        })
        assertNull(sent.poll(1, TimeUnit.SECONDS))

        send(object : HurdleHandler {
            override suspend fun handleHurdleError(response: Response<*>?, retryCount: Int, request: DownloadItem?): Boolean {
                checked.countDown()
                return response?.code() == 428
            }
        })
        val (_, callback) = sent.poll(5, TimeUnit.SECONDS)!!
        callback.onPreconditionRequired(Response.error<Any>(428, "{}".toResponseBody(null)), 428)
        checked.await(5, TimeUnit.SECONDS)
        assertNull(outcomes.poll(1, TimeUnit.SECONDS))
    }
}
