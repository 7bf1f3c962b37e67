/*
 * Builds a themed Context for a view from its XML attributes. readStyleId reads a style resource
 * from the attribute set and default style. When that style is nonzero and differs from the
 * context's own theme, wrapWithOverlay wraps the context in a ContextThemeWrapper with it, then
 * force-applies on top the theme found by readThemeOverlayId. Otherwise the original context is
 * returned unchanged.
 */
package themeoverlay;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

public abstract class ThemeOverlayUtils {
    private static final int[] themeAttrs = {android.R.attr.theme, qa.a_2.W};
    private static final int[] overlayAttrs = {qa.a_2.y};

    private static int readThemeOverlayId(Context context, AttributeSet attributeSet) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, themeAttrs);
        int resourceId = obtainStyledAttributes.getResourceId(0, 0);
        int resourceId2 = obtainStyledAttributes.getResourceId(1, 0);
        obtainStyledAttributes.recycle();
        // android:theme wins; the second attribute is used only when android:theme is unset, and 0
        // means neither is set.
        return resourceId == 0 ? resourceId2 : resourceId;
    }

    private static int readStyleId(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, overlayAttrs, defStyleAttr, defStyleRes);
        int resourceId = obtainStyledAttributes.getResourceId(0, 0);
        obtainStyledAttributes.recycle();
        return resourceId;
    }

    public static Context wrapWithOverlay(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        int readStyleId = readStyleId(context, attributeSet, defStyleAttr, defStyleRes);
        // Skips wrapping when the context is already an appcompat ContextThemeWrapper built with
        // the same style.
        Object alreadyThemed = ((context instanceof ContextThemeWrapper) && ((ContextThemeWrapper) context).getThemeResId() == readStyleId) ? 1 : null;
        if (readStyleId == 0 || alreadyThemed != null) {
            return context;
        }
        ContextThemeWrapper themedContext = new ContextThemeWrapper(context, readStyleId);
        int readThemeOverlayId = readThemeOverlayId(context, attributeSet);
        if (readThemeOverlayId != 0) {
            themedContext.getTheme().applyStyle(readThemeOverlayId, true);
        }
        return themedContext;
    }
}
