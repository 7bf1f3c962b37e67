/*
 * Declares the ten views of a camera capture layout as public fields, from the preview container
 * and preview down to the buttons. It also keeps an ActionViewModel that ProgressCardBinding reads
 * on every pass. The constructor only stores what it is given.
 */
package ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.camera.view.PreviewView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import app.camera.ActionViewModel;
import com.valdano.base.ui.progressButton.ProgressButton;

public abstract class ScanButtonBinding extends ViewDataBinding {
  public final FrameLayout previewContainer;

  public final PreviewView preview;

  public final ImageView flashIcon;

  public final ImageView switchIcon;

  public final ImageView closeIcon;

  public final CardView cardView;

  public final ImageView galleryIcon;

  public final AppCompatTextView titleText;

  public final Button actionButton;

  public final ProgressButton progressButton;

  /**
   * ProgressCardBinding reads this at the start of each pass. While it is null, every text is null
   * and the state unboxes to false.
   */
  protected ActionViewModel viewModel;

  protected ScanButtonBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout previewContainer,
      PreviewView preview, ImageView flashIcon,
      ImageView switchIcon, ImageView closeIcon,
      CardView cardView, ImageView galleryIcon,
      AppCompatTextView titleText, Button actionButton,
      ProgressButton progressButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.previewContainer = previewContainer;
    this.preview = preview;
    this.flashIcon = flashIcon;
    this.switchIcon = switchIcon;
    this.closeIcon = closeIcon;
    this.cardView = cardView;
    this.galleryIcon = galleryIcon;
    this.titleText = titleText;
    this.actionButton = actionButton;
    this.progressButton = progressButton;
  }
}
