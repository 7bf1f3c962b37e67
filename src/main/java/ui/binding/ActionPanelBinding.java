/*
 * Binds a header panel layout. The constructor pulls ten views out of the inflated root, hands
 * eight of them to HeaderBinding, clears their binding tags, creates four click handlers and
 * schedules the first pass through invalidateAll. Observable changes arrive through onFieldChange,
 * which turns each registration slot into a bit in mDirtyFlags. executeBindings later snapshots
 * those bits and updates only the views whose mask they hit. The deleteText of the inherited
 * headerModel is the only model value shown, on badgeText.
 */
package ui.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.documentupload.DocumentUploadConfig;
import app.resources2.BindingConstants;
import app.resources2.DrawableIds;
import app.resources2.ViewIds;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.ClickHandler;
import androidx.appcompat.content.res.AppCompatResources;
import ui.view.ImageBindingAdapters;

public class ActionPanelBinding extends HeaderBinding implements ClickHandler.CallbackListener {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps view ids to their slot in the bindings array. Only actionFrame is listed, at index 9,
   * which the constructor passes to HeaderBinding as its second FrameLayout.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  // views
  private final ConstraintLayout rootLayout;

  private final ProgressBar progressBar;
  private final View.OnClickListener mCallback5;
  private final View.OnClickListener mCallback7;
  private final View.OnClickListener mCallback6;
  private final View.OnClickListener mCallback4;
  /**
   * Pending-update bits: 0x1, 0x2, 0x4 and 0x8 come from registration slots 0 to 3, and 0x80 comes
   * from invalidateAll. Starting at -1 marks everything dirty until the constructor's
   * invalidateAll narrows it to 0x80. Every later read and write holds the binding's lock.
   */
  private long mDirtyFlags = -1L;

  static {
    sViewsWithIds.put(ViewIds.actionFrame, 9);
  }

  public ActionPanelBinding(DataBindingComponent bindingComponent, View root) {
    // mapBindings walks the root once and fills a ten-slot array. The private constructor then
    // casts each slot to the view type it expects.
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private ActionPanelBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 4,
        (AppCompatImageView) bindings[5], // iconLeft
        (AppCompatTextView) bindings[7], // title
        (AppCompatTextView) bindings[6], // subtitle
        (AppCompatImageView) bindings[2], // iconRight
        (LinearLayout) bindings[4], // leftLayout
        (FrameLayout) bindings[1],
        (FrameLayout) bindings[9],
        (AppCompatTextView) bindings[8]);

    // mapBindings has already located these views, so their tags are cleared. The rest of the
    // constructor repeats this for each other bound view.
    this.iconLeft.setTag(null);
    this.titleText.setTag(null);
    this.subtitleText.setTag(null);
    this.iconRight.setTag(null);
    this.leftLayout.setTag(null);

    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.progressBar = (ProgressBar) bindings[3];
    this.progressBar.setTag(null);

    this.frameA.setTag(null);
    this.badgeText.setTag(null);

    // Stores this binding on the root view so it can be looked up from that view later.
    setRootTag(root);

