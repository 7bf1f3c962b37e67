/*
 * Abstract data-binding holder that exposes a button and a progress bar as final view fields; the
 * constructor passes the binding component, root view and local field count to ViewDataBinding
 * before storing both views.
 */
package app.binding2;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import com.valdano.lego.atoms.buttons.PPButton;

public abstract class ButtonProgressBinding extends ViewDataBinding {

  public final PPButton button;

  public final ProgressBar progressBar;

  protected ButtonProgressBinding(final Object _bindingComponent, final View _root, final int _localFieldCount, final PPButton button, final ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button  = button;
    this.progressBar  = progressBar;
  }

}
