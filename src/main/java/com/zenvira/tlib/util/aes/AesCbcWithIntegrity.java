/*
 * Encrypts strings with AES-CBC under one key and authenticates the IV plus cipher text with
 * HMAC-SHA256 under a second key. SecretKeys and CipherTextIvMac hold the binary values and
 * convert to and from colon-separated Base64 text. The round trip runs: generateKey or
 * keys(String) for the keys, encrypt for a CipherTextIvMac, and its toString for storage. The
 * String constructor and decryptString then reverse it.
 */
package com.zenvira.tlib.util.aes;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Local encryption of the cache: AES-128-CBC, then an HMAC-SHA256 over the IV and the cipher
 * text (encrypt-then-MAC). The keys are made on the device and kept as a string.
 */
public class AesCbcWithIntegrity {
    private static final String CIPHER = "AES/CBC/PKCS5Padding";
    private static final String HMAC = "HmacSHA256";
    /**
     * 16 bytes, the AES block size, which is the IV length CBC requires.
     */
    private static final int IV_LENGTH = 16;

    /**
     * A new random pair of keys: one to encrypt, one to sign.
     */
    public static SecretKeys generateKey() throws GeneralSecurityException {
        KeyGenerator generator = KeyGenerator.getInstance("AES");
        // Makes a 128-bit AES key.
        generator.init(128);
        SecretKey confidentialityKey = generator.generateKey();
        // 32 random bytes, the same length as an HMAC-SHA256 output.
        byte[] integrityKey = new byte[32];
        new SecureRandom().nextBytes(integrityKey);
        return new SecretKeys(confidentialityKey, new SecretKeySpec(integrityKey, HMAC));
    }

    /**
     * The keys back from the string SecretKeys.toString() gave.
     */
    public static SecretKeys keys(String keysStr) throws InvalidKeyException {
        // The Base64 alphabet has no colon, so a string made by SecretKeys.toString splits into
        // exactly two parts.
        String[] parts = keysStr.split(":");
        if (parts.length != 2) {
            throw new InvalidKeyException("Cannot parse the keys");
        }
        try {
            return new SecretKeys(new SecretKeySpec(decode(parts[0]), "AES"),
                    new SecretKeySpec(decode(parts[1]), HMAC));
        } catch (IllegalArgumentException e) {
            // Base64.decode signals bad input with IllegalArgumentException; it is rethrown here
            // as InvalidKeyException, the type this method declares.
            throw new InvalidKeyException("Cannot parse the keys", e);
        }
    }

    public static CipherTextIvMac encrypt(String plaintext, SecretKeys keys)
            throws UnsupportedEncodingException, GeneralSecurityException {
        byte[] iv = new byte[IV_LENGTH];
        // A fresh random IV on every call makes the same plaintext encrypt to different bytes each
        // time.
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(CIPHER);
        cipher.init(Cipher.ENCRYPT_MODE, keys.confidentialityKey, new IvParameterSpec(iv));
        // PKCS5 padding rounds up to whole 16-byte blocks, so 5 bytes of UTF-8 give 16 bytes and
        // 16 bytes give 32.
        byte[] cipherText = cipher.doFinal(plaintext.getBytes("UTF-8"));
        return new CipherTextIvMac(cipherText, iv, mac(iv, cipherText, keys.integrityKey));
    }

    /**
     * Refuses a text whose MAC does not match, before decrypting anything.
     */
    public static String decryptString(CipherTextIvMac civ, SecretKeys keys)
            throws UnsupportedEncodingException, GeneralSecurityException {
        // MessageDigest.isEqual does not stop at the first differing byte. The MAC is checked
        // before any decryption happens.
        if (!MessageDigest.isEqual(mac(civ.iv, civ.cipherText, keys.integrityKey), civ.mac)) {
            throw new GeneralSecurityException("MAC does not match: the text was changed or the key is wrong");
        }
        Cipher cipher = Cipher.getInstance(CIPHER);
        cipher.init(Cipher.DECRYPT_MODE, keys.confidentialityKey, new IvParameterSpec(civ.iv));
        // doFinal also checks the padding and throws a GeneralSecurityException subclass if it is
        // malformed.
        return new String(cipher.doFinal(civ.cipherText), "UTF-8");
    }

    private static byte[] mac(byte[] iv, byte[] cipherText, SecretKey integrityKey) throws GeneralSecurityException {
        Mac mac = Mac.getInstance(HMAC);
        mac.init(integrityKey);
        // The IV goes in before the cipher text; encrypt and decryptString both rely on this
        // order.
        mac.update(iv);
        return mac.doFinal(cipherText);
    }

    private static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    private static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }

    public static class SecretKeys {
        private final SecretKey confidentialityKey;
        private final SecretKey integrityKey;

        SecretKeys(SecretKey confidentialityKey, SecretKey integrityKey) {
            this.confidentialityKey = confidentialityKey;
            this.integrityKey = integrityKey;
        }

        /**
         * "encryption key:integrity key", each in Base64.
         */
        @Override
        public String toString() {
            // getEncoded gives the raw key bytes, and keys(String) turns them back into keys.
            return encode(confidentialityKey.getEncoded()) + ":" + encode(integrityKey.getEncoded());
        }
    }

    public static class CipherTextIvMac {
        private final byte[] cipherText;
        private final byte[] iv;
        private final byte[] mac;

        CipherTextIvMac(byte[] cipherText, byte[] iv, byte[] mac) {
            this.cipherText = cipherText;
            this.iv = iv;
            this.mac = mac;
        }

        /**
         * Parses the string toString() gave; anything else throws IllegalArgumentException.
         */
        public CipherTextIvMac(String text) {
            // The text order is iv, mac, cipherText. The package-private constructor takes
            // cipherText, iv, mac.
            String[] parts = text.split(":");
            if (parts.length != 3) {
                throw new IllegalArgumentException("Cannot parse iv:mac:cipherText");
            }
            // An invalid Base64 part throws IllegalArgumentException from Base64.decode.
            iv = decode(parts[0]);
            mac = decode(parts[1]);
            cipherText = decode(parts[2]);
        }

        /**
         * "iv:mac:cipherText", each in Base64.
         */
        @Override
        public String toString() {
            // Example: a 16-byte IV becomes 24 Base64 characters and a 32-byte MAC becomes 44.
            return encode(iv) + ":" + encode(mac) + ":" + encode(cipherText);
        }
    }
}
