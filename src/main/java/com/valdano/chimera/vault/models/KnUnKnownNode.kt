/*
 * Node with the UNKNOWN type string and no data of its own.
 */
package com.valdano.chimera.vault.models

import java.io.Serializable

class KnUnKnownNode : KnNode(type = KnNodeType.UNKNOWN.type), Serializable
