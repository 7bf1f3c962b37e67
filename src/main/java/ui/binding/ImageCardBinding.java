/*
 * Abstract binding for an image card layout. It exposes the card's overlay, start and end icons,
 * label and root ConstraintLayout as final fields, each set once in the constructor. It also holds
 * a nullable visible Boolean that a subclass reads when it binds the views.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ImageCardBinding extends ViewDataBinding {
  public final View overlay;

  public final ImageView iconStart;

  public final ImageView iconEnd;

  public final TextView labelView;

  public final ConstraintLayout rootLayout;

  protected Boolean visible;

  protected ImageCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View overlay, ImageView iconStart, ImageView iconEnd, TextView labelView,
      ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.overlay = overlay;
    this.iconStart = iconStart;
    this.iconEnd = iconEnd;
    this.labelView = labelView;
    this.rootLayout = rootLayout;
  }
}
