package widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.theme.ApeTheme
import com.valdano.veldevia.holdings.list.ui.PortfolioProfitLossScreen
import com.valdano.veldevia.positions.pandl.viewmodel.PositionsPLViewModel

/**
 * The positions page's P&L card: the total P&L and the realised / unrealised rows of the view model.
 */
@Composable
fun positionsProfitLossScreen(viewModel: PositionsPLViewModel) {
    val profitLossVm = viewModel.plState.collectAsStateWithLifecycle().value
    val fundsVm = viewModel.positions.collectAsStateWithLifecycle().value
    val spacing = ApeTheme.spacing
    PortfolioProfitLossScreen(
        profitLossVM = profitLossVm,
        fundsVm = fundsVm,
        modifier = Modifier
            .background(ApeTheme.colors.border)
            .padding(start = spacing.small, top = spacing.small, end = spacing.small, bottom = spacing.large),
    ) {
    }
}
