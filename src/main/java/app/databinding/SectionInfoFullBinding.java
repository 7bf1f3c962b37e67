/*
 * Binds a full section info layout from the inherited section field: the icon image, the arrow
 * visibility, the action button text, and the header's title and subtitle texts. executeBindings
 * snapshots and clears dirtyFlags, reads the model with null checks, and applies the results only
 * when bit 0x1 or 0x2 is set. The arrow shows only when getCollapsibleV2 returns non-null and the
 * header has a title or a subtitle. The texts are handed to ViewAdapters.bindText, and this class
 * sets no visibility on those text views itself.
 */
package app.databinding;

import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ui.widget.ViewAdapters;
import app.constants.ViewIds;
import androidx.databinding.adapters.TextViewBindingAdapter;
import ui.view.ImageBindingAdapters;

public class SectionInfoFullBinding extends SectionInfoBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Seven views are found by id into slots 6 to 12. The other six slots, 0 to 5, come from
        // binding tags, for 13 in all.
        sViewsWithIds.put(ViewIds.badgeContainer, 6);
        sViewsWithIds.put(ViewIds.container, 7);
        sViewsWithIds.put(ViewIds.firstRow, 8);
        sViewsWithIds.put(ViewIds.secondRow, 9);
        sViewsWithIds.put(ViewIds.tagsLayout, 10);
        sViewsWithIds.put(ViewIds.scrollView, 11);
        sViewsWithIds.put(ViewIds.thirdRow, 12);
    }

    private long dirtyFlags = -1L;

    public SectionInfoFullBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private SectionInfoFullBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are 1 icon, 5 arrow, 4 title, 3 subtitle, 2 caption, 0 action container, 6 badge
        // container, 7 container, 8, 9 and 12 the rows, 10 tags layout and 11 scroll view.
        super(bindingComponent, root,
                0, (android.widget.ImageView) bindings[1], (android.widget.LinearLayout) bindings[7],
                (android.widget.ImageView) bindings[5], (android.widget.TextView) bindings[4],
                (android.widget.FrameLayout) bindings[6], (obsavex.view.FlowLayout) bindings[10],
                (android.widget.HorizontalScrollView) bindings[11], (android.widget.LinearLayout) bindings[8],
                (android.widget.LinearLayout) bindings[9], (android.widget.LinearLayout) bindings[12],
                (android.widget.FrameLayout) bindings[0], (android.widget.TextView) bindings[3],
                (android.widget.TextView) bindings[2]);

        // Tags are cleared on the six views in slots 0 to 5, the ones not found by id.
        this.icon.setTag(null);
        this.arrow.setTag(null);
        this.title.setTag(null);
        this.actionContainer.setTag(null);
        this.subtitle.setTag(null);
        this.caption.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 is set. Because every test below checks 0x3, this recomputes and applies all
            // values.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The field is captured once, so a reassignment during the pass cannot split one pass
        // across two sections.
        com.valdano.base.section.model.Section section = this.section;
        int sectionCollapsibleViewvisibilityViewGONEViewVISIBLE = 0;
        java.lang.String sectionTitleSubTitle = null;
        java.lang.String sectionTitleTitle = null;
        java.lang.String sectionTitleImageId = null;
        java.lang.Object sectionPropertiesCollapsibleV2 = null;
        boolean sectionCollapsibleConfigNotNull = false;
        com.valdano.base.section.model.SectionStyleConfig sectionProperties = null;
        boolean titleNotEmpty = false;
        boolean subTitleNotEmpty = false;
        boolean arrowVisible = true;
        java.lang.String sectionActionButtonText = null;
        com.valdano.base.section.model.SectionHeader2 sectionTitle = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // With a null section, header or properties, the matching values stay null. The arrow
            // then ends GONE, and null texts and a null image id reach the adapters.
            if (section != null) {
                sectionTitle = section.getTitle();
                sectionActionButtonText = section.getActionButtonText();
                sectionProperties = section.getProperties();
            }
            if (sectionTitle != null) {
                sectionTitleImageId = sectionTitle.getImageId();
                sectionTitleTitle = sectionTitle.getTitle();
                sectionTitleSubTitle = sectionTitle.getSubTitle();
            }
            if (sectionProperties != null) {
                sectionPropertiesCollapsibleV2 = sectionProperties.getCollapsibleV2();
            }
            // Collapsible means getCollapsibleV2 returned non-null. Bit 0x80 records that and 0x40
            // the opposite, in the local copy only.
            sectionCollapsibleConfigNotNull = sectionPropertiesCollapsibleV2 != null;
            if ((dirtyFlags & 0x3L) != 0) {
                if (sectionCollapsibleConfigNotNull) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
        }

        // Title emptiness matters only for a collapsible section. An empty or null title sets 0x4
        // so that the subtitle is read next.
        if ((dirtyFlags & 0x80L) != 0) {
            titleNotEmpty = !TextUtils.isEmpty(sectionTitleTitle);
            if ((dirtyFlags & 0x80L) != 0) {
                if (titleNotEmpty) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
        }

        // Reached only for a collapsible section with an empty title. Elsewhere subTitleNotEmpty
        // stays false, which has no effect because a present title leaves arrowVisible true.
        if ((dirtyFlags & 0x4L) != 0) {
            if (section != null) {
                sectionTitle = section.getTitle();
            }
            if (sectionTitle != null) {
                sectionTitleSubTitle = sectionTitle.getSubTitle();
            }
            subTitleNotEmpty = !TextUtils.isEmpty(sectionTitleSubTitle);
        }

        // The arrow is shown only for a collapsible section that has a title or a subtitle.
        if ((dirtyFlags & 0x80L) != 0) {
            // Example: collapsible, title null, subtitle "" gives false, so the arrow is hidden.
            // With title "A", the subtitle is never checked and the arrow shows.
            if (!titleNotEmpty) {
                arrowVisible = subTitleNotEmpty;
            }
        } else {
            arrowVisible = false;
        }

        if ((dirtyFlags & 0x3L) != 0) {
            if (!sectionCollapsibleConfigNotNull) {
                arrowVisible = false;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (arrowVisible) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            if (arrowVisible) {
                sectionCollapsibleViewvisibilityViewGONEViewVISIBLE = View.VISIBLE;
            } else {
                sectionCollapsibleViewvisibilityViewGONEViewVISIBLE = View.GONE;
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // Both image adapters receive the same id, bindImage first and setImageId second.
            ViewAdapters.bindImage(icon, sectionTitleImageId);
            ImageBindingAdapters.setImageId(icon, sectionTitleImageId);
            arrow.setVisibility(sectionCollapsibleViewvisibilityViewGONEViewVISIBLE);
            // The title view shows the action button text. The header's subtitle and title go to
            // the subtitle and caption views through ViewAdapters.bindText.
            TextViewBindingAdapter.setText(title, sectionActionButtonText);
            ViewAdapters.bindText(subtitle, sectionTitleSubTitle);
            ViewAdapters.bindText(caption, sectionTitleTitle);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is handled, so the section is never set through this call.
        return false;
    }
}
