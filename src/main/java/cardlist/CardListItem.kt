package cardlist

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString

/**
 * One selectable card: [subtitleAnnotated] is the card's tappable description line
 * ([onSubtitleClick]) and [error] its supporting text, shown while the card is disabled.
 */
data class CardListItemData(
    val title: String,
    val subtitle: AnnotatedString? = null,
    val subtitleAnnotated: AnnotatedString? = null,
    val error: String? = null,
    val enabled: Boolean = true,
    val onSubtitleClick: (() -> Unit)? = null,
)

/** [data] as a radio card of the design system's card list. */
@Composable
fun CardListItem(
    data: CardListItemData,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) = ApeCardListElementBase(
    modifier = modifier,
    title = data.title,
    subtitle = data.subtitle,
    description = data.subtitleAnnotated,
    enabled = data.enabled,
    selected = selected,
    onSelect = onClick,
    supportingText = data.error,
    showRadio = true,
    onDescriptionClick = data.onSubtitleClick,
)

/** A card of the card list with only a title ([headerSuffix]); [showRadioButton] adds its radio. */
@Composable
fun ApeCardListElement(
    headerSuffix: String,
    isSelect: Boolean,
    onSelect: () -> Unit,
    showRadioButton: Boolean,
    modifier: Modifier = Modifier,
) = ApeCardListElementBase(
    modifier = modifier,
    title = headerSuffix,
    selected = isSelect,
    onSelect = onSelect,
    showRadio = showRadioButton,
)
