package com.valdano.sherlock.executor

import com.google.gson.reflect.TypeToken
import debugstate.DebugCommand

/**
 * Gson type token for a single debug command.
 */
class DebugCommandType : TypeToken<DebugCommand?>()
