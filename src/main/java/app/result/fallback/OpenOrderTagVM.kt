/*
 * Tag text with its background and text colours, compared by value.
 */
package app.result.fallback

import app.ui.theme.ColorToken
data class OpenOrderTagVM(
    val tag: String,
    val backgroundColor: ColorToken,
    val textColor: ColorToken
)
