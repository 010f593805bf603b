package com.pelledor.mvpframe.net;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Cookie 存储
 */
public interface CookieStore {

    /**
     * 保存 url 对应所有 cookie
     */
    void add(HttpUrl uri, List<Cookie> cookie);

    /**
     * 根据 url 获取对应所有 cookie
     */
    List<Cookie> get(HttpUrl uri);

    /**
     * 获取所有 cookie
     */
    List<Cookie> getCookies();

    /**
     * 移除 url 对应 cookie
     */
    boolean remove(HttpUrl uri, Cookie cookie);

    /**
     * 移除所有 cookie
     */
    boolean removeAll();
}
