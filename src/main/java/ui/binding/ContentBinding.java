/*
 * Gives typed, final handles to twenty views of one screen layout so callers and
 * ContentBindingImpl can reach them without lookups. Each field is set once, in constructor order,
 * from the view array the subclass builds. The class binds no data itself and keeps no state
 * beyond these references and what ViewDataBinding holds.
 */
package ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class ContentBinding extends ViewDataBinding {
    /**
     * ContentBindingImpl writes text, visibility, background or enabled state to thirteen of these
     * fields. It does not touch constraintContainer, topDivider, inputLayout, itemList,
     * loadingIndicator, counterText or iconImage.
     */
    public final ConstraintLayout constraintContainer;
    public final TextView titleText;
    public final View topDivider;
    public final View bottomDivider;
    public final LinearLayout inputContainer;
    public final TextView hintText;
    public final TextInputEditText inputField;
    public final TextInputLayout inputLayout;
    public final RecyclerView itemList;
    public final LinearLayout footerContainer;
    public final ProgressBar loadingIndicator;
    public final AppCompatTextView actionText;
    public final TextView subtitleText;
    public final TextView counterText;
    public final ConstraintLayout bottomBar;
    public final RelativeLayout emptyState;
    public final AppCompatImageView iconImage;
    public final TextView captionText;
    public final TextView helperText;
    public final View shadowView;

    /**
     * Parameters are positional: ContentBindingImpl passes array slots in exactly this order, so
     * adding or reordering one means changing both sides together. localFieldCount sizes
     * ViewDataBinding's observer slots and must cover every local field id the subclass uses,
     * which is six there.
     */
    protected ContentBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout constraintContainer, TextView titleText, View topDivider, View bottomDivider, LinearLayout inputContainer, TextView hintText, TextInputEditText inputField, TextInputLayout inputLayout, RecyclerView itemList, LinearLayout footerContainer, ProgressBar loadingIndicator, AppCompatTextView actionText, TextView subtitleText, TextView counterText, ConstraintLayout bottomBar, RelativeLayout emptyState, AppCompatImageView iconImage, TextView captionText, TextView helperText, View shadowView) {
        super(bindingComponent, root, localFieldCount);
        this.constraintContainer = constraintContainer;
        this.titleText = titleText;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.inputContainer = inputContainer;
        this.hintText = hintText;
        this.inputField = inputField;
        this.inputLayout = inputLayout;
        this.itemList = itemList;
        this.footerContainer = footerContainer;
        this.loadingIndicator = loadingIndicator;
        this.actionText = actionText;
        this.subtitleText = subtitleText;
        this.counterText = counterText;
        this.bottomBar = bottomBar;
        this.emptyState = emptyState;
        this.iconImage = iconImage;
        this.captionText = captionText;
        this.helperText = helperText;
        this.shadowView = shadowView;
    }
}
