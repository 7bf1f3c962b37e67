/*
 * Base binding for a layout with one image view and one text view, exposing both as final public
 * fields and holding the InfoItem that a subclass reads in executeBindings.
 */
package ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.section.model.InfoItem;

public abstract class ImageTextBinding2 extends ViewDataBinding {
    public final android.widget.ImageView imageView;
    public final android.widget.TextView textView;
    protected InfoItem item;

    protected ImageTextBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView imageView, android.widget.TextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.textView = textView;
    }

}
