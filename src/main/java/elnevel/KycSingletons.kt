/*
 * Builds two lambdas once through c_2.c, each keyed by a fixed integer that it also passes to
 * n_2.T. Both follow one pattern: they call only composer.E() when the check below passes, and
 * otherwise bracket their body between n_2.T and n_2.S, each call guarded by n_2.I().
 */
package elnevel

import androidx.compose.ui.e_2
import o0.l_2
import o0.n_2
import v0.c_2

// Composable lambdas used by the KYC widget
object KycSingletons {
    // Empty content slot
    val emptyContent: Function2<l_2, Int, Unit> = c_2.c(
        -100640469,
        false
    ) { composer: l_2, changed: Int ->
        // Skip when nothing changed and the composer allows skipping
        if ((changed and 0xb) == 2 && composer.w()) {
            // With changed = 2, 2 and 0xb is 2, so this branch runs if composer.w() is true; with
            // changed = 3 the result is 3 and the else branch runs.
            composer.E()
        } else {
            if (n_2.I()) {
                n_2.T(
                    -100640469,
                    changed,
                    -1,
                    "com.acme.veldevia.common.onboarding.ComposableSingletons\$CompleteKycWidgetKt.lambda-1.<anonymous> (CompleteKycWidget.kt:49)"
                )
            }
            if (n_2.I()) {
                n_2.S()
            }
        }
    }

    /**
     * Same pattern as emptyContent, but its body calls PrimarySecondaryTertiaryButtons with fixed
     * text and null primary and secondary CTAs.
     */
    val sampleTextContent: Function2<l_2, Int, Unit> = c_2.c(
        1303551788,
        false
    ) { composer: l_2, changed: Int ->
        if ((changed and 0xb) == 2 && composer.w()) {
            composer.E()
        } else {
            if (n_2.I()) {
                n_2.T(
                    1303551788,
                    changed,
                    -1,
                    "com.acme.veldevia.common.onboarding.ComposableSingletons\$CompleteKycWidgetKt.lambda-2.<anonymous> (CompleteKycWidget.kt:263)"
                )
            }
            PrimarySecondaryTertiaryButtons(
                e_2.a_5,
                text = "Some text",
                primaryCta = null,
                secondaryCta = null,
                true,
                false,
                null,
                componentId = null,
                null,
                composer = composer,
                24630,
                492
            )
            if (n_2.I()) {
                n_2.S()
            }
        }
    }
}
