/*
 * Shows a non-cancelable update dialog whose button opens upUrl with ACTION_VIEW in whatever app
 * handles it, while the dialog itself stays on screen. Back press and the button both leave it
 * open.
 */
package com.norbenix.sdk.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * 强制更新: 不能关闭, 按钮打开下载地址
 */
public class UpdataAPKDialog {
    private final Activity activity;
    private final String upUrl;
    private final AlertDialog dialog;

    private UpdataAPKDialog(Activity activity, String upUrl, String upContent) {
        this.activity = activity;
        this.upUrl = upUrl;
        dialog = new AlertDialog.Builder(activity).setTitle("发现新版本").setMessage(upContent)
                .setCancelable(false).setPositiveButton("立即更新", null).create();
    }

    public static UpdataAPKDialog getIntence(Activity activity, String upUrl, String upContent) {
        return new UpdataAPKDialog(activity, upUrl, upContent);
    }

    public void showDia() {
        // The button's listener can only be replaced after show(), because AlertDialog buttons do
        // not exist before that. The replacement never dismisses, unlike the default behaviour of
        // the null listener given to the builder.
        dialog.show();
        // 点击后不关闭弹框
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click starts a new viewer, and returning to this Activity shows the same
                // dialog again.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(upUrl)));
            }
        });
    }
}
