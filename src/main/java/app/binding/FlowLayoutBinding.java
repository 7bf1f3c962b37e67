/*
 * Abstract binding base that exposes a MultiButtonFlowLayout and a LinearLayout as public final
 * fields. Subclasses supply both views, and the other constructor arguments go straight to
 * ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import obsavex.view.MultiButtonFlowLayout;

public abstract class FlowLayoutBinding extends ViewDataBinding {
  public final MultiButtonFlowLayout buttonFlow;

  public final LinearLayout container;

  protected FlowLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MultiButtonFlowLayout buttonFlow, LinearLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonFlow = buttonFlow;
    this.container = container;
  }
}
