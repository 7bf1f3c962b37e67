/*
 * Value node with the UNKNOWN value type string and no stored value.
 */
package com.valdano.chimera.vault.models

import java.io.Serializable

class KnUnKnownValueNode : KnValueNode(valueType = KnValueType.UNKNOWN.valueType), Serializable
