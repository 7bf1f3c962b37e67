/*
 * Holds six composable lambdas. Each is built once with composableLambdaInstance and reused by the
 * holdings exit bottom sheet. The first takes only a Composer and change flags. The other five
 * also receive a q_2 receiver, which none of them reads. Every body follows the same path: it
 * checks the change flags against composer.skipping and calls skipToGroupEnd when it may skip;
 * otherwise it opens a trace section if tracing is on, emits its content and closes the section.
 * lambda2 and lambda3 pass l0_2.a a w_2.i value that uses the theme spacing, and lambda4 to
 * lambda6 each emit one ApeDivider with identical arguments.
 */
package holdings.exit.ui

import a0.q_2
import androidx.compose.foundation.layout.w_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.e_2
import app.ape.divider.ApeDivider
import app.theme.ApeTheme
import kotlin.jvm.internal.Lambda
import y.l0_2

// Shared composable lambda instances used by the holdings exit bottom sheet.
internal object HoldingsExitSingletons {
    /**
     * The key -1975442406 is the same one passed to traceEventStart below, so the trace event and
     * the lambda carry one key.
     */
    @JvmField
    val lambda1: Function2<Composer, Int, Any?> = composableLambdaInstance(-1975442406, false,
        object : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
            override fun invoke(composer: Composer, changed: Int) {
                // The body runs unless the masked flags equal 2 and the composer is skipping. For
                // example, changed = 2 gives 2, which allows skipping, while changed = 3 gives 3,
                // which forces the body to run.
                if ((changed and 0xb) != 2 || !composer.skipping) {
                    if (isTraceInProgress()) {
                        traceEventStart(-1975442406, changed, -1,
                            "com.valdano.veldevia.holdings.exit.ui.ComposableSingletons\$HoldingsExitBottomSheetKt.lambda-1.<anonymous> (HoldingsExitBottomSheet.kt:45)")
                    }
                    // The sized modifier is built but not used.
                    w_2.i(e_2.a_5,
                        ApeTheme.dimensions(composer, 8).spacing())
                    // The end call uses the same tracing check as the start, so a section opened
                    // above is closed here; both branches then return.
                    if (isTraceInProgress()) {
                        traceEventEnd()
                        return
                    }
                    return
                }
                // Reached only when the flags permit skipping and the composer is skipping, so
                // nothing new is emitted for this group.
                composer.skipToGroupEnd()
            }
        })

    /**
     * This lambda takes a q_2 receiver as well as the composer and flags. Because of that it tests
     * the 0x51 mask against 16 instead of 0xb against 2.
     */
    @JvmField
    val lambda2: Function3<q_2, Composer, Int, Any?> = composableLambdaInstance(
        -1865659812, false,
        object : Lambda<Unit>(3), Function3<q_2, Composer, Int, Unit> {
            override fun invoke(
                `$this$item`: q_2,
                composer: Composer,
                changed: Int,
            ) {
                // With mask 0x51, the skip case is a result of 16. For example, changed = 0x12
                // gives 0x10 and may skip, while changed = 0x13 gives 0x11 and always runs the
                // body.
                if ((changed and 0x51) != 16 || !composer.skipping) {
                    if (isTraceInProgress()) {
                        traceEventStart(-1865659812, changed, -1,
                            "com.valdano.veldevia.holdings.exit.ui.ComposableSingletons\$HoldingsExitBottomSheetKt.lambda-2.<anonymous> (HoldingsExitBottomSheet.kt:51)")
                    }
                    // Unlike lambda1, the w_2.i value is handed to l0_2.a here, with 0 as its
                    // trailing flags argument.
                    l0_2.a(w_2.i(e_2.a_5,
                        ApeTheme.dimensions(composer, 8).spacing()), composer, 0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                        return
                    }
                    return
                }
                composer.skipToGroupEnd()
            }
        })

    /**
     * Same body as lambda2; only the key and the trace label differ.
     */
    @JvmField
    val lambda3: Function3<q_2, Composer, Int, Any?> = composableLambdaInstance(
        473160571, false,
        object : Lambda<Unit>(3), Function3<q_2, Composer, Int, Unit> {
            override fun invoke(
                `$this$item`: q_2,
                composer: Composer,
                changed: Int,
            ) {
                if ((changed and 0x51) != 16 || !composer.skipping) {
                    if (isTraceInProgress()) {
                        traceEventStart(473160571, changed, -1,
                            "com.valdano.veldevia.holdings.exit.ui.ComposableSingletons\$HoldingsExitBottomSheetKt.lambda-3.<anonymous> (HoldingsExitBottomSheet.kt:61)")
                    }
                    l0_2.a(w_2.i(e_2.a_5,
                        ApeTheme.dimensions(composer, 8).spacing()), composer, 0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                        return
                    }
                    return
                }
                composer.skipToGroupEnd()
            }
        })

    /**
     * The divider lambdas test the skip case first and return early. This is the inverse of the
     * condition in lambda1 to lambda3, with the same outcome.
     */
    @JvmField
    val lambda4: Function3<q_2, Composer, Int, Any?> = composableLambdaInstance(
        -1482986342, false,
        object : Lambda<Unit>(3), Function3<q_2, Composer, Int, Unit> {
            override fun invoke(
                `$this$item`: q_2,
                composer: Composer,
                changed: Int,
            ) {
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                if (isTraceInProgress()) {
                    traceEventStart(-1482986342, changed, -1,
                        "com.valdano.veldevia.holdings.exit.ui.ComposableSingletons\$HoldingsExitBottomSheetKt.lambda-4.<anonymous> (HoldingsExitBottomSheet.kt:66)")
                }
                // The divider gets the w_2.h value and the composer. The zero and null arguments
                // and the trailing 6 and 30 are the same in all three divider lambdas.
                ApeDivider(
                    w_2.h(e_2.a_5, 0.0f, 1, null),
                    0L,
                    0.0f,
                    0.0f,
                    null,
                    composer,
                    6,
                    30
                )
                // No return follows, so invoke ends here whether or not tracing ran.
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        })

    @JvmField
    val lambda5: Function3<q_2, Composer, Int, Any?> = composableLambdaInstance(
        -1961289247, false,
        object : Lambda<Unit>(3), Function3<q_2, Composer, Int, Unit> {
            override fun invoke(
                    `$this$item`: q_2,
                    composer: Composer,
                    changed: Int,
            ) {
                // An if/else replaces the early return, but the behaviour matches lambda4.
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1961289247,
                            changed,
                            -1,
                            "com.valdano.veldevia.holdings.exit.ui.ComposableSingletons\$HoldingsExitBottomSheetKt.lambda-5.<anonymous> (HoldingsExitBottomSheet.kt:92)"
                        )
                    }
                    ApeDivider(
                        w_2.h(e_2.a_5, 0.0f, 1, null),
                        0L,
                        0.0f,
                        0.0f,
                        null,
                        composer,
                        6,
                        30
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
        })
    /**
     * Third divider lambda, identical in body to lambda4 and lambda5 apart from its key and trace
     * label.
     */
    @JvmField
    val lambda6: Function3<q_2, Composer, Int, Any?> = composableLambdaInstance(-1100312872, false,
        object : Lambda<Unit>(3), Function3<q_2, Composer, Int, Unit> {
            override fun invoke(
                `$this$item`: q_2, composer: Composer, changed: Int
            ) {
                // Same skip test as the other item lambdas: masked flags of 16 plus a skipping
                // composer end the group without emitting the divider.
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1100312872, changed, -1,
                        "com.valdano.veldevia.holdings.exit.ui.ComposableSingletons\$HoldingsExitBottomSheetKt.lambda-6.<anonymous> (HoldingsExitBottomSheet.kt:107)"
                    )
                }
                ApeDivider(
                    w_2.h(e_2.a_5, 0.0f, 1, null),
                    0L,
                    0.0f,
                    0.0f,
                    null,
                    composer,
                    6,
                    30
                )
                // Both paths return Unit; the return inside the trace branch only bypasses the
                // final return below.
                if (isTraceInProgress()) {
                    traceEventEnd()
                    return
                }
                return
            }
        })
}
