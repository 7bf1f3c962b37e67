package ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.valdano.base.section.model.SectionHeader2;

/**
 * Binding of phonepe_verified_toolbar, the toolbar that the redirection screen includes: the
 * section's title and subtitle go to their text views.
 */
public class PhonepeVerifiedToolbarBinding extends SectionHeaderBinding {
  public PhonepeVerifiedToolbarBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0, root.findViewById(R.id.toolbar_title),
        root.findViewById(R.id.toolbar_subtitle), root.findViewById(R.id.toolbar_value));
    setRootTag(root);
  }

  /** Shows the section's title and subtitle at once: nothing is observed or left pending. */
  @Override
  public void setSection(SectionHeader2 section) {
    this.section = section;
    title.setText(section != null ? section.getTitle() : null);
    subtitle.setText(section != null ? section.getSubTitle() : null);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}
