/*
 * Abstract binding for a section screen with an included header binding, a toolbar and a web view,
 * all held as final fields. The section model is stored in a protected field, and setSectionModel
 * is left for subclasses to implement.
 */
package ui.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.valdano.base.section.model.SectionHeader2;
import com.valdano.pv.core.ui.customViews.LollipopFixedWebView;

public abstract class SectionBinding extends ViewDataBinding {
  public final SectionHeaderBinding header;

  public final Toolbar toolbar;

  public final LollipopFixedWebView webView;

  protected SectionHeader2 sectionModel;

  protected SectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SectionHeaderBinding header, Toolbar toolbar, LollipopFixedWebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  public abstract void setSectionModel(SectionHeader2 sectionModel);
}
