/*
 * Binds a screen layout of seventeen mapped views to the DialogSection held in item. The
 * constructor maps the views, clears tags and calls invalidateAll, which sets the full-rebind bit
 * and schedules executeBindings. That method snapshots and clears mDirtyFlags under the lock,
 * reads the section's texts and flags, records each branch as a higher dirty bit, fetches the
 * image detail and subtitle only when those bits call for them, then writes visibility and text to
 * the views. No LiveData is observed and setVariable accepts no variable.
 */
package ui.binding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import app.resources2.ViewIds;
import app.section.model.DialogSection;
import asset.AssetDetail;
import ui.widget.ViewAdapters;
import com.valdano.base.section.model.ImageDetail;
import ui.view.ImageBindingAdapters;

public class RecyclerScreenBinding extends AbstractRecyclerScreenBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // These four views are located by id and land in slots 13 to 16 of the mapped array.
        sViewsWithIds.put(ViewIds.recyclerList, 13);
        sViewsWithIds.put(ViewIds.dividerTop, 14);
        sViewsWithIds.put(ViewIds.dividerMiddle, 15);
        sViewsWithIds.put(ViewIds.dividerBottom, 16);
    }

    private final LinearLayout header;
    private long mDirtyFlags;

    public RecyclerScreenBinding(DataBindingComponent bindingComponent, View root) {
        // 17 is the size of the mapped array; slot 0 is the header LinearLayout kept here and the
        // other slots go to the superclass fields.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private RecyclerScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, matching onFieldChange always
        // returning false.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[1], (View) bindings[14], (LinearLayout) bindings[7], (LinearLayout) bindings[10], (View) bindings[15], (View) bindings[16], (AppCompatImageView) bindings[3], (AppCompatTextView) bindings[4], (View) bindings[5], (TextView) bindings[6], (RecyclerView) bindings[13], (AppCompatTextView) bindings[8], (AppCompatTextView) bindings[11], (AppCompatTextView) bindings[9], (AppCompatTextView) bindings[12], (AppCompatTextView) bindings[2]);
        this.mDirtyFlags = -1L;
        this.root.setTag(null);
        this.summaryLayout.setTag(null);
        this.actionsLayout.setTag(null);
        this.iconImage.setTag(null);
        this.titleText.setTag(null);
        this.overlayView.setTag(null);
        this.subtitleText.setTag(null);
        this.labelPrimary.setTag(null);
        this.labelSecondary.setTag(null);
        this.header = (LinearLayout) bindings[0];
        this.header.setTag(null);
        this.labelTertiary.setTag(null);
        this.labelQuaternary.setTag(null);
        this.labelFooter.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 1 is set; the apply block in executeBindings tests mask 3, which contains
            // it, so a full pass runs.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // Bit 0 marks a changed item, bit 1 a full rebind; higher bits record which branch each condition took.
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        int overlayVisibility;
        AssetDetail assetDetail;
        boolean verticalButtons;
        boolean cancelable;
        boolean horizontalButtons;
        boolean descriptionEmpty;
        boolean hasAssetDetail;
        String leftButtonText;
        String footer;
        String rightButtonText;
        String description;
        String title;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Read once, so every getter below works on one reference even if item is replaced
        // meanwhile.
        DialogSection section = this.item;
        if ((dirtyFlags & 3) != 0) {
            if (section != null) {
                title = section.getTitle();
                assetDetail = section.getAssetDetail();
                verticalButtons = section.isVerticalButtons();
                horizontalButtons = section.isHorizontalButtons();
                footer = section.getFooter();
                rightButtonText = section.getRightButtonText();
                description = section.getDescription();
                cancelable = section.isCancelable();
                leftButtonText = section.getLeftButtonText();
            } else {
                verticalButtons = false;
                horizontalButtons = false;
                assetDetail = null;
                footer = null;
                rightButtonText = null;
                description = null;
                cancelable = false;
                leftButtonText = null;
                title = null;
            }
            if ((dirtyFlags & 3) != 0) {
                // Bit 32 marks a cancelable section, bit 16 the other case; bit 32 later enables
                // the image-detail check that controls the icon.
                if (cancelable) {
                    dirtyFlags |= 32;
                } else {
                    dirtyFlags |= 16;
                }
            }
            if (assetDetail != null) {
                hasAssetDetail = true;
            } else {
                hasAssetDetail = false;
            }
            // TextUtils.isEmpty treats null and zero-length text alike, so a missing footer hides
            // overlayView (8, GONE) and a missing description falls back to the subtitle.
            boolean footerEmpty = TextUtils.isEmpty(footer);
            descriptionEmpty = TextUtils.isEmpty(description);
            if ((dirtyFlags & 3) != 0) {
                // Bit 64 marks no asset detail, bit 128 its presence; bit 64 makes the image
                // detail matter for root visibility.
                if (hasAssetDetail) {
                    dirtyFlags |= 128;
                } else {
                    dirtyFlags |= 64;
                }
            }
            if ((dirtyFlags & 3) != 0) {
                if (footerEmpty) {
                    dirtyFlags |= 8;
                } else {
                    dirtyFlags |= 4;
                }
            }
            if ((dirtyFlags & 3) != 0) {
                // Bit 2048, set for an empty description, is what later triggers the getSubTitle
                // call.
                if (descriptionEmpty) {
                    dirtyFlags |= 2048;
                } else {
                    dirtyFlags |= 1024;
                }
            }
            if (footerEmpty) {
                overlayVisibility = 8;
            } else {
                overlayVisibility = 0;
            }
        } else {
            title = null;
            assetDetail = null;
            verticalButtons = false;
            leftButtonText = null;
            footer = null;
            rightButtonText = null;
            description = null;
            cancelable = false;
            horizontalButtons = false;
            descriptionEmpty = false;
            hasAssetDetail = false;
            overlayVisibility = 0;
        }
        boolean rootVisible;
        boolean noImageDetail;
        String subTitle;
        // 2144 is bits 32, 64 and 2048, so this block runs only when the image detail or subtitle
        // may be needed; mask 96 (bits 32 and 64) then fetches the image detail only for a
        // cancelable section or one without an asset detail.
        if ((dirtyFlags & 2144) != 0) {
            if ((dirtyFlags & 96) != 0) {
                ImageDetail imageDetail;
                if (section != null) {
                    imageDetail = section.getImageDetail();
                } else {
                    imageDetail = null;
                }
                // rootVisible drives root visibility. It ends up true when there is an asset detail or,
                // failing that, an image detail.
                rootVisible = (dirtyFlags & 64) != 0 && imageDetail != null;
                if ((dirtyFlags & 32) != 0) {
                    // noImageDetail marks a cancelable section with no image detail and records it as bit
                    // 512.
                    if (imageDetail == null) {
                        noImageDetail = true;
                    } else {
                        noImageDetail = false;
                    }
                    if ((dirtyFlags & 32) != 0) {
                        if (noImageDetail) {
                            dirtyFlags |= 512;
                        } else {
                            dirtyFlags |= 256;
                        }
                    }
                } else {
                    noImageDetail = false;
                }
            } else {
                rootVisible = false;
                noImageDetail = false;
            }
            // Example: an empty description with a subtitle set gives bit 2048, so the subtitle is
            // read and titleText shows it; a non-empty description sets bit 1024 instead, subTitle
            // stays null and titleText shows the description.
            if ((dirtyFlags & 2048) != 0 && section != null) {
                subTitle = section.getSubTitle();
            } else {
                subTitle = null;
            }
        } else {
            subTitle = null;
            rootVisible = false;
            noImageDetail = false;
        }
        String descriptionOrSubTitle;
        if ((dirtyFlags & 3) != 0) {
            if (hasAssetDetail) {
                rootVisible = true;
            }
            descriptionOrSubTitle = descriptionEmpty ? subTitle : description;
        } else {
            descriptionOrSubTitle = null;
            rootVisible = false;
        }
        // iconImage is visible only for a cancelable section with neither an image detail nor an
        // asset detail. For example, cancelable with both null gives dirtyFlags bits 32, 64 and 512, so iconVisible
        // is true.
        boolean noAssetDetail = (dirtyFlags & 512) != 0 && (section != null ? section.getAssetDetail() : assetDetail) == null;
        boolean iconVisible = (dirtyFlags & 3) != 0 && cancelable && (dirtyFlags & 32) != 0 && noImageDetail && noAssetDetail;
        if ((dirtyFlags & 3) != 0) {
            // Values are applied only when bit 0 or 1 was dirty; the left button text goes to two
            // labels, the right button text to two others, title to labelFooter and footer to
            // subtitleText.
            ImageBindingAdapters.setVisible(this.root, rootVisible);
            ImageBindingAdapters.setVisible(this.summaryLayout, verticalButtons);
            ImageBindingAdapters.setVisible(this.actionsLayout, horizontalButtons);
            ImageBindingAdapters.setVisible(this.iconImage, iconVisible);
            ViewAdapters.setText(this.titleText, descriptionOrSubTitle);
            this.overlayView.setVisibility(overlayVisibility);
            ViewAdapters.setText(this.subtitleText, footer);
            ViewAdapters.setText(this.labelPrimary, leftButtonText);
            ViewAdapters.setText(this.labelSecondary, leftButtonText);
            ViewAdapters.setText(this.labelTertiary, rightButtonText);
            ViewAdapters.setText(this.labelQuaternary, rightButtonText);
            ViewAdapters.setText(this.labelFooter, title);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
