/*
 * Builds, through c_2.c with key 1302113773, a lambda that renders ViewInfoScreenDetails with the
 * composer it receives.
 */
package app.scrip.ui

import scrip.technicals.ui.ViewInfoScreenDetails
import c4.j_2
import o0.l_2
import o0.n_2
import v0.c_2

// Holds the composable lambda used by the scrip detail graph.
internal object WelneVoComposables {
    var welneVoLambda1: (j_2, l_2, Int) -> Unit =
        c_2.c(
            1302113773,
            false,
            { it: j_2, composer: l_2, changed: Int ->
                if (n_2.I()) {
                    // The T call before the render and the S call after it each run only when
                    // n_2.I() returns true.
                    n_2.T(
                        1302113773,
                        changed,
                        -1,
                        "com.valdano.scrip_detail.common.ComposableSingletons\$WelneVoGraphKt.lambda-1.<anonymous> (welneVoGraph.kt:154)",
                    )
                }
                // The caller's changed value is not passed on; 0 is always sent instead.
                ViewInfoScreenDetails(composer, 0)
                if (n_2.I()) {
                    n_2.S()
                }
            },
        )
}
