/*
 * Binds the content card layout. The constructor collects eight views, creates four click
 * listeners and schedules a full bind. Change callbacks for four observed local fields each set
 * one dirty bit. executeBindings takes and clears those bits under the object lock, then reruns
 * only the registration, visibility, text and listener steps whose masks match. The delete label
 * text comes from the inherited model, while the other bound values are fixed null or false.
 * mDirtyFlags is the shared state and is always read and written while synchronized on this.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.documentupload.DocumentUploadConfig;
import callback.ClickHandler;
import app.resources2.BindingConstants;
import app.resources2.ViewIds;
import ui.view.ImageBindingAdapters;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ContentCardBindingImpl extends ContentCardBinding implements ClickHandler.CallbackListener {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewIds = new SparseIntArray();

  static {
    // footerLayout is found by its id and placed in slot 7. Unlike the other views, the
    // constructor does not clear its tag.
    sViewIds.put(ViewIds.footerLayout, 7);
  }

  /**
   * Bits 1, 2, 4 and 8 follow local fields 0 to 3, and 128 means rebind everything. The initial
   * all-ones value is replaced by invalidateAll during construction.
   */
  private long mDirtyFlags = -1L;

  private final ConstraintLayout rootLayout;

  private final TextView labelView;

  private final android.view.View.OnClickListener backClickListener;

  private final android.view.View.OnClickListener iconClickListener;

  private final android.view.View.OnClickListener labelClickListener;

  private final android.view.View.OnClickListener actionClickListener;

  public ContentCardBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewIds));
  }

  private ContentCardBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots map as 0 root, 1 icon, 2 subtitle, 3 title, 4 close button, 5 progress bar, 6 label
    // and 7 footer. The count 4 gives the superclass the local fields 0 to 3 that onFieldChange
    // handles.
    super(bindingComponent, root, 4, (AppCompatImageView) bindings[4], (TextView) bindings[3], (TextView) bindings[2], (AppCompatImageView) bindings[1], (ConstraintLayout) bindings[7], (ProgressBar) bindings[5]);
    this.closeButton.setTag(null);
    this.titleView.setTag(null);
    this.subtitleView.setTag(null);
    this.iconView.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.labelView = (TextView) bindings[6];
    this.labelView.setTag(null);
    this.progressBar.setTag(null);
    setRootTag(root);
    // Each listener takes this binding as callback target plus its own number: 1 icon, 2 subtitle,
    // 3 close button, 4 label, matching where executeBindings attaches them.
    this.backClickListener = new ClickHandler(this, 3);
    this.iconClickListener = new ClickHandler(this, 1);
    this.labelClickListener = new ClickHandler(this, 4);
    this.actionClickListener = new ClickHandler(this, 2);
    invalidateAll();
  }

  /**
   * Only a whole-object change (_all) sets the bit. A single-property id returns false and causes
   * no rebind, and the three sibling methods follow the same rule.
   */
  private boolean onChangeModelStatus(androidx.databinding.Observable observable, int fieldId) {
    if (fieldId == BindingConstants._all) {
      synchronized(this) {
        this.mDirtyFlags |= 8L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeModelTitle(androidx.databinding.Observable observable, int fieldId) {
    if (fieldId == BindingConstants._all) {
      synchronized(this) {
        this.mDirtyFlags |= 2L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeModel(androidx.databinding.Observable observableField, int fieldId) {
    if (fieldId == BindingConstants._all) {
      synchronized(this) {
        this.mDirtyFlags |= 1L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeModelSubtitle(androidx.databinding.Observable observable, int fieldId) {
    if (fieldId == BindingConstants._all) {
      synchronized(this) {
        this.mDirtyFlags |= 4L;
      }
      return true;
    }
    return false;
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigning rather than OR-ing leaves 128 as the only bit, and 128 is part of every mask
      // executeBindings tests, so all steps run.
      mDirtyFlags = 128L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeModel((androidx.databinding.Observable) object, fieldId);
      case 1 :
        return onChangeModelTitle((androidx.databinding.Observable) object, fieldId);
      case 2 :
        return onChangeModelSubtitle((androidx.databinding.Observable) object, fieldId);
      case 3 :
        return onChangeModelStatus((androidx.databinding.Observable) object, fieldId);
    }
    return false;
  }

  @Override
  public final void onClick(int sourceId, View callbackArg) {
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying and clearing under the lock means a change arriving mid-bind sets fresh bits for the
    // next pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    DocumentUploadConfig modelValue = mModel;
    String modelDeleteText = null;

    // 155 is 128|16|8|2|1. For example, a change on local field 1 sets bit 2, which passes here
    // and at 146, so registration 1 and the subtitleView text are redone.
    if ((dirtyFlags & 155L) != 0) {
      if ((dirtyFlags & 145L) != 0) {
        // Registering null for a local field leaves no observable watched for it.
        updateRegistration(0, (androidx.databinding.Observable) null);
      }
      if ((dirtyFlags & 146L) != 0) {
        updateRegistration(1, (androidx.databinding.Observable) null);
      }
      if ((dirtyFlags & 152L) != 0) {
        updateRegistration(3, (androidx.databinding.Observable) null);
      }
    }
    if ((dirtyFlags & 164L) != 0) {
      updateRegistration(2, (androidx.databinding.Observable) null);
    }
    if ((dirtyFlags & 192L) != 0) {
      modelDeleteText = modelValue != null ? modelValue.getDeleteText() : null;
    }

    if ((dirtyFlags & 164L) != 0) {
      ImageBindingAdapters.setVisible(this.closeButton, false);
      ImageBindingAdapters.setVisible(this.labelView, false);
    }
    // Bits 1, 2, 4 and 8 all miss 128, so only a full invalidate reattaches the four listeners.
    if ((dirtyFlags & 128L) != 0) {
      this.closeButton.setOnClickListener(backClickListener);
      this.subtitleView.setOnClickListener(actionClickListener);
      this.iconView.setOnClickListener(iconClickListener);
      this.labelView.setOnClickListener(labelClickListener);
    }
    if ((dirtyFlags & 152L) != 0) {
      TextViewBindingAdapter.setText(this.titleView, null);
    }
    if ((dirtyFlags & 146L) != 0) {
      TextViewBindingAdapter.setText(this.subtitleView, null);
    }
    if ((dirtyFlags & 192L) != 0) {
      TextViewBindingAdapter.setText(this.labelView, modelDeleteText);
    }
    // 145 includes bit 1, so a whole-model change on field 0 reruns the progress bar visibility.
    if ((dirtyFlags & 145L) != 0) {
      ImageBindingAdapters.setVisible(this.progressBar, false);
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }
}
