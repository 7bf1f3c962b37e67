/*
 * Declares a section header layout's title, subtitle and value text views, and the SectionHeader2
 * that a concrete binding applies to them.
 */
package ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.valdano.base.section.model.SectionHeader2;

public abstract class SectionHeaderBinding extends ViewDataBinding {
  public final TextView title;

  public final TextView subtitle;

  public final TextView value;

  protected SectionHeader2 section;

  protected SectionHeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView title,
      TextView subtitle1, TextView value) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
    this.subtitle = subtitle1;
    this.value = value;
  }

  /**
   * Each concrete binding decides how a new section is stored and shown.
   */
  public abstract void setSection(SectionHeader2 section);
}
