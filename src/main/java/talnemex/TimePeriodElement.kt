package talnemex

import app.market.dto.ElementType
import com.google.gson.annotations.SerializedName as c_2
import period.Period

/**
 * Time period-based element
 */
open class TimePeriodElement(
    @c_2("elementType")
    val elementType: ElementType,
    @c_2("timePeriod")
    val timePeriod: Period = Period.TODAY
) : GaugeCaptureConfig
