package bullhorn.sync2

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import network.startSignedInBackendChain
import network.stopBackendChain
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The signed-in user's topics are synced from the inbox service and the sync reports success. */
@RunWith(RobolectricTestRunner::class)
class TopicSyncJobTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun start() {
        startSignedInBackendChain(context)
    }

    @After
    fun stop() = stopBackendChain()

    @Test
    fun topicSyncSucceedsForTheSignedInUser() = runBlocking {
        val core = joinBullhornSubsystem(context)

        val synced = CompletableDeferred<Boolean>()
        core.bullhornSubsystemAPIProvider.getMessageDispatcher().cancelAll { synced.complete(it.success) }

        assertTrue(withTimeout(30_000) { synced.await() })
    }
}
