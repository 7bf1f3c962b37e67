package bolt.session

import app.ape.base.PAndLTopic
import com.valdano.veldevia.boltwrapper.bolt.BoltBaseSubscriptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

/**
 * Gives a session's configuration entry point and a read-only view of its state.
 */
interface BoltSessionHandler {

    fun configure(
        topicsWithInitialValues: List<PAndLTopic>,
        topicInvestedAmountMapping: Map<Long, Float>,
        boltQuantityMapping: Map<Long, Long>,
        coroutineScope: CoroutineScope,
        boltSubscriptionHandler: BoltBaseSubscriptionHandler
    )

    /**
     * The returned state is read-only; changing the session goes through this handler, not through
     * the state.
     */
    val sessionState: StateFlow<UnrealisedPLCalculatorOutput>
}
