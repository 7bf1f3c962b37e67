package server.time

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import auth.SessionData
import backend.Backend
import com.valdano.veldevia.core.network.response.BaseResponse
import com.valdano.veldevia.core.network.service.interceptor.token.refresh.repository.TokenRefreshRepository
import com.valdano.veldevia.kernel.servertime.ServerTimeRepository
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import network.startBackendChain
import network.stopBackendChain
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.math.abs

/** The start's server-time sync reads the server's epoch and the app's clock follows it. */
@RunWith(RobolectricTestRunner::class)
class ServerTimeSyncJobTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun start() {
        startBackendChain(context, object : TokenRefreshRepository {
            override suspend fun refreshToken(token: String?, refreshToken: String?) = BaseResponse.Outcome<SessionData>(false)
        })
    }

    @After
    fun stop() = stopBackendChain()

    @Test
    fun serverClockAheadByAnHourIsFollowed() = runBlocking {
        // The stand-in's clock runs an hour ahead of this machine's.
        val hour = 3_600_000L
        Backend.state().javaClass.getDeclaredField("clockOffsetMs").apply { isAccessible = true }.setLong(Backend.state(), hour)
        val offset = ServerTimeOffset(ServerTimeConfigStore(context))
        val provider = ServerTimeProvider(ServerTimeSyncManager(offset, ServerTimeRepository(context)), offset)
        assertTrue(abs(provider.getServerTime() - System.currentTimeMillis()) < 60_000)

        provider.startSync()

        // The sync runs on the IO scope; the stored offset follows the server within a minute.
        withTimeout(20_000) {
            while (abs(provider.getServerTime() - System.currentTimeMillis() - hour) > 60_000) delay(50)
        }
    }
}
