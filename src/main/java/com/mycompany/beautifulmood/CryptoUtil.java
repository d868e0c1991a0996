/*
 * encrypt draws a fresh salt and IV on every call and writes salt, IV and ciphertext-plus-tag back
 * to back. decrypt splits the bytes at the same fixed offsets and repeats the key derivation with
 * the stored salt. Because the salt and IV are random, two encryptions of the same text give
 * different output, so outputs can only be compared after decrypting. pack and unpack keep the
 * bytes and change only the Base64 alphabet and padding.
 */
package com.mycompany.beautifulmood;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encryption of the automatic backups with the user's secret key. encrypt derives an AES-256 key
 * from the secret key (PBKDF2 with a random salt) and encrypts with AES/GCM, giving Base64 of
 * salt, IV and ciphertext. decrypt reverses it and gives "" when the key is wrong or the data is
 * not in that form (GCM checks the tag). pack/unpack turn that Base64 text into the URL- and
 * JSON-safe form sent to the backup server and back.
 */
public class CryptoUtil {
    private static final int SALT_LENGTH = 16;
    private static final int IV_LENGTH = 12;
    private static final int TAG_BITS = 128;
    /**
     * The iteration count is not stored with the data. Changing it would stop every earlier backup
     * from decrypting.
     */
    private static final int ITERATIONS = 10000;
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * A 256-bit request gives a 32-byte AES key. The same passphrase and salt always give the same
     * key.
     */
    private static SecretKeySpec deriveKey(String key, byte[] salt) throws GeneralSecurityException {
        PBEKeySpec spec = new PBEKeySpec(key.toCharArray(), salt, ITERATIONS, 256);
        byte[] raw = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
        return new SecretKeySpec(raw, "AES");
    }

    public static String encrypt(String data, String key) {
        try {
            byte[] salt = new byte[SALT_LENGTH];
            byte[] iv = new byte[IV_LENGTH];
            RANDOM.nextBytes(salt);
            RANDOM.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, deriveKey(key, salt), new GCMParameterSpec(TAG_BITS, iv));
            // doFinal appends the 16-byte tag (TAG_BITS / 8), so encrypted is the UTF-8 length
            // plus 16.
            byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            ByteBuffer out = ByteBuffer.allocate(salt.length + iv.length + encrypted.length);
            out.put(salt).put(iv).put(encrypted);
            return Base64.getEncoder().encodeToString(out.array());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("AES/GCM is not available", e);
        }
    }

    /**
     * Gives "" for a wrong key, a null or empty input, or input that is not encrypt's output.
     */
    public static String decrypt(String data, String key) {
        if (data == null || key == null || data.trim().equals("")) {
            return "";
        }
        try {
            byte[] all = Base64.getDecoder().decode(data.trim());
            // The smallest valid input is 16 + 12 + 16 = 44 bytes: an empty plaintext plus its
            // tag. Anything shorter is rejected before the cipher runs.
            if (all.length < SALT_LENGTH + IV_LENGTH + TAG_BITS / 8) {
                return "";
            }
            ByteBuffer in = ByteBuffer.wrap(all);
            byte[] salt = new byte[SALT_LENGTH];
            byte[] iv = new byte[IV_LENGTH];
            byte[] encrypted = new byte[all.length - SALT_LENGTH - IV_LENGTH];
            in.get(salt).get(iv).get(encrypted);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, deriveKey(key, salt), new GCMParameterSpec(TAG_BITS, iv));
            return new String(cipher.doFinal(encrypted), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException wrongKeyOrData) {
            return "";
        }
    }

    /** Standard Base64 to the URL-safe alphabet without padding. */
    public static String pack(String s) {
        if (s == null) {
            return "";
        }
        // Unlike unpack, this throws IllegalArgumentException when s is not standard Base64. For
        // example, "ab+/" becomes "ab-_".
        return Base64.getUrlEncoder().withoutPadding().encodeToString(Base64.getDecoder().decode(s));
    }

    /** Reverses pack; gives "" for text that is not packed data. */
    public static String unpack(String s) {
        if (s == null) {
            return "";
        }
        try {
            // The URL decoder does not require padding and the standard encoder adds it back, so
            // unpack(pack(x)) returns x for any valid standard Base64 x.
            return Base64.getEncoder().encodeToString(Base64.getUrlDecoder().decode(s.trim()));
        } catch (IllegalArgumentException notPacked) {
            return "";
        }
    }
}
