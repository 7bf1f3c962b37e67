/*
 * Declares the progress bar, title and subtitle views of a header layout, plus the SectionHeader
 * whose title and subtitle ProgressBindingImpl writes into the two text views.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.valdano.base.section.model.SectionHeader;

public abstract class AbstractProgressBinding extends ViewDataBinding {
    public final ProgressBar progressBar;
    public final TextView subtitleText;
    public final TextView titleText;
    protected SectionHeader viewModel;

    protected AbstractProgressBinding(Object component, View root, int localFieldCount, ProgressBar progressBar, TextView titleText, TextView subtitleText) {
        super(component, root, localFieldCount);
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
