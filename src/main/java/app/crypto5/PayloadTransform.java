/*
 * Processes data under a CryptoContext either as one byte array or through an opened StreamResult.
 */
package app.crypto5;

import java.io.IOException;

import crypto.CryptoContext;
import crypto.CryptoException;

public interface PayloadTransform {
    byte[] transform(CryptoContext context, byte[] payload) throws IOException;

    StreamResult openStream(CryptoContext context) throws CryptoException;
}
