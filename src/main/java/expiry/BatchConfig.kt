package expiry

import buildexpiry.BuildExpiryConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import server.time.ServerTimeSource

/**
 * Decides whether this build's expiry intercept is due. An intercept falls due
 * interceptPeriodInDays before the build's expiry day (releaseTimestamp + absoluteExpiryInDays)
 * and stays due from then on; its frequency and maxCount limit how often it is shown. The check
 * runs on server time and has no switch that turns it off.
 */
class BatchConfig(
    private val buildExpiryConfig: BuildExpiryConfig,
    private val serverTime: ServerTimeSource,
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
) {
    private val state = MutableStateFlow(false to "")

    /** Intercepts shown since this process started, for EVERY_SESSION. */
    private val shownThisSession = mutableSetOf<String>()

    private var started = false

    /**
     * First: whether to show an intercept; second: its widget type. The first call starts the
     * check once for this session.
     */
    fun expiryFlow(): StateFlow<Pair<Boolean, String>> {
        if (!started) {
            started = true
            scope.launch { state.value = evaluate() }
        }
        return state.asStateFlow()
    }

    /**
     * Picks the first due intercept whose frequency allows a show now, counts the show and returns
     * its widget type; (false, "") when none is due or no config has come.
     */
    suspend fun evaluate(): Pair<Boolean, String> {
        val config = buildExpiryConfig.loadConfig()?.buildExpiryConfigData ?: return false to ""
        val now = serverTime.getServerTime()
        val saved = buildExpiryConfig.loadState()
        val entities = config.expiries.orEmpty().map { entity ->
            saved.firstOrNull { it.key() == entity.key() }?.let {
                entity.copy(
                    interceptShownCount = it.interceptShownCount,
                    lastTimeInterceptShown = it.lastTimeInterceptShown,
                    interceptShownCountPerFrequency = it.interceptShownCountPerFrequency
                )
            } ?: entity
        }
        val due = entities.firstOrNull { entity ->
            val expiresAt = config.releaseTimestamp + entity.absoluteExpiryInDays * DAY_MS
            now >= expiresAt - entity.interceptPeriodInDays * DAY_MS && isAllowed(entity, now, expiresAt)
        } ?: return false to ""

        val sameDay = due.lastTimeInterceptShown / DAY_MS == now / DAY_MS
        val shown = due.copy(
            interceptShownCount = due.interceptShownCount + 1,
            lastTimeInterceptShown = now,
            interceptShownCountPerFrequency = if (sameDay) due.interceptShownCountPerFrequency + 1 else 1
        )
        buildExpiryConfig.saveState(entities.map { if (it.key() == shown.key()) shown else it })
        shownThisSession.add(due.key())
        return true to due.placeHolderType
    }

    private fun isAllowed(entity: BuildExpiryEntity, now: Long, expiresAt: Long): Boolean {
        if (entity.maxCount > 0 && entity.interceptShownCount >= entity.maxCount) return false
        return when (ExpiryFrequency.values().firstOrNull { it.label == entity.frequency } ?: ExpiryFrequency.UNKNOWN) {
            ExpiryFrequency.ONCE -> entity.interceptShownCount == 0
            ExpiryFrequency.EVERY_SESSION -> entity.key() !in shownThisSession
            ExpiryFrequency.DIVIDE_BY_REMAINING_DAYS -> {
                // The shows left are spread over the days left until expiry; on or after the expiry
                // day every show left is allowed.
                val daysLeft = maxOf(1L, (expiresAt - now + DAY_MS - 1) / DAY_MS)
                val showsLeft = maxOf(0, entity.maxCount - entity.interceptShownCount)
                val perDay = (showsLeft + daysLeft - 1) / daysLeft
                val shownToday =
                    if (entity.lastTimeInterceptShown / DAY_MS == now / DAY_MS) entity.interceptShownCountPerFrequency else 0
                shownToday < perDay
            }
            ExpiryFrequency.UNKNOWN -> false
        }
    }

    private fun BuildExpiryEntity.key() = "$expiryType/$placeHolderType"

    private companion object {
        const val DAY_MS = 24L * 60 * 60 * 1000
    }
}
