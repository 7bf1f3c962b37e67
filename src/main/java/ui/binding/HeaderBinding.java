/*
 * Base binding for a header row with left and right icons, title, subtitle and badge texts, a left
 * linear layout and two frame layouts, all exposed as public final fields. The constructor only
 * stores the views a subclass resolves; headerModel is a protected DocumentUploadConfig with no
 * accessor in this class.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.documentupload.DocumentUploadConfig;

public abstract class HeaderBinding extends ViewDataBinding {
    public final AppCompatTextView badgeText;
    public final LinearLayout leftLayout;
    public final FrameLayout frameA;
    public final FrameLayout frameB;
    public final AppCompatImageView iconLeft;
    public final AppCompatImageView iconRight;
    protected DocumentUploadConfig headerModel;
    public final AppCompatTextView titleText;
    public final AppCompatTextView subtitleText;

    /**
     * The parameter order differs from the field declaration order; subclasses must pass views as
     * listed here.
     */
    protected HeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppCompatImageView iconLeft
            , AppCompatTextView titleText
            , AppCompatTextView subtitleText
            , AppCompatImageView iconRight
            , LinearLayout leftLayout
            , FrameLayout frameA
            , FrameLayout frameB
            , AppCompatTextView badgeText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconLeft = iconLeft;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.iconRight = iconRight;
        this.leftLayout = leftLayout;
        this.frameA = frameA;
        this.frameB = frameB;
        this.badgeText = badgeText;
    }
}
