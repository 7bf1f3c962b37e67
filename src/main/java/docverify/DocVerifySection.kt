package docverify

import com.valdano.base.section.model.SectionField

/**
 * The PV kit's section component of JSON type DOC_VERIFY_WIDGET, as PVSectionComponentTypeAdapter
 * reads it; no file reads more of it than its type.
 */
class DocVerifySection : SectionField()
