/*
 * Registers the info bottom-sheet route, declaring an "info" argument typed by
 * InfoBottomSheetMapper.bundleType, and shows infoBottomSheet with the parcelable read back from
 * the entry's arguments.
 */
package infodetails

import androidx.navigation.NavHostController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.navArgument
import app.bottomsheet.apeBottomSheet
import app.bottomsheet.infoBottomSheet
import app.navigation.route.Route
import ui.infosheet.InfoBottomSheetData
import ui.infosheet.InfoBottomSheetMapper

fun NavGraphBuilder.infoDetailsBottomSheetGraph(navController: NavHostController) {
    apeBottomSheet(
        navigationRoute = Route.BottomSheetRoute.BottomSheetInfoRoute,
        arguments = listOf(
            navArgument("info") {
                type = InfoBottomSheetMapper.bundleType
            }
        )
    ) { backStackEntry ->
        val bottomSheetDetailsData = backStackEntry.arguments
            ?.getParcelable<InfoBottomSheetData>("info")

        // If the arguments or the "info" value are missing, nothing is shown.
        bottomSheetDetailsData?.let { infoBottomSheet(it, navController) }
    }
}
