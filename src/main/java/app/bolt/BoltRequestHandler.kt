package app.bolt

import app.ape.base.PAndLTopic
import com.valdano.veldevia.boltwrapper.bolt.BoltBaseSubscriptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * Implementations expose a data source and dispatch requests within the given coroutine scope.
 */
interface BoltRequestHandler {
    val dataSource: Flow<PnlState>

    fun dispatch(
        topicsWithInitialValues: List<PAndLTopic>,
        topicInvestedAmountMapping: Map<Long, Float>,
        boltQuantityMapping: Map<Long, Long>,
        topicRealisedPlMapping: Map<Long, Float>,
        coroutineScope: CoroutineScope,
        boltSubscriptionHandler: BoltBaseSubscriptionHandler,
    )
}
