/*
 * Bridge object a WebView exposes to page script. Script calls the annotated methods, and those
 * that touch the UI pack their arguments into a Message posted to this Handler, whose
 * handleMessage runs on the main thread. getDeviceId and getToken instead answer directly on the
 * calling thread. A phone call takes two steps: callNumber stores the number, and the dial happens
 * only after the CALL_PHONE permission request succeeds.
 */
package com.norbenix.sdk.jsbridge;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.norbenix.sdk.activity.WebViewEmptyDialog;
import com.norbenix.sdk.utils.BeanUtils;
import com.norbenix.sdk.utils.CommUtils;
import com.norbenix.sdk.utils.ToastUtils;
import com.norbenix.sdk.xpermission.MyOnPermissionCallback;
import com.norbenix.sdk.xpermission.XXPermissions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BaseJsBridge extends Handler {
    /**
     * Message codes that handleMessage switches on; it has no case for APP_EXIT_WEB, so a message
     * with that code is ignored here.
     */
    private static final int APP_SHOW_TOAST = 2;
    private static final int APP_COPY_TEXT = 3;
    private static final int APP_CALL_NUMBER = 10;
    public static final int APP_EXIT_WEB = 11;
    private  static  final int APP_UP_DATA_VERSION=17;
    private static  final  int OPEN_EMPTY_WEBVIEW=19;
    private Activity activity;
    /**
     * Outcome of the CALL_PHONE request: only a grant dials. A refusal shows a toast, and the
     * startPermissionActivity path also opens the permission screen.
     */
    private MyOnPermissionCallback onPermissionCallback= new MyOnPermissionCallback() {
        @Override
        protected void startPermissionActivity() {
            ToastUtils.showText("只有授予权限才能拨打电话哦");
            XXPermissions.startPermissionActivity(activity);
        }

        @Override
        protected void onSuccessCallback() {
            callPhone();
        }

        @Override
        protected void onNoCallback() {
            ToastUtils.showText("只有授予权限才能拨打电话哦");
        }
    };

    public BaseJsBridge(Activity activity) {
        // Bound to the main looper so posted work runs on the UI thread whichever thread the
        // script call arrives on.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @JavascriptInterface
    public String getDeviceId() {
        return CommUtils.getDeviceId(activity);
    }
    @JavascriptInterface
    public String getToken() {
        return  BeanUtils.getInstance().getUserInforBean().getUser_token();
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case APP_SHOW_TOAST:
                ToastUtils.showText(msg.obj.toString());
                break;
            case APP_COPY_TEXT:
                CommUtils.copytText(activity, msg.obj.toString());
                break;
            case APP_CALL_NUMBER:
                XXPermissions.with(activity)
                        .permission(Manifest.permission.CALL_PHONE)
                        .request(onPermissionCallback);
                break;
            case OPEN_EMPTY_WEBVIEW:{
                Map<String,Object> maps= (Map<String, Object>) msg.obj;
                String title=String.valueOf(maps.get("title"));
                String loadUrl=String.valueOf(maps.get("url"));
                // Reads back the keys openEmptyWebView put in; isClose was boxed as a Boolean and
                // is unboxed here.
                boolean isClose= (boolean) maps.get("isClose");
                Log.e("OPEN_EMPTY_WEBVIEW","OPEN_EMPTY_WEBVIEW: ");
                WebViewEmptyDialog.getIntence(activity,title,loadUrl,isClose).showDia();
            }
                break;
            case APP_UP_DATA_VERSION:
                break;
        }
    }

    /**
     * Drops queued messages so nothing runs against the Activity after its owner is finished with
     * the bridge.
     */
    public void destory() {
        removeCallbacksAndMessages(null);
    }

    /**
     * Written by callNumber and read later by callPhone; if callNumber("123") and then
     * callNumber("456") run before the grant, 456 is dialed.
     */
    String phoneNum = "";

    private void callPhone() {
        // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
        // the user.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
        activity.startActivity(intent);
    }

    @JavascriptInterface
    public void showToast(String msg) {
        Message.obtain(this, APP_SHOW_TOAST, msg).sendToTarget();
    }

    @JavascriptInterface
    public void bindWx() {

    }

    @JavascriptInterface
    public void copyText(String msg) {
        Message.obtain(this, APP_COPY_TEXT, msg).sendToTarget();
    }

    @JavascriptInterface
    public void callNumber(String num) {
        // Stored before posting, since the permission result calls callPhone with no arguments.
        phoneNum = num;
        Message.obtain(this, APP_CALL_NUMBER).sendToTarget();
    }

    @JavascriptInterface
    public void callUpdataVersion(String num,String version,String updataText) {
        Log.e("callUpdataVersion","callUpdataVersion: ");
        ArrayList<String> strings=new ArrayList<>();
        strings.add(num);
        strings.add(version);
        strings.add(updataText);
        Message.obtain(this, APP_UP_DATA_VERSION,strings).sendToTarget();
    }

    @JavascriptInterface
    public void openEmptyWebView(String title, String url, boolean isClose) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("title", title);
        maps.put("url", url);
        maps.put("isClose", isClose);
        Message.obtain(this, OPEN_EMPTY_WEBVIEW, maps).sendToTarget();
    }

    @JavascriptInterface
    public void shareWx(String type, String title, String desc, String url) {

    }


}
