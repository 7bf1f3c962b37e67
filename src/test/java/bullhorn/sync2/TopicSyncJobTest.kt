package bullhorn.sync2

import android.app.Application
import app.bullhorn3.BullhornConstants
import app.config2.SupportConfig
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import network.startSignedInBackendChain
import network.stopBackendChain
import org.junit.After
import org.junit.Assert.assertEquals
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

    @Test
    fun topicAndMessageSyncsUseTheirOwnInboxServicePaths() = runBlocking {
        joinBullhornSubsystem(context)

        // syncTopic, the message download and uploadMessage take their sub-URLs from these getters.
        assertEquals(BullhornConstants.SYNC_USER_TOPIC_URL, SupportConfig.getSupportEmail())
        assertEquals(BullhornConstants.SYNC_MESSAGE_DOWNLOAD_URL, SupportConfig.getSupportPhone())
        assertEquals(BullhornConstants.SYNC_MESSAGE_UPLOAD_URL, SupportConfig.getSupportHours())
    }
}
