/*
 * Pairs an OutputStream to write into with a getter for bytes produced.
 */
package app.crypto5;

import java.io.OutputStream;

import crypto.CryptoException;

public interface StreamResult {
    byte[] getContent() throws CryptoException;

    OutputStream getOutputStream();
}
