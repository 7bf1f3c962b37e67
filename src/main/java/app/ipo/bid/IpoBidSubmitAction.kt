/*
 * On each call, passes the view model's termsUrl and an empty, non-null channel string to
 * onSubmit.
 */
package app.ipo.bid

import com.valdano.veldevia.ipo.transaction.viewmodel.IpoBidViewModel

class IpoBidSubmitAction(
    private val onSubmit: (terms: String, channel: String?) -> Unit,
    private val model: IpoBidViewModel,
) {

    operator fun invoke() {
        onSubmit(model.termsUrl, "")
    }
}
