/*
 * Mutable serializable counter starting at zero, the element type DataMapper parses count lists
 * into.
 */
package com.valdano.xplatformanalytics.models

import kotlinx.serialization.Serializable

@Serializable
class Count(var count: Int=0)
