/*
 * Shows a tappable card for the prospectus document: a heading, a document icon with a file name,
 * and an explanatory note. A tap first runs the caller's logRhpClicked callback. Then, only if url
 * is non-null, it parses url into a Uri and passes it with the current context to
 * openUriIfResolvable. The heading, file name and note are fixed text, so url never changes what
 * is displayed.
 */
package app.ipo.details3

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.ipo.details.R
import app.theme.ApeTheme
import ape.text.ApeText
import android.net.Uri
import com.valdano.veldevia.common.util.openUriIfResolvable

@Composable
fun ObriMexRphDoc(url: String?, logRhpClicked: () -> Unit) {
    // The context is read during composition so that the click lambda can use it later to open the
    // link.
    val context = LocalContext.current
    // screenWidthDp is a whole number of dp, so a 411 dp screen gives a card width of 205.5.dp
    // below.
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    // The card takes half of the screen width
    val clickModifier = Modifier
        .padding(horizontal = ApeTheme.spacing.medium)
        .width(screenWidth / 2)
        .clickable(
        onClick = {
            logRhpClicked()
            url?.let{openUriIfResolvable(context, Uri.parse(it))}
        })

    // Modifier order matters here. Padding comes before width, so the horizontal padding is added
    // outside the half-screen width, and clickable comes after both, so taps on the padding do
    // nothing. Logging runs on every tap, even when url is null and nothing opens.
    Card(modifier =clickModifier,
        shape = RoundedCornerShape(ApeTheme.spacing.cornerRadius),
        colors = CardDefaults.cardColors(containerColor = Color.Green),
        border = BorderStroke(ApeTheme.spacing.borderWidth, ApeTheme.colors.border)
    ) {
        // The 16.dp inner padding is a fixed value rather than one from ApeTheme.spacing, so it
        // does not follow theme spacing.
        Column(modifier = Modifier.padding(16.dp)) {
            Spacer(modifier = Modifier.width(0.dp))
            ApeText(
                text = "RHP Document",
                style = ApeTheme.typography.body.copy(ApeTheme.colors.textPrimary)
            )
            Spacer(modifier = Modifier.height(ApeTheme.spacing.medium))
            Row(verticalAlignment = Alignment.CenterVertically) {
                Image(
                    painter = painterResource(id = R.drawable.ic_rhp_document),
                    contentDescription = "",
                )
                Spacer(modifier = Modifier.width(ApeTheme.spacing.medium))
                ApeText(
                    text = "realestat_RHP.pdf",
                    style = ApeTheme.typography.title.copy(ApeTheme.colors.textSecondary)
                )
            }
            Spacer(modifier = Modifier.height(ApeTheme.spacing.medium))
            Row() {
                // The note is the only child of this Row, so it wraps within the card width minus
                // the 16.dp column padding on each side.
                ApeText(
                    text = "Important information is available in the Red Herring Prospectus. This IPO doc should be read in conjunction with red herring prospectus.",
                    style = ApeTheme.typography.subTitle.copy(ApeTheme.colors.textSecondary)
                )
            }
            // This spacer adds a themed gap below the note on top of the column's fixed 16.dp
            // bottom padding.
            Spacer(modifier = Modifier.height(ApeTheme.spacing.medium))
        }
    }
}
