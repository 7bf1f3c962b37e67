package app.bottomsheet

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDeepLink
import androidx.navigation.NavGraphBuilder
import app.navigation.route.Route
import app.navigation.route.addBottomSheet
import app.navigation.route.addBottomSheetRoute

/**
 * An extension of the Navigation function [addBottomSheet] that allows for pre-defined Ape bottom sheet layouts, with
 * a pill indicator that either sits above the content or overlaps it. Without specifying [bottomSheetPillType], the
 * default layout is used.
 */
fun NavGraphBuilder.apeBottomSheet(
    navigationRoute: Route,
    arguments: List<NamedNavArgument> = emptyList(),
    deepLinks: List<NavDeepLink> = emptyList(),
    bottomSheetPillType: GaugeCaptureConfig = GaugeCaptureConfig.DEFAULT,
    content: @Composable ColumnScope.(NavBackStackEntry) -> Unit,
) {
    // Only OVERLAPPING picks the overlapping layout; DEFAULT and any other value use the container
    // with the pill above the content.
    addBottomSheet(
        navigationRoute = navigationRoute,
        arguments = arguments,
        deepLinks = deepLinks,
    ) { backStack ->
        if (bottomSheetPillType == GaugeCaptureConfig.OVERLAPPING) {
            // The overlapping container draws the pill over the content instead of reserving space
            // for it.
            BaseBottomSheetOverlappingContainer {
                content(backStack)
            }
        } else {
            BaseBottomSheetContainer {
                content(backStack)
            }
        }
    }
}

/**
 * An extension of the Navigation function [addBottomSheetRoute] that allows for pre-defined Ape bottom sheet layouts.
 */
fun NavGraphBuilder.apeBottomSheet(
    route: String,
    arguments: List<NamedNavArgument> = emptyList(),
    deepLinks: List<NavDeepLink> = emptyList(),
    content: @Composable ColumnScope.(NavBackStackEntry) -> Unit,
) {
    // This string-route overload has no pill option and always uses the pill-above layout.
    addBottomSheetRoute(
        route = route,
        arguments = arguments,
        deepLinks = deepLinks,
    ) { backStack ->
        BaseBottomSheetContainer {
            content(backStack)
        }
    }
}
