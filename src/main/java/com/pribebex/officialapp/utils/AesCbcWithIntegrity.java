/*
 * Encrypts and decrypts strings with AES in CBC mode and authenticates the result with HMAC-SHA256
 * under a separate key. generateKey makes a random 16-byte AES key and a 32-byte HMAC key, and
 * keyString and keys turn the pair into text and back. encrypt draws a fresh IV on each call,
 * encrypts the UTF-8 bytes and computes a MAC over the IV followed by the cipher text.
 * decryptString recomputes that MAC and compares it before it decrypts.
 */
package com.pribebex.officialapp.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128-CBC (PKCS5 padding) encryption with an HMAC-SHA256 over IV and cipher text; the MAC is
 * checked before anything is decrypted.
 */
public class AesCbcWithIntegrity {

    private static final String CIPHER_TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final String CIPHER = "AES";
    private static final String HMAC_ALGORITHM = "HmacSHA256";
    private static final int AES_KEY_LENGTH_BITS = 128;
    private static final int HMAC_KEY_LENGTH_BITS = 256;
    private static final int IV_LENGTH_BYTES = 16;
    private static final int BASE64_FLAGS = Base64.NO_WRAP;
    private static final String UTF_8 = "UTF-8";

    /**
     * One shared source of randomness for keys and IVs.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    private AesCbcWithIntegrity() {
    }

    public static SecretKeys generateKey() {
        // 128 / 8 = 16 bytes for the AES key. The HMAC key below is 256 / 8 = 32 bytes.
        byte[] confidentiality = new byte[AES_KEY_LENGTH_BITS / 8];
        byte[] integrity = new byte[HMAC_KEY_LENGTH_BITS / 8];
        RANDOM.nextBytes(confidentiality);
        RANDOM.nextBytes(integrity);
        return new SecretKeys(new SecretKeySpec(confidentiality, CIPHER), new SecretKeySpec(integrity, HMAC_ALGORITHM));
    }

    /**
     * The keys as "base64(aesKey):base64(hmacKey)", the form keys(String) reads back.
     */
    public static String keyString(SecretKeys keys) {
        return keys.toString();
    }

    public static SecretKeys keys(String keysStr) {
        // Base64 never produces a colon, so the split is unambiguous. Text with no colon gives
        // only one part, and reading parts[1] then throws ArrayIndexOutOfBoundsException.
        String[] parts = keysStr.split(":");
        return new SecretKeys(new SecretKeySpec(Base64.decode(parts[0], BASE64_FLAGS), CIPHER),
                new SecretKeySpec(Base64.decode(parts[1], BASE64_FLAGS), HMAC_ALGORITHM));
    }

    public static CipherTextIvMac encrypt(String plaintext, SecretKeys secretKeys)
            throws UnsupportedEncodingException, GeneralSecurityException {
        // A new IV on every call, so the same text encrypted twice gives different cipher text.
        byte[] iv = new byte[IV_LENGTH_BYTES];
        RANDOM.nextBytes(iv);
        Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, secretKeys.confidentialityKey, new IvParameterSpec(iv));
        // PKCS5 pads up to whole 16-byte blocks. For example, 5 bytes of text become 16 bytes of
        // cipher text, and exactly 16 bytes become 32.
        byte[] cipherText = cipher.doFinal(plaintext.getBytes(UTF_8));
        // The MAC covers the IV as well, so a changed IV also fails the check in decryptString.
        byte[] mac = generateMac(CipherTextIvMac.ivCipherConcat(iv, cipherText), secretKeys.integrityKey);
        return new CipherTextIvMac(cipherText, iv, mac);
    }

    public static String decryptString(CipherTextIvMac civ, SecretKeys secretKeys)
            throws UnsupportedEncodingException, GeneralSecurityException {
        byte[] computedMac = generateMac(CipherTextIvMac.ivCipherConcat(civ.iv, civ.cipherText), secretKeys.integrityKey);
        // MessageDigest.isEqual returns false on any differing byte or length.
        if (!MessageDigest.isEqual(computedMac, civ.mac)) {
            // A wrong key or altered data stops here, before the cipher runs, so the caller never
            // gets a padding error or garbled text.
            throw new GeneralSecurityException("MAC does not match: the data or the key is wrong");
        }
        Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, secretKeys.confidentialityKey, new IvParameterSpec(civ.iv));
        return new String(cipher.doFinal(civ.cipherText), UTF_8);
    }

    private static byte[] generateMac(byte[] data, SecretKey integrityKey) throws GeneralSecurityException {
        // A new Mac is made on each call, so no Mac object is shared between calls.
        Mac mac = Mac.getInstance(HMAC_ALGORITHM);
        mac.init(integrityKey);
        return mac.doFinal(data);
    }

    /**
     * The AES key and the HMAC key.
     */
    public static class SecretKeys {
        private final SecretKey confidentialityKey;
        private final SecretKey integrityKey;

        private SecretKeys(SecretKey confidentialityKey, SecretKey integrityKey) {
            this.confidentialityKey = confidentialityKey;
            this.integrityKey = integrityKey;
        }

        @Override
        public String toString() {
            // getEncoded gives the raw key bytes, which keys(String) decodes back into the same
            // two keys.
            return Base64.encodeToString(confidentialityKey.getEncoded(), BASE64_FLAGS) + ":"
                    + Base64.encodeToString(integrityKey.getEncoded(), BASE64_FLAGS);
        }
    }

    /**
     * Cipher text with its IV and MAC; its string form is "base64(iv):base64(mac):base64(cipherText)".
     */
    public static class CipherTextIvMac {
        private final byte[] cipherText;
        private final byte[] iv;
        private final byte[] mac;

        private CipherTextIvMac(byte[] cipherText, byte[] iv, byte[] mac) {
            this.cipherText = cipherText;
            this.iv = iv;
            this.mac = mac;
        }

        /**
         * Parses the string form.
         */
        public CipherTextIvMac(String base64IvMacCipherText) {
            // The parts are in the order iv, mac, cipherText, which is not the order of the
            // private constructor's arguments.
            String[] parts = base64IvMacCipherText.split(":");
            iv = Base64.decode(parts[0], BASE64_FLAGS);
            mac = Base64.decode(parts[1], BASE64_FLAGS);
            cipherText = Base64.decode(parts[2], BASE64_FLAGS);
        }

        /**
         * The IV comes first so that encrypt and decryptString MAC the same bytes. For example, a
         * 16-byte IV and 32 bytes of cipher text give 48 bytes.
         */
        static byte[] ivCipherConcat(byte[] iv, byte[] cipherText) {
            byte[] combined = new byte[iv.length + cipherText.length];
            System.arraycopy(iv, 0, combined, 0, iv.length);
            System.arraycopy(cipherText, 0, combined, iv.length, cipherText.length);
            return combined;
        }

        @Override
        public String toString() {
            // The same order iv:mac:cipherText that the parsing constructor expects.
            return Base64.encodeToString(iv, BASE64_FLAGS) + ":"
                    + Base64.encodeToString(mac, BASE64_FLAGS) + ":"
                    + Base64.encodeToString(cipherText, BASE64_FLAGS);
        }
    }
}
