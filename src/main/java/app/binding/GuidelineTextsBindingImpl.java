/*
 * Binds an ImageSection's title and footer into two text views and passes each text's emptiness to
 * setGone. The constructor maps five views, locating the two guidelines by id, clears tags on the
 * container and both texts, and triggers a full bind. executeBindings() reads sectionModel once,
 * takes and clears the dirty bits, and rewrites both texts whenever a bit in 0x3 is set. Since no
 * field is observed, onFieldChange() never requests a rebind.
 */
package app.binding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources2.ViewIds;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.valdano.base.section.model.ImageSection;
import ui.view.ImageBindingAdapters;

public class GuidelineTextsBindingImpl extends GuidelineTextsBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * The guidelines are placed at indices 3 and 4 by id and passed to the base without having their
   * tags cleared.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.guidelineStart, 3);
    sViewsWithIds.put(ViewIds.guidelineEnd, 4);
  }

  public GuidelineTextsBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private GuidelineTextsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields means nothing is observed, which matches onFieldChange() returning false.
    super(bindingComponent, root, 0
        , (Guideline) bindings[4]
        , (Guideline) bindings[3]
        , (ConstraintLayout) bindings[0]
        , (AppCompatTextView) bindings[2]
        , (AppCompatTextView) bindings[1]
        );
    this.container.setTag(null);
    this.titleView.setTag(null);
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
      // 0x2 falls inside the 0x3 mask tested in executeBindings(), so this alone makes both texts rebind.
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observables are registered, so there is no field change to handle.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    boolean footerEmpty = false;
    // Reading the field once keeps the title and footer from the same model even if sectionModel
    // is reassigned during the pass.
    ImageSection sectionModel = this.sectionModel;
    java.lang.String sectionModelFooter = null;
    boolean titleEmpty = false;
    java.lang.String sectionModelTitle = null;

    if ((dirtyFlags & 0x3L) != 0) {
      // A null model leaves both strings null, which TextUtils.isEmpty treats as empty, so setGone
      // receives true for both views.
      if (sectionModel != null) {
        sectionModelTitle = sectionModel.getTitle();
        sectionModelFooter = sectionModel.getFooter();
      }
      titleEmpty = TextUtils.isEmpty(sectionModelTitle);
      footerEmpty = TextUtils.isEmpty(sectionModelFooter);
    }

    if ((dirtyFlags & 0x3L) != 0) {
      // Each view receives its emptiness flag before its text; example: title "A" with footer ""
      // passes false for the title and true for the subtitle.
      ImageBindingAdapters.setGone(this.titleView, titleEmpty);
      TextViewBindingAdapter.setText(this.titleView, sectionModelTitle);
      ImageBindingAdapters.setGone(this.subtitleView, footerEmpty);
      TextViewBindingAdapter.setText(this.subtitleView, sectionModelFooter);
    }
  }
  // dirty flag
  private  long dirtyFlags = 0xffffffffffffffffL;

  /**
   * Returns false for every id, so sectionModel cannot be set through this generic entry point.
   */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }
}
