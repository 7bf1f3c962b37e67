/*
 * Declares the views of a detail item (action button, divider, container and two labels) plus a
 * protected product model that the subclass reads to fill the button and labels.
 */
package ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.section.ProductItem;

public abstract class DetailItemBinding extends ViewDataBinding {
  public final Button actionButton;

  public final View dividerView;

  public final ConstraintLayout containerLayout;

  public final TextView primaryLabel;

  public final TextView secondaryLabel;

  /**
   * Starts null. The subclass calls ProductItem getters only when this is non-null, so a null
   * model clears all three texts.
   */
  protected ProductItem mDetailModel;

  protected DetailItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button actionButton, View dividerView, ConstraintLayout containerLayout,
      TextView primaryLabel, TextView secondaryLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.dividerView = dividerView;
    this.containerLayout = containerLayout;
    this.primaryLabel = primaryLabel;
    this.secondaryLabel = secondaryLabel;
  }
}
