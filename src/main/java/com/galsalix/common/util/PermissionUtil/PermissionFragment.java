/*
 * Headless Fragment that checks the given permissions, requests only the ones not yet granted with
 * code 42, and reports the outcome to its listener. It must be attached before requestPermissions,
 * since requireContext throws otherwise. The listener must be set first, or the result is dropped.
 */
package com.galsalix.common.util.PermissionUtil;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 无界面Fragment，代PermissionUtil申请权限并接收结果
 */
public class PermissionFragment extends Fragment {

    private static final int REQUEST_CODE = 42;
    private PermissionListener listener;

    public void setListener(PermissionListener listener) {
        this.listener = listener;
    }

    /**
     * 已全部授予时直接回调，否则只申请未授予的权限
     */
    public void requestPermissions(String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        // When nothing is missing, no system request is made and the listener is called
        // synchronously.
        if (denied.isEmpty()) {
            if (listener != null) {
                listener.onPermissionGranted();
            }
        } else {
            // Calls the framework two-argument overload, not the one-argument method above.
            requestPermissions(denied.toArray(new String[0]), REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Ignores results for other request codes, such as requests made elsewhere by the host.
        if (requestCode != REQUEST_CODE || listener == null) {
            return;
        }
        // An empty result array, as for a cancelled request, counts as denied. A single denial
        // also makes the whole request denied.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (!granted) {
            listener.onPermissionDenied();
            return;
        }
        listener.onPermissionGranted();
    }
}
