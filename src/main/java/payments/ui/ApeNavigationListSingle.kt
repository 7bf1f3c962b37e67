/*
 * A clickable row that shows a themed leading icon, the title, flexible space and a trailing
 * chevron, vertically centred and padded on all sides. A tap anywhere in the row calls onClick.
 */
package payments.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import ape.image.ApeImage
import ape.text.ApeText
import com.valdano.veldevia.common.util.getColorFilter as iconColorFilter
import app.theme.ApeTheme
import app.resources3.ResourceIcons

@Composable
fun DrawNavigationListSingle(
    modifier: Modifier = Modifier,
    title: String,
    textStyle: TextStyle = ApeTheme.typography.bodyMedium.copy(color = ApeTheme.colors.textPrimary),
    iconId: Int,
    onClick: () -> Unit,
) {
    // clickable comes before padding, so taps on the padded margin also reach onClick.
    Row(
        modifier = modifier
            .clickable { onClick() }
            .padding(ApeTheme.spacing.medium),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The leading icon is tinted with iconPrimary and uses the title as its content
        // description.
        ApeImage(
            painter = painterResource(iconId),
            contentDescription = title,
            modifier = Modifier.size(ApeTheme.spacing.large),
            colorFilter = iconColorFilter(color = ApeTheme.colors.iconPrimary)
        )
        ApeText(
            text = title,
            modifier = Modifier.padding(start = ApeTheme.spacing.large),
            style = textStyle
        )
        // The weighted spacer takes the remaining width, pushing the chevron to the row's end.
        Spacer(modifier = Modifier.weight(1f))
        // The chevron uses iconColorFilter with its default arguments and also uses the title as
        // its description, so both images are described by the same title.
        ApeImage(
            painter = painterResource(ResourceIcons.chevron),
            contentDescription = title,
            colorFilter = iconColorFilter()
        )
    }
}
