package com.valdano.pv.core.helper.otp.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.Editable
import android.text.InputType
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.lifecycle.findViewTreeLifecycleOwner
import ui.pin.PinInputConnection

/**
 * The OTP sheet's code entry (otp_hurdle_bottomsheet): one box per digit of the code, filled from
 * the keyboard through PinInputConnection, which caps the text at the code length.
 */
class PinView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val editable: Editable = SpannableStringBuilder()
    private val boxPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 3f
        color = Color.DKGRAY
    }
    private val digitPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        textAlign = Paint.Align.CENTER
        textSize = 48f
    }
    private var codeLength = 0

    /** Set when the keyboard's Enter key was pressed on the entered code. */
    var enterPressed = false

    init {
        isFocusableInTouchMode = true
        // A watcher span on the text redraws the boxes whenever the input connection edits it.
        editable.setSpan(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) = invalidate()
        }, 0, 0, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
    }

    fun getEditable(): Editable = editable

    fun setCodeLength(length: Int) {
        codeLength = length
        if (editable.length > length) editable.delete(length, editable.length)
        invalidate()
    }

    override fun onCheckIsTextEditor(): Boolean = true

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection {
        outAttrs.inputType = InputType.TYPE_CLASS_NUMBER
        outAttrs.imeOptions = EditorInfo.IME_ACTION_DONE
        return PinInputConnection(this, true, codeLength, null, findViewTreeLifecycleOwner())
    }

    override fun onDraw(canvas: Canvas) {
        if (codeLength == 0) return
        val boxWidth = width.toFloat() / codeLength
        for (i in 0 until codeLength) {
            val left = i * boxWidth
            canvas.drawRect(left + 8, 8f, left + boxWidth - 8, height - 8f, boxPaint)
            if (i < editable.length) {
                canvas.drawText(editable[i].toString(), left + boxWidth / 2, height / 2f + digitPaint.textSize / 3, digitPaint)
            }
        }
    }
}
