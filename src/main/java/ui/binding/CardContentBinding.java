/*
 * Binds a card layout with a title and subtitle. The constructor maps four views, passes three to
 * TitleCardBinding and schedules a first pass. Changes on registration slots 0 and 1 set bits 0x1
 * and 0x2. executeBindings tests masks over those bits and the invalidation bit 0x8 to decide
 * whether to refresh subtitleText (0xd), the root's visibility (0xe) or titleText (0xc).
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.resources2.BindingConstants;
import app.resources2.ViewIds;
import com.google.android.material.card.MaterialCardView;
import ui.widget.ViewAdapters;

public class CardContentBinding extends TitleCardBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  private final FrameLayout mboundView0;
  /**
   * Bits: 0x1 for slot 0, 0x2 for slot 1 and 0x8 for invalidateAll. The starting value of -1 keeps
   * hasPendingBindings true until the constructor narrows it.
   */
  private long mDirtyFlags = -1L;

  static {
    sViewsWithIds.put(ViewIds.card, 3);
  }

  public CardContentBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private CardContentBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 2,
        (TextView) bindings[2], // title
        (MaterialCardView) bindings[3], // card
        (TextView) bindings[1] // subtitle
    );
    this.titleText.setTag(null);
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.subtitleText.setTag(null);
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
      // 0x8 lies in 0xc, 0xd and 0xe, so the next pass sets both texts and the root's visibility.
      mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0: {
        return onStateChanged((LiveData) object, fieldId);
      }
      case 1: {
        return onDataChanged((LiveData) object, fieldId);
      }
    }
    return false;
  }

  private boolean onStateChanged(LiveData liveData, int fieldId) {
    if (fieldId == BindingConstants._all) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onDataChanged(LiveData liveData, int fieldId) {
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
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }
    // The default, kept whenever the data value does not unbox to true.
    int rootVisibility = View.VISIBLE;

    // Example: after invalidateAll the flags are 0x8, so both registrations are refreshed and all
    // three view updates below run. A slot 0 change (0x1) reaches only the 0xd blocks, leaving the
    // title and the root's visibility as they are.
    if ((dirtyFlags & 0xfL) != 0) {
      if ((dirtyFlags & 0xdL) != 0) {
        updateLiveDataRegistration(0, null);
      }
      long dataFlags = dirtyFlags & 0xeL;
      if (dataFlags != 0) {
        updateLiveDataRegistration(1, null);
        boolean dataIsNull = ViewDataBinding.safeUnbox((Boolean) null);
        if (dataFlags != 0) {
          dirtyFlags |= dataIsNull ? 0x20L : 0x10L;
        }
        // safeUnbox maps null to false, so the root stays VISIBLE unless the
        // value is true.
        if (dataIsNull) {
          rootVisibility = View.GONE;
        }
      }
      if ((dirtyFlags & 0xcL) != 0) {
      }
    }
    if ((dirtyFlags & 0xcL) != 0) {
      ViewAdapters.setText(this.titleText, null);
    }
    if ((dirtyFlags & 0xeL) != 0) {
      this.mboundView0.setVisibility(rootVisibility);
    }
    if ((dirtyFlags & 0xdL) != 0) {
      ViewAdapters.setText(this.subtitleText, null);
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // No variable id is accepted, and false tells the caller the id is unknown to this layout.
    return false;
  }
}
