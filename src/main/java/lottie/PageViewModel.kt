package lottie

import com.valdano.base.section.model.SectionField

/**
 * The PV kit's section component of JSON type LOTTIE_WIDGET, as PVSectionComponentTypeAdapter
 * reads it; no file reads more of it than its type.
 */
class PageViewModel : SectionField()
