/*
 * Models a navigation-type hurdle reply: Gson fills hurdles, hurdleType, key and async from their
 * JSON names. orchestrator and isNavigatable are transient fields, which Gson skips by default, so
 * whoever builds or copies the object must set them. getTitle, getSubtitle and state only expose
 * hurdleType, key and async, and equals, hashCode and toString all read through them, so the three
 * methods agree.
 */
package app.hurdle4

import com.google.gson.annotations.SerializedName

class NavigateHurdleResponse(@SerializedName("hurdles") var hurdles: List<NavigateHurdles>,
                       @SerializedName("hurdleType") override val hurdleType: String,
                       @SerializedName("key") override val key: String,
                       @SerializedName("async") override val async: Async?,
                       @Transient override var orchestrator: String,
                       @Transient val isNavigatable:Boolean) : RecordBase() {

    val state: Async?
        get() = async

    fun getTitle(): String {
        return hurdleType
    }

    fun getSubtitle(): String {
        return key
    }
    override fun equals(o: Any?): Boolean {
        if (this === o) {
            return true
        }
        if (o !is NavigateHurdleResponse) {
            return false
        }

        // The nested if-else yields true at the first differing field, in the order hurdles,
        // title, subtitle, state, orchestrator, isNavigatable. hurdles compares element by element
        // through NavigateHurdles.equals.
        val that = o as NavigateHurdleResponse?

        if (if (hurdles != that!!.hurdles)
                true
            else if (getTitle() != that.getTitle())
                    true
                else
                    if (getSubtitle() != that.getSubtitle())
                        true
                    else
                        if (state != that.state)
                            true
                        else
                            if (orchestrator != that.orchestrator) true else isNavigatable != that!!.isNavigatable) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        var result = hurdles.hashCode()
        result = 31 * result + getTitle().hashCode()
        result = 31 * result + getSubtitle().hashCode()
        // state is nullable; Kotlin's hashCode on a null receiver gives 0, so a missing async adds
        // nothing before the next multiply.
        result = 31 * result + (state.hashCode())
        result = 31 * result + orchestrator.hashCode()
        result = 31 * result + if (isNavigatable) 1 else 0
        return result
    }

    override fun toString(): String {
        return "NavigateHurdleResponse(" +
                "hurdles=" + hurdles +
                ", hurdleType=" + getTitle() +
                ", key=" + getSubtitle() +
                ", async=" + state +
                ", orchestrator=" + orchestrator +
                ", isNavigatable=" + isNavigatable +
                ")"
    }
}
