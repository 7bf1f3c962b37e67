/*
 * Draws a framing overlay: a white-bordered rectangle inset from the view's edges, everything
 * outside it dimmed, and an optional uppercased title above it. Each draw also publishes the
 * rectangle through a LiveData, so observers learn the framed area in view pixels. The title comes
 * from a styled attribute or from setTitle, which triggers a redraw.
 */
package com.valdano.pv.core.ui.customViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.lifecycle.LiveData;

import app.resources2.DimenIds;
import app.resources2.StyleableIds;

import livedata.OutlineLiveData;

public class DocumentImageOutlineView extends View {

    private Paint clearPaint;
    private Path outlinePath = new Path();
    private Paint pathPaint;
    private Paint borderPaint;
    private Context context;
    private OutlineLiveData drawnOutlay = new OutlineLiveData();
    private String title;
    private Paint textPaint;

    public DocumentImageOutlineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        // Without attributes the title stays null; initPaints runs either way, so the paints exist
        // before the first draw.
        if (attrs != null) {
            TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, StyleableIds.documentImageOutlineView, 0, 0);
            try {
                title = a.getString(StyleableIds.documentImageOutlineViewTitle);
            } finally {
                a.recycle();
            }
        }
        initPaints();
    }

    private void initPaints() {
        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clearPaint.setColor(Color.TRANSPARENT);
        clearPaint.setStrokeWidth(10);

        pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pathPaint.setColor(Color.TRANSPARENT);
        pathPaint.setAntiAlias(true);
        pathPaint.setStrokeWidth(10);

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The text size is a dimension resource converted to whole pixels.
        textPaint.setTextSize(context.getResources().getDimensionPixelSize(DimenIds.outlineTitleTextSize));
    }

    public LiveData getDrawnOutlay() {
        return drawnOutlay;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Worked example: a 1000 x 2000 canvas gives offset 50 and offsetY 400, so the rectangle
        // spans (50, 400) to (950, 1600).
        float offset = (float) (canvas.getWidth() * 0.05);
        float offsetY = (float) (canvas.getHeight() * 0.2);

        RectF rectF = new RectF(offset, offsetY, canvas.getWidth() - offset, canvas.getHeight() - offsetY);

        outlinePath.reset();
        outlinePath.addRect(rectF, Path.Direction.CW);
        // INVERSE_EVEN_ODD makes the path cover everything outside the rectangle, and the clip
        // below uses this to keep the dimming off the framed area.
        outlinePath.setFillType(Path.FillType.INVERSE_EVEN_ODD);

        canvas.drawRect(rectF, clearPaint);

        //Draw the border
        canvas.drawRect(rectF, borderPaint);

        // Draw inverse outline
        canvas.drawPath(outlinePath, pathPaint);

        // Dim everything outside the rect
        canvas.clipPath(outlinePath);
        canvas.drawColor(Color.parseColor("#8A000000"));

        if (!TextUtils.isEmpty(title))
            canvas.drawText(title.toUpperCase(), canvas.getWidth() / 2f, offsetY - context.getResources().getDimensionPixelSize(DimenIds.outlineTitleMargin), textPaint);

        // A new RectF is published on every draw; LiveData's setValue requires the main thread,
        // and onDraw runs there.
        drawnOutlay.setValue(rectF);
    }

    public void setTitle(String title) {
        this.title = title;
        invalidate();
    }
}
