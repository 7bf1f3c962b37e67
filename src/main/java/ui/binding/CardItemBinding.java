/*
 * Base binding for a card row holding a card view, a check box, an icon and title and subtitle
 * texts; the constructor only stores the views a subclass resolves, in public final fields.
 */
package ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

public abstract class CardItemBinding extends ViewDataBinding {
    public final MaterialCardView cardView;
    public final CheckBox checkBox;
    public final ImageView iconView;
    public final TextView subtitleText;
    public final TextView titleText;

    /**
     * The parameter order (card, check box, title, icon, subtitle) differs from the field order,
     * so subclasses must follow this list.
     */
    protected CardItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , MaterialCardView cardView
            , CheckBox checkBox
            , TextView titleText
            , ImageView iconView
            , TextView subtitleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.checkBox = checkBox;
        this.titleText = titleText;
        this.iconView = iconView;
        this.subtitleText = subtitleText;
    }
}
