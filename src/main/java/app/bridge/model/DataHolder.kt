package app.bridge.model

import pd.c_2

/**
 * T is unbounded, so the held value may itself be null.
 */
internal class DataHolder<T>(
    @c_2("data")
    private val value: T
)
