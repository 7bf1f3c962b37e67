/*
 * Keeps three price figures in Compose state and exposes them through ResizableLayout: width reads
 * ltpState, height reads the actual change and scale reads the change percent. The policy is a
 * trend derived from the actual change, so writing height changes what getPolicy returns.
 */
package app.layout2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import com.valdano.veldevia.common.util.TrendType
import com.valdano.veldevia.common.util.scripTypeOf

class ScripPriceState(
    private val ltpState: MutableState<Float> = mutableStateOf(0f),
    private val changePercentState: MutableState<Float> = mutableStateOf(0f),
    private val actualChangeState: MutableState<Float> = mutableStateOf(0f),
    private val statusState: State<TrendType> = derivedStateOf {
        scripTypeOf(
            actualChangeState.value
        )
    }
) : ResizableLayout {

    override fun getPolicy(): TrendType = statusState.value

    override fun getWidth(): Float = ltpState.value

    override fun setWidth(value: Float) {
        ltpState.value = value
    }

    override fun getHeight(): Float = actualChangeState.value

    override fun setHeight(value: Float) {
        actualChangeState.value = value
    }

    override fun getScale(): Float = changePercentState.value

    // Scale and height are stored separately, so nothing here keeps the percent consistent with
    // the actual change.
    override fun setScale(value: Float) {
        changePercentState.value = value
    }
}
