/*
 * Base binding for a card with title and subtitle texts; the constructor stores the card view and
 * both texts that a subclass resolves, taken in the order title, card, subtitle.
 */
package ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

public abstract class TitleCardBinding extends ViewDataBinding {
    public final MaterialCardView cardView;
    public final TextView subtitleText;
    public final TextView titleText;

    protected TitleCardBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView titleText
            , MaterialCardView cardView
            , TextView subtitleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.cardView = cardView;
        this.subtitleText = subtitleText;
    }
}
