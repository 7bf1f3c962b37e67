/*
 * Binds a text input layout: it wires a click listener and a text watcher on the input and an
 * inverse-binding callback on the hint text, and refreshes views from dirty bits. Slots 0 and 1
 * are LiveData and slot 2 is a data binding Observable. onFieldChange sets bits 0x1, 0x2 and 0x4,
 * invalidateAll sets 0x10, and executeBindings takes and clears the bits under the lock before
 * writing only the views whose mask matches. All three slots are registered with null, so the
 * values bound are null or false.
 */
package app.binding;

import android.text.Editable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import callback.BindingClickListener;
import callback.ClickHandler;
import app.resources2.BindingConstants;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class TextInputFieldBinding extends TextInputBinding implements ClickHandler.CallbackListener, BindingClickListener.ClickHandler  {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = null;
  // Inverse Binding Event Handlers
    private InverseBindingListener textChangedCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
                    TextViewBindingAdapter.getTextString(hintText);
        }
    };

  /**
   * Bits: 0x1 error, 0x2 title, 0x4 list, 0x10 full refresh. It starts as all ones until the
   * constructor's invalidateAll sets 0x10.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
  // views
  private final RelativeLayout wrapper;
  private final View.OnClickListener clickListener;
  private final TextViewBindingAdapter.AfterTextChanged watcher;

  public TextInputFieldBinding(DataBindingComponent bindingComponent, View root) {
    // 4 entries: wrapper at 0, layout at 1, input at 2, hint at 3. sViewsWithIds is null, so every
    // view is found by tag.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private TextInputFieldBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 3
        , (TextInputEditText) bindings[2]
        , (TextInputLayout) bindings[1]
        , (TextView) bindings[3]
        );
    this.inputText.setTag(null);
    this.inputLayout.setTag(null);
    this.wrapper = (RelativeLayout) bindings[0];
    this.wrapper.setTag(null);
    this.hintText.setTag(null);
    setRootTag(root);
    // listeners
    this.clickListener = new ClickHandler(this, 2);
    this.watcher = new BindingClickListener(this, 1);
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
        mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onErrorChanged((LiveData) object, fieldId);
      case 1 :
        return onTitleChanged((LiveData) object, fieldId);
      case 2 :
        // Slot 2 is a data binding Observable, not LiveData, matching the updateRegistration call
        // in executeBindings.
        return onListChanged((androidx.databinding.Observable) object, fieldId);
    }
    return false;
  }
  private boolean onErrorChanged(LiveData data, int fieldId) {
    if (fieldId == BindingConstants._all) {
      synchronized(this) {
        this.mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onTitleChanged(LiveData data, int fieldId) {
    if (fieldId == BindingConstants._all) {
      synchronized(this) {
        this.mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onListChanged(androidx.databinding.Observable ObservableList, int fieldId) {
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
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // It becomes GONE only when the hidden flag is true.
    int wrapperVisibility = View.VISIBLE;

    if ((dirtyFlags & 0x1fL) != 0) {
        if ((dirtyFlags & 0x19L) != 0) {
            updateLiveDataRegistration(0, null);
        }
        long titleDirty = dirtyFlags & 0x1aL;
        if (titleDirty != 0) {
            updateLiveDataRegistration(1, null);
            // The null Boolean unboxes to false, so the wrapper stays VISIBLE; 0x40 or 0x20
            // records the branch in the local copy.
            boolean hidden = safeUnbox((Boolean) null);
            if (titleDirty != 0) {
                if (hidden) {
                    dirtyFlags |= 0x40L;
                }
                else {
                    dirtyFlags |= 0x20L;
                }
            }
            if (hidden) {
                wrapperVisibility = android.view.View.GONE;
            }
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // The Observable slot uses updateRegistration rather than updateLiveDataRegistration.
            updateRegistration(2, (androidx.databinding.Observable) null);
        }
    }
    // Listeners attach only on a full refresh (0x10). Example: an error change sets 0x1; 0x1 &
    // 0x10 is zero, so listeners are not reset, but 0x19 matches and the layout hint is rebound.
    if ((dirtyFlags & 0x10L) != 0) {
        this.inputText.setOnClickListener(this.clickListener);
        TextViewBindingAdapter.setTextWatcher(this.inputText, null, null, watcher, null);
        // hintText gets only the inverse-binding callback, so a change to its text triggers
        // textChangedCallback.
        TextViewBindingAdapter.setTextWatcher(this.hintText, null, null, null, textChangedCallback);
    }
    // A list change (0x4) or a full refresh resets both texts.
    if ((dirtyFlags & 0x1cL) != 0) {
        TextViewBindingAdapter.setText(this.inputText, null);
        TextViewBindingAdapter.setText(this.hintText, null);
    }
    if ((dirtyFlags & 0x19L) != 0) {
        this.inputLayout.setHint(null);
    }
    if ((dirtyFlags & 0x1aL) != 0) {
        this.wrapper.setVisibility(wrapperVisibility);
    }
  }

        @Override
        public boolean setVariable(int variableId, Object variable) {
                return false;
        }
}
