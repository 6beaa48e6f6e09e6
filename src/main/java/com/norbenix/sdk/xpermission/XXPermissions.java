/*
 * Collects permissions through a fluent builder, skips those already granted and requests the rest
 * through a headless fragment. request() reports success at once when nothing is missing.
 * Otherwise PermissionFragment asks the system in onCreate, re-checks the real grant state when
 * the result arrives, removes itself, and reports success, a permanent denial or a plain denial.
 */
package com.norbenix.sdk.xpermission;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 权限请求: 已经授予的直接回调成功, 否则向系统请求, 结果通过一个不显示的 Fragment 收到
 */
public class XXPermissions {
    private static final String TAG = "XXPermissions";
    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String... permissions) {
        return permission(Arrays.asList(permissions));
    }

    public XXPermissions permission(List<String> permissions) {
        // Calls accumulate, and duplicates are kept and checked again.
        this.permissions.addAll(permissions);
        return this;
    }

    public void request(MyOnPermissionCallback callback) {
        List<String> denied = getDenied(activity, permissions);
        if (denied.isEmpty()) {
            callback.onSuccessCallback();
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = denied;
        fragment.callback = callback;
        // The fragment has no view and is added under TAG. commitAllowingStateLoss lets the add go
        // through even after the activity has saved its state.
        activity.getFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    private static List<String> getDenied(Activity activity, List<String> permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            // MANAGE_EXTERNAL_STORAGE has no runtime grant, so it is tested with
            // Environment.isExternalStorageManager instead of checkSelfPermission.
            boolean granted = Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission)
                    ? Environment.isExternalStorageManager()
                    : activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
            if (!granted) {
                denied.add(permission);
            }
        }
        return denied;
    }

    // 打开应用的设置页面
    public static void startPermissionActivity(Activity activity) {
        // Opens the system details page for this package, where the user can grant what was
        // permanently denied.
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null)));
    }

    public static class PermissionFragment extends Fragment {
        private List<String> permissions;
        private MyOnPermissionCallback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Runs once the add transaction executes, so the system dialog follows shortly after
            // request().
            requestPermissions(permissions.toArray(new String[0]), 1024);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // The result arrays are ignored and the grant state is read again, which also covers
            // MANAGE_EXTERNAL_STORAGE.
            List<String> denied = getDenied(getActivity(), this.permissions);
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (denied.isEmpty()) {
                callback.onSuccessCallback();
                return;
            }
            // One permanently denied permission is enough to choose startPermissionActivity over
            // onNoCallback, even if the others were only denied once.
            for (String permission : denied) {
                // 拒绝且不再询问
                if (!shouldShowRequestPermissionRationale(permission)) {
                    callback.startPermissionActivity();
                    return;
                }
            }
            callback.onNoCallback();
        }
    }
}
