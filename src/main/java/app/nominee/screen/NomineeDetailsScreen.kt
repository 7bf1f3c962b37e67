/*
 * Renders the nominee details screen from the view model's UI state, under a title bar whose back
 * action calls onBackPressed. While the state reports loading, a full-screen indicator is the only
 * content; otherwise a column shows either a scrolling list of nominees, each as a name and share
 * pair, or an empty-state message, with a full-width primary button below. Each new state emission
 * recomposes the screen.
 */
package app.nominee.screen

import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import ape.atoms.buttons.ApeFullButtonPrimary
import ape.text.ApeText
import ape.titlebar.ApeTitleBarL2
import app.R
import app.loading.LoadingIndicator
import app.nominee.model.NomineeDetail
import app.theme.ApeTheme
import com.valdano.veldevia.accounts.nominee.viewModel.NomineeViewModel

@Composable
fun NomineeDetailsScreen(onBackPressed: () -> Unit) {
    // hiltViewModel scopes the instance to the current ViewModelStoreOwner, so recomposition
    // reuses the same view model instead of creating a new one.
    val viewModel: NomineeViewModel = hiltViewModel()

    // Collection pauses while the lifecycle is below STARTED, and each new state triggers
    // recomposition.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    Scaffold(
        topBar = {
            ApeTitleBarL2(
                title = stringResource(R.string.nominee_details_title),
                onBackClick = { onBackPressed() }
            )
        }
    ) { paddingValues ->
        if (uiState.isLoading) {
            // In this branch neither the list nor the action button is composed.
            LoadingIndicator(modifier = Modifier.fillMaxSize())
        } else {
            Column(
                modifier = Modifier.fillMaxSize(),
                horizontalAlignment = Alignment.Start
            ) {

                // An empty nominee list selects the Box branch below.
                if (uiState.nominees.isNotEmpty()) {
                    // weight(1f) makes the list take the column's leftover height, which keeps the
                    // button at the bottom; the empty-state Box uses the same weight, so the
                    // button sits in the same place in both branches.
                    LazyColumn(
                        modifier = Modifier
                            .padding(horizontal = ApeTheme.spacing.screenPadding)
                            .weight(1f)
                    ) {
                        item { }
                        // Emits one row per nominee, in list order.
                        items(uiState.nominees) {
                            getNomineeItem(it)
                        }
                    }
                } else {
                    Box(
                        modifier = Modifier
                            .padding(horizontal = ApeTheme.spacing.screenPadding)
                            .weight(1f),
                    ) {
                        // Inside the Box, this text sits at the top start, offset by itemGap.
                        GetTitleText(
                            modifier = Modifier.padding(top = ApeTheme.spacing.itemGap),
                            text = stringResource(R.string.nominee_empty_title)
                        )
                        // Centered within the Box's weighted area, so the message floats in the
                        // middle of the space above the button.
                        GetTitleText(
                            modifier = Modifier.align(Alignment.Center),
                            text = stringResource(R.string.nominee_empty_message)
                        )
                    }
                }

                ApeFullButtonPrimary(
                    modifier = Modifier.padding(horizontal = ApeTheme.spacing.screenPadding),
                    text = stringResource(R.string.nominee_details_action),
                    enabled = true,
                    onClick = {}
                )
            }
        }

    }
}

/**
 * Copies the heading style so only the text colour is replaced.
 */
@Composable
private fun GetTitleText(modifier: Modifier = Modifier, text: String) {
    ApeText(
        text = text,
        modifier = modifier,
        style = ApeTheme.typography.heading.copy(color = ApeTheme.colors.textPrimary)
    )
}

/**
 * SpaceBetween pushes the name block to the start edge and the share block to the end edge. A null
 * name shows as blank. The share goes into the string template first, so a share of 25 reaches
 * nominee_share_value as the argument "25".
 */
@Composable
private fun getNomineeItem(item: NomineeDetail) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = ApeTheme.spacing.itemGap),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        GetNomineeItem(
            title = stringResource(R.string.nominee_name_label),
            value = item.name ?: ""
        )
        GetNomineeItem(
            title = stringResource(R.string.nominee_share_label),
            value = stringResource(R.string.nominee_share_value, "${item.share}")
        )
    }

}

/**
 * Stacks a label over its value, separated by textGap, with the value in the secondary text
 * colour.
 */
@Composable
private fun GetNomineeItem(title: String, value: String) {
    Column(horizontalAlignment = Alignment.Start) {
        ApeText(
            text = title,
            style = ApeTheme.typography.label.copy(color = ApeTheme.colors.textPrimary)
        )
        Spacer(modifier = Modifier.height(ApeTheme.spacing.textGap))
        ApeText(
            text = value,
            style = ApeTheme.typography.body.copy(color = ApeTheme.colors.textSecondary)
        )
    }
}