    // listeners
    this.mCallback5 = new ClickHandler(this, 4);
    // Source ids tell onClick which view was tapped. executeBindings attaches mCallback7 (id 2) to
    // iconLeft, mCallback6 (id 3) to subtitleText, mCallback4 (id 1) to iconRight and mCallback5
    // (id 4) to badgeText.
    this.mCallback7 = new ClickHandler(this, 2);
    this.mCallback6 = new ClickHandler(this, 3);
    this.mCallback4 = new ClickHandler(this, 1);
    // Invalidation comes last so every field above is set before the first pass can run.
    invalidateAll();
  }

  // listeners
  @Override
  public final void onClick(int sourceId, View callbackArg) {}

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Any set bit means executeBindings still has work to do.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigning rather than OR-ing is enough here. 0x80 is part of every mask executeBindings
      // tests, so one full pass refreshes all views and reattaches the listeners.
      mDirtyFlags = 0x80L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateRegistration: 0 sets bit 0x1, 1 sets 0x2, 2 sets 0x4
    // and 3 sets 0x8. Any other slot returns false and requests nothing.
    switch (localFieldId) {
      case 0: {
        return onTitleChanged((androidx.databinding.Observable) object, fieldId);
      }
      case 1: {
        return onLoadingChanged((androidx.databinding.Observable) object, fieldId);
      }
      case 2: {
        return onLabelChanged((androidx.databinding.Observable) object, fieldId);
      }
      case 3: {
        return onButtonStateChanged((androidx.databinding.Observable) object, fieldId);
      }
    }
    return false;
  }

  private boolean onTitleChanged(androidx.databinding.Observable observableText, int fieldId) {
    // Only a whole-object change (_all) marks the slot dirty and returns true. A change reported
    // for a single property id is ignored and returns false, and the same rule holds in each
    // handler below.
    if (fieldId == BindingConstants._all) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onLoadingChanged(androidx.databinding.Observable observableLoading, int fieldId) {
    if (fieldId == BindingConstants._all) {
      synchronized (this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  private boolean onLabelChanged(androidx.databinding.Observable observableLabel, int fieldId) {
    if (fieldId == BindingConstants._all) {
      synchronized (this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  private boolean onButtonStateChanged(androidx.databinding.Observable observableButtonState,
      int fieldId) {
    if (fieldId == BindingConstants._all) {
      synchronized (this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // Reading and zeroing the flags in one locked step means a change arriving while views are
      // updated sets fresh bits for another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }
    DocumentUploadConfig headerModel = this.headerModel;

    // Example: a slot 0 change leaves 0x1. That bit hits 0x91 here and, further down, only the
    // progressBar block. So slot 0 is re-registered and progressBar updated while every text view
    // stays untouched.
    if ((dirtyFlags & 0x9bL) != 0) {
      if ((dirtyFlags & 0x91L) != 0) {
        updateRegistration(0, (androidx.databinding.Observable) null);
      }
      if ((dirtyFlags & 0x92L) != 0) {
        updateRegistration(1, (androidx.databinding.Observable) null);
      }
      if ((dirtyFlags & 0x98L) != 0) {
        updateRegistration(3, (androidx.databinding.Observable) null);
      }
    }

    long labelFlags = dirtyFlags & 0xa4L;
    Drawable drawable;
    if (labelFlags != 0) {
      updateRegistration(2, (androidx.databinding.Observable) null);
      if (labelFlags != 0) {
        dirtyFlags |= 0x200L;
      }
      // The background drawable is fetched only when a bit of 0xa4 is set, and the 0xa4 block
      // below applies it to frameA under the same condition.
      drawable = AppCompatResources.getDrawable(this.frameA.getContext(), DrawableIds.frameBackground);
    } else {
      drawable = null;
    }

    long modelFlags = dirtyFlags & 0xc0L;
    // Stays null when headerModel is null or no bit of 0xc0 is set. The setText below runs under
    // the same mask, so with no model badgeText is given null text.
    String headerModeldeleteText =
        modelFlags != 0 && headerModel != null ? headerModel.getDeleteText() : null;

    // Listeners are attached only on a full invalidation, because the callback fields are final
    // and never change afterwards.
    if ((dirtyFlags & 0x80L) != 0) {
      this.iconLeft.setOnClickListener(this.mCallback7);
      this.subtitleText.setOnClickListener(this.mCallback6);
      this.iconRight.setOnClickListener(this.mCallback4);
      this.badgeText.setOnClickListener(this.mCallback5);
    }
    if ((dirtyFlags & 0x98L) != 0) {
      TextViewBindingAdapter.setText(this.titleText, null);
    }
    if ((dirtyFlags & 0x92L) != 0) {
      TextViewBindingAdapter.setText(this.subtitleText, null);
    }
    if ((dirtyFlags & 0xa4L) != 0) {
      ImageBindingAdapters.setVisible(this.iconRight, false);
      ImageBindingAdapters.setInvisible(this.leftLayout, false);
      ViewBindingAdapter.setBackground(this.frameA, drawable);
      ImageBindingAdapters.setVisible(this.badgeText, false);
    }
    if ((dirtyFlags & 0x91L) != 0) {
      ImageBindingAdapters.setVisible(this.progressBar, false);
    }
    if (modelFlags != 0) {
      TextViewBindingAdapter.setText(this.badgeText, headerModeldeleteText);
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }
}
