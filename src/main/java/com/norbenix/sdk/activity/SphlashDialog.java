/*
 * Builds a non-cancelable notice dialog showing data.getNotice(), with one button. The builder's
 * null listener still makes that button dismiss the dialog, so the button is the only way to close
 * it. showDia shows the dialog and returns it to the caller.
 */
package com.norbenix.sdk.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import com.norbenix.sdk.bean.InitBean;

/**
 * 版号公告
 */
public class SphlashDialog {
    private final AlertDialog dialog;

    private SphlashDialog(Activity activity, InitBean.DataBean data) {
        dialog = new AlertDialog.Builder(activity).setTitle("公告").setMessage(data.getNotice())
                .setCancelable(false).setPositiveButton("我知道了", null).create();
    }

    public static SphlashDialog getIntence(Activity activity, InitBean.DataBean data) {
        return new SphlashDialog(activity, data);
    }

    public Dialog showDia() {
        dialog.show();
        return dialog;
    }
}
