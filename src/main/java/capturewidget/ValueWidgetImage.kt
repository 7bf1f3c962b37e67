package capturewidget

import com.valdano.base.section.model.SectionField

/**
 * The PV kit's section component of JSON type DRAW_WIDGET and CAMERA_WIDGET, as
 * PVSectionComponentTypeAdapter reads it; no file reads more of it than its type.
 */
class ValueWidgetImage : SectionField()
