/*
 * Turns the text stored by setResource into lowercase pinyin. Every caller of getInstance shares
 * one instance and its resource field, so a setResource call from one place changes what
 * getSpelling returns for all of them. Null text yields an empty string.
 */
package com.pelledor.mvpframe.util;

import com.github.promeg.pinyinhelper.Pinyin;

/**
 * 汉字转拼音：setResource 设置文字，getSpelling 取其小写全拼（非汉字原样保留）
 */
public class CharacterParser {

    private static CharacterParser instance = new CharacterParser();
    private String resource;

    public static CharacterParser getInstance() {
        return instance;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public String getSpelling() {
        if (resource == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (char c : resource.toCharArray()) {
            sb.append(Pinyin.isChinese(c) ? Pinyin.toPinyin(c).toLowerCase() : String.valueOf(c));
        }
        return sb.toString();
    }
}
