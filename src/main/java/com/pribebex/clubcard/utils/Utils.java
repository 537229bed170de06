/*
 * Computes an MD5 signature over a sorted parameter map plus a secret.
 */
package com.pribebex.clubcard.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

public class Utils {

    /**
     * MD5 of "k1=v1&k2=v2...&key=secret" with the keys sorted, as lower-case hex.
     */
    public static String getSign(Map<String, Object> params, String secret) {
        StringBuilder sb = new StringBuilder();
        // TreeMap orders the keys, so the same params always give the same text. For example,
        // {b=2, a=1} with secret s becomes a=1&b=2&key=s.
        for (Map.Entry<String, Object> entry : new TreeMap<>(params).entrySet()) {
            // append(Object) writes a null value as the text null.
            sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        sb.append("key=").append(secret);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0..255, so %02x gives exactly two digits.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
