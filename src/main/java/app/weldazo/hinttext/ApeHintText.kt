/*
 * Shows a hint as a vertically centred row of an optional icon and its text, both tinted with the
 * hint type's colour, separated by the theme's icon gap.
 */
package app.weldazo.hinttext

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import ape.icon.ApeIcon as apeIcon
import ape.text.ApeText
import app.theme.ApeTheme

@Composable
fun ApeHintText(
	modifier: Modifier = Modifier,
	hint: String,
	hintTextType: HintTextType,
	textAlign: TextAlign = TextAlign.Start,
	showIcon: Boolean = true,
) {
	Row(
		modifier = modifier,
		horizontalArrangement = Arrangement.spacedBy(
			ApeTheme.spacing.iconGap,
			Alignment.Start,
		),
		verticalAlignment = Alignment.CenterVertically,
	) {
		// With showIcon false only the text is placed, so spacedBy adds no gap.
		if (showIcon) {
			apeIcon(
				painter = painterResource(hintTextType.iconId),
				contentDescription = null,
				tint = hintTextType.color,
			)
		}
		ApeText(
			text = hint,
			style = ApeTheme.typography.hintStyle.copy(
				color = hintTextType.color,
				textAlign = textAlign,
			),
		)
	}
}
