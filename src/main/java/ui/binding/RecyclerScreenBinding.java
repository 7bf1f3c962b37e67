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

/**
 * Binds one DialogSection to the dialog screen. It observes no fields (count 0), so W never marks
 * a bit. Bit 0 flags a changed item and bit 1 a full rebind.
 */
public class RecyclerScreenBinding extends AbstractRecyclerScreenBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 13-16 are reached by id. Together with slots 0-12 they make up the 17 slots
        // allocated below.
        sViewsWithIds.put(ViewIds.recyclerList, 13);
        sViewsWithIds.put(ViewIds.dividerTop, 14);
        sViewsWithIds.put(ViewIds.dividerMiddle, 15);
        sViewsWithIds.put(ViewIds.dividerBottom, 16);
    }

    private final LinearLayout header;
    private long mDirtyFlags;

    public RecyclerScreenBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private RecyclerScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the header kept in this class, and slot 1 becomes the superclass root field.
        // Each cast must match the view type at its slot.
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
            // Bit 1 lies inside mask 3, so the whole pass runs.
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
        long j;
        int i;
        AssetDetail assetDetail;
        boolean z3;
        boolean z6;
        boolean z7;
        boolean z8;
        boolean z9;
        String str;
        String footer;
        String rightButtonText;
        String description;
        String str2;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // item is read once so every value in the pass comes from the same section. With a null
        // item all texts are null and all flags false.
        DialogSection dialogSection2 = this.item;
        if ((j & 3) != 0) {
            if (dialogSection2 != null) {
                str2 = dialogSection2.getTitle();
                assetDetail = dialogSection2.getAssetDetail();
                z3 = dialogSection2.isVerticalButtons();
                z7 = dialogSection2.isHorizontalButtons();
                footer = dialogSection2.getFooter();
                rightButtonText = dialogSection2.getRightButtonText();
                description = dialogSection2.getDescription();
                z6 = dialogSection2.isCancelable();
                str = dialogSection2.getLeftButtonText();
            } else {
                z3 = false;
                z7 = false;
                assetDetail = null;
                footer = null;
                rightButtonText = null;
                description = null;
                z6 = false;
                str = null;
                str2 = null;
            }
            // Branch bits: cancelable sets 32, else 16; asset detail present sets 128, else 64;
            // empty footer sets 8, else 4; empty description sets 2048, else 1024. Later code
            // reads only 32, 64, 512 and 2048.
            if ((j & 3) != 0) {
                if (z6) {
                    j |= 32;
                } else {
                    j |= 16;
                }
            }
            if (assetDetail != null) {
                z9 = true;
            } else {
                z9 = false;
            }
            boolean z10 = TextUtils.isEmpty(footer);
            z8 = TextUtils.isEmpty(description);
            if ((j & 3) != 0) {
                if (z9) {
                    j |= 128;
                } else {
                    j |= 64;
                }
            }
            if ((j & 3) != 0) {
                if (z10) {
                    j |= 8;
                } else {
                    j |= 4;
                }
            }
            if ((j & 3) != 0) {
                if (z8) {
                    j |= 2048;
                } else {
                    j |= 1024;
                }
            }
            // TextUtils.isEmpty is true for both null and "", so overlayView is GONE whenever
            // there is no footer text.
            if (z10) {
                i = 8;
            } else {
                i = 0;
            }
        } else {
            str2 = null;
            assetDetail = null;
            z3 = false;
            str = null;
            footer = null;
            rightButtonText = null;
            description = null;
            z6 = false;
            z7 = false;
            z8 = false;
            z9 = false;
            i = 0;
        }
        boolean z;
        boolean z2;
        String subTitle;
        // 2144 is 2048|64|32. The image detail and subtitle are fetched only when something
        // depends on them: an empty description, a missing asset detail, or a cancelable section.
        if ((j & 2144) != 0) {
            if ((j & 96) != 0) {
                ImageDetail imageDetail;
                if (dialogSection2 != null) {
                    imageDetail = dialogSection2.getImageDetail();
                } else {
                    imageDetail = null;
                }
                // z drives root visibility. It ends up true when there is an asset detail or,
                // failing that, an image detail.
                z = (j & 64) != 0 && imageDetail != null;
                if ((j & 32) != 0) {
                    // z2 marks a cancelable section with no image detail and records it as bit
                    // 512.
                    if (imageDetail == null) {
                        z2 = true;
                    } else {
                        z2 = false;
                    }
                    if ((j & 32) != 0) {
                        if (z2) {
                            j |= 512;
                        } else {
                            j |= 256;
                        }
                    }
                } else {
                    z2 = false;
                }
            } else {
                z = false;
                z2 = false;
            }
            if ((j & 2048) != 0 && dialogSection2 != null) {
                subTitle = dialogSection2.getSubTitle();
            } else {
                subTitle = null;
            }
        } else {
            subTitle = null;
            z = false;
            z2 = false;
        }
        String str3;
        if ((j & 3) != 0) {
            if (z9) {
                z = true;
            }
            // The title shows the description, or the subtitle when the description is empty.
            // subTitle is fetched only under bit 2048, which is set exactly in that case.
            str3 = z8 ? subTitle : description;
        } else {
            str3 = null;
            z = false;
        }
        // iconImage is visible only for a cancelable section with neither an image detail nor an
        // asset detail. For example, cancelable with both null gives j bits 32, 64 and 512, so z5
        // is true.
        boolean z4 = (j & 512) != 0 && (dialogSection2 != null ? dialogSection2.getAssetDetail() : assetDetail) == null;
        boolean z5 = (j & 3) != 0 && z6 && (j & 32) != 0 && z2 && z4;
        if ((j & 3) != 0) {
            ImageBindingAdapters.setVisible(this.root, z);
            ImageBindingAdapters.setVisible(this.summaryLayout, z3);
            ImageBindingAdapters.setVisible(this.actionsLayout, z7);
            ImageBindingAdapters.setVisible(this.iconImage, z5);
            ViewAdapters.setText(this.titleText, str3);
            this.overlayView.setVisibility(i);
            ViewAdapters.setText(this.subtitleText, footer);
            // Both left labels get the left button text and both right labels the right button
            // text. labelFooter gets the title and subtitleText the footer.
            ViewAdapters.setText(this.labelPrimary, str);
            ViewAdapters.setText(this.labelSecondary, str);
            ViewAdapters.setText(this.labelTertiary, rightButtonText);
            ViewAdapters.setText(this.labelQuaternary, rightButtonText);
            ViewAdapters.setText(this.labelFooter, str2);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
