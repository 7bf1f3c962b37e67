/*
 * Keeps fixed quiet-hours settings in private fields and nests BullhornSubsystemPointers, a data
 * class holding an oldest and a latest pointer string.
 */
package com.valdano.galvoza.core.datasource.config

open class QuietHoursConfig {
    private val startOffsetSeconds: Long = 79200
    private val durationSeconds: Long = 21600
    private val enabled = true
    private val maxCount = -1

    companion object

    data class BullhornSubsystemPointers(
        val oldestPointer : String = "",
        val latestPointer : String = ""
    )}
