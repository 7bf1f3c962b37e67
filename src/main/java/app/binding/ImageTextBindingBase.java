/*
 * Holds the five views of ImageTextBinding: the icon, label, sub-label and the left and right
 * LinearLayout containers. It stores them after forwarding component, root and field count to
 * ViewDataBinding, and its public final fields let callers reach the views directly through the
 * binding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBindingBase extends ViewDataBinding {
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView label;
    @NonNull
    public final LinearLayout leftContainer;
    @NonNull
    public final LinearLayout rightContainer;
    @NonNull
    public final TextView subLabel;

    protected ImageTextBindingBase(Object bindingComponent, View root, int localFieldCount, ImageView icon, TextView label, LinearLayout leftContainer, LinearLayout rightContainer, TextView subLabel) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.label = label;
        this.leftContainer = leftContainer;
        this.rightContainer = rightContainer;
        this.subLabel = subLabel;
    }



}
