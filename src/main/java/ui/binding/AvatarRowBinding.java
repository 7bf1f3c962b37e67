/*
 * Holds final references to an avatar row's views (root layout, icon and avatar images, progress
 * bar, title and subtitle) that a subclass hands to the constructor; it binds no model variable.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class AvatarRowBinding extends ViewDataBinding {
  public final ConstraintLayout rootLayout;

  public final ImageView iconView;

  public final ImageView avatarView;

  public final ProgressBar progressBar;

  public final TextView titleView;

  public final TextView subtitleView;

  /**
   * The first three arguments go unchanged to ViewDataBinding, and each view argument is stored
   * once in its final field.
   */
  protected AvatarRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ImageView iconView, ImageView avatarView,
      ProgressBar progressBar, TextView titleView, TextView subtitleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.iconView = iconView;
    this.avatarView = avatarView;
    this.progressBar = progressBar;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }
}
