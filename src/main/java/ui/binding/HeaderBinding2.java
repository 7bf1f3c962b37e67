/*
 * Exposes a header layout's left container, divider, left icon, title and subtitle as public
 * fields, and keeps a HeaderModel for a subclass to bind. The constructor only stores what it
 * receives.
 */
package ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.section.model.HeaderModel;

public abstract class HeaderBinding2 extends ViewDataBinding {
  public final LinearLayout leftLayout;

  public final View divider;

  public final AppCompatImageView iconLeft;

  public final AppCompatTextView title;

  public final AppCompatTextView subtitle;

  /**
   * Null until a subclass sets it, and nothing in this class reads it.
   */
  protected HeaderModel headModel;

  protected HeaderBinding2(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout leftLayout,
      View divider,
      AppCompatImageView iconLeft,
      AppCompatTextView title, AppCompatTextView subtitle1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftLayout = leftLayout;
    this.divider = divider;
    this.iconLeft = iconLeft;
    this.title = title;
    this.subtitle = subtitle1;
  }
}
