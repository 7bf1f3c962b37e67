/*
 * Holds seven view references for one product item row and the protected mItem that
 * ItemDetailBindingImpl reads in each binding pass; itemRoot is the layout root itself.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.section.ProductItem;

public abstract class ItemDetailBinding extends ViewDataBinding {
    public final View divider;
    public final ConstraintLayout itemRoot;
    public final ImageView leadingIcon;
    public final ImageView trailingIcon;
    public final TextView primaryText;
    public final TextView secondaryText;
    public final TextView tertiaryText;
    /**
     * Stays null until assigned; the subclass then passes null texts and shows the unselected
     * icon.
     */
    protected ProductItem mItem;

    protected ItemDetailBinding(Object bindingComponent, View root, int localFieldCount, View divider, ConstraintLayout itemRoot, ImageView leadingIcon, ImageView trailingIcon, TextView primaryText, TextView secondaryText, TextView tertiaryText) {
        super(bindingComponent, root, localFieldCount);
        this.divider = divider;
        this.itemRoot = itemRoot;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
    }
}
