/*
 * Application base class that, when the process starts, loads a JSON config from assets into a
 * shared static field. Only when that config has a game package id does it register the OAID
 * library, install the crash handler and start four helper singletons, in that fixed order. A host
 * app subclasses it so other SDK code can read the config through the static field.
 */
package com.norbenix.sdk.application;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.norbenix.sdk.bean.S668wanConfigBean;
import com.norbenix.sdk.utils.BaiDuUtils;
import com.norbenix.sdk.utils.CommUtils;
import com.norbenix.sdk.utils.CrashHandler;
import com.norbenix.sdk.utils.GdtActionUtils;
import com.norbenix.sdk.utils.KuaiShouUtils;
import com.norbenix.sdk.utils.TouTiaoUtils;

/**
 * 在你的项目的Application里面继承此类
 */
public class Game668SdkApplication extends Application {
    public static S668wanConfigBean s668wanconfig;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        s668wanconfig = CommUtils.readConfigForAssets(getApplicationContext(), "s668wanconfig.json");
        // A parsed bean with an empty package id stays in the static field even though nothing is
        // started.
        if (s668wanconfig == null || TextUtils.isEmpty(s668wanconfig.getGamePackageId())) {
            Log.e("Application","请检查配置文件是否正确配置s668wanconfig= "+s668wanconfig);
            return;
        }
        Log.e("String","ttt"+ s668wanconfig.toString());

        DeviceIdentifier.register(this);//初始化oaid
        CrashHandler.getInstence().init(this);
        TouTiaoUtils.getInstance().initToutiao(getApplicationContext());
        GdtActionUtils.getIntence().initGdtsdk(getApplicationContext());
        KuaiShouUtils.getInstance().initKuaiShou(getApplicationContext());
        BaiDuUtils.getInstance().initBaiDuSdk(getApplicationContext());
    }
}
