/*
 * Paints soft shadows on a Canvas from one base color. setShadowColor derives three alpha levels
 * of that color. drawEdge fills a rectangle with a linear fade and drawCorner fills an arc with a
 * radial fade, each under a matrix from the caller. The color and stop arrays are static and
 * rewritten on every call, so all instances share them. Both draw methods change the passed RectF
 * in place.
 */
package app.ui.shadow;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

import androidx.core.graphics.ColorUtils;

public class ShadowPainter {
    private final Path circlePath = new Path();
    private final Paint clipPaint = new Paint();
    private final Paint fillPaint = new Paint();
    private final Paint cornerPaint;
    private final Paint edgePaint;
    private int lightShadowColor, mainShadowColor, transparentColor;

    /**
     * Shared by all instances; every call overwrites all three entries before use.
     */
    private static final int[] shadowColorsLinear = new int[3];
    private static final float[] linearStops = new float[]{0.0F, .5F, 1F};

    private static final int[] radialColors = new int[4];
    /**
     * Entries 1 and 2 are overwritten in drawCorner from the shadow size on each call.
     */
    private static final float[] radialStops = new float[]{0.0F, 0.0F, .5F, 1F};

    public ShadowPainter() {
        this(Color.BLACK);
    }

    public ShadowPainter(int shadowColor) {
        setShadowColor(shadowColor);
        this.clipPaint.setColor(Color.TRANSPARENT);
        this.cornerPaint = new Paint(Paint.DITHER_FLAG);
        this.cornerPaint.setStyle(Paint.Style.FILL);
        // Copies cornerPaint's dither flag and fill style; each paint later gets its own shader.
        this.edgePaint = new Paint(this.cornerPaint);
    }

    public void drawCorner(Canvas canvas, Matrix matrix, RectF rectF, int shadowSize, float startAngle, float sweepAngle) {
        // A negative sweep draws the inverted corner: rectF is left unchanged and the colors run
        // from transparent to the main shade at the rim. A non-negative sweep grows rectF by
        // shadowSize and fades outward from the main shade.
        boolean drawInvertedCorner = sweepAngle < 0;

        int[] cornerColors = radialColors;
        Path circlePath = this.circlePath;
        if(drawInvertedCorner) {
            cornerColors[0] = Color.TRANSPARENT;
            cornerColors[1] = transparentColor;
            cornerColors[2] = lightShadowColor;
            cornerColors[3] = mainShadowColor;
        } else {
            // The wedge is built from the uninflated oval, so this must happen before the inset
            // enlarges rectF.
            circlePath.rewind();
            circlePath.moveTo(rectF.centerX(), rectF.centerY());
            circlePath.arcTo(rectF, startAngle, sweepAngle);
            circlePath.close();
            rectF.inset(-shadowSize, -shadowSize);
            cornerColors[0] = Color.TRANSPARENT;
            cornerColors[1] = mainShadowColor;
            cornerColors[2] = lightShadowColor;
            cornerColors[3] = transparentColor;
        }

        float radius = rectF.width() / 2f;

        // A zero-width rect would divide by zero in the stop computation, so nothing is drawn.
        if(radius <= 0) {
            return;
        }

        // Example: radius 20 and shadowSize 4 give an inner stop of 0.8 and a middle stop of 0.9.
        // A shadowSize larger than the radius makes the inner stop negative.
        float innerStopGradient = 1 - (shadowSize / radius);
        float[] stops = radialStops;
        stops[1] = innerStopGradient;
        stops[2] = ((1 - innerStopGradient) / 2) + innerStopGradient;

        RadialGradient radialGradient = new RadialGradient(rectF.centerX(), rectF.centerY(),
                radius, radialColors, stops, Shader.TileMode.CLAMP);
        this.cornerPaint.setShader(radialGradient);

        canvas.save();
        canvas.concat(matrix);
        // Scales y by height/width, because the gradient is a circle of radius width/2; for a
        // square rect the factor is 1.
        canvas.scale(1.0F, rectF.height() / rectF.width());
        if(!drawInvertedCorner) {
            // Excluding the original wedge leaves only the ring between the original oval and the
            // inflated one to be painted.
            canvas.clipPath(circlePath, Region.Op.DIFFERENCE);
            canvas.drawPath(circlePath, this.clipPaint);
        }

        canvas.drawArc(rectF, startAngle, sweepAngle, true, this.cornerPaint);
        canvas.restore();
    }

    public void drawEdge(Canvas canvas, Matrix matrix, RectF rectF, int shadowSize) {
        // Example: top 10, bottom 20 and shadowSize 4 become bottom 24, then top 6 and bottom 20,
        // so the rect extends shadowSize above its old top.
        rectF.bottom += shadowSize;
        rectF.offset(0.0F, -shadowSize);

        int[] colors = shadowColorsLinear;
        colors[0] = transparentColor;
        colors[1] = lightShadowColor;
        colors[2] = mainShadowColor;

        // The gradient runs vertically from transparent at the top, through the light shade at the
        // midpoint, to the main shade at the bottom edge.
        Shader shader = new LinearGradient(rectF.left, rectF.top, rectF.left, rectF.bottom, colors, linearStops, Shader.TileMode.CLAMP);
        edgePaint.setShader(shader);
        canvas.save();
        canvas.concat(matrix);
        canvas.drawRect(rectF, edgePaint);
        canvas.restore();
    }

    public Paint getFillPaint() {
        return this.fillPaint;
    }

    public void setShadowColor(int shadowColor) {
        // Alphas 68, 20 and 0 out of 255 give the main, light and transparent shades of the same
        // color; the fill paint uses the main shade.
        mainShadowColor = ColorUtils.setAlphaComponent(shadowColor, 68);
        lightShadowColor = ColorUtils.setAlphaComponent(shadowColor, 20);
        transparentColor = ColorUtils.setAlphaComponent(shadowColor, 0);
        this.fillPaint.setColor(mainShadowColor);
    }
}
