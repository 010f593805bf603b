// 替身：高德搜索 SDK 的 AMapException。有的调用者在检索构造处捕获它，有的不捕获（两个 SDK 版本的写法），
// 所以替身让它继承 RuntimeException，两种写法都能编译。
package com.amap.api.services.core;

public class AMapException extends RuntimeException {
    public static final int CODE_AMAP_SUCCESS = 1000;

    private final int errorCode;

    /** 成功（1000） */
    public AMapException() {
        this(CODE_AMAP_SUCCESS, "success");
    }

    public AMapException(int errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
