package com.galsalix.common.util.PermissionUtil;

/**
 * 定义权限申请结果回调接口
 */
public interface PermissionListener {
    /**
     * 所申请的权限都已经通过
     */
    void onPermissionGranted();

    /**
     * 所申请的权限中至少一个已被拒绝
     */
    void onPermissionDenied();
}
