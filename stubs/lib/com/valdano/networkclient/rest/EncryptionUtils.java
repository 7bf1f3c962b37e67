package com.valdano.networkclient.rest;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Base64;

/**
 * Stand-in for the app's native checksum library (JNI calls into a shared library that no
 * registry serves). It does the same job in plain Java: a request checksum is
 * {@code Base64(uuid) + "." + hex SHA-256 of url|body|uuid}, and a response is genuine when its
 * X-RESPONSE-TOKEN equals the hex SHA-256 of {@code uuid|status as four digits|body}, the form
 * the local backend stand-in (stubs/backend) writes. Every security level uses this one scheme.
 */
public final class EncryptionUtils {
    private EncryptionUtils() {
    }

    /** Request checksum, security level v4_1. */
    public static byte[] jnmcs(Context appContext, byte[] url, byte[] body, byte[] uuid, Context context) {
        return requestChecksum(url, body, uuid);
    }

    /** Request checksum, security levels v2 and v3_1. */
    public static byte[] jnmc(Context appContext, byte[] url, byte[] body, byte[] uuid, Context context) {
        return requestChecksum(url, body, uuid);
    }

    /** Request checksum for unsupported security levels. */
    public static byte[] jmc(Context appContext, byte[] url, byte[] body, byte[] uuid, Context context) {
        return requestChecksum(url, body, uuid);
    }

    /** Response check, security level v4_1 (the spec header is carried, not hashed). */
    public static boolean jnimcvs(Context appContext, byte[] uuid, byte[] code, byte[] body, byte[] checksum,
                                  byte[] spec, long version, Context context) {
        return matches(uuid, code, body, checksum);
    }

    /** Response check, security levels v2 and v3_1. */
    public static boolean jnimcv(Context appContext, byte[] uuid, byte[] code, byte[] body, byte[] checksum,
                                 long version, Context context) {
        return matches(uuid, code, body, checksum);
    }

    /** Response check for unsupported security levels. */
    public static boolean jimcv(Context appContext, byte[] uuid, byte[] code, byte[] body, byte[] checksum,
                                long version, Context context) {
        return matches(uuid, code, body, checksum);
    }

    private static byte[] requestChecksum(byte[] url, byte[] body, byte[] uuid) {
        String digest = sha256Hex(text(url) + "|" + text(body) + "|" + text(uuid));
        return (Base64.getEncoder().encodeToString(uuid) + "." + digest).getBytes(StandardCharsets.UTF_8);
    }

    private static boolean matches(byte[] uuid, byte[] code, byte[] body, byte[] checksum) {
        if (checksum == null) {
            return false;
        }
        byte[] expected = sha256Hex(text(uuid) + "|" + text(code) + "|" + text(body)).getBytes(StandardCharsets.UTF_8);
        return Arrays.equals(expected, checksum);
    }

    private static String text(byte[] bytes) {
        return bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8);
    }

    private static String sha256Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
