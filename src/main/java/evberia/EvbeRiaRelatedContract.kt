package evberia

import androidx.paging.PagingData
import app.bolt.subscription.ViewPagerSubscriptionHandler
import app.layout2.ScripItemInfo
import com.valdano.chimera.united.error.ChimeraErrorCodeVM
import kotlinx.coroutines.flow.Flow

/**
 * A paged list of scrips on a scrip details tab (the peers): its pages, the live-data handler
 * that keeps the shown rows' prices current, and the errors shown for an empty or failed list.
 */
interface EvbeRiaRelatedContract {
    val pagingItems: Flow<PagingData<ScripItemInfo>>
    val boltSubscriptionHandler: ViewPagerSubscriptionHandler
    val emptyDataError: ChimeraErrorCodeVM?
    val internalServerError: ChimeraErrorCodeVM?
}
