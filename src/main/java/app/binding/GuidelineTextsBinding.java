/*
 * Abstract binding base that exposes two guidelines, a constraint layout and two text views as
 * public final fields. It also carries a protected ImageSection model that subclasses read when
 * binding. The constructor only stores the views and forwards the rest to ViewDataBinding. Nothing
 * in this class assigns sectionModel, so it stays null unless a subclass sets it.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.valdano.base.section.model.ImageSection;

public abstract class GuidelineTextsBinding extends ViewDataBinding {
  public final Guideline guidelineEnd;

  public final Guideline guidelineStart;

  public final ConstraintLayout container;

  public final AppCompatTextView titleView;

  public final AppCompatTextView subtitleView;

  protected ImageSection sectionModel;

  protected GuidelineTextsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guidelineEnd,
      Guideline guidelineStart,
      ConstraintLayout container,
      AppCompatTextView titleView,
      AppCompatTextView subtitleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.container = container;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }
}
