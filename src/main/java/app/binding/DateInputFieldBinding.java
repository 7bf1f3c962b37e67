/*
 * Binds a date input layout: it locates the views, wires a text watcher and click listeners for
 * the calendar and clear icons, and refreshes views from a set of dirty bits. Observable changes
 * arrive through onFieldChange, which sets one bit per slot, and invalidateAll sets bit 0x10.
 * requestRebind then leads to executeBindings, which takes and clears the bits under the lock and
 * updates only the views whose mask matches. Each LiveData slot is registered with null, so the
 * values read are unboxed defaults.
 */
package app.binding;

import android.text.Editable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import callback.BindingClickListener;
import callback.ClickHandler;
import app.resources2.BindingConstants;
import app.resources2.ViewIds;

import com.google.android.material.textfield.TextInputLayout;
import com.valdano.base.ui.view.dateEditText.DateEditText;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class DateInputFieldBinding extends DateInputBinding2
    implements ClickHandler.CallbackListener, BindingClickListener.ClickHandler  {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps view ids to the bindings array indexes 5, 6 and 7, so mapBindings finds those three views
   * by id; the rest are found by binding tag.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  /**
   * One bit per reason to rebind: 0x1 value, 0x2 hint, 0x4 error, 0x10 everything. It starts as
   * all ones and is replaced with 0x10 by the constructor's invalidateAll.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
  // views
  private final RelativeLayout panel;
  private final AppCompatImageView clearIcon;
  private final View.OnClickListener clearClickListener;
  private final View.OnClickListener calendarClickListener;
  private final TextViewBindingAdapter.AfterTextChanged dateTextWatcher;

  // Views that are looked up by id instead of by binding tag
  static {
    sViewsWithIds.put(ViewIds.rootLayout, 5);
    sViewsWithIds.put(ViewIds.datePanel, 6);
    sViewsWithIds.put(ViewIds.dateLayout, 7);
  }

  public DateInputFieldBinding(DataBindingComponent bindingComponent, View root) {
    // The array has 8 entries, indexes 0 to 7, one per mapped view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private DateInputFieldBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 3 observable slots, matching the three cases in onFieldChange.
    super(bindingComponent, root, 3
        , (ConstraintLayout) bindings[5]
        , (DateEditText) bindings[3]
        , (TextInputLayout) bindings[7]
        , (AppCompatImageView) bindings[2]
        , (RelativeLayout) bindings[6]
        , (TextView) bindings[1]
        );
    // Clears the binding tag each view was located by, now that mapping has used it.
    this.dateField.setTag(null);
    this.calendarIcon.setTag(null);
    this.panel = (RelativeLayout) bindings[0];
    this.panel.setTag(null);
    this.clearIcon = (AppCompatImageView) bindings[4];
    this.clearIcon.setTag(null);
    this.dateLabel.setTag(null);
    setRootTag(root);
    // listeners
    this.clearClickListener = new ClickHandler(this, 3);
    this.calendarClickListener = new ClickHandler(this, 1);
    this.dateTextWatcher = new BindingClickListener(this, 2);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    // Any set bit means a pass is still due, including a bit set while executeBindings is running.
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces rather than ORs the flags: 0x10 is contained in every mask in executeBindings,
        // so the next pass refreshes all views.
        mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onValueChanged((LiveData) object, fieldId);
      case 1 :
        return onHintChanged((LiveData) object, fieldId);
      case 2 :
        return onErrorChanged((LiveData) object, fieldId);
    }
    return false;
  }
  private boolean onValueChanged(LiveData data, int fieldId) {
    // Only a change of the whole object (BindingConstants._all) marks the value bit and returns
    // true to request a rebind; any other field id is ignored.
    if (fieldId == BindingConstants._all) {
      synchronized(this) {
        this.mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onHintChanged(LiveData data, int fieldId) {
    if (fieldId == BindingConstants._all) {
      synchronized(this) {
        this.mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onErrorChanged(androidx.lifecycle.LiveData LiveData, int fieldId) {
    if (fieldId == BindingConstants._all) {
      synchronized(this) {
        this.mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  public final void onClick(int sourceId, View view) {}

  @Override
  public final void onAfterTextChanged(int sourceId, Editable editable) {}

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copies and clears the flags in one locked step, so a change arriving during the pass sets
      // a new bit for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int panelVisibility;
    int calendarIconVisibility;

    if ((dirtyFlags & 0x1fL) != 0) {
        if ((dirtyFlags & 0x19L) != 0) {
            // Mask 0x19 covers a value change or a full refresh. Slot 0 is registered with null,
            // so no LiveData is observed there.
            updateLiveDataRegistration(0, null);
        }
        long hintDirty = dirtyFlags & 0x1aL;
        if (hintDirty != 0) {
            updateLiveDataRegistration(1, null);
            // safeUnbox turns the null Boolean into false, so panelVisibility comes out VISIBLE.
            boolean hidden = safeUnbox((Boolean) null);
            if (hintDirty != 0) {
                // Records in the local copy which branch was taken: 0x40 hidden, 0x20 shown.
                dirtyFlags |= hidden ? 0x40L : 0x20L;
            }
            if (hidden) {
                panelVisibility = View.GONE;
            } else {
                panelVisibility = View.VISIBLE;
            }
        } else {
            panelVisibility = View.VISIBLE;
        }
        long iconDirty = dirtyFlags & 0x18L;
        if (iconDirty != 0) {
            if (iconDirty != 0) {
                dirtyFlags |= 0x80L;
            }
            // The icon is written only under this same 0x18 mask, so each write sets GONE.
            // Example: invalidateAll gives 0x10, 0x10 & 0x18 is non-zero, and the icon becomes
            // GONE.
            calendarIconVisibility = View.GONE;
        } else {
            calendarIconVisibility = View.VISIBLE;
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            updateLiveDataRegistration(2, null);
        }
    } else {
        panelVisibility = View.VISIBLE;
        calendarIconVisibility = View.VISIBLE;
    }
    // Example: an error change sets 0x4; 0x4 & 0x1c is non-zero, so the field text is rebound,
    // while the 0x18 and 0x1a writes are skipped.
    if ((dirtyFlags & 0x1cL) != 0) {
        TextViewBindingAdapter.setText(this.dateField, null);
    }
    // Listeners are attached only on a full refresh (0x10), not on each value change.
    if ((dirtyFlags & 0x10L) != 0) {
        TextViewBindingAdapter.setTextWatcher(this.dateField, null, null, dateTextWatcher, null);
        this.calendarIcon.setOnClickListener(this.calendarClickListener);
        this.clearIcon.setOnClickListener(this.clearClickListener);
    }
    if ((dirtyFlags & 0x18L) != 0) {
        this.calendarIcon.setVisibility(calendarIconVisibility);
    }
    if ((dirtyFlags & 0x1aL) != 0) {
        this.panel.setVisibility(panelVisibility);
    }
    if ((dirtyFlags & 0x19L) != 0) {
        // The label is rebound on a value change or a full refresh, under the same 0x19 mask as
        // slot 0.
        ViewAdaptersBridge.bindLabel(this.dateLabel);
    }
  }

  /** Clears the label text through the shared view adapters. */
  private static final class ViewAdaptersBridge {
    static void bindLabel(TextView label) {
      ui.widget.ViewAdapters.bindText(label, null);
    }
  }

  /**
   * Accepts no variables: any id returns false.
   */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }
}
