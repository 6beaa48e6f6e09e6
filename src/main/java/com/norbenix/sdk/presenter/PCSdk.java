/*
 * Drives the SDK's startup and session flows for an ICSdk host: runtime permission requests,
 * filling the shared Statistic with channel and device values, and the server init call. That call
 * leads to a call to icSdk.showBanhaoNotice, a forced APK update, or an optional patch download
 * followed by a restart. It also posts exit, role, logout and ad events. Every step reaches the
 * Activity and UI through icSdk, and outcomes go back through its callbacks. Each guarded request
 * sets a boolean lock before posting, and only that request's onLockOpen clears it, so calling
 * again while a request is in flight does nothing.
 */
package com.norbenix.sdk.presenter;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.norbenix.sdk.activity.UpdataAPKDialog;
import com.norbenix.sdk.bean.ExitBean;
import com.norbenix.sdk.bean.InitBean;
import com.norbenix.sdk.bean.ResetPasswordBean;
import com.norbenix.sdk.bean.RoleInfo;
import com.norbenix.sdk.bean.Statistic;
import com.norbenix.sdk.bean.UserInforBean;
import com.norbenix.sdk.interfaces.HttpCallBackListener;
import com.norbenix.sdk.interfaces.HttpDownLoadCallBackListener;
import com.norbenix.sdk.interfaces.ICSdk;
import com.norbenix.sdk.interfaces.UnZipCallbackListener;
import com.norbenix.sdk.utils.BaiDuUtils;
import com.norbenix.sdk.utils.BeanUtils;
import com.norbenix.sdk.utils.CommUtils;
import com.norbenix.sdk.utils.DialogUtils;
import com.norbenix.sdk.utils.FileUtils;
import com.norbenix.sdk.utils.NetUtils;
import com.norbenix.sdk.utils.OaidHelper;
import com.norbenix.sdk.utils.PramsUtils;
import com.norbenix.sdk.utils.SharedPreferencesUtils;
import com.norbenix.sdk.utils.ToastUtils;
import com.norbenix.sdk.utils.UrlUtils;
import com.norbenix.sdk.utils.VerifyMnqUtils;
import com.norbenix.sdk.xpermission.MyOnPermissionCallback;
import com.norbenix.sdk.xpermission.XXPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the permission callback for the request started in requestPremiss; its three overrides
 * are the possible outcomes of that request.
 */
public class PCSdk extends MyOnPermissionCallback {
    /**
     * Built on the first showDia call and reused afterwards, so a second completed patch shows the
     * same dialog rather than stacking a new one.
     */
    private AlertDialog alertDialog;

    private ICSdk icSdk;
    /**
     * Refilled on every requestPremiss call.
     */
    List<String> permissions = new ArrayList<>();
    /**
     * Each of these locks is true while its request is in flight. Only that request's onLockOpen
     * resets it, so if onLockOpen never arrives the matching method stays blocked for the life of
     * this object.
     */
    private boolean initLock = false;
    private boolean postAppExitLock = false;
    private boolean postRoleInforLock = false;

    public PCSdk(ICSdk icSdk) {
        this.icSdk = icSdk;
    }

