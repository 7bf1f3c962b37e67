/*
 * Declares the views of a content card (close and icon images, title and subtitle text, a footer
 * layout and a progress bar) plus a protected upload-config model that subclasses read when
 * binding.
 */
package ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.documentupload.DocumentUploadConfig;

public abstract class ContentCardBinding extends ViewDataBinding {
  public final AppCompatImageView closeButton;

  public final TextView titleView;

  public final TextView subtitleView;

  public final AppCompatImageView iconView;

  public final ConstraintLayout footerLayout;

  public final ProgressBar progressBar;

  /**
   * ContentCardBindingImpl.executeBindings reads this for the delete label text. The constructor
   * leaves it null, and a null model yields null text there.
   */
  protected DocumentUploadConfig mModel;

  protected ContentCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView closeButton, TextView titleView, TextView subtitleView,
      AppCompatImageView iconView, ConstraintLayout footerLayout, ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.iconView = iconView;
    this.footerLayout = footerLayout;
    this.progressBar = progressBar;
  }
}
