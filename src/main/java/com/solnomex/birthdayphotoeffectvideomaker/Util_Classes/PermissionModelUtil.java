package com.solnomex.birthdayphotoeffectvideomaker.Util_Classes;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

public class PermissionModelUtil {
    private final Context context;

    public PermissionModelUtil(Context context) {
        this.context = context;
    }

    /** True while the platform asks for permissions at run time and storage is not granted yet. */
    public boolean needPermissionCheck() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED;
    }
}
