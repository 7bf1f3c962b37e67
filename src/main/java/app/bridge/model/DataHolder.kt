package app.bridge.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * T is unbounded, so the held value may itself be null.
 */
class DataHolder<T>(
    @c_2("data")
    private val value: T
)
