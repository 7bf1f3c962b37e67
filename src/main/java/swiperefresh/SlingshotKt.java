/*
 * Turns a pull distance into the offset, scale, rotation and progress of a pull indicator, written
 * into one SlingshotState kept across calls. The drag ratio is clamped, the part above 0.4 is
 * rescaled, and a tension term is added for pulls beyond slingshotDist.
 */
package swiperefresh;

import ev0.m_2;

import o0.l_2;
import o0.n_2;

public abstract class SlingshotKt {
    public static final SlingshotState rememberUpdatedSlingshot(float dragPerc, float slingshotDist, int paddingPx, l_2 composer, int i) {
        composer.e(-2136847435);
        if (n_2.I()) {
            n_2.T(-2136847435, i, -1, "com.google.accompanist.swiperefresh.rememberUpdatedSlingshot (Slingshot.kt:44)");
        }
        float dragPercent = Math.min(1.0f, dragPerc / slingshotDist);
        float threshold = 0.4f;
        float overThreshold = Math.max(dragPercent - threshold, 0.0f);
        // Maps the 0.4 to 1 range onto 0 to 1: dragPerc 150 and slingshotDist 100 give dragPercent
        // 1, overThreshold 0.6 and adjustedPercent 1.
        float adjustedPercent = overThreshold * 5 / 3;
        float tensionPercent = Math.max(0.0f, Math.min(Math.abs(dragPerc) - slingshotDist, slingshotDist * 2.0f) / slingshotDist) / 4;
        // With those numbers tensionPercent is min(50, 200) / 100 / 4 = 0.125 and tension is
        // (0.125 - 0.015625) * 2 = 0.21875; pulls shorter than slingshotDist give 0.
        float tension = (tensionPercent - ((float) Math.pow(tensionPercent, 2))) * 2.0f;
        // the start position is added and removed again, so only the relative move remains
        int pixelOffset = ((int) ((dragPercent * slingshotDist) + (slingshotDist * tension * 2.0f))) + paddingPx - paddingPx;
        float scale = m_2.g(adjustedPercent * 0.8f, 0.8f);
        float rotation = ((-0.25f) + (adjustedPercent * threshold) + (tension * 2.0f)) * 0.5f;
        float progress = Math.min(1.0f, adjustedPercent);
        composer.e(-492369756);
        // the state object is created once and then reused
        Object remembered = composer.f();
        if (remembered == l_2.a.a()) {
            remembered = new SlingshotState();
            composer.L(remembered);
        }
        composer.Q();
        SlingshotState slingshotState = (SlingshotState) remembered;
        // In the example above pixelOffset is (int)(100 + 43.75) = 143 and progress is 1.
        slingshotState.setPixelOffset(pixelOffset);
        slingshotState.setDragOffset(0.0f);
        slingshotState.setScale(scale);
        slingshotState.setRotation(rotation);
        slingshotState.setProgress(progress);
        if (n_2.I()) {
            n_2.S();
        }
        composer.Q();
        return slingshotState;
    }
}
