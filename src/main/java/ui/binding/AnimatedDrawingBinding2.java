/*
 * Binds a drawing screen to a PhotoSaveViewModel. setViewModel stores the model and schedules a
 * pass. executeBindings reads the model's save-request and loading LiveData, registers them in
 * slots 0 and 1, and applies them to titleText visibility and textA's enabled state. Taps on
 * iconView, titleText and textA go through three ClickHandlers into onClick, which turns each
 * source id into a prompt, discard or back event on the model. All pending work is kept as bits in
 * mDirtyFlags under the binding's lock.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.camera.PhotoSaveViewModel;
import app.resources2.BindingConstants;
import app.resources2.ViewIds;
import callback.ClickHandler;
import com.airbnb.lottie.LottieAnimationView;
import com.valdano.pv.core.ui.customViews.SmoothDrawingView;
import livedata.OutlineLiveData;
import ui.view.ImageBindingAdapters;

public class AnimatedDrawingBinding2 extends AnimatedDrawingBinding implements
    ClickHandler.CallbackListener {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Places six views found by id at slots 4 to 9 of the bindings array, which the constructor
   * passes straight to AnimatedDrawingBinding.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  // views
  private final ConstraintLayout rootLayout;

  private final View.OnClickListener mCallback12;
  private final View.OnClickListener mCallback11;
  private final View.OnClickListener mCallback10;
  /**
   * Bits: 0x1 for slot 0 (save requests), 0x2 for slot 1 (loading), 0x4 for setViewModel and 0x8
   * for invalidateAll.
   */
  private long mDirtyFlags = -1L;

  static {
    sViewsWithIds.put(ViewIds.back, 4);
    sViewsWithIds.put(ViewIds.discard, 5);
    sViewsWithIds.put(ViewIds.drawingView, 6);
    sViewsWithIds.put(ViewIds.arrowAnimation, 7);
    sViewsWithIds.put(ViewIds.buttonText, 8);
    sViewsWithIds.put(ViewIds.slidingGroup, 9);
  }

  public AnimatedDrawingBinding2(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private AnimatedDrawingBinding2(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 2,
        (AppCompatImageView) bindings[1], // iconView
        (TextView) bindings[3], // title
        (Group) bindings[9], // slidingGroup
        (TextView) bindings[2], // text
        (TextView) bindings[8], // buttonText
        (LottieAnimationView) bindings[7], // arrowAnimation
        (SmoothDrawingView) bindings[6], // drawingView
        (TextView) bindings[5], // discard
        (TextView) bindings[4] // back
    );

    this.iconView.setTag(null);
    this.titleText.setTag(null);

    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.textA.setTag(null);

    setRootTag(root);

    // listeners
    this.mCallback12 = new ClickHandler(this, 2);
    // Source id 1 (iconView) emits the prompt event, 2 (textA) the back event and 3 (titleText)
    // the discard event.
    this.mCallback11 = new ClickHandler(this, 3);
    this.mCallback10 = new ClickHandler(this, 1);
    invalidateAll();
  }

  // listeners
  @Override
  public final void onClick(int sourceId, View callbackArg) {
    // The view model is read into a local on each tap. With no model set, the tap does nothing.
    switch (sourceId) {
      case 1: {
        PhotoSaveViewModel viewModel = this.viewModel;
        if (viewModel != null) {
          viewModel.emitPromptEvent();
        }
        break;
      }
      case 2: {
        PhotoSaveViewModel viewModel = this.viewModel;
        if (viewModel != null) {
          viewModel.emitBackEvent();
        }
        break;
      }
      case 3: {
        PhotoSaveViewModel viewModel = this.viewModel;
        if (viewModel != null) {
          viewModel.emitDiscardEvent();
        }
        break;
      }
    }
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
      // 0x8 lies inside 0xd, 0xe and the listener mask, so the pass after this refreshes
      // everything.
      mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0: {
        // Slot 0 is registered with getSaveRequests (title visibility) and slot 1 with getLoading (textA enabled), whatever the
        // handler names say.
        return onEnabledChanged((OutlineLiveData) object, fieldId);
      }
      case 1: {
        return onVisibilityChanged((OutlineLiveData) object, fieldId);
      }
    }
    return false;
  }

  private boolean onEnabledChanged(OutlineLiveData field, int fieldId) {
    // Only a whole-object change (_all) marks the slot dirty and returns true. Any single property
    // id is ignored.
    if (fieldId == BindingConstants._all) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onVisibilityChanged(OutlineLiveData field, int fieldId) {
    if (fieldId == BindingConstants._all) {
      synchronized (this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // Taking and clearing the flags together lets changes that arrive mid-pass trigger a further
      // pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }
    PhotoSaveViewModel viewModel = this.viewModel;
    boolean titleVisible = false;
    boolean textEnabled = false;

    // Example: setViewModel leaves 0x4, which hits both 0xd and 0xe. Both LiveData are fetched
    // from the new model and re-registered, while the listener block (0x8) is skipped. A later
    // loading change leaves only 0x2, which reaches just the 0xe blocks and textA.
    if ((dirtyFlags & 0xfL) != 0) {
      if ((dirtyFlags & 0xdL) != 0) {
        LiveData titleVisibleData = viewModel != null ? viewModel.getSaveRequests() : null;
        updateLiveDataRegistration(0, titleVisibleData);
        // safeUnbox turns a missing model, missing LiveData or null value into false, so titleText
        // is passed false until a true value arrives.
        titleVisible = ViewDataBinding.safeUnbox(
            titleVisibleData != null ? (Boolean) titleVisibleData.getValue() : null);
      }
      if ((dirtyFlags & 0xeL) != 0) {
        LiveData textEnabledData = viewModel != null ? viewModel.getLoading() : null;
        // Re-registering on each pass ties slot 1 to the current model's LiveData and drops the
        // observer on a previous model's LiveData.
        updateLiveDataRegistration(1, textEnabledData);
        textEnabled = ViewDataBinding.safeUnbox(
            textEnabledData != null ? (Boolean) textEnabledData.getValue() : null);
      }
    }
    if ((dirtyFlags & 0x8L) != 0) {
      this.iconView.setOnClickListener(this.mCallback10);
      this.titleText.setOnClickListener(this.mCallback11);
      this.textA.setOnClickListener(this.mCallback12);
    }
    if ((dirtyFlags & 0xdL) != 0) {
      ImageBindingAdapters.setVisible(this.titleText, titleVisible);
    }
    if ((dirtyFlags & 0xeL) != 0) {
      this.textA.setEnabled(textEnabled);
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (BindingConstants.viewModel == variableId) {
      setViewModel((PhotoSaveViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(PhotoSaveViewModel viewModel) {
    // Views do not change here. Bit 0x4 and requestRebind schedule executeBindings, which reads
    // the new model.
    this.viewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BindingConstants.viewModel);
    super.requestRebind();
  }
}
