/*
 * Wraps the BaiduAction conversion-tracking SDK in a lazily created singleton. initBaiDuSdk reads
 * the app id and key from Game668SdkApplication.s668wanconfig and starts the SDK only when both
 * are present, then sets isbaiDuSdk. The reporting methods check that flag first, so calls made
 * before a successful init do nothing. Purchase reporting takes two calls: payOrderSuccessTrack
 * stores the order map, and paySuccess later reads total_fee, game_sn and subject from it to log a
 * PURCHASE action.
 */
package com.norbenix.sdk.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.mobads.action.BaiduAction;
import com.norbenix.sdk.application.Game668SdkApplication;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BaiDuUtils {
    private static BaiDuUtils baiDuUtils;
    /**
     * Order map stored by payOrderSuccessTrack and read by paySuccess; it is null until the first
     * order arrives, and each new order replaces the previous one.
     */
    private Map<String, String> hashMap;
    // 是否使用百度sdk
    private boolean isbaiDuSdk = false;

    /**
     * 获取 BaiDuUtils 单例
     */
    public static BaiDuUtils getInstance() {
        // The outer check skips the lock once the instance exists; the inner check under the class
        // lock keeps two racing threads from each creating one.
        if (baiDuUtils == null) {
            synchronized (BaiDuUtils.class) {
                if (baiDuUtils == null) {
                    baiDuUtils = new BaiDuUtils();
                }
            }
        }

        return baiDuUtils;
    }

    /**
     * 初始化百度 sdk
     */
    public void initBaiDuSdk(Context context) {
        String baidu_app_id = Game668SdkApplication.s668wanconfig.getBaiduAppId();
        String baidu_app_key = Game668SdkApplication.s668wanconfig.getBaiduAppKey();
        // The literal text "null" counts as missing, the same as an empty string, for both the id
        // and the key.
        if(!TextUtils.isEmpty(baidu_app_id) && !"null".equals(baidu_app_id)){
            if(!TextUtils.isEmpty(baidu_app_key) && !"null".equals(baidu_app_key)){
                // If the id is not numeric, for example "abc", the parse exception is swallowed
                // and init still runs with 0.
                int baiduKey = 0;

                try {
                    baiduKey = Integer.parseInt(baidu_app_id);
                } catch (Exception e) {

                }

                BaiduAction.setPrintLog(false);                    // 不输出日志
                BaiduAction.init(context, baiduKey, baidu_app_key);
                BaiduAction.setActivateInterval(context, 7);         // 每7天发送一次激活
                // Set only after init succeeds; every reporting method below checks it.
                isbaiDuSdk = true ;
                Log.e("string" ,"baidu01= "+baidu_app_id);
                Log.e("string" ,"baidu02= ***");
            }else{
                Log.e("string" ,"提示：百度请检查应用key是否为空! ");
            }
        }else{
            Log.e("string" ,"提示：请检查百度app_id是否添加 !");
        }
    }

    /**
     * 登录成功，百度不上报登录日志
     * @param accountid
     */
    public void loginSuccess(String accountid){
        Log.e("string" ,"百度登录不上报");
    }

    /**
     * 判断是否获取到手机权限
     * @param granted
     */
    public void onRequestPermissionsResult(boolean granted){
        Log.e("baidu_action" ,"isOk01: "+granted);
        // The boolean is passed on as request code 1024 for READ_PHONE_STATE, with a grant result
        // of GRANTED or DENIED to match.
        if(isbaiDuSdk){
            Log.e("baidu_action" ,"isOk: "+granted);
            if(granted){
                BaiduAction.onRequestPermissionsResult(1024,new String[]{Manifest.permission.READ_PHONE_STATE},new int[]{PackageManager.PERMISSION_GRANTED});
            }else{
                BaiduAction.onRequestPermissionsResult(1024,new String[]{Manifest.permission.READ_PHONE_STATE},new int[]{PackageManager.PERMISSION_DENIED});
            }
        }
    }

    public void pause(){
        Log.e("string" ,"pause:play_sision ");
        if(isbaiDuSdk){
            BaiduAction.setPrivacyStatus(1);
        }
    }

    /**
     * Only keeps the reference; nothing is reported until paySuccess runs.
     */
    public void payOrderSuccessTrack(Map<String,String> hashMap){
        this.hashMap = hashMap ;
    }

    /**
     * 支付成功，支付日志
     * @param zffs
     */
    public void paySuccess(String zffs){
        if(isbaiDuSdk){
            try{
                // If no order was stored, or total_fee is missing or not numeric, the exception is
                // caught and nothing is logged; "6.00" parses to 6.0f.
                float total_fee = Float.parseFloat(hashMap.get("total_fee"));
                JSONObject extendedJson = new JSONObject();

                extendedJson.put("purchase_money", total_fee);                  // 支付成功的金额
                extendedJson.put("game_sn",hashMap.get("game_sn"));           // 游戏侧生成的支付订单号
                extendedJson.put("subject",hashMap.get("subject"));  // 游戏支付的项目名
                extendedJson.put("zffs",zffs);  // 支付方式
                extendedJson.put("count",1);
                BaiduAction.logAction("PURCHASE", extendedJson);
                Log.e("string" ,"bdpayhashMap="+hashMap+"-----支付方式："+zffs);
            }catch (Exception e){

            }
        }
    }

    /**
     * 注册成功，注册日志
     * @param accountId
     */
    public void registerSuccess(String accountId){
        if(isbaiDuSdk){
            JSONObject extendedJson = new JSONObject();
            try {
                // String concatenation turns a null accountId into the text "null"; REGISTER is
                // still logged even if put fails.
                extendedJson.put("accountId", ""+accountId); // 用户标识
            } catch (JSONException e1) {

            }
            BaiduAction.logAction("REGISTER", extendedJson);
            Log.e("string" ,"accountId注册="+accountId);
        }
    }

    public void resume(Activity activity){
        Log.e("string" ,"resume:play_sision ");
        if(isbaiDuSdk){
        }
    }

    /**
     *  sdk存在，设置隐私状态
     */
    public void setPrivacyStatus(){
        if(isbaiDuSdk){
            BaiduAction.setPrivacyStatus(1);
        }
    }
}
