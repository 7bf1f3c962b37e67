/*
 * Base64-decodes, without line wrapping, the public key text in a response's data section; a
 * missing section or key throws NullPointerException.
 */
package encryption;

import android.util.Base64;

import com.valdano.network.external.zlegacy.response.PublicKeyForRequestEncryptionResponse;

abstract class PublicKeyDecoder {

    static byte[] decodeKeyBytes(PublicKeyForRequestEncryptionResponse publicKeyResponse) {
        return Base64.decode(publicKeyResponse.getData().getPublicKey().getBytes(), Base64.NO_WRAP);
    }
}
