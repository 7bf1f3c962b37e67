/*
 * Two constant aliases to drawable resource ids from R.drawable.
 */
package app.resources;

import com.valdano.veldevia.R;

public abstract class IconResources {
    public static final int iconPrimary = R.drawable.rebranding_24dp_ic_3dots_vertical_1f485f;
    public static final int iconSecondary = R.drawable.rebranding_32dp_ic_search_line_1f485f;
}
