/*
 * Abstract data-binding holder for a ConstraintLayout root with title and subtitle PPTextViews.
 * The constructor forwards the binding component, root and field count to ViewDataBinding, then
 * keeps the three views as final fields.
 */
package app.binding2;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.valdano.lego.core.atoms.textview.PPTextView;

public abstract class TwoTextBinding extends ViewDataBinding {

  public final ConstraintLayout rootLayout;

  public final PPTextView titleText;

  public final PPTextView subtitleText;

  protected TwoTextBinding(final Object _bindingComponent, final View _root, final int _localFieldCount, final ConstraintLayout rootLayout, final PPTextView titleText, final PPTextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout  = rootLayout;
    this.titleText  = titleText;
    this.subtitleText  = subtitleText;
  }

}
