/*
 * Computes MD5 digests as 32-character lowercase hex strings, plus a nested form that hashes the
 * concatenated hex hashes of several strings.
 */
package com.pelledor.mvpframe.util;

import java.security.MessageDigest;

/**
 * MD5 hashing
 */
public class MD5Utils {

    /**
     * MD5 hash as lowercase hex
     *
     * @param NEED_MD5_Stiring
     * @return
     */
    public static String MD5(String NEED_MD5_Stiring) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            char[] charArray = NEED_MD5_Stiring.toCharArray();
            byte[] byteArray = new byte[charArray.length];

            for (int i = 0; i < charArray.length; i++) {
                // Each char keeps only its low 8 bits, so the digest covers exactly one byte per
                // char.
                byteArray[i] = (byte) charArray[i];
            }
            byte[] md5Bytes = md.digest(byteArray);
            StringBuffer hexValue = new StringBuffer();
            for (int i = 0; i < md5Bytes.length; i++) {
                // Masking maps a negative byte into 0..255; for example -1 becomes 255 and prints
                // as ff rather than a sign-extended value.
                int val = ((int) md5Bytes[i]) & 0xff;
                // Pads values below 16 so every byte gives two hex digits, e.g. 10 becomes 0a,
                // keeping the result at 32 characters.
                if (val < 16) {
                    hexValue.append("0");
                }
                hexValue.append(Integer.toHexString(val));
            }
            return hexValue.toString();
        } catch (Exception e) {
            System.out.println(e.toString());
            e.printStackTrace();
            // Any failure gives the caller an empty string instead of an exception.
            return "";
        }
    }

    /**
     * MD5 of the concatenated MD5 hashes of all parameters
     */
    public static String MD5_Params(String... params) {
        String result = "";
        for (String param : params) {
            result += MD5(param);
        }
        result = MD5(result);
        return result;
    }

}
