/*
 * Computes a keyed HMAC-SHA1 signature over a string and renders it as hex text.
 */
package com.garlador.common.Util;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class SHA1Util {
    private static final String HMAC_SHA1 = "HmacSHA1";

    /**
     * HMAC-SHA1 of data under key (both UTF-8), as 40 lowercase hex digits. An empty or null key
     * throws, and every caller catches it.
     */
    public static String HmacSHA1Encrypt(String data, String key) throws Exception {
        Mac mac = Mac.getInstance(HMAC_SHA1);
        // A new Mac is obtained and keyed on every call, so calls share no state.
        mac.init(new SecretKeySpec(key.getBytes("utf-8"), HMAC_SHA1));
        byte[] digest = mac.doFinal(data.getBytes("utf-8"));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            // Same three-digit trick as MD5Util: 0x05 gives "105", kept as "05", so every byte
            // adds exactly two characters and 20 bytes make 40.
            hex.append(Integer.toHexString((b & 0xff) | 0x100).substring(1));
        }
        return hex.toString();
    }
}
