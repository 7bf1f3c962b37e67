/*
 * Binds a six-view layout. The constructor maps the view tree into an array, hands the flow layout
 * and the id-mapped container to the base, and keeps the root container and three text views
 * itself. All pending work lives in the dirtyFlags bit set. invalidateAll() and the two LiveData
 * change callbacks set bits under the instance lock. executeBindings() then takes and clears those
 * bits and reapplies only the views whose masks intersect them. Bits 0x1 and 0x2 come from the
 * observed fields, and 0x8 comes from a full invalidate.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import ui.widget.ViewAdapters;
import app.resources2.BindingConstants;
import app.resources2.ViewIds;
import androidx.databinding.adapters.TextViewBindingAdapter;
import obsavex.view.MultiButtonFlowLayout;

public class FlowLayoutBindingImpl extends FlowLayoutBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps the flow container's view id to index 5 of the bindings array, so mapBindings stores that
   * view where the constructor reads it as the container.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.flowContainer, 5);
  }
  private final LinearLayout container2;
  private final TextView label;
  private final TextView subtitle;
  private final TextView caption;

  public FlowLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
    // The 6 is the length of the bindings array: indices 0 to 4 are filled from the views' binding
    // tags and index 5 from sViewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private FlowLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two observed local fields: field 0 is LiveData with bit 0x1, and field 1 is LiveData with bit
    // 0x2.
    super(bindingComponent, root, 2
        , (MultiButtonFlowLayout) bindings[3]
        , (LinearLayout) bindings[5]
        );
    // Each mapped view has its tag cleared after lookup. setRootTag then ties the root to this
    // binding, and invalidateAll() schedules the first full bind.
    this.buttonFlow.setTag(null);
    this.container2 = (LinearLayout) bindings[0];
    this.container2.setTag(null);
    this.label = (TextView) bindings[1];
    this.label.setTag(null);
    this.subtitle = (TextView) bindings[2];
    this.subtitle.setTag(null);
    this.caption = (TextView) bindings[4];
    this.caption.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit counts as pending, including the all-ones starting value.
      return dirtyFlags != 0L;
    }
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x8 is in every mask in executeBindings(), so this rebinds the button flow, all texts and both
      // visibilities.
      dirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returning true tells the base class that the change affects this binding so it schedules a
    // rebind; an unknown field id returns false.
    switch (localFieldId) {
      case 0 :
        return onChangeLiveData((LiveData) object, fieldId);
      case 1 :
        return onChangeModelState((LiveData) object, fieldId);
    }
    return false;
  }
  private boolean onChangeLiveData(LiveData LiveData, int fieldId) {
    if (fieldId == BindingConstants._all) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeModelState(LiveData ModelState, int fieldId) {
    if (fieldId == BindingConstants._all) {
      synchronized(this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Copies and clears the flags under the lock, so a change arriving during the pass sets fresh
    // bits for another pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    int containerVisibility = 0;
    int captionVisibility = 0;

    if ((dirtyFlags & 0xfL) != 0) {
      // Mask 0xd covers 0x1, 0x4 and 0x8, so a field 0 change or a full invalidate recomputes
      // container visibility; example: after invalidateAll() the flags are 0x8 and 0x8 & 0xd is
      // nonzero.
      if ((dirtyFlags & 0xdL) != 0) {
        // Registering null in slot 0 drops any LiveData previously observed there.
        updateLiveDataRegistration(0, null);
        // safeUnbox turns a null Boolean into false, so containerHidden is false and the container
        // gets View.VISIBLE.
        boolean containerHidden = ViewDataBinding.safeUnbox((Boolean) null);
        if ((dirtyFlags & 0xdL) != 0) {
          if (containerHidden) {
            // Bits 0x10 to 0x80 only record which branch ran; no mask tested later includes them.
            dirtyFlags |= 0x80L;
          }
          else {
            dirtyFlags |= 0x40L;
          }
        }
        containerVisibility = containerHidden ? View.GONE : View.VISIBLE;
      }
      // Mask 0xe covers 0x2, 0x4 and 0x8, so a field 1 change or a full invalidate recomputes
      // caption visibility.
      if ((dirtyFlags & 0xeL) != 0) {
        updateLiveDataRegistration(1, null);
        // With a null Boolean captionShown is false, so the caption gets View.GONE.
        boolean captionShown = ViewDataBinding.safeUnbox((Boolean) null);
        if ((dirtyFlags & 0xeL) != 0) {
          if (captionShown) {
            dirtyFlags |= 0x20L;
          }
          else {
            dirtyFlags |= 0x10L;
          }
        }
        captionVisibility = captionShown ? View.VISIBLE : View.GONE;
      }
    }
    // Mask 0xc leaves out the field bits 0x1 and 0x2, so a LiveData change alone never resets the
    // flow buttons or the texts, while the 0x8 from invalidateAll() does.
    if ((dirtyFlags & 0xcL) != 0) {
        this.buttonFlow.setActionHandler(null);
        this.buttonFlow.setDefaultSelectedItems(null);
        // On every full bind both selection limits are set to 0, and the handler, defaults, error
        // message and button texts are set to null.
        this.buttonFlow.setMaxSelectionAllowed(0);
        this.buttonFlow.setMinSelectionAllowed(0);
        this.buttonFlow.setErrorMessage(null);
        this.buttonFlow.setButtonTextArray(null);
        ViewAdapters.bindText(this.label, null);
        ViewAdapters.bindText(this.subtitle, null);
        TextViewBindingAdapter.setText(this.caption, null);
    }
    if ((dirtyFlags & 0xdL) != 0) {
        // Visibility is written only for the bit group that changed, so a field 1 change leaves
        // the container's visibility untouched.
        this.container2.setVisibility(containerVisibility);
    }
    if ((dirtyFlags & 0xeL) != 0) {
        this.caption.setVisibility(captionVisibility);
    }
  }
  // dirty flag
  private  long dirtyFlags = 0xffffffffffffffffL;

  /**
   * The layout declares no variables, so every id is rejected with false.
   */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }
}
