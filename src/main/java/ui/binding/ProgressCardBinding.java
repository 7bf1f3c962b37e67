/*
 * Binds a camera capture screen to an ActionViewModel. executeBindings reads the model's
 * loading-state LiveData, registered in slot 0, together with the model's capture section. The
 * section's button texts and optional note fill the labels, and the loading value switches the
 * visibility of the icons, overlay, note card and buttons. Only the LiveData is observed; the
 * section is read again only when a pass runs with bit 0x2 or 0x4 set. invalidateAll in the
 * constructor schedules the first such pass.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.camera.view.PreviewView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.camera.ActionViewModel;
import app.resources2.BindingConstants;
import app.resources2.ViewIds;
import app.section.detail.ButtonDetail;
import app.section.detail.IconLabel;
import app.section.model.ImageCaptureSection;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.valdano.base.ui.progressButton.ProgressButton;
import ui.view.ImageBindingAdapters;
import ui.widget.ViewAdapters;

public class ProgressCardBinding extends ScanButtonBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  // views
  private final ConstraintLayout rootLayout;

  private final FrameLayout overlayFrame;

  private final AppCompatTextView buttonLabel;
  /**
   * Bits: 0x1 for a loading-state change and 0x4 for invalidateAll. 0x8 and 0x10 are only added to
   * the local copy in executeBindings, to record whether a note exists.
   */
  private long mDirtyFlags = -1L;

  static {
    sViewsWithIds.put(ViewIds.closeIcon, 9);
    sViewsWithIds.put(ViewIds.previewContainer, 10);
    sViewsWithIds.put(ViewIds.preview, 11);
    sViewsWithIds.put(ViewIds.flashIcon, 12);
  }

  public ProgressCardBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  private ProgressCardBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 1,
        (FrameLayout) bindings[10], // previewContainer
        (PreviewView) bindings[11], // preview
        (ImageView) bindings[12], // flashIcon
        (ImageView) bindings[1], // switchIcon
        (ImageView) bindings[9], // closeIcon
        (CardView) bindings[2], // cardView
        (ImageView) bindings[3], // galleryIcon
        (AppCompatTextView) bindings[4], // titleText
        (Button) bindings[5], // actionButton
        (ProgressButton) bindings[8] // progressButton
    );

    this.switchIcon.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.overlayFrame = (FrameLayout) bindings[6];
    this.overlayFrame.setTag(null);
    this.buttonLabel = (AppCompatTextView) bindings[7];
    this.buttonLabel.setTag(null);
    this.cardView.setTag(null);
    this.galleryIcon.setTag(null);
    this.titleText.setTag(null);
    this.actionButton.setTag(null);
    this.progressButton.setTag(null);

    setRootTag(root);

    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0: {
        return onStatusChanged((androidx.lifecycle.LiveData) object, fieldId);
      }
    }
    return false;
  }

  private boolean onStatusChanged(androidx.lifecycle.LiveData LiveData, int fieldId) {
    if (fieldId == BindingConstants._all) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }
    ActionViewModel viewModel = this.viewModel;
    // Example: a loading-state change leaves 0x1, which passes 0x7 but not 0x6. Only the
    // visibility block runs and the texts keep their last values. invalidateAll's 0x4 passes both
    // masks and rebinds everything.
    long stateFlags = dirtyFlags & 0x7L;
    boolean statusValue;
    boolean hasIconLabel;
    String iconUrl = null;
    String iconTitle;
    String captureText;
    String submitText;
    String reCaptureText;

    if (stateFlags != 0) {
      ImageCaptureSection section;
      LiveData loadingState;
      if (viewModel != null) {
        section = viewModel.getAction();
        loadingState = viewModel.getLoadingState();
      } else {
        loadingState = null;
        section = null;
      }
      // Runs on every such pass, even when loadingState is null, so slot 0 always follows the
      // current model.
      updateLiveDataRegistration(0, loadingState);

      long textFlags = dirtyFlags & 0x6L;
      if (textFlags != 0) {
        ButtonDetail captureButton;
        ButtonDetail submitButton;
        ButtonDetail reCaptureButton;
        if (section != null) {
          captureButton = section.getCaptureButton();
          submitButton = section.getSubmitButton();
          reCaptureButton = section.getReCaptureButton();
        } else {
          captureButton = null;
          submitButton = null;
          reCaptureButton = null;
        }
        // Each text falls back to null when the section or its button is missing.
        captureText = captureButton != null ? captureButton.getButtonText() : null;
        submitText = submitButton != null ? submitButton.getButtonText() : null;
        reCaptureText = reCaptureButton != null ? reCaptureButton.getButtonText() : null;
      } else {
        captureText = null;
        submitText = null;
        reCaptureText = null;
      }

      IconLabel iconLabel;
      if (section != null) {
        iconLabel = section.getNote();
      } else {
        iconLabel = null;
      }
      // A missing model, LiveData or value unboxes to false below, which the visibility block
      // treats the same as a false state.
      Boolean statusValueGetValue = loadingState != null ? (Boolean) loadingState.getValue() : null;
      if (textFlags != 0 && iconLabel != null) {
        iconUrl = iconLabel.getLabelIconUrl();
        iconTitle = iconLabel.getLabelText();
      } else {
        iconTitle = null;
      }
      hasIconLabel = iconLabel != null;
      statusValue = ViewDataBinding.safeUnbox(statusValueGetValue);
      // 0x10 records that a note exists and 0x8 that it does not. showCard checks 0x10.
      if (stateFlags != 0) {
        if (hasIconLabel) {
          dirtyFlags |= 0x10L;
        } else {
          dirtyFlags |= 0x8L;
        }
      }
    } else {
      statusValue = false;
      hasIconLabel = false;
      iconTitle = null;
      captureText = null;
      submitText = null;
      reCaptureText = null;
    }

    long bindFlags = dirtyFlags & 0x7L;
    // the card shows only when there is an icon label and the state is false
    boolean showCard = bindFlags != 0 && hasIconLabel && (dirtyFlags & 0x10L) != 0 && !statusValue;
    // Example: with a note present and a false state, showCard is true and cardView gets true,
    // while switchIcon, actionButton, progressButton and overlayFrame's setInvisible all get
    // false. A true state flips those four and passes false for the card.
    if (bindFlags != 0) {
      ImageBindingAdapters.setVisible(this.switchIcon, statusValue);
      ImageBindingAdapters.setInvisible(this.overlayFrame, statusValue);
      ImageBindingAdapters.setVisible(this.cardView, showCard);
      ImageBindingAdapters.setVisible(this.actionButton, statusValue);
      ImageBindingAdapters.setVisible(this.progressButton, statusValue);
    }
    // galleryIcon gets both loadImage and setVisibleIfNotEmpty with the same url, which stays null
    // when there is no note or the texts were not re-read.
    if ((dirtyFlags & 0x6L) != 0) {
      ViewAdapters.setText(this.buttonLabel, captureText);
      ViewAdapters.loadImage(this.galleryIcon, iconUrl);
      ImageBindingAdapters.setVisibleIfNotEmpty(this.galleryIcon, iconUrl);
      TextViewBindingAdapter.setText(this.titleText, iconTitle);
      TextViewBindingAdapter.setText(this.actionButton, reCaptureText);
      this.progressButton.setText(submitText);
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // No variable id is accepted, and false tells the caller the id is unknown to this layout.
    return false;
  }
}
