package com.soltevo.dlm.common.encryption;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.lang.StringUtils;

/**
 * DES encryption with the key of the application. It keeps stored passwords, credential files, repository files
 * and encrypted logs from being readable as plain text.
 */
public final class Des {

    private static final String ALGORITHM = "DES";

    private static final String TRANSFORMATION = "DES/ECB/PKCS5Padding";

    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * The application key (8 bytes, DES).
     */
    private static final byte[] APPLICATION_KEY = "dlmcrypt".getBytes(UTF8);

    private Des() {
    }

    /**
     * @param mode
     *            {@link Cipher#ENCRYPT_MODE} or {@link Cipher#DECRYPT_MODE}
     * @return a new cipher initialized with the application key
     */
    public static Cipher getApplicationCipher(int mode) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(mode, new SecretKeySpec(APPLICATION_KEY, ALGORITHM));
            return cipher;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("Cannot create the " + TRANSFORMATION + " cipher", e);
        }
    }

    /**
     * @return the text encrypted with the application key, as base64; null stays null.
     */
    public static String encrypt(String plaintext) {
        if (plaintext == null) {
            return null;
        }
        try {
            byte[] encrypted = getApplicationCipher(Cipher.ENCRYPT_MODE).doFinal(plaintext.getBytes(UTF8));
            return java.util.Base64.getEncoder().encodeToString(encrypted);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("Cannot encrypt", e);
        }
    }

    /**
     * @return the plain text of a value made by {@link #encrypt(String)}; null and empty stay as they are.
     * @throws IllegalArgumentException
     *             if the value was not made by encrypt
     */
    public static String decrypt(String encrypted) {
        if (StringUtils.isEmpty(encrypted)) {
            return encrypted;
        }
        try {
            byte[] decrypted = getApplicationCipher(Cipher.DECRYPT_MODE).doFinal(
                    java.util.Base64.getDecoder().decode(encrypted));
            return new String(decrypted, UTF8);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("Value is not encrypted with the application key", e);
        }
    }
}
