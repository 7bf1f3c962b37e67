/*
 * Abstract binding for a web-view screen that exposes its toolbar and web view as final fields set
 * once by the constructor. The static inflate method inflates the layout using the default binding
 * component and returns the binding for it.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources2.LayoutIds;

public abstract class WebViewBinding extends ViewDataBinding {
  public final Toolbar toolbar;

  public final WebView webView;

  protected WebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar toolbar, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.webView = webView;
  }

  /** Inflates activity_pv_web_view and binds it through the app's data-binding mapper. */
  public static WebViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root is passed along but the inflated view is not added to it.
    return ViewDataBinding.inflateInternal(inflater, LayoutIds.ACTIVITY_PV_WEB_VIEW, root,
        attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
