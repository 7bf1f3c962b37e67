package app.ipo.header

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import ape.text.ApeText
import app.ipo.details.R
import app.theme.ApeTheme

/**
 * The SWOT card's heading: strengths first, then risks, as the card lists them.
 */
@Composable
fun SwotAnalysisHeader() {
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        ApeText(
            text = stringResource(R.string.swot_strengths),
            style = ApeTheme.typography.bodyMedium.copy(color = ApeTheme.colors.textPrimary)
        )
        ApeText(
            text = stringResource(R.string.swot_risks),
            style = ApeTheme.typography.bodyMedium.copy(color = ApeTheme.colors.textPrimary)
        )
    }
}
