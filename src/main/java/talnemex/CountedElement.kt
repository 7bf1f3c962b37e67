package talnemex

import app.market.dto.ElementType
import com.google.gson.annotations.SerializedName
import period.Period

/**
 * Count-based element
 */
open class CountedElement(
    @SerializedName("elementType")
    val elementType: ElementType,

    @SerializedName("count")
    val count: Int = 0,

    @SerializedName("timePeriod")
    val timePeriod: Period = Period.TODAY
) : GaugeCaptureConfig
