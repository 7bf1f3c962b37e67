package talnemex

import app.market.dto.ElementType
import com.google.gson.annotations.SerializedName
import period.Period

/**
 * Time period-based element
 */
open class TimePeriodElement(
    @SerializedName("elementType")
    val elementType: ElementType,
    @SerializedName("timePeriod")
    val timePeriod: Period = Period.TODAY
) : GaugeCaptureConfig
