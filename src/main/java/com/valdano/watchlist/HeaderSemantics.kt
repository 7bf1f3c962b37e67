/*
 * Semantics block for the add-watchlist title that sets a fixed content description string.
 */
package com.valdano.watchlist

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

internal object HeaderSemantics : (SemanticsPropertyReceiver) -> Unit {
	override fun invoke(receiver: SemanticsPropertyReceiver) {
		receiver.contentDescription = "add_watchlist_header"
	}
}
