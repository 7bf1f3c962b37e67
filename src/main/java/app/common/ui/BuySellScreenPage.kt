package app.common.ui

import androidx.compose.foundation.layout.w_2
import androidx.compose.foundation.r_2
import androidx.compose.foundation.s_2
import app.ralritro.ApeSpacing
import app.orderform.OrderSection
import o0.a2_2
import o0.j2_2
import o0.l3_2

public fun BuySellScreenPage(
    modifier: androidx.compose.ui.e_2?,
    scrollState: s_2,
    composableFields: List<Pair<OrderSection, (o0.l_2, Int) -> Unit>>,
    buySellButton: (o0.l_2, Int) -> Unit,
    chartOnly: Boolean,
    composer: o0.l_2,
    changed: Int,
    mask0: Int
) {
    var composer = composer
    composer = composer.t(1734293470)
    // When bit 0 of mask0 is set, the passed modifier is ignored and e_2.a_5 is used in its place.
    val modifier = if ((mask0 and 1) != 0) androidx.compose.ui.e_2.a_5 else modifier
    if (o0.n_2.I()) {
        o0.n_2.T(
            1734293470,
            changed,
            -1,
            "com.valdano.veldevia.orders.BuySellScreenPage (BuySellScreenPage.kt:15)"
        )
    }
    val companion = androidx.compose.ui.e_2.a_5
    // Every section shares the one scrollState passed in, so the caller owns the scroll position
    // and can keep or reset it.
    val columnModifier = r_2.f(w_2.f(companion, 0.0f, 1, null), scrollState, true, null, false, 12, null)
    // Column layout node
    composer.e(-483455358)
    val measurePolicy = androidx.compose.foundation.layout.j_2.a(
        androidx.compose.foundation.layout.d_2.a.h(),
        z0.b_2.a.k(),
        composer,
        0
    )
    composer.e(-1323940314)
    val compositeKeyHash = o0.i_2.a(composer, 0)
    val localMap = composer.I()
    val nodeCompanion = t1.g_2.I0
    val factory = nodeCompanion.a()
    val materializer = r1.v_2.c(columnModifier)
    if (composer.z() !is o0.e_2<*>) {
        o0.i_2.c()
    }
    composer.v()
    if (composer.p()) {
        composer.O(factory)
    } else {
        composer.K()
    }
    val updater = l3_2.a(composer)
    l3_2.c(updater, measurePolicy, nodeCompanion.e())
    l3_2.c(updater, localMap, nodeCompanion.g())
    val setCompositeKeyHash = nodeCompanion.b()
    if (updater.p() || updater.f() != compositeKeyHash) {
        updater.L(compositeKeyHash)
        updater.D(compositeKeyHash, setCompositeKeyHash)
    }
    materializer(j2_2.a(j2_2.b(composer)), composer, 0)
    composer.e(2058660585)
    val columnScope = y.g_2.a
    // A sectionGap spacer always comes before the first section, even when no section is visible.
    y.l0_2.a(w_2.i(companion, ApeSpacing.current(composer, 0).sectionGap()), composer, 0)
    composer.e(336444470)
    // In chart-only mode only the chart sections are shown
    val visibleFields = ArrayList<Pair<OrderSection, (o0.l_2, Int) -> Unit>>()
    for (field in composableFields) {
        // A field is kept when chartOnly is false, or when it is a Chart section. For example,
        // with chartOnly true, [Chart, Price, Chart] keeps both Chart entries in their order.
        if (!(!chartOnly || field.first == OrderSection.Chart)) continue
        visibleFields.add(field)
    }
    // Sections are emitted in list order, and duplicates are emitted again.
    val iterator = visibleFields.iterator()
    while (true) {
        if (!iterator.hasNext()) {
            break
        }
        val item = iterator.next()
        if (item.first == OrderSection.Chart) {
            composer.e(-1025411268)
            // The chart sits in a Box that takes the remaining height in chart-only mode
            val boxModifier = if (chartOnly) {
                y.f_2.c(columnScope, androidx.compose.ui.e_2.a_5, 1.0f, false, 2, null)
            } else {
                androidx.compose.ui.e_2.a_5
            }
            composer.e(733328855)
            val boxMeasurePolicy = androidx.compose.foundation.layout.h_2.h(z0.b_2.a.o(), false, composer, 0)
            composer.e(-1323940314)
            val boxKeyHash = o0.i_2.a(composer, 0)
            val boxLocalMap = composer.I()
            val boxNodeCompanion = t1.g_2.I0
            val boxFactory = boxNodeCompanion.a()
            val boxMaterializer = r1.v_2.c(boxModifier)
            if (composer.z() !is o0.e_2<*>) {
                o0.i_2.c()
            }
            composer.v()
            if (composer.p()) {
                composer.O(boxFactory)
            } else {
                composer.K()
            }
            val boxUpdater = l3_2.a(composer)
            l3_2.c(boxUpdater, boxMeasurePolicy, boxNodeCompanion.e())
            l3_2.c(boxUpdater, boxLocalMap, boxNodeCompanion.g())
            val boxSetKeyHash = boxNodeCompanion.b()
            if (boxUpdater.p() || boxUpdater.f() != boxKeyHash) {
                boxUpdater.L(boxKeyHash)
                boxUpdater.D(boxKeyHash, boxSetKeyHash)
            }
            boxMaterializer(j2_2.a(j2_2.b(composer)), composer, 0)
            composer.e(2058660585)
            // The chart content is called with changed 0, whatever changed this page received.
            item.second.invoke(composer, 0)
            composer.Q()
            composer.R()
            composer.Q()
            composer.Q()
            composer.Q()
        } else {
            composer.e(-1025411069)
            // Non-chart sections are called in the column directly, with no wrapping Box, and also
            // get changed 0.
            item.second.invoke(composer, 0)
            composer.Q()
        }
        // Chart, MarketDepth and Line get no trailing sectionGap. For example, [Price, Line, Qty]
        // gives gap, Price, gap, Line, Qty, gap.
        if (item.first != OrderSection.Chart && item.first != OrderSection.MarketDepth && item.first != OrderSection.Line) {
            y.l0_2.a(
                w_2.i(androidx.compose.ui.e_2.a_5, ApeSpacing.current(composer, 0).sectionGap()),
                composer,
                0
            )
        }
    }
    composer.Q()
    composer.Q()
    composer.R()
    composer.Q()
    composer.Q()
    if (o0.n_2.I()) {
        o0.n_2.S()
    }
    val endRestartGroup = composer.B()
    if (endRestartGroup != null) {
        // The restart lambda captures every argument, so a recomposition rebuilds the page with
        // the same fields and chartOnly. It only sets bit 0 of changed.
        endRestartGroup.a { nextComposer: o0.l_2, _: Int ->
            BuySellScreenPage(
                modifier,
                scrollState,
                composableFields,
                buySellButton,
                chartOnly,
                nextComposer,
                a2_2.a(changed or 1),
                mask0
            )
        }
    }
}
