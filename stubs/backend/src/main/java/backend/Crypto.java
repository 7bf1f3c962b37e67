package backend;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The backend side of the client's payload encryption (request bodies sealed to the key served by
 * keystore, replies sealed to the key a request carries) and of the response checksum header.
 * Both sealed forms are: ten-digit length of the RSA part, Base64 of RSA(Base64(AES key)), then
 * Base64 of AES-CBC(Base64(text)) with the key's first 16 bytes as IV.
 */
final class Crypto {

    static final String CLIENT_ID = "backend-payload";
    static final int KEY_VERSION = 1;
    private static final KeyPair SERVER_KEYS = newKeyPair();
    private static final SecureRandom RANDOM = new SecureRandom();

    private Crypto() {
    }

    private static KeyPair newKeyPair() {
        try {
            KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
            gen.initialize(2048);
            return gen.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The keystore entry (PublicKeyForRequestEncryptionResponse.KeyData) for one namespace. */
    static Map<String, Object> keyData(String namespace) {
        return Map.of(
                "clientId", CLIENT_ID,
                "keyId", CLIENT_ID + "-" + KEY_VERSION,
                "namespace", namespace,
                "publicKey", Base64.getEncoder().encodeToString(SERVER_KEYS.getPublic().getEncoded()),
                "keyVersion", KEY_VERSION,
                "blacklisted", false);
    }

    static List<Map<String, Object>> keys(List<String> namespaces) {
        return namespaces.stream().map(Crypto::keyData).toList();
    }

    static String decryptRequest(String sealed) {
        try {
            int length = Integer.parseInt(sealed.substring(0, 10));
            String rsaPart = sealed.substring(10, 10 + length);
            String aesPart = sealed.substring(10 + length);
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, SERVER_KEYS.getPrivate());
            byte[] key = Base64.getDecoder().decode(rsa.doFinal(Base64.getDecoder().decode(rsaPart)));
            byte[] inner = aes(Cipher.DECRYPT_MODE, key, Base64.getDecoder().decode(aesPart));
            return new String(Base64.getDecoder().decode(inner), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new Backend.ApiError(400, "DECRYPTION_FAILED", "request body could not be decrypted: " + e.getMessage());
        }
    }

    static String encryptResponse(String text, String publicKeyBase64) {
        try {
            PublicKey publicKey = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(publicKeyBase64)));
            byte[] key = new byte[32];
            RANDOM.nextBytes(key);
            byte[] inner = Base64.getEncoder().encode(text.getBytes(StandardCharsets.UTF_8));
            String aesPart = Base64.getEncoder().encodeToString(aes(Cipher.ENCRYPT_MODE, key, inner));
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.ENCRYPT_MODE, publicKey);
            String rsaPart = Base64.getEncoder().encodeToString(rsa.doFinal(Base64.getEncoder().encode(key)));
            return String.format("%010d", rsaPart.length()) + rsaPart + aesPart;
        } catch (Exception e) {
            throw new IllegalStateException("response encryption failed", e);
        }
    }

    private static byte[] aes(int mode, byte[] key, byte[] data) throws Exception {
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(Arrays.copyOf(key, 16)));
        return aes.doFinal(data);
    }

    /**
     * The request checksum is {@code Base64(uuid) + "." + hex digest}; the uuid ties it to the
     * reply's X-RESPONSE-TOKEN. Null when the header is absent or in another form.
     */
    static String checksumUuid(String header) {
        if (header == null || header.indexOf('.') <= 0) {
            return null;
        }
        try {
            return new String(Base64.getDecoder().decode(header.substring(0, header.indexOf('.'))), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** Hex SHA-256 of {@code uuid|status as four digits|body}. */
    static String responseToken(String uuid, int status, String body) {
        return sha256(uuid + "|" + String.format("%04d", status) + "|" + body);
    }

    static String sha256(String text) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String randomToken(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }
}
