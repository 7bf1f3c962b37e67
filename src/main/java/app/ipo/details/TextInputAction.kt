/*
 * Text callback that reports each received text to the view model as a CTA click.
 */
package app.ipo.details

import com.valdano.veldevia.ipo.viewmodel.ApplicationDetailsViewModel

class TextInputAction(
    private val model: ApplicationDetailsViewModel
): (String) -> Unit {
    override fun invoke(text: String) {
        model.trackCtaClick(text)
    }
}
