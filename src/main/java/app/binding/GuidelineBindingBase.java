/*
 * Holds the two guidelines and three labels that GuidelineBinding fills from its id map; the
 * constructor forwards component, root and field count to ViewDataBinding and stores each view.
 * The parameter order (top, middle, bottom) differs from the subclass's slot numbering, so a new
 * view must be placed consistently on both sides.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class GuidelineBindingBase extends ViewDataBinding {
    @NonNull
    public final Guideline endGuideline;
    @NonNull
    public final Guideline startGuideline;
    @NonNull
    public final TextView topLabel;
    @NonNull
    public final TextView middleLabel;
    @NonNull
    public final TextView bottomLabel;

    protected GuidelineBindingBase(Object bindingComponent, View root, int localFieldCount, Guideline endGuideline, Guideline startGuideline, TextView topLabel, TextView middleLabel, TextView bottomLabel) {
        super(bindingComponent, root, localFieldCount);
        this.endGuideline = endGuideline;
        this.startGuideline = startGuideline;
        this.topLabel = topLabel;
        this.middleLabel = middleLabel;
        this.bottomLabel = bottomLabel;
    }



}
