/*
 * Immutable profit and loss snapshot: totals plus per-topic realised, unrealised and combined
 * figures.
 */
package app.bolt

import app.portfolio.topic.PortfolioPl

class PnlState(
    val totalPl: Float,
    private val totalPlPercentage: Float,
    val totalRealisedPl: Float,
    val topicRealisedPLMapping: Map<Long, Float> = HashMap(),
    val topicPlMapping: HashMap<Long, PortfolioPl> = HashMap(),
    val topicUnrealisedPlMapping: HashMap<Long, Float> = HashMap(),
) {
    companion object {
        /**
         * All-zero totals with empty maps, published before any price arrives and on each reset.
         */
        val empty =
            PnlState(
                0.0f,
                0.0f,
                0.0f,
            )
    }
}
