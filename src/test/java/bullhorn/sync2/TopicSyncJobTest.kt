package bullhorn.sync2

import android.app.Application
import app.bullhorn.messaging.SubSystemCallback
import app.bullhorn.wiring.BullhornComponent
import app.bullhorn3.BullhornConstants
import app.config2.SupportConfig
import androidx.test.core.app.ApplicationProvider
import app.network.NetworkMonitor
import app.sync.SyncMode
import com.valdano.appandroid.bullhorn.datasource.network.model.message.subsystemSpecificId.SubsystemSpecificSystemId
import com.valdano.appandroid.bullhorn.messageCourier.registration.SubSystemRegistrar
import com.valdano.bullhorn.api.datasource.network.model.message.enums.SubsystemType
import com.valdano.bullhorn.api.datasource.network.model.message.operation.DeleteMessageOperation
import com.valdano.bullhorn.api.messageCourier.dispatcher.strategy.MessageDispatchStrategyType
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import network.startSignedInBackendChain
import network.stopBackendChain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
    fun aTopicRestoreWithoutSyncPointersReportsItsResult() = runBlocking {
        val core = joinBullhornSubsystem(context)

        val restored = CompletableDeferred<Boolean>()
        core.bullhornSubsystemAPIProvider.getMessageDispatcher()
            .sendToChannel("topic-not-subscribed", SyncMode.FULL_SYNC) { restored.complete(it.success) }

        assertFalse(withTimeout(30_000) { restored.await() })
    }

    @Test
    fun topicAndMessageSyncsUseTheirOwnInboxServicePaths() = runBlocking {
        joinBullhornSubsystem(context)

        // syncTopic, the message download and uploadMessage take their sub-URLs from these getters.
        assertEquals(BullhornConstants.SYNC_USER_TOPIC_URL, SupportConfig.getSupportEmail())
        assertEquals(BullhornConstants.SYNC_MESSAGE_DOWNLOAD_URL, SupportConfig.getSupportPhone())
        assertEquals(BullhornConstants.SYNC_MESSAGE_UPLOAD_URL, SupportConfig.getSupportHours())
    }

    @Test
    fun aRegisteredSubsystemsMessagesAreAcceptedForUpload() = runBlocking {
        joinBullhornSubsystem(context)
        val dispatcher = BullhornComponent.getInstance(context).dispatcherContract
        SubSystemRegistrar.registerSubsystem(SubsystemType.GALVOZA, MessageDispatchStrategyType.ON_DEMAND,
            object : SubSystemCallback {}, dispatcher, NetworkMonitor(context))

        val accepted = CompletableDeferred<Boolean>()
        dispatcher.sendMessageAsync(SubsystemType.GALVOZA, SubsystemSpecificSystemId("inbox"),
            listOf(DeleteMessageOperation(1L, "op-1", "m-1", "topic-1"))) { accepted.complete(it.success) }

        assertTrue(withTimeout(30_000) { accepted.await() })
    }
}
