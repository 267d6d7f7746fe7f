/*
 * Hashes a string with MD5 and returns it as hex text.
 */
package com.garlador.common.Util;

import java.security.MessageDigest;

public class MD5Util {

    /**
     * MD5 of the UTF-8 bytes as 32 lowercase hex digits; the log signers upper-case it themselves.
     * A null input gives "".
     */
    public static String MD5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("utf-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // OR-ing with 0x100 forces three hex digits so the leading zero survives the
                // substring: byte 0x0a gives "10a", then "0a"; byte -1 masks to 255, giving "1ff",
                // then "ff".
                hex.append(Integer.toHexString((b & 0xff) | 0x100).substring(1));
            }
            return hex.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
