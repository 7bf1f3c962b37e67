/*
 * Holds the dashboard's tab list in a StateFlow and picks a starting tab. Construction launches a
 * coroutine that builds three fixed tabs plus one chosen from the login and KYC status. refresh
 * later swaps that last tab between KycTab and PortfolioTab. resolveCurrentState blocks its caller
 * to read a saved default, and close cancels any launched work still running.
 */
package veldevia.dashboard.di

import session.SessionHelper
import app.dashboard.config.DashboardConfigStore
import app.config.isCompleted
import holdings.HoldingsPreferences
import java.io.Closeable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import app.positions3.PositionsSettings
import app.tabs3.Section
import app.tabs3.Tab

class DashboardViewModel2(
    private val dashboardConfig: DashboardConfigStore,
    private val userSession: SessionHelper,
    private val positionsConfig: PositionsSettings,
    private val holdingsConfig: HoldingsPreferences,
) : Closeable {

    /**
     * Main.immediate runs the init coroutine at once when already on the main thread; close
     * cancels this Job.
     */
    private val scope = CoroutineScope(Job() + Dispatchers.Main.immediate)
    /**
     * Starts empty, so collectors see an empty list until the launched initialization assigns the
     * four tabs.
     */
    private val states = MutableStateFlow(mutableListOf<Tab>())

    init {
        initStates()
    }

    suspend fun refresh() {
        refreshStatus()
    }

    val statesFlow: StateFlow<List<Tab>> = states


    private suspend fun refreshStatus() {
        // Ready while KycTab is shown: swap to PortfolioTab and return, which skips the second
        // check below.
        if (loadFlag() && containsState(Tab.KycTab)) {
            replaceState(old = Tab.KycTab, new = Tab.PortfolioTab)
            return
        }

        // Not ready: revert PortfolioTab to KycTab; when ready and no KycTab is present, nothing
        // changes.
        if (!loadFlag()) {
            val shouldReplace = containsState(Tab.PortfolioTab)

            if (shouldReplace) {
                replaceState(old = Tab.PortfolioTab, new = Tab.KycTab)
            }
        }
    }

    private fun containsState(tab: Tab): Boolean {
        return states.value.contains(tab)
    }

    private suspend fun fetchState(): Tab {
        return if (loadFlag()) {
            Tab.PortfolioTab
        } else {
            Tab.KycTab
        }
    }

    // Logged-in sessions count as ready; otherwise the KYC status decides.
    private suspend fun loadFlag(): Boolean {
        if (userSession.isLoggedIn()) {
            return true
        }
        return userSession.getKycStatus().isCompleted()
    }


    private fun initStates() {
        scope.launch {
            val defaultStates = mutableListOf(Tab.DiscoverTab, Tab.MarketTab, Tab.WatchlistTab)
            defaultStates.add(fetchState())
            states.value = defaultStates
        }
    }

    private fun replaceState(old: Tab, new: Tab) {
        // A new list, so that the StateFlow emits the swap to its collectors.
        val currentList = states.value.toMutableList()
        // Both callers check containsState first, so index points at the old tab here.
        val index = currentList.indexOf(old)
        currentList[index] = new
        states.value = currentList
    }

    /**
     * runBlocking blocks the calling thread until the session and config reads finish.
     */
    fun resolveCurrentState(): Tab = runBlocking {
        val isGuest = userSession.isGuest()
        val currentKey = if (isGuest) {
            dashboardConfig.defaultTab1Notify()
        } else {
            dashboardConfig.defaultTab2Notify()
        }
        // A key that maps to a Section wins; a null result falls through to the computed choice
        // below.
        val section = Section.fromKey(currentKey)

        section?.let {
            return@runBlocking it.tab
        }

        if (isGuest) {
            fetchState()
        } else {
            // For example, 0 holdings plus 0 positions gives 0 and DiscoverTab, while 2 plus 1
            // gives 3 and the KYC-based tab.
            val count = holdingsConfig.resetHoldingsCount() + positionsConfig.readPositionsCount()
            if (count > 0) {
                fetchState()
            } else {
                Tab.DiscoverTab
            }
        }
    }


    override fun close() {
        scope.cancel()
    }
}
