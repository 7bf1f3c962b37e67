/*
 * Holds three widget visibility flags as Compose snapshot state, so composables that read them
 * recompose when they change. Other code can read each flag, but can change them only through
 * hideWidget, which turns the FII_DII or AdvDec flag off, and enableThird, which turns the third
 * flag on. Saver writes the flags as an ordered three-item list and rebuilds the state from it.
 */
package com.valdano.markets

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.setValue
import app.market.dto.ElementType

class MarketAnimationState(
    initialFiiDiiVisible: Boolean,
    initialAdvDecVisible: Boolean,
    initialThirdVisible: Boolean,
) {

    var isFiiDiiVisible: Boolean
        get() = fiiDiiVisible
        private set(value) {
            fiiDiiVisible = value
        }

    var isAdvDecVisible: Boolean
        get() = advDecVisible
        private set(value) {
            advDecVisible = value
        }

    var isThirdVisible: Boolean
        get() = thirdVisible
        private set(value) {
            thirdVisible = value
        }

    /**
     * The private backing setters and the public isX setters would get the same JVM setter names,
     * so JvmName renames the backing ones to avoid a signature clash.
     */
    @set:JvmName("updateFiiDiiVisible")
    private var fiiDiiVisible by mutableStateOf(initialFiiDiiVisible)
    @set:JvmName("updateAdvDecVisible")
    private var advDecVisible by mutableStateOf(initialAdvDecVisible)
    @set:JvmName("updateThirdVisible")
    private var thirdVisible by mutableStateOf(initialThirdVisible)

    /**
     * Any other ElementType leaves every flag unchanged, and hiding a widget twice has no further
     * effect.
     */
    fun hideWidget(widget: ElementType) {
        if (widget == ElementType.FII_DII) isFiiDiiVisible = false
        if (widget == ElementType.AdvDec) isAdvDecVisible = false
    }

    fun enableThird() {
        isThirdVisible = true
    }

    companion object {
        /**
         * The save order must match the indices that restore reads: 0 is FII/DII, 1 is AdvDec and
         * 2 is the third flag.
         */
        val Saver = listSaver<MarketAnimationState, Boolean>(
            save = { state ->
                listOf(
                    state.isFiiDiiVisible,
                    state.isAdvDecVisible,
                    state.isThirdVisible
                )
            },
            restore = { list ->
                MarketAnimationState(
                    initialFiiDiiVisible = list[0],
                    initialAdvDecVisible = list[1],
                    initialThirdVisible = list[2]
                )
            }
        )
    }
}
