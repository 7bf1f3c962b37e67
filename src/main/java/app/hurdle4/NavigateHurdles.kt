/*
 * Pairs a hurdle outcome with the list of records returned for it, and compares, hashes and prints
 * by that content so whole hurdle lists can be compared.
 */
package app.hurdle4

import com.google.gson.annotations.SerializedName

class NavigateHurdles( @SerializedName("hurdleOutcome")val hurdleOutcome: HurdleOutcome,
                       @SerializedName("responses")  val responses: List<RecordBase> ) {


    override fun equals(o: Any?): Boolean {
        if (this === o) {
            return true
        }
        if (o !is NavigateHurdles) {
            return false
        }

        // List equality is ordered and element-wise, so it relies on each RecordBase subclass's
        // own equals, such as those of the response classes here.
        val that = o as NavigateHurdles?

        if (if (hurdleOutcome != that!!.hurdleOutcome)
                true
            else
                if (responses != that.responses)
                    true
                else
                    false) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        var result = hurdleOutcome.hashCode()
        result = 31 * result + responses.hashCode()
        return result
    }

    override fun toString(): String {
        return "NavigateHurdles(" +
                "hurdleOutcome=" + hurdleOutcome +
                ", responses=" + responses +
                ")"
    }
}
