/*
 * Abstract base binding with no views of its own, carrying a section error item that subclasses
 * read when binding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class SectionBinding extends ViewDataBinding {



    protected com.valdano.base.section.model.ValidatedSection.ErrorItem section;


    protected SectionBinding(Object bindingComponent, View root, int sourceId) {
        super(bindingComponent, root, sourceId);
    }

}
