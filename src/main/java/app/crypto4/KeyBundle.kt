/*
 * Pairs the Base64 public key string with its matching private key.
 */
package app.crypto4

import java.security.PrivateKey

class KeyBundle(
  val publicKey: String,
  val privateKey: PrivateKey
)
