/*
 * Binds a section card from the inherited section field: the icon image, the arrow, the action
 * button text, and the header's title and subtitle. executeBindings snapshots and clears
 * dirtyFlags, reads each value with null checks, derives visibilities, and applies them to the
 * views only when bit 0x1 or 0x2 is set. The arrow depends on three values: a non-null collapsible
 * config, the title and the subtitle. The details row hides only when both texts are empty. Extra
 * bits ORed into the local copy record which branch was taken, and later blocks test 0x200, 0x400
 * and 0x2000 to decide whether to compute what they need.
 */
package app.databinding;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ui.widget.ViewAdapters;
import app.constants.ViewIds;
import androidx.databinding.adapters.TextViewBindingAdapter;
import obsavex.view.SectionCardView;
import ui.view.ImageBindingAdapters;

public class SectionCardDetailBinding extends SectionCardBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Seven layout views are found by id into slots 7 to 13. Slots 0 to 6 come from binding
        // tags, which makes 14 in all.
        sViewsWithIds.put(ViewIds.cardView, 7);
        sViewsWithIds.put(ViewIds.container, 8);
        sViewsWithIds.put(ViewIds.firstRow, 9);
        sViewsWithIds.put(ViewIds.secondRow, 10);
        sViewsWithIds.put(ViewIds.tagsLayout, 11);
        sViewsWithIds.put(ViewIds.scrollView, 12);
        sViewsWithIds.put(ViewIds.thirdRow, 13);
    }

    private long dirtyFlags = -1L;
    @NonNull
    private final LinearLayout detailsRow;
    @NonNull private final FrameLayout actionContainer;


    public SectionCardDetailBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14,
                sIncludes, sViewsWithIds));
    }

    private SectionCardDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are 1 icon, 6 arrow, 5 title, 4 subtitle, 3 caption, 7 card view, 8 container, 9,
        // 10 and 13 the three rows, 11 tags layout and 12 scroll view. Slot 0 becomes
        // actionContainer and slot 2 detailsRow below.
        super(bindingComponent, root,
                0, (android.widget.ImageView) bindings[1], (android.widget.LinearLayout) bindings[8],
                (android.widget.ImageView) bindings[6], (android.widget.TextView) bindings[5],
                (obsavex.view.FlowLayout) bindings[11], (android.widget.HorizontalScrollView) bindings[12],
                (android.widget.LinearLayout) bindings[9], (android.widget.LinearLayout) bindings[10],
                (android.widget.LinearLayout) bindings[13], (SectionCardView) bindings[7],
                (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[3]);

        // The views in slots 0 to 6, which were not found by id, have their tags cleared once
        // their references are held.
        this.icon.setTag(null);
        this.arrow.setTag(null);
        this.title.setTag(null);
        this.actionContainer = (android.widget.FrameLayout) bindings[0];
        this.actionContainer.setTag(null);
        this.detailsRow = (android.widget.LinearLayout) bindings[2];
        this.detailsRow.setTag(null);
        this.subtitle.setTag(null);
        this.caption.setTag(null);

        // Registers this binding on the root view. invalidateAll then queues the first pass with
        // bit 0x2.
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
            // Bit 0x2 alone is enough. Every test below checks 0x3, so this forces all views to be
            // recomputed and applied.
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
        java.lang.Object sectionPropertiesCollapsibleConfig = null;
        com.valdano.base.section.model.SectionStyleConfig sectionProperties = null;
        boolean sectionTitleTitleEmptyJavaLangStringEmpty = false;
        java.lang.String sectionTitleSubTitle = null;
        com.valdano.base.section.model.SectionHeader2 sectionTitle = null;
        boolean sectionCollapsibleConfigNotNull = false;
        java.lang.String sectionTitleImageId = null;
        boolean sectionTitleTitleNotEmpty = false;
        boolean sectionTitleSubTitleNotEmpty = false;
        boolean arrowVisible = true;
        int detailsRowVisibility = View.VISIBLE,
                arrowVisibility = View.VISIBLE,
                subTitleViewVISIBLEViewGONE = View.VISIBLE,
                titleViewVISIBLEViewGONE = View.VISIBLE;
        java.lang.String sectionActionButtonText = null;
        boolean sectionTitleSubTitleEmptyJavaLangStringEmpty = false;
        java.lang.String sectionTitleTitle = null;
        // The field is read once into a local, so the whole pass works on the same section even if
        // the field is reassigned meanwhile.
        com.valdano.base.section.model.Section section = this.section;

        if ((dirtyFlags & 0x3L) != 0) {
            // A null section leaves the header, action text and properties null. Both texts then
            // count as empty and the config as absent, so the arrow, details row, subtitle and
            // caption all end up GONE.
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
                sectionPropertiesCollapsibleConfig = sectionProperties.getCollapsibleConfig();
            }
            // TextUtils.isEmpty is true for null as well as for "", so a missing header counts as
            // empty text.
            sectionTitleTitleEmptyJavaLangStringEmpty = TextUtils.isEmpty(sectionTitleTitle);
            sectionTitleSubTitleEmptyJavaLangStringEmpty = TextUtils.isEmpty(sectionTitleSubTitle);
            sectionCollapsibleConfigNotNull = sectionPropertiesCollapsibleConfig != null;
            if ((dirtyFlags & 0x3L) != 0) {
                // Bit 0x2000 marks an empty title and 0x1000 a non-empty one. Only 0x2000 is
                // tested further down.
                if (sectionTitleTitleEmptyJavaLangStringEmpty) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x1000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (sectionTitleSubTitleEmptyJavaLangStringEmpty) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            // Bit 0x200 marks a collapsible section, meaning the config is present, and gates the
            // arrow logic below. Bit 0x100 marks its absence.
            if ((dirtyFlags & 0x3L) != 0) {
                if (sectionCollapsibleConfigNotNull) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
            if (sectionTitleTitleEmptyJavaLangStringEmpty) {
                titleViewVISIBLEViewGONE = View.GONE;
            } else {
                titleViewVISIBLEViewGONE = View.VISIBLE;
            }
            // Subtitle visibility is fixed here, before the same flag is reused below to mean
            // "both empty", so that later overwrite does not change it.
            if (sectionTitleSubTitleEmptyJavaLangStringEmpty) {
                subTitleViewVISIBLEViewGONE = View.GONE;
            } else {
                subTitleViewVISIBLEViewGONE = View.VISIBLE;
            }
        }

        // This runs only for a collapsible section. It records whether the title has text and sets
        // 0x400 when it does not, so the subtitle gets checked next.
        if ((dirtyFlags & 0x200L) != 0) {
            sectionTitleTitleNotEmpty = !sectionTitleTitleEmptyJavaLangStringEmpty;
            if ((dirtyFlags & 0x200L) != 0) {
                if (sectionTitleTitleNotEmpty) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
        }

        // When the title is empty, the subtitle is read again through the section and its
        // emptiness recomputed. This sets only the 0x10 or 0x20 bit in the local copy.
        if ((dirtyFlags & 0x2000L) != 0) {
            if (section != null) {
                sectionTitle = section.getTitle();
            }
            if (sectionTitle != null) {
                sectionTitleSubTitle = sectionTitle.getSubTitle();
            }
            sectionTitleSubTitleEmptyJavaLangStringEmpty = TextUtils.isEmpty(sectionTitleSubTitle);
            if ((dirtyFlags & 0x3L) != 0) {
                if (sectionTitleSubTitleEmptyJavaLangStringEmpty) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
        }

        // The details row is hidden only when both title and subtitle are empty.
        if ((dirtyFlags & 0x3L) != 0) {
            // A non-empty title forces the flag to false. From here on the flag is true only when
            // title and subtitle are both empty.
            if (!sectionTitleTitleEmptyJavaLangStringEmpty) {
                sectionTitleSubTitleEmptyJavaLangStringEmpty = false;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (sectionTitleSubTitleEmptyJavaLangStringEmpty) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            if (sectionTitleSubTitleEmptyJavaLangStringEmpty) {
                detailsRowVisibility = View.GONE;
            } else {
                detailsRowVisibility = View.VISIBLE;
            }
        }

        // Bit 0x400 means collapsible with an empty title. Only in that case does the subtitle
        // decide the arrow, so its emptiness is derived just here.
        if ((dirtyFlags & 0x400L) != 0) {
            if (section != null) {
                sectionTitle = section.getTitle();
            }
            if (sectionTitle != null) {
                sectionTitleSubTitle = sectionTitle.getSubTitle();
            }
            boolean subTitleEmpty = TextUtils.isEmpty(sectionTitleSubTitle);
            if ((dirtyFlags & 0x3L) != 0) {
                if (subTitleEmpty) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            sectionTitleSubTitleNotEmpty = !subTitleEmpty;
        }

        // The arrow is shown only for a collapsible section that has a title or a subtitle.
        if ((dirtyFlags & 0x200L) != 0) {
            // With a title present, arrowVisible keeps its initial true; with no title, it follows
            // the subtitle. Example: collapsible, title "", subtitle "Info" gives true, so the
            // arrow shows.
            if (!sectionTitleTitleNotEmpty) {
                arrowVisible = sectionTitleSubTitleNotEmpty;
            }
        } else {
            arrowVisible = false;
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // A missing config forces false no matter what the texts are. This also covers a
            // section whose properties are null.
            if (!sectionCollapsibleConfigNotNull) {
                arrowVisible = false;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (arrowVisible) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }
            if (arrowVisible) {
                arrowVisibility = View.VISIBLE;
            } else {
                arrowVisibility = View.GONE;
            }
        } else {
            // Without bit 0x1 or 0x2 this VISIBLE value is never applied, since the view updates
            // below need the same bits.
            arrowVisibility = View.VISIBLE;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The same image id goes to two adapters in turn. A null id from a missing header is
            // passed to both as it is.
            ImageBindingAdapters.setImageId(icon, sectionTitleImageId);
            ViewAdapters.bindImage(icon, sectionTitleImageId);
            arrow.setVisibility(arrowVisibility);
            // The title view shows the section's action button text. The header's subtitle goes to
            // the subtitle view and its title to the caption view.
            TextViewBindingAdapter.setText(title, sectionActionButtonText);
            detailsRow.setVisibility(detailsRowVisibility);
            TextViewBindingAdapter.setText(subtitle, sectionTitleSubTitle);

            subtitle.setVisibility(subTitleViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(caption, sectionTitleTitle);

            caption.setVisibility(titleViewVISIBLEViewGONE);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id is rejected, so the section field is never set through this method.
        return false;
    }
}
