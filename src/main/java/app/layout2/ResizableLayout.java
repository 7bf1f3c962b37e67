/*
 * Exposes a layout's width, height and scale as readable and settable floats, plus a TrendType
 * policy.
 */
package app.layout2;

import com.valdano.veldevia.common.util.TrendType;

public interface ResizableLayout {
    TrendType getPolicy();

    float getWidth();

    float getHeight();

    void setWidth(float newW);

    float getScale();

    void setScale(float mScaleFactor);

    void setHeight(float newH);
}
