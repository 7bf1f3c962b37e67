/*
 * Shows the banners for one slot and reacts to clicks and dismissals. Construction starts loading
 * right away: the repository's banner lists for the slot pass through the visibility filter and
 * then replace the shown list. All state sits in one BannerState, whose outer flow value is never
 * replaced. Only its inner Compose holders for banners and permission codes are rewritten, by
 * loading, clicks, dismissals and refreshes.
 */
package app.banners2

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.crashlytics.CrashReporter
import app.ui.util.launchInLifecycle
import banner.types.BannerSlot
import banner.types.ContentKind
import banner.model.Banner
import banner.model.GenericBanner
import banner.model.PermissionsBanner
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import deeplink2.DeeplinkData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import permissions.PermissionCodeMapper
import promo.BannerVisibilityChecker
import promo.DeeplinkRouter
import com.valdano.veldevia.banners.dataresolver.ConfigDataResolver as BannerRepository
import uistate.BannerState

class BannerViewModel @AssistedInject constructor(
    @Assisted private val bannerUseCase: BannerSlot,
    private val crashlytics: CrashReporter,
    private val repository: BannerRepository,
    private val bannerValidator: BannerVisibilityChecker,
    private val deeplinkDataHandler: DeeplinkRouter,
    private val permissionCodeMapper: PermissionCodeMapper
) : BaseViewModel() {

    companion object {
        /**
         * The returned factory ignores modelClass and always builds this view model for the given
         * slot; the cast is unchecked, so a request for another class still gets a BannerViewModel
         * typed as T.
         */
        fun Factory(
            assistedFactory: AssistedFactory, bannerUseCase: BannerSlot
        ): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T: ViewModel>create(modelClass: Class<T>): T {
                return assistedFactory.create(bannerUseCase) as T
            }
        }
    }

    @dagger.assisted.AssistedFactory
    interface AssistedFactory {
        fun create(bannerUseCase: BannerSlot): BannerViewModel
    }

    /**
     * Updates write the inner mutableStateOf values, so Compose readers of banners or
     * permissionCodes recompose, while collectors of uiState get no new emission.
     */
    private var state: MutableStateFlow<BannerState> = MutableStateFlow(
        BannerState(
            bannerUseCase = bannerUseCase,
            banners = mutableStateOf(emptyList()),
            permissionCodes = mutableStateOf(emptyList())
        )
    )

    val uiState: StateFlow<BannerState> = state

    init {
        loadBanners()
    }

    /**
     * Each emitted list, after filtering, replaces the whole shown list; an empty upstream list
     * clears it.
     */
    private fun loadBanners() = launchInLifecycle {
        FilteredBannersFlow(
            repository.bannersFor(bannerUseCase),
            bannerValidator
        ).collectLatest {
            setBanners(it)
        }
    }

    /**
     * Searches only the banners currently shown, which are already filtered, and returns the first
     * with a matching id or null.
     */
    private fun findBanner(id: String): Banner? = state.value.banners.value.find {
        it.id == id
    }

    // Passes on each upstream list with only the banners the validator allows.
    private class FilteredBannersFlow(
        private val upstream: Flow<List<Banner>>,
        private val bannerValidator: BannerVisibilityChecker
    ) : Flow<List<Banner>> {
        override suspend fun collect(collector: FlowCollector<List<Banner>>) {
            upstream.collect(FilteringCollector(collector, bannerValidator))
        }

        private class FilteringCollector(
            private val collector: FlowCollector<List<Banner>>,
            private val bannerValidator: BannerVisibilityChecker
        ) : FlowCollector<List<Banner>> {
            /**
             * If upstream emits three banners and shouldShow rejects one, two are passed on; an
             * empty list is passed on as empty.
             */
            override suspend fun emit(value: List<Banner>) {
                val filtered = value.filter(bannerValidator::shouldShow)
                collector.emit(filtered)
            }
        }
    }

    private fun handleDeeplink(deeplinkData: DeeplinkData) = launchInLifecycle {
        deeplinkDataHandler.handle(deeplinkData)
    }

    private fun setBanners(banners: List<Banner>) {
       state.value.banners.value = banners
    }

    /**
     * Unknown ids are ignored. Each cast relies on bannerType matching the banner's actual
     * subclass.
     */
    fun onBannerClick(bannerID: String) {
        val banner = findBanner(bannerID) ?: return

        when (banner.bannerType) {
            ContentKind.GENERIC -> {
               (banner as GenericBanner).deeplinkData?.let(::handleDeeplink)
            }
            ContentKind.PERMISSIONS -> {
                val permissionsBanner = (banner as PermissionsBanner)
                // Replaces any earlier codes; permissions the mapper returns null for are dropped,
                // so the result can be empty.
                state.value.permissionCodes.value = permissionsBanner.permissions.mapNotNull {
                    permissionCodeMapper.map(it.permissionType)
                }
            }
            ContentKind.UNKNOWN -> return
        }
    }

    /**
     * Removes every shown banner with this id from local state only, so a later upstream emission
     * may show it again; then logs the stack trace.
     */
    fun dismissBanner(bannerID: String, throwable: Throwable) {
        val banners = state.value.banners.value
        setBanners(banners.filter { it.id != bannerID })

        crashlytics.log(throwable.stackTraceToString())
    }

    fun refreshBanners() {
        // Permission codes requested by an earlier click are cleared before loading starts again.
        state.value.permissionCodes.value = emptyList()
        loadBanners()
    }
}
