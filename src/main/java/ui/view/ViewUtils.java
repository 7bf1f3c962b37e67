/*
 * Stateless Android view helpers that take a Context or plain values and return their result
 * directly; the class keeps no fields between calls.
 */
package ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import res.ColorResources;
import res.Composer;

import java.util.Locale;

public abstract class ViewUtils {

    /**
     * Scales dp by the display density and truncates toward zero, so 3 dp at density 1.5 gives 4.5
     * and returns 4. A null context, or a NullPointerException while reading the metrics, returns
     * dp unscaled.
     */
    public static int dpToPx(int dp, Context appContext) {
        try {
            if (appContext != null) {
                return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                        appContext.getResources().getDisplayMetrics());
            }
        } catch (NullPointerException ignored) {
        }
        return dp;
    }

    public static int getColorByName(String colorCode, Context context) {
        if (colorCode == null) {
            return 0;
        }

        // Matching is exact and case-sensitive, so "blue" gets the fallback colour; only a null
        // name returns 0.
        switch (colorCode) {
            case "BLUE":
                return ContextCompat.getColor(context, ColorResources.blue);
            case "LIGHT_BLUE":
                return ContextCompat.getColor(context, ColorResources.light_blue);
            case "ROYAL_BLUE":
                return ContextCompat.getColor(context, ColorResources.royal_blue);
            case "DARK_BLUE":
                return ContextCompat.getColor(context, ColorResources.dark_blue);
            case "PINK":
                return ContextCompat.getColor(context, ColorResources.pink);
            case "RED":
                return ContextCompat.getColor(context, ColorResources.red);
            case "ORANGE":
                return ContextCompat.getColor(context, ColorResources.orange);
            case "PURPLE":
                return ContextCompat.getColor(context, ColorResources.purple);
            case "GREY":
                return ContextCompat.getColor(context, ColorResources.grey);
            case "BLACK":
                return ContextCompat.getColor(context, ColorResources.black);
            case "GREEN":
                return ContextCompat.getColor(context, ColorResources.green);
            case "YELLOW":
                return ContextCompat.getColor(context, ColorResources.yellow);
            default:
                // Unknown name: fallback colour
                return ContextCompat.getColor(context, ColorResources.fallback);
        }
    }

    public static Drawable getDrawableById(Context context, int drawableId) {
        return context.getDrawable(drawableId);
    }

    public static String buildImageUrl(String cardUUID, int width, int height,
                                       String purpose){
        // Locale.US keeps the numbers in ASCII digits. Purpose "thumb", width 200, height 100 and
        // card "abc" give baseUrl/thumb/200/100/abc.png.
        return String.format(Locale.US, "%s/%s/%d/%d/%s.png",
            Composer.INSTANCE.getBaseUrl(), purpose, width, height, cardUUID);
    }

    public static void hideKeyboard(Context context, View view) {
        // Passes flags 0, with the view's current window token identifying which window's input to
        // hide.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
