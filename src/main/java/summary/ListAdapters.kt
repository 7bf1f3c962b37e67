package summary

import com.valdano.base.section.model.SectionField

/**
 * The PV kit's section component of JSON type SUMMARY_VIEW_WIDGET, as
 * PVSectionComponentTypeAdapter reads it; no file reads more of it than its type.
 */
class ListAdapters : SectionField()
