/*
 * Declares a header's views (an icon, a badge frame, and title, subtitle and action text views). A
 * subclass passes them to the constructor, and they stay fixed afterwards; no model variable is
 * held.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class HeaderBinding3 extends ViewDataBinding {
  public final AppCompatImageView iconView;

  public final FrameLayout badgeLayout;

  public final AppCompatTextView titleView;

  public final AppCompatTextView subtitleView;

  public final AppCompatTextView actionView;

  /**
   * View arguments follow the field order, and the first three go unchanged to ViewDataBinding.
   */
  protected HeaderBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView iconView, FrameLayout badgeLayout, AppCompatTextView titleView,
      AppCompatTextView subtitleView, AppCompatTextView actionView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.badgeLayout = badgeLayout;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.actionView = actionView;
  }
}
