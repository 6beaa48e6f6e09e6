// Stand-in for the S602 SDK (a sign-in and billing service, not rebuilt here). It shows no UI:
// init answers 4, login answers 0 with a fresh token, logout answers 16, exit offers no exit box,
// there is no channel info, and pay answers unpaid unless a test's own call to setPaid says paid.
package com.ma.s602.sdk;

import android.app.Activity;
import android.content.Intent;

import com.ma.s602.sdk.common.S6PayInfo;
import com.ma.s602.sdk.common.S6Result;
import com.ma.s602.sdk.common.S6RoleInfo;
import com.ma.s602.sdk.connector.IExitCallback;
import com.ma.s602.sdk.connector.IInitCallback;
import com.ma.s602.sdk.connector.IUserListener;
import com.ma.s602.sdk.entiy.PayResult;
import com.ma.s602.sdk.entiy.S6ChannelInfo;
import com.ma.s602.sdk.entiy.S6User;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class SDK602 {
    private static final SDK602 instance = new SDK602();
    /** What the game asked of the SDK, in order. */
    public final List<String> calls = new CopyOnWriteArrayList<>();
    private IUserListener userListener;
    private boolean paid = false;

    public static SDK602 getInstance() {
        return instance;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void onCreate(Activity activity, boolean isLandscape, IInitCallback callback) {
        calls.add("onCreate");
        callback.onFinished(new S6Result(4, "init"));
    }

    public void setUserListener(Activity activity, IUserListener userListener) {
        this.userListener = userListener;
    }

    public S6ChannelInfo getChannelInfo(Activity activity) {
        return null;
    }

    public void login(Activity activity) {
        calls.add("login");
        userListener.onLogin(0, new S6User(UUID.randomUUID().toString()));
    }

    public void logout(Activity activity) {
        calls.add("logout");
        userListener.onLogout(16, "");
    }

    public void onExit(Activity activity, IExitCallback callback) {
        calls.add("onExit");
        callback.onNoExiterProvide(null);
    }

    public void pay(Activity activity, S6PayInfo payInfo) {
        calls.add("pay " + payInfo);
        payInfo.getPayCallback().onFinished(new PayResult(paid ? 5 : 6, payInfo.getS6OrderId(), paid ? "paid" : "unpaid"));
    }

    public void submitRoleInfo(Activity activity, S6RoleInfo roleInfo) {
        calls.add("role " + roleInfo);
    }

    public void onPause(Activity activity) {
        calls.add("onPause");
    }

    public void onStart(Activity activity) {
        calls.add("onStart");
    }

    public void onStop(Activity activity) {
        calls.add("onStop");
    }

    public void onRestart(Activity activity) {
        calls.add("onRestart");
    }

    public void onResume(Activity activity) {
        calls.add("onResume");
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        calls.add("onActivityResult " + requestCode);
    }

    public void onDestroy(Activity activity) {
        calls.add("onDestroy");
    }

    public void onNewIntent(Activity activity, Intent intent) {
        calls.add("onNewIntent");
    }
}
