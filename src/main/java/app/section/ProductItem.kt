package app.section

import java.io.Serializable
import com.google.gson.annotations.SerializedName as c_2

class ProductItem : Serializable {

    @c_2("id")
    private var id: String = ""

    /**
     * Title, description, subTitle and selected can be read outside this class but set only inside
     * it.
     */
    @c_2("title")
    var title: String? = null
        private set

    @c_2("type")
    private var type: String? = null

    @c_2("imageUrl")
    private var imageUrl: String? = null

    @c_2("description")
    var description: String? = null
        private set

    @c_2("subTitle")
    var subTitle: String? = null
        private set

    @c_2("isSelected")
    var selected: Boolean = false
        private set
}
