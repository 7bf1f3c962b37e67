package app.motion

import android.view.animation.Interpolator

class TanhInterpolator(
    private val duration: Long,
    private val stiffness: Long,
    private val amplitude: Float = 0.9f // Controls the max position
) : Interpolator {
    override fun getInterpolation(input: Float): Float {
        // input is the normalized time [0, 1]
        // returns value in range [-amplitude, amplitude]
        val t = (input * stiffness / duration).toDouble()
        return amplitude * kotlin.math.tanh(t).toFloat()
    }
}
