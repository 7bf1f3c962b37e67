/*
 * Binds a header layout whose values are all fixed locals rather than model data: title, subtitle
 * and action are null, and colors and text size are 0. invalidateAll sets bit 8. executeBindings
 * then clears the flags under the lock, loads the icon, sets text, color, size, background and
 * visibility flags on the three text views and the badge, and attaches one click listener to the
 * title.
 */
package ui.binding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import callback.ClickHandler;
import androidx.databinding.adapters.ViewBindingAdapter;
import android.content.res.ColorStateList;
import androidx.databinding.adapters.TextViewBindingAdapter;
import ui.view.ImageBindingAdapters;

public class HeaderBindingImpl extends HeaderBinding3 implements ClickHandler.CallbackListener {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewIds = null;

  private long mDirtyFlags = -1L;

  private final ConstraintLayout rootLayout;

  private final android.view.View.OnClickListener clickListener;

  public HeaderBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewIds));
  }

  private HeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots map as 0 root, 1 badge, 2 icon, 3 action, 4 subtitle and 5 title. A field count of 0
    // means nothing is observed.
    super(bindingComponent, root, 0, (AppCompatImageView) bindings[2], (FrameLayout) bindings[1], (AppCompatTextView) bindings[5], (AppCompatTextView) bindings[4], (AppCompatTextView) bindings[3]);
    this.iconView.setTag(null);
    this.badgeLayout.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.titleView.setTag(null);
    this.subtitleView.setTag(null);
    this.actionView.setTag(null);
    setRootTag(root);
    // The sole listener, number 1, is attached to titleView in executeBindings.
    this.clickListener = new ClickHandler(this, 1);
    invalidateAll();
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
      mDirtyFlags = 8L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default: {
        return false;
      }
    }
  }

  @Override
  public final void onClick(int sourceId, View callbackArg) {
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean titleNonEmpty = false;
    float textSize = 0f;
    boolean actionNonEmpty = false;
    String title = null;
    boolean subtitleNonEmpty = false;
    int textColor = 0;
    String subTitle = null;
    int backColor = 0;
    String action = null;

    // 11 is 8|2|1 and 10 is 8|2, so after invalidateAll both blocks run.
    if ((dirtyFlags & 11L) != 0) {
      if ((dirtyFlags & 10L) != 0) {
        // TextUtils.isEmpty returns true for null, so with the null locals all three flags are
        // true on every pass.
        titleNonEmpty = TextUtils.isEmpty(title);
        subtitleNonEmpty = TextUtils.isEmpty(subTitle);
        actionNonEmpty = TextUtils.isEmpty(action);
      }
    }

    if ((dirtyFlags & 11L) != 0) {
      ImageBindingAdapters.loadImage(this.iconView, null, null);
    }
    if ((dirtyFlags & 10L) != 0) {
      ImageBindingAdapters.setGone(this.badgeLayout, actionNonEmpty);
      ViewBindingAdapter.setBackground(this.titleView, null);
      TextViewBindingAdapter.setText(this.titleView, title);
      // textColor stays 0, and the same value is applied to the subtitle and action views below.
      this.titleView.setTextColor(textColor);
      ImageBindingAdapters.setGone(this.titleView, titleNonEmpty);
      TextViewBindingAdapter.setTextSize(this.titleView, textSize);
      // The false argument makes titleView non-clickable while the listener is set.
      ViewBindingAdapter.setOnClick(this.titleView, clickListener, false);
      TextViewBindingAdapter.setText(this.subtitleView, subTitle);
      this.subtitleView.setTextColor(textColor);
      ImageBindingAdapters.setGone(this.subtitleView, subtitleNonEmpty);
      TextViewBindingAdapter.setText(this.actionView, action);
      this.actionView.setTextColor(textColor);
      // setBackgroundTintList exists from API 21, so older devices skip the tint. backColor 0
      // becomes a single-color state list.
      if(getBuildSdkInt() >= 21) {
        this.titleView.setBackgroundTintList(ColorStateList.valueOf(backColor));
      }
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }
}
