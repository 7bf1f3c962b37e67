package app.text.style

import android.graphics.Shader
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ShaderBrush
import h2.h_2

internal class ShaderBrushSpan(
    private val shaderBrush: ShaderBrush,
    private val alpha: Float
) : CharacterStyle(), UpdateAppearance {
    // Cached values to avoid recomputing the shader unless the size changes
    private var size: Size = Size.Unspecified
    private var cachedShader: Pair<Size, Shader>? = null

    fun setSize(size: Size) {
        this.size = size
    }

    override fun updateDrawState(textPaint: TextPaint) {
        // Alpha is applied before the size check, so it takes effect even when no shader can be
        // built yet.
        h_2.a(textPaint, alpha)
        // Until setSize gives a real size, the paint's shader is left untouched.
        if (size == Size.Unspecified) return
        val shader = cachedShader?.run {
            if (first == size) {
                // if the shader size is the same, reuse the shader without re-creating
                second
            } else {
                // otherwise we re-create the shader and cache it
                shaderBrush.createShader(size)
            }
        } ?: shaderBrush.createShader(size) // initial creation of the shader

        textPaint.shader = shader
        // Only the latest size and shader are kept, so a size change drops the older shader.
        cachedShader = size to shader
    }
}
