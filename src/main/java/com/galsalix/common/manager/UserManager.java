/*
 * Lazily created singleton that keeps the logged-in user in memory and mirrors it as Gson JSON in
 * a private SharedPreferences file. init must run first, because it both opens the preferences and
 * loads the saved user. getLoginResult and getUserInfo return the same field.
 */
package com.galsalix.common.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.galsalix.common.bean.UserInfo;
import com.google.gson.Gson;

/**
 * 登录用户管理：用户信息以JSON保存在SharedPreferences，重启后仍在
 */
public class UserManager {

    private static final String PREF_NAME = "user_manager";
    private static final String KEY_USER = "user_info";

    private static UserManager instance;
    private SharedPreferences preferences;
    private UserInfo userInfo;

    private UserManager() {
    }

    /**
     * synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    /**
     * Application启动时调用，读取已保存的用户
     */
    public void init(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String json = preferences.getString(KEY_USER, null);
        // A missing key gives null, which means no user is logged in.
        userInfo = json == null ? null : new Gson().fromJson(json, UserInfo.class);
    }

    /**
     * 保存登录用户，传null即退出登录
     */
    public void saveLoginResult(UserInfo info) {
        userInfo = info;
        // Before init, preferences is null, so the user is kept in memory only and is lost when
        // the process ends.
        if (preferences != null) {
            if (info == null) {
                // apply writes asynchronously. Readers already see the new value through the
                // in-memory field.
                preferences.edit().remove(KEY_USER).apply();
            } else {
                preferences.edit().putString(KEY_USER, new Gson().toJson(info)).apply();
            }
        }
    }

    public UserInfo getLoginResult() {
        return userInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
