package app.hurdle4

import com.google.gson.annotations.SerializedName as c_2
import java.io.Serializable

@Suppress("unused")
class HurdleMeta : Serializable {
    @c_2("metaData")
    var metaData: MetaData? = null
        /**
         * The setter is private, so outside this class metaData is read-only and starts null.
         */
        private set
}
