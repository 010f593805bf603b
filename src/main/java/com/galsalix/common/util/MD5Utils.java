/*
 * Produces MD5 hex digests of UTF-8 text, singly or combined over several parameters.
 */
package com.galsalix.common.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * MD5加密，接口校验码vcode由此生成
 */
public class MD5Utils {

    /**
     * 32位小写MD5，null按空串处理
     */
    public static String MD5(String str) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] md5Bytes = md.digest((str == null ? "" : str).getBytes(StandardCharsets.UTF_8));
            StringBuilder hexValue = new StringBuilder();
            for (byte b : md5Bytes) {
                int val = b & 0xff;
                // Pads single-digit bytes, so 0x0a becomes "0a" and the result is always 32
                // characters.
                if (val < 16) {
                    hexValue.append("0");
                }
                hexValue.append(Integer.toHexString(val));
            }
            return hexValue.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure yields an empty string instead of throwing.
            return "";
        }
    }

    /**
     * 各参数分别MD5后拼接，再整体MD5：MD5(MD5(p1)+MD5(p2)+...)
     */
    public static String MD5_Params(String... params) {
        StringBuilder result = new StringBuilder();
        // For example, ("a", "b") hashes the 64-character concatenation of both digests. No
        // parameters at all give the MD5 of an empty string.
        for (String param : params) {
            result.append(MD5(param));
        }
        return MD5(result.toString());
    }
}
