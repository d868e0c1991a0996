/*
 * A single static method: it digests the UTF-8 bytes and writes each byte as two lower-case hex
 * digits, always giving 64 characters.
 */
package com.mycompany.beautifulmood;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hashes a password before it is sent to the account service, so the plain password never
 * leaves the device: SHA-256 of the UTF-8 bytes, as lower-case hex.
 */
public class PasswordHasher {

    public static String hash(String password) {
        try {
            // A null password throws NullPointerException at getBytes. It is not caught here.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking turns the signed byte into 0–255 before formatting. For example, byte -1
                // becomes "ff" and byte 10 becomes "0a".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // The checked exception becomes an unchecked one, so callers need no throws clause.
            throw new IllegalStateException("SHA-256 is not available", e);
        }
    }
}
