package com.pelledor.mvpframe.manager;

import com.pelledor.mvpframe.BuildConfig;

/**
 * 应用常量：接口地址、目录、SOURCE、page_size 等见 com.mirevio.reslibrary.Constant
 */
public class Constant extends com.mirevio.reslibrary.Constant {

    /**
     * 正式版本不输出调试日志
     */
    public static boolean isProduction = !BuildConfig.DEBUG;
}
