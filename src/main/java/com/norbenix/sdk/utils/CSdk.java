/*
 * Acts as the central SDK singleton: ISdk covers the calls the game makes, and ICSdk covers the
 * calls from its PCSdk presenter. Start-up runs in stages. initSDK stores the activity and
 * listener, shows a loading dialog and requests permissions. onOkCallback records the device id
 * and requests the OAID. updataOaid then fills Statistic from config or reports failure, and
 * initSuccess closes the init dialog and notifies the game. The isLogin flag, set by login, gates
 * exit, loginOut, pay and upRoleInfor.
 */
package com.norbenix.sdk.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import com.norbenix.sdk.activity.LoginView;
import com.norbenix.sdk.activity.PayWebViewDialog;
import com.norbenix.sdk.activity.SphlashDialog;
import com.norbenix.sdk.application.Game668SdkApplication;
import com.norbenix.sdk.bean.InitBean;
import com.norbenix.sdk.bean.RoleInfo;
import com.norbenix.sdk.bean.Statistic;
import com.norbenix.sdk.interfaces.ICSdk;
import com.norbenix.sdk.interfaces.ISdk;
import com.norbenix.sdk.interfaces.SDKCallbackListener;
import com.norbenix.sdk.presenter.PCSdk;
import com.norbenix.sdk.view.FloatWindow;

import java.util.Map;

public class CSdk implements ICSdk, ISdk {
    private static CSdk cSdk ;
    /**
     * Host activity captured in initSDK; the dialogs, LoginView and FloatWindow are all built on
     * it, so it is null until initSDK runs.
     */
    private Activity activity ;
    // 是否已经进行登录过
    private boolean isLogin = false ;
    private Dialog loadingDia ;
    private PCSdk pcSdk ;

    /**
     * Hands PCSdk this instance as its ICSdk, so the presenter is bound to the same singleton.
     */
    private CSdk(){
        pcSdk = new PCSdk(this) ;
    }

    /**
     * Uses the same double-checked locking as BaiDuUtils so that only one instance is created.
     */
    private static CSdk getInstance() {
        if (cSdk == null) {
            synchronized (CSdk.class) {
                if (cSdk == null) {
                    cSdk = new CSdk();
                }
            }
        }
        return cSdk ;
    }

    @Override
    public void dismLoadingDia() {
        // The null check covers calls made before initSDK has created the dialog.
        if(loadingDia != null && loadingDia.isShowing()){
            loadingDia.dismiss();
        }
    }

