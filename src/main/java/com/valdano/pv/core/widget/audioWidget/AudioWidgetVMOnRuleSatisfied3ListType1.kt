/*
 * Gson type token that keeps ArrayList<String>'s element type at runtime.
 */
package com.valdano.pv.core.widget.audioWidget

import com.google.gson.reflect.TypeToken

internal class AudioWidgetVMOnRuleSatisfied3ListType1 : TypeToken<ArrayList<String>>() {
}
