/*
 * Abstract binding for a toolbar row holding a frame, left and right icons and a title string.
 * getTitle returns the stored field, while setTitle is abstract, so a subclass decides how to
 * store the title and schedule the rebind.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class TitleBinding extends ViewDataBinding {
  public final FrameLayout frame;

  public final AppCompatImageView leftIcon;

  public final AppCompatImageView rightIcon;

  public final RelativeLayout toolbarRow;

  protected String title;

  protected TitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frame, AppCompatImageView leftIcon, AppCompatImageView rightIcon,
      RelativeLayout toolbarRow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frame = frame;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.toolbarRow = toolbarRow;
  }

  public String getTitle() {
    return title;
  }

  public abstract void setTitle(String title);
}
