/*
 * Runs the egret engine inside an activity. onCreate loads assets/config.json into APPConfig,
 * starts EgretNativeAndroid at the configured gameUrl, then hands itself to MessageManager so that
 * game-script messages reach handleMsg. Subclasses change the login step by overriding
 * onGetUserName and calling enterGame when ready.
 */
package com.sh.activity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.norbenix.sdk.utils.FileUtils;
import com.sh.common.JSONConfig;
import com.sh.config.APPConfig;
import com.sh.data.APPData;
import com.sh.log.LogUtil;
import com.sh.msg.IMessageHandler;
import com.sh.msg.MessageID;
import com.sh.msg.MessageManager;

import org.egret.egretnativeandroid.EgretNativeAndroid;

import java.io.IOException;
import java.util.Scanner;

/**
 * 游戏基础Activity: 读取配置, 创建egret播放器, 处理脚本的通用消息
 */
public class MainVersionActivity extends Activity implements IMessageHandler {
    //为true时需要2秒内点击2次返回键才退出游戏
    protected boolean isDoubleBackFinish = true;
    private long backPressedTime = 0;
    private EgretNativeAndroid nativeAndroid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logging is set up first so the failure tips below can be shown.
        LogUtil.init(this);
        try (Scanner scanner = new Scanner(getAssets().open("config.json"), "UTF-8")) {
            // The \\A delimiter matches only at the start of input, so next() returns the whole
            // file as one token.
            APPConfig.getInstance().setBaseConfig(JSONConfig.parse(scanner.useDelimiter("\\A").next()));
        } catch (IOException e) {
            LogUtil.tips("读取配置失败:" + e.getMessage());
            return;
        }
        String gameUrl = APPConfig.getInstance().getBaseConfig().getString(APPConfig.APPConfigKey.gameUrl.Value());
        nativeAndroid = new EgretNativeAndroid(this);
        // On this return or the earlier one, no content view is set and MessageManager is never
        // initialised.
        if (!nativeAndroid.initialize(gameUrl)) {
            LogUtil.tips("游戏引擎初始化失败:" + gameUrl);
            return;
        }
        setContentView(nativeAndroid.getRootFrameLayout());
        MessageManager.getInstance().init(this);
    }

    @Override
    public EgretNativeAndroid getNativeAndroid() {
        return nativeAndroid;
    }

    //游戏脚本请求用户名, 默认直接进入游戏
    protected void onGetUserName() {
        enterGame();
    }

    //把用户名发给游戏脚本, 游戏开始登录
    protected void enterGame() {
        MessageManager.getInstance().sendMsg(MessageID.ResGetUserName, APPData.getInstance().getUsername());
    }

    protected void exitGame() {
        nativeAndroid.exitGame();
        finish();
    }

    @Override
    public void handleMsg(String messageID, String data) {
        if (messageID.equals(MessageID.ReqGetUserName)) {
            onGetUserName();
        } else if (messageID.equals(MessageID.ReqGetUserData)) {
            // Replies with the whole base config as JSON text.
            MessageManager.getInstance().sendMsg(MessageID.ResGetUserData, APPConfig.getInstance().getBaseConfig().toString());
        } else if (messageID.equals(MessageID.ReqGetVersion)) {
            try {
                String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                MessageManager.getInstance().sendMsg(MessageID.ResVersionFinish, versionName);
            } catch (PackageManager.NameNotFoundException e) {
                // On failure no ResVersionFinish is sent; the error is only logged.
                LogUtil.e("版本号获取失败:" + e.getMessage());
            }
        } else if (messageID.equals(MessageID.ReqFixGame)) {
            //修复游戏: 清除缓存的资源
            FileUtils.deleteFiles(getCacheDir());
            // deleteFiles keeps the cache directory itself and removes only its contents before
            // the script is told the fix is done.
            MessageManager.getInstance().sendMsg(MessageID.ResFixGame);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        nativeAndroid.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        nativeAndroid.resume();
    }

    @Override
    public void onBackPressed() {
        // backPressedTime starts at 0, so the first press always prompts. A press at t and another
        // at t+1500 ms exits, while t+2500 ms prompts again and restarts the window. With
        // isDoubleBackFinish false, every press exits.
        if (isDoubleBackFinish && System.currentTimeMillis() - backPressedTime > 2000) {
            backPressedTime = System.currentTimeMillis();
            LogUtil.tips("再按一次退出游戏");
        } else {
            exitGame();
        }
    }
}
