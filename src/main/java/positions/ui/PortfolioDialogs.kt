/*
 * Wraps a shared two-action dialog in two composables and forwards its dismiss request and both
 * button clicks to the caller's lambdas. The first composable takes its title and body from the
 * caller and labels its buttons with upper-cased confirm and cancel resources. The second
 * composable takes every text from a PortfolioDialogVM.
 */
package positions.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.portfolio3.StringResources
import portfolio.positions.PortfolioDialogVM

@Composable
fun ConvertConfirmationDialog(
  title: String,
  description: String,
  primaryActionClick: (String) -> Unit,
  secondaryActionClick: (String) -> Unit,
  onDismissRequest: () -> Unit
) {
  // Both labels are upper-cased after the resource lookup, but the click callbacks below are never
  // given them and always receive the same fixed argument.
  val primaryCTA = stringResource(StringResources.confirm).uppercase()
  val secondaryCTA = stringResource(StringResources.cancel).uppercase()
  ape.dialogs.twoActionDialog(onDismissRequest = { onDismissRequest() },
      title = title,
      body = description,
      primaryText = primaryCTA,
      primaryActionClick = { primaryActionClick("") },
      secondaryText = secondaryCTA,
      secondaryActionClick = { secondaryActionClick("") })
}


@Composable
fun PortfolioDialog(
  portfolioDialogVM: PortfolioDialogVM,
  primaryActionClick: (String) -> Unit,
  secondaryActionClick: (String) -> Unit,
  onDismissRequest: () -> Unit
) {
    // Each click hands its callback the text of the button that was pressed, so one shared handler
    // can tell the two actions apart by label.
    ape.dialogs.twoActionDialog(
      onDismissRequest = { onDismissRequest() },
      title = portfolioDialogVM.title,
      body = portfolioDialogVM.description,
      primaryText = portfolioDialogVM.primaryCTA,
      primaryActionClick = { primaryActionClick(portfolioDialogVM.primaryCTA) },
      secondaryText = portfolioDialogVM.secondaryCTA,
      secondaryActionClick = { secondaryActionClick(portfolioDialogVM.secondaryCTA) })

}