    @Override
    public void exit() {
        Log.e("s668wansdk" ,"exit_new") ;
        // Once login has been called, isLogin stays true; nothing in this class clears it.
        if(isLogin){
            // 已经登录,上报关闭游戏的日志
            pcSdk.postAppExit();
        }
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public void initSDK(Activity activity, SDKCallbackListener sdkCallbackListener) {
        Log.e("s668wansdk" ,"initSDK_new") ;
        this.activity = activity;
        this.sdkCallbackListener = sdkCallbackListener ;
        ActivityManagerUtils.getAppManager().addActivity(activity);
        BeanUtils.getInstance().setActivity(activity);
        BeanUtils.getInstance().setSdkCallbackListener(sdkCallbackListener);

        // Reuses an existing Statistic, so fields set by an earlier initSDK call, such as the
        // OAID, are kept.
        if (BeanUtils.getInstance().getStatistic() == null) {
            BeanUtils.getInstance().setStatistic(new Statistic());
        }

        // 加载显示dialog
        loadingDia = DialogUtils.showLoading(activity);
        // The loading dialog is shown before the scheme action and the permission request start.
        pcSdk.initSchemeAction();


        // 请求初始化sdk 的 权限
        pcSdk.requestPremiss();
    }

    // 初始化sdk成功dialog
    Dialog initLoadingDia ;

    @Override
    public void initSuccess() {
        // initLoadingDia is created only in onOkCallback, so it is null if the agreement step was
        // never reached.
        if(initLoadingDia != null && initLoadingDia.isShowing()){
            initLoadingDia.dismiss();
        }

        // Requires initSDK to have set sdkCallbackListener first; otherwise this call throws.
        sdkCallbackListener.initSdkSucess();
    }

    @Override
    public void login(boolean isAutoLogin) {
        Log.e("s668wansdk" ,"login_new") ;
        // Set before LoginView is shown, so it means a login was started, not that it succeeded.
        isLogin = true ;
        Log.e("ProxyUtis","setAutoLogin: "+isAutoLogin);
        LoginView.getIntence(activity, isAutoLogin).show();
    }

    @Override
    public void loginOut() {
        Log.e("s668wansdk" ,"loginOut_new") ;
        // 已经登录才能退出
        if(isLogin){
            // 上报退出登录
            pcSdk.updataLoginOutLog();
            // Clearing the role info makes pay refuse until a new role is uploaded through
            // upRoleInfor.
            BeanUtils.getInstance().setRoleInfo(null);
            BeanUtils.getInstance().setUserInforBean(null);
            sdkCallbackListener.loginOutSucess();
            FloatWindow.getInstance(activity).hideFloatView();
            LoginView.getIntence(activity,false).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("s668wansdk" ,"onActivityResult_new") ;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.e("s668wansdk" ,"onConfigurationChanged_new") ;
    }

    @Override
    public void onDestroy() {
        Log.e("s668wansdk" ,"onDestroy_new") ;

        // 上传累计在线时长
        UpStartLogUtils.getInstance().destory();
    }

    @Override
    public void onNewIntent(Intent intent) {
        Log.e("s668wansdk" ,"onNewIntent_new") ;
    }

    // 已经点击弹框必选的同意按钮
    @Override
    public void onOkCallback(){
        // 加载默认dialog
        if(initLoadingDia == null)
            initLoadingDia = DialogUtils.showInitLoading(activity);
        // The dialog is created once and shown again on later agreement clicks instead of being
        // rebuilt.
        if(!initLoadingDia.isShowing())
            initLoadingDia.show();

        // The device token is stored before the OAID request, so Statistic already holds it when
        // updataOaid continues.
        BeanUtils.getInstance().getStatistic().setDeviceToken(FileUtils.readMyOnlyDeviceId(activity));

        // 执行初始化sdk流程
        pcSdk.getOaid();
    }

    @Override
    public void onPause() {
        Log.e("s668wansdk" ,"onPause_new") ;
    }

    @Override
    public void onRestart() {
        Log.e("s668wansdk" ,"onRestart_new") ;
    }

    @Override
    public void onResume() {
        Log.e("s668wansdk" ,"onResume_new") ;
    }

    @Override
    public void onStart() {
        Log.e("s668wansdk" ,"onStart_new") ;
    }

    @Override
    public void onStop() {
        Log.e("s668wansdk" ,"onStop_new") ;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        Log.e("s668wansdk" ,"onWindowFocusChanged_new") ;
    }

    @Override
    public void pay(Map<String, String> map) {
        Log.e("s668wansdk" ,"pay_new") ;
        // Needs login and role info. The same map goes to four tracking helpers before the payment
        // dialog opens; BaiDuUtils only keeps it until its paySuccess is called.
        if(isLogin){
            // 已经登录
            if(BeanUtils.getInstance().getRoleInfo() == null){
                ToastUtils.showText("角色信息不可为空!!!");
            }else {
                // 头条上报
                TouTiaoUtils.getInstance().payOrderSuccessTrack(map);

                // gdt上报
                GdtActionUtils.getIntence().gdtCreateOrder(map);

                // 快手上报
                KuaiShouUtils.getInstance().payOrderSuccessTrack(map);

                // 百度上报
                BaiDuUtils.getInstance().payOrderSuccessTrack(map);

                // 继续sdk流程
                PayWebViewDialog.getIntence(activity, map).showDia();
            }
        }
    }

    @Override
    public String sdkVersion() {
        Log.e("s668wansdk" ,"sdkVersion_new") ;
        return "30.0.6";
    }

    /**
     * 显示版号公告，关闭后检查更新
     */
    @Override
    public void showBanhaoNotice(InitBean.DataBean data) {
        // The update check runs only after the notice is dismissed, whatever way it is closed.
        SphlashDialog.getIntence(activity,data).showDia().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                pcSdk.updataApk(data);
            }
        }) ;
    }

    @Override
    public void showLoadingDia() {
        // Shows only a dialog that exists and is hidden, so calling it twice does nothing extra.
        if(loadingDia != null && !loadingDia.isShowing()){
            loadingDia.show();
        }
    }

    @Override
    public void upAdClick(Map<String, String> retMap) {
        Log.e("s668wansdk" ,"upAdClick_new") ;
        // Writes the current millisecond time into the caller's map as a decimal string, replacing
        // any existing "ts".
        retMap.put("ts",""+System.currentTimeMillis());
        pcSdk.postUpAdClick(retMap);
    }

    @Override
    public void upAdShow(Map<String, String> retMap) {
        Log.e("s668wansdk" ,"upAdShow_new") ;
        retMap.put("ts",""+System.currentTimeMillis());
        pcSdk.postUpAdShow(retMap);
    }

    @Override
    public void upRoleInfor(RoleInfo roleInfor) {
        Log.e("s668wansdk" ,"upRoleInfor_new") ;
        // Ignored before login; the role is stored locally first, so pay's role check passes once
        // it is posted.
        if(isLogin){
            // 登录状态,保存本地
            BeanUtils.getInstance().setRoleInfo(roleInfor) ;

            pcSdk.postUpRoleInfor();
        }
    }

    /**
     * sdk 回调
     */
    private SDKCallbackListener sdkCallbackListener ;

    @Override
    public void updataOaid(String oaid) {
        // 保存oaid并继续初始化
        Statistic statistic = BeanUtils.getInstance().getStatistic();
        // Assumes initSDK has already set up the Statistic.
        statistic.setOaid(oaid);
        String gameId = Game668SdkApplication.s668wanconfig.getAppId();
        String gameAppName = CommUtils.getGameAppName(activity);
        String promoteId = Game668SdkApplication.s668wanconfig.getPromoteId();
        String gamePackageId = Game668SdkApplication.s668wanconfig.getGamePackageId();
        // Only an empty game id or app name fails init; promoteId and gamePackageId are stored
        // even when empty.
        if(TextUtils.isEmpty(gameId) || TextUtils.isEmpty(gameAppName)){
            sdkCallbackListener.initSdkFial();
        }else{
            statistic.setGameid(gameId);
            statistic.setGameName(gameAppName);
            statistic.setPromote_id(promoteId);
            statistic.setGame_package_id(gamePackageId);
            // Runs only after Statistic is filled: common parameters first, then the online-time
            // tracking and the start log.
            pcSdk.getCommPrams();

            // 累计在线时长
            UpStartLogUtils.getInstance().startUp();
            // 访问启动日志
            pcSdk.appStart();

        }
    }

}
