/*
 * Builds the SDK's standard dialogs. The loading spinners are created but not shown. The notice
 * with a retry button cannot be cancelled. The exit prompt's confirm button finishes every
 * Activity recorded in ActivityManagerUtils.
 */
package com.norbenix.sdk.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.norbenix.sdk.bean.ExitBean;

public class DialogUtils {
    // 只创建, 由调用者显示
    public static Dialog showLoading(Activity activity) {
        return createLoading(activity, "加载中...");
    }

    public static Dialog showInitLoading(Activity activity) {
        return createLoading(activity, "正在初始化...");
    }

    /**
     * Not cancelable, so a loading dialog stays until the caller dismisses it.
     */
    private static Dialog createLoading(Activity activity, String msg) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(msg);
        dialog.setCancelable(false);
        return dialog;
    }

    public static Dialog showNotNet(Activity activity) {
        return showCommNotice(activity, "网络异常", "网络未连接,请检查网络后重试");
    }

    public static Dialog showCommNotice(Activity activity, String title, String msg) {
        // Shown at once, unlike the loading dialogs. The button has no listener, so pressing it
        // only dismisses the dialog; no retry happens here.
        return new AlertDialog.Builder(activity).setTitle(title).setMessage(msg)
                .setCancelable(false).setPositiveButton("重试", null).show();
    }

    public static Dialog showExit(Activity activity, ExitBean.DataBean data) {
        // Cancelable by default, and the negative button only closes it; only the positive button
        // finishes the recorded Activities. data must not be null.
        return new AlertDialog.Builder(activity).setTitle(data.getTitle()).setMessage(data.getContent())
                .setPositiveButton("退出游戏", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityManagerUtils.getAppManager().finishAllActivity();
                    }
                }).setNegativeButton("继续游戏", null).show();
    }
}
