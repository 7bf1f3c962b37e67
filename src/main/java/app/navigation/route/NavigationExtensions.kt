package app.navigation.route

import android.util.Base64
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDeepLink
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.dialog
import app.deeplink.DeepLinks
import app.theme.ApeTheme
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import com.google.accompanist.navigation.material.bottomSheet

/**
 * Navigation extension functions for convenient route handling.
 *
 * Provides utilities for:
 * - Route-based navigation destinations
 * - Bottom sheet integration
 * - Base64 encoding of strings
 * - Deep link support
 */

// =============================================================================================
// NAME: Base64 Encoding/Decoding
// DESCRIPTION: Encode/decode strings as Base64 without line wrapping.
// =============================================================================================
fun String.decodeBase64(): String {
    // android.util.Base64 throws IllegalArgumentException for input with bad padding, so callers
    // must handle malformed text.
    val decodedBytes =
        Base64.decode(this, Base64.NO_WRAP)
    // String(bytes) uses the platform default charset, which is UTF-8 on Android and matches
    // encodeBase64.
    return String(decodedBytes)
}

/**
 * NO_WRAP keeps the output on one line with no trailing newline, e.g. "hi" becomes "aGk=". The
 * standard alphabet can still produce "+", "/" and "=".
 */
fun String.encodeBase64(): String {
    val bytes = this.toByteArray(Charsets.UTF_8) // Convert text to bytes
    return Base64.encodeToString(bytes, Base64.NO_WRAP) // Convert bytes to Base64 string
}

// =============================================================================================
// NAME: Bottom Sheet Navigation
// DESCRIPTION: Add bottom sheets using Route objects or raw route strings.
// =============================================================================================
@OptIn(ExperimentalMaterialNavigationApi::class)
fun NavGraphBuilder.addBottomSheet(
    navigationRoute: Route,
    arguments: List<NamedNavArgument> = emptyList(),
    deepLinks: List<NavDeepLink> = emptyList(),
    content: @Composable ColumnScope.(NavBackStackEntry) -> Unit
) {
    // An empty deep-link list falls back to the links derived from the Route.
    bottomSheet(
        route = navigationRoute.path,
        arguments = arguments,
        deepLinks = deepLinks.ifEmpty { deepLinksOf(navigationRoute) },
        content = content
    )
}

/**
 * Unlike addBottomSheet, this version takes a raw route string and has no default lists.
 */
@OptIn(ExperimentalMaterialNavigationApi::class)
fun NavGraphBuilder.addBottomSheetRoute(
    route: String,
    arguments: List<NamedNavArgument>,
    deepLinks: List<NavDeepLink>,
    content: @Composable ColumnScope.(NavBackStackEntry) -> Unit
) {
    // An empty list is replaced with links built from the route. To override them, pass a
    // non-empty list.
    bottomSheet(
        route = route,
        arguments = arguments,
        deepLinks = deepLinks.ifEmpty { buildDeepLinks(route) },
        content = content
    )
}


// =============================================================================================
// NAME: Composable Navigation
// DESCRIPTION: Add composable destinations using Route objects.
//              Automatically wraps content with theme-aware spacing.
// =============================================================================================
fun NavGraphBuilder.addComposable(
    navigationRoute: Route,
    arguments: List<NamedNavArgument> = emptyList(),
    deepLinks: List<NavDeepLink> = emptyList(),
    content: @Composable (NavBackStackEntry) -> Unit
) {
    // An empty deep-link list falls back to the links derived from the Route.
    composable(
        route = navigationRoute.path,
        arguments = arguments,
        deepLinks = deepLinks.ifEmpty { deepLinksOf(navigationRoute) }
    ) {
        // Creates a wrapper Box that fills width with horizontal padding
        Box(
            modifier = Modifier.fillMaxWidth()
                .padding(horizontal = ApeTheme.spacing.horizontalPadding), // Adds theme-consistent horizontal spacing
            contentAlignment = Alignment.TopStart
        ) {
            // Content is already inside the themed horizontal padding, so destinations that add
            // their own padding will double it.
            content(it) // Renders the actual content with NavBackStackEntry
        }
    }
}

// =============================================================================================
// NAME: Dialog Navigation
// DESCRIPTION: Add dialog destinations using Route objects.
//              Supports custom DialogProperties for modal behavior.
// =============================================================================================
fun NavGraphBuilder.addDialog(
    navigationRoute: Route,
    arguments: List<NamedNavArgument> = emptyList(),
    deepLinks: List<NavDeepLink> = emptyList(),
    dialogProperties: DialogProperties = DialogProperties(),
    content: @Composable (NavBackStackEntry) -> Unit
) {
    // Unlike addComposable, dialog content is not wrapped in the padded Box.
    dialog(
        route = navigationRoute.path,
        arguments = arguments,
        deepLinks = deepLinks.ifEmpty { deepLinksOf(navigationRoute) },
        dialogProperties = dialogProperties,
        content = content
    )
}

// =============================================================================================
// NAME: Deep Link Conversion
// DESCRIPTION: Build the deep links for a Route object or a raw route string.
// =============================================================================================
fun deepLinksOf(navigationRoute: Route): List<NavDeepLink> = DeepLinks.routesFor(navigationRoute)

/**
 * Used for raw route strings, while deepLinksOf takes Route objects.
 */
fun buildDeepLinks(route: String): List<NavDeepLink> = DeepLinks.buildDeepLinks(route)
