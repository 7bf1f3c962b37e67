package com.valdano.sherlock.executor

import com.google.gson.reflect.TypeToken
import debugstate.DebugCommand

/**
 * Gson type token for a list of debug commands.
 */
class DebugCommandListType : TypeToken<List<DebugCommand?>?>()
