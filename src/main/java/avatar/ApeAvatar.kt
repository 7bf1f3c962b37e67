package avatar

import androidx.compose.foundation.layout.w_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.e_2
import app.theme.ApeTheme
import e1.j1_2
import e1.u1_2
import app.painter.d_2
import ui.layout.f_2
import u.j_2

/**
 * Three overloads follow, one per image source. All build the same modifier chain with the same
 * size and border arguments, so edit all three together to keep avatars alike.
 */
@Composable
fun ApeAvatar(
    modifier: e_2 = e_2.a_5,
    imageURL: String,
    placeholder: d_2? = null,
    error: d_2? = null,
    colorFilter: j1_2? = null,
    contentDescription: String? = null,
    borderColor: Long = ApeTheme.colors.t(),
    contentScale: f_2 = f_2.a.d(),
    size: Float = defaultSize,
) {
    of.a_2.c(
        imageURL = imageURL,
        contentDescription = contentDescription,
        modifier = u.g_2.e(
            b1.e_2.a(w_2.p(modifier, size), f0.g_2.f()),
            j_2.a(m2.g_2.n(ApeTheme.typography.f() / 2), borderColor),
            f0.g_2.f()
        ),
        placeholder = placeholder,
        error = error,
        contentScale = contentScale,
        colorFilter = colorFilter
    )
}

@Composable
fun ApeAvatar(
    modifier: e_2 = e_2.a_5,
    bitmap: u1_2,
    colorFilter: j1_2? = null,
    contentDescription: String? = null,
    borderColor: Long = ApeTheme.colors.t(),
    size: Float = defaultSize,
) {
    of.a_2.a(
        bitmap = bitmap,
        contentDescription = contentDescription,
        modifier = u.g_2.e(
            b1.e_2.a(w_2.p(modifier, size), f0.g_2.f()),
            j_2.a(m2.g_2.n(ApeTheme.typography.f() / 2), borderColor),
            f0.g_2.f()
        ),
        colorFilter = colorFilter
    )
}

@Composable
fun ApeAvatar(
    modifier: e_2 = e_2.a_5,
    image: d_2,
    colorFilter: j1_2? = null,
    contentDescription: String? = null,
    borderColor: Long = ApeTheme.colors.t(),
    size: Float = defaultSize
) {
    of.a_2.b(
        image = image,
        contentDescription = contentDescription,
        modifier = u.g_2.e(
            b1.e_2.a(w_2.p(modifier, size), f0.g_2.f()),
            j_2.a(m2.g_2.n(ApeTheme.typography.f() / 2), borderColor),
            f0.g_2.f()
        ),
        colorFilter = colorFilter
    )
}

val defaultSize: Float
    @Composable get() = ApeTheme.typography.i()
