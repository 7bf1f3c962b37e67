/*
 * Turns a build-expiry config entry into the content of an info bottom sheet and publishes it
 * through uiFlow. loadWidgetData finds the config item whose widget type matches. It then parses
 * that item's JSON payload with Gson into a type-specific class to get button titles. buildUiState
 * combines those titles with the item's text into the sheet. Until a load finishes, collectors see
 * a sheet with an empty title and description.
 */
package com.valdano.veldevia.app.update.forceApp.viewmodel

import announcement.ButtonCta
import announcement.InfoBottomSheetData
import app.layout2.NavigationType
import app.ui.util.empty
import app.ui.util.launchInLifecycle
import buildexpiry.BuildExpiryConfig
import buildexpirymodel.BuildExpiryButtonType
import buildexpirymodel.BuildExpiryUiData
import buildexpirymodel.EmptyBuildExpiryUiData
import buildexpirymodel.HomePageInterceptData
import buildexpirymodel.InterceptDismissibleData
import com.google.gson.Gson
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class AppUpdateViewModel(
    private val gson: Gson,
    private val buildExpiryConfig: BuildExpiryConfig,
) : BaseViewModel() {

    /**
     * Written only by loadWidgetData, and each write replaces the whole sheet; it starts with
     * empty text so the UI has a value before loading.
     */
    private val uiState =
        MutableStateFlow(
            InfoBottomSheetData(
                title = String.empty(),
                description = String.empty(),
            ),
        )
    val uiFlow: StateFlow<InfoBottomSheetData> = uiState.asStateFlow()


    fun loadWidgetData(widgetType: String) {
        launchInLifecycle {
            // With no matching item this falls back to EmptyBuildExpiryUiData, so the sheet is
            // still built rather than skipped.
            var buildExpiryUiData: BuildExpiryUiData =
                buildExpiryConfig.fetchBuildExpiry().items.firstOrNull { it.widgetType == widgetType }
                    ?: EmptyBuildExpiryUiData()
            // The widget type picks both the payload class and which titles exist; any other type
            // yields null to null, so both buttons end up with empty text.
            val (primaryButtonTitle, secondaryButtonTitle) = when (widgetType) {
                BuildExpiryButtonType.HOME_PAGE_INTERCEPT.rawValue -> {
                    val homePageInterceptData = gson.fromJson(
                        buildExpiryUiData.payload,
                        HomePageInterceptData::class.java
                    )
                    // The non-dismissible intercept payload gives no secondary title, so its
                    // secondary button text becomes empty in buildUiState.
                    homePageInterceptData.primaryButtonTitle to null
                }

                BuildExpiryButtonType.HOME_PAGE_INTERCEPT_DISMISSIBLE.rawValue -> {
                    val interceptDismissibleData = gson.fromJson(
                        buildExpiryUiData.payload,
                        InterceptDismissibleData::class.java
                    )
                    interceptDismissibleData.primaryButtonTitle to interceptDismissibleData.secondaryButtonTitle
                }

                else -> null to null
            }
            uiState.value = buildUiState(buildExpiryUiData, primaryButtonTitle to secondaryButtonTitle)
        }
    }


    /**
     * Null titles and a null redirection URL become empty strings. The primary button opens
     * redirectionUrl as a weblink, and the secondary button only closes the sheet.
     */
    private fun buildUiState(buildExpiryUiData: BuildExpiryUiData, buttonTitles: Pair<String?, String?>): InfoBottomSheetData {
        return InfoBottomSheetData(
            title = buildExpiryUiData.title,
            description = buildExpiryUiData.description,
            imageUrl = buildExpiryUiData.imageUrl,
            primaryCta = ButtonCta(
                text = buttonTitles.first ?: String.empty(),
                redirectionType = NavigationType.Weblink.rawValue,
                redirectionUrl = buildExpiryUiData.redirectionUrl ?: String.empty()
            ),
            secondaryCta = ButtonCta(
                text = buttonTitles.second ?: String.empty(),
                redirectionType = NavigationType.Close.rawValue,
            )
        )
    }
}
