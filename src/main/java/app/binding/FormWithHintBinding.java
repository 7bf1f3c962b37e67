/*
 * Binds a form layout with a hint state, an options panel and helper text. Five observable slots
 * feed onFieldChange, which sets bits 0x1 to 0x10, and invalidateAll sets 0x100. executeBindings
 * takes and clears the bits under the lock, computes the enabled, hint and options values and an
 * error text colour, and writes only the views whose mask matches. Each LiveData slot is
 * registered with null, so every Boolean read unboxes to false; only the helper text comes from
 * the model field of FormBinding.
 */
package app.binding;

import android.text.InputType;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import ui.widget.ViewAdapters;
import app.resources2.BindingConstants;
import res.ColorResources;
import app.resources2.ViewIds;
import app.response.ApiResponse;

import com.airbnb.lottie.LottieAnimationView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import ui.view.ImageBindingAdapters;

public class FormWithHintBinding extends FormBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps view ids to bindings indexes 10 to 13; the other views are found by binding tag.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  // views
  private final AppCompatTextView actionText;
  private final TextView helperText;

  /**
   * Bits 0x1 title, 0x2 hint, 0x4 enabled, 0x8 options, 0x10 loading, 0x100 full refresh.
   * executeBindings also ORs higher bits into its local copy to record which branches ran.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  // Views that are looked up by id instead of by binding tag
  static {
    sViewsWithIds.put(ViewIds.loadingAnimation, 10);
    sViewsWithIds.put(ViewIds.closeIcon, 11);
    sViewsWithIds.put(ViewIds.subtitleText, 12);
    sViewsWithIds.put(ViewIds.titleText, 13);
  }

  public FormWithHintBinding(DataBindingComponent bindingComponent, View root) {
      // 14 entries, indexes 0 to 13.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }
  private FormWithHintBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
      // 5 observable slots, one per case in onFieldChange.
      super(bindingComponent, root, 5
              , (AppCompatEditText) bindings[2]
              , (LottieAnimationView) bindings[10]
              , (LinearLayout) bindings[9]
              , (LinearLayout) bindings[7]
              , (LinearLayout) bindings[5]
              , (TextView) bindings[13]
              , (AppCompatImageView) bindings[11]
              , (TextView) bindings[12]
              , (AppCompatTextView) bindings[4]
              , (AppCompatTextView) bindings[3]
              , (TextView) bindings[1]
              , (LinearLayout) bindings[0]
              );
    // Clears the binding tags of views that mapBindings found by tag; the id-mapped views at 10 to
    // 13 are left alone.
    this.inputField.setTag(null);
    this.filterPanel.setTag(null);
    this.sortPanel.setTag(null);
    this.actionText = (AppCompatTextView) bindings[6];
    this.actionText.setTag(null);
    this.helperText = (TextView) bindings[8];
    this.helperText.setTag(null);
    this.footerPanel.setTag(null);
    this.primaryAction.setTag(null);
    this.secondaryAction.setTag(null);
    this.errorText.setTag(null);
    this.contentPanel.setTag(null);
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
    synchronized(this) {
        // Sets 0x100, which is in every mask of executeBindings except 0x400, so the next pass
        // refreshes every view bound under those masks.
        mDirtyFlags = 0x100L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot numbers match the updateLiveDataRegistration calls in executeBindings: 0 title, 1 hint,
    // 2 enabled, 3 options, 4 loading.
    switch (localFieldId) {
      case 0 :
        return onTitleChanged((LiveData) object, fieldId);
      case 1 :
        return onHintChanged((LiveData) object, fieldId);
      case 2 :
        return onEnabledChanged((LiveData) object, fieldId);
      case 3 :
        return onOptionsChanged((LiveData) object, fieldId);
      case 4 :
        return onLoadingChanged((LiveData) object, fieldId);
    }
    return false;
  }
  private boolean onTitleChanged(androidx.lifecycle.LiveData LiveData, int fieldId) {
    // Only a whole-object change (_all) sets the bit and returns true; other field ids are
    // ignored. The four handlers below follow the same rule with their own bits.
    if (fieldId == BindingConstants._all) {
      synchronized(this) {
        this.mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onHintChanged(androidx.lifecycle.LiveData LiveData, int fieldId) {
    if (fieldId == BindingConstants._all) {
      synchronized(this) {
        this.mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onEnabledChanged(androidx.lifecycle.LiveData LiveData, int fieldId) {
    if (fieldId == BindingConstants._all) {
      synchronized(this) {
        this.mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onOptionsChanged(LiveData LiveData, int fieldId) {
    if (fieldId == BindingConstants._all) {
      synchronized(this) {
        this.mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onLoadingChanged(androidx.lifecycle.LiveData LiveData, int fieldId) {
    if (fieldId == BindingConstants._all) {
      synchronized(this) {
        this.mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and zeroing under one lock keeps bits set by a concurrent onFieldChange for the
      // next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Read once into a local so the whole pass uses one model reference.
    ApiResponse.MetaValue model = this.model;
    int errorTextColor;
    boolean optionsValue;
    boolean hintValue;
    boolean enabledValue;

    if ((dirtyFlags & 0x13fL) != 0) {
        // 0x131 covers title, loading and full refresh; the same mask also guards the sort panel
        // write below.
        long titleDirty = dirtyFlags & 0x131L;
        if (titleDirty != 0) {
            updateLiveDataRegistration(0, null);
            if (titleDirty != 0) {
                dirtyFlags |= 0x200L;
            }
            long enabledCheck = dirtyFlags & 0x121L;
            if (enabledCheck != 0 && enabledCheck != 0) {
                dirtyFlags |= 0x800L;
            }
        }
        long hintDirty = dirtyFlags & 0x122L;
        if (hintDirty != 0) {
            updateLiveDataRegistration(1, null);
            // A null Boolean unboxes to false. Example: invalidateAll gives 0x100, 0x100 & 0x122
            // is non-zero, hintValue is false, so the error text gets ColorResources.textDefault
            // and the input is bound out of error state.
            hintValue = safeUnbox((Boolean) null);
            if (hintDirty != 0) {
                dirtyFlags |= hintValue ? 0x4000L : 0x2000L;
            }
            errorTextColor = getColorFromResource(errorText,
                    hintValue ? ColorResources.textActive : ColorResources.textDefault);
        } else {
            // Defaults for skipped branches; each value is written to a view only under the same
            // mask that runs its branch, so these defaults are never shown.
            errorTextColor = 0;
            hintValue = false;
        }
        if ((dirtyFlags & 0x124L) != 0) {
            updateLiveDataRegistration(2, null);
        }
        if ((dirtyFlags & 0x128L) != 0) {
            updateLiveDataRegistration(3, null);
            optionsValue = safeUnbox((Boolean) null);
        } else {
            optionsValue = false;
        }
        long enabledValueDirty = dirtyFlags & 0x121L;
        if (enabledValueDirty != 0) {
            // Records the enabled result in the local copy: 0x10000 for true, 0x8000 for false.
            // inputEnabled reads 0x10000 back.
            enabledValue = safeUnbox((Boolean) null);
            if (enabledValueDirty != 0) {
                if (enabledValue) {
                    dirtyFlags |= 0x10000L;
                }
                else {
                    dirtyFlags |= 0x8000L;
                }
            }
        } else {
            enabledValue = false;
        }
    } else {
        errorTextColor = 0;
        hintValue = false;
        enabledValue = false;
        optionsValue = false;
    }
    long displayDirty = dirtyFlags & 0x180L;
    // Helper text comes from the model only when 0x180 matches; a null model gives null text.
    String displayValue = displayDirty != 0 && model != null ? model.getDisplayValue() : null;
    // Slot 4 is re-registered under bit 0x400, which is outside the 0x13f mask of the block above.
    if ((dirtyFlags & 0x400L) != 0) {
        updateLiveDataRegistration(4, null);
    }
    long sortPanelDirty = dirtyFlags & 0x131L;
    long enabledDirty = dirtyFlags & 0x121L;
    // This works out to enabledValue when 0x121 matches and false otherwise: false stays false,
    // and true yields the 0x10000 bit set above. After invalidateAll, enabledValue is false, so
    // the input is disabled.
    boolean inputEnabled = enabledDirty != 0 ? (!enabledValue ? false : (0x10000L & dirtyFlags) != 0) : false;
    if ((dirtyFlags & 0x122L) != 0) {
        ViewAdapters.bindErrorState(this.inputField, hintValue);
        this.errorText.setTextColor(errorTextColor);
    }
    if (enabledDirty != 0) {
        this.inputField.setEnabled(inputEnabled);
        // The filter and footer panels get a fixed false state whenever the enabled mask matches,
        // whatever enabledValue is.
        ImageBindingAdapters.setEnabledState(this.filterPanel, false);
        ImageBindingAdapters.setEnabledState(this.footerPanel, false);
    }
    // Mask 0x120 is reached through the 0x100 full-refresh bit, so hint, text, labels and input
    // type are reset on each invalidateAll.
    if ((dirtyFlags & 0x120L) != 0) {
        this.inputField.setHint(null);
        TextViewBindingAdapter.setText(this.inputField, null);
        ViewAdapters.bindText(this.actionText, null);
        ViewAdapters.bindText(this.secondaryAction, null);
        ViewAdapters.bindText(this.errorText, null);
        // TYPE_NULL is applied only when the build SDK level is 3 or higher.
        if (getBuildSdkInt() >= 3) {
            this.inputField.setInputType(InputType.TYPE_NULL);
        }
    }
    // The sort panel uses the 0x131 mask, so a title or loading change also resets it.
    if (sortPanelDirty != 0) {
        ImageBindingAdapters.setEnabledState(this.sortPanel, false);
    }
    if (displayDirty != 0) {
        ViewAdapters.bindText(this.helperText, displayValue);
    }
    if ((dirtyFlags & 0x124L) != 0) {
        ViewAdapters.bindText(this.primaryAction, null);
    }
    if ((dirtyFlags & 0x128L) != 0) {
        // Content panel visibility follows optionsValue, which is false after a null unbox.
        ImageBindingAdapters.setVisibleState(this.contentPanel, optionsValue);
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }
}
