/*
 * Holds footer figures: a total, a display color token and label text.
 */
package app.ipo.data

import app.ui.theme.ColorToken
class FooterStats(val total:String,
                  val color: ColorToken,
                  val text:String)
