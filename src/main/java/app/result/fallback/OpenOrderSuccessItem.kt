package app.result.fallback

import app.dashboard.VmHost
import app.ui.theme.ColorToken
import uistate.DiscoveryState

/**
 * Every instance passes DiscoveryState.SUCCESS to the VmHost constructor, whatever its fields hold.
 */
class OpenOrderSuccessItem(
    val title: String,
    val subTitle: String,
    val status: String,
    val statusColor: ColorToken,
    val titleColor: ColorToken,
    val subTitleColor: ColorToken,
) : VmHost(DiscoveryState.SUCCESS)
