/*
 * Holds a composable lambda that draws a placeholder email address in body typography using the
 * theme's hint color.
 */
package app.emailverify.ui

import androidx.compose.runtime.Composable
import ape.text.ApeText
import app.theme.ApeTheme

internal object EmailScreenComposables {

    val addEmailLambda = @Composable {
        ApeText(
            text = "email@address.com",
            style = ApeTheme.typography.body.copy(color = ApeTheme.colors.hint),
        )
    }
}
