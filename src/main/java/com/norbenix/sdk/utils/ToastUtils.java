/*
 * Shows a short toast on the activity held by BeanUtils; because it uses Toast, it must be called
 * from the main thread.
 */
package com.norbenix.sdk.utils;

import android.widget.Toast;

public class ToastUtils {
    public static void showText(String text) {
        Toast.makeText(BeanUtils.getInstance().getActivity(), text, Toast.LENGTH_SHORT).show();
    }
}
