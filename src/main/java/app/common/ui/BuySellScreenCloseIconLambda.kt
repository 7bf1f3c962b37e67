/*
 * Draws the buy/sell screen's close icon by passing the ic_close drawable, the text "close" and
 * the theme's icon tint to z0_2.a, or else takes the composer.E() branch and draws nothing.
 */
package app.common.ui

import app.theme.ApeTheme
import j0.z0_2
import kotlin.jvm.internal.Lambda

internal object BuySellScreenCloseIconLambda : Lambda<Unit>(2), (o0.l_2, Int) -> Unit {
    override fun invoke(composer: o0.l_2, changed: Int) {
        // Kotlin reads this as (changed and 11) != 2, so bits 0, 1 and 3 are kept; for example,
        // changed = 3 gives 3 and draws at once, while changed = 2 gives 2 and falls through to
        // composer.w().
        if (changed and 11 != 2 || !composer.w()) {
            if (o0.n_2.I()) {
                o0.n_2.T(
                    438066685,
                    changed,
                    -1,
                    "com.valdano.veldevia.orders.ComposableSingletons\$BuySellScreenKt.lambda-1.<anonymous> (BuySellScreen.kt:789)"
                )
            }
            z0_2.a(
                w1.c_2.d(R.drawable.ic_close, composer, 0),
                "close",
                null,
                ApeTheme.colors(composer, 8).iconTint(),
                composer,
                56,
                4
            )
            if (o0.n_2.I()) {
                o0.n_2.S()
            }
        } else {
            composer.E()
        }
    }
}
