/*
 * Renders the validity row of the order form: OrderRowWidget gets a shared label and a selectable
 * field showing the current validity's localized name. Tapping the field only calls
 * onSelectionClick, so the caller must pass an updated validity back in for the text to change.
 */
package orders.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.common.ui.R
import app.orderform.ValidityType
import orders.components.fields.SelectableField

@Composable
fun ValidityWidget(
    modifier: Modifier = Modifier,
    validity: ValidityType,
    onSelectionClick: () -> Unit
) {
    OrderRowWidget(
        modifier = modifier.then(Modifier.testTag("test_tag_widget_validity")
        ),
        label = ValiditySingletons.validityLabelComposable,
        content = {
            SelectableField(
                modifier = Modifier.testTag("test_tag_selection_validity"),
                orderName = validitySelectedName(validity),
                onSelect = { onSelectionClick() }
            )
        }
    )
}

/**
 * Composable because stringResource reads resources inside composition; a new ValidityType value
 * needs its own branch here for the when to stay exhaustive.
 */
@Composable
private fun validitySelectedName(validity: ValidityType): String = when (validity) {
    ValidityType.Day -> stringResource(id = R.string.validity_day)
    ValidityType.IOC -> stringResource(id = R.string.validity_ioc)
}
