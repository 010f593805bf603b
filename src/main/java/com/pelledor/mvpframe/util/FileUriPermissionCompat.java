/*
 * Grants read and write access on uri in two ways: through flags on the intent, and directly to
 * each package whose activity answers the intent by default. Whichever app the user picks can then
 * open it.
 */
package com.pelledor.mvpframe.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

/**
 * 文件uri授权：intent带上读写授权，并把uri授权给每个能处理该intent的应用
 */
public class FileUriPermissionCompat {

    public static void grantUriPermission(Context context, Intent intent, Uri uri) {
        int flags = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
        intent.addFlags(flags);
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)) {
            context.grantUriPermission(info.activityInfo.packageName, uri, flags);
        }
    }
}
