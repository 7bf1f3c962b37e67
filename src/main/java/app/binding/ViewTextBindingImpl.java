/*
 * Binds the title and subtitle strings to two private text views and hides each one when its
 * string is empty. The divider shares the title's visibility. The constructor maps five views,
 * taking the label by id, clears tags and requests a full bind. executeBindings() reads both
 * strings once, takes and clears the flags, and updates the title group under mask 0x5 and the
 * subtitle under mask 0x6.
 */
package app.binding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources2.ViewIds;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ViewTextBindingImpl extends ViewTextBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * The label is placed at index 4 by id and passed to the base without having its tag cleared.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.label, 4);
  }
  private final LinearLayout container;
  private final TextView titleView;
  private final TextView subtitleView;

  public ViewTextBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ViewTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (View) bindings[2]
        , (TextView) bindings[4]
        );
    this.divider.setTag(null);
    this.container = (LinearLayout) bindings[0];
    this.container.setTag(null);
    this.titleView = (TextView) bindings[1];
    this.titleView.setTag(null);
    this.subtitleView = (TextView) bindings[3];
    this.subtitleView.setTag(null);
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
      // 0x4 appears in both masks in executeBindings(), so title and subtitle are both rebound.
      dirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // Both fields are read once, so the whole pass works from one consistent pair.
    java.lang.String viewTextTitle = this.title;
    java.lang.String viewTextSubtitle = this.subtitle;
    int titleVisibility = 0;
    int subtitleVisibility = 0;

    if ((dirtyFlags & 0x5L) != 0) {
      // Empty covers both null and ""; example: a null title gives View.GONE, while "Hi" gives
      // View.VISIBLE.
      boolean viewTextTitleIsEmpty = TextUtils.isEmpty(viewTextTitle);
      if ((dirtyFlags & 0x5L) != 0) {
        if (viewTextTitleIsEmpty) {
          // Bits 0x8 to 0x40 only record the chosen branch; neither later mask tests them.
          dirtyFlags |= 0x40L;
        }
        else {
          dirtyFlags |= 0x20L;
        }
      }
      titleVisibility = viewTextTitleIsEmpty ? View.GONE : View.VISIBLE;
    }

    // Mask 0x6 shares bit 0x4 with 0x5, so a full invalidate recomputes both strings, whereas bit
    // 0x1 would refresh only the title and 0x2 only the subtitle.
    if ((dirtyFlags & 0x6L) != 0) {
      boolean viewTextSubtitleIsEmpty = TextUtils.isEmpty(viewTextSubtitle);
      if ((dirtyFlags & 0x6L) != 0) {
        if (viewTextSubtitleIsEmpty) {
          dirtyFlags |= 0x10L;
        }
        else {
          dirtyFlags |= 0x8L;
        }
      }
      subtitleVisibility = viewTextSubtitleIsEmpty ? View.GONE : View.VISIBLE;
    }

    if ((dirtyFlags & 0x5L) != 0) {
      // The divider takes the title's visibility, so with an empty title both the divider and the
      // title view are GONE, while the subtitle is decided on its own.
      this.divider.setVisibility(titleVisibility);
      TextViewBindingAdapter.setText(this.titleView, viewTextTitle);
      this.titleView.setVisibility(titleVisibility);
    }
    if ((dirtyFlags & 0x6L) != 0) {
      TextViewBindingAdapter.setText(this.subtitleView, viewTextSubtitle);
      this.subtitleView.setVisibility(subtitleVisibility);
    }
  }
  // dirty flag
  private  long dirtyFlags = 0xffffffffffffffffL;

  /**
   * No variables are accepted; title and subtitle are read straight from the base fields during
   * executeBindings().
   */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }
}
