/*
 * Carries HashMap<String, Any> as a runtime type for Gson parsing.
 */
package com.valdano.featureFlag.provider

import com.google.gson.reflect.TypeToken

class FeatureFlagTypeToken : TypeToken<HashMap<String, Any>>()
