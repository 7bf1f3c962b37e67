package ok0

import android.graphics.Color

/** The PV kit's dialog colours: a white card, dark title, grey subtitle, light dividers, blue buttons. */
object PvThemeColors {
    val background: Int = Color.WHITE
    val titleTextColor: Int = Color.rgb(0x1F, 0x22, 0x2B)
    val subtitleTextColor: Int = Color.rgb(0x5F, 0x63, 0x6E)
    val buttonTextColor: Int = Color.rgb(0x1A, 0x5C, 0xD6)
    val divider: Int = Color.rgb(0xE3, 0xE5, 0xEA)
}
