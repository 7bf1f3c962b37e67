package welnevo.fundamentals.ui

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import ape.text.ApeText
import ape.titlebar.ApeTitleBarL2
import app.theme.ApeTheme
import welnevo.fundamentals.state.ViewFullDetailsUiState

/**
 * The full-details page: a title bar with the table's title and a back action, then the table,
 * which scrolls both ways. Each row is a list of (text, bold) cells in column order; a bold cell is
 * a header or total column. Rows that are not cell lists are skipped.
 */
@Composable
fun ViewFullDetailsWidget(viewFullDetailsUiState: ViewFullDetailsUiState?, navigateUp: () -> Unit) {
    val rows = viewFullDetailsUiState?.details.orEmpty()
        .mapNotNull { row -> (row as? List<*>)?.mapNotNull { it as? Pair<*, *> } }
    Column(Modifier.fillMaxSize()) {
        ApeTitleBarL2(title = viewFullDetailsUiState?.source.orEmpty(), onBackClick = navigateUp)
        Column(
            Modifier
                .verticalScroll(rememberScrollState())
                .horizontalScroll(rememberScrollState())
                .padding(ApeTheme.spacing.md)
                .semantics { testTag = "full_details_table" }
        ) {
            rows.forEach { cells ->
                Row {
                    cells.forEach { (text, bold) ->
                        ApeText(
                            text = text.toString(),
                            modifier = Modifier
                                .width(CellWidth)
                                .padding(vertical = ApeTheme.spacing.md),
                            style = ApeTheme.typography.body.copy(
                                fontWeight = if (bold == true) FontWeight.Bold else FontWeight.Normal,
                                color = ApeTheme.colors.textPrimary,
                            ),
                        )
                    }
                }
            }
        }
    }
}

private val CellWidth = 112.dp
