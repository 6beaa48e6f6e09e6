/*
 * Contract every SDK implementation exposes to the game: initialize with an Activity and a result
 * listener, then login, role upload, payment, ad reporting, version, exit and logout.
 */
package com.norbenix.sdk.interfaces;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.norbenix.sdk.bean.RoleInfo;

import java.util.Map;

/**
 * 统一处理SDK的接口
 */
public interface ISdk {
    void initSDK(Activity activity,SDKCallbackListener listener);//初始化
    void login(boolean isAuto);              //登录
    void upRoleInfor(RoleInfo roleInfo);                  //上传角色
    void pay(Map<String,String> mMap);                    //发起支付
    String sdkVersion();
    void exit();
    void loginOut();

    void upAdClick(Map<String,String> map);

    void upAdShow(Map<String,String> mMap);


    //生命周期
    void onNewIntent(Intent intent);
    /**
     * Each lifecycle method matches an Activity callback of the same name and signature, so the
     * host Activity forwards its own calls here.
     */
    void onResume();
    void onPause();
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void onWindowFocusChanged(boolean hasWindowFocus);
    void onConfigurationChanged(Configuration newConfig);
    void onStart();
    void onStop();
    void onRestart();
    void onDestroy();
}
