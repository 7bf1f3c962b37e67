package talnemex

import app.market.dto.ElementType
import com.google.gson.annotations.SerializedName as c_2
import period.Period

/**
 * Count-based element
 */
open class CountedElement(
    @c_2("elementType")
    val elementType: ElementType,

    @c_2("count")
    val count: Int = 0,

    @c_2("timePeriod")
    val timePeriod: Period = Period.TODAY
) : GaugeCaptureConfig
