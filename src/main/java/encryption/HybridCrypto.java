/*
 * Hybrid encryption for strings. An AES key from KeyManager encrypts the data in CBC mode, and an
 * RSA public key taken from a server response encrypts that AES key. encryptBytes builds the wire
 * string from a ten-digit key length, the Base64 RSA-encrypted key and the Base64 AES ciphertext.
 * decryptString splits that same layout and reverses each step with a private key. The data is
 * Base64-encoded before AES, so decryption Base64-decodes the AES output. Failures surface as
 * Progress or DecryptionException.
 */
package encryption;

import android.util.Base64;

import com.google.gson.Gson;
import com.valdano.network.external.zlegacy.response.PublicKeyForRequestEncryptionResponse;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.crypto4.KeyManager;
import app.errors.DecryptionException;
import app.errors.Progress;

public abstract class HybridCrypto {

    // The IV is taken from the first 16 bytes of the AES key itself.
    private static byte[] decryptAes(byte[] decodedKey, String encryptedData) throws Progress {
        try {
            // The RSA-decrypted bytes are Base64 text of the AES key, so they are decoded before
            // the key spec is built.
            SecretKeySpec secretKey = new SecretKeySpec(Base64.decode(decodedKey, Base64.NO_WRAP), "AES/CBC/PKCS5Padding");
            IvParameterSpec iv = new IvParameterSpec(Arrays.copyOf(secretKey.getEncoded(), 16));
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);
            return cipher.doFinal(Base64.decode(encryptedData, Base64.NO_WRAP));
        } catch (Exception e) {
            throw new Progress("GENERAL_EXCEPTION : " + e.getMessage());
        }
    }

    /**
     * Returns the ciphertext Base64-encoded without line breaks; any cipher failure becomes a
     * Progress with a GENERAL_EXCEPTION prefix.
     */
    private static String encryptAes(SecretKey key, byte[] payload) throws Progress {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(key.getEncoded(), "AES/CBC/PKCS5Padding");
            IvParameterSpec iv = new IvParameterSpec(Arrays.copyOf(key.getEncoded(), 16));
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
            return Base64.encodeToString(cipher.doFinal(payload), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new Progress("GENERAL_EXCEPTION : " + e.getMessage());
        }
    }

    // Input layout: 10-digit length of the RSA-encrypted AES key, that key, then the AES-encrypted payload.
    public static String decryptString(String encryptedData, PrivateKey key) throws DecryptionException {
        try {
            if (encryptedData != null) {
                if (encryptedData.length() >= 10) {
                    // Example: the prefix 0000000344 parses to 344, so the key spans characters 10
                    // to 354 and the payload starts at 354. A non-digit prefix or a length past
                    // the end throws, and the catch turns that into a DecryptionException.
                    String encryptedKey = encryptedData.substring(10, Integer.parseInt(encryptedData.substring(0, 10)) + 10);
                    String payload = encryptedData.substring(encryptedKey.length() + 10);
                    // RSA recovers the AES key, AES recovers the Base64 text, and the final decode
                    // gives bytes that are read as a string in the default charset.
                    return new String(Base64.decode(decryptAes(decryptRsa(encryptedKey, key), payload), Base64.NO_WRAP));
                }
            }
            throw new DecryptionException("either encryptedData is null or less than padding block size : 10");
        } catch (Exception e) {
            throw new DecryptionException("GENERAL_EXCEPTION : " + e.getMessage());
        }
    }


    public static String encryptString(String plainText, PublicKeyForRequestEncryptionResponse publicKey) throws Progress {
        // getBytes uses the platform default charset, so the decrypting side must read the text
        // with the same charset.
        return encryptBytes(plainText.getBytes(), publicKey);
    }

    public static String encryptBytes(byte[] data, PublicKeyForRequestEncryptionResponse publicKeyResponse) throws Progress {
        try {
            // The key is whatever KeyManager returns for the argument 256, and the RSA step below
            // sends that same key.
            SecretKey key = KeyManager.INSTANCE.getOrCreateSecretKey(256);
            // The data is Base64-encoded first, so the AES plaintext is always ASCII text;
            // decryptString undoes this with its last decode.
            String text = Base64.encodeToString(data, Base64.NO_WRAP);
            String encData = encryptAes(key, text.getBytes());
            if (encData != null) {
                String encKey = encryptRsa(Base64.encodeToString(key.getEncoded(), Base64.NO_WRAP), publicKeyResponse);
                if (encKey != null) {
                    // The length prefix is always ten digits, because a non-negative int has at
                    // most ten digits; a 344-character key gives 0000000344.
                    return padLength(Integer.toString(encKey.length())) + encKey + encData;
                }
                throw new Progress("RSA_ENCRYPTION_EXCEPTION");
            }
            throw new Progress("AES_ENCRYPTION_EXCEPTION");
        } catch (Exception e) {
            // Failures from key creation, Base64 or either cipher are rewrapped as a Progress
            // whose message starts with GENERAL_EXCEPTION.
            throw new Progress("GENERAL_EXCEPTION : " + e.getMessage());
        }
    }

    private static PublicKey toPublicKey(PublicKeyForRequestEncryptionResponse publicKeyResponse) throws Progress {
        try {
            // The server key is Base64 text of X.509 SubjectPublicKeyInfo bytes; PublicKeyDecoder
            // decodes it, and KeyFactory turns it into an RSA key.
            return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(PublicKeyDecoder.decodeKeyBytes(publicKeyResponse)));
        } catch (Exception e) {
            throw new Progress(e.getMessage() + " : PUBLIC_KEY_EXCEPTION");
        }
    }

    public static String getClientId(PublicKeyForRequestEncryptionResponse publicKeyResponse) throws Progress {
        try {
            // A missing data section throws NullPointerException here, which becomes a Progress
            // ending in CLIENT_ID_EXCEPTION.
            return publicKeyResponse.getData().getClientId();
        } catch (Exception e) {
            throw new Progress(e.getMessage() + " : CLIENT_ID_EXCEPTION");
        }
    }

    public static String getKeyVersion(PublicKeyForRequestEncryptionResponse publicKeyResponse) throws Progress {
        try {
            // String.valueOf turns the key version into text; failures get the
            // KEY_VERSION_EXCEPTION suffix.
            return String.valueOf(publicKeyResponse.getData().getKeyVersion());
        } catch (Exception e) {
            throw new Progress(e.getMessage() + " : KEY_VERSION_EXCEPTION");
        }
    }

    public static PublicKeyForRequestEncryptionResponse parseResponse(Gson gson, String responseString) throws Progress {
        PublicKeyForRequestEncryptionResponse response = gson.fromJson(responseString, PublicKeyForRequestEncryptionResponse.class);
        // The response is accepted only when it parsed, reports success, and carries data with
        // both a client id and a public key; the key version is not checked.
        if (response == null || !response.isSuccess() || response.getData() == null || response.getData().getClientId() == null || response.getData().getPublicKey() == null) {
            throw new Progress("GENERAL_EXCEPTION encryption params not valid " + responseString);
        }
        return response;
    }

    // Left-pads the value with zeros to 10 characters.
    private static String padLength(String in) {
        // Example: 344 takes seven zeros from the template and becomes 0000000344; an input longer
        // than ten characters would throw.
        return "0000000000".substring(in.length()) + in;
    }

    private static byte[] decryptRsa(String decodedKey, PrivateKey key) throws Progress {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1PADDING");
            cipher.init(Cipher.DECRYPT_MODE, key);
            // The key text is Base64-decoded before RSA, and PKCS1 padding must match what the
            // encrypting side used.
            return cipher.doFinal(Base64.decode(decodedKey, Base64.NO_WRAP));
        } catch (Exception e) {
            throw new Progress("GENERAL_EXCEPTION : " + e.getMessage());
        }
    }




    private static String encryptRsa(String data, PublicKeyForRequestEncryptionResponse publicKeyResponse) throws Progress {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1PADDING");
            cipher.init(Cipher.ENCRYPT_MODE, toPublicKey(publicKeyResponse));
            // The AES key arrives here as Base64 text, so RSA encrypts those characters rather
            // than the raw key bytes.
            return Base64.encodeToString(cipher.doFinal(data.getBytes()), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new Progress("GENERAL_EXCEPTION : " + e.getMessage());
        }
    }
}
