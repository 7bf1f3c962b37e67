package app.sync7

import android.content.Context
import app.hurdle4.RecordBase

interface Availability {
    fun isReady(): Boolean

    fun pending(): List<String>

    /**
     * schedule is the only member needing a Context and an Uploader.
     */
    fun schedule(context: Context, hurdle: RecordBase, start: String, communicator: Uploader): Boolean
}
