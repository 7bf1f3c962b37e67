package elnevel

import androidx.compose.foundation.layout.h_2
import androidx.compose.foundation.layout.w_2
import androidx.compose.ui.e_2
import ape.text.ApeText
import app.theme.ApeTheme
import infodetails.Strings
import o0.a2_2
import o0.i_2
import o0.j2_2
import o0.l3_2
import o0.l_2
import o0.n_2
import ui.layout.v_2
import t1.g_2

// Shows the message for an unauthorized 2FA state
fun Unauthorized2FAScreen(
    composer: l_2,
    changed: Int,
) {
    val text = composer.t(919924592)
    // There are no parameters, so skipping is only allowed when changed is 0.
    if (changed == 0 && text.w()) {
        text.E()
    } else {
        if (n_2.I()) {
            n_2.T(
                919924592,
                changed,
                -1,
                "com.acme.veldevia.common.onboarding.Unauthorized2FAScreen (Unauthorized2FAScreen.kt:13)"
            )
        }
        // Full-size box holding the message text
        val modifier = w_2.f(e_2.a_5, 0.0f, 1, null)
        // The alignment, together with the modifier above, fixes where the text sits inside the
        // box.
        val alignment = z0.b_2.a.e()
        text.e(733328855)
        val measurePolicy = h_2.h(alignment, false, text, 6)
        text.e(-1323940314)
        val compositeKeyHash = i_2.a(text, 0)
        val localMap = text.I()
        val nodeFactory = g_2.I0
        val constructor = nodeFactory.a()
        val skippableUpdate = v_2.c(modifier)
        if (text.z() !is o0.e_2) {
            i_2.c()
        }
        text.v()
        if (text.p()) {
            text.O(constructor)
        } else {
            text.K()
        }
        val updater = l3_2.a(text)
        l3_2.c(updater, measurePolicy, nodeFactory.e())
        l3_2.c(updater, localMap, nodeFactory.g())
        val setCompositeKeyHash = nodeFactory.b()
        // The key hash is only rewritten when the check on updater passes or the stored value
        // differs.
        if (updater.p() || updater.f() != compositeKeyHash) {
            updater.L(compositeKeyHash)
            updater.D(compositeKeyHash, setCompositeKeyHash)
        }
        skippableUpdate(j2_2.a(j2_2.b(text)), text, 0)
        text.e(2058660585)
        val boxScope = androidx.compose.foundation.layout.i_2.a
        ApeText(
            w1.f_2.a(Strings.unauthorized2faMessage, text, 0),
            null,
            ApeTheme.typography(text, 8).body(),
            0,
            0,
            0,
            null,
            text,
            0,
            122
        )
        // These closing calls must match the groups opened above, in reverse order; adding or
        // removing one on either side breaks the pairing.
        text.Q()
        text.R()
        text.Q()
        text.Q()
        if (n_2.I()) {
            n_2.S()
        }
    }
    // This re-registers the screen so it can run again, passing changed with bit 1 set.
    text.B()?.a { composer: l_2, _: Int ->
        Unauthorized2FAScreen(composer, a2_2.a(changed or 1))
    }
}
