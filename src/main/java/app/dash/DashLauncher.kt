package app.dash

import app.analytics6.AnalyticsHolder
import app.analytics6.NetworkContract
import app.dash2.DashContract
import app.dash2.DashContractHolder

/**
 * Hands the Dash contracts to their holders.
 */
class DashLauncher(
    private val dashContractCompanion: DashContract.DashContractFactory,
    private val dashContract: DashContract,
    private val dashNetworkContract: NetworkContract
) {

    /**
     * Registers the DashContract and the NetworkContract with their holders.
     */
    fun open() {
        // Register the DashContract.
        DashContractHolder.setDashContract(dashContract)

        // Set the NetworkContract for the AnalyticsHolder.
        AnalyticsHolder.setSdk(dashNetworkContract)
    }
}
