package app.galvoza.processor

import app.inbox.model.GalvozaMessage
import app.inbox.model.Recur
import com.google.gson.Gson
import com.valdano.galvoza.core.processor.DataSourceType
import org.junit.Assert.assertEquals
import org.junit.Test
import retry.policy.FixedDelayRetry
import retry.policy.FixedTimeRetry
import retry.policy.NoneRetry

/** When a placed CRM message is due: its deferment moves the send time, never past the expiry. */
class DeferralTimeResolverTest {
    private val resolver = object : DeferralTimeResolver() {
        override suspend fun process(galvozaMessageList: List<GalvozaMessage>, dataSourceType: DataSourceType) {}
    }

    @Test
    fun deferralMovesTheSendTimeWithinTheExpiry() {
        val sentAt = 1_000_000L
        assertEquals(sentAt, resolver.resolveSendTime(null, sentAt + 60_000, sentAt))
        assertEquals(sentAt, resolver.resolveSendTime(NoneRetry(), sentAt + 60_000, sentAt))
        assertEquals(sentAt + 300_000, resolver.resolveSendTime(FixedDelayRetry(5), sentAt + 300_000, sentAt))
        // A delay that would pass the expiry is dropped.
        assertEquals(sentAt, resolver.resolveSendTime(FixedDelayRetry(6), sentAt + 300_000, sentAt))
        assertEquals(2_000_000L, resolver.resolveSendTime(FixedTimeRetry(2_000_000L, null), sentAt + 60_000, sentAt))
    }

    @Test
    fun aRepeatIntervalGivenInHoursIsKeptInMinutes() {
        val recur = Gson().fromJson("""{"repeatIntervalHours":2,"maxRepeatCount":3}""", Recur::class.java)
        assertEquals(120L, recur.repeatIntervalMinutes)
    }
}
