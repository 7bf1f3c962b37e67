/*
 * Renders the bottom sheet for naming and creating a watchlist. The internal overload collects the
 * view model's flows as lifecycle-aware state and passes plain values to the private stateless
 * layout. Pressing the button only calls submit. The outcome comes back later through
 * createStateFlow, which on a later recomposition is handed to the caller's callback and then
 * reset.
 */
package com.valdano.watchlist

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import bottomsheet.BottomSheetPillView
import app.theme.ApeTheme
import ape.atoms.buttons.ApeFullButtonPrimary
import ape.text.ApeText
import watchlist.components.TextFieldWithError
import com.valdano.watchlist.presentation.AddWatchListViewModel
import com.valdano.watchlist.presentation.FetchResult

/**
 * Stateless layout. The description text is shown as the text field's error, and the button's
 * enabled and loading flags come in from the caller.
 */
@Composable
private fun AddWatchListScreen(
	onAddClick: () -> Unit,
	isLoading: Boolean,
	description: String,
	name: String,
	isAddEnabled: Boolean,
	onNameChange: (String) -> Unit,
) {
	Column(
		modifier = Modifier
			.fillMaxWidth()
			.padding(
				start = ApeTheme.spacing.contentPadding(),
				end = ApeTheme.spacing.contentPadding(),
				bottom = ApeTheme.spacing.contentPadding(),
			),
	) {
		BottomSheetPillView()
		Spacer(modifier = Modifier.height(ApeTheme.spacing.pillSpacing()))
		ApeText(
			text = stringResource(WatchListStrings.addWatchListTitle),
			modifier = Modifier.semantics(properties = HeaderSemantics),
			style = ApeTheme.typography.title().copy(color = ApeTheme.colors.textPrimary()),
		)
		Spacer(modifier = Modifier.height(ApeTheme.spacing.contentPadding()))
		TextFieldWithError(
			onNameChange = onNameChange,
			watchListName = name,
			error = description,
			widgetText = "add_watchlist_text"
		)
		Spacer(modifier = Modifier.height(ApeTheme.spacing.fieldSpacing()))
		ApeFullButtonPrimary(
			modifier = Modifier.semantics(properties = AddButtonSemantics),
			text = stringResource(WatchListStrings.addWatchListButton),
			onClick = onAddClick,
			enabled = isAddEnabled,
			loading = isLoading,
		)
		Spacer(
			modifier = Modifier
				.height(ApeTheme.spacing.bottomSpacing())
				.fillMaxWidth()
		)

	}
}

@Composable
internal fun AddWatchListScreen(
		onAddClick: (result: FetchResult, watchListName: String) -> Unit,
		watchListViewModel: AddWatchListViewModel

) {
	val name = watchListViewModel.nameFlow.collectAsStateWithLifecycle()
	val isAddEnabled = watchListViewModel.nameValidFlow.collectAsStateWithLifecycle()
	val createState = watchListViewModel.createStateFlow.collectAsStateWithLifecycle()
	// The button's loading flag is taken from createSuccessFlow.
	val isLoading = watchListViewModel.createSuccessFlow.collectAsStateWithLifecycle()
	val description = watchListViewModel.namesFlow.collectAsStateWithLifecycle()

	// A Success or Error result is passed to onAddClick together with the current name, then the
	// create state is reset so the same result is not delivered again when the screen recomposes.
	// Other states do nothing.
	when (val result = createState.value) {
		is FetchResult.Success -> {
			onAddClick(result, name.value)
			watchListViewModel.resetCreateState()

		}
		is FetchResult.Error -> {
			onAddClick(result, name.value)
			watchListViewModel.resetCreateState()
		}
		else -> null
	}

	// The callback wired here only calls submit. The caller's onAddClick runs from the result
	// branch above.
	AddWatchListScreen(
		onAddClick = {
			watchListViewModel.submit()
		},
		isLoading = isLoading.value,
		name = name.value,
		description = description.value,
		isAddEnabled = isAddEnabled.value,
		onNameChange = watchListViewModel::onNameChange
	)
}
