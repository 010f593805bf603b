/*
 * Builds an initials string: each Chinese character becomes the lowercase first letter of its
 * pinyin, any other character is copied, and null gives an empty string.
 */
package com.pelledor.mvpframe.util;

import com.github.promeg.pinyinhelper.Pinyin;

/**
 * 取汉字的拼音首字母，如 "北京" 得 "bj"；非汉字原样保留
 */
public class FirstLetterUtil {

    public static String getFirstLetter(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (Pinyin.isChinese(c)) {
                sb.append(Character.toLowerCase(Pinyin.toPinyin(c).charAt(0)));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
