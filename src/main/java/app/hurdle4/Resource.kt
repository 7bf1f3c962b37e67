/*
 * Wraps a load result as a LoadState plus an untyped payload, built through the success and error
 * factories and compared by value.
 */
package app.hurdle4

class Resource(val status: LoadState, val data: Any?) {

    override fun equals(o: Any?): Boolean {
        if (this === o) {
            return true
        }
        if (o !is Resource) {
            return false
        }

        val resource = o as Resource?

        if (status != resource!!.status) {
            return false
        }
        return if (data != resource.data) {
            false
        } else true

    }

    override fun hashCode(): Int {
        var result = status.hashCode()
        // For example, with data null the hash is 31 times status.hashCode(), since the payload
        // adds 0.
        result = 31 * result + (data?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Resource(" +
                "status=" + status +
                ", data=" + data +
                ")"
    }

    companion object {

        fun success(data: Any?): Resource {
            return Resource(LoadState.SUCCESS, data)
        }

        /**
         * The failure payload goes into the same data slot as a success result, so callers read
         * errors and results from data alike.
         */
        fun error(result: Any?): Resource {
            return Resource(LoadState.ERROR, result)
        }
    }
}
