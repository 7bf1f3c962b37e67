/*
 * Binds a container, a label and a progress bar from four observed LiveData slots. Each slot's
 * change callback sets its own bit, from 0x1 through 0x8, and invalidateAll() sets 0x20.
 * executeBindings() takes and clears the bits, recomputes only the values whose masks match, and
 * then applies them to the views. Each mask pairs one field bit with 0x10 and 0x20, so a single
 * field change touches only one view property.
 */
package app.binding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.resources2.BindingConstants;
import androidx.databinding.adapters.TextViewBindingAdapter;
import ui.view.ImageBindingAdapters;

public class LinearProgressBindingImpl extends LinearProgressBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * With no id map, all three views are found through their binding tags at indices 0 to 2.
   */
  private static final SparseIntArray sViewsWithIds = null;

  public LinearProgressBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private LinearProgressBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Four local fields, slots 0 to 3, matching the cases in onFieldChange().
    super(bindingComponent, root, 4
        , (LinearLayout) bindings[0]
        , (TextView) bindings[2]
        , (ProgressBar) bindings[1]
        );
    this.container.setTag(null);
    this.label.setTag(null);
    this.progressBar.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return dirtyFlags != 0L;
    }
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x20 is part of every mask in executeBindings(), so this rebinds all three views.
      dirtyFlags = 0x20L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 sets bit 0x1, slot 1 sets 0x2, slot 2 sets 0x4 and slot 3 sets 0x8; an unknown slot
    // returns false.
    switch (localFieldId) {
      case 0 :
        return onChangeModelLoading((LiveData) object, fieldId);
      case 1 :
        return onChangeLiveData((LiveData) object, fieldId);
      case 2 :
        return onChangeModelState((LiveData) object, fieldId);
      case 3 :
        return onChangeModelFlag((LiveData) object, fieldId);
    }
    return false;
  }
  private boolean onChangeModelLoading(LiveData ModelLoading, int fieldId) {
    // Only BindingConstants._all marks the field dirty. Other property ids return false and leave the
    // views untouched.
    if (fieldId == BindingConstants._all) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeLiveData(LiveData LiveData, int fieldId) {
    if (fieldId == BindingConstants._all) {
      synchronized(this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeModelState(LiveData ModelState, int fieldId) {
    if (fieldId == BindingConstants._all) {
      synchronized(this) {
        dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeModelFlag(LiveData ModelFlag, int fieldId) {
    if (fieldId == BindingConstants._all) {
      synchronized(this) {
        dirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // When a value's mask is clear, its default of 0 or false is never used, because the matching
    // view update below is skipped too.
    int progressMax = 0;
    boolean containerFlag = false;
    boolean labelEmpty = false;
    int progressValue = 0;

    if ((dirtyFlags & 0x3fL) != 0) {
      // Mask 0x31 is field 0's bit plus 0x10 and 0x20; example: after invalidateAll() the flags
      // are 0x20, so all four blocks run.
      if ((dirtyFlags & 0x31L) != 0) {
        updateLiveDataRegistration(0, null);
        // safeUnbox turns a null Integer into 0, so the bar's maximum becomes 0.
        progressMax = ViewDataBinding.safeUnbox((Integer) null);
      }
      if ((dirtyFlags & 0x32L) != 0) {
        updateLiveDataRegistration(1, null);
        // A null Boolean unboxes to false, so setGone receives false for the container.
        containerFlag = ViewDataBinding.safeUnbox((Boolean) null);
      }
      if ((dirtyFlags & 0x34L) != 0) {
        updateLiveDataRegistration(2, null);
        // isEmpty(null) is true, so labelEmpty is true and the label text is set to null.
        labelEmpty = TextUtils.isEmpty(null);
      }
      if ((dirtyFlags & 0x38L) != 0) {
        updateLiveDataRegistration(3, null);
        progressValue = ViewDataBinding.safeUnbox((Integer) null);
      }
    }
    // Views are written in the order container, label, progress, maximum. Because setProgress runs
    // before setMax, ProgressBar clamps the new progress to the maximum still in effect.
    if ((dirtyFlags & 0x32L) != 0) {
      ImageBindingAdapters.setGone(this.container, containerFlag);
    }
    if ((dirtyFlags & 0x34L) != 0) {
      ImageBindingAdapters.setGone(this.label, labelEmpty);
      TextViewBindingAdapter.setText(this.label, null);
    }
    if ((dirtyFlags & 0x38L) != 0) {
      this.progressBar.setProgress(progressValue);
    }
    if ((dirtyFlags & 0x31L) != 0) {
      this.progressBar.setMax(progressMax);
    }
  }
  // dirty flag
  private  long dirtyFlags = 0xffffffffffffffffL;

  /**
   * No variables are declared, so every id is rejected.
   */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }
}
