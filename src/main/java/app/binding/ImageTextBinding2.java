/*
 * Holds public, final references to an icon and two text views. A concrete subclass locates them
 * and passes them in with the icon first, although the fields list it last.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBinding2  extends ViewDataBinding  {

  // views
  public final TextView titleText;
  public final TextView subtitleText;
  public final ImageView iconView;

  protected ImageTextBinding2(Object bindingComponent, View root, int localFieldCount
      , ImageView iconView, TextView titleText, TextView subtitleText) {
    super(bindingComponent, root, localFieldCount);
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.iconView = iconView;
  }
}
