/*
 * Sends runtime permission requests through a PermissionFragment attached to the given activity.
 * The constructor finds that fragment under a fixed tag, or adds one and runs the transaction at
 * once. requestPermissions then passes the listener and the permission array to that fragment.
 */
package com.galsalix.common.util.PermissionUtil;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public class PermissionUtil {
    /**
     * Also serves as the fragment tag, so every PermissionUtil built on the same activity reuses
     * one fragment instead of stacking new ones.
     */
    private static final String TAG = "PermissionUtil";
    private PermissionFragment fragment;

    /**
     * 表面上使用PermissionUtil，实际上是使用PermissionFragment
     */
    public PermissionUtil(FragmentActivity activity) {
        fragment = getRxPermissionsFragment(activity);

    }

    /**
     * Finds the fragment by tag, or creates and adds it; either way a non-null fragment comes
     * back.
     */
    private PermissionFragment getRxPermissionsFragment(FragmentActivity activity) {
        /**
         * 获得 FragmentManager 之后，查找已添加的 Fragment（PermissionFragment）
         * 如为空，则创建一个 Fragment（PermissionFragment）添加到 Activity 的 FragmentManager 中
         */
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        PermissionFragment fragment = (PermissionFragment) fragmentManager.findFragmentByTag(PermissionUtil.TAG);
        if (fragment == null) {
            fragment = new PermissionFragment();
            fragmentManager = activity.getSupportFragmentManager();
            // The fragment is added without a container view, so it has no layout and only hosts
            // the permission request.
            fragmentManager.beginTransaction().add(fragment, PermissionUtil.TAG).commit();
            //避免重复添加并且立即执行
            fragmentManager.executePendingTransactions();
        }
        return fragment;
    }

    public void requestPermissions(final String[] permissions, final PermissionListener listener) {
        // The listener is set before the request so the result reaches this caller; because the
        // fragment is shared, each call replaces the previous listener.
        fragment.setListener(listener);
        fragment.requestPermissions(permissions);
    }
}
