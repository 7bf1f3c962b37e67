/*
 * Renders the info bottom sheet body as a four-argument function object: each call looks up the
 * info sheet title and message strings through the composer and hands them to
 * InfoBottomSheetContent with a null first argument.
 */
package app.common.ui

import app.common.bottomsheet.InfoBottomSheetContent
import kotlin.jvm.internal.Lambda

internal object BuySellGraphBottomSheetLambda : Lambda<Unit>(4), (y.f_2, c4.j_2, o0.l_2, Int) -> Unit {
    override fun invoke(`$this$apeBottomSheet`: y.f_2, it: c4.j_2, composer: o0.l_2, changed: Int) {
        // The key -1367795060 is the same one BuySellGraphSingletons passes to v0.c_2.c.
        if (o0.n_2.I()) {
            o0.n_2.T(
                -1367795060,
                changed,
                -1,
                "com.valdano.veldevia.orders.ComposableSingletons\$BuySellGraphKt.lambda-1.<anonymous> (BuySellGraph.kt:78)"
            )
        }
        InfoBottomSheetContent(
            null,
            w1.f_2.a(R.string.info_sheet_title, composer, 0),
            w1.f_2.a(R.string.info_sheet_message, composer, 0),
            composer,
            0,
            1
        )
        if (o0.n_2.I()) {
            o0.n_2.S()
        }
    }
}