    /**
     * 请求系统权限
     */
    public void requestPremiss() {
        // Cleared first so that repeated requests, such as the retry from onNoCallback, do not
        // pile up duplicate entries.
        permissions.clear();
        // On API 30 and above, broad storage access is MANAGE_EXTERNAL_STORAGE, so the read/write
        // storage pair is requested only below that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Log.e("权限请求", "initSdk: 权限请求");
            permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            permissions.add(Manifest.permission.READ_PHONE_STATE);
        } else {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            permissions.add(Manifest.permission.READ_PHONE_STATE);
        }
        // Passes this object as the callback, so the result comes back through
        // startPermissionActivity, onNoCallback or onSuccessCallback.
        XXPermissions.with(icSdk.getActivity())
                .permission(permissions)
                .request(this);
    }

    @Override
    protected void startPermissionActivity() {
        // Only on API 23 through 26 is the user sent to the permission settings page. On every
        // other level, the denial is reported to BaiDuUtils as false and startup carries on
        // through onOkCallback, so permissions never block startup there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
            ToastUtils.showText("请先授予相应的权限");
            XXPermissions.startPermissionActivity(icSdk.getActivity());
        } else {
            BaiDuUtils.getInstance().onRequestPermissionsResult(false);
            icSdk.onOkCallback();
        }
    }

    @Override
    protected void onNoCallback() {
        // Uses the same API 23 to 26 window: the request is repeated, which loops until the user
        // grants. Elsewhere, startup proceeds with false reported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
            ToastUtils.showText("请先授予相应的权限");
            requestPremiss();
        } else {
            BaiDuUtils.getInstance().onRequestPermissionsResult(false);
            icSdk.onOkCallback();
        }
    }

    @Override
    protected void onSuccessCallback() {
        // All permissions were granted, so true is reported before startup continues.
        BaiDuUtils.getInstance().onRequestPermissionsResult(true);
        icSdk.onOkCallback();
    }

    /**
     * 退出s602
     */
    public void postAppExit() {
        // When offline, shows the no-network dialog and calls postAppExit again when it is
        // dismissed, so this repeats until a connection exists.
        if (!CommUtils.isNetworkConnected(icSdk.getActivity())) {
            DialogUtils.showNotNet(icSdk.getActivity()).setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    postAppExit();
                }
            });
        } else {
            // A second call while the exit request is in flight is ignored, which keeps one
            // loading dialog and one exit dialog.
            if (!postAppExitLock) {
                postAppExitLock = true;
                icSdk.showLoadingDia();
                Log.e("string", "s602退出");
                Map<String, String> map = new HashMap<>();
                // Posts an empty map. The response is parsed into ExitBean, and its data drives
                // the exit dialog.
                NetUtils.postString(UrlUtils.EXIT_INFOR_URL, ExitBean.class, map, new HttpCallBackListener() {
                    @Override
                    public void onSucsess(Object responseBean) {
                        if (responseBean != null) {
                            ExitBean exitBean = (ExitBean) responseBean;
                            // Errno is turned into text and compared with "0". A null msg would
                            // show as the text "null" in the toast.
                            String errno = String.valueOf(exitBean.getErrno());
                            String msg = String.valueOf(exitBean.getMsg());
                            if (TextUtils.equals("0", errno)) {
                                ExitBean.DataBean data = exitBean.getData();
                                if (data != null) {
                                    //显示退出弹框
                                    DialogUtils.showExit(icSdk.getActivity(), data);
                                } else {
                                    ToastUtils.showText("返回结果出错,数据为空");
                                }
                            } else {
                                ToastUtils.showText("" + msg);
                            }
                        } else {
                            ToastUtils.showText("数据为空,请求出错,请重试");
                        }
                    }

                    @Override
                    public void onError(String errno, String msg) {
                        ToastUtils.showText("" + msg);
                    }

                    // Clears the lock and hides the loading dialog shown before the post. The
                    // success and error paths both depend on this to release the UI.
                    @Override
                    public void onLockOpen() {
                        postAppExitLock = false;
                        icSdk.dismLoadingDia();
                    }
                });
            }
        }
    }

    /**
     * 设置通用参数
     */
    public void getCommPrams() {
        // Fills the Statistic held by BeanUtils in place and returns nothing, so it must run
        // before anything that reads those fields.
        Statistic statistic = BeanUtils.getInstance().getStatistic();
        //获取渠道值
        String channel = CommUtils.getChannelByFile(icSdk.getActivity());
        Log.e("getChannelByFile", "getChannelByFile: " + channel);
        // An empty channel falls back to a fixed default, so the emptiness check below is always
        // true once this has run.
        if (TextUtils.isEmpty(channel)) {
            channel = "shouyoufl";
        }
        String uid = "";
        String suid = "";
        if (!TextUtils.isEmpty(channel)) {
            // Underscores become '#' before splitting. For example, "abc_12" becomes "abc#12",
            // giving uid "abc" and suid "12". "a_b_c" gives uid "a" and suid "b", and later
            // segments are dropped. "abc_" splits into one element, so uid is "abc" and suid stays
            // "". A channel with neither character becomes the whole uid.
            String replace = channel.replaceAll("_", "#");
            if (replace.contains("#")) {
                String[] split = replace.split("#");
                if (split.length > 1) {
                    uid = split[0];
                    suid = split[1];
                } else {
                    uid = split[0];
                }
            } else {
                uid = replace;
            }
        }
        statistic.setSuid(suid);
        statistic.setUid(uid);
        statistic.setVersion("30.0.6");
        statistic.setPackage_name(CommUtils.getPackageName(icSdk.getActivity()));
        statistic.setAndroidMac(CommUtils.getWifiMACAddress(icSdk.getActivity()));
        statistic.setAndroidIMEI(CommUtils.getIMEI(icSdk.getActivity()));
        statistic.setAndroidId(CommUtils.getAndroidId(icSdk.getActivity()));
        statistic.setDpi(CommUtils.getScreenDpi(icSdk.getActivity()));
        statistic.setResolution(CommUtils.getScreenSize(icSdk.getActivity()));
        statistic.setGame_type_id(VerifyMnqUtils.verifyMnq(icSdk.getActivity()));
        statistic.setDeviceId(CommUtils.getDeviceId(icSdk.getActivity()));
    }

    /**
     * Shows the failure text, and dismissing it calls appStart again, so every init failure ends
     * in a retry once the user closes the notice.
     */
    private void initErrorNotice(String msg) {
        DialogUtils.showCommNotice(icSdk.getActivity(), "提示", msg).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                appStart();
            }
        });
    }

    /**
     * 强更和修复特使处理
     */
    public void appStart() {
        // Offline handling matches postAppExit: the no-network dialog is shown and init is retried
        // on dismiss until connected.
        if (!CommUtils.isNetworkConnected(icSdk.getActivity())) {
            DialogUtils.showNotNet(icSdk.getActivity()).setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    appStart();
                }
            });
        } else {
            // The signature is computed over the public parameters before "signature" is added, so
            // it never covers its own value.
            HashMap<String, String> initParameters = PramsUtils.getPubicPrams();
            //获取签名
            String initSign = PramsUtils.getAppstartSign(initParameters);

            initParameters.put("signature", initSign);
            Log.e("ProxyUtis", "pubicPrams: " + initParameters);
            // The lock is checked only after the parameters are built and signed. A call while
            // init is in flight does that work and then posts nothing.
            if (!initLock) {
                initLock = true;
                NetUtils.postString(UrlUtils.SDK_INIT_URL, InitBean.class, initParameters, new HttpCallBackListener() {
                    @Override
                    public void onSucsess(Object responseBean) {
                        InitBean initBean = (InitBean) responseBean;
                        if (initBean != null) {
                            int errno = initBean.getErrno();
                            String msg = initBean.getMsg();
                            if (errno == 0) {
                                InitBean.DataBean data = initBean.getData();
                                if (data != null) {
                                    int isFloat = data.getIs_float();
                                    // is_float is compared as text against "1". When it is on, a
                                    // float_location of 0 is stored as "1", so an enabled float
                                    // view never gets "0". "0" is written only when is_float is
                                    // off. For example, is_float 1 with location 0 stores "1", and
                                    // is_float 0 stores "0".
                                    if (TextUtils.equals("1", "" + isFloat)) {
                                        String floatLocation = "" + data.getFloat_location();
                                        if (TextUtils.equals("0", floatLocation)) {
                                            floatLocation = "1";
                                        }
                                        CommUtils.FLOAT_VIEW_LOCATION = floatLocation;
                                    } else {
                                        CommUtils.FLOAT_VIEW_LOCATION = "0";
                                    }
                                    // Stored in a static field for later use. A null float_icon
                                    // becomes the text "null".
                                    UrlUtils.GET_FLOAT_ICON_URL = String.valueOf(data.getFloat_icon());
                                    int status = data.getStatus();
                                    // Any nonzero status ends here with showBanhaoNotice. Only
                                    // status 0 reaches updataApk, and therefore initSuccess.
                                    if (!TextUtils.equals("0", String.valueOf(status))) {
                                        icSdk.showBanhaoNotice(data);
                                    } else {
                                        updataApk(data);
                                    }
                                } else {
                                    initErrorNotice("服务端返回的结果为null");
                                }
                            } else {
                                initErrorNotice(msg);
                            }
                        } else {
                            initErrorNotice("服务端返回的结果为null");
                        }
                    }

                    @Override
                    public void onError(String errno, String msg) {
                        initErrorNotice(msg);
                    }

                    @Override
                    public void onLockOpen() {
                        // Only the lock is cleared here. Init shows no loading dialog.
                        initLock = false;
                    }
                });
            }
        }
    }

    /**
     * A non-empty up_url opens the forced-update dialog, and initSuccess is not called from here.
     * Otherwise, an optional patch download starts and initSuccess is called straight away,
     * without waiting for the download.
     */
    public void updataApk(final InitBean.DataBean data) {
        final String upUrl = data.getUp_url();
        final String upContent = String.valueOf(data.getUp_content());
        if (!TextUtils.isEmpty(upUrl)) {
            //需要强更
            UpdataAPKDialog updataAPKDialog = UpdataAPKDialog.getIntence(icSdk.getActivity(), upUrl, upContent);
            updataAPKDialog.showDia();
        } else {
            //不需要强更进行检测是否需要修复包
            String renewal_url = data.getRenewal_url();
            if (!TextUtils.isEmpty(renewal_url)) {
                //重置已记录的修复包大小
                SharedPreferencesUtils.setFloat(icSdk.getActivity(), "totalSize", -1);
                checkUpdataFix(renewal_url);
            }
            //结束类加载进入游戏界面
            icSdk.initSuccess();
        }
    }

    /**
     * 检测升级标识和补丁升级
     *
     * @param renewalUrl
     */
    private void checkUpdataFix(String renewalUrl) {

        //创建文件夹
        File file = new File(icSdk.getActivity().getFilesDir().getAbsolutePath() + "/gm668wansdk");
        // The archive is saved inside the same directory it is later unpacked into.
        String filePath = icSdk.getActivity().getFilesDir().getAbsolutePath() + "/gm668wansdk/pack.apk";
        // The directory is created or emptied first, so each download starts with no leftover
        // pack.apk or files unpacked earlier.
        if (!file.exists()) {
            file.mkdir();
        } else {
            //删除文件夹下的所有文件
            FileUtils.deleteFiles(file);
            file.mkdir();
        }
        // Progress can be reported many times. Only a report where loaded has reached total
        // triggers the install.
        NetUtils.downFile(renewalUrl, filePath, new HttpDownLoadCallBackListener() {
            @Override
            public void onSucsess(final int total, int loaded) {
                if (loaded >= total) {
                    SharedPreferencesUtils.setFloat(icSdk.getActivity(), "totalSize", loaded);
                    //下载完成
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            installApk();
                        }
                    });
                }
            }

            @Override
            public void onError(String error, String message) {
                // A failed download is only logged. Startup has already moved on through
                // initSuccess in updataApk.
                Log.e("constructors", "downFile: " + message);
            }

            @Override
            public void onLockOpen() {

            }
        });
    }

    /**
     * 强制安装
     */
    private void installApk() {
        // Both paths must match the ones used in checkUpdataFix, or the archive written there will
        // not be found.
        String zipFile = icSdk.getActivity().getFilesDir().getAbsolutePath() + "/gm668wansdk/pack.apk";
        String unzipDir = icSdk.getActivity().getFilesDir().getAbsolutePath() + "/gm668wansdk";
        //修复包须与本应用同一签名, 否则删掉不解压
        if (!isSignedBySelf(zipFile)) {
            Log.e("installApk", "修复包签名不符");
            // Returning here shows no dialog and causes no restart, so the game keeps running as
            // already started.
            new File(zipFile).delete();
            return;
        }
        // A successful unpack asks the user to restart. A failure instead calls initSdkSucess on
        // the listener held by BeanUtils.
        FileUtils.unZipFile(zipFile, unzipDir, new UnZipCallbackListener() {
            @Override
            public void callBackOk() {
                showDia();
            }

            @Override
            public void callBackError() {
                //修复包解压失败
                BeanUtils.getInstance().getSdkCallbackListener().initSdkSucess();
            }
        });
    }

    /**
     * Reads the archive's signing certificates and this app's own, and compares the two arrays in
     * order. For example, one certificate matching the app's single one gives true, while a
     * different count or order gives false. The result is also false when the archive cannot be
     * parsed, carries no signatures, or this package cannot be looked up.
     */
    private boolean isSignedBySelf(String apkFile) {
        PackageManager packageManager = icSdk.getActivity().getPackageManager();
        PackageInfo pack = packageManager.getPackageArchiveInfo(apkFile, PackageManager.GET_SIGNATURES);
        try {
            PackageInfo self = packageManager.getPackageInfo(icSdk.getActivity().getPackageName(), PackageManager.GET_SIGNATURES);
            return pack != null && pack.signatures != null && pack.signatures.length > 0 && Arrays.equals(pack.signatures, self.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 显示重启dia
     */
    private void showDia() {
        // The dialog cannot be cancelled, and its only button restarts. The isShowing check
        // prevents a second show call on the same dialog.
        if (alertDialog == null) {
            alertDialog = new AlertDialog.Builder(icSdk.getActivity())
                    .setTitle("提示")
                    .setMessage("检测到有资源未加载,请重启加载")
                    .setPositiveButton("立即重启", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            restartUp();
                        }
                    }).setCancelable(false)
                    .create();
        }
        if (!alertDialog.isShowing()) {
            alertDialog.show();
        }
    }

    /**
     * 重启游戏
     */
    private void restartUp() {
        // Finishes the activity, then launches the package's launch intent with CLEAR_TOP.
        // System.exit ends this process right after that request, so the app comes back in a fresh
        // process.
        icSdk.getActivity().finish();
        Intent intent = icSdk.getActivity().getPackageManager().getLaunchIntentForPackage(icSdk.getActivity().getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        icSdk.getActivity().startActivity(intent);
        System.exit(0);
    }

    public void getOaid() {
        // The OAID arrives asynchronously and is passed to icSdk.updataOaid from within the
        // helper's callback.
        OaidHelper.getInstance().getOaid(icSdk.getActivity(), new OaidHelper.OaidHelperCallBack() {
            @Override
            public void callBack(String oaid) {
                icSdk.updataOaid(oaid);
            }
        });
    }

    public void initSchemeAction() {
        // An activity that is not the root of its task is closed at once, so a scheme launch into
        // an existing task does not leave a second instance behind.
        if (!icSdk.getActivity().isTaskRoot()) {
            icSdk.getActivity().finish();
        } else {
            // The launch URI is only logged piece by piece. Nothing here acts on its query or
            // path.
            Uri uri = icSdk.getActivity().getIntent().getData();
            Log.e("string", "initSchemeAction: " + uri);
            if (uri != null) {
                Log.e("JumpTestActivity", "url: " + uri.toString());

                Log.e("JumpTestActivity", "scheme: " + uri.getScheme());
                Log.e("JumpTestActivity", "host: " + uri.getHost());
                Log.e("JumpTestActivity", "port: " + uri.getPort());
                Log.e("JumpTestActivity", "path: " + uri.getPath());

                String query = uri.getQuery();
                Log.e("JumpTestActivity", "query: " + query);
            }
        }
    }

    /**
     * Sends the public parameters plus the user's token with no listener, no lock and no
     * signature. Any response is never examined here.
     */
    public void updataLoginOutLog() {
        Map<String, String> pubicPrams = PramsUtils.getPubicPrams();
        pubicPrams.put("login_token", BeanUtils.getInstance().getUserInforBean().getUser_token());
        NetUtils.postCrashError(UrlUtils.LOGIN_OUT_LOG_UPDATA, pubicPrams);
    }

    /**
     * Changes the caller's map in place. The public parameters are added after the token, so any
     * caller key with the same name is overwritten. The signature is then computed over the merged
     * map and added last.
     */
    public void postUpAdShow(Map<String, String> map) {
        map.put("login_token", BeanUtils.getInstance().getUserInforBean().getUser_token());
        map.putAll(PramsUtils.getPubicPrams());
        String signAd = PramsUtils.getSignAd(map);
        map.put("sign", signAd);
        NetUtils.postCrashError(UrlUtils.AD_SHOW, map);
    }

    /**
     * Same steps as postUpAdShow, sent to the click URL instead.
     */
    public void postUpAdClick(Map<String, String> map) {
        map.put("login_token", BeanUtils.getInstance().getUserInforBean().getUser_token());
        map.putAll(PramsUtils.getPubicPrams());
        String signAd = PramsUtils.getSignAd(map);
        map.put("sign", signAd);
        NetUtils.postCrashError(UrlUtils.AD_CLICK, map);
    }

    public void postUpRoleInfor() {
        // Only one role report can be in flight at a time, and extra calls are ignored until
        // onLockOpen.
        if (!postRoleInforLock) {
            postRoleInforLock = true;
            HashMap<String, String> postMap = PramsUtils.getPubicPrams();
            RoleInfo roleInfo = BeanUtils.getInstance().getRoleInfo();
            Statistic statistic = BeanUtils.getInstance().getStatistic();
            UserInforBean userInforBean = BeanUtils.getInstance().getUserInforBean();
            String roleLevel = roleInfo.getRoleLevel();
            // An empty role level, or the literal text "null", is sent as "0".
            if (TextUtils.isEmpty(roleLevel) || TextUtils.equals("null", roleLevel)) {
                roleLevel = "0";
            }
            postMap.put("game_id", statistic.getGameid());
            postMap.put("role_id", roleInfo.getRoleId());
            postMap.put("role_level", roleLevel);
            postMap.put("role_name", roleInfo.getRoleName());
            postMap.put("role_time", roleInfo.getRoleTime());
            postMap.put("server_id", roleInfo.getServerId());
            postMap.put("server_name", roleInfo.getServerName());
            postMap.put("user_id", userInforBean.getUser_id());
            postMap.put("game_user_id", userInforBean.getGame_user_id());
            // The sign covers every field added above and must come after them. Any field added
            // later would not be covered.
            postMap.put("sign", PramsUtils.getUpRoleSign(postMap));
            // Sent with NetUtils.getString and parsed into ResetPasswordBean, of which only errno
            // and msg are used. An errno of "0" is silent, and anything else shows msg.
            NetUtils.getString(UrlUtils.UP_ROLE_INFOR, ResetPasswordBean.class, postMap, new HttpCallBackListener() {
                @Override
                public void onSucsess(Object responseBean) {
                    if (responseBean != null) {
                        ResetPasswordBean resetPasswordBean = (ResetPasswordBean) responseBean;
                        String errno = String.valueOf(resetPasswordBean.getErrno());
                        String msg = String.valueOf(resetPasswordBean.getMsg());
                        if (!TextUtils.equals("0", errno)) {
                            ToastUtils.showText("" + msg);
                        }
                    } else {
                        ToastUtils.showText("数据为空,请求出错,请重试");
                    }
                }

                @Override
                public void onError(String errno, String msg) {
                    ToastUtils.showText("" + msg);
                }

                @Override
                public void onLockOpen() {
                    // Frees the next postUpRoleInfor call whether the request succeeded or failed.
                    postRoleInforLock = false;
                }
            });
        }
    }
}
