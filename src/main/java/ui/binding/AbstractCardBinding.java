/*
 * Declares the base type for a data-binding class over a card layout: the constructor passes the
 * binding component, root view and local field count to ViewDataBinding and keeps four views as
 * final fields, plus an AssetDetailSection slot for subclasses.
 */
package ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.assetdetail.AssetDetailSection;

public abstract class AbstractCardBinding extends ViewDataBinding {

    public final ConstraintLayout root;
    public final TextView titleText;
    public final TextView subtitleText;
    public final AppCompatTextView actionText;
    protected AssetDetailSection viewModel;

    protected AbstractCardBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout rootLayout, TextView titleText, TextView subtitleText, AppCompatTextView actionText) {
        super(bindingComponent, root, localFieldCount);
        // The field root takes the ConstraintLayout argument, not the View that goes to super.
        this.root = rootLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.actionText = actionText;
    }
}
